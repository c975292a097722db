package com.novell.pwdmgt.core.pwdsync;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.Test;
import org.w3c.dom.Document;

/**
 * The password-sync helpers: an application's display names by language from its XML, and the
 * keyed hash (HMAC-SHA1 as 40 hex digits) on the RFC 2202 test vector, whose first byte is above
 * 0x7f.
 */
public class PasswordSyncStatusUtilTest
{
    @Test
    public void displayNamesByLanguageAndKeyedHash() throws Exception
    {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(
            "<application><displayName lang=\"en\">Mail</displayName><displayName lang=\"de\"/></application>".getBytes("UTF-8")));
        // The German displayName is empty, so its display name comes back as an empty string, not
        // null.
        PasswordSyncStatusLocale[] names = PasswordSyncStatusUtil.getSyncStatusLocales(doc, "//displayName");
        assertEquals(2, names.length);
        assertEquals("en Mail", names[0].getValue() + " " + names[0].getDisplayName());
        assertEquals("de ", names[1].getValue() + " " + names[1].getDisplayName());
        assertEquals("Mail", PasswordSyncStatusUtil.getNodeValue(doc, "/application/displayName[@lang='en']"));

        // The expected digest is 40 uppercase hex digits. Its first byte, 0xEF, is negative as a
        // Java byte, so the hex encoding must not sign-extend or drop digits.
        assertEquals("EFFCDF6AE5EB2FA2D27416D5F184DF9C259A7C79",
                     PasswordSyncStatusUtil.generateKeyedHash("Jefe", "what do ya want for nothing?"));
    }
}
