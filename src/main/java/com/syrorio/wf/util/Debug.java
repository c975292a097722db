/*
 * Builds one-line debug strings from a caller, text, method or exception, and prints them to
 * standard output through the dump methods, each of which prints what the matching message
 * overload returns. Also builds runs of tabs and multi-line argument listings.
 */
package com.syrorio.wf.util;

import java.lang.reflect.Method;

/**
 * Utility to format object data for debug output
 */
public class Debug {

    private static final String ME = "Debug";

    public static String message(String text) {
        return (new StringBuffer()).append(" static class text => ").append(
                text).toString();
    }

    public static String message(Object caller, Method method) {
        return (new StringBuffer()).append(caller).append(" calling => ")
                .append(method).toString();
    }

    public static String message(Object caller, String text) {
        return (new StringBuffer()).append(caller).append(" text => ").append(
                text).toString();
    }

    public static String message(Object caller, String text, Exception e) {
        return (new StringBuffer()).append(caller).append(" : ").append(text)
                .append(" Exception =>").append(e).toString();
    }

    public static void dump(String text) {
        System.out.println(message(text));

    }

    public static void dump(Object caller, Method method) {
        System.out.println(message(caller, method));
    }

    public static void dump(Object caller, String text) {
        System.out.println(message(caller, text));
    }

    public static void dump(Object caller, String text, Exception e) {
        System.out.println(message(caller, text, e));
    }

    /**
     * Returns tabs copies of a tab character; zero or a negative count gives an empty string.
     */
    public static String fillTabs(int tabs) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < tabs; i++)
            sb.append("\t");
        return sb.toString();
    }

    /**
     * The caller argument does not appear in the result. For methodName "run" and args {"a", 7}
     * the result is "Calling=>run(", then a line "\t[0] a", a line "\t[1] 7", and a closing line
     * ")"; args must not be null.
     */
    public static String expand(Object caller, String methodName, Object args[]) {
        String outstring = (new StringBuffer()).append("Calling=>").append(
                methodName).append("(").toString();
        for (int i = 0; i < args.length; i++)
            outstring = (new StringBuffer()).append(outstring).append("\n\t[")
                    .append(i).append("] ").append(args[i]).toString();

        outstring = (new StringBuffer()).append(outstring).append("\n)")
                .toString();
        return outstring;
    }
}
