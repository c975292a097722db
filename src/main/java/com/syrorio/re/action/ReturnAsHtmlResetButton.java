package com.syrorio.re.action;

/**
 * <P>The <i>Return As HTML Reset Button</i> action returns a Reset   
 * text input element to the response writer.</P>
 * 
 * @see          com.syrorio.re.action.ReturnAsHtmlButton
 */
public class ReturnAsHtmlResetButton extends ReturnAsHtmlButton {


//////////////////////////////////////////////////////////////////
//			IMPLEMENTATION OF abstract ReturnAsHtmlButton  		//
//////////////////////////////////////////////////////////////////

	public String getType() {return "RESET";}
}
