/*
 * Runs EboJndiLdapRealm.main with a user, a password, a group DN and two user names against the
 * TestLdap server, capturing standard output. It then checks the output for the retrieve, add and
 * remove messages. Standard output is restored and the server stopped in finally, even when main
 * throws.
 */
package com.syrorio.fw.server.ldap.realm;

import static org.junit.Assert.*;

import com.syrorio.fw.directory.TestLdap;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

/** 019's command-line check of the LDAP realm, run against the in-memory directory. */
public class EboJndiLdapRealmMainTest
{
    @Test
    public void mainListsAndEditsTheGroup() throws Exception
    {
        InMemoryDirectoryServer ds = TestLdap.start();
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try
        {
            // autoflush true makes each println reach the buffer at once.
            System.setOut(new PrintStream(buf, true));
            EboJndiLdapRealm.main(new String[] { "jdoe", "Secret1", "cn=staff,ou=groups,o=syrorio",
                                                 "asmith", "jdoe" });
        }
        finally
        {
            System.setOut(out);
            TestLdap.stop(ds);
        }
        String text = buf.toString();
        // Echoes the captured text to the real output so it shows in the test log. The assertion
        // messages carry it too.
        System.out.print(text);
        assertTrue(text, text.contains("Retrieved user"));
        assertTrue(text, text.contains("Result of adding member"));
        assertTrue(text, text.contains("Result of removing member"));
    }
}
