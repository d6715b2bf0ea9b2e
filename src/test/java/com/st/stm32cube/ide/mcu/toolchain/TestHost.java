package com.st.stm32cube.ide.mcu.toolchain;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.eclipse.core.resources.ResourcesPlugin;

import com.st.stm32cube.ide.mcu.toolchain.example.Example;

/**
 * The example's host, with what the tests add before the toolchain registry is first read: a provider
 * whose class cannot be created, org.eclipse.core.resources' plugin.xml, and a record of the plug-in's log.
 */
public final class TestHost {

	public static final List<LogRecord> LOG = new CopyOnWriteArrayList<>();
	private static final Logger LOGGER = Logger.getLogger("com.st.stm32cube.ide.mcu.toolchain");
	private static boolean started;

	public static synchronized void start() throws Exception {
		if (started) {
			return;
		}
		started = true;
		Example.startHost();
		LOGGER.setUseParentHandlers(false);
		LOGGER.addHandler(new Handler() {
			public void publish(LogRecord record) {
				LOG.add(record);
			}

			public void flush() {
			}

			public void close() {
			}
		});
		Example.contribute(new ByteArrayInputStream("""
				<plugin><extension point="com.st.stm32cube.ide.mcu.toolchain.provider">
				<ToolChainInfoProvider class="com.example.Missing"/></extension></plugin>""".getBytes(UTF_8)), "com.example.broken");
		Example.contribute(Example.pluginXml(ResourcesPlugin.class), "org.eclipse.core.resources");
	}
}
