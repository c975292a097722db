package com.syrorio.fw.api;

/**
 * Compares two objects: negative, zero or positive as the first is less than, equal to or
 * greater than the second.
 *
 * @see com.syrorio.fw.util.EboComparator
 */
public interface EbiComparator
{
    /**
     * Only the sign of the result carries meaning for callers.
     */
    public int compare( Object obj1, Object obj2 );
}
