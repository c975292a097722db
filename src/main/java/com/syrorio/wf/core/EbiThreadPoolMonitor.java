/*
 * A single callback that is handed a Runnable task and returns nothing.
 */
package com.syrorio.wf.core;

public interface EbiThreadPoolMonitor {
    
    public void threadExecuted(Runnable task);
}
