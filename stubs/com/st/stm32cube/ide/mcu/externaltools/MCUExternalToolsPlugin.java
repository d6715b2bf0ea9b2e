// Replacement for the sibling external tools plug-in: toolchains are installed each in a folder named by
// its fully qualified id, under the folder that the system property TOOLCHAINS_DIR names.
package com.st.stm32cube.ide.mcu.externaltools;

import java.io.File;

/**
 * Locates the installed external tools.
 */
public class MCUExternalToolsPlugin {

	/** System property naming the folder that holds the installed toolchains **/
	public static final String TOOLCHAINS_DIR = "com.st.stm32cube.ide.mcu.externaltools.toolchains"; //$NON-NLS-1$

	/**
	 * @return the absolute path of the toolchain's bin folder
	 * @throws IllegalArgumentException when that toolchain is not installed
	 */
	public static String getCompilerLocation(String fullQualifiedId) {
		final File bin = new File(new File(System.getProperty(TOOLCHAINS_DIR, ""), fullQualifiedId), "bin");
		if (!bin.isDirectory()) {
			throw new IllegalArgumentException("No toolchain installed for " + fullQualifiedId); //$NON-NLS-1$
		}
		return bin.getAbsolutePath();
	}
}
