package com.st.stm32cube.ide.mcu.toolchain.example;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.mockito.Mockito.mock;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.IOption;
import org.eclipse.cdt.managedbuilder.core.IToolChain;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.core.runtime.spi.RegistryStrategy;

import com.st.stm32cube.ide.mcu.toolchain.IToolChainConstants;
import com.st.stm32cube.ide.mcu.toolchain.ToolChainHelper;
import com.st.stm32cube.ide.mcu.toolchain.registry.ToolChainRegistry;

/**
 * Plays the host's part, which the IDE with CDT does for real: starts the extension registry with the
 * plug-in's plugin.xml and an example plug-in's toolchains and UI provider, registers build configurations
 * with the managed build stand-in, and prints what the plug-in resolves for them.
 */
public class Example {

	/** What toolchain plug-ins and the IDE's UI contribute: each provider's data is id,baseId,version,default. */
	private static final String CONTRIBUTION = """
			<?xml version="1.0" encoding="UTF-8"?>
			<plugin>
			   <extension point="com.st.stm32cube.ide.mcu.toolchain.provider">
			      <ToolChainInfoProvider class="%1$s.ExampleToolChainProvider:gnu,gnu.base,10.3,true"/>
			      <ToolChainInfoProvider class="%1$s.ExampleToolChainProvider:gnu,gnu.base,12.3,true"/>
			      <ToolChainInfoProvider class="%1$s.ExampleToolChainProvider:gnu,gnu.base,11.3,false"/>
			      <ToolChainInfoProvider class="%1$s.ExampleToolChainProvider:llvm,llvm.base,17.0,false"/>
			   </extension>
			   <extension point="com.st.stm32cube.ide.mcu.toolchain.uiProvider">
			      <UiProvider class="%1$s.ExampleUiProvider"/>
			   </extension>
			</plugin>
			""".formatted(Example.class.getPackageName());

	private static final Object TOKEN = new Object();
	private static IExtensionRegistry registry;

	/**
	 * Starts the extension registry once, as Platform.getExtensionRegistry() answers it, with the plug-in's
	 * plugin.xml and the example contribution.
	 */
	public static synchronized void startHost() throws Exception {
		if (registry == null) {
			registry = RegistryFactory.createRegistry(new RegistryStrategy(null, null), TOKEN, null);
			RegistryFactory.setDefaultRegistryProvider(() -> registry);
			contribute(pluginXml(ToolChainRegistry.class), "com.st.stm32cube.ide.mcu.toolchain");
			contribute(new ByteArrayInputStream(CONTRIBUTION.getBytes(UTF_8)), "com.example.toolchains");
		}
	}

	/** Adds a plug-in's plugin.xml to the registry. */
	public static void contribute(InputStream pluginXml, String pluginId) {
		if (!registry.addContribution(pluginXml, ContributorFactorySimple.createContributor(pluginId), false, pluginId, null, TOKEN)) {
			throw new IllegalStateException("Unreadable plugin.xml of " + pluginId);
		}
	}

	/** The plugin.xml that ships beside the given class, in its folder or its jar. */
	public static InputStream pluginXml(Class<?> cls) throws IOException {
		final String location = cls.getProtectionDomain().getCodeSource().getLocation().toString();
		return new URL(location.endsWith(".jar") ? "jar:" + location + "!/plugin.xml" : location + "plugin.xml").openStream();
	}

	/** A build configuration whose toolchain holds the three toolchain options; a null value leaves its option out. */
	public static IConfiguration configuration(String name, Boolean useDefault, String type, String version) {
		final Map<String, IOption> options = new HashMap<>();
		if (useDefault != null) {
			options.put(IToolChainConstants.BUILD_OPTION_TOOLCHAIN_DEFAULT, new Option(useDefault));
		}
		if (type != null) {
			options.put(IToolChainConstants.BUILD_OPTION_TOOLCHAIN_TYPE, new Option(type));
		}
		if (version != null) {
			options.put(IToolChainConstants.BUILD_OPTION_TOOLCHAIN_VERSION, new Option(version));
		}
		return new Configuration(name, new ToolChain(name + ".toolchain", options));
	}

	record Option(Object value) implements IOption {
		public boolean getBooleanValue() {
			return (Boolean) value;
		}

		public String getStringValue() {
			return (String) value;
		}
	}

	record ToolChain(String getId, Map<String, IOption> options) implements IToolChain {
		public IOption getOptionBySuperClassId(String id) {
			return options.get(id);
		}
	}

	record Configuration(String name, IToolChain getToolChain) implements IConfiguration {
		public String toString() {
			return name;
		}
	}

	public static void main(String[] args) throws Exception {
		startHost();
		final IConfiguration[] configurations = { configuration("Debug", true, "", ""),
				configuration("Release", false, "gnu", "11.3"), configuration("Legacy", false, "gnu", "9.2") };
		for (IConfiguration configuration : configurations) {
			final ICConfigurationDescription description = mock(ICConfigurationDescription.class, configuration.toString());
			ManagedBuildManager.registerConfiguration(description, configuration);
			System.out.printf("%s: resolves to %s; stored type %s, version %s; valid: %s%n", description,
					ToolChainHelper.getToolChainInfo(description), ToolChainHelper.getToolChainType(configuration),
					ToolChainHelper.getToolChainVersion(configuration), ToolChainHelper.isValidToolchain(configuration));
		}
		System.out.println("default toolchain: " + ToolChainHelper.getDefaultToolChain());
		System.out.println("latest gnu toolchain: " + ToolChainHelper.getLatestToolChainInfoFromType("gnu"));
	}
}
