package com.novell.service.file.nw;

import com.novell.service.rfc1960.Rfc1960Parser;
import com.novell.service.rfc1960.SearchStringComponent;

/**
 * A named extended attribute holding raw bytes. equals also accepts a bare byte array, which is
 * compared against the data only.
 */
public class ExtendedAttribute
	implements java.lang.Cloneable {

	/**
	 * Identifies the Extended Attribute object in a GDAP interaction.
	 */
	public static final String ATTRIBUTE_ID = "Extended Attribute";

	/**
	 * The schema binding name for the Extended Attribute object.
	 */
	public static final String SCHEMA_BINDING_NAME =
		"Extended Attribute Definition";

	/**
	 * Compare syntax supported by this object.
	 */
	public static final String COMPARE_SYNTAX_STRING =
		new String("(equal,present,substring)");

	// String name of the name field.
	public static final String NAME_FIELD =
		new String("Name");

	private String eaName;
	private byte[] eaData;

	/**
	 * Compare string.
	 */
	private String compareString;

	/**
	 * Compare component.
	 */
	private Rfc1960Parser ssParser = null;
	private boolean firstParser = true;

	/*******************************************************************************
	 * Constructor
	 */
	public ExtendedAttribute() {

		this(null, null);
	}
    /***************************************************************************
     * Constructor
     **************************************************************************/
    public ExtendedAttribute(String eaNameIn) {

        this(eaNameIn, null);
    }
    /***************************************************************************
     * Constructor
     **************************************************************************/
    public ExtendedAttribute(String eaNameIn, byte[] eaDataIn) {

		int dataLen;

        // Name and data are copied, so later changes to the caller's array do not affect this
        // object.
        eaName = (eaNameIn != null) ? new String(eaNameIn) : null;
        if (eaDataIn != null) {
        	dataLen = eaDataIn.length;
			eaData = new byte[dataLen];
			// A zero-length input gives a zero-length copy rather than null.
			for (int i = 0; i < dataLen; i++)
			{
                eaData[i] = eaDataIn[i];
			}
		}
		else {
            eaData = null;
        }
    }
	/*******************************************************************************
	 * Constructor
	 */
	public ExtendedAttribute(byte[] eaDataIn) {

		this(null, eaDataIn);
	}
    public java.lang.Object clone() {
        Object clone = null;

        try {
            clone = super.clone();
        }
        catch (CloneNotSupportedException e) {
            // Invalid as CloneNotSupportException is not thrown
            throw new InternalError();
        }

        ExtendedAttribute newExtendedAttribute = (ExtendedAttribute) clone;

        // 2. Clone mutable members (primitive types)
        newExtendedAttribute.eaName = this.eaName;
        // Null data stays null. Otherwise the bytes are
        // deep-copied, so the copy's data is independent.
        newExtendedAttribute.eaData = (this.eaData != null) ? this.eaData.clone() : null;

		// Copy immutable members
		newExtendedAttribute.compareString = compareString;
		// These are replaced by setCompareString below, which gives the copy its own parser.
		newExtendedAttribute.ssParser = ssParser;
		newExtendedAttribute.firstParser = firstParser;

		// Reset the compare string.
		newExtendedAttribute.setCompareString(compareString);

        return clone;
    }
    /***************************************************************************
     * Compares the given bytes with this attribute's data.
     **************************************************************************/
	private boolean compareData(byte[] eaDataIn) {

		// Identical references, including both null, match without looking at contents. A single
		// null side does not match.
		if (eaDataIn == eaData) {
			return true;
		}
		if (eaDataIn == null || eaData == null) {
			return false;
		}
		if (eaDataIn.length != eaData.length) {
			return false;
		}

      	for (int i = 0; i < eaDataIn.length; i++) {
         	if (eaDataIn[i] != eaData[i]) {
         		return false;
			}
	  	}

		return true;
	}
	/*******************************************************************************
	 * Compare an object to this object.
	 */
	public boolean equals(Object obj) {

		// Is it a byte array?
		if(obj instanceof byte[]) {
			// Only the data is compared; name and compare string are ignored.
			return compareData((byte[])obj);
		}

		// Is it the right type?
		if (!(obj instanceof ExtendedAttribute)) {
			return false;
		}

		// Cast to the right object.
		ExtendedAttribute other = (ExtendedAttribute) obj;

		// Does the other object have a search string parser?
		Rfc1960Parser otherParser = other.getSearchStringParser();
		if (otherParser == null) {

			if (obj == this) {
				return true;
			}
			// The name is compared ignoring case, and two null names match. Data is
			// compared last, byte by byte.
			if (!SearchStringComponent.compareStringsEqualIgnoreCase(eaName, other.getName())) {

				return false;
			}
			if (!SearchStringComponent.compareStringsEqual(compareString,
				other.getCompareString())) {

				return false;
			}

			return compareData(other.getData());
		}

		// It's some kind of object to compare search string pieces with.
		//
		// First, process all the pieces using the input compare string
		// structure. Then determine the results of the compare by walking
		// through the input compare string structure and check the flags of each
		// piece.
		else {
			String attributeId;
			int op;
			boolean operandValue;
			while (otherParser.hasMoreElements()) {
				// Get the scomponent.
				SearchStringComponent comp = otherParser.next();

				// Get the scomponent's attribute Id.
				attributeId = comp.getAttributeId();

				// Is it the Name field?
				operandValue = false;
				op = comp.getOperationType();
				// Name is the only searchable field; the data cannot be matched through a compare
				// string.
				if (attributeId.equals(NAME_FIELD)) {

					operandValue =
						SearchStringComponent.compareString(op,
						(comp.operandReplacement() ? other.getName() : comp.getOperand()),
						getName(), true);

				}

				// Mark the operand as having compared.
				otherParser.setCompareResult(comp, operandValue);
			}

			// If all Ok return compare OK.
			return otherParser.compared();
		}
	}
	/*******************************************************************************
	 * Get the compare string.
	 */
	public String getCompareString() {
		return compareString;
	}
	/*******************************************************************************
	 * Get the extended attribute data.
	 */
	public byte[] getData() {
		return eaData;
	}
	/*******************************************************************************
	 * Get the extended attribute name.
	 */
	public String getName() {
		return eaName;
	}
	/*******************************************************************************
	 * Get the components of the search string.
	 */
	public Rfc1960Parser getSearchStringParser() {

		// Is it the first time through?
		if(firstParser) {

			// Reset the first parser flag.
			firstParser = false;

			// Return the parser heading the component list.
			return ssParser;
		}

		// If no compare string, return nothing..
		if (compareString == null) {
			return null;
		}

		// Return a component list.
		return new Rfc1960Parser(compareString);
	}
	/*******************************************************************************
	 * Set the compare string.
	 */
	public void setCompareString(String str) {

		// Reset the first search string parser flag.
		firstParser = true;

		// Is there a string?
		if (str != null) {

			// Set the compare string.
			compareString = new String(str);

			// Make the search string parser.
			ssParser = new Rfc1960Parser(compareString);
		}

		else {

			// Reset the compare string.
			compareString = null;

			// Reset the search string parser.
			ssParser = null;
		}
	}
    /***************************************************************************
     * Set the extended attribute data.
     **************************************************************************/
    public void setData(byte[] eaDataIn) {

		int dataLen;

        // A null input clears the data; otherwise the bytes are copied.
        if (eaDataIn != null) {
        	dataLen = eaDataIn.length;
			eaData = new byte[dataLen];
			for (int i = 0; i < dataLen; i++)
			{
                eaData[i] = eaDataIn[i];
			}
		}
		else {
            eaData = null;
        }
    }
    /***************************************************************************
     * Set the extended attribute entry name.
     **************************************************************************/
    public void setName(String nameIn) {

		// new String(null) throws NullPointerException, so the name cannot be cleared through this
		// setter.
		eaName = new String(nameIn);
    }
	/*******************************************************************************
	 * String version of the Extended Attribute.
	 */
	public String toString() {
		int eaDataLen = (eaData != null) ? eaData.length : 0;
		StringBuffer s = new StringBuffer("eaName: " +
			eaName + ", compareString: " + compareString +
			", eaData length: " + eaDataLen + " eaData: ");
		// At most 128 bytes are printed, as signed decimals. For example, a 200-byte value prints
		// 128 numbers followed by "...". Null eaData prints as length 0.
		int bound =(eaDataLen <= 128) ? eaDataLen : 128;
		for(int i = 0; i < bound; i++)
		{
			s.append(eaData[i] + ", ");
		}
		if(eaDataLen > 128)
		{
			s.append("...");
		}
		return s.toString();
	}
}
