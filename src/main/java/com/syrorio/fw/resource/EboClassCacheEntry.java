package com.syrorio.fw.resource;

/** @exclude
  * EboClassCacheEntry is a cache entry stored in class cache.
  */
public class EboClassCacheEntry {

    //=======
    // Fields
    //=======

    protected Class m_class;
    /**
     * Holds the last-modified time of the cached class, so a caller can compare it with the
     * source's current time and tell whether the entry is stale.
     */
    protected long  m_timeStamp;


    //======================
    // Public methods
    //======================

    /**
     *  Get class object from the cache's entry.
     */
    public Class getClassEntry() {

        return m_class;
    }

	/**
     *  Set class object of the cache's entry.
     */
    public void setClassEntry(Class claz) {

        m_class = claz;
    }

	/**
     *  Get timeStamp indicating when the class refered by the entry was last modified.
     */
    public long getTimeStamp() {

        return m_timeStamp;
    }

	/**
     *  Set timeStamp indicating when the class refered by the entry was last modified.
     */
    public void setTimeStamp(long timeStamp) {

        m_timeStamp = timeStamp;
    }


    //=======================
    // Constructor
    //=======================

    /**
     * Constructor
     */
    public EboClassCacheEntry(Class claz, long timeStamp) {

         // The class and timestamp are set together, so a new entry always pairs a class with its
         // own modification time.
         m_class = claz;
         m_timeStamp = timeStamp;
    }
}
