package com.novell.service.nds.naming.local;

import com.novell.service.nds.naming.NdsEnvironment;
import com.novell.service.nds.naming.SchemaDirContextWrappable;

import java.io.Serializable;

import javax.naming.NamingException;

/**
 * The local wrapper of a syntax definition of the NDS schema.
 */
public class SchemaSyntaxDirContext
	extends SchemaDirContext
	implements Serializable
{
	protected SchemaSyntaxDirContext(
		SchemaDirContextWrappable adc,
		NdsEnvironment env) throws NamingException
	{
		super(adc, env);
	}
}
