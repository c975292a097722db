/*
 * Keeps one Base64 codec and passes encode and decode calls straight through to it.
 */
package com.novell.xforms.xhtml.util;

import com.mindprod.base64.Base64;

public class EboBase64 {	
	Base64 base64=new Base64();
	
	public String encode(byte[] value) {
		return base64.encode(value);
	}
	
	public byte[] decode(String code) {
		return base64.decode(code);
	}
}
