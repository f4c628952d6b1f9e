/*
 * Holds one session with the policy library. A static block checks the required component versions
 * when the class loads. Login creates a workspace for the given host, port and identity, then
 * opens a view on it. Shutdown erases the collected passwords, then reverts and destroys the view
 * and the workspace. Shutdown needs a successful login first, since it dereferences both view and
 * workspace.
 */
package com.welrizo.config.util.om;

import com.welrizo.PolicyBroker.IView;
import com.welrizo.PolicyBroker.IWorkspace;
import com.welrizo.PolicyBroker.Identity;
import com.welrizo.PolicyBroker.Library;
import com.welrizo.config.util.io.LoggingUtil;
import com.welrizo.wfc.locale.LangID;
import com.welrizo.wfc.secure.Password;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ObjectModelManagerImpl implements ObjectModelManager {

    /**
     * Passwords registered for erasure at shutdown; as a HashSet, adding an equal password twice
     * keeps one entry.
     */
    private Set<Password> passwordsToClean = new HashSet<Password>();
    private Logger logger = LoggingUtil.getConfigLogger();
    private IView view;
    private IWorkspace workspace;

    static {
        // create a descriptor for each component's version requirements  
        Library.ReqDescriptor omBase=new Library.ReqDescriptor("OMBase", 3, 3);  
        Library.ReqDescriptor omCommon=new Library.ReqDescriptor("OMCommon", 5, 5);  
        Library.ReqDescriptor omWSE=new Library.ReqDescriptor("OMWSE", 6, 6);  

        // create a descriptor array to be passed to the Library.init() function  
        Library.ReqDescriptor[] desc= {omBase, omCommon, omWSE};  

        // invoke Library.init()  
        try {  
            // A version mismatch is logged and swallowed here, so class loading still completes.
            Library.init(desc);  
            Logger.global.log(Level.INFO, "Initializing Policy Library version: " + Library.getComponentVersion());
        } catch (Exception e) {  
            //Version Collision - you will catch a version mismatch here  
            Logger.global.log(Level.SEVERE, "OM Version Collision", e);
        }
    }

    public void cleanupPasswords(){
        for(Password pass : passwordsToClean){
            pass.erase();
            pass = null;
        }
        // Emptying the set means a second cleanup call erases nothing again.
        passwordsToClean.clear();
        logger.info("Object Model manager shutdown :: passwords cleaned");
    }

    @Override
    public void addPasswordForCleaning(Password pass) {
        passwordsToClean.add(pass);
    }

    @Override
    public void init(String ip, String port,Locale locale, String clientMinVersion, String clientMaxVersion, String userName, String password) throws Exception{
        Password pwd = ObjectModelAPI.toPassword(password);
        // The port goes through toInt, so a non-numeric port string becomes port 1.
        login(userName,pwd,ip,toInt(port),locale, LoginTypeEnum.Local);
    }

    @Override
    public void blindInit(String ip, String port,Locale locale, String clientMinVersion, String clientMaxVersion, String userName, String password) throws Exception{
        Password pwd = ObjectModelAPI.toPassword(password);
        login(userName,pwd,ip,toInt(port),locale, LoginTypeEnum.Local);
    }

    public void login(String username, Password pwd, String host, int port, Locale locale, LoginTypeEnum type) throws Exception {
        if (type == LoginTypeEnum.Local) {
            // The two branches differ only in the identity type, Local or Remote.
            workspace = Library.createWorkspace(host, port, new Identity( Identity.Type.Local, username), pwd,  "Installer", LangID.get(locale.getLanguage(),locale.getCountry()));
        } else {
            workspace = Library.createWorkspace(host, port, new Identity( Identity.Type.Remote, username), pwd,  "Installer", LangID.get(locale.getLanguage(),locale.getCountry()));
        }

        // no longer need password so erase it for security purposes
        pwd.erase();
        // The password is already erased at this point, whether or not the view is created; on
        // failure the workspace is destroyed before rethrowing, so no open workspace is left
        // behind.
        try {
            setView(workspace.createView(0));
        } catch (Exception e) {
            workspace.destroy();
            throw e;
        }

    }

    /**
     * Example: "8080" gives 8080, while "abc" or null makes Integer.valueOf throw, giving 1.
     */
    private int toInt(String value) {
        int result = 1;
        try {
            result = Integer.valueOf(value);

        } catch (Exception e) {
            //default port to 1
            result = 1;

        }
        return result;
    }

    @Override
    public IView getView() {
        return view;
    }

    private void setView(IView view) {
        this.view = view;
    }

    @Override
    public void shutdown(){
        logger.info("Object Model manager shutdown initiated");
        cleanupPasswords();
        // Pending changes are reverted before the view is destroyed, and the view is destroyed
        // before its workspace.
        view.revert(null);
        view.destroy();
        workspace.destroy();
        if(view.isDestroyed() && workspace.isDestroyed())
            logger.info("Object Model manager shutdown is complete");


    }
}
