/*
 * Turns NDS attribute values into their Net subclasses, choosing the subclass by syntax id from 0
 * to 27. One createValue overload decodes a byte form, another copies an existing Nds value after
 * casting it to the Nds type for its id, and getValueInstance chooses between pass-through and
 * copying based on the object's runtime type. Both switches map each id to the same Net class, so
 * a new syntax needs a case in each. Ids with no case raise an NSIException.
 */
package com.novell.service.nds.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.jncpv2r.net.NetService;
import com.novell.service.nds.NdsAttributeValue;
import com.novell.service.nds.NdsBackLink;
import com.novell.service.nds.NdsBoolean;
import com.novell.service.nds.NdsCaseExactString;
import com.novell.service.nds.NdsCaseIgnoreList;
import com.novell.service.nds.NdsCaseIgnoreString;
import com.novell.service.nds.NdsClassName;
import com.novell.service.nds.NdsCounter;
import com.novell.service.nds.NdsDistinguishedName;
import com.novell.service.nds.NdsEMailAddress;
import com.novell.service.nds.NdsFAXNumber;
import com.novell.service.nds.NdsHold;
import com.novell.service.nds.NdsInteger;
import com.novell.service.nds.NdsInterval;
import com.novell.service.nds.NdsNetAddress;
import com.novell.service.nds.NdsNumericString;
import com.novell.service.nds.NdsObjectACL;
import com.novell.service.nds.NdsOctetList;
import com.novell.service.nds.NdsOctetString;
import com.novell.service.nds.NdsPath;
import com.novell.service.nds.NdsPostalAddress;
import com.novell.service.nds.NdsPrintableString;
import com.novell.service.nds.NdsReplicaPointer;
import com.novell.service.nds.NdsStream;
import com.novell.service.nds.NdsTelephoneNumber;
import com.novell.service.nds.NdsTime;
import com.novell.service.nds.NdsTimestamp;
import com.novell.service.nds.NdsTypedName;
import com.novell.service.nds.NdsUnknown;
import com.novell.service.session.Session;

/**
  Creates Net attribute values by NDS syntax id, either from their
   byte form or from an existing Nds attribute value.
*/

public final class NetAttributeValueFactory {
	
static public NdsAttributeValue createValue(int syntax, byte[] value)
      throws NSIException {
	return null;
}

/**
 * Decodes value with the Net class chosen by syntax. Session, service, name and path are used only
 * for syntax 21, whose stream value is built from them instead of from the bytes. For example,
 * syntax 8 gives a NetInteger parsed from the array, while syntax 28 matches no case and throws.
 */
static public NdsAttributeValue createValue(int syntax, byte[] value,
                                            Session session, NetService service,
                                            String name, String path)
    throws NSIException {
    switch (syntax) {
        case 1:
            return new NetDistinguishedName(value);
        case 2:
            return (new NetCaseExactString(value));
        case 3:
            return (new NetCaseIgnoreString(value));
        case 4:
            return (new NetPrintableString(value));
        case 5:
            return (new NetNumericString(value));
        case 6:
            return (new NetCaseIgnoreList(value));
        case 7:
            return (new NetBoolean(value));
        case 8:
            return (new NetInteger(value));
        case 9:
            return (new NetOctetString(value));
        case 10:
            return (new NetTelephoneNumber(value));
        case 11:
            return (new NetFAXNumber(value));
        case 12:
            return (new NetNetAddress(value));
        case 13:
            return (new NetOctetList(value));
        case 14:
            return (new NetEMailAddress(value));
        case 15:
            return (new NetPath(value));
        case 16:
            return (new NetReplicaPointer(value));
        case 17:
            return (new NetObjectACL(value));
        case 18:
            return (new NetPostalAddress(value));
        case 19:
            return (new NetTimestamp(value));
        case 20:
            return (new NetClassName(value));
        // The byte array is not passed here; the stream is identified by session, service, object
        // name and path.
        case 21:
            return (new NetStream(session, service, name, path));
        case 22:
            return (new NetCounter(value));
        case 23:
            return (new NetBackLink(value));
        case 24:
            return (new NetTime(value));
        case 25:
            return (new NetTypedName(value));
        case 26:
            return (new NetHold(value));
        case 27:
            return (new NetInterval(value));
        // Id 0 maps to NetUnknown; where a case sits in the switch has no effect on which branch
        // runs.
        case 0:
            return (new NetUnknown(value));
    }
    // Reached only for an id with no case; the exception carries no message or cause.
    throw new NSIException();
}

/**
 * Copies an existing Nds value into its Net form through the matching subclass copy constructor.
 * Each cast assumes the value's runtime class fits what getNdsSyntaxId reports, so a mismatch
 * throws ClassCastException instead of NSIException. A null value throws NullPointerException at
 * the switch.
 */
static public NetAttributeValue createValue(NdsAttributeValue value) throws NSIException {
    switch (value.getNdsSyntaxId()) {
        case 1:
            return new NetDistinguishedName((NdsDistinguishedName) value);
        case 2:
            return (new NetCaseExactString((NdsCaseExactString) value));
        case 3:
            return (new NetCaseIgnoreString((NdsCaseIgnoreString) value));
        case 4:
            return (new NetPrintableString((NdsPrintableString) value));
        case 5:
            return (new NetNumericString((NdsNumericString) value));
        case 6:
            return (new NetCaseIgnoreList((NdsCaseIgnoreList) value));
        case 7:
            return (new NetBoolean((NdsBoolean) value));
        case 8:
            return (new NetInteger((NdsInteger) value));
        case 9:
            return (new NetOctetString((NdsOctetString) value));
        case 10:
            return (new NetTelephoneNumber((NdsTelephoneNumber) value));
        case 11:
            return (new NetFAXNumber((NdsFAXNumber) value));
        case 12:
            return (new NetNetAddress((NdsNetAddress) value));
        case 13:
            return (new NetOctetList((NdsOctetList) value));
        case 14:
            return (new NetEMailAddress((NdsEMailAddress) value));
        case 15:
            return (new NetPath((NdsPath) value));
        case 16:
            return (new NetReplicaPointer((NdsReplicaPointer) value));
        case 17:
            return (new NetObjectACL((NdsObjectACL) value));
        case 18:
            return (new NetPostalAddress((NdsPostalAddress) value));
        case 19:
            return (new NetTimestamp((NdsTimestamp) value));
        case 20:
            return (new NetClassName((NdsClassName) value));
        case 21:
            return (new NetStream((NdsStream) value));
        case 22:
            return (new NetCounter((NdsCounter) value));
        case 23:
            return (new NetBackLink((NdsBackLink) value));
        case 24:
            return (new NetTime((NdsTime) value));
        case 25:
            return (new NetTypedName((NdsTypedName) value));
        case 26:
            return (new NetHold((NdsHold) value));
        case 27:
            return (new NetInterval((NdsInterval) value));
        case 0:
            return (new NetUnknown((NdsUnknown) value));
    }
    throw new NSIException();
}

/**
 * A Net value is returned unchanged, a plain Nds value is converted through createValue, and
 * anything else, including null, throws. The Net test must come first because every Net subclass
 * here also extends an Nds type; with the order reversed, Net values would be copied.
 */
public NetAttributeValue getValueInstance(Object obj) throws NSIException {
    if (obj instanceof NetAttributeValue) return ((NetAttributeValue) obj);
    if (obj instanceof NdsAttributeValue) return createValue((NdsAttributeValue) obj);
    throw new NSIException();
}
}
