/*
 * Root of a schema tree, with three fixed child containers for classes, attributes and syntaxes.
 * The constructor names each child by prefixing this root's components to its "SC=" name and gets
 * it from the shared factory with its container base class. list and listBindings enumerate only
 * these children. The root has no attributes of its own, and every change to bindings, subcontexts
 * or attributes fails with OperationNotSupportedException after the continuation records the
 * error.
 */
package com.novell.service.nds.naming.net;

import com.sun.jndi.toolkit.ctx.Continuation;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;

public class NetSchemaRootDirContext extends NetSchemaDirContext {
	/**
	 * Filled only by the constructor and keyed by the "SC=" names; list and listBindings read it,
	 * and nothing here changes it afterwards.
	 */
	private Hashtable bindings = new Hashtable();
	private static final String CLASSES_BINDING_NAME = "SC=Classes";
	private static final String ATTRIBUTES_BINDING_NAME = "SC=Attributes";
	private static final String SYNTAXES_BINDING_NAME = "SC=Syntaxes";

	protected NetSchemaRootDirContext(String name, String baseClass, NetEnvironment environment) throws NamingException {
		super(name, baseClass, environment);
		Context classesContext;
		// Each child's full name is its binding name with this root's components inserted in
		// front.
		Name innerName = nameParser.parse(CLASSES_BINDING_NAME);
		innerName.addAll(0, getNameInstance());
		// A factory failure is thrown out of the constructor, so no root exists with only some of
		// its children.
		classesContext = factory.getContextInstance(innerName.toString(), "Class Container", this.environment);
		bindings.put(CLASSES_BINDING_NAME, classesContext);
		Context attributesContext;
		Name otherInnerName = nameParser.parse(ATTRIBUTES_BINDING_NAME);
		otherInnerName.addAll(0, getNameInstance());
		attributesContext = factory.getContextInstance(otherInnerName.toString(), "Attribute Container", this.environment);
		bindings.put(ATTRIBUTES_BINDING_NAME, attributesContext);
		Context syntaxesContext;
		Name yetAnotherInnerName = nameParser.parse(SYNTAXES_BINDING_NAME);
		yetAnotherInnerName.addAll(0, getNameInstance());
		syntaxesContext = factory.getContextInstance(yetAnotherInnerName.toString(), "Syntax Container", this.environment);
		bindings.put(SYNTAXES_BINDING_NAME, syntaxesContext);
	}

	/**
	 * A new empty table on each call, so attribute reads return nothing and searches that name
	 * attributes find no match on the root itself.
	 */
	protected Hashtable getAttrItems() throws NamingException { return (new Hashtable()); }

	protected void schema_bind(String name, Object obj, Continuation cont) throws NamingException {
		// Every update here fails the same way: the continuation records this context and the
		// name, and the filled-in exception is thrown.
		cont.setError(this, name);
		throw cont.fillInException(new OperationNotSupportedException());
	}

	protected void schema_bind(String name, Object obj, Attributes attributes, Continuation cont) throws NamingException {
		cont.setError(this, name);
		throw cont.fillInException(new OperationNotSupportedException());
	}

	protected Context schema_createSubcontext(String name, Continuation cont) throws NamingException {
		cont.setError(this, name);
		throw cont.fillInException(new OperationNotSupportedException());
	}

	protected DirContext schema_createSubcontext(String name, Attributes attrs, Continuation cont) throws NamingException {
		cont.setError(this, name);
		throw cont.fillInException(new OperationNotSupportedException());
	}

	protected void schema_destroySubcontext(String name, Continuation cont) throws NamingException {
		cont.setError(this, name);
		throw cont.fillInException(new OperationNotSupportedException());
	}

	protected NamingEnumeration schema_list(Continuation cont) throws NamingException {
		cont.setSuccess();
		// Gives name and class pairs for the three children; schema_listBindings below gives the
		// bound contexts themselves, which subordinate searches rely on.
		return new SchemaNameClassEnumerator(bindings);
	}

	protected NamingEnumeration schema_listBindings(Continuation cont) throws NamingException {
		cont.setSuccess();
		return new SchemaBindingEnumerator(bindings);
	}

	protected void schema_modifyAttributes(int mod_op, Attributes attributes, Continuation cont) throws NamingException {
		cont.setError(this, "");
		throw cont.fillInException(new OperationNotSupportedException());
	}

	protected void schema_modifyAttributes(ModificationItem[] mods, Continuation cont) throws NamingException {
		cont.setError(this, "");
		throw cont.fillInException(new OperationNotSupportedException());
	}

	protected void schema_rebind(String name, Object obj, Continuation cont) throws NamingException {
		cont.setError(this, name);
		throw cont.fillInException(new OperationNotSupportedException());
	}

	protected void schema_rebind(String name, Object obj, Attributes attributes, Continuation cont) throws NamingException {
		cont.setError(this, name);
		throw cont.fillInException(new OperationNotSupportedException());
	}

	protected void schema_rename(String oldName, Name newName, Continuation cont) throws NamingException {
		cont.setError(this, oldName);
		throw cont.fillInException(new OperationNotSupportedException());
	}

	protected void schema_unbind(String name, Continuation cont) throws NamingException {
		cont.setError(this, name);
		throw cont.fillInException(new OperationNotSupportedException());
	}
}
