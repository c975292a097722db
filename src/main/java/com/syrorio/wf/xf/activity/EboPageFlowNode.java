/*
 * Pass-through node for a page flow step. Arrival goes straight to the base class, and process
 * forwards at once without doing any work of its own. so and br write trace lines prefixed with
 * the class name, with br writing a line of dashes. These helpers use getLog() rather than the
 * m_log field.
 */
package com.syrorio.wf.xf.activity;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.wf.activity.EbiProcessNode;
import com.syrorio.wf.activity.EboProcessNode;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.base.EbiProcess;
import com.syrorio.wf.exception.EboActivityException;
import com.syrorio.wf.factory.EboFactory;

import org.w3c.dom.Element;

public class EboPageFlowNode extends EboProcessNode implements EbiProcessNode {
    private static final String PAGEFLOW_PROP = "PageFlow";
    private static final String ME = "EboPageFlowNode ";
    private static final String DASHES = "------------------------";
    boolean keepActive = false;

    /**
     * Taken from the workflow log when the instance is created; so and br write through getLog()
     * instead.
     */
    private EbiLog m_log= EboFactory.getWorkflowLog() ;

    public synchronized void notifyArrive(EbiContext ctx) throws EboActivityException {
        super.notifyArrive(ctx);
    }

    protected void process(EbiContext ctx) throws EboActivityException {
        // No work is done at this step, and the flow moves on right after arrival.
        forward(ctx);
    }

    /**
     * Logs a separator line, used for readability of log messages.
     */
    private void br() {
        so(DASHES);
    }

    /**
    * Logs the given object, prefixed with this class name to show where it comes from.
    */
    private void so(Object obj) {
        if(getLog().isTrace()) {
            getLog().trace(ME + obj);
        }
    }

    public EboPageFlowNode() {
    }

    public EboPageFlowNode(Element defn, EbiProcess p) {
        super(defn, p);
    }
};
