package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.jncpv2r.net.NetBuffer;
import com.novell.service.jncpv2r.net.NetIterationHandle;
import com.novell.service.jncpv2r.net.NetService;
import com.novell.service.nds.NdsAttributeRights;
import com.novell.service.nds.NdsAttributeValue;
import com.novell.service.nds.NdsClassName;
import com.novell.service.nds.NdsDistinguishedName;
import com.novell.service.nds.NdsIterator;
import com.novell.service.nds.NdsIteratorControls;
import com.novell.service.nds.NdsObject;
import com.novell.service.nds.NdsObjectInfo;
import com.novell.service.nds.NdsObjectRights;
import com.novell.service.nds.naming.NdsDataAccessor;
import com.novell.service.nds.naming.NdsDirContextWrappable;
import com.novell.service.nds.naming.NdsName;
import com.novell.service.nds.naming.NdsNameParser;
import com.novell.service.nds.naming.NdsNamingExceptionFactory;
import com.novell.service.nds.naming.Partitionable;
import com.novell.service.nds.net.NetAttributeValue;
import com.novell.service.nds.net.NetAttributeValueFactory;
import com.novell.service.nds.net.NetStream;
import com.novell.service.session.SessionException;
import com.novell.service.toolkit.jcl.NWInteger;
import com.novell.utility.naming.Environment;
import com.sun.jndi.toolkit.ctx.ComponentDirContext;
import com.sun.jndi.toolkit.ctx.Continuation;
import com.sun.jndi.toolkit.ctx.HeadTail;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.CompositeName;
import javax.naming.CompoundName;
import javax.naming.Context;
import javax.naming.InvalidNameException;
import javax.naming.Name;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.Reference;
import javax.naming.SizeLimitExceededException;
import javax.naming.directory.Attribute;
import javax.naming.directory.AttributeModificationException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InvalidAttributeValueException;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;

/**
 * A directory context implementation for NetServices.
 */
public class NetDirContext extends ComponentDirContext implements NdsObject, NdsDataAccessor, NdsDirContextWrappable 
{

		
	protected static NetContextFactory factory = new NetContextFactory();
	protected static SchemaContextFactory schemaFactory = new SchemaContextFactory();
	protected static PartitionContextFactory partitionFactory = new PartitionContextFactory();
	protected static NdsNamingExceptionFactory exceptionFactory = new NdsNamingExceptionFactory();

	protected String distinguishedName;
	protected NdsObjectInfo objectInfo;
	protected NetEnvironment environment;

	protected NameParser nameParser;
	protected NdsName components;

	protected NetDirContext(String distinguishedName, 
			NdsObjectInfo objectInfo, 
			NetEnvironment environment) 
		throws NamingException 
	{
		this.distinguishedName = distinguishedName;
		this.objectInfo = objectInfo;
		// The environment is cloned so that later changes to this context's environment do not
		// affect the caller's copy, and the other way round.
		this.environment = (NetEnvironment)environment.clone();
		// The parser is built from the host name, which serves as the tree name, so names are
		// always parsed for this tree.
		nameParser = new NdsNameParser(getTreeName());
	}

	/**
	* Adds a new environment property to the environment of this
	* context. 
	* If the property already exists, its value is overwritten.
	*
	* <p> See <tt>Context</tt> 
	* for a list of standard environment properties.
	* 
	* @param propName The name of the environment property to add.
	*		Cannot be null.
	* @param propVal The value of the property to add. Cannot be null.
	* @return The previous value of the property, or null if the property was
	*		 not in the environment before.
	* @exception NamingException If a naming exception was encountered
	*		while retrieving the existing property value.
	* @see #removeFromEnvironment
	* @see #getEnvironment
	* @see Context
	*/
	public Object addToEnvironment(String propName, Object propVal)
		throws NamingException
	{
		// Changes go to this context's own cloned environment, and only contexts created from it
		// afterwards inherit them.
		return environment.addToEnvironment(propName, propVal);
	}

	/**
	* Binds a name to an object.
	* <p>
	* An <tt>NdsObject</tt> of the same tree is bound as an Alias
	* object pointing to it; an <tt>NdsObject</tt> of another tree
	* is rejected. Any other object is encoded as a Java object entry.
	*
		* @param name The name that is to be bound to this object.
		*		Cannot be null.
		* @param obj The object to be bound. Cannot be null.
		* @exception NamingException If a naming exception was encountered.
		*		Call is not retryable.
		*/
		protected void c_bind( Name name, Object obj,Continuation cont) throws NamingException
	{
		// An NdsObject of the same tree (compared by host name, ignoring case) is stored as an
		// Alias entry pointing at its distinguished name rather than copied.
		if(obj instanceof NdsObject)
		{
			NdsObject ndso = (NdsObject)obj;
			if(this.getTreeName().equalsIgnoreCase(ndso.getTreeName()))
			{
				Attributes attrs = new BasicAttributes(true);
				try{
					attrs.put("Object Class", new NdsClassName("Alias"));
					attrs.put("Aliased Object Name", new NdsDistinguishedName(ndso.getDistinguishedName()));
				}catch(Exception e){
					NamingException ne = new InvalidAttributeValueException();
					cont.setError(this, name.toString());
					ne.setRootCause(e);
					throw cont.fillInException(ne);
				}
				// This goes through the public createSubcontext on this context rather than
				// c_createSubcontext, so the name is resolved again from this context.
				createSubcontext(name, attrs);
				return;
			}
			else
			{
				cont.setError(this, name.toString());
				throw cont.fillInException(new NamingException());
			}
		}
		// encode the object (as a Java object) into a form
		// that the directory can store
		c_createSubcontext(name,JavaObject.encodeObject('#', obj, new BasicAttributes(), false), cont);
	}

	/**
		* Binds a name to an object, along with associated 
		* attributes. 
		* <p>
		* A <tt>NetDirContext</tt> is created as a subcontext with the
		* given attributes. Any other <tt>DirContext</tt> is bound and
		* then has its attributes replaced by the given ones; if that
		* fails, the binding is removed again.
		* 
		* @param name The name to be bound to the object. 
		*		Can not be null.
		* @param obj The object to be bound to this name.
		*		Can not be null.
		* @param attrs The attributes to be associated with this named object.
		*		Can be null.
		* @exception NamingException If a naming exception was encountered.
		*		Call is not retryable.
		*/
	protected void c_bind(Name name, Object obj, Attributes attrs, 
		Continuation cont)  throws NamingException 
	{
		// A NetDirContext is not stored directly. A new entry is created from attrs instead, and
		// attrs must not be null here.
		if ( obj instanceof NetDirContext ) 
		{
			createSubcontext(name, attrs) ;
		} 
		else if ( obj instanceof DirContext ) 
		{
			DirContext dobj = (DirContext)obj ;
			// The DirContext is first bound through the attribute-less path, which aliases or
			// encodes it.
			c_bind(name, obj, cont) ;
			if ( attrs!=null ) 
			{
				try 
				{
					// The attributes are replaced on the caller's object itself, not on the newly
					// bound entry.
					dobj.modifyAttributes("",DirContext.REPLACE_ATTRIBUTE, attrs) ;
				}
				catch ( NamingException e ) 
				{
					// If the attributes cannot be applied, the new binding is removed so that a
					// failed bind leaves nothing behind.
					c_unbind(name, cont) ;
					throw e ;
				}
			}
		}
		else
		{
			c_createSubcontext(name,JavaObject.encodeObject('#', obj, attrs == null ? new BasicAttributes() : (Attributes)attrs.clone(), false), cont);
		}
	}

	/* 
	* Continue the bind
	*/
	protected void c_bind_nns(Name name, Object obj, Continuation cont) 
		throws NamingException 
	{
		// An empty name has no next naming system to continue into, so binding at the boundary is
		// not supported.
		if (name.isEmpty()) 
		{
			OperationNotSupportedException e1 =
				new OperationNotSupportedException() ;
			cont.setErrorNNS(this, name.toString()) ;
			throw cont.fillInException(e1) ;
		}
		Object nns = c_lookup_nns(name,cont);
		if (nns != null)
		{
			cont.setContinue(nns, name, this) ;
		}
	}

	/* 
	* Continue the bind
	*/
	protected void c_bind_nns(Name name, Object obj, Attributes attrs, 
		Continuation cont) 
		throws NamingException 
	{
		Object nns = c_lookup_nns(name,cont);
		if (nns != null)
		{
			cont.setContinue(nns, name, this) ;
		}
	}

