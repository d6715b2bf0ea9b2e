package com.st.stm32cube.ide.mcu.toolchain;

import com.st.stm32cube.common.logger.MCULoggerPlugin;
import com.st.stm32cube.common.projectcreation.core.ProjectUtilities;
import com.st.stm32cube.ide.mcu.externaltools.MCUExternalToolsPlugin;
import com.st.stm32cube.ide.mcu.toolchain.registry.ToolChainRegistry;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.managedbuilder.core.BuildException;
import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.IManagedBuildInfo;
import org.eclipse.cdt.managedbuilder.core.IOption;
import org.eclipse.cdt.managedbuilder.core.IToolChain;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;

/**
 * Static helpers resolving the toolchain information of build configurations.
 */
public abstract class ToolChainHelper {

	/**
	 * The configuration must resolve to a toolchain info, because the result is dereferenced
	 * without a check. The compiler is then located by that toolchain's fully qualified id.
	 */
	public static String getToolChainLocation(IConfiguration configuration) throws BuildException, IllegalArgumentException, InterruptedException, URISyntaxException, IOException {
		final IToolChainInfo tcInfo = getToolChainInfo(configuration);
		return MCUExternalToolsPlugin.getCompilerLocation(tcInfo.getFullQualifiedId());
	}

	/**
	 * Returns the "IToolChainInfo" description associated to the ICConfigurationDescription,
	 * or null if there is no matching managed build configuration.
	 */
	public static IToolChainInfo getToolChainInfo(final ICConfigurationDescription configurationDescription) throws BuildException{
		IToolChainInfo curToolChainInfo=null;
		
		if(configurationDescription!=null) {
			final IConfiguration config = ManagedBuildManager.getConfigurationForDescription(configurationDescription);
			if(config!=null) {
				curToolChainInfo = getToolChainInfo(config);				
			}
		}

		return curToolChainInfo;
	}
	
	/**
	 * Returns the "IToolChainInfo" description associated to the IConfiguration
	 */
	public static IToolChainInfo getToolChainInfo(final IConfiguration configuration) throws BuildException{
		return getToolChainInfo(configuration.getToolChain());
	}
	
	/**
	 * Returns the "IToolChainInfo" description associated to the ToolChain
	 */
	public static IToolChainInfo getToolChainInfo(final IToolChain toolChain) throws BuildException{
		// Options are looked up by superclass id, so the configuration's own derived option
		// instances are found rather than only the base definitions.
		final IOption tcDefault = toolChain.getOptionBySuperClassId(IToolChainConstants.BUILD_OPTION_TOOLCHAIN_DEFAULT);
		final IOption tcType = toolChain.getOptionBySuperClassId(IToolChainConstants.BUILD_OPTION_TOOLCHAIN_TYPE);
		final IOption tcVersion = toolChain.getOptionBySuperClassId(IToolChainConstants.BUILD_OPTION_TOOLCHAIN_VERSION);

		// All three options must exist. Without them this returns null instead of the default,
		// unlike the empty-value case below.
		if(tcDefault==null || tcType==null || tcVersion==null) {
			MCULoggerPlugin.logInfoMessage("com.st.stm32cube.ide.mcu.toolchain", String.format("No type or version options in toolchain configuration %s: %s; %s", toolChain.getId(), tcType, tcVersion));			
			return null;
		}
		
		// if default option is checked always return the default toolchain
		if(tcDefault.getBooleanValue()) {
			return getDefaultToolChain();
		}
		
		final String type = tcType.getStringValue();
		final String version = tcVersion.getStringValue();
		
		// The options exist but hold no selection, so fall back to the default and log it as an
		// error.
		if(type==null || type.isEmpty() || version==null || version.isEmpty()) {
			MCULoggerPlugin.logErrorMessage("com.st.stm32cube.ide.mcu.toolchain", String.format("Type or version is empty: %s; %s", type, version));
			MCULoggerPlugin.logWarningMessage("com.st.stm32cube.ide.mcu.toolchain", "Falling back to default toolchain");			
			return getDefaultToolChain();			
		}
		
		// find the given toolchain installed on this system
		for(final IToolChainInfoProvider p : getToolChainInfoProviders()) {
			final IToolChainInfo tcInfo = p.getToolChainInfo();
			
			if(tcInfo.getId().equals(type) && tcInfo.getVersion().equals(version)) {
				return tcInfo;
			}
		}
		
		// The selected toolchain is not installed and builds silently use the default.
		// isValidToolchain reports this same case as invalid, so projects can be flagged.
		MCULoggerPlugin.logInfoMessage("com.st.stm32cube.ide.mcu.toolchain", String.format("No matching toolchain installed: %s; %s", type, version));
		MCULoggerPlugin.logWarningMessage("com.st.stm32cube.ide.mcu.toolchain", "Falling back to default toolchain");			
		return getDefaultToolChain();
	}
	
