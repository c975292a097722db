package com.novell.service.file.nw;

import com.novell.service.rfc1960.Rfc1960Parser;
import com.novell.service.rfc1960.SearchStringComponent;

/**
 * This class represents the effective rights of an object.
 */
public class EffectiveRights
	implements java.lang.Cloneable {

	/**
	 * Identifies the Effective Rights object in a GDAP interaction.
	 */
	public static final String ATTRIBUTE_ID = "Effective Rights";

	/**
	 * The schema binding name for the Effective Rights object.
	 */
	public static final String SCHEMA_BINDING_NAME =
		"Effective Rights Definition";

	/**
	 * Compare syntax supported by this object.
	 */
	public static final String COMPARE_SYNTAX_STRING =
		new String("(equal,present,substring)");

	// Field names.
	public static final String RIGHTS_FIELD = "Rights";
	public static final String USER_FIELD = "User";

	// Traditional access rights.
	public static final int TA_NONE = 0x0000;
	/**
	 * Each right is one bit, so rights combine with OR.
	 */
	public static final int TA_READ = 0x0001;
	public static final int TA_WRITE = 0x0002;
	public static final int TA_OLD_OPEN = 0x0004;
	public static final int TA_CREATE = 0x0008;
	public static final int TA_DELETE = 0x0010;
	public static final int TA_OWNERSHIP = 0x0020;
	public static final int TA_SEARCH = 0x0040;
	public static final int TA_MODIFY = 0x0080;
	public static final int TA_SUPERVISOR = 0x0100;
	/**
	 * All nine bits from 0x0001 to 0x0100 are set, giving 0x01FF (511).
	 */
	public static final int TA_ALL = (TA_READ | TA_WRITE | TA_OLD_OPEN |
		TA_CREATE | TA_DELETE | TA_OWNERSHIP | TA_SEARCH |
		TA_MODIFY | TA_SUPERVISOR);

	/**
	 * A bitmask made of the TA_ constants.
	 */
	protected int rights;
	protected String user;

    // User id.
    protected int  userId;
    /**
     * Only setUser sets this to true; a user passed to a constructor leaves it false.
     */
    protected boolean userWasSet = false;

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
	public EffectiveRights() {
		// No rights and a null user.
		this(TA_NONE, null);
	}
	/*******************************************************************************
	 * Constructor
	 */
	public EffectiveRights(int rightsIn) {
		this(rightsIn, null);
	}
	/*******************************************************************************
     * Constructor
     **************************************************************************/
    public EffectiveRights(int rightsIn, String userIn) {
        rights = rightsIn;
        user = userIn;
    }
	/*******************************************************************************
	 * Constructor
	 */
	public EffectiveRights(String userIn) {
		this(TA_NONE, userIn);
	}
    /**
     * Unlike the other classes here, this does not rebuild the parser. The copy refers to the same
     * ssParser and starts with the same firstParser value as the original.
     */
    public java.lang.Object clone() {
        Object clone = null;

        try {
            clone = super.clone();
        }
        catch (CloneNotSupportedException e) {
            // Invalid as CloneNotSupportException is not thrown
            throw new InternalError();
        }

        EffectiveRights newRights = (EffectiveRights) clone;

        // 2. Clone/copy mutable members (primitive types)
        newRights.rights = this.rights;
        newRights.user = this.user;

        return clone;
    }
	/*******************************************************************************
	 * Compare an object to this object.
	 */
	public boolean equals(Object obj) {

		// Is it the right type?
		if (!(obj instanceof EffectiveRights))
			return false;

		// Cast to the right object.
		EffectiveRights other = (EffectiveRights) obj;

		// Does the other object have a search string parser?
		Rfc1960Parser otherParser = other.getSearchStringParser();
		if (otherParser == null) {

			// && binds tighter than ||, so identity alone returns true. Otherwise both rights and
			// user must match. user is compared case-sensitively, and two null users match.
			if((obj == this) ||
				(this.rights == other.getRights()) &&
				(SearchStringComponent.compareStringsEqual(user, other.getUser()))) {

				return true;
			}
			else {
				return false;
			}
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
			// Rights operands are parsed as ints, and a non-numeric operand throws
			// NumberFormatException. With operandReplacement(), other's own value is used instead
			// of the literal.
			while (otherParser.hasMoreElements()) {
				// Get the scomponent.
				SearchStringComponent comp = otherParser.next();

				// Get the scomponent's attribute Id.
				attributeId = comp.getAttributeId();

				// Is it the Rights field?
				operandValue = false;
				// Reset per component so an unknown attribute id is recorded as a failed match.
				op = comp.getOperationType();
				if (attributeId.equals(RIGHTS_FIELD)) {

					operandValue =
						SearchStringComponent.compareInt(op,
							(comp.operandReplacement() ? other.getRights() : Integer.parseInt(comp.getOperand())),
							rights);

				}

				// Is it the User field?
				else if (attributeId.equals(USER_FIELD)) {

					operandValue =
						SearchStringComponent.compareString(op,
							(comp.operandReplacement() ? other.getUser() : comp.getOperand()),
							user, true);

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
	 * Get the rights.
	 */
	public int getRights() {
		return rights;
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
	 * Get the user.
	 */
	public String getUser() {
		return user;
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
	/*******************************************************************************
	 * Set the rights.
	 */
	public void setRights(int rightsIn) {
		rights = rightsIn;
	}
	/*******************************************************************************
	 * Set the user.
	 */
	public void setUser(String userIn) {
		user = userIn;
		// Marks the user as explicitly assigned, which the constructors never do.
		userWasSet = true;
	}
	public String toString() {
		return new String("rights: " + rights +
			", user: " + user);
	}
}