	/** 
		* Creates and binds a new subcontext with the given
		* attributes. 
		* <p>
		* Stream valued attributes are written after the object
		* has been added.
		* 
		* @param name The name of the object to be created.
		* @param attrs The attributes to be associated with the new object.
		*		Can not be null.
		* @return The new context, or null if the new object is not a
		*		<tt>DirContext</tt>.
		* @exception NamingException If a naming exception was encountered.
		*		Call is not retryable.
		*/
		protected DirContext c_createSubcontext(Name name, Attributes attrs, 
			Continuation cont) throws NamingException 
	{

		NetService service 		= environment.getService();
		Attribute attr			= null;
		NetAttributeValue nval  = null;
		NetBuffer ntb 			= null;
		NetAttributeValueFactory factory	= null;	
		DirContext result 		= null;
		Vector	objv = new Vector();

		//set Distinguished Name
		NdsName ndsName = (NdsName)name.clone() ;

		// A Name relative to this context is made absolute by putting this object's own components
		// in front before it goes to the service.
		ndsName.addAll(0,this.getNameInstance());

		try {
			NamingEnumeration enum_attrs = attrs.getAll();
			Enumeration enum_vals = null;
			factory = new NetAttributeValueFactory();				 
			// Stream values only get a syntax placeholder with null bytes in the add buffer. Their
			// content is written after addObject, once the object exists.
			ntb = new NetBuffer( service, 7, 
							environment.getBatchSize());
			while( enum_attrs.hasMoreElements()) {
				attr = (Attribute) enum_attrs.next();
				enum_vals = attr.getAll();
				ntb.putAttributeName( attr.getID());	
				while( enum_vals.hasMoreElements()) {
					nval = factory.getValueInstance( enum_vals.nextElement());
					if (nval instanceof NetStream) {
						objv.addElement(nval);
						objv.addElement(attr);
						// The triple is stored with ADD_ATTRIBUTE so that a stream failure reports
						// the attribute as an unexecuted add.
						objv.addElement(new Integer( DirContext.ADD_ATTRIBUTE));
						ntb.putAttributeValue( nval.getNdsSyntaxId(), null);
					} else {
						ntb.putAttributeValue( nval.getNdsSyntaxId(), nval.toByte());
					}
				}
			}
		}catch ( NSIException e){
			NamingException ne = exceptionFactory.getNamingException(e); 
			cont.setError(this, name.toString()) ;
			throw cont.fillInException(ne) ;
		}catch (Exception e ){
			NamingException ne = new NamingException();
			cont.setError(this, name.toString()) ;
			ne.setRootCause(e);
			throw cont.fillInException(ne) ;
		}

		try{
			service.addObject(ndsName.getCanonicalString(),
				null,
				false,
				ntb.getHandle());
		}catch( NSIException e){
			NamingException ne = exceptionFactory.getNamingException(e); 
			cont.setError(this, name.toString()) ;
			throw cont.fillInException(ne) ;
		}catch( SessionException e){
			NamingException ne = new NamingException();
			ne.setRootCause(e);
			cont.setError(this, ndsName.toString()) ;
			throw cont.fillInException(ne) ;
		}catch( RemoteException e){
			NamingException ne = new NamingException();
			ne.setRootCause(e);
			cont.setError(this, ndsName.toString()) ;
			throw cont.fillInException(ne) ;
		}
		//send the streams.
		transferStreamBytesAfterAttrPut(objv,environment, ndsName.getCanonicalString());
	
		// The new object is read back by a fresh lookup. A Java object container comes back
		// decoded, so a non-DirContext result gives null.
		Object tmp = c_lookup(name,cont);
		if(tmp instanceof DirContext){
			result = (DirContext)tmp;
		}else{ 
			result = null;
		}
		return result;

	}

	/** 
		* Creating a subcontext without attributes is not supported.
		*
		* @param name The name of the object to be created.
		* @exception OperationNotSupportedException Always.
		*/
		protected Context c_createSubcontext(Name name, 
			Continuation cont) throws NamingException 
	{
		cont.setError(this, name.toString());
		throw cont.fillInException(new OperationNotSupportedException());
	}

	/** 
		* Continues the creation of a subcontext with attributes
		* in the next naming system.
		*
		* @param name The name of the object to be created.
		* @param attrs The attributes to be associated with the new object.
		* @exception NamingException If a naming exception was encountered.
		*		Call is not retryable.
		*/
	protected DirContext c_createSubcontext_nns( Name name,
		Attributes attrs, Continuation cont) throws NamingException 
	{
		Object nns = c_lookup_nns(name,cont);
		if (nns != null)
		{
			cont.setContinue(nns, name, this) ;
		}
		return null;
	}

	/** 
		* Continues the creation of a subcontext in the next
		* naming system.
		*
		* @param name The name of the object to be created.
		* @exception NamingException If a naming exception was encountered.
		*		Call is not retryable.
		*/
	protected Context c_createSubcontext_nns( Name name, Continuation cont) 
		throws NamingException 
	{
		if (name.isEmpty()) 
		{
			OperationNotSupportedException e1 =
				new OperationNotSupportedException() ;
			cont.setErrorNNS(this,name.toString() );
			throw cont.fillInException(e1) ;
		}
		Object nns = c_lookup_nns(name,cont);
		if (nns != null)
		{
			cont.setContinue(nns, name, this) ;
		}
		return null;
	}


	/** 
		* Destroys the named context and removes it from the namespace.
		*
		* @param name The name of the context to be destroyed.
		* @exception NamingException If a naming exception was encountered.
		*		Call is not retryable.
		*/
		protected void c_destroySubcontext(Name name,Continuation cont) 
			throws NamingException 
	{
		// this raises the question of what should happen if called with a 
		// non-Container object??
		try{
			NetService service = environment.getService();
			NdsName ndsName = (NdsName)name.clone();   	

			ndsName.addAll(0,this.getNameInstance());
			service.removeObject(ndsName.getCanonicalString());
			cont.setSuccess();
			return;
		}catch ( NSIException e){
			NamingException ne = exceptionFactory.getNamingException(e); 
			cont.setError(this, name.toString()) ;
			throw cont.fillInException(ne) ;
		}catch (RemoteException e){
			NamingException ne = new NamingException();
			ne.setRootCause(e);
			cont.setError(this, name.toString()) ;
			throw cont.fillInException(ne) ;
		}catch (SessionException e){
			NamingException ne = new NamingException();
			ne.setRootCause(e);
			cont.setError(this, name.toString()) ;
			throw cont.fillInException(ne) ;
		}

	}

	/** 
		* Continues the destruction of a context in the next
		* naming system.
		*
		* @param name The name of the context to be destroyed.
		* @exception NamingException If a naming exception was encountered.
		*		Call is not retryable.
		*/
		protected void c_destroySubcontext_nns( Name name, Continuation cont) 
			throws NamingException 
	{
		if (name.isEmpty()) 
		{
			OperationNotSupportedException e1 =
				new OperationNotSupportedException() ;
			cont.setErrorNNS(this,name.toString() );
			throw cont.fillInException(e1) ;
		}
		Object nns = c_lookup_nns(name,cont);
		if (nns != null)
		{
			cont.setContinue(nns, name, this) ;
		}
	}

	/**
	* Retrieves selected attributes associated with a named object.
	* <p>
	* The kind of attributes returned depends on the object attribute
	* level of the environment; for an unknown level an empty set
	* of attributes is returned.
	*
	* @param attrIds The identifiers of the attributes to retrieve.
	* @exception NamingException if a naming exception is encountered
	*	in attempting to get the requested attribute(s) 
	* @return Attributes The requested attributes -- this cannot be null
	*/ 
	protected Attributes c_getAttributes(Name name,
		String[] attrIds, 
		Continuation cont) 
		throws NamingException 
	{
		try{
			String objectAttributeLevel = environment.getObjectAttributeLevel();
			NdsName ndsName = (NdsName)name.clone();
			BasicAttributes returnAttributes = null;
			ndsName.addAll(0, this.getNameInstance());
			// The attribute level comes from the environment. Both attribute and attribute-name
			// levels build the same NetAttributes, a DSI level uses the entry form, and any other
			// value returns an empty set that ignores case.
			if (objectAttributeLevel.equals("OBJECT_ATTRS"))
			{
				returnAttributes = new NetAttributes(
					ndsName.getCanonicalString(),
					environment,
					attrIds);
			}
			else
			{
				if (objectAttributeLevel.equals("OBJECT_ATTR_NAMES"))
				{
					returnAttributes = new NetAttributes(
						ndsName.getCanonicalString(),
						environment,
						attrIds);
				}
				else
				{
					if (objectAttributeLevel.equals("DSI_OBJECT_ATTRS"))
					{
						returnAttributes = new NetEntryAttributes(
							ndsName.getCanonicalString(),attrIds,environment);
					}
					else
					{
						// Return nothing
						returnAttributes = new BasicAttributes(true);
					}
				}
			}
			return returnAttributes;
		}catch (NSIException e){
			NamingException ne = exceptionFactory.getNamingException(e);
			cont.setError(this, name.toString());
			throw cont.fillInException(ne);
		}catch (NamingException ne){
			cont.setError(this, name.toString());
			throw cont.fillInException(ne);
		}
	}

	/**
	* Continues the retrieval of attributes in the next naming system.
	*
	* @param attrIds The identifiers of the attributes to retrieve.
	* @exception NamingException if a naming exception is encountered
	*	in attempting to get the requested attribute(s) 
	*/ 
	protected Attributes c_getAttributes_nns( Name name,
		String[] attrIds, 
		Continuation cont) 
		throws NamingException 
	{
		Object nns = c_lookup_nns(name,cont);
		if (nns != null)
		{
			cont.setContinue(nns, name, this) ;
		}
		return null;
	}


	/**
	* Gets the name parser of this context.
	*	
	* @return NameParser The parser which this context uses
	* @exception NamingException If a naming exception is encountered
	*	in attempting to get the NameParser
	*/
	protected NameParser c_getNameParser(Name name, Continuation cont) 
		throws NamingException 
	{
		if(valid_context(name, cont) == true){
			cont.setSuccess();
			return nameParser;
		}
		else
		{
			NameNotFoundException nnf = new NameNotFoundException();
			cont.setError(this, name.toString()) ;
			throw cont.fillInException(nnf);
		}
	}


	/**
	* Continues getting the name parser in the next naming system.
	*	
	* @exception NamingException If a naming exception is encountered
	*	in attempting to get the NameParser
	*/
	protected NameParser c_getNameParser_nns(Name name, Continuation cont) 
		throws NamingException 
	{
		Object nns = c_lookup_nns(name,cont);
		if (nns != null)
		{
			cont.setContinue(nns, name, this) ;
		}
		return null;
	}

