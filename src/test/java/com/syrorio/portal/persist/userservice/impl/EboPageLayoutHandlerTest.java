/*
 * Exercises the page layout handler and the page and instance info holders directly, without a
 * running portal. The layout test overrides the section lookup so validateLayout works from a
 * fixed section list, then reads back where the page's component ended up. The other tests feed a
 * holder two descriptors or elements in turn and check that the second one's values win.
 */
package com.syrorio.portal.persist.userservice.impl;

import static org.junit.Assert.*;

import com.syrorio.portal.api.EbiPortalContext;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * The page layout handler moves a page's components into the sections of a newly chosen layout;
 * a container page takes a descriptor with another layout in place of its own, a user page one with
 * its own layout again, and a component instance an updated element with its own id.
 */
public class EboPageLayoutHandlerTest
{
    @Test
    public void layoutChangeMovesTheOnlySectionsComponentsIntoTheNewLayout() throws Exception
    {
        Document page = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(
            "<portal-shared-page><layout-id>OneColumn</layout-id><selected-components>"
            + "<s3-section id=\"1\"><s3-component id=\"Header\" instance=\"i1\"/></s3-section>"
            + "</selected-components></portal-shared-page>")));
        // the new layout has the sections "left" and "right" only
        EboPageLayoutHandler handler = new EboPageLayoutHandler()
        {
            // Replaces the portal lookup with two allowed sections, so validateLayout(null) needs
            // no context and the page's own section 1 is not among the allowed ones.
            protected void getLayoutSections(EbiPortalContext context)
            {
                m_allowedSectionIDs = new ArrayList(Arrays.asList("left", "right"));
            }
        };
        // initialize has to run before validateLayout, which works on the page given here.
        handler.initialize(page);
        handler.validateLayout(null);
        // Section 1's component lands in the first allowed section; right stays empty and is not
        // listed.
        assertArrayEquals(new String[] { "left" }, handler.getSectionIDs());
        // The moved element keeps both its id and its instance attribute.
        Element comp = (Element)handler.getComponentsBySection("left").item(0);
        assertEquals("Header", comp.getAttribute("id"));
        assertEquals("i1", comp.getAttribute("instance"));
    }

    @Test
    public void containerPageTakesASecondDescriptorWithAnotherLayout() throws Exception
    {
        EboContainerPageInfo info = new EboContainerPageInfo();
        info.setContainerPageDescriptor("<portal-container-page><layout-id>OneColumn</layout-id></portal-container-page>");
        // The second descriptor names another layout, and the info must report it instead of
        // keeping the first.
        info.setContainerPageDescriptor("<portal-container-page><layout-id>TwoColumn</layout-id></portal-container-page>");
        assertEquals("TwoColumn", info.getPortalLayoutID());
    }

    @Test
    public void userPageTakesADescriptorAgainWithItsOwnLayout() throws Exception
    {
        EboUserPageInfo info = new EboUserPageInfo();
        info.setUserPageDescriptor("<portal-user-page><layout-id>OneColumn</layout-id></portal-user-page>");
        // The same layout again, now with a display name; both values must come from the second
        // descriptor.
        info.setUserPageDescriptor("<portal-user-page><layout-id>OneColumn</layout-id><display-name>Home</display-name></portal-user-page>");
        assertEquals("OneColumn", info.getPortalLayoutID());
        assertEquals("Home", info.getDisplayName());
    }

    @Test
    public void componentInstanceTakesAnUpdatedElementWithItsOwnId() throws Exception
    {
        EboUserCompInstanceInfo inst = new EboUserCompInstanceInfo();
        inst.setUserComponentInstance(instance("<instance id=\"i1\"><window-state>normal</window-state></instance>"));
        inst.setUserComponentInstance(instance("<instance id=\"i1\"><window-state>maximized</window-state></instance>"));
        assertEquals("i1", inst.getComponentInstanceID());
        assertEquals("maximized", inst.getState());
    }

    private static Element instance(String xml) throws Exception
    {
        // Parses the text with a default DOM builder and returns the root element, the form
        // setUserComponentInstance takes.
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
    }
}
