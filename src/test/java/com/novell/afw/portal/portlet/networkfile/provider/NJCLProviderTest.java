/*
 * Builds an in-memory directory tree and file volume through MemoryNetWare, with sessions taken
 * from MemoryInitialSessionFactory through a system property. It then drives NJCLProvider obtained
 * from ProviderFactory and checks the NFPException error code that each failing call yields.
 */
package com.novell.afw.portal.portlet.networkfile.provider;

import static org.junit.Assert.*;

import org.junit.Test;
import standin.netware.MemoryNetWare;

/**
 * NJCLProvider's error codes on the NetWare stand-in: a wrong password (1), a directory that
 * exists (6), deleting a directory that is not empty (4).
 */
public class NJCLProviderTest
{
    interface Call { void run() throws NFPException; }

    /**
     * Returns 0 when the call completes, otherwise the NFPException's error code; any other
     * exception propagates and fails the test.
     */
    static int codeOf(Call call)
    {
        try
        {
            call.run();
            return 0;
        }
        catch (NFPException e)
        {
            return e.getErrorCode();
        }
    }

    @Test
    public void reportsAWrongPasswordAnExistingDirectoryAndANonEmptyOne() throws Exception
    {
        // This must be set before any provider is obtained, so that sessions come from the
        // in-memory factory.
        System.setProperty("com.novell.service.session.spi.InitialSessionFactory", "standin.netware.MemoryInitialSessionFactory");
        MemoryNetWare.addNdsObject("ERR_TREE", "O=Acme", "Organization", new String[0]);
        MemoryNetWare.addNdsObject("ERR_TREE", "CN=FS2.O=Acme", "NCP Server", new String[] { "CN", "FS2" });
        MemoryNetWare.addNdsObject("ERR_TREE", "CN=FS2_VOL1.O=Acme", "Volume",
            new String[] { "Host Server", "CN=FS2.O=Acme", "Host Resource Name", "VOL1" });
        // Al's home directory points at volume object FS2_VOL1 and path \HOME\AL, the directory
        // under which the provider's relative name DOCS is expected to resolve.
        MemoryNetWare.addNdsObject("ERR_TREE", "CN=Al.O=Acme", "User", new String[] { "Home Directory", "0;CN=FS2_VOL1.O=Acme;\\HOME\\AL" });
        MemoryNetWare.addUser("ERR_TREE", "CN=Al.O=Acme", "Secret1");
        MemoryNetWare.addVolume("FS2", "VOL1");
        MemoryNetWare.addEntry("FS2", "VOL1:HOME", null);
        MemoryNetWare.addEntry("FS2", "VOL1:HOME\\AL", null);
        MemoryNetWare.addEntry("FS2", "VOL1:HOME\\AL\\DOCS", null);
        // DOCS holds A.TXT, so a delete of DOCS meets a non-empty directory.
        MemoryNetWare.addEntry("FS2", "VOL1:HOME\\AL\\DOCS\\A.TXT", "a".getBytes());

        assertEquals(1, codeOf(() -> ProviderFactory.getNJCLProvider("ERR_TREE", "CN=Al.O=Acme", "wrong")));
        NetworkFileProvider provider = ProviderFactory.getNJCLProvider("ERR_TREE", "CN=Al.O=Acme", "Secret1");
        assertEquals(6, codeOf(() -> provider.createDirectory("DOCS")));
        assertEquals(4, codeOf(() -> provider.deleteObject("DOCS")));
        // A failed delete must leave the directory's content in place.
        assertNotNull(MemoryNetWare.read("FS2", "VOL1:HOME\\AL\\DOCS\\A.TXT"));
        provider.close();
    }
}
