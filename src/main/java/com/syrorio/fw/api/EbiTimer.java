/*
 * Declares a timer registered by interval or date, cancellable, carrying a user object and event
 * time.
 */
package com.syrorio.fw.api;

import java.util.Date;

public abstract interface EbiTimer
{
    public void register(long interval, boolean singleShot);

    public void register(Date date);

    public void cancel();

    public Object getUserObject();

    public void setUserObject(Object ob);

    public long getEventTime();
}
