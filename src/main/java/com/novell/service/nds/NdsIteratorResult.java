package com.novell.service.nds;

import javax.naming.directory.Attributes;
import javax.naming.directory.SearchResult;

/**
 * One entry an NdsIterator gives: a search result that also carries the entry's object
 * information.
 */
public class NdsIteratorResult extends SearchResult
{
    /**
     * Stored as given. A null is accepted and returned unchanged by getNdsObjectInfo.
     */
    private NdsObjectInfo objectInfo;

    public NdsIteratorResult(String name, Object obj, Attributes attrs,
                             NdsObjectInfo objectInfo, boolean isRelative)
    {
        super(name, obj, attrs, isRelative);
        this.objectInfo = objectInfo;
    }

    public NdsObjectInfo getNdsObjectInfo()
    {
        return objectInfo;
    }
}
