/*
 * Acts as the container of schema class definitions. It checks whether a class exists, defines new
 * classes, removes classes and lists them. Creation takes the first name component as the class
 * name, refuses existing names, packs five class-item lists into a buffer in fixed order and
 * defines the class with the flags and ASN.1 id. It then looks the class up to return its context.
 * Removal checks existence first. Listing hands this context to the name and binding enumerator
 * classes.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.jncpv2r.net.NetAsn1ID;
import com.novell.service.jncpv2r.net.NetBuffer;
import com.novell.service.jncpv2r.net.NetClassInfo;
import com.novell.service.jncpv2r.net.NetIterationHandle;
import com.novell.service.jncpv2r.net.NetReadClassDefBuffer;
import com.novell.service.jncpv2r.net.NetService;
import com.novell.service.nds.NdsDistinguishedName;
import com.novell.service.nds.NdsInteger;
import com.novell.service.nds.NdsOctetString;
import com.novell.service.nds.naming.NdsNamingExceptionFactory;
import com.sun.jndi.toolkit.ctx.Continuation;

import java.util.Enumeration;

import javax.naming.InvalidNameException;
import javax.naming.Name;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;

public class NetClassDefinitionsDirContext extends
		NetSchemaContainerDirContext {

	private static NdsNamingExceptionFactory exceptionFactory = new NdsNamingExceptionFactory();

	protected NetClassDefinitionsDirContext(String dn,
			String distinguishedName, NetEnvironment environment)
			throws NamingException {
		super(dn, distinguishedName, environment);
	}
	
	/**
	 * Probes by reading just this one class definition. Any exception counts as absence, so a
	 * connection failure also returns false.
	 */
	protected boolean exists(String name)
	{
		try {
			NetIterationHandle iHandle = new NetIterationHandle( getService(),
				NetService.DSV_READ_CLASS_DEF );
			NetBuffer buf = new NetBuffer( getService(),
				NetService.DSV_READ_CLASS_DEF, environment.getBatchSize() );			
			NetReadClassDefBuffer buff = new NetReadClassDefBuffer( getService(),
				0, environment.getBatchSize() );	
			buf.putClassName( name );
			getService().readClassDef( 0,
				false, buf.getHandle(),
				iHandle, buff );
		}
		catch( Exception e ){
			return false;
		}
		return true;
	}

	protected DirContext schema_createSubcontext(String name,
			Attributes attributes, Continuation ctx) throws NamingException {
			    	
		if(isEmpty(name)) {
  		    ctx.setError(this, name);
			throw ctx.fillInException(new InvalidNameException());
		}
		
		// Only the first parsed component names the class, and later components are not used.
		Name names = NetSchemaDirContext.nameParser.parse(name);
		String className = names.get(0);
		if (exists(className)) {
		    ctx.setError(this, name);
			throw ctx.fillInException(new NameAlreadyBoundException());
		}
		
		// With no attributes, the class is defined with five empty item lists, flags 0 and a
		// default ASN.1 id.
		if (attributes == null)
			attributes = new BasicAttributes();
			
		try {
			NetBuffer buffer = new NetBuffer(getService(),
					14, environment.getBatchSize());
            // storeClassItem begins an item even for an absent attribute, so the buffer always
            // holds five items in this order: super, containment, naming, mandatory, optional.
            // Reordering these calls would shift each list's meaning.
            storeClassItem(buffer, attributes.get("Object Super Classes"));
            storeClassItem(buffer, attributes.get("Object Containment Classes"));
            storeClassItem(buffer, attributes.get("Object Naming Attributes"));
            storeClassItem(buffer, attributes.get("Object Mandatory Attributes"));
            storeClassItem(buffer, attributes.get("Object Optional Attributes"));
            Attribute attrFlag = attributes.get("Flags");
            Attribute attrAsn1 = attributes.get("ASN1Name");
            long flags  = 0;
            NetAsn1ID asn1ID = new NetAsn1ID();
            // Only the first value of Flags and of ASN1Name is used. A value of another type
            // raises ClassCastException, which the generic catch wraps as a NamingException.
            if(attrFlag != null)
                flags = ((NdsInteger)attrFlag.getAll().nextElement()).getInteger();
            
            if(attrAsn1 != null)
                asn1ID.setData(((NdsOctetString)attrAsn1.getAll().nextElement()).getOctetString());

            // The long flags value is narrowed to int here.
            NetClassInfo classInfo = new NetClassInfo((int)flags, asn1ID);
			getService().defineClass(className, classInfo, buffer.getHandle());
			
		} catch (NSIException e) {
			NamingException ne = exceptionFactory.getNamingException(e);
			ctx.setError(this, name);
			throw ctx.fillInException(ne);
		} catch (Exception e) {
			NamingException ne = new NamingException();
			ctx.setError(this, name);
			ne.setRootCause(e);
			throw ctx.fillInException(ne);
		}
		return (DirContext) a_lookup(name, ctx);
	}

	protected void schema_destroySubcontext(String name, Continuation ctx)
			throws NamingException {
		// An empty name becomes class name "", which goes through the same existence check.
		String className = name.length() > 0 ? NetSchemaDirContext.nameParser.parse(name).get(0): "";
		if (!exists(className)){
		    ctx.setError(this, className);
		    throw ctx.fillInException(new NameNotFoundException());
		}
		try {
			// Unlike creation, removal failures, including NSIException, are wrapped as a plain
			// NamingException with the root cause rather than translated by the factory.
			getService().removeClassDef(className);
		} catch (Exception e) {
			NamingException ne = new NamingException();
			ctx.setError(this, className);
			ne.setRootCause(e);
			throw ctx.fillInException(ne);
		}
		ctx.setSuccess();
	}

	protected NamingEnumeration schema_list(Continuation ctx)
			throws NamingException {
		ctx.setSuccess();
		return new ClassDefinitionsNameClassEnumerator(this);
	}

	protected NamingEnumeration schema_listBindings(Continuation ctx)
			throws NamingException {
		ctx.setSuccess();
		return new ClassDefinitionsBindingEnumerator(this);
	}

	private void storeClassItem(NetBuffer buffer,
			javax.naming.directory.Attribute attr) throws NamingException,
			NSIException {
		buffer.beginClassItem();
		if (attr != null) {
			Enumeration enum1 = attr.getAll();
			// Runs attr.size() times counting down and reads the values in enumeration order.
			// Every value must be an NdsDistinguishedName.
			for (int i = attr.size(); i-- > 0; buffer
					.putClassItem(((NdsDistinguishedName) enum1
							.nextElement()).getDistinguishedName()));

		}
	}
}