	/**
	* Gets the schema of this directory.
	*	
	* @return DirContext The context which has the
	* schema of this directory 
	* @exception NamingException If a naming exception is encountered
	*	in attempting to get the DirContext
	*/
	protected DirContext c_getSchema( Name name,
		Continuation cont) throws NamingException
	{
		try{
			// The schema is always reached through the fixed name SC=Schema in this tree, whatever
			// name is passed in.
			NdsName schemaPath = (NdsName)nameParser.parse("SC=Schema");
			Context  context = 
				schemaFactory.getContextInstance(schemaPath.getCanonicalString(), "Schema Container",
				environment);
			cont.setSuccess();
			return (DirContext)context;
		}
		catch(NamingException ne)
		{
			cont.setError(this, name.toString());
			throw cont.fillInException(ne);
		}
	}


	/**
	* Returns the class definitions of the object classes
	* of the named object.
	*	
	* @return DirContext The context which has the
	* class definitions of the object
	* @exception NamingException If a naming exception is encountered
	*	in attempting to get the DirContext
	*/
	protected DirContext c_getSchemaClassDefinition( Name name,
		Continuation cont) throws NamingException
	{
			// The lookup only checks that the name resolves to a NetDirContext; a different result
			// causes a ClassCastException.
			NetDirContext context = 
				(NetDirContext)c_lookup(name,cont) ;
			try
			{
				Attributes attr = c_getAttributes( name,
					new String[]{"Object Class"},
					cont);
				NetClassDefinitionsBindingEnumerator ne  = 
					new NetClassDefinitionsBindingEnumerator(
						attr.get("Object Class").getAll(), environment);

				SchemaStaticDirContext sdc =
					new SchemaStaticDirContext("[Root]", ne,
						environment);
				cont.setSuccess();
				return (DirContext)sdc;	
			}
			catch(NamingException ne)
			{
					cont.setError(this, name.toString());
					throw cont.fillInException(ne);
			}		
	}

	/**
	* Continues getting the class definitions in the next
	* naming system.
	*	
	* @exception NamingException If a naming exception is encountered
	*	in attempting to get the DirContext
	*/
	protected DirContext c_getSchemaClassDefinition_nns( Name name,
		Continuation cont) throws NamingException
	{

		Object nns = c_lookup_nns(name,cont);
		if (nns != null)
		{
			cont.setContinue(nns, name, this) ;
		}
		return null;
	}




	/**
	* Continues getting the schema in the next naming system.
	*	
	* @exception NamingException If a naming exception is encountered
	*	in attempting to get the DirContext
	*/
	protected DirContext c_getSchema_nns( Name name, 
		Continuation cont) throws NamingException
	{

		Object  nns = c_lookup_nns(name,cont);
		if (nns != null)
		{
			cont.setContinue(nns, name, this) ;
		}
		return null;
    }

	/**
		* Lists the names bound in the named context, and
		* the objects' class names.
		*
		* @param name The name of the context to list.
		* @return An enumeration of the names and the class names of the
		*		bindings in this context. Call next() on this enumeration
		*		to produce the next element, a <tt>NameClassPair</tt> object.
		* @exception NamingException If a naming exception was encountered.
		*		Call is not retryable.
		*/
		protected NamingEnumeration c_list( Name name, Continuation cont) 
			throws NamingException 
	{
			NdsName ndsName = (NdsName)name.clone();

			ndsName.addAll(0,this.getNameInstance());
			return new NetNameClassPairEnumerator(ndsName.getCanonicalString(),
				environment);
	}

	/**
		* Lists the bindings in the named context.
		*
		* @param name The name of the context to list.
		* @return An enumeration of the bindings in this context. 
		*		Each element of the enumeration is of class <tt>Binding</tt>.
		* @exception NamingException If a naming exception was encountered.
		*		Call is not retryable.
		*/
		protected NamingEnumeration c_listBindings( Name name, Continuation cont)
			throws NamingException 
	{
			NdsName ndsName = (NdsName)name.clone();
			NdsName ndsNameInstance = this.getNameInstance();

			ndsName.addAll(0,ndsNameInstance);

			return new NetBindingEnumerator(
				ndsName.getCanonicalString(),environment);
	}

	/**
		* Continues listing the bindings in the next naming system.
		*
		* @param name The name of the context to list.
		* @exception NamingException If a naming exception was encountered.
		*		Call is not retryable.
		*/
		protected NamingEnumeration c_listBindings_nns( Name name, 
			Continuation cont) throws NamingException 
	{

		Object nns = c_lookup_nns(name,cont);
		if (nns != null)
		{
			cont.setContinue(nns, name, this) ;
		}
		
		return null;
	}


	/**
	* Continues listing the names in the next naming system.
	*
	* @param name The name of the context to list.
	* @exception NamingException If a naming exception was encountered.
	*		Call is not retryable.
	*/
	protected NamingEnumeration c_list_nns( Name name, Continuation cont) throws NamingException 
	{
		Object nns = this.c_lookup_nns(name,cont) ;
		if ( nns != null )
		{
			cont.setContinue(nns, name, this) ;
		}
		return null;
	}



	/**
		* Retrieves the named object.
		* If 'name' is empty, returns a new instance of this context.
		* A Java object container is returned as the decoded Java object.
		*
		* @param name The name of the object to look up.
		* @return The object bound to name.
		* @exception NamingException If a naming exception was encountered.
		*		Call is not retryable.
		*/
		protected Object c_lookup( Name name, Continuation cont) 
			throws NamingException 
	{

		try{
			Object answer;
			// An empty name returns a new context for this same object that reuses the cached
			// object info instead of querying the server.
			if ( name.isEmpty()) 
			{
				answer =  factory.getContextInstance(
					this.getNameInstance().getCanonicalString(),
					objectInfo,
					environment);
			}
			else
			{
				NdsName ndsName = (NdsName)name.clone();
				ndsName.addAll(0,this.getNameInstance());
				 answer = factory.getContextInstance(ndsName.getCanonicalString(),
					environment);
			}
			// Java object entries are returned as the decoded object rather than as a directory
			// context, matching how c_bind stores them.
			if (answer instanceof NetJavaContainerDirContext)
			{
				answer = ((NetJavaContainerDirContext)answer).decodeObject();
			}
			cont.setSuccess();
			return answer;
		}catch (NamingException ne){
			cont.setError(this, name.toString());
			throw cont.fillInException(ne);
		}
	}

	/**
		* Retrieves the named object without following aliases.
		* If 'name' is empty, returns a new instance of this context.
		*
		* @param name The name of the object to look up.
		* @return The object bound to name.
		* @exception NamingException If a naming exception was encountered.
		*		Call is not retryable.
		*/
		protected Object c_lookupLink( Name name, Continuation cont) 
			throws NamingException 
	{
			try
			{
				NetEnvironment env = 
					(NetEnvironment)environment.clone();
				// The lookup runs with an alias service on a cloned environment, so aliases are
				// returned as they are and this context's environment is untouched.
				env.setServiceKey("com.novell.service.jncpv2r.net.AliasNetService.1049854532");
				Object answer;
				
			if ( name.isEmpty()) 
			{
				answer =  factory.getContextInstance(
					this.getNameInstance().getCanonicalString(),
					objectInfo,
					env);
			}
			else
			{
				NdsName ndsName = (NdsName)name.clone();
   				ndsName.addAll(0,this.getNameInstance());
				answer = factory.getContextInstance(ndsName.getCanonicalString(),
					env);
			}
				cont.setSuccess();
				return answer;
			}catch (NamingException ne)
			{
				cont.setError(this, name.toString());
				throw cont.fillInException(ne);
			}
	}

	/**
	* Retrieves the named object. Continuing from NNS
	* See lookup_nns for details	
	*/
		protected Object c_lookupLink_nns( Name name,
		Continuation cont) throws NamingException  
		{
			return this.c_lookup_nns( name,cont);
		}
		 
	/**
	* Retrieves the named object. Continuing from NNS
	*/
		protected Object c_lookup_nns( Name name,
		Continuation cont) throws NamingException  
		{
			// A result that is not a NetDirContext causes a ClassCastException here. A null from
			// getNNSP means there is no next naming system, which is reported as
			// NameNotFoundException.
			NetDirContext ndc = 
				(NetDirContext)c_lookup(name,cont);
			Object oname = ndc.getNNSP();
			if (oname == null)
			{
				cont.setErrorNNS(this,name.toString());
				throw cont.fillInException(new NameNotFoundException());
			}
			else
			{
				cont.setSuccess();
				return oname;
			}
		}




