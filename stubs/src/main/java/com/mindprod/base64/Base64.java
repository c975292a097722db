/*
 * Stand-in for the mindprod Base64 codec, which no registry serves; it hands on to java.util.Base64.
 */
package com.mindprod.base64;

public class Base64 {
    public String encode(byte[] value) {
        return java.util.Base64.getEncoder().encodeToString(value);
    }

    public byte[] decode(String code) {
        return java.util.Base64.getMimeDecoder().decode(code);
    }
}
