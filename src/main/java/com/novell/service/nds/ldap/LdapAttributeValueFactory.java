/*
 * Maps an NDS syntax number to the Ldap* class for that syntax and builds the value from a string.
 * The numbers follow NdsSyntaxId's table, 0 through 27; any other number reaches the final throw,
 * which carries no message.
 */
package com.novell.service.nds.ldap;

import com.novell.service.jncp.NSIException;
import com.novell.service.nds.NdsAttributeValue;

/**
 * Makes the value of an NDS syntax from its LDAP string form (as a search filter gives it).
 * A syntax whose values can't be built from a string, or a string that doesn't fit the syntax,
 * gives an NSIException with the cause as root cause.
 */
public final class LdapAttributeValueFactory {

    public static NdsAttributeValue createValue(int syntax, Object value) throws NSIException {
        // String.valueOf turns any object into its string form, so an Integer 5 gives "5" and a
        // null value gives the string "null". That string is also the message of a wrapped
        // exception.
        String iso = String.valueOf(value);
        try {
            // Each case matches one entry of NdsSyntaxId; for example, 8 is Integer and 23 is Back
            // Link. Case 0 sits last, but the switch doesn't depend on the order of its cases.
            switch (syntax) {
            case 1:
                return new LdapDistinguishedName(iso);
            case 2:
                return new LdapCaseExactString(iso);
            case 3:
                return new LdapCaseIgnoreString(iso);
            case 4:
                return new LdapPrintableString(iso);
            case 5:
                return new LdapNumericString(iso);
            case 6:
                return new LdapCaseIgnoreList(iso);
            case 7:
                return new LdapBoolean(iso);
            case 8:
                return new LdapInteger(iso);
            case 9:
                return new LdapOctetString(iso);
            case 10:
                return new LdapTelephoneNumber(iso);
            case 11:
                return new LdapFAXNumber(iso);
            case 12:
                return new LdapNetAddress(iso);
            case 13:
                return new LdapOctetList(iso);
            case 14:
                return new LdapEMailAddress(iso);
            case 15:
                return new LdapPath(iso);
            case 16:
                return new LdapReplicaPointer(iso);
            case 17:
                return new LdapObjectACL(iso);
            case 18:
                return new LdapPostalAddress(iso);
            case 19:
                return new LdapTimestamp(iso);
            case 20:
                return new LdapClassName(iso);
            case 21:
                return new LdapStream(iso);
            case 22:
                return new LdapCounter(iso);
            case 23:
                return new LdapBackLink(iso);
            case 24:
                return new LdapTime(iso);
            case 25:
                return new LdapTypedName(iso);
            case 26:
                return new LdapHold(iso);
            case 27:
                return new LdapInterval(iso);
            case 0:
                return new LdapUnknown(iso);
            }
        } catch (NSIException e) {
            // Caught before Exception so that an NSIException from a constructor passes out as is,
            // rather than being wrapped in a new one.
            throw e;
        } catch (Exception e) {
            throw new NSIException(iso, e);
        }
        // Reached only when syntax matched no case, that is, when it is below 0 or above 27.
        throw new NSIException();
    }
}
