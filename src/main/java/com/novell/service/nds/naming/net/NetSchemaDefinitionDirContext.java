/*
 * Base for leaf schema definition contexts that are addressed by their full name. Only the empty
 * name resolves, to the context itself. Binding, creating, destroying, renaming and rebinding are
 * all rejected with OperationNotSupportedException, and listing returns an empty enumeration.
 * Attribute modification is the one write allowed. Each ModificationItem is applied alone, in
 * order, through a_modifyAttributes on this context. When one fails with
 * AttributeModificationException, the failed item and every later one are reported as unexecuted.
 */
package com.novell.service.nds.naming.net;

import com.novell.utility.naming.EmptyNamingEnumerator;
import com.sun.jndi.toolkit.ctx.Continuation;
import com.sun.jndi.toolkit.ctx.HeadTail;

import java.util.Vector;

import javax.naming.Context;
import javax.naming.InvalidNameException;
import javax.naming.Name;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.AttributeModificationException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;

/**
    This abstract class is being used as the base class for all DirContexts which need the full path as
    the name.
    
    @see com.novell.service.nds.naming.net.NetSchemaDirContext
*/

public abstract class NetSchemaDefinitionDirContext extends NetSchemaDirContext
{
	protected NetSchemaDefinitionDirContext(String fullName, String head, NetEnvironment env)
	throws NamingException
	{
		super(fullName, head, env);
	}

	protected HeadTail p_resolveIntermediate(Name name, Continuation cont)
	throws NamingException
	{
		// An empty name resolves to this context, with the same empty name used as both head and
		// tail. Any other name gives InvalidNameException.
		if (name.size() == 0)
		{
			HeadTail	ht;
			int		depth = 2;
			ht = new HeadTail(name, name, depth);
			cont.setSuccess();
			return ht;
		}
		else 
		{
			InvalidNameException	ine = new InvalidNameException();
			cont.setError(this, name);
			throw cont.fillInException(ine);
		}
	}

	protected void schema_bind(String name, Object obj, Continuation cont)
	throws NamingException
	{
		cont.setError(this, name);
		throw cont.fillInException(new OperationNotSupportedException());
	}

	protected void schema_bind(String name, Object obj, Attributes attrs, Continuation cont)
	throws NamingException
	{
		cont.setError(this, name);
		throw cont.fillInException(new OperationNotSupportedException());
	}

	protected Context schema_createSubcontext(String name, Continuation cont)
	throws NamingException
	{
		cont.setError(this, name);
		throw cont.fillInException(new OperationNotSupportedException());
	}

	protected DirContext schema_createSubcontext(String name, Attributes attrs, Continuation cont)
	throws NamingException
	{
		cont.setError(this, name);
		throw cont.fillInException(new OperationNotSupportedException());
	}

	protected void schema_destroySubcontext(String name, Continuation cont)
	throws NamingException
	{
		cont.setError(this, name);
		throw cont.fillInException(new OperationNotSupportedException());
	}

	/**
	 * This context has no children, so listing succeeds with an empty enumeration.
	 */
	protected NamingEnumeration schema_list(Continuation cont)
	throws NamingException
	{
		cont.setSuccess();
		return new EmptyNamingEnumerator();
	}

	protected NamingEnumeration schema_listBindings(Continuation cont)
	throws NamingException
	{
		cont.setSuccess();
		return new EmptyNamingEnumerator();
	}

	protected void schema_modifyAttributes(ModificationItem mods[], Continuation cont)
	throws NamingException
	{
		ModificationItem	curMod = null;
		int			i = 0;
		try
		{
			for (i = 0; i < mods.length; i++)
			{
				curMod = mods[i];
				Attributes addAttrs;
				// Each modification gets its own case-insensitive attribute set, so items are
				// applied one at a time.
				addAttrs = new BasicAttributes(true);
				addAttrs.put(curMod.getAttribute());
				a_modifyAttributes("", curMod.getModificationOp(), addAttrs, cont);
			}
		}
		catch(AttributeModificationException e)
		{
			// Items before the failing one stay applied. For example, with four mods and the third
			// failing (i = 2), mods[2] and mods[3] are reported, giving an array of length 2.
			// Other NamingExceptions are not caught here, so they propagate with no unexecuted
			// list.
			Vector	errMods = new Vector();
			AttributeModificationException	ame = new AttributeModificationException();
		
			errMods.addElement(new ModificationItem(
				curMod.getModificationOp(),
				curMod.getAttribute()));
			
			// the failed modification is already listed; continue with the rest
			for (i++; i < mods.length; i++)
				errMods.addElement(new ModificationItem(
					mods[i].getModificationOp(),
					mods[i].getAttribute()));
						
			int s = errMods.size();
			ModificationItem eMods[] = new ModificationItem[s];
			for (i = 0; i < s; i++)
				eMods[i] = (ModificationItem)errMods.elementAt(i);
				
			ame.setUnexecutedModifications(eMods);
			// The error is attached to this context itself, since the modifications apply to it
			// rather than to a named child.
			cont.setError(this, "");
			throw cont.fillInException(ame);
		}
	}

	protected void schema_rebind(String name, Object obj, Continuation cont)
	throws NamingException
	{
		cont.setError(this, name);
		throw cont.fillInException(new OperationNotSupportedException());
	}

	protected void schema_rebind(String name, Object obj, Attributes attrs, Continuation cont)
	throws NamingException
	{
		cont.setError(this, name);
		throw cont.fillInException(new OperationNotSupportedException());
	}

	protected void schema_rename(String oldName, Name newName, Continuation cont)
	throws NamingException
	{
		cont.setError(this, oldName);
		throw cont.fillInException(new OperationNotSupportedException());
	}

	protected void schema_unbind(String name, Continuation cont)
	throws NamingException
	{
		cont.setError(this, name);
		throw cont.fillInException(new OperationNotSupportedException());
	}
}
