package com.novell.service.file.nw;

import com.novell.service.rfc1960.Rfc1960Parser;
import com.novell.service.rfc1960.SearchStringComponent;

/**
 * Holds space figures for a volume or directory plus an optional RFC 1960 compare string. When the
 * other object carries a compare string, equals acts as a filter match instead of a field
 * comparison.
 */
public class DirectorySpaceInformation
implements java.lang.Cloneable,
java.io.Serializable {

	/**
	 * Identifies the Directory Space Information object in a GDAP interaction.
	 */
	public static final String ATTRIBUTE_ID = "Directory Space Information";

	/**
	 * The schema binding name for the Directory Space Information object.
	 */
	public static final String SCHEMA_BINDING_NAME =
		"Directory Space Information Definition";
	
	/**
	 * Compare syntax supported by this object.
	 */
	public static final String COMPARE_SYNTAX_STRING =
		new String("(equal,present,substring)");
	
	// String name of the Free Total Blocks field.
	public static final String TOTALBLOCKS_FIELD =
		new String("TotalBlocks");
	
	// String name of the Free Available Blocks field.
	public static final String AVAILABLEBLOCKS_FIELD =
		new String("AvailableBlocks");
	
	// String name of the Free Purgeable Blocks field.
	public static final String PURGEABLEBLOCKS_FIELD =
		new String("PurgeableBlocks");
	
	// String name of the Free Not Yet Purgeable Blocks field.
	public static final String NOTYETPURGEABLEBLOCKS_FIELD =
		new String("NotYetPurgeableBlocks");
	
	// String name of the Free Total Dir Entries field.
	public static final String TOTALDIRENTRIES_FIELD =
		new String("TotalDirEntries");

	// String name of the Free Available Dir Entries field.
	public static final String AVAILABLEDIRENTRIES_FIELD =
		new String("AvailableDirEntries");

	// String name of the Free Blocks Reserved field.
	public static final String RESERVED_FIELD =
		new String("Reserved");

	// String name of the Free Blocks Sectors Per Block field.
	public static final String SECTORSPERBLOCK_FIELD =
		new String("SectorsPerBlock");

	// String name of the Free Blocks Volume Name field.
	public static final String VOLNAME_FIELD =
		new String("VolName");

	// String name of the Free Max Available field.
	public static final String MAXAVAILABLE_FIELD =
		new String("MaxAvailable");

	// String name of the Free Blocks Current Use field.
	public static final String CURRENTUSE_FIELD =
		new String("CurrentUse");

	/**
	 * Attribute value fields.
	 */

	private int	totalBlocks;
	private int	availableBlocks;
	private int	purgeableBlocks;
	private int	notYetPurgeableBlocks;
	private int	totalDirEntries;
	private int	availableDirEntries;
	private int	reserved;
	private int	sectorsPerBlock;
	private String volName;
	private int	maxAvailable;
	private int	currentUse;

	/**
	 * Compare string.
	 */
	private String compareString;

	/**
	 * Compare component.
	 */
	private Rfc1960Parser ssParser = null;
	/**
	 * While true, the next getSearchStringParser call returns the parser built by
	 * setCompareString. Later calls build a fresh parser from compareString, so each caller starts
	 * at the first component.
	 */
	private boolean firstParser = true;

	/**
	 * Leaves every count at 0 and volName and compareString null.
	 */
	public DirectorySpaceInformation() {
		super();
	}
    /**
     * The parameter order differs from the field order: maxAvailable and currentUse come before
     * volName.
     */
    public DirectorySpaceInformation(int	totalBlocksIn,
									 int	availableBlocksIn,
									 int	purgeableBlocksIn,
									 int	notYetPurgeableBlocksIn,
									 int	totalDirEntriesIn,
									 int	availableDirEntriesIn,
									 int	reservedIn,
									 int	sectorsPerBlockIn,
									 int	maxAvailableIn,
									 int	currentUseIn,
									 String volNameIn) {
        totalBlocks = totalBlocksIn;
        availableBlocks = availableBlocksIn;
        purgeableBlocks = purgeableBlocksIn;
        notYetPurgeableBlocks = notYetPurgeableBlocksIn;
        totalDirEntries = totalDirEntriesIn;
        availableDirEntries = availableDirEntriesIn;
        reserved = reservedIn;
        sectorsPerBlock = sectorsPerBlockIn;
        volName = volNameIn;
        maxAvailable = maxAvailableIn;
        currentUse = currentUseIn;
    }

    /**
     * Strings are shared by reference. setCompareString below gives the copy its own parser and
     * sets its firstParser to true, so the copy does not share parser state with the original.
     */
    public Object clone() {
        Object clone = null;

        try {
            clone = super.clone();
        }
        catch (CloneNotSupportedException e) {
            // Invalid as CloneNotSupportException is not thrown
            throw new InternalError();
        }

        DirectorySpaceInformation newStats = (DirectorySpaceInformation) clone;

		// Clone mutable members (primitive types)
		newStats.totalBlocks = totalBlocks;
		newStats.availableBlocks = availableBlocks;
		newStats.purgeableBlocks = purgeableBlocks;
		newStats.notYetPurgeableBlocks = notYetPurgeableBlocks;
		newStats.totalDirEntries = totalDirEntries;
		newStats.availableDirEntries = availableDirEntries;
		newStats.reserved = reserved;
		newStats.sectorsPerBlock = sectorsPerBlock;
		newStats.volName = volName;
		newStats.maxAvailable = maxAvailable;
		newStats.currentUse = currentUse;

		// Copy immutable members
		newStats.compareString = compareString;
		// These two assignments are replaced by the setCompareString call below.
		newStats.ssParser = ssParser;
		newStats.firstParser = firstParser;

		// Reset the compare string.
		newStats.setCompareString(compareString);

        return clone;
    }

    /***************************************************************************
     * Copies all values from the given object into this one.
     **************************************************************************/
    public void copy(DirectorySpaceInformation newStats) {

		// Clone mutable members (primitive types)
		totalBlocks = newStats.totalBlocks;
		// Passing this object itself as newStats leaves every value unchanged.
		availableBlocks = newStats.availableBlocks;
		purgeableBlocks = newStats.purgeableBlocks;
		notYetPurgeableBlocks = newStats.notYetPurgeableBlocks;
		totalDirEntries = newStats.totalDirEntries;
		availableDirEntries = newStats.availableDirEntries;
		reserved = newStats.reserved;
		sectorsPerBlock = newStats.sectorsPerBlock;
		volName = newStats.volName;
		maxAvailable = newStats.maxAvailable;
		currentUse = newStats.currentUse;

		// Copy immutable members
		compareString = newStats.compareString;
		// These assignments are replaced by setCompareString below, which rebuilds the parser and
		// sets firstParser to true.
		ssParser = newStats.ssParser;
		firstParser = newStats.firstParser;

		// Reset the compare string.
		setCompareString(newStats.compareString);

    }

	/**
	 * Compare an object to this object.
	 */
	public boolean equals(Object obj) {

		// Is it the right type?
		if (!(obj instanceof DirectorySpaceInformation))
			return false;

		// Cast to the right object.
		DirectorySpaceInformation other = (DirectorySpaceInformation) obj;

		// Does the other object have a search string parser?
		Rfc1960Parser otherParser = other.getSearchStringParser();
		// Getting the parser clears other's firstParser flag, so equals changes other's state. A
		// second call with the same object gets a freshly built parser, or null when other has no
		// compare string.
		if (otherParser == null) {

			// Plain comparison: every field must match, and the compare strings must match as
			// well.
			if (obj == this)
			{
				return true;
			}
			if (other.getTotalBlocks() != totalBlocks)
			{
				return false;
			}
			if (other.getAvailableBlocks() != availableBlocks)
			{
				return false;
			}
			if (other.getPurgeableBlocks() != purgeableBlocks)
			{
				return false;
			}
			if (other.getNotYetPurgeableBlocks() != notYetPurgeableBlocks)
			{
				return false;
			}
			if (other.getTotalDirEntries() != totalDirEntries)
			{
				return false;
			}
			if (other.getAvailableDirEntries() != availableDirEntries)
			{
				return false;
			}
			if (other.getReserved() != reserved)
			{
				return false;
			}
			if (other.getSectorsPerBlock() != sectorsPerBlock)
			{
				return false;
			}
			// The volume name is compared ignoring case. Two null names are equal, and a null name
			// never equals a non-null one.
			if (!SearchStringComponent.compareStringsEqualIgnoreCase(other.getVolName(), volName))
			{
				return false;
			}
			if (other.getMaxAvailable() != maxAvailable)
			{
				return false;
			}
			if (other.getCurrentUse() != currentUse)
			{
				return false;
			}
			if (!SearchStringComponent.compareStringsEqual(compareString,
				other.getCompareString())) {

				return false;
			}

			// We made it this far - the values must be equal.
			return true;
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
			// Each search component is checked against this object's fields, and its result is
			// recorded on other's parser. compared() then combines the recorded results.
			while (otherParser.hasMoreElements()) {
				// Get the scomponent.
				SearchStringComponent comp = otherParser.next();

				// Get the scomponent's attribute Id.
				attributeId = comp.getAttributeId();

				// Is it the Total Blocks field?
				operandValue = false;
				// Starting at false means a component naming an unknown field is recorded as a
				// failed match.
				op = comp.getOperationType();
				if (attributeId.equals(TOTALBLOCKS_FIELD)) {

					// When operandReplacement() is true, other's own field value is the operand.
					// Otherwise the literal operand is parsed, and a non-numeric operand throws
					// NumberFormatException out of equals.
					operandValue =
						SearchStringComponent.compareInt(op,
						(comp.operandReplacement() ? other.getTotalBlocks() : Integer.parseInt(comp.getOperand())),
						totalBlocks);

				}

				// Is it the Available Blocks field?
				else if (attributeId.equals(AVAILABLEBLOCKS_FIELD)) {

					operandValue =
						SearchStringComponent.compareInt(op,
						(comp.operandReplacement() ? other.getAvailableBlocks() : Integer.parseInt(comp.getOperand())),
						availableBlocks);

				}

				// Is it the Purgeable Blocks field?
				else if (attributeId.equals(PURGEABLEBLOCKS_FIELD)) {

					operandValue =
						SearchStringComponent.compareInt(op,
						(comp.operandReplacement() ? other.getPurgeableBlocks() : Integer.parseInt(comp.getOperand())),
						purgeableBlocks);

				}

				// Is it the Not Yet Purgeable Blocks field?
				else if (attributeId.equals(NOTYETPURGEABLEBLOCKS_FIELD)) {

					operandValue =
						SearchStringComponent.compareInt(op,
						(comp.operandReplacement() ? other.getNotYetPurgeableBlocks() : Integer.parseInt(comp.getOperand())),
						notYetPurgeableBlocks);

				}

				// Is it the Total Dir Entries field?
				else if (attributeId.equals(TOTALDIRENTRIES_FIELD)) {

					operandValue =
						SearchStringComponent.compareInt(op,
						(comp.operandReplacement() ? other.getTotalDirEntries() : Integer.parseInt(comp.getOperand())),
						totalDirEntries);

				}

				// Is it the Available Dir Entries field?
				else if (attributeId.equals(AVAILABLEDIRENTRIES_FIELD)) {

					operandValue =
						SearchStringComponent.compareInt(op,
						(comp.operandReplacement() ? other.getAvailableDirEntries() : Integer.parseInt(comp.getOperand())),
						availableDirEntries);

				}

				// Is it the Reserved field?
				else if (attributeId.equals(RESERVED_FIELD)) {

					operandValue =
						SearchStringComponent.compareInt(op,
						(comp.operandReplacement() ? other.getReserved() : Integer.parseInt(comp.getOperand())),
						reserved);

				}

				// Is it the Sectors Per Block field?
				else if (attributeId.equals(SECTORSPERBLOCK_FIELD)) {

					operandValue =
						SearchStringComponent.compareInt(op,
						(comp.operandReplacement() ? other.getSectorsPerBlock() : Integer.parseInt(comp.getOperand())),
						sectorsPerBlock);

				}

				// Is it the Volume Name field?
				else if (attributeId.equals(VOLNAME_FIELD)) {

					// Volume name is the only string field, so it goes through compareString
					// rather than compareInt.
					operandValue =
						SearchStringComponent.compareString(op,
						(comp.operandReplacement() ? other.getVolName() : comp.getOperand()),
						volName, true);

				}

				// Is it the Max Available field?
				else if (attributeId.equals(MAXAVAILABLE_FIELD)) {

					operandValue =
						SearchStringComponent.compareInt(op,
						(comp.operandReplacement() ? other.getMaxAvailable() : Integer.parseInt(comp.getOperand())),
						maxAvailable);

				}

				// Is it the Current Use field?
				else if (attributeId.equals(CURRENTUSE_FIELD)) {

					operandValue =
						SearchStringComponent.compareInt(op,
						(comp.operandReplacement() ? other.getCurrentUse() : Integer.parseInt(comp.getOperand())),
						currentUse);

				}

				// Mark the operand as having compared.
				otherParser.setCompareResult(comp, operandValue);
			}

			// If all Ok return compare OK.
			return otherParser.compared();
		}
	}
    /***************************************************************************
     * Returns the available blocks.
     **************************************************************************/
    public int getAvailableBlocks() {
    	// Return the available blocks.
        return availableBlocks;
    }
    /***************************************************************************
     * Returns the available directory entries.
     **************************************************************************/
    public int getAvailableDirEntries() {
    	// Return the available directory entries.
        return availableDirEntries;
    }
	/**
	 * Get the compare string.
	 */
	public String getCompareString() {
		// Returns the field itself, which is null when no compare string is set.
		return compareString;
	}
    /***************************************************************************
     * Returns the current use.
     **************************************************************************/
    public int getCurrentUse() {
    	// Return the current use.
        return currentUse;
    }
    /***************************************************************************
     * Returns the max available.
     **************************************************************************/
    public int getMaxAvailable() {
    	// Return the max available.
        return maxAvailable;
    }
    /***************************************************************************
     * Returns the not yet purgeable blocks.
     **************************************************************************/
    public int getNotYetPurgeableBlocks() {
    	// Return the not yet purgeable blocks.
        return notYetPurgeableBlocks;
    }
    /***************************************************************************
     * Returns the purgeable blocks.
     **************************************************************************/
    public int getPurgeableBlocks() {
    	// Return the purgeable blocks.
        return purgeableBlocks;
    }
    /***************************************************************************
     * Returns the reserved.
     **************************************************************************/
    public int getReserved() {
    	// Return the reserved.
        return reserved;
    }
	/**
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
			// A null result tells equals to fall back to plain field comparison.
			return null;
		}

		// Return a component list.
		return new Rfc1960Parser(compareString);
	}
    /***************************************************************************
     * Returns the sectors per block.
     **************************************************************************/
    public int getSectorsPerBlock() {
    	// Return the sectors per block.
        return sectorsPerBlock;
    }
    /***************************************************************************
     * Returns the total blocks.
     **************************************************************************/
    public int getTotalBlocks() {
    	// Return the total blocks.
        return totalBlocks;
    }
    /***************************************************************************
     * Returns the volume name.
     **************************************************************************/
    public String getVolName() {
    	// Return the volume name.
        return volName;
    }

    /***************************************************************************
     * Returns the total directory entries.
     **************************************************************************/
    public int getTotalDirEntries() {
    	// Return the total directory entries.
        return totalDirEntries;
    }
    /***************************************************************************
     * Sets the available blocks.
     **************************************************************************/
    public void setAvailableBlocks(int availableBlocksIn) {
        availableBlocks = availableBlocksIn;
    }
    /***************************************************************************
     * Sets the available directory entries.
     **************************************************************************/
    public void setAvailableDirEntries(int availableDirEntriesIn) {
        availableDirEntries = availableDirEntriesIn;
    }
	/**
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
     * Sets the current use.
     **************************************************************************/
    public void setCurrentUse(int currentUseIn) {
        currentUse = currentUseIn;
    }
    /***************************************************************************
     * Sets the max available.
     **************************************************************************/
    public void setMaxAvailable(int maxAvailableIn) {
        maxAvailable = maxAvailableIn;
    }
    /***************************************************************************
     * Sets the not yet purgeable blocks.
     **************************************************************************/
    public void setNotYetPurgeableBlocks(int notYetPurgeableBlocksIn) {
        notYetPurgeableBlocks = notYetPurgeableBlocksIn;
    }
    /***************************************************************************
     * Sets the purgeable blocks.
     **************************************************************************/
    public void setPurgeableBlocks(int purgeableBlocksIn) {
        purgeableBlocks = purgeableBlocksIn;
    }
    /***************************************************************************
     * Sets the reserved.
     **************************************************************************/
    public void setReserved(int reservedIn) {
        reserved = reservedIn;
    }
    /***************************************************************************
     * Sets the sectors per block.
     **************************************************************************/
    public void setSectorsPerBlock(int sectorsPerBlockIn) {
        sectorsPerBlock = sectorsPerBlockIn;
    }
    /***************************************************************************
     * Sets the total blocks.
     **************************************************************************/
    public void setTotalBlocks(int totalBlocksIn) {
        totalBlocks = totalBlocksIn;
    }
    /***************************************************************************
     * Sets the total directory entries.
     **************************************************************************/
    public void setTotalDirEntries(int totalDirEntriesIn) {
        totalDirEntries = totalDirEntriesIn;
    }
    /***************************************************************************
     * Sets the volume name.
     **************************************************************************/
    public void setVolName(String volNameIn) {
        volName = volNameIn;
    }
    /***************************************************************************
     * String version of the Directory Space Info.
     **************************************************************************/
    public String toString() {
    	// compareString is printed as well, and shows "null" when none is set.
    	return new String("totalBlocks: " + totalBlocks +
    		", availableBlocks: " + availableBlocks +
    		", purgeableBlocks: " + purgeableBlocks +
    		", notYetPurgeableBlocks: " + notYetPurgeableBlocks +
    		", totalDirEntries: " + totalDirEntries +
    		", availableDirEntries: " + availableDirEntries +
    		", reserved: " + reserved +
    		", sectorsPerBlock: " + sectorsPerBlock +
    		", maxAvailable: " + maxAvailable +
    		", currentUse: " + currentUse +
    		", volName: " + volName +
    		", compareString: " + compareString);
    }
}
