// Replacement for the sibling logger plug-in: logs through java.util.logging, one logger per plug-in id.
package com.st.stm32cube.common.logger;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logging for the MCU plug-ins.
 */
public class MCULoggerPlugin {

	public static void logException(String pluginId, Throwable exception) {
		Logger.getLogger(pluginId).log(Level.SEVERE, exception.getMessage(), exception);
	}

	public static void logInfoMessage(String pluginId, String message) {
		Logger.getLogger(pluginId).info(message);
	}

	public static void logErrorMessage(String pluginId, String message) {
		Logger.getLogger(pluginId).severe(message);
	}

	public static void logWarningMessage(String pluginId, String message) {
		Logger.getLogger(pluginId).warning(message);
	}
}
