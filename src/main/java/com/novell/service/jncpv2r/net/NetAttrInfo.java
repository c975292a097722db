package com.novell.service.jncpv2r.net;

import com.novell.java.io.EndianInputStream;
import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsAttributeDefinitionInfo;

import java.io.IOException;
import java.io.Serializable;

/** V2R support for NDS attribute schema data */
public final class NetAttrInfo implements NdsAttributeDefinitionInfo, Serializable {

	/** ASN.1 identifier of the attribute */
	private byte[] ASN1ID;

	/** Attribute information flags */
	private int flags;

	/** Name of the attribute definition */
	private String name;

	/** Attribute definition syntax ID */
	private int syntaxId;

	/** Lower constraint (if any) for a valid value */
	private int lowerLimit;

	/** Upper constraint (if any) for a valid value */
	private int upperLimit;

	/** Type of attribute information available in this object */
	private int type;

	/** Largest ASN.1 identifier length (same size as the NetAsn1ID data) */
	private static final int MAX_ASN1ID_LENGTH = 32;


	/** Construct using information returned from the enumeration by the service provider */
	public NetAttrInfo(EndianInputStream es, int type) throws NSIException {
		// The reads below must follow the stream layout exactly: align, name, then for type != 0
		// align again, then flags, syntax, lower, upper, length and ASN.1 bytes.
		this.type = type;
		int len;

		try {
			es.align32();
			
			// Attribute Name
			len = es.readLoHiInt();
			name = es.readLoHiChars();

			// Provide additional attribute information if available (type 0 carries names only)
			if (type != 0) {
				es.align32();
					
				// Attribute Information Flags
				flags = es.readLoHiInt();

				// Attribute Syntax ID
				syntaxId = es.readLoHiInt();

				// Lower Limit on attribute value
				lowerLimit = es.readLoHiInt(); 

				// Upper Limit on attribute value
				upperLimit = es.readLoHiInt();

				// Length of ASN1 Id
				len = es.readLoHiInt();
				// Rejects lengths outside 0..32 before allocating, so a bad length cannot create
				// an oversized array.
				if (len < 0 || len > MAX_ASN1ID_LENGTH) {
					throw new NSIException();
				}

				// Attribute Asn1Id
				ASN1ID = new byte[len];
				es.readFully(ASN1ID);
			}
		} catch (IOException ioe) {
			// IOException detail is dropped. Callers only see a plain NSIException.
			throw new NSIException();
		}	
	}


	// NdsAttributeDefinitionInfo API

	/** The ASN1 code for this attribute */
	public byte[] getASN1ID() {
		// This is null when the object was built with type 0.
		return ASN1ID;
	}

	/** 
	  * Attribute flags.  There is one flag, single_valued.
	  * A value of 1 indicates that the attribute is single valued,
	  * a value of 0 indicates that the attribute is multivalued.
	  */
	public int getAttributeFlags() {
		// Returns the same field as getFlags.
		return flags;
	}
	
	/** 
	  *	Attribute information flags:
	  *
	  *  	<PRE>
	  * SINGLE_VALUED_ATTR		
	  * SIZED_ATTR				
	  * NONREMOVABLE_ATTR		
	  * READ_ONLY_ATTR			
	  * HIDDEN_ATTR			
	  * STRING_ATTR			
	  *  	</PRE>
	  *
	  * @see com.novell.service.nds.NdsAttributeFlags
	  */
	public int getFlags() {
		return flags;
	}

	/**
	  * Smallest acceptable attribute value 
	  * (meaningful only if SIZED_ATTR is set)
	  */
	public int getLowerLimit() {
		return lowerLimit;
	}

	/**
	  * Name of the attribute information
	  */
	public String getName() {
		return name;
	}

	/**
	  * Default syntax identifier:
	  *
	  *  	<PRE>
	  * NDS_IGNORE			
	  * USER_DEFINED_SYNTAX    
	  * DISTINGUISHED_NAME     
	  * CASE_IGNORE_LIST       
	  * CASE_EXACT_LIST        
	  * PRINTABLE_STRING       
	  * NUMERIC_STRING         
	  * CASE_IGNORE_STRING     
	  * CASE_EXACT_STRING      
	  * TELEPHONE_NUMBER       
	  * TELEX_NUMBER           
	  * FAX_NUMBER             
	  * NETWORK_ADDRESS        
	  * OCTET_STRING           
	  * TIME			        
	  * INTEGER			    
	  * BOOLEAN			    
	  * OBJECT_ACL			    
	  * NDS_STREAM			    
	  * COUNTER			    
	  * POSTAL_ADDRESS			
	  *  	</PRE>
	  *
	  * @see com.novell.service.nds.NdsSyntaxDefinitions
	  */
	public int getSyntaxID() {
		return syntaxId;
	}

	/**
	  * Limit on the size of the attribute or attribute value 
	  * depending on the attribute syntax.  (meaningful only 
	  * if SIZED_ATTR is set)
	  */

	public int getUpperLimit() {
		return upperLimit;
	}
}
