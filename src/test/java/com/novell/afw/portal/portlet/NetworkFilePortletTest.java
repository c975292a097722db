package com.novell.afw.portal.portlet;

import static org.junit.Assert.*;

import com.novell.afw.portlet.persist.jdbc.impl.EboRegistryPersistManager;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import standin.netware.MemoryNetWare;

/**
 * The network file portlet (portlet.xml's NetworkFile, provider 1: NetWare) in the web
 * application's portlet container, on the NetWare stand-in: the tree ACME_TREE of its
 * InitialDestination holds the user, whose home directory is on volume SYS of server FS1. The
 * user logs in through edit mode; the view browses, makes a directory, takes an upload and
 * deletes; NetworkFilePortletServlet downloads.
 */
public class NetworkFilePortletTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        System.setProperty("com.novell.service.session.spi.InitialSessionFactory", "standin.netware.MemoryInitialSessionFactory");
        MemoryNetWare.addNdsObject("ACME_TREE", "O=Acme", "Organization", new String[0]);
        MemoryNetWare.addNdsObject("ACME_TREE", "CN=FS1.O=Acme", "NCP Server", new String[] { "CN", "FS1" });
        MemoryNetWare.addNdsObject("ACME_TREE", "CN=FS1_SYS.O=Acme", "Volume",
            new String[] { "Host Server", "CN=FS1.O=Acme", "Host Resource Name", "SYS" });
        MemoryNetWare.addNdsObject("ACME_TREE", "CN=Jo.O=Acme", "User", new String[] { "Home Directory", "0;CN=FS1_SYS.O=Acme;\\USERS\\JO" });
        MemoryNetWare.addUser("ACME_TREE", "CN=Jo.O=Acme", "Secret1");
        MemoryNetWare.addVolume("FS1", "SYS");
        MemoryNetWare.addEntry("FS1", "SYS:USERS", null);
        MemoryNetWare.addEntry("FS1", "SYS:USERS\\JO", null);
        MemoryNetWare.addEntry("FS1", "SYS:USERS\\JO\\PLAN.TXT", "first plan".getBytes());
        PortletGroupsTest.start();
    }

    @AfterClass
    public static void stop() throws Exception
    {
        PortletGroupsTest.stop();
    }

    static String upload(String name, String content) throws Exception
    {
        HttpURLConnection c = (HttpURLConnection)new URL(PortletGroupsTest.base + "?portlet=NetworkFile&action=action%3DLoadFile").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Cookie", PortletGroupsTest.cookie[0]);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
        try (OutputStream out = c.getOutputStream())
        {
            out.write(("--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name + "\"\r\n"
                + "Content-Type: text/plain\r\n\r\n" + content + "\r\n--XyZ--\r\n").getBytes("UTF-8"));
        }
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    public void browsesMakesADirectoryUploadsDeletesAndDownloads() throws Exception
    {
        PortletGroupsTest.render("NetworkFile", "edit", "btnGo.x=1", "UserName=CN=Jo.O=Acme", "Password=Secret1",
            "ShortcutName=", "ShortcutPath=");
        String home = PortletGroupsTest.render("NetworkFile", null);
        assertTrue(home, home.contains("PLAN.TXT"));

        PortletGroupsTest.render("NetworkFile", null, "btnCreateDirectoryCreate.x=1", "directoryName=REPORTS");
        assertEquals("mode=view", upload("NOTES.TXT", "to do"));
        String after = PortletGroupsTest.render("NetworkFile", null);
        assertTrue(after, after.replaceAll("\\s", "").contains("<Listingtype=\"1\"><Name>REPORTS</Name>") && after.contains("<Name>NOTES.TXT</Name>"));
        assertArrayEquals("to do".getBytes(), MemoryNetWare.read("FS1", "SYS:USERS\\JO\\NOTES.TXT"));

        PortletGroupsTest.render("NetworkFile", null, "btnDeleteFilesConfirm.x=1", "fileList=PLAN.TXT");
        assertNull(MemoryNetWare.read("FS1", "SYS:USERS\\JO\\PLAN.TXT"));

        String handle = new EboRegistryPersistManager().getPortletRegistrationInfo("NetworkFile").getPortletHandle();
        String file = PortletGroupsTest.post("/../PortletServlet?portlet-class=com.novell.afw.portal.portlet.networkfile.NetworkFilePortletServlet"
            + "&portlet-instance=" + handle + "&action=ShowFile&path=/&name=NOTES.TXT");
        assertEquals("to do", file);
    }

    @Test
    public void servletReportsAFileItCannotOpen() throws Exception
    {
        PortletGroupsTest.render("NetworkFile", "edit", "btnGo.x=1", "UserName=CN=Jo.O=Acme", "Password=Secret1",
            "ShortcutName=", "ShortcutPath=");
        PortletGroupsTest.render("NetworkFile", null);
        String handle = new EboRegistryPersistManager().getPortletRegistrationInfo("NetworkFile").getPortletHandle();
        String reply = PortletGroupsTest.post("/../PortletServlet?portlet-class=com.novell.afw.portal.portlet.networkfile.NetworkFilePortletServlet"
            + "&portlet-instance=" + handle + "&action=ShowFile&path=/&name=GONE.TXT");
        assertTrue(reply, reply.contains("GONE.TXT"));
    }
}
