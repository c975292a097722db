package com.syrorio.fw.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The framework's edit buffer: "%n%" markers replaced by the values of an array.
 */
public class EboEditBufferTest
{
    @Test
    public void markerWithoutAValueIsRemoved()
    {
        EboEditBuffer buffer = new EboEditBuffer("id=%0%, name=%1%");
        buffer.translateBufferEx(new Object[] { Integer.valueOf(7) });
        assertEquals("id=7, name=", buffer.toString());
        assertEquals("id=7, name=", com.syrorio.common.util.StringMisc.translateStringEx("id=%0%, name=%1%", new Object[] { Integer.valueOf(7) }));
    }
}