	/** 
		* Modifies the attributes associated with a named object.  
		*
		* The <tt>modOp</tt> may be one of:
		* <br>
		* ADD_ATTRIBUTE<br>
		* REPLACE_ATTRIBUTE<br>
		* REMOVE_ATTRIBUTE<br>
		*  If a modification fails, a AttributeModificationException
		*    will be thrown.
		* @param name The name of the entry to modify.
		* @param modOp The modification operation to perform.
		* @param attrs The modification to apply.
		* @exception AttributeModificationException If 
		*		the modification could not be completed.
		* @exception NamingException If a naming exception was encountered.
		*		Call is not retryable.
		*/
		protected void c_modifyAttributes( Name name, int modOp, 
			Attributes attrs, Continuation cont) 
			throws NamingException 
	{

		NetService service	= environment.getService();
		Attribute   attr	= null;
		Enumeration enum_vals	= null;
		Vector	objv	= new Vector();
		NetIterationHandle nih;
		boolean 		  getNext	= false;
		NetBuffer ntb 		= null;
		NdsAttributeValue  avalue = null;
		NetAttributeValue  nvalue = null;

		NdsName ndsName = (NdsName)name.clone();
		ndsName.addAll(0, this.getNameInstance());

		try {
			ntb = new NetBuffer( service, 9, environment.getBatchSize());
			NamingEnumeration enum_attrs = attrs.getAll();

			while( enum_attrs.hasMoreElements()) {
				attr = (Attribute) enum_attrs.next();
				
				// Operation 3 with an empty attribute becomes an op 1
				if (modOp == 3 && attr.size()==0)
				{
					ntb.putChange(1, attr.getID());
				}
				else
				{
					if (modOp == 2)
					{
						ntb.putChange(6, attr.getID());
					}

					enum_vals = attr.getAll();
					while( enum_vals.hasMoreElements()) {
						avalue = (NdsAttributeValue) enum_vals.nextElement();

						// Reuse values that already are NetAttributeValues
						nvalue = 
							(avalue instanceof NetAttributeValue)
							? (NetAttributeValue) avalue
							: NetAttributeValueFactory.createValue( avalue);
						// A stream value is queued for writing after modifyObject, and no value
						// bytes for it go into this buffer.
						if (nvalue instanceof NetStream) 
						{
							objv.addElement(nvalue);
							objv.addElement(attr);
							objv.addElement(new Integer(modOp));
						}
						else
						{
							// Each non-stream value gets its own change header, 3 to remove a
							// value or 2 to add it, so the buffer keeps the order of header, then value.
							if (modOp == DirContext.REMOVE_ATTRIBUTE)
							{
								ntb.putChange(3, attr.getID());
							}
							else
							{
								ntb.putChange(2, attr.getID());
							}
							ntb.putAttributeValue( nvalue.getNdsSyntaxId(), nvalue.toByte());
						}
					}
				}
			}
		} catch ( NSIException e){
			NamingException ne = exceptionFactory.getNamingException(e); 
			cont.setError(this, name.toString()) ;
			throw cont.fillInException(ne) ;
		} catch (Exception e){
			cont.setError(this, name.toString()) ;
			throw new NamingException();
		}
		nih = new NetIterationHandle( service, 9);

			try {
			service.modifyObject( 	
				ndsName.getCanonicalString(), nih, getNext, ntb.getHandle()); 
			} catch ( NSIException e) {
				// Whatever NSIException modifyObject reports is presented as an
				// AttributeModificationException with the NSIException as its cause and no
				// unexecuted list.
				AttributeModificationException me = 
									new AttributeModificationException() ;
				me.setUnexecutedModifications(null) ;
				cont.setError(this, name.toString()) ;
				me.setRootCause(e) ;
				throw cont.fillInException(me) ;
			}catch( SessionException e){
				NamingException ne = new NamingException();
				ne.setRootCause(e);
				cont.setError(this, ndsName.toString()) ;
				throw cont.fillInException(ne) ;
			}catch( RemoteException e){
				NamingException ne = new NamingException();
				ne.setRootCause(e);
				cont.setError(this, ndsName.toString()) ;
				throw cont.fillInException(ne) ;
			}
			//send the streams.
		this.transferStreamBytesAfterAttrPut(objv,environment, ndsName.getCanonicalString());
		cont.setSuccess();
	}


	/**
		* Modifies the attributes associated with a named object using an order
		* list of modifications.
		* The modifications are performed in the order specified. Each 
		* modification specifies a modification operation code and an attribute 
		* on which to apply the operation.
		* The modifications are sent in buffers of at most 64512 bytes.
		*
		* The <tt>modOp</tt> may be one of:
		* <br>
		* ADD_ATTRIBUTE<br>
		* REPLACE_ATTRIBUTE<br>
		* REMOVE_ATTRIBUTE<br>
		*
		* @param name The name of the entry to modify.
		* @param mods An order list of modifications to apply.
		* @exception AttributeModificationException If the 
		*		modifications could not be completed.
		* @exception NamingException If a naming exception was encountered.
		*		Call is not retryable.
		* @see ModificationItem
		*/
		protected void c_modifyAttributes(Name name,
			ModificationItem[] mods, Continuation cont) 
			throws NamingException	 
	{

		NetService service	= environment.getService();
		Attribute   attr	= null;
		Vector	objv	= new Vector();
		Enumeration		   enum_vals	= null;
		NetIterationHandle nih;
		boolean 		  getNext	= false;
		NetBuffer ntb 		= null;
		NdsAttributeValue  avalue = null;
		NetAttributeValue  nvalue = null;
		byte[] bytes = null;
		int addLength = 0;
		int currentSize = 0;
		// The value 0xFC00 is 64512 bytes. It is both the capacity of each request buffer and the
		// largest single value accepted.
		int maxBufferSize = 0xFC00;
		NdsName ndsName = (NdsName)name.clone();

		ndsName.addAll(0,this.getNameInstance());
		nih 			= new NetIterationHandle( service, 
			9);
		try {
			ntb = new NetBuffer( service, 9, 
				maxBufferSize);
			for (int i=0; i<mods.length; i++)
			{
				// currentSize counts everything already in the buffer, across ModificationItems.
				ModificationItem  mod = mods[i];
				attr = mod.getAttribute();
				int modOp = mod.getModificationOp();
				// A change entry takes its code, the name's length, the name in Unicode with its
				// end and the count of its values, each to four bytes: at most this many bytes.
				int header = 2 * attr.getID().length() + 16;
				// The op 1 or op 6 entry that starts an item goes to a new buffer if it doesn't fit.
				if ((modOp == 2 || (modOp == 3 && attr.size()==0)) && currentSize + header > 0xFC00)
				{
					doModify(service, ndsName, nih, getNext, ntb, name, cont);
					ntb = new NetBuffer( service, 9, maxBufferSize);
					currentSize = 0;
				}
				// Operation 3 with an empty attribute becomes an op 1
				if (modOp == 3 && attr.size()==0)
				{
					ntb.putChange(1,attr.getID());
					currentSize += header;
				}
				else
				{
					// A replace is sent as change code 6 for the attribute, followed by one
					// add-value change per value. Replacing with no values therefore only emits
					// the code 6 entry.
					if (modOp == 2)
					{
						ntb.putChange(6, attr.getID());
						currentSize += header;
					}
				
					enum_vals = attr.getAll();
					while( enum_vals.hasMoreElements()) {
						
						avalue = (NdsAttributeValue) enum_vals.nextElement();
						nvalue = (avalue instanceof NetAttributeValue)
							? (NetAttributeValue) avalue
							: NetAttributeValueFactory.createValue( avalue);
						// Stream values are not put in the buffer at all. They are written by
						// transferStreamBytesAfterAttrPut only after every buffer has been sent.
						if ( nvalue instanceof NetStream){
							objv.addElement(nvalue);
							objv.addElement(attr);
							objv.addElement(new Integer(modOp));
							continue;
						}
						bytes = nvalue.toByte();
						// The value with its change entry, its length and its padding to four bytes.
						addLength = header + 4 + bytes.length + 3;
						// A single value that with its entry is larger than a whole buffer can never
						// be sent, so it fails with SizeLimitExceededException. The catch below turns
						// this into a plain NamingException without a root cause.
						if (addLength > 0xFC00)
						{
							throw new SizeLimitExceededException();
						}
						else
						{
							// send the full buffer and start a new one
							if (currentSize + addLength > 0xFC00)
							{
								doModify(service, 
									ndsName, 
									nih, 
									getNext, 
									ntb, 
									name, 
									cont);
								ntb = new NetBuffer( service, 
									9, 
									maxBufferSize);
								currentSize = 0; 
							}
							currentSize += addLength;
							if (modOp == DirContext.REMOVE_ATTRIBUTE)
							{
								ntb.putChange(3, attr.getID());
							}
							else
							{
								ntb.putChange(2, attr.getID());
							}
							// The change header is written just before its value, so a buffer
							// split never separates a value from its change entry.
							ntb.putAttributeValue( nvalue.getNdsSyntaxId(),bytes);
						}
					}
				}
			}
		} 
		catch ( NSIException e){
			NamingException ne = exceptionFactory.getNamingException(e); 
			cont.setError(this, name.toString()) ;
			throw cont.fillInException(ne) ;
		}
		catch (Exception e){
			cont.setError(this, name.toString()) ;
			throw new NamingException();
		}
		doModify(service, 
			ndsName, 
			nih, 
			getNext, 
			ntb, 
			name, 
			cont);

		//send the streams.
		this.transferStreamBytesAfterAttrPut(objv,environment, ndsName.getCanonicalString());
		cont.setSuccess();

	}


	/**
		* Continuation of modifyAttributes in the next naming system.
		* @param name The name of the entry to modify.
		* @param modOp The modification operation to perform.
		* @param attrs The modification to apply.
		* @exception NamingException If a naming exception was encountered.
		*		Call is not retryable.
		*/
		protected void c_modifyAttributes_nns( Name name,
		int modOp, Attributes attrs, 
			Continuation cont) 
			throws NamingException	 
	{

		Object nns = this.c_lookup_nns(name,cont) ;
		if ( nns != null )
		{
			cont.setContinue(nns, name, this) ;
		}
	}
	

	/**
		* Continuation of modifyAttributes in the next naming system.
		* @param name The name of the entry to modify.
		* @param mods An order list of modifications to apply.
		* @exception NamingException If a naming exception was encountered.
		*		Call is not retryable.
		* @see ModificationItem
		*/
		protected void c_modifyAttributes_nns(Name name,
			ModificationItem[] mods,
			Continuation cont) 
			throws NamingException	 
	{
		Object nns = this.c_lookup_nns(name,cont) ;
		if ( nns != null )
		{
			cont.setContinue(nns, name, this) ;
		}


	}

	/**
		* Binds a name to an object.
		* Replaces any existing binding.
		*
		* @param name The name to bind; may not be empty.
		* @param obj The object to bind; may not be null.
		* @exception NamingException If a naming exception was encountered.
		*		Call is not retryable.
		*/
	protected void c_rebind(  Name name, Object obj, Continuation cont) 
		throws NamingException	{

		// A missing old entry is not an error for rebind. Any other unbind failure stops the
		// rebind before anything is bound.
		try	{
			c_unbind(name,cont);
		} catch ( NameNotFoundException e) {
			// no thing to unbind is OK
		}
		c_bind(name, obj, cont);
	}

