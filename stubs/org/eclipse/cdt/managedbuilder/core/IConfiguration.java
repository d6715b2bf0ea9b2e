// Stand-in for CDT managed build's IConfiguration (the IDE's build model): only what this plug-in calls.
package org.eclipse.cdt.managedbuilder.core;

/**
 * A build configuration of a managed project.
 */
public interface IConfiguration {

	IToolChain getToolChain();
}
