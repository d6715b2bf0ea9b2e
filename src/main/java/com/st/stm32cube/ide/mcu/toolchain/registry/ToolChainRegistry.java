package com.st.stm32cube.ide.mcu.toolchain.registry;

import com.st.stm32cube.common.logger.MCULoggerPlugin;
import com.st.stm32cube.ide.mcu.toolchain.IToolChainInfoProvider;
import com.st.stm32cube.ide.mcu.toolchain.UiProvider;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

/**
 * Contains all the registered ToolChainsInfoProvider and the registered UiProvider
 */
public class ToolChainRegistry
{
	/** Extension point id for tool chain provider**/
	private static final String TOOLCHAIN_PROVIDER_EXT_POINT_ID = "com.st.stm32cube.ide.mcu.toolchain.provider"; //$NON-NLS-1$
	/** Element name for tool chain provider extensions**/
	private static final String TOOLCHAIN_PROVIDER_ELEMENT = "ToolChainInfoProvider"; //$NON-NLS-1$
	/** Class attribute name for tool chain provider extension**/
	private static final String TOOLCHAIN_PROVIDER_CLASS_ATTR = "class"; //$NON-NLS-1$

	/** Extension point id for ui provider**/
	private static final String UI_PROVIDER_EXT_POINT_ID = "com.st.stm32cube.ide.mcu.toolchain.uiProvider"; //$NON-NLS-1$
	/** Element name of ui provider extension**/
	private static final String UI_PROVIDER_ELEMENT = "UiProvider"; //$NON-NLS-1$
	/** Class attribute name for ui provider extension**/
	private static final String UI_PROVIDER_CLASS_ATTR = "class"; //$NON-NLS-1$

	/**
	 * Created on first use, and extensions are read only once, in the constructor.
	 */
	private static ToolChainRegistry instance;

	/**
	 * Return the instance of ToolChainRegistry
	 * @return the {@link ToolChainRegistry} instance
	 */
	public static ToolChainRegistry getInstance ()
	{
		if (instance == null)
		{
			instance = new ToolChainRegistry();
		}
		return instance;
	}


	private Set<IToolChainInfoProvider> toolChainInfoProviderSet;
	/**
	 * Default instance, so getUiProvider never returns null when no UiProvider extension loads.
	 */
	private UiProvider prefProvider = new UiProvider();

	/**
	 * Return the list of {@link IToolChainInfoProvider}.
	 * @return An array containing the providers. if no provider is available an empty array is returned.
	 */
	public IToolChainInfoProvider[] getToolchainProviders() {
		// Sized to the set, so the result is empty, not null, when no provider is registered.
		return toolChainInfoProviderSet.toArray(new IToolChainInfoProvider[toolChainInfoProviderSet.size()]);
	}

	/**
	 * Return the preference provider.
	 * @return The provider used to customize the MCU specific toolchain settings.
	 *         A valid value is required, use a dummy implementation if needed.
	 */
	public UiProvider getUiProvider()
	{
		return prefProvider;
	}


	private ToolChainRegistry ()
	{
		// Must exist before loadExtensions, which adds into it.
		toolChainInfoProviderSet = new HashSet<IToolChainInfoProvider>();
		loadExtensions();
	}

	/**
	 * Load the declared extensions: {@link IToolChainInfoProvider} from the
	 * {@link #TOOLCHAIN_PROVIDER_EXT_POINT_ID} and one {@link UiProvider} from the {@link #UI_PROVIDER_EXT_POINT_ID}
	 */
	private void loadExtensions()
	{
		loadToolChainProviders ();
		loadUiProviders();
	}

	private void loadToolChainProviders() {
		IExtensionRegistry reg = Platform.getExtensionRegistry();
		IExtensionPoint ep = reg.getExtensionPoint(TOOLCHAIN_PROVIDER_EXT_POINT_ID);
		// With no such extension point, the set stays empty.
		if (ep == null) {
			return;
		}
		final IExtension[] extensions = ep.getExtensions();
		for (int i = 0; i < extensions.length; i++) {
			final IExtension ext = extensions[i];
			final IConfigurationElement[] elements = ext.getConfigurationElements();
			for (final IConfigurationElement elem : elements) {
				// Elements with any other name are ignored.
				if (elem.getName().equals(TOOLCHAIN_PROVIDER_ELEMENT)) {
					try {
						// A provider that fails to instantiate is logged and skipped, so the
						// others still load.
						toolChainInfoProviderSet.add((IToolChainInfoProvider)elem.createExecutableExtension(TOOLCHAIN_PROVIDER_CLASS_ATTR));
					} catch (CoreException e) {
						MCULoggerPlugin.logException("com.st.stm32cube.ide.mcu.toolchain", e); //$NON-NLS-1$
					}
				}
			}
		}
	}

	private void loadUiProviders() {
		IExtensionRegistry reg = Platform.getExtensionRegistry();
		IExtensionPoint ep = reg.getExtensionPoint(UI_PROVIDER_EXT_POINT_ID);
		// With no such extension point, the default UiProvider is kept.
		if (ep == null) {
			return;
		}
		final IExtension[] extensions = ep.getExtensions();
		for (int i = 0; i < extensions.length; i++) {
			final IExtension ext = extensions[i];
			final IConfigurationElement[] elements = ext.getConfigurationElements();
			for (final IConfigurationElement elem : elements) {
				if (elem.getName().equals(UI_PROVIDER_ELEMENT)) {
					try {
						// Each match overwrites the previous one, so the last one created in
						// registry order wins.
						prefProvider = (UiProvider)elem.createExecutableExtension(UI_PROVIDER_CLASS_ATTR);
					} catch (CoreException e) {
						// On failure, the previously held provider stays in place.
						MCULoggerPlugin.logException("com.st.stm32cube.ide.mcu.toolchain", e); //$NON-NLS-1$
					}
				}
			}
		}
	}

}
