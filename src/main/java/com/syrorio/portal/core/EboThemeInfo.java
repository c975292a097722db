package com.syrorio.portal.core;

import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.portal.api.EbiPortalContext;
import com.syrorio.portal.api.EbiThemeInfo;
import com.syrorio.portal.util.EboPortalLocaleHelper;
import com.syrorio.portal.util.EboPortalUrlHelper;

import java.sql.Timestamp;
import java.util.HashMap;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds a theme's ID, localized descriptions and display names, and image paths parsed from a
 * theme XML node.
 */
public class EboThemeInfo
                    implements
                        EbiThemeInfo {
    /**
     * Both maps stay null when their node list is null, and the plain getters then throw a
     * NullPointerException.
     */
    private HashMap  m_descriptions = null;
    private HashMap  m_displayNames = null;
    private String   m_themeID      = null;
    private String   m_previewImage = null;
    private String   m_thumbnailImage = null;
    
    /**
     * Returns the Theme description
     * 
     * @return String
     */
    public String getThemeDescription() {
        // Returns only the entry under the key "default"; use the context overload for a localized
        // value.
        return (String) m_descriptions.get("default");
    }

    /**
     * Returns the localized Theme description.
     * 
     * @param pcontext The portal content object is required because
     * sometimes the defualt locale needs to be derived from the portal
     * config file.
     * 
     * @return String
     */
    public String getThemeDescription( EbiPortalContext pcontext )
    {
        // Locale resolution needs the portal context because the default locale may come from the
        // portal configuration.
        return EboPortalLocaleHelper.getLocalizedValue( 
                                            pcontext, 
                                            m_descriptions );
    }

    /**
     * Returns the Theme display name
     * 
     * @return String
     */
    public String getThemeDisplayName() {
        return (String) m_displayNames.get("default");
    }

    /**
     * Returns the localized display name.
     * 
     * @param pcontext The portal content object is required because
     * sometimes the defualt locale needs to be derived from the portal
     * config file.
     * 
     * @return String
     */
    public String getThemeDisplayName( EbiPortalContext pcontext )
    {
        return EboPortalLocaleHelper.getLocalizedValue( 
                                            pcontext, 
                                            m_displayNames );
    }

    /**
     * @see com.syrorio.portal.api.EbiThemeInfo#getThemeID()
     */
    public String getThemeID() {
        return m_themeID;
    }

    /**
     * The theme preview and thumbnail images can have keyword
     * prefixes, which are replaced here.
     * 
     * @param pcontext The portal content object.  This is required in order
     * to convert the object paths to an actual URL path.
     * 
     * @return The theme's preview image ready to display in a client-ready
     * format.
     */
    public String getThemePreviewImage( EbiPortalContext pcontext ) {
        // Keyword prefixes are replaced on every call, so the result follows the current context.
        return EboPortalUrlHelper.replaceAllKeywordStrings( pcontext,
                                                      m_previewImage );
    }

    /**
     * The theme preview and thumbnail images can have keyword
     * prefixes, which are replaced here.
     * 
     * @param pcontext The portal content object.  This is required in order
     * to convert the object paths to an actual URL path.
     * 
     * @return The theme's thumnail image ready to display in a client-ready
     * format.
     */
    public String getThemeThumbnailImage( EbiPortalContext pcontext ) {
        return EboPortalUrlHelper.replaceAllKeywordStrings( pcontext,
                                                      m_thumbnailImage );
    }

    /**
     * @return A string repesenting the URL location of the image without any
     * then needed fields replaced with real values.
     */
    public String getThemePreviewImage() {
        // Returns the stored path with its keywords still in place.
        return m_previewImage;
    }

    /**
     * @return A string repesenting the URL location of the image without any
     * then needed fields replaced with real values.
     */
    public String getThemeThumbnailImage() {
        return m_thumbnailImage;
    }

    /**
     * @see com.syrorio.fw.persist.api.EbiElement#getElementUUID()
     */
    public String getElementUUID() {
        // These element methods always throw, so code must not handle a theme info as a persisted
        // element.
        throw new UnsupportedOperationException("Method getElementUUID() not yet implemented.");
    }

    /**
     * @see com.syrorio.fw.persist.api.EbiElement#getElementMeta()
     */
    public EbiElementMeta getElementMeta() {
        throw new UnsupportedOperationException("Method getElementMeta() not yet implemented.");
    }

    /**
     * @see com.syrorio.fw.persist.api.EbiElement#initialize(com.syrorio.fw.persist.api.EbiElementMemento)
     */
    public void initialize(EbiElementMemento pmemento) {
        throw new UnsupportedOperationException("Method initialize() not yet implemented.");
    }

    /**
     * @see com.syrorio.fw.persist.api.EbiElement#getMemento()
     */
    public EbiElementMemento getMemento() {
        throw new UnsupportedOperationException("Method getMemento() not yet implemented.");
    }

    /**
     * @see com.syrorio.fw.persist.api.EbiElement#isEqualTo(java.lang.Object)
     */
    public boolean isEqualTo(Object pobject) {
        throw new UnsupportedOperationException("Method isEqualTo() not yet implemented.");
    }

    /**
     * @see com.syrorio.fw.persist.api.EbiElement#isReadOnly()
     */
    public boolean isReadOnly() {
        throw new UnsupportedOperationException("Method isReadOnly() not yet implemented.");
    }

    /**
     * @see com.syrorio.fw.persist.api.EbiElement#setReadOnly()
     */
    public void setReadOnly() {
        throw new UnsupportedOperationException("Method setReadOnly() not yet implemented.");

    }

    /**
     * @see com.syrorio.fw.persist.api.EbiElement#resetReadOnly()
     */
    public void resetReadOnly() {
        throw new UnsupportedOperationException("Method resetReadOnly() not yet implemented.");

    }

    /**
     * @see com.syrorio.fw.persist.api.EbiElement#getLastModified()
     */
    public Timestamp getLastModified() {
        throw new UnsupportedOperationException("Method getLastModified() not yet implemented.");
    }

    /**
     * @see com.syrorio.fw.persist.api.EbiElement#setLastModified()
     */
    public void setLastModified() {
        throw new UnsupportedOperationException("Method setLastModified() not yet implemented.");

    }

    /**
     * @see com.syrorio.fw.persist.api.EbiElement#getLastModifiedBy()
     */
    public String getLastModifiedBy() {
        throw new UnsupportedOperationException("Method getLastModifiedBy() not yet implemented.");
    }

    /**
     * @see com.syrorio.fw.persist.api.EbiElement#setLastModifiedBy(java.lang.String)
     */
    public void setLastModifiedBy(String plastModifiedBy) {
        throw new UnsupportedOperationException("Method setLastModifiedBy() not yet implemented.");

    }

    /**
     * @see com.syrorio.fw.persist.api.EbiElement#getType()
     */
    public String getType() {
        throw new UnsupportedOperationException("Method getType() not yet implemented.");
    }

    /**
     * Private so that every instance has a theme ID and a parsed node.
     */
    private EboThemeInfo(){}

    public EboThemeInfo(String themeID, Node information ) {
        m_themeID = themeID;
        // Dereferences the node before the null check below, so a null node fails here rather than
        // being skipped.
        Node portalThemeNode  = information.getFirstChild();
        NodeList children     = portalThemeNode.getChildNodes();
        Node child            = null;
        NodeList localeValues = null;
        
        // Only descriptions and display names depend on this check; image lookups below run
        // regardless.
        if ( information != null )
        {
            // Get the <description> node list
            localeValues = EboXmlHelper.getSelectedNodes( 
                                            information, 
                                            "/portal-theme/description");
            
            // Process the <descriptions> into a map
            if ( localeValues != null )
            {
                // Sized to the number of matching nodes, one entry per locale value.
                m_descriptions = new HashMap(localeValues.getLength());
                EboPortalLocaleHelper.populateLocaleMap( localeValues, 
                                                                m_descriptions );
            }

            // Get the <display-name> node list
            localeValues = EboXmlHelper.getSelectedNodes( 
                                            information, 
                                            "/portal-theme/display-name");
            
            // Process the <display-name>s into a map
            if ( localeValues != null )
            {
                // Same pattern as the descriptions: one map entry per display-name node.
                m_displayNames = new HashMap(localeValues.getLength());
                EboPortalLocaleHelper.populateLocaleMap( localeValues, 
                                                                m_displayNames );
            }

        }
        
        // Get all of the theme's other values
        try 
        {
            // The description and display-name lookups keep no result; those values come from the
            // locale maps above.
            child = XPathAPI.selectSingleNode(information, 
                                              "/portal-theme/description");

            if ( child != null ) {
            }

            child = XPathAPI.selectSingleNode(information, 
                                              "/portal-theme/display-name");

            if ( child != null ) {
            }

            // A missing preview or thumbnail element leaves its field null.
            child = XPathAPI.selectSingleNode(information, 
                                              "/portal-theme/preview-image");

            if ( child != null ) {
                m_previewImage = EboXmlHelper.getElementValue( child );
            }

            child = XPathAPI.selectSingleNode(information, 
                                              "/portal-theme/thumbnail-image");

            if ( child != null ) {
                m_thumbnailImage = EboXmlHelper.getElementValue( child );
            }
        } 
        catch(Exception e)
        {
            // A failed lookup is only printed, so the object keeps whatever fields were set before
            // the failure.
            e.printStackTrace();
        } 
    }
}
