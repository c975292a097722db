package com.syrorio.wf.message;

import com.syrorio.wf.exception.EbiException;

/**
 * Contract for sending a workflow exception as a message, optionally with a subject.
 */
public interface EbiExceptionDispatcher {
	public void dispatch(EbiException exp, String subject);

	public void dispatch(EbiException exp);
}
