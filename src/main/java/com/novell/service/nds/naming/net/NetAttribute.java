package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.jncpv2r.net.NetAttrRecord;
import com.novell.service.jncpv2r.net.NetBuffer;
import com.novell.service.jncpv2r.net.NetService;
import com.novell.service.nds.NdsAttributeValue;
import com.novell.service.nds.NdsSyntaxId;
import com.novell.service.nds.naming.NdsNameParser;
import com.novell.service.nds.naming.NdsNamingExceptionFactory;
import com.novell.service.nds.net.NetAttributeValue;
import com.novell.service.nds.net.NetAttributeValueFactory;
import com.novell.service.nds.net.NetStream;
import com.novell.service.toolkit.jcl.NWInteger;
import com.novell.utility.naming.spi.ContextFactory;

import java.util.Enumeration;

import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingException;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;

/**
 * Extends javax.naming.directory.BasicAttribute and implements
 * javax.naming.directory.Attribute interface to represent an attribute.
 *
 */
public final class NetAttribute 
	extends BasicAttribute 
{
	private static NameParser nameParser = new NdsNameParser( );
	private static ContextFactory factory = new SchemaContextFactory( );
	private static NdsNamingExceptionFactory exceptionFactory =
					new NdsNamingExceptionFactory( );
	private int syntaxId;
	private String objectName;
	private NetService service;
	private NetEnvironment environment;

	/**
	* Constructs a NetAttribute instance with the passed-in attribute ID
	* and attribute value.
	* @param attrId - the attribute ID for this instance.
	* @param ndsAttr - the NdsAttributeValue instance holding the attribute value.
	* @exception NamingException if the attribute cannot be constructed.
	*/
	protected NetAttribute( String attrId, NdsAttributeValue ndsAttr ) 
		throws NamingException {
		// Only the ID, value and syntax are set; objectName, service and environment stay null for
		// attributes built this way.
		super( attrId, ndsAttr );
		syntaxId= ndsAttr.getNdsSyntaxId( );
	}


	/**
	* Constructs a NetAttribute instance from a raw attribute record.
	* @param objectName - the name of the object that this attribute belongs to.
	* @param env - NetEnvironment instance representing the environment of the caller.
	* @param rawAttr - the NetAttrRecord instance representing a raw attribute in NDS.
	* @exception NamingException if it fails to create the NetAttribute instance.
	*/
	protected NetAttribute( String objectName, 
							NetEnvironment env, 
							NetAttrRecord rawAttr ) 
		throws NamingException {

		super( rawAttr.getName( ) );
		this.objectName = objectName;
		syntaxId = rawAttr.getSyntaxId( );
		environment = env;
		service = env.getService( );
		NetAttributeValue[] attrValueList = rawAttr.getValues( );
		// A record with no value list yields an attribute with no values.
		if ( attrValueList != null ) {
			for ( int i = 0; i < attrValueList.length; i++ ) {
				// stream syntax values need the session to read their data
				if ( syntaxId == 21 ) {
					( ( NetStream )attrValueList[i] ).initialize( env.getSession( ), 
																  env.getService( ), 
																  objectName, 
																  rawAttr.getName( ), 
																  env.getBatchSize( ) );
				}
				// Appends straight to BasicAttribute's vector, bypassing add, so duplicate values
				// are kept.
				values.addElement( attrValueList[i] );
			}
		}
	}


	/**
	* Constructs a NetAttribute instance by reading the attribute name,
	* syntax and values from a NetBuffer.
	* @param objectName - the name of the object that this attribute belongs to.
	* @param env - NetEnvironment instance representing the environment of the caller.
	* @param attr - the NetBuffer instance containing a jncp attribute in NDS.
	* @exception NamingException if it fails to read the attribute from the buffer.
	*/
	protected NetAttribute( String objectName, 
							NetEnvironment env, 
							NetBuffer attr) 
		throws NamingException {
		// construct an empty attribute with a null id.
		super( null );

		this.objectName = objectName;

		try {
			// Values are read only at the "OBJECT_ATTRS" level; at any other level the attribute
			// keeps just its name and syntax, with no values.
			String objectType = env.getObjectAttributeLevel( );
			StringBuffer name = new StringBuffer( );
			NWInteger valueCount = new NWInteger( );
			NWInteger synId = new NWInteger( );
			attr.getAttrName( name, valueCount, synId );
			// super(null) is needed because the ID is known only after reading the buffer.
			super.attrID = name.toString( );
			syntaxId = synId.getValue( );
			environment = env;
			service = env.getService( );
			new NetAttributeValueFactory( );
			if ( objectType.equals( "OBJECT_ATTRS" ) ) {
				int numValues = valueCount.getValue( );
				// Reads exactly valueCount values, in buffer order; a count of zero reads none.
				while( numValues > 0 ) {
					byte[] attrBytes = attr.getAttributeValue( syntaxId );
					NetAttributeValue attrValue = (NetAttributeValue)
						NetAttributeValueFactory.createValue( syntaxId, 
															  attrBytes, 
															  env.getSession( ), 
															  env.getService( ), 
															  objectName, attrID );
					// Unlike the raw-record constructor, this goes through BasicAttribute.add,
					// which drops a value already present when the attribute is unordered.
					super.add(attrValue);
					numValues--;
				}
			}
		} catch ( NSIException nsie ) {
			NamingException ne = exceptionFactory.getNamingException( nsie );
			nsie.printStackTrace( );
			throw ne;
		}
	}


	/**
	* Adds the attribute values in "NetAttrRecord" to "this" attribute.
	*
	* @param rawAttr - the NetAttrRecord instance representing a raw attribute in NDS.
	*/
	protected void add( NetAttrRecord rawAttr ) {
		// The record's name is not compared with attrID here; values are appended directly,
		// duplicates included.
		NetAttributeValue[] rawValues= rawAttr.getValues( );
		if ( rawValues == null ) {
			return;
		}

		// adds values from "rawValues" 
		for ( int i = 0; i < rawValues.length; i++ ) {
			values.addElement( rawValues[i] );
		}
	}


	/** 
	* Any non-null objects of NetAttrRecord or NetAttribute 
	* with the same attribute ID are equal.
	*
	* @param obj - the object to compare this attribute against.
	* @return true if the attributes are equal; otherwise, false.
	*/
	protected boolean equalsApproximate( Object obj ) {
		// Matches on the attribute ID alone, case-sensitively through String.equals; values and
		// syntax are ignored, and null or any other type gives false.
		if ( obj != null && obj instanceof NetAttrRecord ) {
			NetAttrRecord attrRecord = (NetAttrRecord )obj;

			if ( attrID.equals( attrRecord.getName( ) ) ) {
				return true;
			} else {
				return false;
			}
		} else if ( obj != null && obj instanceof NetAttribute ) {
			NetAttribute attribute = ( NetAttribute )obj;

			if ( attrID.equals( attribute.getID( ) ) ) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}


	/**
	* Returns the DirContext object whose name is the
	* attribute definition name of this attribute.
	*
	* @return The DirContext instance representing the attribute's definition 
	*	in the NDS schema.
	* @exception NamingException if it fails to get a DirContext instance
	*/
	public DirContext getAttributeDefinition( ) throws NamingException {
		// Each add at index 0 goes in front of the last, giving SC=Schema, SC=Attributes, then the
		// attribute name.
		Name newName = nameParser.parse( attrID );
		newName.add( 0, "SC=Attributes" );
		newName.add( 0, "SC=Schema" );
		return ( DirContext)factory.getContextInstance( newName.toString( ), 
														environment );
	}


	/**
	* Returns the DirContext object whose name is the name
	* of the syntax definition of this attribute.
	*
	* @return The DirContext instance representing the attribute value's syntax
	*	definition in the NDS schema.
	* @exception NamingException if it fails to get a DirContext instance
	*/
	public DirContext getAttributeSyntaxDefinition( ) throws NamingException {
		// The numeric syntax ID is mapped to its name and placed under SC=Schema, SC=Syntaxes, in
		// that order.
		Name newName = nameParser.parse( NdsSyntaxId.mapIdToString( syntaxId ) );
		newName.add( 0, "SC=Syntaxes" );
		newName.add( 0, "SC=Schema" );
		return ( DirContext )factory.getContextInstance( newName.toString(), 
														 "Schema Syntax", 
														 environment );
	}


	/**
	* Returns the syntax ID of this attribute.					   
	*
	* @return The syntax ID of this attribute.
	*/
	public int getSyntaxId( ) {
		return syntaxId;
	}


	/**
	* Returns a string representing this attribute and its value(s).
	*
	* @return a String representing this attribute and its value(s).
	*/
	public String toString( ){
		StringBuffer strBuf = new StringBuffer( attrID + ": " );
		// Example: two values a and b print as "ID: a, b"; with no values the result is "ID:
		// null".
		if ( values.size( ) != 0 ) {
			Enumeration e = values.elements( );
			strBuf.append( e.nextElement( ) );
			while ( e.hasMoreElements( ) ) {
				strBuf.append( ", " );
				strBuf.append( e.nextElement( ) );
			}
		} else {
			strBuf.append( "null" );
		}
		return strBuf.toString( );
	}
}
