/*
 * Covers three Misc helpers: the console main, which relativizes path pairs read from System.in;
 * getLimitedString, which cuts at a line end; and condenseBytes undoing stretchBytes, in both Misc
 * and EboMisc.
 */
package com.syrorio.common.util;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import org.junit.Test;

/**
 * Misc's console main: pairs of paths read from the console, each printed made relative to the
 * second; "done" or the end of input ends it.
 */
public class MiscTest
{
    @Test
    public void mainPrintsEachPairRelativizedUntilTheInputEnds() throws Exception
    {
        // The console streams are swapped for byte streams and restored in finally, so later tests
        // get the real ones.
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try
        {
            // Four lines make two pairs, and no "done" follows, so main must stop at end of input.
            System.setIn(new ByteArrayInputStream("/a/b/c.txt\n/a/d/e\n/a/b/c.txt\n/a/b\n".getBytes()));
            System.setOut(new PrintStream(printed, true));
            Misc.main(new String[0]);
        }
        finally
        {
            System.setIn(in);
            System.setOut(out);
        }
        // Separators are turned into / so the expected strings also hold on Windows.
        String s = printed.toString().replace(File.separatorChar, '/');
        // From /a/d/e, two steps up reach /a, and b/c.txt follows.
        assertTrue(s, s.contains("relativizePath(/a/b/c.txt, /a/d/e) = ../../b/c.txt"));
        assertTrue(s, s.contains("relativizePath(/a/b/c.txt, /a/b) = c.txt"));
    }

    @Test
    public void aLimitedStringStopsAtAWindowsLineEnd()
    {
        // The cut falls at the \r\n, not at 50 characters, and ... marks it.
        assertEquals("first...", Misc.getLimitedString("first\r\nsecond", 50));
    }

    @Test
    public void condensingStretchedBytesRestoresThem()
    {
        byte[] bytes = { 0x1F, (byte)0xA0, (byte)0xCB };
        assertArrayEquals(bytes, Misc.condenseBytes(Misc.stretchBytes(bytes, bytes.length)));
        assertArrayEquals(bytes, com.syrorio.fw.util.EboMisc.condenseBytes(Misc.stretchBytes(bytes, bytes.length)));
    }
}
