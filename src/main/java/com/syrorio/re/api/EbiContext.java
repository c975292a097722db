/*
 * Declares the rule engine's per-request context, extending the framework request context with
 * writer access, adapter selection and type checks, logging flags, pipeline and URL state, rule
 * firing and string merging. Actions, conditions and validation steps all receive this same
 * context, so they share state through it.
 */
package com.syrorio.re.api;

import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.re.core.EboRule;
import com.syrorio.re.exception.EboValidateException;

import java.io.Writer;

 /**
  * Interface that sets the required funtionality to
  * implement the rule engines context.
  */
  
public interface EbiContext extends EbiRequestContext {

	public boolean hasWriter();
	public Writer getWriter();
	public void incrementProcessedCounter();
   
 	public void setUserID(String userID);
    public EboRule getRule();

	public void setRuleID(String ruleID);

	public void setURLString(String aString);

	public EbiContext fireRule(String id);
	public EbiContext fireTemporaryRule(String id);

	public EbiAdapter getAdapter();
	public int getAdapterType();
	public boolean getLog();

	public String getPipelineID();

	public String getURLString();

	public int getResponseType();

	public boolean isBrowserAdapter();

	/**
	 * EboActionMacro checks isLog before printing each action line to the engine log.
	 */
	public boolean isLog();
	public boolean isFilterAdapter();
	public boolean isServerAdapter();

	public String merge(String s);
	public String mergeEncoded(String s);
	
	public void setAdapter(EbiAdapter adapter);
	public void setLog(boolean log);

	public void setPipelineID(String pipelineID);

	public void setResponseType(int responseType);

	public void validate() throws EboValidateException;
	public void validate(String pipelineID) throws EboValidateException;

}
