package com.syrorio.wf.api;

import com.syrorio.wf.core.EbiComponent;
import com.syrorio.wf.exception.EboLinkException;

/**
 * Moves the process along a link; the overload with isWorkflow lets the caller say whether
 * workflow mode applies.
 */
public interface EbiNodeLink extends EbiComponent {
	public void forward(EbiContext context) throws EboLinkException;

	public void forward(EbiContext context, boolean isWorkflow) throws EboLinkException;
}
