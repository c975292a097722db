package com.novell.service.nds.naming;

import javax.naming.directory.DirContext;

/**
 * An NDS object context of the transport that the local wrappers (local.NdsDirContext and its subclasses) wrap.
 */
public interface NdsDirContextWrappable extends DirContext
{
}
