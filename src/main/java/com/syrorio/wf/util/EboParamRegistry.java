/*
 * Reads, writes and removes scoped values on the whiteboard of a given context, keyed by strings,
 * and can clear the fixed set of keys listed in PARAMS in one call.
 */
package com.syrorio.wf.util;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.factory.EboFactory;

/**
 * Methods to manage scoped whiteboard params.
 */
public class EboParamRegistry {

    public static String C = "novl-regid";
    public static String S3_INST = "novl-inst";
    public static String CONTEXT = "com.novell.afw.ContextName";


    /**
     * removeAll clears exactly these keys, so a new key constant must be added here to be cleared
     * with them.
     */
    public static String[] PARAMS =
    {
        C,
        S3_INST,
        CONTEXT
    };

    public static void removeAll(EbiContext ctx)
    {
        for (int i = 0; i < PARAMS.length; i++)
        {
            removeValue(ctx, PARAMS[i]);
        }
    }

    /**
     * A key stored with a null value reports false, the same as an absent key.
     */
    public static boolean hasValueFor(EbiContext ctx, String key)
    {
        if (getValue(ctx, key) != null)
        {
            return true;
        }
        return false;
    }

    public static Object getValue(EbiContext ctx, String key)
    {
        return ctx.getEbiWhiteboard().getScopedValue(key);
    }

    public static void setValue(EbiContext ctx, String key, Object value)
    {
        ctx.getEbiWhiteboard().setScopedValue(key, value);
    }

    public static void removeValue(EbiContext ctx, String key)
    {
        ctx.getEbiWhiteboard().removeScopedValue(key);
    }

    private static void SOP(Object o)
    {
        System.out.println(o);
    }

    /**
     * Returns null, after printing the exception, when the context cannot be created or
     * configured.
     */
    private static EbiContext CTX()
    {
        try
        {
            EbiContext ctx = EboFactory.createEbiContext();
            ctx.setValue("com.novell.afw.ContextName", "Workflow");
            return ctx;
        }
        catch (Exception e)
        {
            System.out.println(e);
            return null;
        }

    }

}