	/**
	 * Unlike getToolChainInfo, this returns the stored type even when that toolchain is not
	 * installed. Missing options map to the default's id, and an empty stored type is returned as
	 * is.
	 */
	public static String getToolChainType(final IConfiguration configuration) throws BuildException{
		final IToolChain toolChain = configuration.getToolChain();
		final IOption tcDefault = toolChain.getOptionBySuperClassId(IToolChainConstants.BUILD_OPTION_TOOLCHAIN_DEFAULT);
		final IOption tcType = toolChain.getOptionBySuperClassId(IToolChainConstants.BUILD_OPTION_TOOLCHAIN_TYPE);

		if (tcType==null || tcDefault==null || tcDefault.getBooleanValue()) {
			return getDefaultToolChain().getId();
		} else {
			return tcType.getStringValue();
		}
	}

	/**
	 * This mirrors getToolChainType for the version, with the same fallbacks.
	 */
	public static String getToolChainVersion(final IConfiguration configuration) throws BuildException{
		final IToolChain toolChain = configuration.getToolChain();
		final IOption tcDefault = toolChain.getOptionBySuperClassId(IToolChainConstants.BUILD_OPTION_TOOLCHAIN_DEFAULT);
		final IOption tcVersion = toolChain.getOptionBySuperClassId(IToolChainConstants.BUILD_OPTION_TOOLCHAIN_VERSION);
		
		if (tcVersion==null || tcDefault==null || tcDefault.getBooleanValue()) {
			return getDefaultToolChain().getVersion();
		} else {
			return tcVersion.getStringValue();
		}
	}	
	
	
	/**
	 * Checks if the given configuration's toolchain is installed on this system.
	 * Default toolchain is always considered valid.
	 */
	public static boolean isValidToolchain(IConfiguration configuration) throws BuildException {
		final IToolChain toolChain = configuration.getToolChain();
		final IOption tcDefault = toolChain.getOptionBySuperClassId(IToolChainConstants.BUILD_OPTION_TOOLCHAIN_DEFAULT);
		final IOption tcType = toolChain.getOptionBySuperClassId(IToolChainConstants.BUILD_OPTION_TOOLCHAIN_TYPE);
		final IOption tcVersion = toolChain.getOptionBySuperClassId(IToolChainConstants.BUILD_OPTION_TOOLCHAIN_VERSION);

		// Missing options count as invalid here, while getToolChainInfo returns null for them.
		if(tcDefault==null || tcType==null || tcVersion==null) {
			MCULoggerPlugin.logInfoMessage("com.st.stm32cube.ide.mcu.toolchain", String.format("No type or version options in toolchain configuration %s: %s; %s", toolChain.getId(), tcType, tcVersion));			
			return false;
		}
		
		// default option is checked, means always valid
		if(tcDefault.getBooleanValue()) {
			return true;
		}
		
		final String type = tcType.getStringValue();
		final String version = tcVersion.getStringValue();
		
		if(type==null || type.isEmpty() || version==null || version.isEmpty()) {
			// an empty type or version is not reported as invalid
			return true;
		}
		
		// find the given toolchain installed on this system
		for(final IToolChainInfoProvider p : getToolChainInfoProviders()) {
			final IToolChainInfo tcInfo = p.getToolChainInfo();
			
			if(tcInfo.getId().equals(type) && tcInfo.getVersion().equals(version)) {
				return true;
			}
		}
		
		MCULoggerPlugin.logInfoMessage("com.st.stm32cube.ide.mcu.toolchain", String.format("No matching toolchain installed: %s; %s", type, version));
		
		return false;
	}	
	
