/*
 * Finds an XML settings file (a registry value on Windows, otherwise a fixed file in the JVM temp
 * directory) and flattens it into a Properties map when the object is built. The constructor
 * resolves the path, records in eipValid whether the file exists, and then parses it. Every getter
 * reads that one map, so changing the path later does not reload anything. Install-state checks
 * combine map values with file-existence tests.
 */
package com.welrizo.config.util.eip;

import com.welrizo.config.exception.ServiceException;
import com.welrizo.config.util.io.FileUtil;
import com.welrizo.config.util.system.OsProperties;
import com.welrizo.config.util.win32.Registry;
import com.welrizo.config.util.win32.RegistryFactory;
import com.welrizo.config.util.xml.EipXml;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.jdom.Element;

public class EipSettingsUtil {
    
    public static String REG_KEY   = "SOFTWARE\\Welrizo\\EIP Infra";
    public static String REG_ENTRY = "SettingsPath";
    /**
     * Worked out once when the class loads; with java.io.tmpdir set to "/tmp" on Unix it becomes
     * "/tmp/eipsettings.xml".
     */
    public static String _default  = System.getProperty("java.io.tmpdir") + File.separator + "eipsettings.xml";
    public static String CUSTOM    = "custom";
    public static String TUSC      = "tusc";
    public static String ALL_IN_ONE = "wsg-all";
    
    private String eipSettingsPath = "";
    private Properties eipProperties;
    /**
     * Stays false unless the file existed during construction; getProperties still runs in that
     * case and returns whatever it could collect.
     */
    private boolean eipValid = false;

    public EipSettingsUtil() {
        this.eipSettingsPath = this.getEipPath();
        if(FileUtil.fileExists(this.eipSettingsPath)) {
            this.eipValid = true;
        }
        this.eipProperties = getProperties(this.eipSettingsPath);
    }    
    
    public boolean isEipValid() {
        return this.eipValid;
    }
    
    public String getEipPath(){
		
            if (OsProperties.isWindows()) {
                try {
                    // Get the registry
                    Registry reg = RegistryFactory.getRegistry();

                    // Read the settings path from HKEY_LOCAL_MACHINE
                    String value = reg.getStringValue(4,REG_KEY,REG_ENTRY,false);
                    // The registry value is returned as read, without checking that the path
                    // exists; the constructor's fileExists test decides eipValid.
                    return value;
                } catch (ServiceException e){
                        // A ServiceException is not rethrown: control falls through and the
                        // temp-directory default is used instead.
                        System.out.println("Could not find registry item::"+REG_KEY+"\\"+REG_ENTRY);
                }    
            }
            return _default;
            
    }
    
    /**
     * Reads only two levels below the root and lowercases element names. For example,
     * <LogDB><Host>db1</Host></LogDB> gives eip.logdb.host=db1, which getDBHost reads.
     */
    public Properties getProperties(String path) {
        Properties props = new Properties();
         try {
            EipXml eipXml = new EipXml(path);
            Element root = eipXml.getEipRootElement();
            List children = root.getChildren();
            Iterator iter = children.iterator();
            Element currentElement = null;
            Element currentInnerElement = null;
            while(iter.hasNext()) {
                currentElement = (Element)iter.next();
                List grandChildren = currentElement.getChildren();
                // A first-level element gets its own "eip.<name>" key only when both its name and
                // its text are non-empty.
                if(StringUtils.isNotEmpty(currentElement.getName()) && StringUtils.isNotEmpty(currentElement.getText())) {
                        props.put("eip."+currentElement.getName().toLowerCase(),currentElement.getText());
                }    
                Iterator innerIter = grandChildren.iterator();
                while(innerIter.hasNext()) {
                    currentInnerElement = (Element)innerIter.next();
                    // Second-level values are stored even when their text is empty, and deeper
                    // levels are ignored. When names repeat, the later element overwrites the
                    // earlier key.
                    props.setProperty("eip."+currentElement.getName().toLowerCase()+"."+ currentInnerElement.getName().toLowerCase(), currentInnerElement.getText());
                }
            }
           
            
            
        }catch(Exception e) {
            // Any failure, including a missing or malformed file, ends up here; entries added
            // before the failure stay in the returned map.
            System.out.println("Could not read EIP Settings:"+path);
        }
        return props;
    }

    public String getEipSettingsPath() {
        return eipSettingsPath;
    }

    public void setEipSettingsPath(String eipSettingsPath) {
        this.eipSettingsPath = eipSettingsPath;
    }

    
    public Properties getEipProperties() {
        return eipProperties;
    }

    public void setEipProperties(Properties eipProperties) {
        this.eipProperties = eipProperties;
    }
    
    public void list(){
        this.eipProperties.list(System.out);
    }
    
    public String getInstallPath(){
        return this.eipProperties.getProperty("eip.installdir-wsg");
    }
    
