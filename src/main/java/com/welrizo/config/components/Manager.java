package com.welrizo.config.components;

import com.welrizo.config.components.annotations.Configurable;
import com.welrizo.config.components.annotations.PoweredByJava;
import com.welrizo.config.components.annotations.WelrizoDependecies;
import com.welrizo.config.components.constants.ManagerConst;
import com.welrizo.config.exception.ConfigException;
import com.welrizo.config.i18n.Messages;
import com.welrizo.config.util.data.GenericPropertyCollector;
import com.welrizo.config.util.io.LoggingUtil;
import com.welrizo.config.util.process.ServiceCommandsEnum;
import com.welrizo.config.util.process.UnixProcessUtil;
import com.welrizo.config.util.system.OsProperties;
import com.welrizo.config.util.win32.Win32ProcessUtil;
import com.welrizo.config.util.win32.Win32ServiceUtil;
import com.welrizo.config.webserver.apache.service.ApacheController;
import com.welrizo.config.webserver.tomcat.daemon.TomcatDaemon;

import java.io.File;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Installer component for the web management console: an Apache front end, a Tomcat instance and
 * the explorer services it depends on, all controlled as one unit.
 */
@WelrizoDependecies
@Configurable
@PoweredByJava
public class Manager extends EIMComponent {

        static private Logger logger = LoggingUtil.getGlobalLogger();
        private static final int SUCCESS = 0;

        private EIMExplorer eimExplorer;

        private WebUI webUI;

        private static Manager manager;

        /**
         * Lazily created singleton with no synchronization; concurrent first calls could each
         * build an instance.
         */
        public static Manager getInstance() {
                if (manager == null)
                        manager = new Manager();

                return manager;
        }

        /**
         * detectRunningWindowsProcess - detect running windows processes for
         * upgrade. This functiona returns true if a java.exe process is running with the 
         * com.welrizo.wsui.main classpath - there is really no way to distiguish
         * between the manager, reporting central, platform service 
         * @param activeProcesses v the interface will get a list of active running processes and notify the user.
         * @return true if a java.exe was called with parameter com.welrizo.wsui.main
         */
        public boolean detectRunningWindowsProcess(Vector activeProcesses) {
                // Only acts when this component is selected, an upgrade or repair is under way,
                // and the host is Windows 2003; in every other case the method returns false and
                // leaves activeProcesses untouched.
                if (isSelected() &&
                                (GenericPropertyCollector.getBoolean("IN_UPGRADE_MODE")
        						|| GenericPropertyCollector.getBoolean("IN_REPAIR_MODE")) &&
                                 OsProperties.isWindows() && OsProperties.isWin2003() ) {
                        String JAVA_EXEC = "java.exe";
                        String MANAGER_KEYWORD = "com.welrizo.wsui.main";
                        // The match is on java.exe plus the class name in its arguments, so any
                        // Java process started with that class counts, not just this one.
                        if (Win32ProcessUtil.isProcessRunning(JAVA_EXEC, MANAGER_KEYWORD)) {
                                // Adds the display name, not the process name, so the caller can
                                // show the user which component is blocking.
                                activeProcesses.add(getDisplayName());
                                return true;
                        }
                }
                return false;
        }


