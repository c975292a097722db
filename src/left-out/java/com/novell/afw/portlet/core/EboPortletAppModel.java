/*
 * Holds the application-level data of a portlet app descriptor: portlet models keyed by portlet
 * name, plus custom portlet modes, custom window states, user attributes and security constraints.
 * fromXML builds an instance by unmarshalling a descriptor string through a Castor mapping. The
 * getCastor* methods hand out the live collections (the portlet one wrapped around the map
 * itself), whereas the public getters return read-only views. Portlet models are linked back to
 * this app model as they are inserted, and again on lookup until getPortletModels has run once.
 * The producer ID and the context name both come from the portlet context given to
 * setPortletContext, and equality rests on that value.
 */
package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletAppAttribute;
import com.novell.afw.portlet.api.EbiPortletAppModel;
import com.novell.afw.portlet.api.EbiPortletInfoManager;
import com.novell.afw.portlet.api.EbiPortletModel;
import com.novell.soa.exolab.castor.mapping.Mapping;
import com.novell.soa.exolab.castor.mapping.MappingException;
import com.novell.soa.exolab.castor.xml.MarshalException;
import com.novell.soa.exolab.castor.xml.Unmarshaller;
import com.novell.soa.exolab.castor.xml.ValidationException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.portlet.PortletContext;

/**
 * An EboApplicationModel implementation
 */

