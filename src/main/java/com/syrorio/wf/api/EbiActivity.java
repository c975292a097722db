/*
 * Declares the lifecycle calls for an activity: invoke, timeout with an int argument, restart and
 * terminate.
 */
package com.syrorio.wf.api;

public interface EbiActivity {
	void invoke();

	void timeout(int n);

	void restart();

	void terminate();
}
