/*
 * Native device calls on an int handle: close, flush, read, write, and getting or setting length
 * and position. Each returns an int code, with outputs in arrays.
 */
package com.novell.service.jncpv2r.cal;

public class DeviceAccessJNI
{

public native static int JDAClose(
         int deviceHandle);

public native static int JDAFlush(
         int deviceHandle);
         
public native static int JDAGetLength(
         int deviceHandle,
         int[] length);
         
public native static int JDAGetPosition(
         int deviceHandle,
         int[] position);
         
public native static int JDASetLength(
         int deviceHandle,
         int length);
         
public native static int JDASetPosition(
         int deviceHandle,
         int position,
         int positionFrom);
         
public native static int JDAWrite(
         int deviceHandle,
         byte[] buffer);
         
/**
 * retBuffer is an array of arrays so the callee can place a new byte array, sized to the data
 * read, in retBuffer[0].
 */
public native static int JDARead(
         int deviceHandle,
         int bufferSize,
         byte[][] retBuffer);

} // End DeviceAccessJNI class
