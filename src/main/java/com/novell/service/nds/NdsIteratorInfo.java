/*
 * Reports two boolean properties of an iterator: positionable and scalable.
 */
package com.novell.service.nds;

/**
 * NDS Iterator Interface
 */
public interface NdsIteratorInfo
{
    public boolean isPositionable();
    public boolean isScalable();
}
