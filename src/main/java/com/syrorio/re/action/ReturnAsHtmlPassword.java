package com.syrorio.re.action;

/**
 * <P>The <i>Return As HTML Password</i> action returns a Password   
 * text input element to the response writer.</P>
 * 
 * @see          com.syrorio.re.action.ReturnAsHtmlTextField
 */
public class ReturnAsHtmlPassword extends ReturnAsHtmlTextField {


//////////////////////////////////////////////////////////////////
//			IMPLEMENTATION OF abstract ReturnAsHtmlButton  		//
//////////////////////////////////////////////////////////////////

	public String getType() {return "PASSWORD";}

}
