/*
 * Base for schema DirContexts that contain schema attributes or classes as children. Binding
 * creates a child subcontext from the class-definition attributes of the bound object, and
 * unbinding destroys that subcontext. Rebind unbinds an existing name first, then binds. Rename
 * binds the looked-up old object under the new name and then unbinds the old one. Plain subcontext
 * creation and attribute modification are rejected. Subclasses supply the exists check that the
 * bind and rebind paths rely on.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.nds.SchemaAttribute;
import com.novell.service.nds.SchemaClass;
import com.sun.jndi.toolkit.ctx.Continuation;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;

/**
	This abstract class is being used as the base class for all DirContexts which are containers.
	
	@see com.novell.service.nds.naming.net.NetSchemaDirContext
*/
public abstract class NetSchemaContainerDirContext extends NetSchemaDirContext
{
	protected NetSchemaContainerDirContext(String name, String baseClass, NetEnvironment env)
	throws NamingException
	{
		super(name, baseClass, env);
	}

	protected abstract boolean exists(String attrName);

	/**
	 * Returns a new empty table on every call.
	 */
	protected Hashtable getAttrItems()
	throws NamingException
	{
		return new Hashtable();
	}

	protected void schema_bind(String name, Object obj, Continuation cont)
	throws NamingException
	{
		// A taken name is rejected before the object's type is checked.
		if (exists(name))
		{
			cont.setError(this, name);
			throw cont.fillInException(new NameAlreadyBoundException());
		}

		Attributes	attrs = null;
		// Only SchemaAttribute or SchemaClass objects can be bound; anything else gives a plain
		// NamingException.
		if ((!(obj instanceof SchemaAttribute) && (!(obj instanceof SchemaClass))))
		{
			cont.setError(this, name);
			throw cont.fillInException(new NamingException());
		}

		// The class-attribute level is switched to CLASS_DEFS only for this read. The saved value
		// is restored on both the success and the failure path, so the environment is not left
		// changed.
		String classLevelString = environment.getClassAttributesLevelString();
		environment.addToEnvironment("java.naming.nds.classAttributeLevel", "CLASS_DEFS");
		try {
			attrs = ((DirContext) obj).getAttributes("",null);
			environment.addToEnvironment("java.naming.nds.classAttributeLevel", classLevelString);
		} catch (NamingException ne) {
			environment.addToEnvironment("java.naming.nds.classAttributeLevel", classLevelString);
			cont.setError(this, name);
			throw cont.fillInException(ne);
		}
		schema_createSubcontext(name,attrs, cont);
	}

	protected void schema_bind(String name, Object obj, Attributes attrs, Continuation cont)
	throws NamingException
	{
		// With no attributes given, they are derived from the object; otherwise the object itself
		// is not used.
		if (attrs == null)
			schema_bind(name,obj,cont);
		else
			schema_createSubcontext(name,attrs,cont);
	}

	// Not supported
	protected Context schema_createSubcontext(String name, Continuation cont)
	throws NamingException
	{
		cont.setError(this, name);
		throw cont.fillInException(new OperationNotSupportedException());
	}

	// Not supported
	protected void schema_modifyAttributes(int nMod, Attributes attrs, Continuation cont)
	throws NamingException
	{
		cont.setError(this, "");
		throw cont.fillInException(new OperationNotSupportedException());	
	}

	// Not supported
	protected void schema_modifyAttributes(ModificationItem mods[], Continuation cont)
	throws NamingException
	{
		cont.setError(this, "");
		throw cont.fillInException(new OperationNotSupportedException());	
	}

	protected void schema_rebind(String name, Object obj, Continuation cont)
	throws NamingException
	{
		// Unbinding first lets the following bind pass its exists check.
		if(exists(name))
			schema_unbind(name, cont);
		schema_bind(name,obj,cont);
	}

	protected void schema_rebind(String name, Object obj, Attributes attrs, Continuation cont)
	throws NamingException
	{
		if (attrs == null)
		{
			Attributes	attr = null;
			// The existing entry's attributes are read at CLASS_DEFS level, and the saved level is
			// restored in both paths, as in bind.
			String classLevelString = environment.getClassAttributesLevelString();
			environment.addToEnvironment("java.naming.nds.classAttributeLevel", "CLASS_DEFS");
			try{
				attr = getAttributes(name);
				environment.addToEnvironment("java.naming.nds.classAttributeLevel", classLevelString);
			} catch
			(NamingException ne) {
				environment.addToEnvironment("java.naming.nds.classAttributeLevel", classLevelString);
				cont.setError(this, name);
				throw cont.fillInException(ne);
			}
			// The recursive call passes non-null attributes, so it takes the else branch: it
			// unbinds the name and recreates it from the attributes just read. Otherwise, a bind
			// from the object is done.
			if(exists(name) && (attr != null))
				schema_rebind(name,obj,attr,cont);
			else
				schema_rebind(name, obj, cont);
		}
		else{
			if (exists(name))
				schema_unbind(name,cont);
			schema_createSubcontext(name,attrs,cont);
		}
	}

	protected void schema_rename(String oldName, Name newName, Continuation cont)
	throws NamingException
	{
		// The new name is bound before the old one is removed, so a failed bind leaves the old
		// entry in place.
		p_bind(newName, a_lookup(oldName, cont), cont);
		schema_unbind(oldName, cont);	
	}

	protected void schema_unbind(String name, Continuation cont)
	throws NamingException
	{
		schema_destroySubcontext(name, cont);
	}
}
