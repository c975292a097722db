package com.syrorio.fw.persist.userservice.impl;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.api.EbiMetaDataQuery;
import com.syrorio.fw.api.EbiQueryExpression;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.api.EbiKey;
import com.syrorio.fw.persist.impl.EboDataAccessor;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.impl.EboPersistExceptionRsrc;
import com.syrorio.fw.persist.impl.EboPersistRsrc;
import com.syrorio.fw.persist.userservice.api.EbiUsvcDataAccessor;
import com.syrorio.fw.persist.userservice.api.EbiUsvcElement;
import com.syrorio.fw.persist.userservice.api.EbiUsvcElementMeta;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboXmlHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * This is the pluggable data accessor used to access data from a
 * user service.
 */
public class EboUsvcDataAccessor extends EboDataAccessor implements EbiUsvcDataAccessor
{
    /**
     * Exception bundle id; every EboApplicationException and EboUnrecoverableSystemException built
     * here uses it with a numeric message key.
     */
    private static final String g_exbdlid = EboPersistExceptionRsrc.BUNDLE_ID;
    /**
     * Message bundle id used only for trace output, kept apart from the exception bundle.
     */
    private static final String g_bldid = EboPersistRsrc.BUNDLE_ID;
    /**
     * Property meta cached per element type and shared by all instances. The map is a plain
     * HashMap, so getMetaProperties, its only user, locks the class.
     */
    private static HashMap g_metaProps = new HashMap(89);

    private EbiLog log = null;

    /**
     create a new element
     */
    public EbiFrameworkElement createNew(EbiContext context, EbiUsvcElement elem)
    throws EboUnrecoverableSystemException
    {
        // A null element is rejected with message "1" before its meta is consulted. Any other
        // failure in this method is only traced and null is returned.
        if (elem == null) // cannot create something from nothing
        throw new EboApplicationException(
        null, getRsrcBundleMgr(),
        g_exbdlid, // EboPersistExceptionRsrc.BUNDLE_ID
        "1");

        EbiFrameworkElement ret = null;
        try
        {
            // Creation is delegated to the element's own meta. The cast assumes the meta is an
            // EbiUsvcElementMeta; a ClassCastException falls into the catch below and yields null.
            ret = ((EbiUsvcElementMeta)elem.getElementMeta()).createNew(context, elem);
        }
        catch (Exception e)
        {
            // failures are only traced; null is returned
            if (getLog().isTrace())
            {
                // ret is always null when this runs, so the trace records "null" rather than the
                // failure cause.
                getLog().trace(
                getRsrcBundleMgr().buildMessage(
                g_bldid, // EboPersistRsrc.BUNDLE_ID,
                "4",
                "EboUsvcDataAccessor.createNew(elem)", String.valueOf(ret)));
            }
        }
        return ret;
    }

    /**
     * This method is invoked when an object needs to be persisted for the
     * first time.
     *
     * @param context The context of this transaction.
     * @param memento The memento holding the user service element to be
     * created.
     * @return 1 once the element was created.
     * @throws EboSecurityException
     * @throws EboUnrecoverableSystemException
     */
    public int create(EbiContext context, EbiElementMemento memento)
    throws EboUnrecoverableSystemException, EboSecurityException
    {
        int ret = 0;

        // Both the context and the memento are required; a missing one raises message "1".
        if (context == null || // must be a context
        memento == null) // and a memento to commit

        throw new EboApplicationException(
        null,
        getRsrcBundleMgr(),
        g_exbdlid, // EboPersistExceptionRsrc.BUNDLE_ID,
        "1");

        // The memento must carry a user service element meta. A meta of another type fails at this
        // cast with ClassCastException, not with message "62".
        EbiUsvcElementMeta meta = (EbiUsvcElementMeta)memento.getElementMeta();
        if (meta == null) // invalid element meta object
        throw new EboApplicationException(
        null,
        getRsrcBundleMgr(),
        g_exbdlid, // EboPersistExceptionRsrc.BUNDLE_ID,
        "62");

        if (getLog().isTrace())
        {
            getLog().trace(
            getRsrcBundleMgr().buildMessage(
            g_bldid, // EboPersistRsrc.BUNDLE_ID,
            "4",
            "EboJdbcDataAccessor.create(mem)", memento.toString()));
        }

        // The element to persist travels in the memento under "USERSERVICE_ELEMENT", the same key
        // buildMementoProps sets on load.
        Object o = memento.getProperty(
        "USERSERVICE_ELEMENT");

        // Anything that is not an EbiFrameworkElement, null included, is rejected with message
        // "255".
        if (o != null && o instanceof EbiFrameworkElement)
        {
            EbiFrameworkElement elem = (EbiFrameworkElement)o;
            try
            {
                meta.createUserServiceElement(context, elem);
            }
            catch (Exception e)
            {
                // Any failure in the meta, security exceptions included, is rethrown as
                // unrecoverable. The message text is left empty.
                throw new EboUnrecoverableSystemException(e, "");
            }
        }
        else
        {
            throw new EboApplicationException(
            null,
            getRsrcBundleMgr(),
            g_exbdlid, // EboPersistExceptionRsrc.BUNDLE_ID,
            "255");
        }

        // A return of 1 means one element was handed to the meta without error.
        ret = 1;

        return ret;
    }

