/*
 * Builds one toolchain description from the text after the colon in the provider's class
 * attribute, which the extension registry hands over as initialization data. A dynamic proxy
 * answers the IToolChainInfo methods from the four comma-separated fields, and any other method
 * throws.
 */
package com.st.stm32cube.ide.mcu.toolchain.example;

import java.lang.module.ModuleDescriptor.Version;
import java.lang.reflect.Proxy;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;

import com.st.stm32cube.ide.mcu.toolchain.IToolChainInfo;
import com.st.stm32cube.ide.mcu.toolchain.IToolChainInfoProvider;

/**
 * A toolchain plug-in's provider: its class attribute's data gives the toolchain as id,baseId,version,default.
 * The toolchain answers its identity, which is all that the plug-in reads; it is ordered by version.
 */
public class ExampleToolChainProvider implements IToolChainInfoProvider, IExecutableExtension {

	private IToolChainInfo info;

	@Override
	public void setInitializationData(IConfigurationElement config, String propertyName, Object data) {
		// For "gnu,gnu.base,12.3,true" this gives id gnu, base id gnu.base, version 12.3 and
		// default true.
		final String[] fields = ((String) data).split(",");
		info = (IToolChainInfo) Proxy.newProxyInstance(IToolChainInfo.class.getClassLoader(),
				new Class<?>[] { IToolChainInfo.class }, (proxy, method, args) -> switch (method.getName()) {
					case "getId" -> fields[0];
					case "getBaseId" -> fields[1];
					case "getVersion" -> fields[2];
					// Gives "gnu.base.12.3", the folder name under which the external tools stub
					// looks for bin.
					case "getFullQualifiedId" -> fields[1] + "." + fields[2];
					case "isDefault" -> Boolean.parseBoolean(fields[3]);
					case "getName", "toString" -> fields[0] + " " + fields[2];
					// Only versions are compared, so llvm 17.0 ranks above gnu 12.3.
					case "compareTo" -> Version.parse(fields[2]).compareTo(Version.parse(((IToolChainInfo) args[0]).getVersion()));
					// Equality and hash are by identity, as each provider builds its own proxy.
					case "equals" -> proxy == args[0];
					case "hashCode" -> System.identityHashCode(proxy);
					default -> throw new UnsupportedOperationException(method.getName());
				});
	}

	@Override
	public IToolChainInfo getToolChainInfo() {
		return info;
	}
}
