package com.syrorio.wf.api;

import com.syrorio.wf.exception.EboLinkException;

public interface EbiLink extends EbiNodeLink {
	/**
	 * Evaluated before forward to decide whether this link should be taken.
	 */
	public boolean canForward(EbiContext context) throws EboLinkException;

	/**
	 * Used to order candidate links; isDefault marks the fallback link.
	 */
	public int getPrecedence();

	public boolean isDefault();
}
