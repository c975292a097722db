/*
 * Encodes passwords through EboEnv.encryptPassword; the one-argument form passes a null user to
 * it.
 */
package com.syrorio.re.util;

import com.syrorio.re.core.EboEnv;

public class EboFwEncryption
	implements EbiEncrypt
{

	
	public EboFwEncryption()
	{
		super();	
	}
	
	
	public String encode(String pwd)
	{
		return encode(null, pwd);		
	}


	public String encode(String user, String pwd)
	{
		return EboEnv.encryptPassword(user, pwd);		
	}
	

}
