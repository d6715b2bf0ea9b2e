package com.st.stm32cube.ide.mcu.toolchain.example;

import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.core.resources.IProject;

import com.st.stm32cube.ide.mcu.toolchain.UiProvider;

/**
 * The IDE's UI provider: preferences come from system properties, and invalid configurations are printed
 * and left unresolved.
 */
public class ExampleUiProvider extends UiProvider {

	@Override
	public String getPreference(String key) {
		return System.getProperty(key, "");
	}

	@Override
	public boolean reportInvalidConfigurations(HashMap<IProject, ArrayList<IConfiguration>> invalidConfs, boolean waitResolution) {
		invalidConfs.forEach((project, configurations) -> System.out.println("Invalid toolchain in " + project.getName() + ": " + configurations));
		return false;
	}
}