	/**
		* Binds a name to an object, along with associated 
		* attributes, overwriting any existing binding.
		* 
		* @param name The name to be bound; may not be null or empty.
		* @param obj The object to be bound to the new name; may not be null.
		* @param attrs The attributes to associate with the bound object;
		*               Can be null
		* @exception NamingException If a naming exception occurs.
		*		Call is not retryable.
		*/
		protected void c_rebind( Name name, Object obj, Attributes attrs,
		    Continuation cont)
			throws NamingException 
	{

		// The existing entry is looked up first so that unbind runs only when something is there.
		// A missing entry yields false, not an exception.
		if ( valid_context(name,cont) ) 
		{
			c_unbind(name,cont);
		}	
		c_bind(name, obj, attrs,cont);
	}

	/**
		* Continues the rebind in the next naming system.
		*
		* @param name The name to bind; may not be empty.
		* @param obj The object to bind; may not be null.
		* @exception NamingException If a naming exception was encountered.
		*		Call is not retryable.
		*/
		protected void c_rebind_nns( Name name, Object obj, Continuation cont) 
		throws NamingException 
	{

		if (name.isEmpty()) 
		{
			OperationNotSupportedException e1 =
				new OperationNotSupportedException() ;
			cont.setErrorNNS(this,name.toString());
			throw cont.fillInException(e1) ;
		}
		Object nns = c_lookup_nns(name,cont);
		if (nns != null)
		{
			cont.setContinue(nns, name, this) ;
		}
	}

	/**
		* Continues the rebind in the next naming system.
		*
		* @param name The name to bind; may not be empty.
		* @param obj The object to bind; may not be null.
		* @param attrs The attributes to associate with the bound object.
		* @exception NamingException If a naming exception was encountered.
		*		Call is not retryable.
		*/
		protected void c_rebind_nns( Name name, Object obj, Attributes attrs,
			Continuation cont) 
			throws NamingException 
	{
		Object nns = c_lookup_nns(name,cont);
		if (nns != null)
		{
			cont.setContinue(nns, name, this) ;
		}


	}

	/**
	* Renames an existing <tt>DirContext</tt>.
	* <p>
	* If only the last component changes, the relative name is
	* modified; otherwise the object is moved.
	*
	* @param oldName The current name of the <tt>DirContext</tt>
	* @param newName The new name.
	* @exception NamingException if a naming exception occurred
	*/
	protected void c_rename( Name oldName, Name newName, Continuation cont)
		throws NamingException 
	{

		NetService service = environment.getService();
		NdsName newNdsName = null;
		// A new name of another Name type is reparsed with this tree's parser so it can be
		// prefixed and compared as an NdsName.
		if (!(newName instanceof NdsName)){
			newNdsName = (NdsName)nameParser.parse(newName.toString());
		}else{
			newNdsName = (NdsName)newName.clone();
		}
		NdsName oldNdsName = (NdsName)oldName.clone();
		// Empty names are rejected before prefixing; an empty old name would otherwise rename this
		// context itself.
		if(oldName.isEmpty())
		{
			InvalidNameException ie = new InvalidNameException();
			cont.setError(this, oldName.toString());
			throw cont.fillInException(ie);
		}
		if (newName.isEmpty())
		{
			InvalidNameException ie = new InvalidNameException();
			cont.setError(this, newName.toString());
			throw cont.fillInException(ie);
		}

		oldNdsName.addAll(0, this.getNameInstance());
		newNdsName.addAll(0, this.getNameInstance());

		try {
			// The parent names are compared without type prefixes and ignoring case. If they
			// match, only the last component changes and a relative rename is enough; otherwise
			// the entry is moved under a new parent.
			NdsName oldTlNdsName = ((NdsName)oldNdsName.getPrefix(oldNdsName.size() - 1)).getTypelessName();
			NdsName newTlNdsName = ((NdsName)newNdsName.getPrefix(newNdsName.size() - 1)).getTypelessName();
			if (oldTlNdsName.getCanonicalString().equalsIgnoreCase(newTlNdsName.getCanonicalString()))
				service.modifyRDN(oldNdsName.getCanonicalString(),
					newNdsName.getCanonicalString(),
					true);
			else
				service.modifyDN(oldNdsName.getCanonicalString(), 
				newNdsName.getCanonicalString(), true);
			cont.setSuccess();
		}catch ( NSIException e){
			NamingException ne = exceptionFactory.getNamingException(e); 
			cont.setError(this, oldNdsName.getCanonicalString()) ;
			throw cont.fillInException(ne) ;
		}catch( SessionException e){
			NamingException ne = new NamingException();
			ne.setRootCause(e);
			cont.setError(this, oldNdsName.getCanonicalString()) ;
			throw cont.fillInException(ne) ;
		}catch( RemoteException e){
			NamingException ne = new NamingException();
			ne.setRootCause(e); 
			cont.setError(this, oldNdsName.getCanonicalString()) ;
			throw cont.fillInException(ne) ;
		}
	}

	/**
		* Continue a generic context rename
		* @param oldName The existing name. This cannot be null or empty.
		* @param newName The new name to be bound to the object.
		* @exception NamingException If a naming exception was encountered.
		*		Call is not retryable.
		*/
	protected void c_rename_nns(Name oldName, Name newName, 
		Continuation cont) throws NamingException 
	{
		if (oldName.isEmpty()) 
		{
			OperationNotSupportedException e1 =
				new OperationNotSupportedException() ;
			cont.setErrorNNS(this,oldName.toString());
			throw cont.fillInException(e1) ;
		}
		Object nns = c_lookup_nns(oldName,cont);
		if (nns != null)
		{
			cont.setContinue(nns, oldName, this) ;
		}

	}

	/**
		* Resolves 'name' to the object of the next naming system.
		* On failure an empty component is appended to the remaining
		* name of the exception.
		*
		* @param name The name to resolve.
		* @exception NamingException If a naming exception was encountered.
		* @return The object of the next naming system.
		*/
		protected Object c_resolveIntermediate_nns( Name name, Continuation cont) 
			throws NamingException 
	{
		try
		{
			return c_lookup_nns(name,cont);
		}catch (NamingException ne){
			// The empty trailing component marks that resolution stopped at the boundary to the
			// next naming system, which the framework uses to keep resolving.
			ne.appendRemainingComponent("");
			throw ne;
		}
	}

	/**
		* Searches the named context for entries that satisfy the
		* given search filter.
		* @param name The name of the context to search.
		* @param filter The filter expression to use for the search.
		* @param cons The search controls.
		* @return A non-null enumeration of SearchResult objects.
		* @exception NamingException If a naming exception was encountered.
		*		Call is not retryable.
		*/
	protected NamingEnumeration c_search( Name name, String filter, SearchControls cons, Continuation cont) throws NamingException
	{
		return this.c_search(name,filter,null,cons,cont);
	}

	/**
		* Searches the named context for entries that satisfy the
		* given search filter.
		* @param name The name of the context to search.
		* @param filterExpr The filter expression to use for the search.
		* @param filterArgs The arguments of the filter expression.
		* @param cons The search controls.
		* @return A non-null enumeration of SearchResult objects.
		* @exception NamingException If a naming exception was encountered.
		*		Call is not retryable.
		*/
	protected NamingEnumeration c_search( Name name, String filterExpr, Object[] filterArgs, SearchControls cons, Continuation cont) throws NamingException
	{
		NdsName ndsName = (NdsName)name.clone();
		ndsName.addAll(0, this.getNameInstance());
		// The schema is looked up before the enumerator is created and is passed to it.
		return new NetSearchEnumerator(ndsName.getCanonicalString(),
			c_getSchema(ndsName,cont),
			environment,
			filterExpr,
			filterArgs,
			cons);
	}

	/**
		* Searches in a single context for objects that contain 
		* a specified set of attributes, and returns the
		* collected results in a NamingEnumeration.
		* @param name The name of the context to search.
		* @param matchAttrs The attributes to search for.
		* @param attributesToReturn The attributes to return.
		* @return A non-null enumeration of SearchResult objects.
		* @exception NamingException If a naming exception was encountered.
		*		Call is not retryable.
		*/
	protected NamingEnumeration c_search( Name name, Attributes matchAttrs, String[] attributesToReturn, Continuation cont) throws NamingException
	{

			NdsName ndsName = (NdsName)name.clone();
   			ndsName.addAll(0, this.getNameInstance());

			return new NetSearchEnumerator(ndsName.getCanonicalString(),
				environment,
				matchAttrs,
				attributesToReturn);
	}

	/**
		* Continues the filter search in the next naming system.
		*@param name Name of the context or object to search
		*@param filter The filter expression to use for the search.
		*@param controls The search controls.
		*@exception NamingException If a naming exception was encountered.
		* The call is not retryable.
		*/
	protected NamingEnumeration c_search_nns( Name name, String filter,
	SearchControls controls, Continuation cont) throws NamingException
	{
		Object nns = c_lookup_nns(name,cont);
		if (nns != null)
		{
			cont.setContinue(nns, name, this) ;
		}	
		return null;
	}

	/**
		* Continues the filter search in the next naming system.
		*@param name Name of the context or object to search
		*@param filter The filter expression to use for the search.
		*@param filterArgs The arguments of the filter expression.
		*@param controls The search controls.
		*@exception NamingException If a naming exception was encountered.
		* The call is not retryable.
		*/
	protected NamingEnumeration c_search_nns( Name name, String filter,
	Object[] filterArgs,SearchControls controls, Continuation cont) throws NamingException
	{
		Object nns = c_lookup_nns(name,cont);
		if (nns != null)
		{
			cont.setContinue(nns, name, this) ;
		}	
		return null;
	}

