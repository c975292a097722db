/*
 * Persistent form of a dispatch: its id, the message as a byte array, SQL timestamps for
 * expiration and creation, and its queue, registered as a framework element under EL_TYPE.
 */
package com.syrorio.wf.message;

import com.syrorio.fw.api.EbiFrameworkElement;

import java.sql.Timestamp;

public interface EbiDispatchInfo extends EbiFrameworkElement
{
    public static final String EL_TYPE =
        "com.syrorio.wf.message.EbiDispatchInfo";

    public String getDispatchID();

    /**
     * Takes no id; EboDispatchInfo generates one here when none is set.
     */
    void setDispatchID();

    public void setDispatchID(String uuid);

    public byte[] getMessage();

    public void setMessage(byte[] message);

    public Timestamp getExpiration();

    public void setExpiration(Timestamp timestamp);

    public Timestamp getCreation();

    public void setCreation(Timestamp timestamp);

    public String getQueue();

    public void setQueue(String queue);
}