public final class EboPortletAppModel
    extends EboPortletDescriptorMetaElement
    implements EbiPortletAppModel
{
    /**
     * Becomes true after getPortletModels has linked every stored model to this app model; after
     * that, single lookups stop re-linking.
     */
    private boolean m_portletModelsInitalized = false;

    private PortletContext m_ctx;

    /**
     * Insertion order is kept, so getPortletModels iterates portlets in the order they were added;
     * a second model with the same name replaces the first.
     */
    private Map<String, EboNovellPortletModel> m_portletModelMap = new LinkedHashMap<String, EboNovellPortletModel> ();
    private Collection<EbiPortletAppAttribute> m_customPortletModes = new ArrayList<EbiPortletAppAttribute> (1);
    private Collection<EbiPortletAppAttribute> m_customWindowStates = new ArrayList<EbiPortletAppAttribute> (1);
    private Collection<EbiPortletAppAttribute> m_userAttributes = new ArrayList<EbiPortletAppAttribute> (1);
    private Collection m_securityConstraints = new ArrayList<> (1);
    /**
     * Stays null until setPortletInfoManager is called.
     */
    private EbiPortletInfoManager m_infoManager = null;

    /**
     * Gets the adi portlet info manager
     * @return manager
     */
    public EbiPortletInfoManager getPortletInfoManager()
    {
        return m_infoManager;
    }

    /**
     * Sets the adi portlet info manager
     * @param infoManager manager
     */
    public void setPortletInfoManager (EbiPortletInfoManager infoManager)
    {
        m_infoManager = infoManager;
    }

    /**
     * {@inheritDoc}
     */
    public String getProducerID ()
    {
        // currently for all portlets in same app same producer ID
        return m_ctx == null ? null : m_ctx.getPortletContextName ();
    }

    /**
     * {@inheritDoc}
     */
    public String getPortletAppContextName ()
    {
        // Same value as getProducerID; both are null until a portlet context is set.
        return m_ctx == null ? null : m_ctx.getPortletContextName ();
    }

    /**
     * {@inheritDoc}
     */
    public synchronized EbiPortletModel getPortletModel (String portletName)
    {
        EboNovellPortletModel portletModel = m_portletModelMap.get (portletName);
        // An unknown name yields null; until getPortletModels has run, each hit sets this object
        // as the model's application model again.
        if (portletModel != null && !m_portletModelsInitalized)
        {
            portletModel.setApplicationModel (this);
        }
        return portletModel;
    }

    /**
     * {@inheritDoc}
     */
    public Collection getPortletModels ()
    {
        // values() is a live view, so the read-only wrapper returned below also shows models
        // inserted later.
        Collection<EboNovellPortletModel> portletModels = m_portletModelMap.values ();
        synchronized (this)
        {
            // Linking runs only once; the flag is read and set under the same lock held by the
            // synchronized getPortletModel and insertPortletModel.
            if (!m_portletModelsInitalized)
            {
                for (EboNovellPortletModel portletModel : portletModels)
                {
                    portletModel.setApplicationModel (this);
                }
            }
            m_portletModelsInitalized = true;
        }

        return Collections.unmodifiableCollection (portletModels);
    }

    /**
     * {@inheritDoc}
     */
    public Collection<EbiPortletAppAttribute> getCustomPortletModes ()
    {
        return Collections.unmodifiableCollection (m_customPortletModes);
    }

    /**
     * {@inheritDoc}
     */
    public Collection<EbiPortletAppAttribute> getCustomWindowStates ()
    {
        return Collections.unmodifiableCollection (m_customWindowStates);
    }

    /**
     * {@inheritDoc}
     */
    public Collection<EbiPortletAppAttribute> getUserAttributes ()
    {
        return Collections.unmodifiableCollection (m_userAttributes);
    }

    /**
     * {@inheritDoc}
     */
    public Collection getSecurityConstraints ()
    {
        return Collections.unmodifiableCollection (m_securityConstraints);
    }

    /**
     * {@inheritDoc}
     */
    public PortletContext getPortletContext ()
    {
        return m_ctx;
    }

    /**
     * Sets the portlet context
     * @param ctx
     */
    public void setPortletContext (PortletContext ctx)
    {
        m_ctx = ctx;
    }

    /**
     * {@inheritDoc}
     */
    public Collection<EboNovellPortletModel> getCastorPortletModels ()
    {
        // The map itself is handed to the wrapper rather than a copy of its values.
        return new EboNovellPortletModel.PortletModelCollectionMap (m_portletModelMap);
    }

    /**
     * {@inheritDoc}
     */
    public Collection<EbiPortletAppAttribute> getCastorCustomPortletModes ()
    {
        // Returns the live list, so callers can add entries; getCustomPortletModes gives a
        // read-only view of this same list.
        return m_customPortletModes;
    }

    /**
     * {@inheritDoc}
     */
    public Collection<EbiPortletAppAttribute> getCastorCustomWindowStates ()
    {
        return m_customWindowStates;
    }

    /**
     * {@inheritDoc}
     */
    public Collection<EbiPortletAppAttribute> getCastorUserAttributes ()
    {
        return m_userAttributes;
    }

    /**
     * {@inheritDoc}
     */
    public Collection getCastorSecurityConstraints ()
    {
        return m_securityConstraints;
    }

    /**
     * Default equals implementation.
     *
     * @param o  the reference object with which to compare.
     *
     * @return <CODE>true</CODE> if this object is the same as the obj argument; <CODE>false</CODE> otherwise.
     */
    public boolean equals (Object o)
    {
        if (this == o)
        {
            return true;
        }
        else if (!(o instanceof EboPortletAppModel))
        {
            return false;
        }
        else
        {
            EboPortletAppModel portletAppModel = (EboPortletAppModel)o;

            // Two app models are equal whenever their portlet context names match, whatever
            // portlets or attributes they hold.
            return getProducerID ().equals (portletAppModel.getProducerID ());
         }
    }

    /**
     * Default hashCode implementation.
     * @return hash code
     */
    public int hashCode ()
    {
        // Matches equals by hashing only the producer ID.
        return getProducerID ().hashCode ();
    }

    /**
     * Factory method to create an application model based on the specified  (i.e., portlet.xml) descriptor document
     *
     * @param xml portlet.xml
     *
     * @return new EbiPortletAppModel implementation
     *
     * @throws com.novell.soa.exolab.castor.mapping.MappingException
     * @throws java.io.IOException
     * @throws com.novell.soa.exolab.castor.xml.ValidationException
     * @throws com.novell.soa.exolab.castor.xml.MarshalException
     */
    public static EbiPortletAppModel fromXML (String xml)
        throws MappingException, IOException, MarshalException, ValidationException
    {
        // Mapped classes are resolved through the class loader of EboPortletPreferencesDefault,
        // while the mapping file is found through the thread's context class loader.
        Mapping mapping = new Mapping (EboPortletPreferencesDefault.class.getClassLoader ());
        mapping.loadMapping (Thread.currentThread ().getContextClassLoader ().getResource ("conf/portlet-descriptor-mapping.xml"));
        Unmarshaller unmarsh = new Unmarshaller (mapping);
        // With validation off, the unmarshalled object is not checked against the mapping's
        // constraints.
        unmarsh.setValidation (false);
        // Castor adds to collections already present in the new objects instead of clearing them
        // first.
        unmarsh.setClearCollections (false);
        StringReader in = new StringReader (xml);
        // The cast succeeds only if the mapping's root element maps to an EbiPortletAppModel
        // implementation; otherwise a ClassCastException is thrown.
        return (EbiPortletAppModel)unmarsh.unmarshal (in);
    }

    protected synchronized void insertPortletModel (EboNovellPortletModel model)
    {
        String portletName = model.getPortletName ();
        // The model points back here before it becomes reachable through the map.
        model.setApplicationModel (this);

        m_portletModelMap.put (portletName, model);
    }
}
