package com.novell.service.nds;

/**
 * The NDS syntax numbers and their names, as the Nds* value classes give them
 * (getNdsSyntaxId / getSyntaxId).
 */
public final class NdsSyntaxId
{
    /**
     * The array index is the syntax number, so the order must not change; entry 0 also answers
     * numbers out of range.
     */
    private static final String[] names = {
        "Unknown", "Distinguished Name", "Case Exact String", "Case Ignore String",
        "Printable String", "Numeric String", "Case Ignore List", "Boolean", "Integer",
        "Octet String", "Telephone Number", "Facsimile Telephone Number", "Network Address",
        "Octet List", "EMail Address", "Path", "Replica Pointer", "Object ACL", "Postal Address",
        "Timestamp", "Class Name", "Stream", "Counter", "Back Link", "Time", "Typed Name", "Hold",
        "Interval" };

    /**
     * The name of a syntax number; numbers outside 0 to 27 give "Unknown".
     */
    public static String mapIdToString(int syntaxId)
    {
        if (syntaxId < 0 || syntaxId >= names.length)
            return names[0];
        return names[syntaxId];
    }
}
