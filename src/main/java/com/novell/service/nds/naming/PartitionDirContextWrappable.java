package com.novell.service.nds.naming;

import javax.naming.directory.DirContext;

/**
 * A partition context of the transport that local.PartitionDirContextWrapper wraps.
 */
public interface PartitionDirContextWrappable extends DirContext
{
}
