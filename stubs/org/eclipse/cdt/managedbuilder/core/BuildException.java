// Stand-in for CDT managed build's BuildException (the IDE's build model).
package org.eclipse.cdt.managedbuilder.core;

/**
 * Thrown when an option's value cannot be read.
 */
public class BuildException extends Exception {

	private static final long serialVersionUID = 1L;

	public BuildException(String message) {
		super(message);
	}
}
