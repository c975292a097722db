package com.syrorio.fw.util;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * URL escaping of names (page names, component IDs) that go into portal URLs and come back as
 * tokens: each character that must be escaped becomes %XX for every byte of its encoding.
 */
public class EboEncodeHelper
{
    private static final String RESERVED = ";/?:@&=+$,#%\"<>";

    /**
     * @param s the text to escape
     * @param encoding the character encoding of the escaped bytes
     * @param plusForSpace a space becomes '+' (else %20)
     * @param escapeReserved URL-reserved characters (such as '/', '?', '&amp;', '%') are escaped
     * @param escapeNonAscii characters outside printable ASCII are escaped
     */
    public static String escape(String s, String encoding, boolean plusForSpace,
                                boolean escapeReserved, boolean escapeNonAscii)
        throws UnsupportedEncodingException
    {
        if (s == null)
            return null;
        "".getBytes(encoding);
        StringBuffer out = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            boolean escapeIt;
            if (c == ' ')
            {
                if (plusForSpace)
                {
                    out.append('+');
                    continue;
                }
                escapeIt = true;
            }
            else if (c < 0x20 || c > 0x7e)
                escapeIt = escapeNonAscii || c < 0x20 || c == 0x7f;
            else
                escapeIt = escapeReserved && RESERVED.indexOf(c) != -1;
            if (!escapeIt)
            {
                out.append(c);
                continue;
            }
            // A high surrogate is encoded together with the next char so a pair yields the bytes
            // of one code point; a trailing lone one is encoded alone.
            int end = (Character.isHighSurrogate(c) && i + 1 < s.length()) ? i + 2 : i + 1;
            byte[] b = s.substring(i, end).getBytes(encoding);
            for (int k = 0; k < b.length; k++)
            {
                // Masking with 0xf copes with negative bytes, e.g. byte -61 (0xC3) gives "%C3".
                out.append('%').append(Character.toUpperCase(Character.forDigit((b[k] >> 4) & 0xf, 16)))
                   .append(Character.toUpperCase(Character.forDigit(b[k] & 0xf, 16)));
            }
            // Skips the second char of a surrogate pair already encoded.
            i = end - 1;
        }
        return out.toString();
    }

    /**
     * Reverses escape for UTF-8 text: %XX sequences become their bytes, '+' a space.
     */
    public static String unescape(String s)
    {
        if (s == null)
            return null;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            // A '%' not followed by two hex digits is kept as a literal character.
            if (c == '%' && i + 2 < s.length() && Character.digit(s.charAt(i + 1), 16) >= 0
                && Character.digit(s.charAt(i + 2), 16) >= 0)
            {
                bytes.write(Character.digit(s.charAt(i + 1), 16) * 16 + Character.digit(s.charAt(i + 2), 16));
                i += 2;
            }
            else if (c == '+')
                bytes.write(' ');
            else
            {
                byte[] b = String.valueOf(c).getBytes(java.nio.charset.StandardCharsets.UTF_8);
                bytes.write(b, 0, b.length);
            }
        }
        // The bytes are always read as UTF-8, so text escaped with another encoding does not come
        // back unchanged.
        return new String(bytes.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
    }
}
