/*
 * Presents one directory schema class definition as a directory context whose attributes are built
 * from the NetClassInfo given at construction. c_getAttributes works only on this context itself
 * and either returns the full attribute set or filters it down to the requested IDs; getAttributes
 * converts the info's class lists, flags and ASN.1 id into attributes. schema_modifyAttributes
 * accepts only additions to "Object Optional Attributes", sending each such attribute's names to
 * the service in its own buffer. Every other request is reported back as unexecuted modifications.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.jncpv2r.net.NetBuffer;
import com.novell.service.jncpv2r.net.NetClassInfo;
import com.novell.service.nds.NdsClassDefinition;
import com.novell.service.nds.NdsClassDefinitionInfo;
import com.novell.service.nds.NdsDistinguishedName;
import com.novell.service.nds.NdsInteger;
import com.novell.service.nds.NdsOctetString;
import com.novell.service.nds.SchemaClass;
import com.novell.utility.naming.directory.NAttributes;
import com.sun.jndi.toolkit.ctx.Continuation;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.InvalidNameException;
import javax.naming.Name;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.AttributeModificationException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;

public class NetClassDefinitionDirContext extends NetSchemaDefinitionDirContext
		implements NdsClassDefinition, SchemaClass {

	/**
	 * Supplies every attribute value and the class name sent with modifications; getClassInfo
	 * returns it and getInstance passes it on.
	 */
	private NetClassInfo classInfo;

	protected NetClassDefinitionDirContext(String dn, NetClassInfo classInfo,
			NetEnvironment environment) throws NamingException {
		super(dn, "Schema Class", environment);

		this.classInfo = classInfo;
	}

	protected Attributes c_getAttributes(Name name, String[] attrIDs,
			Continuation ctx) throws NamingException {

		// A non-empty remaining name means the caller addressed something below a class
		// definition, which has no children, so it is reported as an invalid name.
		if (!name.isEmpty()) {
			ctx.setError(this, name);
			throw ctx.fillInException(new InvalidNameException());
		}
		// Requested IDs missing from the full set are skipped without error, so ["Flags",
		// "Unknown"] returns just Flags, and an empty array returns an empty set.
		if (attrIDs != null) {
			Attributes attrsAll = getAttributes();
			Attributes attrs = new NAttributes(true);
			for (int i = 0; i < attrIDs.length; i++) {
				Attribute attr;
				if ((attr = attrsAll.get(attrIDs[i])) != null)
					attrs.put(attr);
			}
			return attrs;
		} else {
			return getAttributes();
		}
	}

	/**
	 * Always throws.
	 */
	protected Hashtable getAttrItems() throws NamingException {
		throw new NamingException();
	}

	private Attributes getAttributes() throws NamingException {
		Attributes attrs = new NAttributes(true);
		Attribute attr;
		// Types 1, 2 and 4 carry class items; type 3 only flags and ASN.1 id
		switch (classInfo.getType()) {
		default:
			break;
		case 1:
		case 2:
		case 4:
			String[] strArr;
			// Each list becomes an attribute only when the info returns a non-null array, with
			// every name wrapped as an NdsDistinguishedName value.
			if ((strArr = classInfo.getSuperClasses()) != null) {
				attr = new BasicAttribute("Object Super Classes");
				for (int i = 0; i < strArr.length; i++)
					attr.add(new NdsDistinguishedName(strArr[i]));
				attrs.put(attr);
			}
			if ((strArr = classInfo.getContainmentClasses()) != null) {
				attr = new BasicAttribute("Object Containment Classes");
				for (int i = 0; i < strArr.length; i++)
					attr.add(new NdsDistinguishedName(strArr[i]));
				attrs.put(attr);
			}
			if ((strArr = classInfo.getNamingAttributes()) != null) {
				attr = new BasicAttribute("Object Naming Attributes");
				for (int i = 0; i < strArr.length; i++)
					attr.add(new NdsDistinguishedName(strArr[i]));
				attrs.put(attr);
			}
			if ((strArr = classInfo.getMandatoryAttributes()) != null) {
				attr = new BasicAttribute("Object Mandatory Attributes");
				for (int i = 0; i < strArr.length; i++)
					attr.add(new NdsDistinguishedName(strArr[i]));
				attrs.put(attr);
			}
			if ((strArr = classInfo.getOptionalAttributes()) != null) {
				attr = new BasicAttribute("Object Optional Attributes");
				for (int i = 0; i < strArr.length; i++)
					attr.add(new NdsDistinguishedName(strArr[i]));
				attrs.put(attr);
			}
		// Cases 1, 2 and 4 have no break and fall through to here, so types 1 to 4 all get Flags
		// and ASN1Name, and any other type yields an empty set.
		case 3:
			attrs
					.put("Flags", new NdsInteger(classInfo
							.getClassFlags()));
			attrs.put("ASN1Name", new NdsOctetString(classInfo
					.getASN1ID()));
		}
		return attrs;
	}

	public NdsClassDefinitionInfo getClassInfo() throws NSIException {
		return classInfo;
	}

	/**
	 * Builds a fresh context through the shared schema factory from this DN, the same class info
	 * and the same environment.
	 */
	protected Object getInstance() throws NamingException {
		return NetSchemaDirContext.factory.getContextInstance(
				getDistinguishedName(), classInfo, environment);
	}

	protected void schema_modifyAttributes(int modificationOp,
			Attributes attrs, Continuation ctx) throws NamingException {

		NamingEnumeration ne = attrs.getAll();
		Attribute attr = null;
		NamingException ex = null;

		int error = 0;
		// A null enumeration returns without calling setSuccess on the continuation.
		if (ne == null)
			return;
		// Replace and remove always fail. Any other operation code hits the default case, changes
		// nothing and still reports success.
		switch (modificationOp) {
		case DirContext.ADD_ATTRIBUTE:
			while (ne.hasMoreElements()) {
				attr = (Attribute) ne.next();
				// The ID is compared ignoring case. Any other ID stops the loop and is reported
				// together with all later attributes.
				if (attr.getID().equalsIgnoreCase(
						"Object Optional Attributes")) {
					try {
						// A new buffer is used for each attribute. Values that are not
						// NdsDistinguishedName raise a ClassCastException, which the catch below
						// turns into the root cause.
						NetBuffer buffer = new NetBuffer(
								getService(), 16,
								4096);
						for (Enumeration e = attr.getAll(); e
								.hasMoreElements();) {
							NdsDistinguishedName dn = (NdsDistinguishedName) e
									.nextElement();
							buffer.putAttributeName(dn
									.getDistinguishedName());
						}
						// One server call is made for each matching attribute, so attributes
						// already sent stay applied if a later one fails.
						getService().modifyClassDef(classInfo.getName(),
								buffer.getHandle());

					} catch (Exception e) {
						// A failed server call ends processing; the failed item and all items
						// not yet read are reported as unexecuted.
						ex = new NamingException();
						ex.setRootCause(e);
						error = 1;
						break;
					}
				} else {
					error = 1;
					break;
				}
			}
			break;
		case DirContext.REPLACE_ATTRIBUTE:
		case DirContext.REMOVE_ATTRIBUTE:
			error = 1;
			break;
		default:
			break;
		}
		if (error != 0) {
			AttributeModificationException ame = new AttributeModificationException();
			Vector vector = new Vector();
			// attr is the item that stopped the loop, and the remaining items follow it. For
			// example, with items A, B, C where B has the wrong ID, A is applied and the report
			// lists [B, C]. For replace or remove, attr is still null, so all items are listed.
			if (attr != null)
				vector
						.addElement(new ModificationItem(modificationOp,
								attr));
			while (ne.hasMoreElements())
				vector.addElement(new ModificationItem(modificationOp,
						(Attribute) ne.next()));

			ModificationItem[] mods = new ModificationItem[vector.size()];
			for (int i = 0, e = vector.size(); i < e; i++)
				mods[i] = (ModificationItem) vector.elementAt(i);
			ame.setUnexecutedModifications(mods);
			ctx.setError(this, "");
			// Only a failed server call carries a root cause; a rejected ID or operation does not.
			if (ex != null)
				ame.setRootCause(ex);
			throw ctx.fillInException(ame);
		}
		ctx.setSuccess();
	}
}
