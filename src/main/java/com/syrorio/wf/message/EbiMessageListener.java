package com.syrorio.wf.message;

/**
 * Callback that setQueueSubscriber registers for a queue to receive dispatches.
 */
public interface EbiMessageListener  {
    void onMessage(EbiDispatch dispatch);
}
