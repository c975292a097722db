package com.novell.service.jncpv2r.net;

import java.io.Serializable;

/**
 * Receives one field of a partition's extended information (NWDSGetPartitionExtInfo): a String
 * for names, an IntegerBuffer for numbers.
 */
public class NetPartitionExtInfo implements Serializable
{
    /**
     * Whatever object was last set; null until setValue is called.
     */
    private Object value;

    public Object getValue()
    {
        return value;
    }

    public void setValue(Object value)
    {
        this.value = value;
    }
}