	/**
		* Continues the attribute search in the next naming system.
		*@param name Name of the context to search
		*@param matchAttrs The attributes to search for; can be null
		*@param attrIds The attributes to return.
		*@exception NamingException If a naming exception was encountered.
		* The call is not retryable.
		*/

    protected NamingEnumeration c_search_nns( Name name, Attributes matchAttrs,
	String[] attrIds ,Continuation cont) throws NamingException    
	{
		
		Object nns = c_lookup_nns(name,cont);
		if (nns != null)
		{
			cont.setContinue(nns, name, this) ;
		}	
		return null;
	}

	/**
	* Unbinds a name from an object.
	* @param name The name to unbind.
	* @exception NamingException If a naming exception was encountered.
	*		Call is not retryable.
	*/
	protected void c_unbind(Name name,Continuation cont) 
		throws NamingException 
	{

		NetService service = environment.getService();

		NdsName ndsName = (NdsName)name.clone();
   		ndsName.addAll(0,this.getNameInstance());

		try{
			service.removeObject(ndsName.getCanonicalString());
			cont.setSuccess();
			return;
		}catch ( NSIException e){
			NamingException ne = exceptionFactory.getNamingException(e); 
			cont.setError(this, name.toString()) ;
			throw cont.fillInException(ne) ;
		}
		catch ( SessionException e)
		{
			NamingException ne = new NamingException();
			ne.setRootCause(e);
			cont.setError(this, name.toString()) ;
			throw cont.fillInException(ne) ;
		}
		catch (RemoteException e)
		{
			NamingException ne = new NamingException();
			ne.setRootCause(e);
			cont.setError(this, name.toString()) ;
			throw cont.fillInException(ne) ;
		}

	}

	/**
		* Continues the unbind in the next naming system.
		* @param name The name to unbind.
		* @exception NamingException If a naming exception was encountered.
		*		Call is not retryable.
		*/
		protected void c_unbind_nns( Name name, Continuation cont) throws NamingException 
	{
		if (name.isEmpty()) 
		{
			OperationNotSupportedException e1 =  new OperationNotSupportedException() ;
			cont.setErrorNNS(this,name.toString());
			throw cont.fillInException(e1) ;
		}
		Object nns = c_lookup_nns(name,cont);
		if (nns != null)
		{
			cont.setContinue(nns, name, this) ;
		}
	}

	public void close() throws NamingException {;}

	public NdsIterator createIterator(String name, 
		NdsIteratorControls controls,
		String attributeName,
		String filter) throws  NSIException
	{
		try { 
			// The name is parsed relative to this context and made absolute before the iterator
			// sends it to the server. Parse failures become an NSIException whose root cause is
			// the NamingException.
			NdsName base = (NdsName)nameParser.parse(name); 
			base.addAll(0,getNameInstance() );
			return new ListNdsIterator( 
				base.getCanonicalString(),
				environment, 
				attributeName, 
				filter,
				controls);
		} catch ( NamingException e) {
			NSIException ne = new NSIException();
			ne.setRootCause(e);
			throw ne;
		}
	}

	public NdsIterator createIterator(String name, 
		String filterExpr, 
		NdsIteratorControls controls) throws  NSIException
	{
		return createIterator(name, filterExpr, null, controls);
	}
			
	public NdsIterator createIterator(String name, 
		String filterExpr, 
		Object[] filterArgs,
		NdsIteratorControls controls) throws  NSIException
	{
			try { 
				NdsName base = (NdsName)nameParser.parse(name); 
				base.addAll(0,getNameInstance() );
				return new BasicNdsIterator (
					base.getCanonicalString(),
					getSchema(base), 
					environment,
					filterExpr, 
					filterArgs,
					controls);
			} 
			// Catch the exception and create an NDS Exception
			catch ( NamingException e) { 
				NSIException we = new NSIException();
				we.setRootCause(e);
				throw we;
			}
	}

	public NdsIterator createIterator(String filter, 
		Attributes attributes) throws NSIException
	{
		return this.createIterator(filter, attributes, null);
	}

	public NdsIterator createIterator(String filter, 
		Attributes attributes, 
		String[] attrsToReturn) throws NSIException
	{
		try
		{
			// This parameter is treated as the name of the base object, not as a filter.
			NdsName base = (NdsName)nameParser.parse(filter);
			base.addAll(0,getNameInstance() );
			
			return new BasicNdsIterator (
				base.getCanonicalString(),
				environment, 
				attributes, 
				attrsToReturn);
		}catch (NamingException ne)
		{
			NSIException nse = new NSIException();
			nse.setRootCause(ne);
			throw nse;
		}
	}

		private void doModify(NetService service, 
			NdsName ndsName, 
			NetIterationHandle nih, 
			boolean getNext,
			NetBuffer ntb, 
			Name name, 
			Continuation cont) 
			throws NamingException 
		{
			try{
				service.modifyObject( 	
					ndsName.getCanonicalString(), nih, getNext, ntb.getHandle()); 
			} catch ( NSIException e) {
				AttributeModificationException me = 
									new AttributeModificationException() ;
				me.setUnexecutedModifications(null) ;
				cont.setError(this, name.toString()) ;
				me.setRootCause(e) ;
				throw cont.fillInException(me) ;
			}catch( SessionException e){
				NamingException ne = new NamingException();
				ne.setRootCause(e);
				cont.setError(this, ndsName.toString()) ;
				throw cont.fillInException(ne) ;
			}catch( RemoteException e){
				NamingException ne = new NamingException();
				ne.setRootCause(e);
				cont.setError(this, ndsName.toString()) ;
				throw cont.fillInException(ne) ;
			}
		}


	/**
	* Retrieves the rights an object has to all attributes of this entry.
	* 
	* @param maskObjectName The name of the object whose rights are verified.
	*    Can be one of:
	*        a name relative to this context
	*        [Public]
	*        [Root]
	*        [Creator]
	*		 [Self]
	* @return The rights the object has to the attributes.
	* @exception NSIException If a NDS naming exception was encountered.
	*/
	public NdsAttributeRights getAttributeEffectiveRights(String maskObjectName) throws NSIException
	{
		// The special trustee names are sent to the server as they stand. Any other name is looked
		// up relative to this context and checked by its distinguished name.
		if (! (maskObjectName.equalsIgnoreCase("[Public]") ||
			maskObjectName.equalsIgnoreCase("[Root]") ||
			maskObjectName.equalsIgnoreCase("[Creator]") ||
			maskObjectName.equalsIgnoreCase("[Self]")) )
		{
			NdsObject mask = null;
			try
			{
				mask = (NdsObject)this.lookup(maskObjectName);
			}
			catch (NamingException ne)
			{
				// Lookup failures are turned into a plain NSIException with no root cause, so the
				// naming detail is lost.
				throw new NSIException();
			}
			return getAttributeEffectiveRights(mask);
		}
		else
		{
			// The service writes the rights bits into this holder, which starts at zero.
			NWInteger rights = new NWInteger(0);
			NetService service;
			try
			{
				service = environment.getService();
			}
			catch (NamingException ne)
			{
				throw new NSIException();
			}
			try
			{
				service.getEffectiveRights(
					maskObjectName,distinguishedName, "[All Attributes Rights]",
					rights);
				return new NdsAttributeRights(rights.getValue());
			}catch ( SessionException e){
				NSIException ne = new NSIException();
				ne.setRootCause(e); 
				throw ne; 
			}catch( RemoteException e){
				NSIException ne = new NSIException();
				ne.setRootCause(e); 
				throw ne; 
			}	
		}
	}

	/**
	* Retrieves the rights an object has to all attributes of this entry.
	* 
	* @param mask The object whose rights are verified.
	* @return The rights the object has to the attributes.
	* @exception NSIException If a NDS naming exception was encountered.
	*/
	public NdsAttributeRights getAttributeEffectiveRights(NdsObject mask) throws  NSIException
	{
		return this.getAttributeEffectiveRights(mask, "[All Attributes Rights]");
	}

	/**
	* Retrieves an enumeration of the rights an object has to
	* the given attributes of this entry.
	* 
	* @param maskobject The object whose rights are verified.
	* @param attributes The attributes to check rights against.
	* @return A NamingEnumeration of the rights the object has to the attributes.
	* @exception NSIException If a NDS naming exception was encountered.
	*/
	public NamingEnumeration getAttributesEffectiveRights(NdsObject maskobject, String[] attributes) throws NSIException
	{
		return this.getAttributesEffectiveRights(
			maskobject.getDistinguishedName(),attributes);
	}

	/**
	* Retrieves an enumeration of the rights an object has to
	* the given attributes of this entry.
	* 
	* @param maskobject The distinguished name of the object whose rights
	*    are verified.
	* @param attributes The attributes to check rights against.
	* @return A NamingEnumeration of the rights the object has to the attributes.
	* @exception NSIException If a NDS naming exception was encountered.
	*/
	public NamingEnumeration getAttributesEffectiveRights(String maskobject, String[] attributes) throws NSIException
	{
		return new NetAttributeRightsEnumerator(maskobject,distinguishedName,environment,attributes);
	}

	/**
	* Retrieves the rights an object has to an attribute of this entry.
	* 
	* @param mask The object to verify rights of the attribute
	* @param attribute The name of the attribute.
	* @return The rights the object has to this attribute
	* @exception NSIException If a NDS naming exception was encountered.
	*/
	public NdsAttributeRights getAttributeEffectiveRights(NdsObject mask, 
		String attribute) 
		throws NSIException
	{

		NWInteger rights = new NWInteger(0);
		NetService service;
		try
		{
			service = this.environment.getService();
		}
		catch (NamingException ne)
		{
			throw new NSIException();
		}
		try
		{
			service.getEffectiveRights(mask.getDistinguishedName(),this.distinguishedName, attribute, rights);
		}
		catch ( SessionException e ){
			NSIException ne = new NSIException();
			ne.setRootCause(e); 
			throw ne; 
		}catch( RemoteException e){
			NSIException ne = new NSIException();
			ne.setRootCause(e); 
			throw ne; 
		}
		return new NdsAttributeRights(rights.getValue());
	}

