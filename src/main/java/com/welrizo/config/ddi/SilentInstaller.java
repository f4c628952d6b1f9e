package com.welrizo.config.ddi;

import com.welrizo.config.components.ComponentFactory;
import com.welrizo.config.components.PolicyBroker;
import com.welrizo.config.components.upgrade.PgSetupUpgrader;
import com.welrizo.config.exception.ConfigException;
import com.welrizo.config.info.mode.InstallMode;
import com.welrizo.config.install.ServerConfig;
import com.welrizo.config.io.components.ComponentFileCopiers;
import com.welrizo.config.io.copiers.AbstractCopier;
import com.welrizo.config.io.util.DirCreator;
import com.welrizo.config.util.data.GenericPropertyCollector;
import com.welrizo.config.util.misc.StringUtil;

/**
 * Starts the installer silently:
 * <code>java -DINPUT.FILE=&lt;input .properties or DDI .xml&gt; com.welrizo.config.ddi.SilentInstaller</code>.
 * Reads and validates the input, copies the selected components' files from main.extract.path into
 * main.installpath (an upgrade saves the Policy DB before and restores it after), then configures
 * the installation there, or uninstalls the components that the
 * input selects for uninstall. A bad input ends the program with the runner's exit code.
 */
public class SilentInstaller {

    /**
     * Reading and validating the input happen before anything on disk changes, so a bad input
     * exits without copying or configuring.
     */
    public static void main(String[] args) throws ConfigException {
        SilentRunner runner = SilentRunner.getInstance();
        try {
            runner.intercept(GenericPropertyCollector.getString(GenericPropertyCollector.INPUT_FILE));
            runner.validateCommons();
        } catch (Exception e) {
            if (StringUtil.isNotEmpty(runner.getExitMessage())) {
                SilentRunner.printError(runner.getExitMessage());
            }
            // -1 and -2: no input was read, so none is queued for deletion
            if (runner.getExitError() > 0) {
                runner.cleanup();
            }
            // System.exit ends the run here, so the install steps below never start and their
            // finally never runs.
            System.exit(runner.getExitError());
        }
        try {
            String target = GenericPropertyCollector.getString("main.installpath");
            // an upgrade keeps the installed Policy DB across the file transfer
            boolean keepPolicyDB = InstallMode.inUpgradeMode() && PolicyBroker.getInstance().isInstalledOnBox();
            // The flag is computed once before the copy, so postFileTransfer runs exactly when
            // preFileTransfer ran.
            if (keepPolicyDB) {
                PgSetupUpgrader.preFileTransfer();
            }
            // The Policy DB must be saved before the copy and restored after it; moving either
            // call past copyFiles breaks that.
            copyFiles(target);
            if (keepPolicyDB) {
                PgSetupUpgrader.postFileTransfer();
            }
            // Any component selected for uninstall makes the whole run an uninstall, and nothing
            // is configured then.
            if (ComponentFactory.findAllSelectedForUninstall().isEmpty()) {
                ServerConfig.configureAll(target);
            } else {
                ServerConfig.uninstall(target);
            }
        } finally {
            // Runs whether the install steps succeed or throw.
            runner.cleanup();
        }
    }

    /**
     * All directories are created before any copier runs. The first copier that throws stops the
     * copiers after it.
     */
    static void copyFiles(String target) throws ConfigException {
        ComponentFileCopiers files = new ComponentFileCopiers();
        for (DirCreator creator : files.dirCreators()) {
            creator.create(target);
        }
        for (AbstractCopier copier : files.copiers()) {
            copier.copy(target);
        }
    }
}
