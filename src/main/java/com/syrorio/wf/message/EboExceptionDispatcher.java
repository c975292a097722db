/*
 * Turns a workflow exception into a dispatch whose payload is the exception, and sends it to the
 * exception queue through the messaging service obtained once at construction.
 */
package com.syrorio.wf.message;

import com.syrorio.wf.exception.EbiException;

/**
 * If getting the messaging service fails in the constructor, it throws IllegalStateException
 * carrying the cause.
 */
public class EboExceptionDispatcher implements EbiExceptionDispatcher {
	private static String EXCEPTION_QUEUE = "ExceptionMsgQueue";
	private EbiWorkflowMessagingService msgSvc = null;

	public EboExceptionDispatcher() {
		try {
			msgSvc = EboWorkflowMessagingService.getInstance();
		} catch (EboMessageException e) {
			throw new IllegalStateException("Unable to obtain workflow messaging service", e);
		}
	}

	public void dispatch(EbiException exp) {
		dispatch(exp, null);
	}

	/**
	 * Headers mark the message with tx=exception and, when given, a subject. A failed send is
	 * dropped and never reaches the caller.
	 */
	public void dispatch(EbiException exp, String msg) {
		EbiDispatch ebiDispatch = new EboDispatch(exp);
		if (msg != null)
			ebiDispatch.addHeader("subject", msg);
		ebiDispatch.addHeader("tx", "exception");
		ebiDispatch.setQueue(EXCEPTION_QUEUE);
		try {
			msgSvc.sendMessage(ebiDispatch);
		} catch (EboMessageException e) {
		}
	}
}