    /**
     * Migrate an object to the persistent store. The object may already exist
     * but certain properties should be updated.
     *
     * @param context The context of this transaction.
     * @param memento The memento holding the user service element to be
     * migrated.
     * @return 1 once the element was migrated.
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
     */
    public int migrate(EbiContext context, EbiElementMemento memento)
    throws EboUnrecoverableSystemException, EboSecurityException
    {
        int ret = 0;

        if (context == null || // must be a context
        memento == null) // and a memento to commit

        throw new EboApplicationException(
        null,
        getRsrcBundleMgr(),
        g_exbdlid, // EboPersistExceptionRsrc.BUNDLE_ID,
        "1");

        // The checks mirror create(): a missing context or memento gives "1", a null meta gives
        // "62", and a missing element gives "255".
        EbiUsvcElementMeta meta = (EbiUsvcElementMeta)memento.getElementMeta();
        if (meta == null) // invalid element meta object
        throw new EboApplicationException(
        null,
        getRsrcBundleMgr(),
        g_exbdlid, // EboPersistExceptionRsrc.BUNDLE_ID,
        "62");

        if (getLog().isTrace())
        {
            getLog().trace(
            getRsrcBundleMgr().buildMessage(
            g_bldid, // EboPersistRsrc.BUNDLE_ID,
            "4",
            "EboJdbcDataAccessor.create(mem)", memento.toString()));
        }

        Object o = memento.getProperty(
        "USERSERVICE_ELEMENT");

        if (o != null && o instanceof EbiFrameworkElement)
        {
            EbiFrameworkElement elem = (EbiFrameworkElement)o;
            try
            {
                // The default migrateUserServiceElement does nothing, so this succeeds unless a
                // subclass overrides it.
                meta.migrateUserServiceElement(context, elem);
            }
            catch (Exception e)
            {
                throw new EboUnrecoverableSystemException(e, "");
            }
        }
        else
        {
            throw new EboApplicationException(
            null,
            getRsrcBundleMgr(),
            g_exbdlid, // EboPersistExceptionRsrc.BUNDLE_ID,
            "255");
        }

        ret = 1;

        return ret;
    }

