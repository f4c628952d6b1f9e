/*
 * Parses a dot-separated version string into up to five numeric parts plus a beta tag, all kept as
 * strings, and formats them back in shorter or longer forms. The constructor hands each token in
 * turn to a setter, and each setter rejects non-numeric text by throwing NumberFormatException.
 * Parts the string does not supply keep their "0" default.
 */
package com.welrizo.config.version;

import java.util.StringTokenizer;

public class Version
{
    public Version (String productVersion)
    {
    	// With no beta given, the beta part is "0".
    	this(productVersion, "0");
    }

    public Version(String productVersion, String betaVersion)
    {
        StringTokenizer st = new StringTokenizer( productVersion, ".");
        // Zero tokens arise from an empty string or one made only of dots, such as "..".
        // StringTokenizer skips empty tokens, so "7..1" yields major 7 and minor 1.
        if ( st.countTokens() == 0 ) {
        	throw new NumberFormatException("Invalid product version: " + productVersion);
        }

        if (st.hasMoreTokens()){
            setMajor(st.nextToken());
        }

        if (st.hasMoreTokens()){
            setMinor(st.nextToken());
        }

        if (st.hasMoreTokens()){
            setMaintenance(st.nextToken());
        }

        if (st.hasMoreTokens()){
            setServicePack(st.nextToken());
        }

        if (st.hasMoreTokens()){
            setHotfix(st.nextToken());
        }

        setBeta(betaVersion);
    }
    
    /*
     * This method returns the short version (major.minor.maintenance).
     */
    public String getWsVersion()
    {
    	return this.getMajor() + "." + this.getMinor() + "." + this.getMaintenance();
    }
    
    public String getWsVersionNoZero()
    {
    	// The test is textual: maintenance "0" turns 7.7.0 into "7.7", but "00" keeps all three
    	// parts.
    	if ( this.getMaintenance().equals("0") ) {
    		return this.getMajor() + "." + this.getMinor();
    	}
    	return this.getWsVersion();	
    }

    public String toString()
    {
        // The output has four parts; hotfix and beta are left out.
        StringBuffer buffer = new StringBuffer();
            
        buffer.append( this.getMajor() );
        buffer.append(  "." );
        buffer.append( this.getMinor());
        buffer.append( "." );
        buffer.append( this.getMaintenance() );
        buffer.append( "." );
        buffer.append( this.getServicePack() );        
        return buffer.toString();
    }

    
    /**
     * @param major The major version to set.
     */
    public void setMajor(String major)
    {
    	// The parsed value is discarded; the call only validates. The text is stored as given, so
    	// "07" stays "07".
    	Integer.parseInt(major);
        this.major = major;
    }

    /**
     * @return Returns the major version.
     */
    public String getMajor()
    {
        return this.major;
    }

    /**
     * @param minor The minor version to set.
     */
    public void setMinor(String minor)
    {
    	Integer.parseInt(minor);
        this.minor = minor;
    }

    /**
     * @return Returns the minor version.
     */
    public String getMinor()
    {
        return this.minor;
    }

    /**
     * @param maintenance The maintenance version to set.
     */
    public void setMaintenance(String maintenance)
    {
    	Integer.parseInt(maintenance);    	
        this.maintenance = maintenance;
    }

    /**
     * @return Returns the maintenance version.
     */
    public String getMaintenance()
    {
        return this.maintenance;
    }

    /**
     * @param servicePack The servicePack to set.
     */
    public void setServicePack(String servicePack)
    {
    	Integer.parseInt(servicePack);
        this.servicePack = servicePack;
    }

    /**
     * @return Returns the servicePack.
     */
    public String getServicePack()
    {
        return this.servicePack;
    }

    /**
     * @param hotfix The hotfix to set.
     */
    public void setHotfix(String hotfix)
    {
    	Integer.parseInt(hotfix);
        this.hotfix = hotfix;
    }

    /**
     * @return Returns the hotfix.
     */
    public String getHotfix()
    {
        return this.hotfix;
    }

    /**
     * @param beta The beta to set.
     */
    public void setBeta(String beta)
    {
    	// "RELEASE" in any letter case is accepted unparsed; a null beta throws
    	// NullPointerException here.
    	if (!beta.equalsIgnoreCase("RELEASE")) {
    		Integer.parseInt(beta);
    	}
        this.beta = beta;
    }

    /**
     * @return Returns the beta.
     */
    public String getBeta()
    {
        return this.beta;
    }

    /**
     * Each part defaults to "0", so parts the constructor never sets still format as zero.
     */
    private String major = "0";
    private String minor = "0";
    private String maintenance = "0";
    private String servicePack = "0";
    private String hotfix = "0";
    private String beta = "0";

    public static void main(String[] args) {
    	// This prints "Version::7.7.1", since maintenance is "1", not "0".
    	Version ver = new Version("7.7.1.199");
		System.out.println("Version::" + ver.getWsVersionNoZero());
	}        
}
