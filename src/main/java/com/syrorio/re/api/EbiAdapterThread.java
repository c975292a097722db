package com.syrorio.re.api;

import java.util.Vector;

/**
 * An interface that specifies the requirements for a set of threads
 */
public interface EbiAdapterThread {

	/**
	 * Threads in a set share this protocol; setPool links a thread to the EbiAdapterThread
	 * managing it.
	 */
	public boolean shutDown();

	public void suspend();

	public void resume();

	public Vector Data();

	public boolean isThresholdExceeded();

	public int queueSize();

	public void setPool(EbiAdapterThread manager);

	public void removeThread(EbiAdapterThread th);
}
