/*
 * Contract for encoding a password, optionally together with a user name.
 */
package com.syrorio.re.util;

public interface EbiEncrypt {

	public String encode(String pwd);

	public String encode(String user, String pwd);

}