    /**
     * Load a single element corresponding to the supplied element type and
     * set of key values. No error string built here
     *
     * @param context The context of this transaction.
     * @param elementType The element type for the element to be loaded.
     * @param meta The element meta for this element type.
     * @param key The key values for the desired element.
     * @return The memento for the desired element. Null is returned if there
     * is no match in the persistent store for the supplied set of key values.
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
     */
    public EbiElementMemento load(EbiContext context, String elementType,
    EbiElementMeta meta, EbiKey key)
    throws EboUnrecoverableSystemException, EboSecurityException
    {
        EbiElementMemento ret = null;

        // All four arguments are required; any null gives message "1".
        if (context == null // must be a context
        || elementType == null // must have a type
        || meta == null // must be meta data
        || key == null) // must be key values.

        throw new EboApplicationException(
        null,
        getRsrcBundleMgr(),
        g_exbdlid, // EboPersistExceptionRsrc.BUNDLE_ID,
        "1");

        // Only user service metas can load elements; any other meta type gives message "250".
        if (!(meta instanceof EbiUsvcElementMeta))
        throw new EboApplicationException(
        null,
        getRsrcBundleMgr(),
        g_exbdlid, // EboPersistExceptionRsrc.BUNDLE_ID
        "250");

        EbiUsvcElementMeta umeta = (EbiUsvcElementMeta)meta;
        EbiFrameworkElement uelem = null;

        try
        {
            // A null result from the meta means no match, and load then returns null rather than
            // throwing.
            uelem = umeta.loadUserServiceElement(context, key);
            if (uelem == null) // no object found for this key:
            {
                if (getLog().isTrace())
                {
                    getLog().trace(
                    getRsrcBundleMgr().buildMessage(
                    g_bldid, // EboPersistRsrc.BUNDLE_ID,
                    "4",
                    "EboUsvcDataAccessor.load()", ""));
                }
            }
            else
            {
                // A fresh memento is created, filled from the loaded element and the key, and then
                // holds that element under "USERSERVICE_ELEMENT".
                ret = getMemento(elementType, (EbiUsvcElementMeta)meta);
                // fill the memento from the element and the key
                buildMementoProps(uelem, ret, key);

                if (getLog().isTrace())
                {
                    getLog().trace(
                    getRsrcBundleMgr().buildMessage(
                    g_bldid, // EboPersistRsrc.BUNDLE_ID,
                    "4",
                    "EboUsvcDataAccessor.load()", ret.toString()));
                }
            }
        }
        catch (Exception e)
        {
            // Failures are wrapped as unrecoverable, including application exceptions raised while
            // building properties.
            throw new EboUnrecoverableSystemException(e, "");
        }
        return ret;
    }

    /**
     * return a list of mementos for this elementtype, meta and key
     * no error string built here.
     */
    public Collection loadMultiple(EbiContext context, String elementType,
    EbiElementMeta meta, EbiKey key)
    throws EboUnrecoverableSystemException, EboSecurityException
    {
        ArrayList col = null;

        if (context == null // must be a context
        || elementType == null // must have a type
        || meta == null // must be meta data
        || key == null) // must be key values.

        throw new EboApplicationException(
        null,
        getRsrcBundleMgr(),
        g_exbdlid, // EboPersistExceptionRsrc.BUNDLE_ID,
        "1");

        if (!(meta instanceof EbiUsvcElementMeta))

        throw new EboApplicationException(
        null,
        getRsrcBundleMgr(),
        g_exbdlid, // EboPersistExceptionRsrc.BUNDLE_ID,
        "250");


        // The result is never null: an empty list is returned when the meta finds nothing or
        // returns null.
        col = new ArrayList(); // final collection to populate

        EbiUsvcElementMeta umeta = (EbiUsvcElementMeta)meta;
        EbiFrameworkElement[] uelem = null;
        EbiElementMemento memento = null;

        try
        {
            uelem = umeta.loadMultipleUserServiceElements(context, key);
            if ((uelem != null) && (uelem.length != 0))
            {
                //fill collection
                for (int i = 0; i < uelem.length; i++)
                {
                    // Each element gets its own memento. All of them share the same key, so every
                    // memento receives the same key properties.
                    memento = getMemento(elementType, (EbiUsvcElementMeta)meta);
                    buildMementoProps(uelem[i], memento, key);
                    col.add(memento);
                }

                // Only the last memento built is traced.
                if (getLog().isTrace())
                {
                    getLog().trace(
                    getRsrcBundleMgr().buildMessage(
                    g_bldid, // EboPersistRsrc.BUNDLE_ID,
                    "4",
                    "EboUsvcDataAccessor.loadMultiple()", memento.toString()));
                }
            }
            else
            {
                if (getLog().isTrace())
                {
                    getLog().trace(
                    getRsrcBundleMgr().buildMessage(
                    g_bldid, // EboPersistRsrc.BUNDLE_ID,
                    "4",
                    "EboUsvcDataAccessor.load()", ""));
                }
            }
        }
        catch (Exception e)
        {
            throw new EboUnrecoverableSystemException(e, "");
        }
        EbiElementMemento[] ret = new EbiElementMemento[col.size()];
        return col;
    }

    /**
     * Loading all elements is not supported by this accessor.
     *
     * @param context The context of this transaction.
     * @param elementType The element type for the element to be loaded.
     * @param meta The element meta for this element type.
     * @return Always null.
     * @throws EboUnrecoverableSystemException
     * @throws EboSecurityException
     */
    public Collection loadAll(EbiContext context, String elementType, EbiElementMeta meta)
    throws EboUnrecoverableSystemException, EboSecurityException
    {
        // Returns null, not an empty collection, so callers must check for null.
        return null;
    }

