// Stand-in for CDT managed build's IToolChain (the IDE's build model): only what this plug-in calls.
package org.eclipse.cdt.managedbuilder.core;

/**
 * The toolchain of a build configuration, holding its options.
 */
public interface IToolChain {

	String getId();

	/**
	 * @return the option derived from the given option id, or null when the toolchain has none
	 */
	IOption getOptionBySuperClassId(String id);
}
