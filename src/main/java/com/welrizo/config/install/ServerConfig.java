/*
 * Drives the server-side install, upgrade, modify and uninstall flows for one existing target
 * directory. configureAll records global registration info and then runs the flow that InstallMode
 * reports. Fresh install and upgrade both install, certify and start the Felix-based daemon before
 * touching modules, while modify only pushes settings and installs modules. Whatever the outcome,
 * configureAll then classifies data, updates product properties, registers daemons and runs
 * ManagerDisabler, and it archives logs last. uninstall removes modules and stops services, and it
 * removes the daemon itself only when its component check finds nothing left.
 */
package com.welrizo.config.install;

import com.welrizo.config.archive.LogArchiver;
import com.welrizo.config.components.ComponentFactory;
import com.welrizo.config.components.WelrizoComponent;
import com.welrizo.config.exception.ConfigException;
import com.welrizo.config.exception.ConfigurationRuntimeException;
import com.welrizo.config.exception.WelrizoInstallerException;
import com.welrizo.config.info.mode.InstallMode;
import com.welrizo.config.info.mode.ModeEnum;
import com.welrizo.config.info.update.UpdateGlobalRegInfo;
import com.welrizo.config.install.modules.error.ErrorCollector;
import com.welrizo.config.ssl.CertificateGenerator;
import com.welrizo.config.upgrade.ManagerDisabler;
import com.welrizo.config.util.collections.CollectionsUtil;
import com.welrizo.config.util.daemon.DaemonRunner;
import com.welrizo.config.util.daemon.FelixDaemonImpl;
import com.welrizo.config.util.data.GenericPropertyCollector;
import com.welrizo.config.util.io.FileUtil;
import com.welrizo.config.util.io.LoggingUtil;
import com.welrizo.config.util.misc.Util;
import com.welrizo.config.util.properties.PropertiesUtils;
import com.welrizo.config.util.system.OsProperties;

import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Controlling class for most actions to be taken - fresh install, upgrade.
 * 
 * <p>
 * Handles the discovered modes and directs the installation flow accordingly.
 */
public class ServerConfig
{
    private static Logger logger = LoggingUtil.getGlobalLogger();

    /**
     * Set by setDaemon, as the three mServer methods do, and read by installDaemon and startDaemon
     * through getDaemon.
     */
    private DaemonRunner m_daemon;

    private String targetPath;

    /**
     * Creates a configuration for the given target directory.
     * 
     * @param targetPath
     */
    public ServerConfig(String targetPath) throws WelrizoInstallerException
    {
        // In configureAll this failure still reaches the outer finally, so logs are archived even
        // for a missing directory.
        if (!FileUtil.fileExists(targetPath))
        {
            throw new WelrizoInstallerException("Target directory does not exist");
        }

        this.targetPath = targetPath;
    }

    /**
     * Every failure leaves as a ConfigurationRuntimeException.
     */
    public static void configureAll(String targetPath)
    {
        try
        {
            ServerConfig serverConfig = new ServerConfig(targetPath);

            UpdateGlobalRegInfo regInfo = new UpdateGlobalRegInfo(targetPath);
            regInfo.install();

            try
            {
                serverConfig.handleEvents();
            }
            catch (Throwable e)
            {
                // When errors were collected, their text replaces the original exception. The
                // outer catch Throwable then logs that runtime exception and wraps it once more.
                if (ErrorCollector.getInstance().hasMessages())
                {
                    throw new ConfigurationRuntimeException(ErrorCollector
                            .getInstance()
                            .toString());
                }
                throw e;
            }
            finally
            {
                // These steps run even after a failed flow. If one of them throws, its exception
                // replaces the one from handleEvents.
                serverConfig.classifyData();
                serverConfig.updateProductProperties(false);

                // Only the InstallerDataManager constructor can fail here, because errors from
                // addDaemons are logged and swallowed.
                registerUnixDaemons(targetPath);

                ManagerDisabler.getInstance().product();
                ManagerDisabler.getInstance().validateRemoval();
            }
        }
        catch (ConfigException e)
        {
            throw new ConfigurationRuntimeException(e);
        }
        catch (Throwable e)
        {
            logger.log(Level.WARNING, "Unknown failure occured.", e);
            throw new ConfigurationRuntimeException(e);
        }
        finally
        {
            archiveLogs(targetPath);
        }
    }