    /**
     * This method passes the user service element held by a memento to its
     * element meta to be stored.
     *
     * @param context The context of this transaction.
     * @param memento The memento whose contents will be persisted.
     * @return 1 once the element was stored.
     * @throws EboSecurityException
     * @throws EboUnrecoverableSystemException
     */
    public int store(EbiContext context, EbiElementMemento memento)
    throws EboUnrecoverableSystemException, EboSecurityException
    {
        if (context == null // must be a context
        || memento == null) // and a memento to commit

        throw new EboApplicationException(
        null,
        getRsrcBundleMgr(),
        g_exbdlid, // EboPersistExceptionRsrc.BUNDLE_ID,
        "1");


        // The result is fixed at 1; any failure throws instead.
        int ret = 1;

        EbiElementMeta elementMeta = memento.getElementMeta();
        // A null meta also fails this instanceof test and gives message "250".
        if (!(elementMeta instanceof EbiUsvcElementMeta))
        throw new EboApplicationException(
        null,
        getRsrcBundleMgr(),
        g_exbdlid, // EboPersistExceptionRsrc.BUNDLE_ID
        "250");

        EbiUsvcElementMeta meta = null;
        EbiFrameworkElement elem = null;
        try
        {
            meta = (EbiUsvcElementMeta)elementMeta;
            Object o = memento.getProperty("USERSERVICE_ELEMENT");
            // The "255" exception thrown here is caught below and rewrapped as unrecoverable.
            if (o == null || !(o instanceof EbiFrameworkElement))
            throw new EboApplicationException(
            null,
            getRsrcBundleMgr(),
            g_exbdlid, // EboPersistExceptionRsrc.BUNDLE_ID,
            "255");

            elem = (EbiFrameworkElement)o;
            meta.storeUserServiceElement(context, elem);

            if (getLog().isTrace())
            {
                getLog().trace(
                getRsrcBundleMgr().buildMessage(
                g_bldid,
                "4",
                "EboUsvcDataAccessor.store()", memento.toString()));
            }
        }
        catch (Exception e)
        {
            throw new EboUnrecoverableSystemException(e, "");
        }
        return ret;
    }

    /**
     * This method removes an existing object from the persistent store.
     *
     * @param context The context of this transaction.
     * @param elementType An element type.
     * @param key A set of key values.
     * @return 1 once the element meta has removed the element.
     * @throws EboSecurityException
     * @throws EboUnrecoverableSystemException
     */
    public int remove(EbiContext context, String elementType, EbiElementMeta meta,
    EbiKey key)
    throws EboUnrecoverableSystemException, EboSecurityException
    {
        if (context == null // must be a context
        || elementType == null // must have a type
        || meta == null // must be meta data
        || key == null) // must be key values.

        throw new EboApplicationException(
        null,
        getRsrcBundleMgr(),
        g_exbdlid, // EboPersistExceptionRsrc.BUNDLE_ID,
        "1");

        // The result is always 1 once the meta returns; the meta reports errors by throwing.
        int ret = 1;

        if (!(meta instanceof EbiUsvcElementMeta))
        throw new EboApplicationException(
        null,
        getRsrcBundleMgr(),
        g_exbdlid, // EboPersistExceptionRsrc.BUNDLE_ID
        "250");

        EbiFrameworkElement uelem = null;

        try
        {
            EbiUsvcElementMeta umeta = (EbiUsvcElementMeta)meta;
            // Removal is by key alone; elementType is only checked for null.
            umeta.removeUserServiceElement(context, key);

            if (getLog().isTrace())
            {
                getLog().trace(
                getRsrcBundleMgr().buildMessage(
                g_bldid, // EboPersistRsrc.BUNDLE_ID,
                "4",
                "EboUsvcDataAccessor.remove()", ""));
            }
        }
        catch (Exception e)
        {
            throw new EboUnrecoverableSystemException(e, "");
        }
        return ret;
    }

    /* ----------------------------------------------
     * ALL CALLS BELOW NOT VALID
     */
    /**
     * Not supported by this accessor; always throws.
     */
    public int create(EbiElementMemento memento)
    throws EboUnrecoverableSystemException
    {
        // Overloads without a context are unsupported and always throw message "71" naming the
        // method.
        throw new EboUnrecoverableSystemException(
        null,
        getRsrcBundleMgr(),
        g_exbdlid, // EboPersistExceptionRsrc.BUNDLE_ID,
        "71", "create(EbiElementMemento)", null);
    }

