/*
 * Filters component lists down to those whose class carries the PoweredByJava annotation. It
 * answers whether any such component is selected for install or uninstall by querying
 * ComponentFactory again on every call, so answers follow the current selection state. main is a
 * console check that prints the uninstall answer, selects RtmServer for uninstall, and prints it
 * again.
 */
package com.welrizo.config.components;

import com.welrizo.config.components.annotations.PoweredByJava;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

public class JavaPoweredManager {

	public static List<WelrizoComponent> separatePoweredByJava(
			List<WelrizoComponent> components) {
		List<WelrizoComponent> javaComponents = new ArrayList<WelrizoComponent>();

		for (WelrizoComponent welrizoComponent : components) {
			// getAnnotations sees only runtime-retained annotations, including inherited ones
			// marked @Inherited; the result keeps the input list's order.
			for (Annotation ann : welrizoComponent.getClass().getAnnotations()) {
				if(ann instanceof PoweredByJava){
					javaComponents.add(welrizoComponent);
				}
			}
		}
		return javaComponents;
	}

	public static List<WelrizoComponent> getUninstallJavaComponents() {
		return separatePoweredByJava(ComponentFactory
				.findAllSelectedForUninstall());
	}

	public static List<WelrizoComponent> getSelectedJavaComponents() {
		return separatePoweredByJava(ComponentFactory
				.findAllSelected());
	}

	public static boolean anyJavaComponentsToUninstall() {
		List<WelrizoComponent> uComp = getUninstallJavaComponents();
		return (uComp.size() > 0);
	}
	
	public static boolean anyJavaComponentsToInstall() {
		List<WelrizoComponent> iComp = getSelectedJavaComponents();
		return (iComp.size() > 0);
	}
	
	public static void main(String[] args) {
		System.out.println("-------------------------------------");
		System.out.println("ANY BEFORE:"+anyJavaComponentsToUninstall());
		// Changes shared selection state, so the second print reflects this selection.
		RtmServer.getInstance().selectForUninstall();
		System.out.println("ANY  AFTER:"+anyJavaComponentsToUninstall());
		for (WelrizoComponent welrizoComponent : getUninstallJavaComponents()) {
			System.out.println(welrizoComponent.getDisplayName() + " Selected!");
		}
	}
}
