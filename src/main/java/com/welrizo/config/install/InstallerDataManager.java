package com.welrizo.config.install;

import com.welrizo.config.components.ComponentFactory;
import com.welrizo.config.components.EIMComponent;
import com.welrizo.config.components.WelrizoComponent;
import com.welrizo.config.exception.WelrizoInstallerException;
import com.welrizo.config.util.conf.Conf;
import com.welrizo.config.util.io.FileUtil;
import com.welrizo.config.util.misc.StringUtil;
import com.welrizo.config.util.system.OsProperties;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The installation's data about its components, under conf/ of the install root: the installed
 * components (installed.components, their product names) and, on Unix, the daemons that the
 * product's daemon control starts (daemons.list, their programs), one a line in priority order.
 */
public class InstallerDataManager {

	public static final String INSTALLED_COMPONENTS = "installed.components";
	public static final String DAEMON_LIST = "daemons.list";

	private final String confDir;

	/**
	 * The check is needed because write creates conf/ with makeDirs. Without it, a missing install
	 * root would be created.
	 */
	public InstallerDataManager(String targetPath) throws WelrizoInstallerException {
		if (FileUtil.fileNotExists(targetPath)) {
			throw new WelrizoInstallerException("Target directory does not exist: " + targetPath);
		}
		confDir = targetPath + File.separator + Conf.CONF_FOLDER;
	}

	/**
	 * Records the components that are installed after this run: those on the box and those
	 * selected now.
	 */
	public void classifyData() throws WelrizoInstallerException {
		// Selected components come first, then installed ones not yet listed, so each component
		// appears once.
		List<WelrizoComponent> installed = ComponentFactory.findAllSelected();
		for (WelrizoComponent component : ComponentFactory.findInstalledNotSelectedUninstallComponents()) {
			if (!installed.contains(component)) {
				installed.add(component);
			}
		}
		// One product name a line, in the order of the merged list.
		write(INSTALLED_COMPONENTS, productNames(installed));
	}

	/**
	 * Drops the components selected for uninstall from the installed components.
	 */
	public void removeInstalledComponents() throws WelrizoInstallerException {
		// Rewrites the whole file from the components that stay on the box; no line is removed on
		// its own.
		write(INSTALLED_COMPONENTS, productNames(ComponentFactory.findInstalledNotSelectedUninstallComponents()));
	}

	/**
	 * Lists the daemons of the installed components (Unix only).
	 */
	public void addDaemons() throws WelrizoInstallerException {
		writeDaemons();
	}

	/**
	 * Drops the daemons of the components selected for uninstall (Unix only).
	 */
	public void removeDaemons() throws WelrizoInstallerException {
		writeDaemons();
	}

	/**
	 * @return the components selected for uninstall, in install order
	 */
	public List<WelrizoComponent> getUninstallComponents() throws WelrizoInstallerException {
		return ComponentFactory.findAllSelectedForUninstall();
	}

	private static List<String> productNames(List<WelrizoComponent> components) {
		List<String> names = new ArrayList<String>();
		for (WelrizoComponent component : components) {
			names.add(component.getProductName());
		}
		return names;
	}

	/**
	 * addDaemons and removeDaemons both come here. Each rebuilds the whole list from the same
	 * components, so either call gives the same file.
	 */
	private void writeDaemons() throws WelrizoInstallerException {
		// On other systems daemons.list is neither written nor cleared.
		if (!OsProperties.isUnix()) {
			return;
		}
		List<String> daemons = new ArrayList<String>();
		for (WelrizoComponent component : ComponentFactory.findInstalledNotSelectedUninstallComponents()) {
			// Non-EIM components and those with an empty Unix program name add no daemon.
			if (component instanceof EIMComponent && StringUtil.isNotEmpty(((EIMComponent) component).getUnixExecName())) {
				daemons.add(((EIMComponent) component).getUnixExecName());
			}
		}
		write(DAEMON_LIST, daemons);
	}

	private void write(String file, List<String> lines) throws WelrizoInstallerException {
		// Creates conf/ on the first write.
		FileUtil.makeDirs(confDir);
		try {
			FileUtil.writeFile(confDir + File.separator + file, lines.toArray(new String[0]));
		} catch (IOException e) {
			// The IOException is kept as the cause.
			throw new WelrizoInstallerException("Cannot write " + file, e);
		}
	}
}