        /**
         * Stops the web servers first and the explorer services only if that fully succeeded; a
         * failed web server stop leaves the explorer running and returns -1.
         */
        public int stopService() throws ConfigException {
            // Stays -1 when controlWebServers throws, which also skips the explorer stop below.
            int code = -1;

            try {
                code = controlWebServers(ServiceCommandsEnum.STOP);

            } catch (ConfigException e) {
                logger.log(Level.SEVERE, "Problem stopping services" + e);
            }
            if (code == SUCCESS ) {
                try {
                    code = stopExplorerServices();
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "Problem stopping explorer services" + e);
               }
            }
            return code;
        }

        /**
         * Unlike stop, both halves are always attempted; the web server result takes precedence,
         * so the explorer code is returned only when the web servers started cleanly.
         */
        public int startService() throws ConfigException {

            int wCode = -1;
            try {
                wCode = controlWebServers(ServiceCommandsEnum.START);
            } catch (ConfigException e) {
                logger.log(Level.SEVERE, "Problem starting apache" + e);
            }
            int eCode = -1;
            try {
                eCode = startExplorerServices();
            } catch (Exception e) {
                logger.log(Level.SEVERE, "Problem stopping explorer services" + e);
            }

            // Example: wCode 0 and eCode -1 gives -1; wCode -1 gives -1 whatever eCode is.
            if(wCode == SUCCESS )
                return eCode;

            return wCode;
        }

        /**
         * Runs one command against both Apache and Tomcat under the system path; returns 0 only if
         * every step that is checked succeeded, -1 otherwise.
         */
        private int controlWebServers(ServiceCommandsEnum commandsEnum)
                throws ConfigException {
            String targetPath = systemInfo.systemPath();
            String apacheServerRoot = targetPath + File.separator + "apache";
            String tomcatServerRoot = targetPath + File.separator + "tomcat";

            ApacheController apacheController = ApacheController.getInstance(apacheServerRoot);
            TomcatDaemon tomcatDaemon = new TomcatDaemon(tomcatServerRoot, targetPath);

            // Each failing step sets -1 but the next step still runs, so one server failing does
            // not stop the other from being handled.
            int code = SUCCESS;
            switch (commandsEnum) {
                case STOP:
                    try {
                        // for stop - need to stop Apache
                        apacheController.stop();
                    } catch (ConfigException e) {
                        logger.log(Level.WARNING, "Failed to stop Apache:", e);
                        code = -1;
                    }

                    try {
                        tomcatDaemon.stop();
                    } catch (ConfigException e) {
                        logger.log(Level.WARNING, "Failed to stop WSG Triton Tomcat:", e);
                        code = -1;
                    }

                    // legacy
                    stopLegacyTomcat();

                    break;
                case START:
                    // for start - first apache
                    try {
                        // The Apache start result becomes the code directly, so a non-zero return
                        // here is kept unless Tomcat then throws.
                        code = apacheController.start();
                    } catch(ConfigException e) {
                        logger.log(Level.WARNING, "Failed to start Apache:", e);
                        code = -1;
                    }
                    // then start tomcat
                    try {
                        tomcatDaemon.start();
                    } catch(ConfigException e) {
                        logger.log(Level.WARNING, "Failed to start WSG Triton Tomcat:", e);
                        code = -1;
                    }
                    break;
                case UNINSTALL:
                    // for uninstall, will ignore the error return codes since its done relatively
                    // late in the game.
                    apacheController.uninstall();
                    tomcatDaemon.uninstall();
                    break;
            }
            return code;
        }

        /**
         * stop the legacy ApacheTomcatWelrizo service.
         * No need to do anything for a legacy linux type tomcat
         */
        private void stopLegacyTomcat() {
            // Only Windows has the separate legacy service; elsewhere this is a no-op.
            if (OsProperties.isWindows()) {
                try {
                    if (Win32ServiceUtil.serviceExists("ApacheTomcatWelrizo")) {
                        Win32ServiceUtil.stopService("ApacheTomcatWelrizo");
                    }
                } catch (Exception e) {
                    // best effort, failures are ignored
                }
            }
        }

        private int stopExplorerServices() throws Exception {
                EIMExplorer eimExplorer = EIMExplorer.getInstance();
                int code = eimExplorer.stopService();
                return code;
        }

        private int startExplorerServices() throws Exception {
                EIMExplorer eimExplorer = EIMExplorer.getInstance();
                int code = eimExplorer.startService();
                return code;
        }

        /**
         * Reports running only if Apache, Tomcat and the explorer services are all up, checked in
         * that order and stopping at the first one down.
         */
        public boolean isServiceRunning() throws ConfigException {
                boolean apache = isComponentRunning("Apache2Websense",
                                "Apache2Websense");
                if (apache) {
                        boolean tomcat = isComponentRunning(
                                        "WelrizoManagerTomcat", "Tomcat");
                        if (tomcat) {
                                return isExplorerServicesRunning();
                        }
                        return tomcat;
                }
                return apache;
        }

        private boolean isExplorerServicesRunning() throws ConfigException {
                EIMExplorer eimExplorer = EIMExplorer.getInstance();
                return eimExplorer.isServiceRunning();
        }

        /**
         * The Windows service name and the Unix process name differ, so both are passed and the
         * platform picks one.
         */
        private boolean isComponentRunning(String service, String daemon) {
                if (OsProperties.isWindows()) {
                        return Win32ServiceUtil.serviceIsRunning(service);
                } else {
                        return UnixProcessUtil.processIsRunning(daemon);
                }
        }

        /**
         * The explorer is uninstalled only after the web servers report success; an exception from
         * controlWebServers skips it entirely.
         */
        public int uninstallService() throws ConfigException {
                int code = -1;
                code = controlWebServers(ServiceCommandsEnum.UNINSTALL);
                if (code == SUCCESS) {
                        EIMExplorer eimExplorer = EIMExplorer.getInstance();
                        code = eimExplorer.uninstallService();
                }
                return code;
        }

        public void setWebUI( WebUI webUI ) {
                this.webUI = webUI;
        }

        public EIMExplorer getEimExplorer() {
                return eimExplorer;
        }

        public void setEimExplorer(EIMExplorer eimExplorer) {
                this.eimExplorer = eimExplorer;
        }

        /**
         * select the Module for install
         */
        public void selectForInstall() {
                setJavaProperty("manager.select", true);
        }

        public void deselectForInstall() {
                setJavaProperty("manager.select", false);
        }

        /**
         * select the Module for uninstall
         */
        public void selectForUninstall() {
                setJavaProperty("uninstall.websenseenterprisemanager", true);
        }

        // de-select the Module for uninstall
        public void deselectForUninstall() {
                setJavaProperty("uninstall.websenseenterprisemanager",
                                false);
        }

        /**
         * is the component selected
         * @return true if the component is selected
         */
        public boolean isSelected() {
                return getJavaBoolProperty("manager.select");
        }

        /**
         * is the component selected for uninstall
         * @return true if the component is selected for uninstall
         */
        public boolean isSelectedForUninstall() {
                return getJavaBoolProperty("uninstall.websenseenterprisemanager");
        }

        /**
         * get the property name values
         */
        public String getInstallPropertyName() {
                return "manager.select";
        }

        public String getUninstallPropertyName() {
                return "uninstall.websenseenterprisemanager";
        }

        // component attribute methods
        /**
         * set the product version
         */
        public void setProductVersion(String s) {
                setJavaProperty("manager.productversion", s);
        }

        /**
         * get the product version
         * @return string containing the product version
         */
        public String getProductVersion() {
                return getJavaStrProperty("manager.productversion");
        }

        /**
         * set the product beta version
         */
        public void setBetaVersion(String s) {
                setJavaProperty("manager.betaversion", s);
        }

        /**
         * get the product beta version
         * @return string containing the beta version
         */
        public String getBetaVersion() {
                return getJavaStrProperty("manager.betaversion");
        }

        /**
         * set the active version
         */
        public void setActive(String s) {
                setJavaProperty("manager.active", s);
        }

        /**
         * get the active version
         * @return string containing the product active version
         */
        public String getActive() {
                return getJavaStrProperty("manager.active");
        }

        /**
         * get the enumaration value for the EIMcomponent
         * @return int representing the enumeration value for the component
         */
        public int getEnumValue() {
                // Fixed identifier for this component; keep it distinct from other components'
                // values.
                return 1246;
        }

        public String getWinExecName() {
                return "Manager";
        }

        public String getUnixExecName() {
                return "Manager";
        }

        /**
         * Empty because this component is tracked through its Apache and Tomcat parts rather than
         * a single process.
         */
        public String getUnixProcessName() {
                return "";
        }

        public String getInstallMode() {
                return getJavaStrProperty("manager.installmode");
        }

        public String getDisplayName() {
                return "TRITON - Web Security";
        }

        public String getDescription() {
                return Messages.getString("02980.ManagerConst");
        }

        public String getAliasName() {
                return "mgr";
        }

        /**
         * Empty for the same reason: there is no single Windows service for this component.
         */
        public String getWinServiceName() {
                return "";
        }

        public String getProductName() {
                return "Manager";
        }

        // a list of files that are context depained shared files and need to be hand copied
        public String[] getSharedWebList() {
                return ManagerConst.SHARED_WEB_LIST;
        }

        // a list of files that are context depained shared files and need to be hand copied
        public String[] getOsWebList() {
                return ManagerConst.OS_WEB_LIST;
        }

        public String getProductReferenceBeanId() {
                return "managerReference_Product_Manager";
        }

        // get a list of files that need to be backed up
        public String[] getBackupList() {
                return ManagerConst.BACKUP_LIST;
        }

        /**
         * Ordering value used relative to other components; MuxService also uses 2.
         */
        public int getPriority() {
                return 2;
        }
}
