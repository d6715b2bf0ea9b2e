/*
 * Checks that the registry loads toolchain and UI providers through their extension points from
 * the test host, and logs a provider whose class cannot be created instead of listing it.
 */
package com.st.stm32cube.ide.mcu.toolchain.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.core.runtime.CoreException;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.st.stm32cube.ide.mcu.toolchain.TestHost;
import com.st.stm32cube.ide.mcu.toolchain.ToolChainHelper;
import com.st.stm32cube.ide.mcu.toolchain.example.ExampleUiProvider;

class ToolChainRegistryTest {

	@BeforeAll
	static void startHost() throws Exception {
		TestHost.start();
	}

	@Test
	void loadsTheProvidersAndTheUiProviderThroughTheExtensionPoints() {
		// Only the four example providers count; com.example.Missing is left out.
		assertEquals(4, ToolChainHelper.getToolChainInfoProviders().length);
		assertInstanceOf(ExampleUiProvider.class, ToolChainRegistry.getInstance().getUiProvider());
	}

	@Test
	void logsAProviderThatCannotBeCreated() {
		// Forces the registry to be read even if this test runs first, so its failure has reached
		// the handler that TestHost installs.
		ToolChainRegistry.getInstance();
		assertTrue(TestHost.LOG.stream().anyMatch(r -> r.getThrown() instanceof CoreException
				&& r.getThrown().getMessage().contains("com.example.Missing")));
	}
}
