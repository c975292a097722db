package com.syrorio.wf.xf.activity;

import com.syrorio.wf.activity.EbiProcessNode;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.exception.EboActivityException;

/**
 * EbiRenderableNode defines the interface for a workflow node that is stepped off workflow when it is invoked
 * and re-invoked only after the user request has processed by the page flow and an appropriate rendered page
 * is returned to the user to process.
 **/

public interface EbiRenderableNode extends EbiProcessNode{
	/**
	 * This method is called after the framework request has been fully processed.  It is typically used to 
	 * store the values from the request that are then used by other workflow nodes to make decisions about routing
	 * of the work item.
	 * 
	 * @param context
	 * @throws EboActivityException
	 */
	public abstract void onRequest(EbiContext context) throws EboActivityException;
	
	/**
	 * This method is called after all onRequest methods have been called on all nodes that are stepped
	 * off workflow during a request. It results from a render event in the framework and is typically used to 
	 * add information to the framework request object about how to render the next framework response to the user.     
	 * 
	 * @param context
	 * @throws EboActivityException
	 */
	
	public void onRender(EbiContext context) throws EboActivityException;
}
