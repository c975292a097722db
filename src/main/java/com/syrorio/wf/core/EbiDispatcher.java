/*
 * Moves workflow messages: an EbiDispatch is forwarded or cached, an EbiContext is dispatched, and
 * subscribe and resend take a property Map. Only cache declares a checked exception.
 */
package com.syrorio.wf.core;

import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.exception.EboMessageException;
import com.syrorio.wf.message.EbiDispatch;

import java.util.Map;

public interface EbiDispatcher {

    public void forward(EbiDispatch dispatch);

    public void dispatch(EbiContext context);

    public void resend(Map properties);

    public void cache(EbiDispatch dispatch) throws EboMessageException;

    public void unsubscribe();

    public void subscribe(Map properties);
}
