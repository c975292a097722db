package com.syrorio.re.manager;

import com.syrorio.fw.persist.api.EbiKey;

import java.util.Vector;

/**
 * The rules engine Persistence Manager API. Each manager is registered as a service under its
 * interface name (getManagerName) and looked up through the factory by that name.
 */
public interface EbiPersistenceManager
{
    /**
     * Must equal the interface name the manager is registered under, since EboPersistHelper looks
     * managers up by that exact string.
     */
    public String getManagerName();

    public Vector loadAll();
    public Vector loadAll(boolean loadObject);
    public Vector loadMultiple(EbiKey eboKey);
    public Vector loadMultiple(EbiKey eboKey, boolean loadObject);

    public Vector listAll();
    public Vector listMultiple(EbiKey eboKey);

    public Object load(String objectName);
    public Object load(String objectName, boolean loadObject);

    public boolean flush(String objectName);
    public boolean flushMultiple(EbiKey eboKey);
    public boolean flushAll();
}
