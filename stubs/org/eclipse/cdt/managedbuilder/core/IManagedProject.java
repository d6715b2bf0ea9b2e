// Stand-in for CDT managed build's IManagedProject (the IDE's build model): only what this plug-in calls.
package org.eclipse.cdt.managedbuilder.core;

/**
 * A managed project and its build configurations.
 */
public interface IManagedProject {

	IConfiguration[] getConfigurations();
}