    public String getEipInfraPath() {
        // If eip.installdir is absent, string concatenation yields "null" followed by the
        // separator and "EIP Infra".
        return this.eipProperties.getProperty("eip.installdir")+File.separator+"EIP Infra";
    }
    
    public boolean isEipInfraInstalled(){
        return FileUtil.fileExists(getEipInfraPath());
    }
    
    public boolean isWSGOnlyInstalled(){
        // Returns true only when none of the DSS, ESG or EIP Infra paths exist on disk.
        if (!isDSSInstalled() && !isESGInstalled() && !isEipInfraInstalled()){
             return true;
        }
        return false;
    }
    
    public String getDSSPath(){
        String dssPath = this.eipProperties.getProperty("eip.installdir-dss");
        if (StringUtils.isNotEmpty(dssPath)){
            // A non-empty installdir-dss value serves only as a marker and is replaced by
            // installdir plus "Data Security". When it is absent or empty, the raw null or "" is
            // returned and fileExists decides.
            dssPath =  this.eipProperties.getProperty("eip.installdir")+File.separator+"Data Security";                
        }
        return dssPath;
    }
    
    public boolean isESGInstalled(){
        return FileUtil.fileExists(getESGPath());
    }
    
    public String getESGPath(){
        String esgPath =   this.eipProperties.getProperty("eip.installdir-esg");
        if (StringUtils.isNotEmpty(esgPath)){
            // Follows the same rule as getDSSPath, using "Email Security" as the folder.
            esgPath = this.eipProperties.getProperty("eip.installdir")+File.separator+"Email Security";
        }
        return esgPath;
    }
    
    public boolean isDSSInstalled() {
        return FileUtil.fileExists(getDSSPath());        
    }
    
    public String getHostIP(){
        return this.eipProperties.getProperty("eip.bind_address");
    }
    
    public boolean getDBTrusted(){
        String val = this.eipProperties.getProperty("eip.logdb.trusted");
        if (StringUtils.isEmpty(val)){
            return false;
        }
        // parseBoolean ignores case, so "TRUE" gives true, while "yes" or "1" give false.
        return Boolean.parseBoolean(val);
    }
    
    public String getDBUsername(){
        return this.eipProperties.getProperty("eip.logdb.username");
    }
    
    
    public String getDBPassword(){
        return this.eipProperties.getProperty("eip.logdb.password");
    }
    
    public String getDBHost(){
        return this.eipProperties.getProperty("eip.logdb.host");
    }
    
    
    public String getDBPort(){
        return this.eipProperties.getProperty("eip.logdb.port");
    }
    
    
    
    public String getDBSettings(){
        return this.eipProperties.getProperty("eip.logdb.settings");
    }
    
    
    
    public String getDBDomain(){
        return this.eipProperties.getProperty("eip.logdb.domain");
    }
    
    
    
    
    public String getRegisterCommand(){
        // This is the only getter that checks for a null map; it returns "" then, which makes
        // isInfraInstalled false.
        if (this.eipProperties != null){
            return this.eipProperties.getProperty("eip.registermanagercommand");
        }
        return "";
    }
    
    
    
    public String getOSUsername(){
        return this.eipProperties.getProperty("eip.os.username");        
    }
    
    public String getOSPassword(){
        return this.eipProperties.getProperty("eip.os.password");        
    }
    
    public String getUSAUsername(){
        return this.eipProperties.getProperty("eip.usa.username");        
    }
    
    public String getUSAPassword(){
        return this.eipProperties.getProperty("eip.usa.password");        
    }
    
    public String getInstallScenario(){
        return this.eipProperties.getProperty("eip.installscenario");        
    }    
    
    public boolean isInfraInstalled(){
        return StringUtils.isNotEmpty(getRegisterCommand());
    }
    public boolean isCustom(){
        // Calling equals on the constant handles a missing scenario, so an absent value makes
        // isCustom false and isNotCustom true.
        return CUSTOM.equals(getInstallScenario());
    }
    
    public boolean isTusc(){
        return TUSC.equals(getInstallScenario());
    }
    
    public boolean isWsgAllInOne(){
        return ALL_IN_ONE.equals(getInstallScenario());
    }
    
    public boolean isNotCustom(){
        return ! isCustom();
    }
    
    public boolean isNotTusc(){
        return ! isTusc();
    }
    
    public boolean isNotWsgAllInOne(){
        return ! isWsgAllInOne();
    }
    
    public String getString(String key){
        return this.eipProperties.getProperty(key);
    }
    
    public boolean getBoolean(String key){
        // An absent key gives false.
        return Boolean.valueOf(StringUtils.trim(this.eipProperties.getProperty(key)));
    }
    
    
    public static void main(String [] args){
        EipSettingsUtil eip = new EipSettingsUtil();
        // Output appears only when the settings file existed during construction.
        if (eip.isEipValid()){
            System.out.println("My IP::"+eip.getHostIP());
            System.out.println("My InstallPath::"+eip.getInstallPath());
            System.out.println("---------------------------------------------");
            eip.list();
        }    
    }
}
