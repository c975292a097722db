/*
 * Component definition contract exposing one string property, keyed by the constant Exception.
 */
package com.syrorio.wf.xf.ui.api;

import com.syrorio.wf.ui.api.EbiComponentDefinition;

public interface EbiExceptionNodeDefinition extends EbiComponentDefinition
{
	static final String EXCEPTION_PROPERTY  = "Exception";

	public String getExceptionProperty();
	public void setExceptionProperty(String strJNDIName);
}
