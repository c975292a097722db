package com.novell.service.nds.naming.local;

import com.novell.service.nds.naming.NdsEnvironment;
import com.novell.service.nds.naming.SchemaDirContextWrappable;

import java.io.Serializable;

import javax.naming.NamingException;

/**
 * The local wrapper of an attribute definition of the NDS schema.
 */
public class SchemaAttributeDirContext
	extends SchemaDirContext
	implements Serializable
{
	/**
	 * Parameter types must stay exactly these, because SchemaContextFactory finds this constructor
	 * by reflection with them.
	 */
	protected SchemaAttributeDirContext(
		SchemaDirContextWrappable adc,
		NdsEnvironment env) throws NamingException
	{
		super(adc, env);
	}
}
