package com.novell.service.nds.naming;

import javax.naming.NamingEnumeration;

/**
 * An enumeration of the transport whose elements the local wrappers wrap in turn.
 */
public interface NdsNamingEnumeratorWrappable extends NamingEnumeration
{
}
