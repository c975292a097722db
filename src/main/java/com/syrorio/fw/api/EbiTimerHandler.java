/*
 * Declares the callback that receives the EbiTimer whose time has expired.
 */
package com.syrorio.fw.api;

public abstract interface EbiTimerHandler
{
    public void timeExpired(EbiTimer timer);
}
