package com.syrorio.fw.api;

import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

import java.util.Map;

/**
 * A session groups requests from the same client together internally.
 * An instance of an <code>EbiSession</code> is returned by an implementation
 * of an <code>EbiSessionManager</code>.
 *
 */
public interface EbiSession extends EbiCacheHolder
{
    /**
     * LOCALE and SESSION_CACHE_HOLDER are key names for values stored in the session.
     */
    static public final String LOCALE="LOCALE";
    static public final String SESSION_CACHE_HOLDER="SESSION_CACHE_HOLDER";
    public String getSessionID();

    public void logoff(EbiContext context) throws EboUnrecoverableSystemException, EboSecurityException;

    public Object getValue(String name);

    public void setValue(String name, Object value);

    public void removeValue(String name);

    /**
     * These overloads store a value under an identifier within a named scope, apart from the
     * single-key forms.
     */
    public Object getValue(String identifier, String scope);

    public void setValue(String identifier, String scope, Object value);

    public void removeValue(String identifier, String scope);

    public Map getCachedValues();

    /**
     * close and destroy are separate steps in the session's lifecycle.
     */
    public void close();

    public void destroy();
}
