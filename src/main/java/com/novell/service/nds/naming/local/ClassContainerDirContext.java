package com.novell.service.nds.naming.local;

import com.novell.service.nds.naming.NdsEnvironment;
import com.novell.service.nds.naming.SchemaDirContextWrappable;

import java.io.Serializable;

import javax.naming.NamingException;

/**
 * The local wrapper of the class definitions container of the NDS schema.
 */
public class ClassContainerDirContext
	extends SchemaDirContext
	implements Serializable
{
	/**
	 * All behaviour is SchemaDirContext's; only the class differs from
	 * AttributeContainerDirContext.
	 */
	protected ClassContainerDirContext(
		SchemaDirContextWrappable adc,
		NdsEnvironment env) throws NamingException
	{
		super(adc, env);
	}
}
