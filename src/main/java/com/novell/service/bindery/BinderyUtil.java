package com.novell.service.bindery;

/**
 * Bindery object types are 16-bit values that the server keeps high byte first.
 */
public class BinderyUtil
{
    /**
     * Swaps the two bytes of a 16-bit bindery object type (0x0001 <-> 0x0100); higher bits are
     * dropped.
     */
    public static int byteswapID(int id)
    {
        // For example, 0x12345 becomes 0x4523: the low byte 0x45 moves up and 0x23 moves down, and
        // the 1 above bit 15 is dropped.
        return ((id & 0xff) << 8) | ((id >> 8) & 0xff);
    }
}
