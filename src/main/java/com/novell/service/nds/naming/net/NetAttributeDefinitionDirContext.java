/*
 * Exposes one schema attribute definition, held as a NetAttrInfo, as a read-only directory
 * context. getAttributes builds five single-valued attributes from that info on every call.
 * c_getAttributes either returns all of them or filters them by the requested IDs, and getInstance
 * makes a fresh context over the same info. Both modify paths and getAttrItems refuse with an
 * exception.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.jncpv2r.net.NetAttrInfo;
import com.novell.service.nds.NdsAttributeDefinition;
import com.novell.service.nds.NdsAttributeDefinitionInfo;
import com.novell.service.nds.NdsInteger;
import com.novell.service.nds.NdsOctetString;
import com.novell.service.nds.SchemaAttribute;
import com.novell.utility.naming.directory.NAttributes;
import com.novell.utility.naming.directory.SingleValueAttribute;
import com.sun.jndi.toolkit.ctx.Continuation;

import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.ModificationItem;

/**
* Implements the javax.naming.DirContext interface for an attribute
* definition in the NDS schema.
*/
public class NetAttributeDefinitionDirContext 
	extends NetSchemaDefinitionDirContext 
	implements NdsAttributeDefinition, SchemaAttribute
{
	/**
	 * Holds the five IDs that getAttributes produces, in the same order. It is filled once when
	 * the class loads and is shared by every instance.
	 */
	private static Vector attrItemsAttrIDs = new Vector( );
	/**
	 * The source of every attribute value and of getAttributeInfo. Only the constructor sets it.
	 */
	private NetAttrInfo	  attrInfo = null;

	static {
		attrItemsAttrIDs.addElement("Flags");
		attrItemsAttrIDs.addElement("Syntax ID");
		attrItemsAttrIDs.addElement("Lower Limit");
		attrItemsAttrIDs.addElement("Upper Limit");
		attrItemsAttrIDs.addElement("ASN1Name");
	}


	protected NetAttributeDefinitionDirContext( String name, 
												NetAttrInfo attrInfo, 
												NetEnvironment env ) 
		throws NamingException {
		super( name, "Schema Attribute", env );
		this.attrInfo = attrInfo;
	}

	protected Attributes c_getAttributes( Name schemaObjectNameInst, 
										  String attrIds[], 
										  Continuation continuation ) 
		throws NamingException {
		// A null ID array means every attribute of the definition is returned.
		if ( attrIds != null ) {
			Attributes definitionAttributes  = getAttributes( );
			Attributes attributeSet = new NAttributes( true );
			Attribute availableAttr = null;

			// Requested IDs that the definition lacks are skipped without error, and an empty
			// array gives an empty set. For example, {"Flags", "Foo"} returns a set holding only
			// Flags.
			for ( int i = 0; i < attrIds.length; i++ ) {
				// Keep only the requested attributes that exist
				if ( ( availableAttr = definitionAttributes.get( attrIds[i] ) ) != null ) {
					attributeSet.put( availableAttr );
				}
			}
			return attributeSet;
		} else {
			return getAttributes( );
		}
	}


	protected java.util.Hashtable getAttrItems( ) throws NamingException {
		// Always throws a plain NamingException with no message, for every caller.
		throw new NamingException( );
	}


	public NdsAttributeDefinitionInfo getAttributeInfo( ) throws NSIException {
		return attrInfo;
	}

	protected javax.naming.directory.Attributes getAttributes( ) 
		throws NamingException {
		// A new set is built on each call, so a caller that changes the returned set does not
		// affect later results.
		Attributes definitionAttributes =  new NAttributes( true );
		definitionAttributes.put( new SingleValueAttribute( "Flags", 
									new NdsInteger( attrInfo.getFlags( ) ) ) );
		definitionAttributes.put( new SingleValueAttribute( "Syntax ID", 
									new NdsInteger( attrInfo.getSyntaxID( ) ) ) );
		definitionAttributes.put( new SingleValueAttribute( "Lower Limit", 
									new NdsInteger( attrInfo.getLowerLimit( ) ) ) );
		definitionAttributes.put( new SingleValueAttribute( "Upper Limit", 
									new NdsInteger( attrInfo.getUpperLimit( ) ) ) );
		definitionAttributes.put( new SingleValueAttribute( "ASN1Name", 
									new NdsOctetString( attrInfo.getASN1ID( ) ) ) );
		return definitionAttributes;
	}

	protected Object getInstance( ) throws NamingException {
		// Uses the factory shared with the schema context to build a new context over the same
		// distinguished name, attribute info and environment.
		return NetSchemaDirContext.factory.getContextInstance( getDistinguishedName( ), 
															   attrInfo, 
															   environment );
	}

	public void schema_modifyAttributes( int mod_op, 
										 Attributes attributes, 
										 Continuation continuation )	
		throws NamingException {
		// The error is recorded against this context with an empty remaining name before the
		// exception is filled in and thrown.
		continuation.setError(this, "");
		throw( continuation.fillInException( new OperationNotSupportedException( ) ) );
	}
	
	protected void schema_modifyAttributes( ModificationItem[] mod, 
											Continuation continuation ) 
		throws NamingException {
		continuation.setError(this, "");
		throw( continuation.fillInException( new OperationNotSupportedException( ) ) );
	}
}
