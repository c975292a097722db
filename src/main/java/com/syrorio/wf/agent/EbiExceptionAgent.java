/*
 * Declares a message listener type that takes each incoming dispatch through onMessage.
 */
package com.syrorio.wf.agent;

import com.syrorio.wf.message.EbiDispatch;
import com.syrorio.wf.message.EbiMessageListener;

public interface EbiExceptionAgent extends EbiMessageListener {
	public void onMessage(EbiDispatch dispatch);
}
