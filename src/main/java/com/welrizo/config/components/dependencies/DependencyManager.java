package com.welrizo.config.components.dependencies;

import com.welrizo.config.components.ComponentFactory;
import com.welrizo.config.components.PolicyBroker;
import com.welrizo.config.components.WelrizoComponent;
import com.welrizo.config.components.annotations.WelrizoDependecies;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the components that must be validated with the selected ones: a selected component marked
 * {@link WelrizoDependecies} needs the Policy Broker, installed here or reachable on another
 * machine.
 */
public class DependencyManager {

    private static DependencyManager dependencyManager;

    /**
     * Lazy singleton; the dependencies are worked out again on every call.
     */
    public static DependencyManager getInstance() {
        if (dependencyManager == null) {
            dependencyManager = new DependencyManager();
        }
        return dependencyManager;
    }

    public List<WelrizoComponent> getValidationDependencies() {
        // The list is empty when no selected component is marked.
        List<WelrizoComponent> dependencies = new ArrayList<WelrizoComponent>();
        for (WelrizoComponent component : ComponentFactory.findAllSelected()) {
            // The annotation is not @Inherited, so a subclass must carry it itself to count.
            if (component.getClass().isAnnotationPresent(WelrizoDependecies.class)) {
                dependencies.add(PolicyBroker.getInstance());
                // One marked component is enough, and the Policy Broker is added only once.
                break;
            }
        }
        return dependencies;
    }
}
