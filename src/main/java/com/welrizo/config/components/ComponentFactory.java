package com.welrizo.config.components;

import com.welrizo.config.exception.ConfigException;
import com.welrizo.config.util.io.LoggingUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.logging.Level;

/**
 * Every installer component, and the ones a step of the installer works on. The lists come in
 * priority order (highest first, so the Policy Broker before the components that use it) and are
 * new lists the caller may change.
 */
public class ComponentFactory {

    /**
     * The component objects are shared singletons. Arrays.asList is fixed-size, which is why find
     * copies the matches into an ArrayList before sorting.
     */
    private static List<WelrizoComponent> all() {
        return Arrays.<WelrizoComponent>asList(SharedFiles.getInstance(), PolicyBroker.getInstance(),
                FilteringService.getInstance(), LogServer.getInstance(), ReporterShared.getInstance(),
                StateServer.getInstance(), MuxService.getInstance(), ICAPService.getInstance(),
                RtmServer.getInstance(), Manager.getInstance(), EIMExplorer.getInstance(),
                WispProxyServer.getInstance());
    }

    public static List<WelrizoComponent> findAllSelected() {
        return find(WelrizoComponent::isSelected);
    }

    public static List<WelrizoComponent> findAllSelectedForUninstall() {
        return find(WelrizoComponent::isSelectedForUninstall);
    }

    /**
     * @return the installed components that stay after the uninstall
     */
    public static List<WelrizoComponent> findInstalledNotSelectedUninstallComponents() {
        return find(component -> component.isInstalledOnBox() && !component.isSelectedForUninstall());
    }

    /**
     * Stops the services of every installed component, in the reverse of the priority order.
     * 
     * @return <code>0</code> if all stopped, <code>-1</code> otherwise
     */
    public static int stopAllServices() throws ConfigException {
        int code = 0;
        List<WelrizoComponent> installed = find(WelrizoComponent::isInstalledOnBox);
        // Reverse priority order, so components that use the Policy Broker are stopped before it.
        Collections.reverse(installed);
        for (WelrizoComponent component : installed) {
            // A failed stop does not end the loop; every installed component still gets its stop
            // attempt.
            if (component.stopService() != 0) {
                LoggingUtil.getGlobalLogger().log(Level.WARNING, "Could not stop " + component.getDisplayName());
                code = -1;
            }
        }
        return code;
    }

    private static List<WelrizoComponent> find(Predicate<WelrizoComponent> filter) {
        List<WelrizoComponent> found = new ArrayList<WelrizoComponent>();
        for (WelrizoComponent component : all()) {
            if (filter.test(component)) {
                found.add(component);
            }
        }
        // Highest priority comes first. List.sort is stable, so equal priorities keep the order of
        // all(): EIMExplorer (2) comes before WispProxyServer (2).
        found.sort(Comparator.comparingInt(WelrizoComponent::getPriority).reversed());
        return found;
    }
}
