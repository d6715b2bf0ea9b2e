/*
 * Checks that a marker built for a resource carries its description and severity, and that its
 * type is declared as a persistent problem marker. The declaration is only visible once the test
 * host has contributed the plug-in's plugin.xml and org.eclipse.core.resources' own.
 */
package com.st.stm32cube.ide.mcu.toolchain.markers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import org.eclipse.core.internal.resources.MarkerTypeDefinitionCache;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.junit.jupiter.api.Test;

import com.st.stm32cube.ide.mcu.toolchain.TestHost;

class InvalidToolchainMarkerTest {

	@Test
	void marksAResourceWithAProblemMarkerOfItsOwnType() throws Exception {
		final IResource project = mock(IResource.class);
		when(project.getName()).thenReturn("blinky");
		final InvalidToolchainMarker marker = new InvalidToolchainMarker(project);
		assertEquals("Invalid toolchain settings for blinky", marker.description);
		assertEquals(4, marker.severity);
		assertEquals(InvalidToolchainMarker.MARKER_ID, marker.getType());

		// Must come before the cache is built, since the cache takes its marker types from the
		// extension registry that this starts.
		TestHost.start();
		final MarkerTypeDefinitionCache markerTypes = new MarkerTypeDefinitionCache();
		assertTrue(markerTypes.isSubtype(InvalidToolchainMarker.MARKER_ID, IMarker.PROBLEM));
		assertTrue(markerTypes.isPersistent(InvalidToolchainMarker.MARKER_ID));
	}
}