    /**
     * Not supported by this accessor; always throws.
     */
    public int create(Collection elementMementoSet)
    throws EboUnrecoverableSystemException
    {
        throw new EboUnrecoverableSystemException(
        null,
        getRsrcBundleMgr(),
        g_exbdlid, // EboPersistExceptionRsrc.BUNDLE_ID,
        "71", "create(Collection)", null);
    }

    /**
     * Not supported by this accessor; always throws.
     */
    public EbiElementMemento load(String elementType,
    EbiElementMeta metaData,
    EbiKey key)
    throws EboUnrecoverableSystemException
    {
        throw new EboUnrecoverableSystemException(
        null,
        getRsrcBundleMgr(),
        g_exbdlid, // EboPersistExceptionRsrc.BUNDLE_ID,
        "71", "load(String, EbiElementMeta, EbiKey)", null);
    }

    /**
     * Not supported by this accessor; always throws.
     */
    public Collection loadMultiple(String elementType,
    EbiElementMeta metaData,
    EbiKey key)
    throws EboUnrecoverableSystemException
    {
        throw new EboUnrecoverableSystemException(
        null,
        getRsrcBundleMgr(),
        g_exbdlid, // EboPersistExceptionRsrc.BUNDLE_ID,
        "71", "loadMultiple(String, EbiElementMeta, EbiKey)", null);
    }

    /**
     * Not supported by this accessor; always throws.
     */
    public Collection loadMultiple(String elementType,
    EbiElementMeta metaData,
    EbiKey[] keySet)
    throws EboUnrecoverableSystemException
    {
        throw new EboUnrecoverableSystemException(
        null,
        getRsrcBundleMgr(),
        g_exbdlid, // EboPersistExceptionRsrc.BUNDLE_ID,
        "71", "loadMultiple(String, EbiElementMeta, EbiKey[])", null);
    }

    /**
     * Not supported by this accessor; always throws.
     */
    public Collection loadAll(String elementType, EbiElementMeta metaData)
    throws EboUnrecoverableSystemException
    {
        throw new EboUnrecoverableSystemException(
        null,
        getRsrcBundleMgr(),
        g_exbdlid, // EboPersistExceptionRsrc.BUNDLE_ID,
        "71", "loadAll(String, EbiElementMeta)", null);
    }

    /**
     * Not supported by this accessor; always throws.
     */
    public int store(EbiElementMemento memento)
    throws EboUnrecoverableSystemException
    {
        throw new EboUnrecoverableSystemException(
        null,
        getRsrcBundleMgr(),
        g_exbdlid, // EboPersistExceptionRsrc.BUNDLE_ID,
        "71", "store(EbiElementMemento)", null);
    }

    /**
     * Not supported by this accessor; always throws.
     */
    public int store(Collection elementMementoSet)
    throws EboUnrecoverableSystemException
    {
        throw new EboUnrecoverableSystemException(
        null,
        getRsrcBundleMgr(),
        g_exbdlid, // EboPersistExceptionRsrc.BUNDLE_ID,
        "71", "store(Collection)", null);
    }

    /**
     * Not supported by this accessor; always throws.
     */
    public int remove(String elementType, EbiElementMeta metaData, EbiKey key)
    throws EboUnrecoverableSystemException
    {
        throw new EboUnrecoverableSystemException(
        null,
        getRsrcBundleMgr(),
        g_exbdlid, // EboPersistExceptionRsrc.BUNDLE_ID,
        "71", "remove(String, EbiElementMeta, EbiKey)", null);
    }

    /**
     * Not supported by this accessor; always throws.
     */
    public int remove(String elementType, EbiElementMeta metaData, EbiKey[] keySet)
    throws EboUnrecoverableSystemException
    {
        throw new EboUnrecoverableSystemException(
        null,
        getRsrcBundleMgr(),
        g_exbdlid, // EboPersistExceptionRsrc.BUNDLE_ID,
        "71", "remove(String, EbiElementMeta, EbiKey[])", null);
    }

    /**
     * Not supported by this accessor; always throws.
     */
    public int remove(String elementType, EbiElementMeta metaData, EbiQueryExpression query)
    throws EboUnrecoverableSystemException
    {
        throw new EboUnrecoverableSystemException(
        null,
        getRsrcBundleMgr(),
        g_exbdlid, // EboPersistExceptionRsrc.BUNDLE_ID,
        "71", "remove(String, EbiElementMeta, EbiQueryExpression)", null);
    }

