/*
 * Native call that runs finalize on an object, propagating any Throwable.
 */
package com.novell.service.jncpv2r.misc;

public final class finalizerJNI
{
  public static native void invokeFinalizeMethod(Object object_in) throws Throwable;
}