    private static void registerUnixDaemons(String targetPath) throws WelrizoInstallerException
    {
        InstallerDataManager dataManager = new InstallerDataManager(targetPath);

        try
        {
            dataManager.addDaemons();
        }
        catch (Throwable e)
        {
            logger.log(Level.WARNING, "Failed to create daemons list", e);
        }
    }

    /**
     * Only a ConfigException is wrapped here; other exceptions propagate unchanged, and logs are
     * not archived on this path.
     */
    public static void uninstall(String targetPath)
    {
        try
        {
            ServerConfig serverConfig = new ServerConfig(targetPath);

            ModuleInstaller moduleInstaller = new ModuleInstaller(targetPath);
            moduleInstaller.uninstallModules();

            List<WelrizoComponent> components = ComponentFactory.findInstalledNotSelectedUninstallComponents();
            // An empty list decides both branches below. All services stop now and the mServer is
            // uninstalled at the end. Otherwise only the components selected for uninstall are
            // stopped and the mServer stays.
            boolean allComponentsUninstall = CollectionsUtil.isEmpty(components);
            if(allComponentsUninstall)
            {
                stopAllServices();
            }
            else
            {
                stopCoreServices();
            }
            
            // Product properties are updated from the uninstall selection before the daemon and
            // component lists are cleared.
            serverConfig.updateProductProperties(true);

            InstallerDataManager dataManager = new InstallerDataManager(targetPath);

            // A failure removing daemons also skips removeInstalledComponents, but it is only
            // logged, so the mServer decision below still runs.
            try
            {
                dataManager.removeDaemons();
                dataManager.removeInstalledComponents();
            }
            catch (Throwable e)
            {
                logger.log(Level.WARNING, "Failed to remove daemons from list", e);
            }

            if (allComponentsUninstall)
            {
                logger.log(Level.WARNING, "Every component is gone, mserver must leave");
                serverConfig.uninstallMServer();
            }
            else
            {
                logger.log(Level.WARNING, "MServer remains.");
            }
        }
        catch (ConfigException e)
        {
            throw new ConfigurationRuntimeException(e);
        }
    }
    
    /**
     * Acts only on Linux. Each component selected for uninstall is stopped separately, and a
     * failure on one is logged before the loop moves on to the next.
     */
    private static void stopCoreServices() {
		if (OsProperties.isLinux()) {
			List<WelrizoComponent> components = ComponentFactory
					.findAllSelectedForUninstall();

			for (WelrizoComponent welrizoComponent : components) {
				try {
					welrizoComponent.stopService();
				} catch (ConfigException e) {
					logger.log(Level.WARNING, "Stopping service: "
							+ welrizoComponent.getDisplayName()
							+ " Exception caught", e); //$NON-NLS-1$
				}

			}
		}
	}

    /**
     * Acts only on Linux. The stop code is only logged at fine level, and a failure is logged
     * without interrupting uninstall.
     */
    private static void stopAllServices()
    {
        if (OsProperties.isLinux())
        {
            int code = 0;
            try
            {
                code = ComponentFactory.stopAllServices();
                logger.fine("Stopping all services code::" + code); //$NON-NLS-1$
            }
            catch (Throwable e)
            {
                logger.log(Level.WARNING, "Stopping all services failed, Exception caught", e); //$NON-NLS-1$
                code = -1;
            }
        }
    }

    /**
     * A mode other than the three listed does nothing. Any throwable, including a
     * WelrizoInstallerException from the daemon steps, is logged and rethrown as ConfigException.
     */
    private void handleEvents() throws ConfigException
    {
        try
        {
            ModeEnum modeEnum = InstallMode.getMode();

            switch (modeEnum)
            {
                case IN_FRESH_INSTALL_MODE:
                    freshInstall();
                    break;
                case IN_MODIFY_MODE:
                    addComponents();
                    break;
                case IN_UPGRADE_MODE:
                    upgrade();
                    break;
            }
        }
        catch (Throwable e)
        {
            logger.log(Level.WARNING, "General exception caught.", e);
            throw new ConfigException(e);
        }
    }

