package com.novell.service.nds;

/**
 * An NDS partition: the root of a subtree that is replicated as one.
 */
public interface NdsPartition
{
}
