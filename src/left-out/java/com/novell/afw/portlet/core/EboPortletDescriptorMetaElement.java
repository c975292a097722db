/*
 * Holds a descriptor element's name together with display names and descriptions keyed by locale
 * code. Locale-less text sits under the empty key, and other codes are stored in underscore form.
 * getCastorDisplayNames and getCastorDescriptions wrap the two maps as collections of localized
 * values, and genEntryForObject turns each value into a map entry. getDisplayName and
 * getDescription read the same maps through a resolver built on each call. Clones share the maps
 * and are flagged read-only, and readFields/writeFields carry only the name and that flag.
 */
package com.novell.afw.portlet.core;

import com.netiq.common.i18n.LocalizedResourceResolverException;
import com.netiq.common.i18n.impl.LocalizedResourceResolver;
import com.novell.afw.portlet.util.EboMapBackedCollection;
import com.novell.soa.common.i18n.LocaleInfo;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Common super class for descriptor elements with metadata
 */
public abstract class EboPortletDescriptorMetaElement
{
    /**
     * Stands for "no locale". It is used both for values without a locale code and for Locale.ROOT
     * lookups, since ConcurrentHashMap cannot hold a null key.
     */
    private static final String NULL_KEY = "";

    /**
     * Element name
     */
    private String m_name;

    /**
     * Wraps one of the element's maps. A new instance is made on every lookup, with the
     * application default locale passed to the superclass.
     */
    private final static class PortletLocalizedValueResolver
            extends LocalizedResourceResolver<String>
    {

        private final Map<String, String> m_resMap;

        public PortletLocalizedValueResolver( Map<String, String> map,
                                              Locale defaultLocale )
        {
            super(defaultLocale);
            m_resMap = map;
        }


        @Override
        protected String resolve( Locale localeCode )
        {
            // With no entries at all, resolve gives the empty string rather than null.
            if (m_resMap.isEmpty())
                return NULL_KEY;

            // Locale.ROOT reads the locale-less entry, and any other locale uses Locale.toString()
            // as the key; for example new Locale("de","AT") looks up "de_AT". A missing key yields
            // null.
            return (Locale.ROOT.equals(localeCode) ) ? m_resMap.get(NULL_KEY) : m_resMap.get(localeCode.toString());
        }

    }

    private final static class PortletLocalizedValueCollectionMap
            extends
            EboMapBackedCollection<EboPortletLocalizedValue, String, String>
    {

        public PortletLocalizedValueCollectionMap( Map<String, String> backMap )
        {
            super(backMap);
        }


        /**
         * The argument must be an EboPortletLocalizedValue, or the cast throws ClassCastException.
         * Hyphens become underscores so keys match Locale.toString(): "pt-BR" is stored as
         * "pt_BR", which resolve then finds for new Locale("pt","BR").
         */
        @Override
        public Entry genEntryForObject( Object value )
        {
            EboPortletLocalizedValue v = (EboPortletLocalizedValue) value;
            String code = v.getLocaleCode();
            // a value without locale code is stored under the empty key
            return new Entry(this, (code == null ? NULL_KEY : code.replace('-','_')), v.getValue());
        }

    }


    /**
     * Concurrent maps, so lookups take no lock, unlike the synchronized name accessors.
     */
    private final Map<String, String> m_displayNameMap = new ConcurrentHashMap<String, String>();

    private final Map<String, String> m_descriptionMap = new ConcurrentHashMap<String, String>();

    /**
     * Set only on copies made by clone(). The Castor getters check it with assert, which runs only
     * when assertions are enabled.
     */
    private boolean m_cloned;

    public synchronized String getName()
    {
        return m_name;
    }

    public final synchronized void setName( String name )
    {
        m_name = name;
    }

    /**
     * A null locale reads the locale-less entry directly, which may be null. Otherwise the
     * resolver is asked, and a resolver failure is rethrown unchecked as RuntimeException.
     */
    public String getDescription( Locale locale )
    {
        try
        {
            return ( locale == null ?  m_descriptionMap.get(NULL_KEY) :
                new PortletLocalizedValueResolver(m_descriptionMap, LocaleInfo.getApplicationDefaultLocale()).getResource(locale));
        } catch ( LocalizedResourceResolverException e )
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same lookup as getDescription, on the display-name map.
     */
    public String getDisplayName( Locale locale )
    {
        try
        {
            return ( locale == null ?  m_displayNameMap.get(NULL_KEY) :
                new PortletLocalizedValueResolver(m_displayNameMap, LocaleInfo.getApplicationDefaultLocale()).getResource(locale));
        } catch ( LocalizedResourceResolverException e )
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each call builds a new collection that is handed the description map itself, not a copy of
     * its entries.
     */
    public final Collection<EboPortletLocalizedValue> getCastorDescriptions()
    {
        assert ( !m_cloned ) : "Can not modify after clone, clones are read only";
        return new PortletLocalizedValueCollectionMap(m_descriptionMap);
    }

    public final Collection<EboPortletLocalizedValue> getCastorDisplayNames()
    {
        assert ( !m_cloned ) : "Can not modify after clone, clones are read only";
        return new PortletLocalizedValueCollectionMap(m_displayNameMap);
    }

    @Override
    public String toString()
    {
        // Example: class name followed by ":myPortlet"; an unset name prints as ":null".
        return getClass().getName() + ":" + getName();
    }

    @Override
    protected Object clone() throws CloneNotSupportedException
    {
        // Object.clone copies fields shallowly, so the copy shares both maps with the original;
        // only the flag differs.
        EboPortletDescriptorMetaElement o = (EboPortletDescriptorMetaElement) super.clone();
        o.m_cloned = true;
        return o;
    }

    /*
     * Serialization by fields
     */
    final protected ObjectInputStream readFields(ObjectInputStream ois) throws IOException
    {
        // Reads in the order writeFields writes, name first and then the clone flag. The maps are
        // not in the stream.
        setName( ois.readUTF() );
        m_cloned = ois.readBoolean();
        return ois;
    }
    
    final protected ObjectOutputStream writeFields(ObjectOutputStream oos) throws IOException
    {
        // writeUTF throws NullPointerException for a null name and UTFDataFormatException if the
        // name encodes to more than 65535 bytes.
        oos.writeUTF( getName() );
        oos.writeBoolean( m_cloned );
        return oos;
    }
    
}