	/**
	 * Find the latest installed version toolchain for a given toolchain type.
	 */
	public static IToolChainInfo getLatestToolChainInfoFromType(final String type) {
		// Only toolchains whose id equals the type are collected. Returns null when none of that
		// type is installed.
		final List<IToolChainInfo> l=new ArrayList<>();

		for(final IToolChainInfoProvider p : getToolChainInfoProviders()) {
			final IToolChainInfo tcInfo = p.getToolChainInfo();
			if(tcInfo.getId().equals(type)) {
				l.add(tcInfo);
			}
		}
		// Reverse natural order puts the greatest by IToolChainInfo.compareTo first, e.g. versions
		// 10 and 12 give 12.
		Collections.sort(l, Collections.reverseOrder());
		return (l.size()>0)?l.get(0):null;
	}	
	
	public static IToolChainInfoProvider[] getToolChainInfoProviders(){
		return ToolChainRegistry.getInstance().getToolchainProviders();
	}
	
	/**
	 * Return toolchain matching version & type from the UI provider preferences.
	 */
	private static IToolChainInfo getDefaultPreferenceToolChain() {
		// Both preferences are read from the UI provider on every call, so a preference change
		// takes effect without any caching.
		final String type = ToolChainRegistry.getInstance().getUiProvider().getPreference(IToolChainConstants.PREF_TOOLCHAIN_TYPE);
		final String version = ToolChainRegistry.getInstance().getUiProvider().getPreference(IToolChainConstants.PREF_TOOLCHAIN_VERSION);

		// Returns null unless an installed toolchain matches both preferences. Callers then fall
		// back to their own search.
		return Arrays.stream(getToolChainInfoProviders()).
			map(p->p.getToolChainInfo()).
			filter(tcInfo->tcInfo.getVersion().equals(version) && tcInfo.getId().equals(type)).
		findFirst().orElse(null);
	}

	/**
	 * A matching user preference wins. Otherwise the greatest by compareTo among providers flagged
	 * isDefault is chosen, or null if none is flagged.
	 */
	public static IToolChainInfo getDefaultToolChain() {
		IToolChainInfo defaultToolchain = getDefaultPreferenceToolChain();
		if(defaultToolchain!=null) {
			return defaultToolchain;
		}
		
		for(final IToolChainInfoProvider p : getToolChainInfoProviders()) {
			final IToolChainInfo toolchainInfo=p.getToolChainInfo();
			if(toolchainInfo.isDefault()) {
				// Ties keep the earlier provider, since only a strictly greater one replaces it.
				if(defaultToolchain==null || toolchainInfo.compareTo(defaultToolchain)>0) {
					defaultToolchain = toolchainInfo;
				}
			}
		}

		return defaultToolchain;
	}
	
	/**
	 * An internal id matches either getId or getBaseId.
	 */
	public static IToolChainInfo getToolChainInfoFromIntId(final String internalToolchainId) {
		return getToolChainInfoFromId(internalToolchainId, true);
	}
	
	/**
	 * A CDT id matches only getBaseId.
	 */
	public static IToolChainInfo getToolChainInfoFromCDTId(final String cdtToolchainId) {
		return getToolChainInfoFromId(cdtToolchainId, false);		
	}

	private static IToolChainInfo getToolChainInfoFromId(final String toolchainId, boolean internal) {
		IToolChainInfo toolchain=getDefaultPreferenceToolChain();
		// The preferred toolchain is returned even when a newer installed toolchain shares the
		// same id.
		if(toolchain!=null && ((internal && toolchain.getId().equals(toolchainId)) || toolchain.getBaseId().equals(toolchainId))) {
			return toolchain;
		}
		
		// The preference did not match, so the search starts over among all providers and keeps
		// the greatest match.
		toolchain = null;
		for(final IToolChainInfoProvider p : getToolChainInfoProviders()) {
			final IToolChainInfo toolchainInfo=p.getToolChainInfo();
			if((internal && toolchainInfo.getId().equals(toolchainId)) || toolchainInfo.getBaseId().equals(toolchainId)) {				
				if(toolchain==null || toolchainInfo.compareTo(toolchain)>0) {
					toolchain = toolchainInfo;
				}
			}
		}

		return toolchain;
	}
	
	/**
	 * The array is sorted greatest first, so index 0 is the latest. Returns null when no toolchain
	 * is an instance of the class.
	 */
	public static IToolChainInfo getLatestToolChainInfo(final Class<?> cls) {
		final IToolChainInfo[] array = getToolChainInfo(cls);
		return array.length>0?array[0]:null;		
	}
	
