// Stand-in for CDT managed build's ManagedBuildManager (the IDE's build model). It keeps the build model
// in memory: the host registers what it has, and the lookups answer from that.
package org.eclipse.cdt.managedbuilder.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.core.resources.IProject;

/**
 * Entry point to the managed build model of the workspace.
 */
public class ManagedBuildManager {

	private static final Map<IProject, IManagedBuildInfo> buildInfos = new ConcurrentHashMap<>();
	private static final Map<ICConfigurationDescription, IConfiguration> configurations = new ConcurrentHashMap<>();

	/**
	 * Host side: the project's managed build info.
	 */
	public static void registerBuildInfo(IProject project, IManagedBuildInfo info) {
		buildInfos.put(project, info);
	}

	/**
	 * Host side: the managed configuration behind a configuration description.
	 */
	public static void registerConfiguration(ICConfigurationDescription description, IConfiguration configuration) {
		configurations.put(description, configuration);
	}

	/**
	 * @return the registered configuration, or null
	 */
	public static IConfiguration getConfigurationForDescription(ICConfigurationDescription description) {
		return configurations.get(description);
	}

	/**
	 * @return the registered build info, or null
	 */
	public static IManagedBuildInfo getBuildInfo(IProject project) {
		return buildInfos.get(project);
	}
}