	/**
	* Retrieves the rights an object has to an attribute of this entry.
	* 
	* @param object The name of the object to verify rights of the attribute
	*    Can be one of:
	*        a name relative to this context
	*        [Public]
	*        [Root]
	*        [Creator]
	*		 [Self]
	* @param attribute  The name of the attribute.
	* @return The rights the object has to this attribute.
	* @exception NSIException If a NDS naming exception was encountered.
	*/

	public NdsAttributeRights getAttributeEffectiveRights(String object, String attribute) throws NSIException
	{
		if (!(object.equalsIgnoreCase(  "[Public]") ||
			object.equalsIgnoreCase("[Root]") ||
			object.equalsIgnoreCase("[Creator]") ||
			object.equalsIgnoreCase("[Self]")) )
		{
			NdsObject mask = null;
			try
			{
				mask = (NdsObject)lookup(object);
			}
			catch (NamingException ne)
			{
				throw new NSIException();
			}
			return getAttributeEffectiveRights(mask, attribute);
		}
		else
		{
			NWInteger rights = new NWInteger(0);
			NetService service;
			try
			{
				service = this.environment.getService();
			}
			catch (NamingException ne)
			{
				throw new NSIException();
			}
			try
			{
				service.getEffectiveRights(object,this.distinguishedName, attribute, rights);
			}
			catch ( SessionException e ){
				NSIException ne = new NSIException();
				ne.setRootCause(e); 
				throw ne; 
			}catch( RemoteException e){
				NSIException ne = new NSIException();
				ne.setRootCause(e); 
				throw ne; 
			}
			return new NdsAttributeRights(rights.getValue());
		}
	} 

	/**
	* Retrieves the base class of the object.
	* @exception NSIException If a NDS naming exception was encountered.
	* @return A String representing the base class of the object without
	* looking it up
	*/
	public String getBaseClass() throws NSIException
	{
		return this.objectInfo.getBaseClass();
	}

	/**
	* Retrieves the Distinguished Name of the object as a string
	*
	* @return The canonical name of the object
	*/
	public String getDistinguishedName()
	{
		return this.distinguishedName;
	}

	/**
	* Retrieves the environment that is associated with this Context.
	*
	* @return The environment of this context.
	*/
	public Hashtable	getEnvironment()
		 throws NamingException
	{
		return environment.getEnvironment();	
	}

	public Environment getEnvironmentInstance() throws NamingException{return this.environment;}
	/**
	* Retrieves the time that the attributes were last modified.
	* 
	* @exception NSIException If a NDS naming exception was encountered.
	* @return the time that the Object's attributes were last modified.
	*/
	public java.util.Date getModificationTime() throws NSIException
	{
		// the object info holds the time in seconds
		Date modTime = new Date();		
		// The object info keeps whole seconds. Multiplying by 1000 in long arithmetic gives
		// milliseconds without int overflow; for example, 1000 seconds becomes 1000000
		// milliseconds.
		modTime.setTime(1000L*(long)objectInfo.getModificationTime());
		return modTime;
	}



	/**
	* Retrieves the full name of this context within its own namespace,
	* the distinguished name of the object.
	*
	* @return The distinguished name of this context
	* @exception NamingException  If a naming exception was encountered.
	* @see Context
	*/
	public String getNameInNamespace()
		throws NamingException 
	{
		return this.distinguishedName;
	}

	/**
	 * This base class always returns null, so no next naming system exists unless a subclass
	 * supplies one.
	 */
	protected Object getNNSP() throws NamingException
	{
		//OverWritten
		return null;
	}



	/**
	* Retrieves the parsed name of this object
	*
	* @return Name the parsed distinguished name of the object
	*/
	synchronized protected NdsName getNameInstance() throws NamingException
	{
		// The parsed name is built once and shared. Callers clone before appending, since mutating
		// it would change this context's own name.
		if(components == null)
			components = (NdsName)nameParser.parse(this.distinguishedName);
		return components;
	}


	/**
	* Retrieves the rights a object has to this entry
	*
	* @param object The object to verify rights 
	* @return NdsObjectRights The rights this object has to the entry
	*/
	public NdsObjectRights getObjectEffectiveRights(NdsObject object) throws NSIException
	{
	
		try
		{
			NWInteger rights = new NWInteger(0);
			NetService service = this.environment.getService();
			// Every failure, including a missing service, is wrapped in an NSIException with the
			// original as its root cause.
			service.getEffectiveRights(object.getDistinguishedName(),this.distinguishedName, "[Entry Rights]", rights);

			return new NdsObjectRights(rights.getValue());
		}
		catch (Exception e)
		{
			NSIException e2 = new NSIException();
			e2.setRootCause(e);
			throw e2;
		}
	}

	/**
	* Retrieves the rights a object has to this entry
	*
	* @param object The name of the object to verify rights 
	* @exception NSIException If a NDS naming exception was encountered.
	* @return NdsObjectRights The rights this object has to the entry
	*/
	public NdsObjectRights getObjectEffectiveRights(String object) throws NSIException
	{
		if (!(object.equalsIgnoreCase(  "[Public]") ||
			object.equalsIgnoreCase("[Root]") ||
			object.equalsIgnoreCase("[Creator]") ||
			object.equalsIgnoreCase("[Self]")) )
		{
			NdsObject mask = null;
			try
			{
				// Unlike the attribute rights methods, a non-special name here goes straight to
				// the factory and is not resolved relative to this context.
				mask = (NdsObject)factory.getContextInstance(object,this.environment);
			}
			catch (NamingException ne)
			{
				NSIException nsi = new NSIException();
				nsi.setRootCause(ne);
				throw nsi;
			}
			return getObjectEffectiveRights(mask);
		}
		else
		{
			NWInteger rights = new NWInteger(0);
			NetService service;
			try
			{
				service = this.environment.getService();
			}
			catch (NamingException ne)
			{
				NSIException nsi = new NSIException();
				nsi.setRootCause(ne);
				throw nsi;
			}
			try
			{
				service.getEffectiveRights(object,this.distinguishedName, "[Entry Rights]", rights);
			}
			catch ( SessionException e ){
				NSIException ne = new NSIException();
				ne.setRootCause(e); 
				throw ne; 
			}catch( RemoteException e){
				NSIException ne = new NSIException();
				ne.setRootCause(e); 
				throw ne; 
			}
			return new NdsObjectRights(rights.getValue());
		}
	}

	/**
	* Gets the flags that an object has.
	* 
	* @exception NSIException If a NDS naming exception was encountered.
	* 
	* @return the flags
	*/
	public int getObjectFlags() throws NSIException
	{
		return objectInfo.getObjectFlags();
	}

	/**
	* Returns the partition of the named object
	*
	*	
	* @return DirContext The partition context
	* @exception NamingException If a naming exception is encountered
	*	in attempting to get the DirContext
	*/
	public DirContext getPartition(String name)
		throws NamingException
	{
		return getPartition(new CompositeName(name));
	}


	/**
	* Returns the partition of the named object
	*
	*	
	* @return DirContext The partition context
	* @exception NamingException If a naming exception is encountered
	*	in attempting to get the DirContext
	*/
	public DirContext getPartition(Name name)
		throws NamingException
	{
		// A non-empty name gets its partition from the named object, and only Partitionable
		// objects support this.
		if (!name.isEmpty())
		{
			Object objectAtName = this.lookup(name);
			if (objectAtName instanceof Partitionable)
				return ((Partitionable)objectAtName).getPartition("");
			else
				throw new OperationNotSupportedException();
		}
		else
		{
			StringBuffer dn = new StringBuffer();
			NetService service = this.environment.getService();
			try{
				// The service writes this object's partition root DN into the buffer, and that DN
				// names the partition context.
				service.getPartitionRoot(
					distinguishedName, dn);
			}catch ( NSIException e){
				throw exceptionFactory.getNamingException(e); 
			}catch ( SessionException e)
			{
				NamingException ne = new NamingException();
				ne.setRootCause(e);
				throw ne;
			}
			catch (RemoteException e)
			{
				NamingException ne = new NamingException();
				ne.setRootCause(e);
				throw ne;
			}
			return (DirContext)partitionFactory.getContextInstance(
				new String(dn),"Partition",environment);

		}

	}

	/**
	* Returns the partition root
	*
	*	
	* @return Context The partition root context
	* @exception NamingException If a naming exception is encountered
	*	in attempting to get the Context
	*/
	public Context getPartitionRoot(String name)
		throws NamingException
	{
		return getPartitionRoot(new CompositeName(name));
	}


	/**
	* Returns the partition Root
	*
	*	
	* @return Context The partition root context
	* @exception NamingException If a naming exception is encountered
	*	in attempting to get the Context
	*/
	public Context getPartitionRoot(Name name)
		throws NamingException
	{
		if (!name.isEmpty())
		{
			Object objectAtName = this.lookup(name);
			if (objectAtName instanceof Partitionable)
				return ((Partitionable)objectAtName).getPartitionRoot("");
			else
				throw new OperationNotSupportedException();
		}
		else
		{
			return partitionFactory.getContextInstance(
				"","Partition Root",environment);

		}

	}

	/**
	* Retrieves the Reference of this object.
	*
	* @return Always null.
	* @exception NamingException If a naming exception was encountered
	* while retrieving the reference.
	*/
	public Reference getReference()
		 throws NamingException
	{
		return null;
	}