	/**
	 * Returns the available toolchains that are instances of the given class, sorted by latest version first.
	 */
	public static IToolChainInfo[] getToolChainInfo(final Class<?> cls){
		final List<IToolChainInfo> list=new ArrayList<>();
		for(final IToolChainInfoProvider p : getToolChainInfoProviders()) {
			final IToolChainInfo tcInfo=p.getToolChainInfo();
			if(cls.isInstance(tcInfo)) {
				list.add(tcInfo);
			}
		}		
		Collections.sort(list, Collections.reverseOrder());
		return list.toArray(new IToolChainInfo[list.size()]);
	}

	/**
	 * Checks all open MCU projects in the workspace against valid toolchains. 
	 * If any of the configurations uses toolchain that is no longer available,
	 * call the UI provider to resolve the conflict.
	 * @param showResolutionDialog If true, invalid configurations are reported to the UI provider.
	 * @param waitResolution Passed on to UiProvider.reportInvalidConfigurations().
	 * @return False, if invalid configurations were found and not resolved. True in all other cases.
	 */
	public static boolean validateAllProjects(boolean showResolutionDialog, boolean waitResolution) {
		// Only open projects with the MCU nature are checked. A project whose nature check throws
		// is logged and excluded.
		final IProject[] projects = Arrays.stream(ResourcesPlugin.getWorkspace().getRoot().getProjects())
				.filter(p -> {
					try { return p.isOpen() && ProjectUtilities.hasProjectNature(p, "com.st.stm32cube.ide.mcu.MCUProjectNature"); }
					catch (CoreException e) {
						MCULoggerPlugin.logException("com.st.stm32cube.ide.mcu.toolchain", e);
						return false;
					}
				})
				.toArray(size -> new IProject[size]);
		
		return validateProjects(projects, showResolutionDialog, waitResolution);
	}
	
	/**
	 * Checks  all configurations in the given project against valid toolchains. 
	 * If any of the configurations uses toolchain that is no longer available,
	 * call the UI provider to resolve the conflict.
	 * @param project Project to check.
	 * @param showResolutionDialog If true, invalid configurations are reported to the UI provider.
	 * @param waitResolution Passed on to UiProvider.reportInvalidConfigurations().
	 * @return False, if invalid configurations were found and not resolved. True in all other cases.
	 */
	public static boolean validateProject(IProject project, boolean showResolutionDialog, boolean waitResolution) {
		return validateProjects(new IProject[] {project}, showResolutionDialog, waitResolution);
	}
	
	/**
	 * Checks  all configurations in the given projects against valid toolchains. 
	 * If any of the configurations uses toolchain that is no longer available,
	 * call the UI provider to resolve the conflict.
	 * @param projects Projects to check.
	 * @param showResolutionDialog If true, invalid configurations are reported to the UI provider.
	 * @param waitResolution Passed on to UiProvider.reportInvalidConfigurations().
	 * @return False, if invalid configurations were found and not resolved. True in all other cases.
	 */	
	public static boolean validateProjects(IProject[] projects, boolean showResolutionDialog, boolean waitResolution) {
		
		final HashMap<IProject, ArrayList<IConfiguration>> invalidConfs = new HashMap<>();
		
		for(IProject p:projects) {
			// The set drops duplicate configurations. A project without managed build info
			// contributes none.
			final Set<IConfiguration> configs=new HashSet<IConfiguration>();
			final IManagedBuildInfo buildInfo=ManagedBuildManager.getBuildInfo(p);
			
			if(buildInfo!=null) {
				configs.addAll(Arrays.asList(buildInfo.getManagedProject().getConfigurations()));
			}

			for(IConfiguration conf:configs) {
				try {
					if(!isValidToolchain(conf)) {
						// Invalid configurations are grouped per project. Projects with none get
						// no entry, so an empty map means everything is valid.
						final ArrayList<IConfiguration> list = invalidConfs.getOrDefault(p, new ArrayList<IConfiguration>());
						list.add(conf);
						invalidConfs.put(p, list);
					}
				} catch (BuildException e) {
					// A configuration that throws is logged and counted as neither valid nor
					// invalid.
					MCULoggerPlugin.logException("com.st.stm32cube.ide.mcu.toolchain", e);
				}
			}
		}

		// check if something to fix
		if (invalidConfs.size()>0 && showResolutionDialog) {
			// With the dialog enabled, the UI provider's answer becomes the result. The base
			// UiProvider answers false.
			return ToolChainRegistry.getInstance().getUiProvider().reportInvalidConfigurations(invalidConfs, waitResolution);
		} else if (invalidConfs.size()>0) {
			return false;
		} else {
			return true;
		}
	}

}