    /**
     * Not supported by this accessor; always throws.
     */
    public Collection find(EbiMetaDataQuery query)
    throws EboUnrecoverableSystemException
    {
        throw new EboUnrecoverableSystemException(
        null,
        getRsrcBundleMgr(),
        g_exbdlid, // EboPersistExceptionRsrc.BUNDLE_ID,
        "71", "find(EbiMetaDataQuery)", null);
    }

    /**
     * Not supported by this accessor; always throws.
     */
    public int getCount(String elementType, EbiElementMeta metaData, EbiKey key)
    throws EboUnrecoverableSystemException
    {
        throw new EboUnrecoverableSystemException(
        null,
        getRsrcBundleMgr(),
        g_exbdlid, // EboPersistExceptionRsrc.BUNDLE_ID,
        "71", "getCount(String, EbiElementMeta, EbiKey)", null);
    }

    // -----------------------------------------------------------------------------
    // PRIVATE METHODS
    /**
     * Build an element memento based on the usvc element passed in.
     * Properties are built from element keys and xml document values.
     * no error string built here.
     *
     * Element		The element passed in.
     * memento		The memento that will have the properties built.
     * key			The key values used to build additional properties.
     */
    private void buildMementoProps(EbiFrameworkElement element,
    EbiElementMemento memento, EbiKey key)
    throws Exception
    {
        // The meta is read from the memento, so getMemento must already have set it. The key's
        // values become memento properties after any XML-derived ones.
        EbiUsvcElementMeta elementMeta = (EbiUsvcElementMeta)memento.getElementMeta();
        // keyNamesToText feeds only the parse-error messages. It starts as null, so concatenation
        // gives "null" followed by the names; for keys "a","b" it becomes "nullab".
        String[] keyNames = key.getKeyNames();
        String keyNamesToText = null;
        if (keyNames != null && keyNames.length != 0)
        {
            for (int kNames = 0; kNames < keyNames.length; kNames++)
            keyNamesToText = keyNamesToText + keyNames[kNames];
        }

        // Only care about settings of xml if it is designated as such
        if (elementMeta.parseXML())
        {
            // The XML document is read from the element's own memento, under the property name the
            // meta declares.
            String xmlText = (String)
            (element.getMemento().getProperty(
            elementMeta.getXMLDocPropertyName()));
            // With no XML text nothing is parsed; the key properties and the
            // "USERSERVICE_ELEMENT" entry are still set below.
            if (xmlText == null || xmlText.length() == 0)
            {
                // no xml document: no properties from it
            }
            else
            {
                try
                {
                    org.w3c.dom.Element topLevelElem =
                    EboXmlHelper.getDocumentFromString(xmlText).getDocumentElement();

                    // Parse the document for values
                    String properties[][] = elementMeta.getPropertyMeta();

                    // Each property row holds [0] the name and [1] the value type: "ELEMENT",
                    // "ATTRIBUTE" or "DOCUMENT".
                    for (int prop = 0; prop < properties.length; prop++)
                    {
                        // retrieve values for each property
                        String[] property = properties[prop];
                        String propName = property[0];
                        String propValueType = property[1];

                        String propValue = null;
                        if (propValueType.equals("ELEMENT"))
                        {
                            // find propName, assume 1
                            NodeList nodeList = topLevelElem.getElementsByTagName(propName);
                            // Only the first Element node with a matching tag, searched anywhere
                            // below the root, is used. Its first non-blank text child becomes the
                            // value.
                            if (nodeList != null)
                            {
                                int numNodes = nodeList.getLength();
                                for (int node = 0; node < numNodes; node++)
                                {
                                    org.w3c.dom.Node domNode = nodeList.item(node);
                                    if (domNode instanceof org.w3c.dom.Element)
                                    {
                                        propValue = getTextNode(
                                        (org.w3c.dom.Element)nodeList.item(node));
                                        //pick first one
                                        break;
                                    }
                                }
                            }
                        }
                        else if (propValueType.equals("ATTRIBUTE"))
                        {
                            // A missing attribute yields whatever the DOM returns for it, an empty
                            // string in standard implementations, not null.
                            propValue = topLevelElem.getAttribute(propName);
                        }
                        else if (propValueType.equals("DOCUMENT"))
                        {
                            // The property receives the whole raw XML text.
                            propValue = xmlText;
                        }
                        else
                        {
                            // unknown value types are skipped
                            continue;
                        }
                        // An ELEMENT property with no match is set to null here.
                        memento.setProperty(propName, propValue);
                    }

                }
                catch (Exception e)
                {
                    // With trace on, the error message includes the full XML text (message "251").
                    // Otherwise the XML is left out (message "252").
                    if (getLog().isTrace())
                    {
                        throw new EboApplicationException(
                        e,
                        getRsrcBundleMgr(),
                        g_exbdlid, // EboPersistExceptionRsrc.BUNDLE_ID,
                        "251",
                        keyNamesToText, xmlText);
                    }
                    else
                    {
                        throw new EboApplicationException(
                        e,
                        getRsrcBundleMgr(),
                        g_exbdlid, // EboPersistExceptionRsrc.BUNDLE_ID,
                        "252",
                        keyNamesToText, "");
                    }
                }
            }
        }

        // Get the key names from the element to find those properties
        String keyNamesWork[] = key.getKeyNames();
        String keyPropertyName = null;
        String keyPropertyValue = null;
        if (keyNamesWork != null && keyNamesWork.length > 0)
        {
            for (int keysI = 0; keysI < keyNamesWork.length; keysI++)
            {
                keyPropertyName = keyNamesWork[keysI];
                // Key values are cast to String; a non-String key value throws ClassCastException.
                keyPropertyValue = (String)key.getKeyValue(keyPropertyName);
                memento.setProperty(keyPropertyName, keyPropertyValue);
            }
        }

        // set the property to find it on the user service element
        memento.setProperty("USERSERVICE_ELEMENT", element);

    }

