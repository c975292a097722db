/*
 * Returns passwords unchanged from both encode forms, ignoring any user name.
 */
package com.syrorio.re.util;

public class EboPlainText
	implements EbiEncrypt
{

	
	public EboPlainText()
	{
		super();	
	}
	

	public String encode(String user, String pwd)
	{
		return encode(pwd);		
	}


	public String encode(String pwd)
	{
		return pwd;		
	}


}
