/*
 * Fills in the EIMComponent hooks with the EimServerConst names, so the Filtering Service is
 * selected, detected, recorded and controlled like the other components. Its WelrizoDependecies
 * mark makes DependencyManager add the Policy Broker to the validation list whenever this
 * component is selected.
 */
package com.welrizo.config.components;

import com.welrizo.config.components.annotations.Configurable;
import com.welrizo.config.components.annotations.WelrizoDependecies;
import com.welrizo.config.components.constants.EimServerConst;
import com.welrizo.config.i18n.Messages;

/**
 * Installer component for the Filtering Service (the EIM server), named by {@link EimServerConst}.
 */
@Configurable
@WelrizoDependecies
public class FilteringService extends EIMComponent {

    private static FilteringService instance;

    public static FilteringService getInstance() {
        if (instance == null) {
            instance = new FilteringService();
        }
        return instance;
    }

    @Override
    public String getInstallPropertyName() {
        return EimServerConst.SELECT;
    }

    @Override
    public String getUninstallPropertyName() {
        return EimServerConst.SELECT_UNINSTALL;
    }

    @Override
    public int getEnumValue() {
        return 1242;
    }

    @Override
    public String getWinExecName() {
        return EimServerConst.WIN_EXEC_NAME;
    }

    @Override
    public String getUnixExecName() {
        return EimServerConst.UNIX_EXEC_NAME;
    }

    @Override
    public String getUnixProcessName() {
        return EimServerConst.UNIX_PROCESS_NAME;
    }

    @Override
    public String getWinServiceName() {
        return EimServerConst.WIN_SERVICE_NAME;
    }

    @Override
    public String getAliasName() {
        return EimServerConst.ALIAS_NAME;
    }

    @Override
    public String getDisplayName() {
        return EimServerConst.DISPLAY_NAME;
    }

    @Override
    public String getProductName() {
        // This constant is the product name, so it is the key prefix in product.properties and
        // part of the log prefix of the service commands.
        return EimServerConst.SECTION_NAME;
    }

    @Override
    public String getDescription() {
        return Messages.getString(EimServerConst.DESCRIPTION);
    }

    @Override
    public String[] getSharedWebList() {
        // Unlike EIMComponent's default of none, this lists web archives; the constant arrays
        // themselves are returned, not copies, so a caller that changes them changes them for
        // every later call.
        return EimServerConst.SHARED_WEB_LIST;
    }

    @Override
    public String[] getOsWebList() {
        return EimServerConst.OS_WEB_LIST;
    }

    @Override
    public int getPriority() {
        // Priority 8 puts it after SharedFiles (10) and before ReporterShared (5) in
        // ComponentFactory's lists, and stopAllServices stops it after them because it reverses
        // that order.
        return 8;
    }
}
