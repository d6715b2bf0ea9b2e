package com.st.stm32cube.ide.mcu.toolchain.markers;

import org.eclipse.cdt.core.ProblemMarkerInfo;
import org.eclipse.core.resources.IResource;

/**
 * Toolchain marker, see {@link org.eclipse.core.resources.IMarker}
 *
 */
public class InvalidToolchainMarker extends ProblemMarkerInfo
{
	/** Marker's id**/
	public static final String MARKER_ID = "com.st.stm32cube.ide.mcu.toolchain.invalidToolchainMarker"; //$NON-NLS-1$

	/**
	 * Constructor.
	 * @param res A {@link IResource} associate to this marker
	 */
	public InvalidToolchainMarker(IResource res)
	{
		// Line 0 and a null variable name attach the problem to the resource as a whole.
		super(res, 0, "Invalid toolchain settings for " + res.getName(), 4, null); //$NON-NLS-1$
		// Replaces the default problem marker type, so these markers can be found by MARKER_ID.
		setType(MARKER_ID);
	}
}
