/*
 * Bundles a process run, its queue entry and a raw list of clients.
 */
package com.syrorio.wf.core;

import java.util.List;

public interface EbiWork {

    public EboProcessRun getProcessRun();

    public EbiQueueInfo getQueueInfo();

    public List getClients();
}
