/*
 * Tests ToolChainHelper against the example host, whose registry holds gnu 10.3 and 12.3 flagged
 * as default, gnu 11.3 and llvm 17.0. Configurations come from Example.configuration as a
 * use-default flag, a type and a version. Preferences are system properties that ExampleUiProvider
 * reads; prefer sets them and each test clears them afterwards. Projects are mocks whose
 * configurations are registered with the in-memory ManagedBuildManager, and the workspace is
 * reached through a static mock of ResourcesPlugin.
 */
package com.st.stm32cube.ide.mcu.toolchain;

import static com.st.stm32cube.ide.mcu.toolchain.example.Example.configuration;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.when;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.managedbuilder.core.BuildException;
import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.IOption;
import org.eclipse.cdt.managedbuilder.core.IToolChain;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Status;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.MockedStatic;

import com.st.stm32cube.ide.mcu.externaltools.MCUExternalToolsPlugin;

class ToolChainHelperTest {

	/**
	 * Nature id that project() stubs as present; the workspace test expects projects without it to
	 * be skipped.
	 */
	private static final String NATURE = "com.st.stm32cube.ide.mcu.MCUProjectNature";

	@BeforeAll
	static void startHost() throws Exception {
		// TestHost.start is guarded, so every test class shares one registry with the broken
		// provider already logged.
		TestHost.start();
	}

	/**
	 * Unset properties read as empty through ExampleUiProvider, so without this a preference set
	 * by one test would leak into later ones.
	 */
	@AfterEach
	void clearPreference() {
		System.clearProperty(IToolChainConstants.PREF_TOOLCHAIN_TYPE);
		System.clearProperty(IToolChainConstants.PREF_TOOLCHAIN_VERSION);
	}

	private static void prefer(String type, String version) {
		System.setProperty(IToolChainConstants.PREF_TOOLCHAIN_TYPE, type);
		System.setProperty(IToolChainConstants.PREF_TOOLCHAIN_VERSION, version);
	}

	private static String name(IToolChainInfo info) {
		return info == null ? null : info.getName();
	}

	private static IProject project(String name, IConfiguration... configurations) throws CoreException {
		final IProject project = mock(IProject.class);
		when(project.getName()).thenReturn(name);
		when(project.isOpen()).thenReturn(true);
		when(project.hasNature(NATURE)).thenReturn(true);
		// The outer lambda is the IManagedBuildInfo and the inner one its IManagedProject, whose
		// getConfigurations answers the varargs array.
		ManagedBuildManager.registerBuildInfo(project, () -> () -> configurations);
		return project;
	}

	@Test
	void resolvesAConfigurationsToolChain() throws Exception {
		final IConfiguration release = configuration("Release", false, "gnu", "11.3");
		assertEquals("gnu 11.3", name(ToolChainHelper.getToolChainInfo(release)));
		assertEquals("gnu 11.3", name(ToolChainHelper.getToolChainInfo(release.getToolChain())));

		final ICConfigurationDescription description = mock(ICConfigurationDescription.class);
		// An unregistered description has no managed configuration behind it, so nothing resolves
		// until the registration on the next line.
		assertNull(ToolChainHelper.getToolChainInfo(description));
		ManagedBuildManager.registerConfiguration(description, release);
		assertEquals("gnu 11.3", name(ToolChainHelper.getToolChainInfo(description)));
	}

	@Test
	void getToolChainInfoFallsBack() throws Exception {
		// Without the use-default option the configuration is expected to stay unresolved rather
		// than fall back.
		assertNull(ToolChainHelper.getToolChainInfo(configuration("c", null, "gnu", "11.3")));
		// The stored gnu 11.3 is ignored when the flag is true; of the two default toolchains, the
		// later 12.3 is expected.
		assertEquals("gnu 12.3", name(ToolChainHelper.getToolChainInfo(configuration("c", true, "gnu", "11.3"))));
		assertEquals("gnu 12.3", name(ToolChainHelper.getToolChainInfo(configuration("c", false, "", "11.3"))));
		// 9.2 is not registered, so the stored choice is replaced by the default.
		assertEquals("gnu 12.3", name(ToolChainHelper.getToolChainInfo(configuration("c", false, "gnu", "9.2"))));
	}

