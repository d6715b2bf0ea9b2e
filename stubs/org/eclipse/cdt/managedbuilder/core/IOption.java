// Stand-in for CDT managed build's IOption (the IDE's build model): only what this plug-in calls.
package org.eclipse.cdt.managedbuilder.core;

/**
 * A build option and its value.
 */
public interface IOption {

	boolean getBooleanValue() throws BuildException;

	String getStringValue() throws BuildException;
}
