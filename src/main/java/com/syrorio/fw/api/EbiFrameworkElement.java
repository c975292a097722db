package com.syrorio.fw.api;

import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.api.EbiElementMeta;

import java.sql.Timestamp;

/**
 * An element the persistence providers store: it has a UUID, its meta data, a memento of its
 * properties, a read-only flag and a last-modified stamp.
 *
 * @see com.syrorio.fw.persist.impl.EboFrameworkElement
 */
public interface EbiFrameworkElement extends EbiElement, Cloneable
{
    public String getElementUUID();

    public EbiElementMeta getElementMeta();

    /**
     * State is loaded from a memento and read back as one through getMemento.
     */
    public void initialize( EbiElementMemento m );

    public EbiElementMemento getMemento();

    public boolean isEqualTo( Object o );

    public boolean isReadOnly();

    /**
     * Read-only is switched on and off by two calls that take no arguments.
     */
    public void setReadOnly();

    public void resetReadOnly();

    public Timestamp getLastModified();

    /**
     * Takes no time argument, so the element sets its own last-modified stamp.
     */
    public void setLastModified();

    public String getLastModifiedBy();

    public void setLastModifiedBy( String user );
}
