package com.st.stm32cube.ide.mcu.toolchain;

import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.core.resources.IProject;

/**
 * Empty default dummy implementation to derive from. 
 */
public class UiProvider {

	/**
	 * Subclasses supply real preference values. This base returns an empty string for every key.
	 */
	public String getPreference(String key) {
		return "";
	}

	/**
	 * Just returns false if not overridden.
	 */
	public boolean reportInvalidConfigurations(HashMap<IProject, ArrayList<IConfiguration>> invalidConfs, boolean waitResolution) {
		// Returning false means the invalid configurations remain unresolved.
		return false;
	}
	

}
