/*
 * Bundles a process run with its queue info and a client list, exposing them through getters only;
 * getClients returns the stored list itself, so callers can add clients to it.
 */
package com.syrorio.wf.core;

import java.util.List;
import java.util.Vector;

/**
 *
 * An implementation of the interface EbiWork
 *
 */
public class EboWork implements EbiWork {
    private EboProcessRun run;
    private EbiQueueInfo queueInfo;
    private List clients;

    public EboProcessRun getProcessRun() {
	return run;
    }

    public EbiQueueInfo getQueueInfo() {
	return queueInfo;
    }

    public List getClients() {
	return clients;
    }

    public EboWork(EboProcessRun run, EbiQueueInfo queueInfo) {
	// Starts with an empty Vector so this constructor never leaves the client list null.
	this(run, queueInfo, new Vector());
    }

    public EboWork(EboProcessRun run, EbiQueueInfo queueInfo, List clients) {
	this.run = run;
	this.queueInfo = queueInfo;
	this.clients = clients;
    }
}
