// Replacement for the sibling project creation plug-in: only what this plug-in calls.
package com.st.stm32cube.common.projectcreation.core;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

/**
 * Project helpers.
 */
public class ProjectUtilities {

	/**
	 * @return whether the project has the given nature
	 */
	public static boolean hasProjectNature(IProject project, String natureId) throws CoreException {
		return project.hasNature(natureId);
	}
}
