package com.syrorio.re.action;

/**
 * <P>The <i>Return As HTML Submit Button</i> action returns a Submit   
 * text input element to the response writer.</P>
 * 
 * @see          com.syrorio.re.action.ReturnAsHtmlButton
 */
public class ReturnAsHtmlSubmitButton extends ReturnAsHtmlButton {


//////////////////////////////////////////////////////////////////
//			IMPLEMENTATION OF abstract ReturnAsHtmlButton  		//
//////////////////////////////////////////////////////////////////

	public String getType() {return "SUBMIT";}
}