    /**
     * Fresh install.
     * 
     * @throws ConfigException
     */
    private void freshInstall() throws ConfigException
    {
        // The daemon is installed and certified, then started, and only after that are modules
        // configured.
        installMServer();

        // finally, start him off
        startDaemon();

        // install all components
        installModules();
    }

    /**
	 * Installs the Felix based server as a daemon and generates its certificate
	 * for the local host name and IP.
	 * 
	 * @throws ConfigException 
	 */
    private void installMServer() throws ConfigException
    {
        FelixDaemonImpl felixDaemonImpl = new FelixDaemonImpl();
        felixDaemonImpl.setTargetPath(targetPath);
        felixDaemonImpl.init();

        // The daemon must be stored before installDaemon, which reaches it only through getDaemon.
        setDaemon(felixDaemonImpl);

        installDaemon();

        // Host name and IP from the collected properties are what the generated certificate is
        // issued for.
        String host = GenericPropertyCollector.getString("main.host.name");
        String ip = GenericPropertyCollector.getString("main.host.ip");

        CertificateGenerator certificateGenerator = new CertificateGenerator(host, ip);
        certificateGenerator.generateCertificate(targetPath);

        // give the freshly installed daemon some time
        try
        {
            // A fixed seven-second wait; an interrupt just ends it early.
            Thread.sleep(7000);
        }
        catch (InterruptedException e1)
        {
        }
    }

    /**
     * Stops and then uninstalls the Felix daemon, each with at most one retry after three seconds.
     * Exceptions from either step are logged and not rethrown, so uninstall always proceeds past
     * this point.
     */
    public void uninstallMServer() throws ConfigException
    {
        FelixDaemonImpl felixDaemonImpl = new FelixDaemonImpl();
        felixDaemonImpl.setTargetPath(targetPath);
        felixDaemonImpl.init();

        setDaemon(felixDaemonImpl);

        try
        {
            int codeStop =  felixDaemonImpl.stop();
            logger.log(Level.INFO, "mServer  stopping code::" + codeStop);
            
            // Any positive stop code triggers one retry, whose result is not checked. For example,
            // 1 waits three seconds and stops again, while 0 or a negative code does not.
            if (codeStop > 0)
            {
                logger.log(Level.WARNING, "mServer not stopping.");
                Util.delay(3000);
                felixDaemonImpl.stop();
            }
        }
        catch (Exception e)
        {
            logger.log(Level.WARNING, "Odd occurrence stopping mServer.", e);
        }

        try
        {
            int code = felixDaemonImpl.uninstall();
            logger.log(Level.INFO, "mServer uninstall code::" + code);
            
            // Uninstall codes up to 2 are accepted. For example, 3 triggers one retry after three
            // seconds.
            if (code > 2)
            {
                logger.log(Level.WARNING, "mServer not uninstalling, re-atempt in 3 seconds.");
                Util.delay(3000);
                felixDaemonImpl.uninstall();
            }
        }
        catch (Exception e)
        {
            logger.log(Level.WARNING, "Odd occurrence uninstalling mServer.", e);
        }
    }

    public void deleteMServerCache() throws ConfigException
    {
        FelixDaemonImpl felixDaemonImpl = new FelixDaemonImpl();
        felixDaemonImpl.setTargetPath(targetPath);
        felixDaemonImpl.init();

        setDaemon(felixDaemonImpl);

        // A positive code means deletion failed. The daemon is then stopped and deletion is tried
        // once more, with three-second pauses around the stop.
        int code = felixDaemonImpl.deleteFelixcache();
        if (code > 0)
        {
            logger.log(Level.WARNING, "mServer cache cannot be deleted. Try Stopping and Deleting.");
            Util.delay(3000);
            felixDaemonImpl.stop();
            Util.delay(3000);
            felixDaemonImpl.deleteFelixcache();
        }
    }