	@Test
	void readsTheStoredTypeAndVersion() throws Exception {
		// With the flag false the stored values come back as they are, even for a toolchain that
		// is not installed.
		final IConfiguration legacy = configuration("Legacy", false, "llvm", "9.2");
		assertEquals("llvm", ToolChainHelper.getToolChainType(legacy));
		assertEquals("9.2", ToolChainHelper.getToolChainVersion(legacy));
		final IConfiguration byDefault = configuration("Debug", true, "llvm", "9.2");
		assertEquals("gnu", ToolChainHelper.getToolChainType(byDefault));
		assertEquals("12.3", ToolChainHelper.getToolChainVersion(byDefault));
	}

	@Test
	void tellsWhetherTheToolChainIsInstalled() throws Exception {
		assertTrue(ToolChainHelper.isValidToolchain(configuration("c", false, "gnu", "11.3")));
		assertFalse(ToolChainHelper.isValidToolchain(configuration("c", false, "gnu", "9.2")));
	}

	@Test
	void isValidToolchainRules() throws Exception {
		// A missing type option makes the configuration invalid, whereas an empty version with a
		// known type is still expected to be valid.
		assertFalse(ToolChainHelper.isValidToolchain(configuration("c", false, null, "9.2")));
		assertTrue(ToolChainHelper.isValidToolchain(configuration("c", true, "gnu", "9.2")));
		assertTrue(ToolChainHelper.isValidToolchain(configuration("c", false, "gnu", "")));
	}

