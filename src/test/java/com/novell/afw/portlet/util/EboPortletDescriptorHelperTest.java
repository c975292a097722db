/*
 * Runs EboPortletDescriptorHelper.main on descriptor paths and checks the message it prints. The
 * web application's own portlet.xml, novell-portlet.xml and web.xml must pass. A temporary
 * extension giving PageFlowRunner a preference of data type Colour must make it report errors.
 */
package com.novell.afw.portlet.util;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import org.junit.Test;

/**
 * The descriptor checker's main: the web application's portlet.xml, novell-portlet.xml and
 * web.xml validate and merge; an extension naming a preference type the container doesn't know
 * is reported.
 */
public class EboPortletDescriptorHelperTest
{
    /**
     * Redirects System.out while main runs and restores it in finally, so a throwing main still
     * leaves output as it was. The auto-flushing stream puts everything printed into the buffer,
     * which is decoded with the platform charset.
     */
    static String run(String... args)
    {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try
        {
            EboPortletDescriptorHelper.main(args);
        }
        finally
        {
            System.setOut(old);
        }
        return out.toString();
    }

    @Test
    public void validatesAndMergesTheWebApplicationsDescriptors() throws Exception
    {
        String w = "src/main/webapp/WEB-INF/";
        // The paths are relative to the working directory, so the test needs to run from the
        // module root.
        assertTrue(run(w + "portlet.xml", w + "novell-portlet.xml", w + "web.xml").contains("Everything is A'Ok!"));

        File ext = File.createTempFile("novell-portlet", ".xml");
        ext.deleteOnExit();
        Files.write(ext.toPath(), ("<portlet-app xmlns=\"http://www.novell.com/xml/ns/portlet-ext\">"
            + "<portlet name=\"PageFlowRunner\"><portlet-preferences><preference name=\"Restrict Portlet Size\">"
            + "<data-type>Colour</data-type></preference></portlet-preferences></portlet></portlet-app>").getBytes("UTF-8"));
        // Only portlet.xml and the extension are passed here; web.xml is left out.
        String out = run(w + "portlet.xml", ext.getPath());
        assertTrue(out, out.contains("There are errors with the descriptors"));
    }
}