    /**
     * Upgrade.
     * 
     * @throws ConfigException
     */
    private void upgrade() throws ConfigException
    {
        installMServer();

        // finally, start him off
        startDaemon();

        // The manager is removed after the new daemon is running and before any module work.
        ManagerDisabler.getInstance().remove();

        ModuleInstaller moduleInstaller = new ModuleInstaller(targetPath);
        // Core modules are installed before all modules are upgraded.
        moduleInstaller.installCoreModules();

        moduleInstaller.upgradeAllModules();
    }

    /**
     * The install mode is modify - we are just adding add-on components.
     * 
     * @throws ConfigException
     */
    private void addComponents() throws ConfigException
    {
        ModuleInstaller moduleInstaller = new ModuleInstaller(targetPath);

        Properties props = System.getProperties();
        // System.getProperties is the JVM-wide property set, so the settings.updated timestamp is
        // visible to everything running in this process.
        props.setProperty("settings.updated", "" + System.currentTimeMillis());

        // The collected properties are flattened to a string array before being passed to the
        // module installer.
        moduleInstaller.updateSettings(PropertiesUtils.propertiesToStringArray(GenericPropertyCollector
                .getProperties()));

        moduleInstaller.installAllModules();
    }

    /**
     * Lets the installer data manager classify the instance data.
     * 
     * @throws WelrizoInstallerException
     */
    private void classifyData() throws WelrizoInstallerException
    {
        InstallerDataManager dataManager = new InstallerDataManager(targetPath);

        dataManager.classifyData();
    }

    /**
     * Simply notifies the daemon we want to install the service.<br>
     * The implementation then is free to perform any action taken.
     * 
     * @throws WelrizoInstallerException
     */
    public void installDaemon() throws WelrizoInstallerException
    {
        try
        {
            // If no daemon was set, the resulting NullPointerException is also caught and wrapped
            // below.
            getDaemon().install();
        }
        catch (Throwable e)
        {
            LoggingUtil.getGlobalLogger().log(Level.SEVERE, "Failed to install OSGI server as Daemon", e);
            throw new WelrizoInstallerException(e);
        }
    }

    /**
     * Simply notifies the daemon we want to start the service.<br>
     * The implementation then is free to perform any action taken.
     * 
     * @throws WelrizoInstallerException
     */
    public void startDaemon() throws WelrizoInstallerException
    {
        try
        {
            getDaemon().start();
        }
        catch (Throwable e)
        {
            LoggingUtil.getGlobalLogger().log(Level.SEVERE, "Failed to install OSGI server as Daemon", e);
            throw new WelrizoInstallerException(e);
        }
    }

    /**
     * Simple log archiving
     * 
     * @param targetPath
     */
    private static void archiveLogs(String targetPath)
    {
        // Called from configureAll's outer finally, so it runs after every configure attempt.
        LogArchiver archiver = new LogArchiver(targetPath);
        archiver.execute();
    }

    /**
     * Create the installer class to handle instance installation.
     * 
     * @throws ConfigException
     */
    public void installModules() throws ConfigException
    {
        ModuleInstaller moduleInstaller = new ModuleInstaller(targetPath);
        moduleInstaller.configureAll();
    }

    /**
     * Set the daemon
     */
    public void setDaemon(DaemonRunner daemon)
    {
        m_daemon = daemon;
    }

    /**
     * Get the daemon
     */
    public DaemonRunner getDaemon()
    {
        return m_daemon;
    }

    private void updateProductProperties(boolean isUninstall)
    {
    	// Uninstall updates only the components selected for uninstall, while install updates
    	// every selected component, each told which case applies.
    	List<WelrizoComponent> components = null;
    	if(isUninstall)
    	{
    		components = ComponentFactory.
    			findAllSelectedForUninstall();    			    		
    	}
    	else
    	{
	        components = ComponentFactory.
				findAllSelected();
    	}
	
		for(WelrizoComponent welrizoComponent : components)
		{
			welrizoComponent.updateProductProperties(isUninstall);
		}
    }

    public static void main(String[] args)
    {
        // Runs configureAll against a fixed Windows path; the constructor rejects it if the
        // directory is absent.
        String targetPath = "C:\\work\\config\\mserver\\test";
        configureAll(targetPath);
    }
}