	@Test
	void locatesTheCompiler(@TempDir Path toolchains) throws Exception {
		// Only gnu.base.12.3 gets a bin folder, named by its fully qualified id as the external
		// tools stub expects.
		final Path bin = Files.createDirectories(toolchains.resolve("gnu.base.12.3").resolve("bin"));
		System.setProperty(MCUExternalToolsPlugin.TOOLCHAINS_DIR, toolchains.toString());
		try {
			assertEquals(bin.toFile().getAbsolutePath(), ToolChainHelper.getToolChainLocation(configuration("c", true, "", "")));
			final IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
					() -> ToolChainHelper.getToolChainLocation(configuration("c", false, "gnu", "10.3")));
			assertTrue(e.getMessage().contains("gnu.base.10.3"));
		} finally {
			// Cleared in finally so a failed assertion cannot leave the property pointing at a
			// deleted temp folder.
			System.clearProperty(MCUExternalToolsPlugin.TOOLCHAINS_DIR);
		}
	}

	@Test
	void picksTheDefaultToolChain() {
		assertEquals("gnu 12.3", name(ToolChainHelper.getDefaultToolChain()));
		prefer("gnu", "11.3");
		// 11.3 is not flagged default, yet the preference wins over the default flag.
		assertEquals("gnu 11.3", name(ToolChainHelper.getDefaultToolChain()));
	}

	@Test
	void preferenceRules() {
		prefer("gnu", "9.2");
		// A preferred version that no provider offers falls back to the latest default.
		assertEquals("gnu 12.3", name(ToolChainHelper.getDefaultToolChain()));
		prefer("gnu", "10.3");
		// Looking a toolchain up by type also honours the preferred version, giving 10.3 instead
		// of 12.3.
		assertEquals("gnu 10.3", name(ToolChainHelper.getToolChainInfoFromIntId("gnu")));
	}

	@Test
	void findsAToolChainByInternalOrCdtId() {
		assertEquals("gnu 12.3", name(ToolChainHelper.getToolChainInfoFromIntId("gnu")));
		// "llvm.base" matches the llvm provider, while a CDT id lookup with the bare "gnu" finds
		// nothing.
		assertEquals("llvm 17.0", name(ToolChainHelper.getToolChainInfoFromIntId("llvm.base")));
		assertEquals("gnu 12.3", name(ToolChainHelper.getToolChainInfoFromCDTId("gnu.base")));
		assertNull(ToolChainHelper.getToolChainInfoFromCDTId("gnu"));
	}

	@Test
	void findsTheLatestToolChainOfAType() {
		assertEquals("gnu 12.3", name(ToolChainHelper.getLatestToolChainInfoFromType("gnu")));
		// Types are matched on the id field, so a base id finds no toolchain.
		assertNull(ToolChainHelper.getLatestToolChainInfoFromType("gnu.base"));
	}

	@Test
	void listsTheToolChainsOfAClassLatestFirst() {
		// Ordering comes from the providers' compareTo, which compares versions only, so llvm 17.0
		// comes before every gnu toolchain.
		assertArrayEquals(new String[] { "llvm 17.0", "gnu 12.3", "gnu 11.3", "gnu 10.3" },
				Arrays.stream(ToolChainHelper.getToolChainInfo(IToolChainInfo.class)).map(ToolChainHelperTest::name).toArray());
		assertEquals("llvm 17.0", name(ToolChainHelper.getLatestToolChainInfo(IToolChainInfo.class)));
		// No provider's toolchain info is a String, so the latest of that class is null.
		assertNull(ToolChainHelper.getLatestToolChainInfo(String.class));
	}

	@Test
	void validatesProjects() throws Exception {
		final IProject valid = project("valid", configuration("Debug", true, "", ""));
		final IProject invalid = project("invalid", configuration("Debug", true, "", ""), configuration("Legacy", false, "gnu", "9.2"));
		assertTrue(ToolChainHelper.validateProject(valid, true, false));
		// One invalid project is enough to fail the whole batch.
		assertFalse(ToolChainHelper.validateProjects(new IProject[] { valid, invalid }, false, false));

		final PrintStream out = System.out;
		final ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Only this call's output is captured; the expected text is what ExampleUiProvider prints,
		// with each configuration's toString giving its name.
		System.setOut(new PrintStream(printed));
		try {
			assertFalse(ToolChainHelper.validateProject(invalid, true, true));
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("invalid: [Legacy]"));
	}

	@Test
	void validationLeavesOutWhatCannotBeChecked() throws Exception {
		// An unregistered project has no build info and is expected to count as valid.
		assertTrue(ToolChainHelper.validateProject(mock(IProject.class), false, false));

		final IOption unreadable = mock(IOption.class);
		when(unreadable.getBooleanValue()).thenThrow(new BuildException("unreadable"));
		final IToolChain toolChain = mock(IToolChain.class);
		when(toolChain.getOptionBySuperClassId(anyString())).thenReturn(unreadable);
		// anyString makes every option read throw BuildException; the configuration lambda
		// supplies that toolchain, and the unreadable project still passes.
		assertTrue(ToolChainHelper.validateProject(project("broken", () -> toolChain), false, false));
	}

	@Test
	void validatesTheWorkspacesOpenMcuProjects() throws Exception {
		final IConfiguration legacy = configuration("Legacy", false, "gnu", "9.2");
		final IProject closed = project("closed", legacy);
		// closed, foreign and failing all hold the invalid Legacy configuration, so the first
		// assertion passes only if each is skipped.
		when(closed.isOpen()).thenReturn(false);
		final IProject foreign = project("foreign", legacy);
		when(foreign.hasNature(NATURE)).thenReturn(false);
		final IProject failing = project("failing", legacy);
		// The nature check throwing is expected to skip the project, not fail validation.
		when(failing.hasNature(NATURE)).thenThrow(new CoreException(Status.error("no nature")));
		final IProject valid = project("valid", configuration("Debug", true, "", ""));
		final IProject invalid = project("invalid", legacy);

		final IWorkspaceRoot root = mock(IWorkspaceRoot.class);
		final IWorkspace workspace = mock(IWorkspace.class);
		when(workspace.getRoot()).thenReturn(root);
		// The static mock ends with this block, so later tests see the real ResourcesPlugin.
		try (MockedStatic<ResourcesPlugin> resources = mockStatic(ResourcesPlugin.class)) {
			resources.when(ResourcesPlugin::getWorkspace).thenReturn(workspace);
			when(root.getProjects()).thenReturn(new IProject[] { closed, foreign, failing, valid });
			assertTrue(ToolChainHelper.validateAllProjects(false, false));
			when(root.getProjects()).thenReturn(new IProject[] { valid, invalid });
			assertFalse(ToolChainHelper.validateAllProjects(false, false));
		}
	}
}
