package com.novell.service.nds.naming;

import javax.naming.directory.DirContext;

/**
 * A schema context of the transport that local.SchemaDirContext wraps.
 */
public interface SchemaDirContextWrappable extends DirContext
{
}
