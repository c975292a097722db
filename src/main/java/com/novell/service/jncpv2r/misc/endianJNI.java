/*
 * Native helper building a String from a byte array at an index.
 */
package com.novell.service.jncpv2r.misc;

public class endianJNI
{
 public final static native String   getString(byte[] array, int index_in);
}
