package com.novell.service.nds.naming.local;

import com.novell.service.nds.naming.NdsEnvironment;
import com.novell.service.nds.naming.SchemaDirContextWrappable;

import java.io.Serializable;

import javax.naming.NamingException;

/**
 * The local wrapper of a class definition of the NDS schema.
 */
public class SchemaClassDirContext
	extends SchemaDirContext
	implements Serializable
{
	/**
	 * SchemaContextFactory looks up this exact (SchemaDirContextWrappable, NdsEnvironment)
	 * constructor by reflection.
	 */
	protected SchemaClassDirContext(
		SchemaDirContextWrappable adc,
		NdsEnvironment env) throws NamingException
	{
		super(adc, env);
	}
}
