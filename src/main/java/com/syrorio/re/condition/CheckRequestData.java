package com.syrorio.re.condition;

import com.syrorio.re.api.EbiCondition;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.exception.EboConditionException;
import com.syrorio.re.util.EboResourceBundle;

/**
 * This Ebi disables Ebcs based on the value of a request parameter.
 * @see	com.syrorio.re.api.EbiCondition
 * @see	com.syrorio.re.api.EbiContext
 */
public class CheckRequestData 
	extends Condition 
	implements EbiCondition{

	EboResourceBundle bundle;

	public CheckRequestData(){
		super();
		bundle = EboResourceBundle.getBundle(	EboConstant.CA_BUNDLE,
												getClass().getClassLoader());
	}
	
	public String key;
	public String value;
	public Compare comparable;
	
	/**
	 * Set the comparable used for this condition
	 * @param comparable	Compare
	 * @see #getCondition
	 */
	public void setCondition(Compare comparable){
		this.comparable = comparable;
	}
	/**
	 * Get the comparable that is used in this condition
	 */
	public Compare getCondition(){
		return comparable;
	}
	/**
	 * Set the key that is used to identify the value within
	 * the request object.
	 * @param key	String key value
	 * @see #getKey
	 */
	public void setKey(String key){
		this.key = key;
	}
	/**
	 *  Returns the key value.
	 */
	public String getKey(){
		return key;
	}
	/**
	 * Set the value used for comparison
	 * @param value	String
	 * @see #getValue
	 */
	public void setValue(String value){
		this.value = value;
	}
	/**
	 * Returns the value used for comparison.
	 */
	public String getValue(){
		return value;
	}
	/**
	 * Returns a boolean whenever the value contained in key compares 
	 * (using the comparision set in "this.comparable") in the Context,
	 * and the value set for the attribute "value" of this Ebi.
	 * @param ctx EbiContext holds the request, response and EboContext objects.
	 * @exception com.syrorio.re.exception.EboConditionException	On error.
	 * @see		com.syrorio.re.api.EbiContext
	 */	
	public boolean doCondition(EbiContext ctx)
		throws EboConditionException{
			
		// The context passed in must also be a com.syrorio.fw.api.EbiContext, or this cast throws
		// ClassCastException.
		com.syrorio.fw.api.EbiContext ftx =
			(com.syrorio.fw.api.EbiContext)ctx;
		
		// If the request has no parameter by this key, requestvalue is null and is still passed on
		// to the comparison.
		String requestvalue = ftx.getEbiRequest().getParameter(getKey());
		
		// A condition with no comparable set throws NullPointerException here.
		return getCondition().compare(requestvalue,getValue());

	}

	public String toString(){
		
		StringBuffer sb = new StringBuffer();
		sb.append("Request parameter ");
		sb.append(getKey());
		sb.append(" ");
		sb.append(getCondition());
		sb.append(" ");
		sb.append(getValue());
		return (sb.toString());

	}
	
}
