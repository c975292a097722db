package com.novell.service.rfc1960;

/**
 * One simple item of an RFC 1960 search filter, such as (TotalBlocks>=10) or (VolName=SYS*).
 * An operand of the form {n} stands for the n-th filter argument (operand replacement); the
 * search sets that argument as the replacement object.
 */
public class SearchStringComponent
{
	public static final int EQUAL = 0;
	/**
	 * MATCH is another name for EQUAL, not a separate operation.
	 */
	public static final int MATCH = EQUAL;
	public static final int APPROXIMATE = 1;
	public static final int GREATER_OR_EQUAL = 2;
	public static final int LESS_OR_EQUAL = 3;
	public static final int PRESENT = 4;
	public static final int SUBSTRING = 5;

	private String attributeId;
	private int operationType;
	private String operand;
	private String operation;
	/**
	 * -1 means the operand is not a replacement.
	 */
	private int replacementIndex = -1;
	private Object replacementObject;

	public SearchStringComponent(String attributeId, int operationType, String operand, String operation)
	{
		this.attributeId = attributeId;
		this.operationType = operationType;
		this.operand = operand;
		this.operation = operation;
		// Only {n} with a parseable int n gives an index; {2} gives 2. {}, {x} and a negative n
		// all leave operandReplacement false.
		if (operand != null && operand.length() > 2 && operand.startsWith("{") && operand.endsWith("}"))
		{
			try
			{
				replacementIndex = Integer.parseInt(operand.substring(1, operand.length() - 1));
			}
			catch (NumberFormatException e)
			{
				replacementIndex = -1;
			}
		}
	}

	public String getAttributeId()
	{
		return attributeId;
	}

	public int getOperationType()
	{
		return operationType;
	}

	public String getOperand()
	{
		return operand;
	}

	/**
	 * The item as written in the filter, e.g. "(VolName=SYS*)".
	 */
	public String getOperation()
	{
		return operation;
	}

	public boolean operandReplacement()
	{
		return replacementIndex >= 0;
	}

	public int getReplacementIndex()
	{
		return replacementIndex;
	}

	public Object getReplacementObject()
	{
		return replacementObject;
	}

	public void setReplacementObject(Object replacementObject)
	{
		this.replacementObject = replacementObject;
	}

	/**
	 * Applies the operation to an int value: value = operand, value >= operand, value <= operand,
	 * or present. A substring match of an int is false.
	 */
	public static boolean compareInt(int operationType, int operand, int value)
	{
		switch (operationType)
		{
			case EQUAL:
			// On ints, approximate is plain equality.
			case APPROXIMATE:
				return value == operand;
			case GREATER_OR_EQUAL:
				return value >= operand;
			case LESS_OR_EQUAL:
				return value <= operand;
			case PRESENT:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Applies the operation to a string value. Approximate matching ignores case; a substring
	 * operand may hold '*' wildcards.
	 */
	public static boolean compareString(int operationType, String operand, String value, boolean ignoreCase)
	{
		// Presence is tested before the null check, so only a null value fails it.
		if (operationType == PRESENT)
			return value != null;
		if (value == null || operand == null)
			return false;
		switch (operationType)
		{
			case EQUAL:
				return ignoreCase ? value.equalsIgnoreCase(operand) : value.equals(operand);
			case APPROXIMATE:
				// Approximate always ignores case, whatever ignoreCase says.
				return value.equalsIgnoreCase(operand);
			case GREATER_OR_EQUAL:
				// The order is by character codes, not number value, so "10" is less than "9".
				return (ignoreCase ? value.compareToIgnoreCase(operand) : value.compareTo(operand)) >= 0;
			case LESS_OR_EQUAL:
				return (ignoreCase ? value.compareToIgnoreCase(operand) : value.compareTo(operand)) <= 0;
			case SUBSTRING:
				return compareSubString(operand, value, ignoreCase);
			default:
				return false;
		}
	}

	/**
	 * Matches value against a pattern in which each '*' stands for any run of characters.
	 */
	public static boolean compareSubString(String pattern, String value, boolean ignoreCase)
	{
		if (pattern == null || value == null)
			return false;
		if (ignoreCase)
		{
			pattern = pattern.toUpperCase();
			value = value.toUpperCase();
		}
		// Limit -1 keeps empty pieces, so SYS* gives [SYS, ""] and *A*B gives ["", A, B].
		String[] pieces = pattern.split("\\*", -1);
		if (!value.startsWith(pieces[0]))
			return false;
		int at = pieces[0].length();
		// Middle pieces are found left to right, each after the previous one; A*B*C matches AXBYC.
		for (int i = 1; i < pieces.length - 1; i++)
		{
			int found = value.indexOf(pieces[i], at);
			if (found < 0)
				return false;
			at = found + pieces[i].length();
		}
		// With no '*', the pattern must equal the whole value.
		if (pieces.length == 1)
			return value.length() == at;
		String last = pieces[pieces.length - 1];
		// The last piece must end the value without overlapping earlier matches. AB*BC fails on
		// ABC, since BC would reuse the B.
		return value.length() - last.length() >= at && value.endsWith(last);
	}

	/**
	 * Equal strings, where two nulls are equal too.
	 */
	public static boolean compareStringsEqual(String a, String b)
	{
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * Strings equal ignoring case, where two nulls are equal too.
	 */
	public static boolean compareStringsEqualIgnoreCase(String a, String b)
	{
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}
}
