package com.syrorio.rt.util;

/**
 * Facts about the Java VM the runtime runs in.
 */
public class AGC
{
    /**
     * True in the Microsoft VM, whose native methods take the RNI library instead of JNI.
     */
    public static final boolean isMSVM = String.valueOf( System.getProperty( "java.vendor" ) ).startsWith( "Microsoft" );
}
