package com.welrizo.config.install;

import com.welrizo.config.components.ComponentFactory;
import com.welrizo.config.components.WelrizoComponent;
import com.welrizo.config.exception.ConfigException;
import com.welrizo.config.install.modules.GenericModule;
import com.welrizo.config.install.modules.Module;
import com.welrizo.config.install.modules.ModuleEnum;
import com.welrizo.config.install.modules.ModuleUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Installs, upgrades and uninstalls the components' modules on mServer. A component has modules
 * when its core name (ModuleUtil.getCoreName) is in conf/in/configuration-order.properties, which
 * also gives their order; its module is the ModuleEnum of its class name, else a generic module of
 * its core name.
 */
public class ModuleInstaller {

	private final ModuleUtil moduleUtil;

	public ModuleInstaller(String targetPath) throws ConfigException {
		moduleUtil = new ModuleUtil(targetPath);
	}

	/**
	 * Fresh install: the core modules, then those of the selected components.
	 */
	public void configureAll() throws ConfigException {
		installCoreModules();
		// Core modules always go before the component modules.
		installAllModules();
	}

	public void installCoreModules() throws ConfigException {
		moduleUtil.installCoreModules();
	}

	/**
	 * Installs the modules of the selected components.
	 */
	public void installAllModules() throws ConfigException {
		moduleUtil.installMultipleModules(packages(ComponentFactory.findAllSelected()));
	}

	/**
	 * Upgrades the modules of the components selected or already installed.
	 */
	public void upgradeAllModules() throws ConfigException {
		// Same merge as InstallerDataManager.classifyData: selected first, then installed ones not
		// yet listed.
		List<WelrizoComponent> components = ComponentFactory.findAllSelected();
		for (WelrizoComponent component : ComponentFactory.findInstalledNotSelectedUninstallComponents()) {
			if (!components.contains(component)) {
				components.add(component);
			}
		}
		moduleUtil.upgradeMultipleModules(packages(components));
	}

	/**
	 * Uninstalls the modules of the components selected for uninstall, in the reverse order.
	 */
	public void uninstallModules() throws ConfigException {
		List<WelrizoComponent> components = moduleUtil.getUninstallComponents();
		// A null list is an error, while an empty list uninstalls nothing.
		if (components == null) {
			throw new ConfigException("Cannot find the components to uninstall");
		}
		String[] packages = packages(components);
		// Arrays.asList is backed by the array, so this reverses packages itself, e.g. [a, b, c]
		// becomes [c, b, a].
		Collections.reverse(Arrays.asList(packages));
		moduleUtil.uninstallMultipleModules(packages);
	}

	public void updateSettings(String[][] settings) {
		moduleUtil.updateSettings(settings);
	}

	private String[] packages(List<WelrizoComponent> components) {
		List<String> packages = new ArrayList<String>();
		// Looping over the order map's names first lets the map, not the component list, decide
		// the package order. A component whose core name is absent adds no package.
		for (String name : moduleUtil.getComponentsMap().values()) {
			for (WelrizoComponent component : components) {
				// Only the names from the map are trimmed, so spaces around a name there do not
				// stop a match. Two components with the same core name both add packages.
				if (moduleUtil.getCoreName(component).equals(name.trim())) {
					Collections.addAll(packages, module(component, name.trim()).getDeploymentPackages());
				}
			}
		}
		return packages.toArray(new String[0]);
	}

	private static Module module(WelrizoComponent component, String coreName) {
		for (ModuleEnum module : ModuleEnum.values()) {
			// Compares the upper-cased simple class name, e.g. a class named Das matches a
			// constant named DAS.
			if (module.name().equals(component.getClass().getSimpleName().toUpperCase())) {
				return module.returnHandlerClass();
			}
		}
		// Any other component gets a generic module whose one package is its core name.
		GenericModule module = (GenericModule) ModuleEnum.GENERIC.returnHandlerClass();
		module.setName(coreName);
		return module;
	}
}