    /**
     * Returns the first non-blank text child of the element, or null.
     */
    private String getTextNode(org.w3c.dom.Element node)
    {
        // Whitespace-only text nodes, such as indentation, are skipped. Other child node types are
        // ignored.
        NodeList children = node.getChildNodes();
        int numChildren = children.getLength();
        String rootText = null;
        for (int i = 0; i < numChildren; i++)
        {
            org.w3c.dom.Node child = children.item(i);
            if (child instanceof Text)
            {
                rootText = ((Text)child).getData();
                if (rootText.trim().equals(""))
                continue;
                else
                {
                    return rootText;
                }
            }
        }
        return null;
    }

    /**
     * copy an inputstream into a byte array and return it.
     */
    private byte[] copyStreamToByteArray(InputStream instream)
    {
        if (instream == null) return null;
        byte[] buf = new byte[4096];
        int bytesRead = 0;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try
        {
            // Reading stops when read returns 0 or less. An IOException is printed and the bytes
            // read so far are returned.
            while ((bytesRead = instream.read(buf)) > 0)
            {
                baos.write(buf, 0, bytesRead);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return (baos.toByteArray());
    }

    /* -------------------------------------------------------------------
     * Lazily obtains the framework log.
     */
    private EbiLog getLog()
    {
        // The log is created lazily on first use, and the field is filled for each instance.
        if (log == null)
        log = EboLogFactory.getLog(EboLogFactory.FW);

        return log;
    }

    /* -------------------------------------------------------------------
     * Method to get the list of property  names
     * will be the same for all instances of this type
     */
    private static synchronized String[][] getMetaProperties(String elementType, EbiElementMeta elementMeta)
    {
        // The first meta seen for a type wins; later calls with a different meta for the same type
        // get the cached array.
        if (g_metaProps.containsKey(elementType))
        {
            return (String[][])g_metaProps.get(elementType);
        }
        else
        {
            String[][] properties = null;
            properties = elementMeta.getPropertyMeta();
            g_metaProps.put(elementType, properties);
            return properties;
        }
    }

    /*
     * Method to get a memento
     */
    private EbiElementMemento getMemento(String elementType, EbiUsvcElementMeta elementMeta)
    {
        // A new, empty memento that holds only the type and meta; properties are added by the
        // caller.
        EbiElementMemento memento = new EboElementMemento();
        // Set elementType + meta
        memento.setElementType(elementType);
        memento.setElementMeta(elementMeta);
        return memento;
    }

    /* -------------------------------------------------------------------
     * protected version of rsrc bundle mgr.
     */
    protected EboRsrcBundleMgr getRsrcBundleMgr()
    {
        return EboRsrcBundleMgr.getResourceBundleManager();
    }
}
