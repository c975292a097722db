package com.syrorio.wf.xf.core;

import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.exception.EboActivityException;
import com.syrorio.wf.xf.api.EbiNodeProcessor;

/**
 * This class defines the base implementation of the extension mechanism for XPath Element nodes
 * 
 * @see com.syrorio.wf.xf.api.EbiNodeProcessor
 */
public class EboNodeProcessor implements EbiNodeProcessor
{

	/**
	 * Base implementation: nothing.
	 * 
	 * @param nodeid the ID of the XPath Element being processed
	 * @param context the EbiContext of the Web Activity being executed
	 * 
	 * @throws EboActivityException when an error occurs during operation
	 */
	public void pre_process(String nodeid, EbiContext context)
			throws EboActivityException
	{
		// Nothing is done before the node is processed.
		return;
	}

	/**
	 * Base implementation: nothing.
	 * 
	 * @param nodeid the ID of the XPath Element being processed
	 * @param context the EbiContext of the Web Activity being executed
	 * 
	 * @throws EboActivityException when an error occurs during operation
	 */
	public void post_process(String nodeid, EbiContext context)
			throws EboActivityException
	{
		// Nothing is done after the node is processed.
		return;
	}
}
