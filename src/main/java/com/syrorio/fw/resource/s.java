/*
 * Prints messages with the prefix "dev : ", but only while the static flag on is true, and it
 * starts as false.
 */
package com.syrorio.fw.resource;

public class s
{
	static boolean on = false;
	
	static public void o(Object msg)
	{
		if (on)
		{
			System.out.println("dev : " + msg);	
		}
	}
}
