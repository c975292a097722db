/*
 * Presents a NetWare file entry as a JNDI directory context whose attributes come from static
 * attribute value arrays and whose data streams are opened through the parent directory. The
 * constructor calls setupDirEntryStaticAttributeValues before any attribute access. The attribute
 * methods act on this entry only when the remaining name is empty; otherwise they pass the name on
 * with resolveNext. The openStream overloads turn a stream type into DataAccessableParameters and
 * funnel into the two overloads that take parameters.
 */
package com.novell.service.file.nw.naming;

import com.novell.java.io.DataAccessable;
import com.novell.java.io.RandomAccessNotSupportedException;
import com.novell.java.io.spi.DataAccessor;
import com.novell.service.file.nw.DataAccessableParameters;
import com.novell.service.file.nw.NetwareFile;
import com.novell.service.jncp.NSIException;
import com.novell.utility.naming.directory.NAttributes;
import com.novell.utility.naming.directory.StaticAttributeValue;
import com.sun.jndi.toolkit.ctx.Continuation;

import java.io.IOException;

import javax.naming.Name;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.AttributeModificationException;
import javax.naming.directory.Attributes;
import javax.naming.directory.ModificationItem;

/** 
 * Represents a File Directory Entry as an Object.
 */
public class FileDirContext extends DirEntryDirContext implements NetwareFile
{
	private DataAccessable streamOpener;
	private StaticAttributeValue attributeValues[] = null;

public FileDirContext(DirectoryDirContext fsParent, String name, FSEnvironment env) throws NamingException
{
	super(fsParent, name, env);

	// The parent directory opens the file's main streams, passing this entry's name.
	streamOpener = fsParent;
	try
	{
		setupDirEntryStaticAttributeValues();
	}
	catch( NSIException e )
	{
		// NSIException is not a NamingException, so it is wrapped as the root cause to fit the
		// constructor's throws clause.
		NamingException ne = new NamingException();
		ne.setRootCause( e );
		throw ne;
	}
}
protected Attributes c_getAttributes(Name name, String ids[], Continuation cont) throws NamingException 
{
	// A non-empty name refers to something beyond this entry, so it is resolved further and no
	// attributes are returned here.
	if ( !(name.isEmpty()) ) 
	{
		resolveNext(name, cont);
		return null;
	}

	NAttributes attrs = new NAttributes(true);
	addAttributes( attrs, ids, super.attributeValues);
	cont.setSuccess();
	return attrs;
}
protected void c_modifyAttributes(Name name, int mod_op, Attributes attrs, Continuation cont) throws NamingException 
{
	if ( name.isEmpty() ) 
	{
		NamingEnumeration attrList = attrs.getAll();
	
		if (attrList == null)
			return;
	
		while (attrList.hasMoreElements()) 
		{
			Attribute attr = (Attribute)attrList.next();
			// Attributes are applied one at a time; a failure stops the loop, and earlier
			// modifications are not rolled back.
			if (!modifyAttributes(attr, mod_op, super.attributeValues, name, cont))
			{
				cont.setError(this, name);
				throw cont.fillInException(new AttributeModificationException(attr.getID()));
			}
		}
		cont.setSuccess();
	}
	else 
	{
		resolveNext(name, cont);
	}
}
protected void c_modifyAttributes(Name name, ModificationItem mods[], Continuation cont) throws NamingException 
{
	if ( name.isEmpty() ) 
	{
		if (mods == null)
			return;
	
		AttributeModificationException e = null;
	
		Attribute attr = null;
		int modCount = mods.length;
		// i is declared outside the loop so the catch block knows which item failed.
		int i = 0;
	
		try 
		{
			for (; i < modCount; ++i) 
			{
				ModificationItem item = mods[i];
				attr = item.getAttribute();
					if (!modifyAttributes(attr, item.getModificationOp(), super.attributeValues, name, cont))
					{
						cont.setError(this, name);
						AttributeModificationException e2;
						e2 = new AttributeModificationException(attr.getID());
						throw cont.fillInException(e2);
					}
			}
		}
		catch (AttributeModificationException ame) 
		{
			e = new AttributeModificationException();
			// The failing item counts as unexecuted: with 5 mods and a failure at i = 2, unex
			// holds mods[2] to mods[4], three items.
			ModificationItem[] unex = new ModificationItem[modCount - i];
			for (int j = 0, k = i; k < modCount; j++, k++) 
			{
				unex[j] = mods[k];
			}
			e.setUnexecutedModifications(unex);
			cont.setError(this, name);
			throw cont.fillInException(e);
		}
		cont.setSuccess();
	}
	else 
	{
		resolveNext(name, cont);
	}
}
/**
 * Looks up the attribute value for the given attribute ID, first in this
 * context's own values and then in the inherited directory entry values.
 *
 * @param attrID String representing the attribute ID.
 *
 * @return AttributeValue if there is an attribute. Otherwise null.
 */
protected StaticAttributeValue getSubsAttributeValue(String attrID)
{
	StaticAttributeValue av;
	// This context's own values are checked before the inherited directory entry values, so a
	// match here takes precedence.
	av = getAttributeValue(attrID, attributeValues);
	if (av == null)
		av = getAttributeValue(attrID, super.attributeValues);
	return av;
}
public DataAccessor openStream(int streamType) throws IOException
{
	// Stream types 1, 2 and 3 map to the access modes of the same value.
	int access = 0;
	// Any type outside 1 to 3 fails with the type number as the message.
	if (streamType == 1)
		access = 1;
	else if (streamType == 2)
		access = 2;
	else if (streamType == 3)
		access = 3;
	else 
		throw new IOException( Integer.toString( streamType ) );
	return openStream(streamType,
		new DataAccessableParameters( access, -1 ));
}
public DataAccessor openStream(int streamType, Object curParms) throws IOException
{
	// Main streams are opened by the parent, using this file's name.
	return streamOpener.openStream(getName(), streamType, curParms);
}
public DataAccessor openStream(String name, int streamType) throws IOException
{
	// Subordinate streams support only stream types 1 and 2; type 3 is random access.
	int access = 0;
	// Type 3 gets its own exception, matching supportsSubordinateRandomAccess returning false.
	if (streamType == 1)
		access = 1;
	else if (streamType == 2)
		access = 2;
	else if (streamType == 3)
		throw new RandomAccessNotSupportedException();
	else 
		throw new IOException( Integer.toString( streamType ) );
	return openStream(name, streamType,
		new DataAccessableParameters( access, 255 ));
}
/**
 * checkParameters receives the stream name and this entry's name space, and its result is the name
 * passed to the superclass open.
 */
public DataAccessor openStream(String streamName, int streamType, Object curParms) throws IOException
{
		// Validate the stream parameters before opening.

	DataAccessor rc = super.openStream(((DataAccessableParameters) curParms).checkParameters(streamName, 
		getNameSpace()), streamType, curParms);
	// A null accessor is turned into an IOException, so callers never receive null.
	if ( rc != null )
		return rc;
	else
		throw new IOException();
}
public boolean supportsInputStream()
{
	return true;
}
public boolean supportsOutputStream()
{
	return true;
}
public boolean supportsRandomAccess()
{
	return true;
}
public boolean supportsSubordinateInputStream()
{
	return true;
}
public boolean supportsSubordinateOutputStream()
{
	return true;
}
public boolean supportsSubordinateRandomAccess()
{
	return false;
}
}