	/**
	* Retrieves the subordinate count of this object
	*
	* @exception NSIException If a NDS naming exception was encountered.
	* @return the Count of the subordinates off this object.
	*/
	public int getSubordinateCount() throws NSIException
	{
		return objectInfo.getSubordinateCount();	
	}

	public String getTreeName()
	{
		return this.environment.getHost();
	}

	/**
	* Lists the names and classes bound in the named context,
	* filtered by an attribute and a filter value.
	* An empty name lists this context.
	*
	* @param DNattributeName The context to list.
	* @param filterValueAttributeName The attribute to filter on.
	* @param filter The string to filter off.
	* @return An enumeration of the names and class names of the objects.
	* @exception NamingException If a naming exception was encountered.
	*/

	public NamingEnumeration list(String DNattributeName, String filterValueAttributeName, 
	String filter) throws NSIException, NamingException
	{	
		// An empty name lists this object by its own distinguished name. Other names are passed
		// through exactly as given and are not prefixed with this context's name.
		return new NetFilteredNameClassEnumerator(
			DNattributeName.length() == 0 ? this.distinguishedName: DNattributeName, filterValueAttributeName, filter, this.environment);
	}

	/**
	* Lists the names and classes bound in the named context,
	* optionally filtered.
	* An empty name lists this context.
	*
	* @param DNattributeName The context to list.
	* @param ignoreFilter Whether the filtering enumerator is used.
	* @return An enumeration of the names and class names of the objects.
	* @exception NamingException If a naming exception was encountered.
	*/
	public NamingEnumeration list(String DNattributeName, boolean ignoreFilter) throws NSIException, NamingException
	{	
		// When ignoreFilter is true the filtering enumerator is used, and when it is false the
		// plain one is used.
		if (ignoreFilter)
			return new NetFilteredNameClassEnumerator(
				DNattributeName.length() == 0 ? this.distinguishedName: DNattributeName, ignoreFilter, this.environment);
		else
			return new NetNameClassPairEnumerator(
				DNattributeName.length() == 0 ? this.distinguishedName: DNattributeName,
				this.environment);
	}

	/**
	* Lists the bindings in the named context, filtered by an
	* attribute and a filter value.
	* An empty name lists this context.
	*
	* @param DNattributeName The context to list.
	* @param filterValueAttributeName The attribute to filter on.
	* @param filter The string to filter off.
	* @return An enumeration of the bindings of the objects.
	* @exception NamingException If a naming exception was encountered.
	*/

	public NamingEnumeration listBindings(String DNattributeName, String filterValueAttributeName, 
	String filter) throws NSIException, NamingException
	{	
		return new NetFilteredBindingEnumerator(
			DNattributeName.length() == 0 ? this.distinguishedName: DNattributeName,
			filterValueAttributeName, filter, this.environment);
	}

	/**
	* Lists the bindings in the named context, optionally filtered.
	* An empty name lists this context.
	*
	* @param contextDN The context to list.
	* @param ignoreFilter Whether the filtering enumerator is used.
	* @return An enumeration of the bindings of the objects.
	* @exception NamingException If a naming exception was encountered.
	*/
	public NamingEnumeration listBindings(String contextDN, boolean ignoreFilter) throws NSIException, NamingException
	{	
		if (ignoreFilter)
			return new NetFilteredBindingEnumerator(
				contextDN.length() == 0 ? this.distinguishedName: contextDN,
				ignoreFilter, this.environment);
		else
			return new NetBindingEnumerator(
				contextDN.length() == 0 ? this.distinguishedName: contextDN,
				this.environment);
	}

	/**
	* Splits a name into the component for this naming system
	* and the rest.
	* @param name The name of an entry to be parsed
	* @return A HeadTail containing the parsed portion of name for this naming system.
	*/
	protected HeadTail p_parseComponent( Name name, Continuation cont)
		throws NamingException
	{
 	   // For an empty name the head is an empty name from this tree's parser, and the whole name,
 	   // as its suffix from index 0, is passed on as the tail.
 	   if(name.isEmpty())
 	     return new HeadTail(nameParser.parse(""),name.getSuffix(0));
		else
		{
			// A CompoundName is already in this naming system's syntax, so it is taken whole with
			// nothing left for the next system.
			if ( name instanceof CompoundName)
			   return new HeadTail(name, new CompositeName());
			else
			{
				Name attrName = null;
				Name componentName = null;
 	  		   // A leading empty component is the composite name separator that points to the next
 	  		   // naming system. The head is empty and the full name, including that separator,
 	  		   // becomes the tail.
 	  		   if (name.get(0).equals(""))
 	   		{
               componentName = nameParser.parse("");
               attrName = name.getSuffix(0);
 	   		}
				else
				{
            	// Only the first composite component is parsed as this tree's name. Everything
            	// after it goes on to the next naming system.
            	componentName = nameParser.parse(name.get(0));
               attrName = name.getSuffix(1);
				}
 	 		   return new HeadTail(componentName,attrName);
			}
		}
	}

	/**
	* Removes the named property from the environment of this
	* context. 
	*
	* @param propName The name of the environment property to remove.
	*		Cannot be null.
	* @return The previous value of the property, or null if the property was
	*		 not in the environment before.
	* @exception NamingException 
	*		If a naming exception was encountered
	*		while removing the property.
	* @see #addToEnvironment
	* @see #getEnvironment
	*/
	public Object removeFromEnvironment(String propName)
		throws NamingException
	{
		return this.environment.removeFromEnvironment(propName);
	}

	protected void transferStreamBytesAfterAttrPut(Vector objv, NetEnvironment environment, String name)
		throws NamingException
	{
		Enumeration objvEnum = objv.elements();
		NetStream  nst = null;
		Attribute		attr = null;
		Integer			modOp;
		boolean			streamsFailed = false;
		Exception		failureReason = null;
		// Collect the modifications not done after the first failure
		Vector 			unexecutedModifications = null;

			
		// Stream values are queued in objv as triples of stream, attribute and modification code,
		// so each pass reads three elements in that order; adding to objv in any other shape would
		// break the casts here.
		while(objvEnum.hasMoreElements())
		{
			nst = (NetStream)objvEnum.nextElement();
			objvEnum.hasMoreElements();
			attr = (Attribute)objvEnum.nextElement();
			objvEnum.hasMoreElements();
			modOp = (Integer)objvEnum.nextElement();

			// After the first stream fails, no further streams are written, but every remaining
			// triple is still read so that the failed one and all later ones are reported as
			// unexecuted.
			if (!streamsFailed)
			{
				try
				{
					nst.initialize(environment.getSession(), environment.getService(),name, attr.getID(),environment.getBatchSize());
					nst.transferStreamToWriteBytes();
				}catch(IOException ioe)
				{
					streamsFailed = true;
					failureReason = ioe;		
				}catch(NSIException nsi)
				{
					streamsFailed = true;
					failureReason = nsi;		
				}
				
			}
			if (streamsFailed)
			{
				if (unexecutedModifications == null)
				{
					unexecutedModifications = new Vector();
				}
				unexecutedModifications.addElement(new ModificationItem(modOp.intValue(), attr));
			}
		}
		// The attributes whose streams were not written are returned as ModificationItems in their
		// original order, with the first I/O or NSI failure as the root cause. The non-stream
		// attributes were already stored by the caller and are not rolled back.
		if (streamsFailed)
		{
			AttributeModificationException ame = new AttributeModificationException();
			ModificationItem[] mis = new ModificationItem[unexecutedModifications.size()];
			for (int i=0; i<mis.length;i++)
			{
				mis[i] = (ModificationItem)unexecutedModifications.elementAt(i);
			}
			ame.setUnexecutedModifications(mis);
			ame.setRootCause(failureReason);
			throw ame;
		}
	}


	protected boolean valid_context(Name name,Continuation cont)
		 throws NamingException {

		// An empty name means this context itself, so it is treated as existing without asking the
		// server.
		if(name.isEmpty())
		{
			cont.setSuccess();
			return true;
		}
		NetService service = this.environment.getService();
		NdsName ndsName   = (NdsName)name.clone();
   		ndsName.addAll(0,this.getNameInstance());
		try{
			service.resolveName(ndsName.getCanonicalString(), null, null);
			cont.setSuccess();
			return (true) ;
		}catch(NSIException e){
				// the entry does not exist
				if ( e.getCCode() == -601)
				{
					cont.setSuccess();
					return false;
				}
				else
				{
					NamingException ne = exceptionFactory.getNamingException(e); 
					cont.setError(this, name.toString()) ;
					throw cont.fillInException(ne) ;
				}
		}catch ( SessionException e)
		{
			NamingException ne = new NamingException();
			cont.setError(this, name.toString()) ;
			ne.setRootCause(e);
			throw cont.fillInException(ne) ;
		}
		catch (java.rmi.RemoteException e)
		{
			NamingException ne = new NamingException();
			cont.setError(this, name.toString()) ;
			ne.setRootCause(e);
			throw cont.fillInException(ne) ;
		}

	} 


	/**
	* Verifies the existence of the context named by all but the last
	* atomic component of the name.
	*
	* @param name The specified name to test.
	* 
	* @return true, if the object exists, else false. An empty name
	*		gives false.
	*
	* @exception NamingException If a naming exception was encountered.
	*		Call is not retryable.
	*/
	protected boolean valid_penultimate_context(Name name,Continuation cont) 
		throws NamingException
	{
		if (name.isEmpty())
		{
			cont.setSuccess();
			return false;
		}
		NdsName sp = (NdsName)name.clone();
		// Dropping the last component checks the parent. A one-component name becomes empty and is
		// then always valid.
		sp.remove(sp.size()-1);
		return valid_context(sp, cont);
	}	
	
}
