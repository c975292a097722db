package com.syrorio.fw.cachemgr.coordinator.server;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The ordered shutdown: the service reports completion from a thread of its own while
 * overseeShutdown is still in the service's shutdown().
 */
public class EboNtSvcShutdownCtrlTest
{
    @Test
    public void completionReportedDuringShutdownEndsBothThreads() throws Exception
    {
        Thread[] notifier = new Thread[1];
        EboNtSvcShutdownCtrl[] ctrl = new EboNtSvcShutdownCtrl[1];
        ctrl[0] = new EboNtSvcShutdownCtrl(() -> {
            notifier[0] = new Thread(ctrl[0]::notifyShutdownComplete);
            notifier[0].start();
            while (notifier[0].getState() != Thread.State.BLOCKED)
                Thread.yield();
        });
        ctrl[0].overseeShutdown();
        notifier[0].join(5000);
        assertFalse(notifier[0].isAlive());
    }
}
