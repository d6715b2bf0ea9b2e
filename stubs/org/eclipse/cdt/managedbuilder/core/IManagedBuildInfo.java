// Stand-in for CDT managed build's IManagedBuildInfo (the IDE's build model): only what this plug-in calls.
package org.eclipse.cdt.managedbuilder.core;

/**
 * The managed build information of a project.
 */
public interface IManagedBuildInfo {

	IManagedProject getManagedProject();
}
