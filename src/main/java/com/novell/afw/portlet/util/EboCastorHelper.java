/*
 * Converts objects to XML and XML back to objects with Castor, driven by a mapping file loaded as
 * a resource under "conf/". The mapping is loaded lazily once per helper and shared by every
 * marshaller and unmarshaller the helper creates. One class loader is used both to find the
 * mapping and to resolve classes: the one passed in, or else the thread's context loader, or else
 * this class's loader. Castor marshal and validation failures become an unrecoverable-system
 * exception with message key "124"; other failures become a runtime exception.
 */
package com.novell.afw.portlet.util;

import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URL;

import org.exolab.castor.mapping.Mapping;
import org.exolab.castor.mapping.MappingException;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.w3c.dom.Node;

/**
 * Helper around the castor marshaller and unmarshaller.
 * <p>
 * It provides methods that allow easy wrapping and unwrapping of complex objects to xml and vice versa.
 *
 */
public class EboCastorHelper
{
    public static final String CASTOR_DESCRIPTOR_MAPPING_FILE = "portlet-descriptor-mapping.xml";

    public static final String CASTOR_PREF_DISPLAY_MAPPING_FILE = "portlet-pref-display-mapping.xml";

    public static final String CASTOR_CONSUMER_MAPPING_FILE = "portlet-consumer-mapping.xml";

    /**
     * Prefixed to the mapping file name when the resource is looked up, so the default constructor
     * reads "conf/portlet-descriptor-mapping.xml".
     */
    public static final String CASTOR_MAPPING_FILE_ROOT = "conf/";

    /**
     * Bundle name passed along with key "124" whenever a Castor marshal or validation failure is
     * wrapped.
     */
    private static final String bdlExcpn = "com.novell.afw.portlet.core.EboExceptionRsrc";

    /**
     * Created on first use by getRscMgr.
     */
    private transient EboRsrcBundleMgr rsrcMgr;

    private String mappingFileName;

    /**
     * Null until getCastorMapping first loads it. After that the same Mapping is reused for the
     * helper's lifetime.
     */
    private Mapping castorMapping = null;

    /**
     * A null value means the loader is chosen lazily by getCastorClassLoader, which then stores
     * its choice here.
     */
    private ClassLoader cl = null;

    public EboCastorHelper()
    {
        // The no-argument form uses the descriptor mapping, while passing only a class loader
        // selects the consumer mapping.
        this(CASTOR_DESCRIPTOR_MAPPING_FILE);
    }

    public EboCastorHelper(ClassLoader cl)
    {
        this(cl, CASTOR_CONSUMER_MAPPING_FILE);
    }

    /**
     * Users of this class are required to provide a mapping file name.
     *
     * @param mappingFileName
     * @see #CASTOR_DESCRIPTOR_MAPPING_FILE
     */
    public EboCastorHelper(String mappingFileName)
    {
        this(null, mappingFileName);
    }

    public EboCastorHelper(ClassLoader icl, String mappingFileName)
    {
        cl = icl;
        this.mappingFileName = mappingFileName;
    }

    public Unmarshaller getUnmarshaller() throws IOException, MappingException
    {
        // This variant has no fixed root class and leaves validation at Castor's default. The
        // root-class variant below turns validation off.
        Unmarshaller um = new Unmarshaller(getCastorMapping());
        um.setClassLoader(getCastorClassLoader());
        return um;
    }

    public Unmarshaller getUnmarshaller(Class rootClass) throws IOException, MappingException
    {
        Unmarshaller um = new Unmarshaller(rootClass, getCastorClassLoader());
        Mapping cm = getCastorMapping();
        um.setMapping(cm);
        // Validation is disabled, so XML that breaks the mapping's constraints is still
        // unmarshalled when possible.
        um.setValidation(false);
        return um;
    }

    public Marshaller getMarshaller(Writer wr) throws IOException, MappingException
    {
        Marshaller m = new Marshaller(wr);
        m.setValidation(false);
        // Writes a fragment with no XML declaration, so the output can be embedded in a larger
        // document.
        m.setMarshalAsDocument(false);
        // Together with keeping xsi:type, this records type information so that subtypes can be
        // told apart when the XML is read back.
        m.setMarshalExtendedType(true);
        m.setSuppressXSIType(false);
        Mapping cm = getCastorMapping();
        m.setMapping(cm);
        return m;
    }

    public String objectToXml(Object wrapThis) throws EboUnrecoverableSystemException
    {
        StringWriter wr = new StringWriter();
        try
        {
            Marshaller m = getMarshaller(wr);
            m.marshal(wrapThis);
            return wr.toString();
        }
        catch (MarshalException e)
        {
            throw new EboUnrecoverableSystemException(e, getRscMgr(), bdlExcpn, "124");
        }
        catch (ValidationException e)
        {
            throw new EboUnrecoverableSystemException(e, getRscMgr(), bdlExcpn, "124");
        }
        catch (IOException e)
        {
            throw new EboRuntimeException(e);
        }
        catch (MappingException e)
        {
            throw new EboRuntimeException(e);
        }
    }

    public String objectToXml(Object wrapThis, String rootClass) throws EboUnrecoverableSystemException
    {
        StringWriter wr = new StringWriter();
        try
        {
            Marshaller m = getMarshaller(wr);
            // The string is used as the root element name, replacing the one the mapping would
            // choose.
            m.setRootElement(rootClass);
            m.marshal(wrapThis);
            return wr.toString();
        }
        catch (MarshalException e)
        {
            throw new EboUnrecoverableSystemException(e, getRscMgr(), bdlExcpn, "124");
        }
        catch (ValidationException e)
        {
            throw new EboUnrecoverableSystemException(e, getRscMgr(), bdlExcpn, "124");
        }
        catch (IOException e)
        {
            throw new EboRuntimeException(e);
        }
        catch (MappingException e)
        {
            throw new EboRuntimeException(e);
        }
    }

    public Object xmlToObject(String xmlString, Class rootClass) throws EboUnrecoverableSystemException
    {
        try
        {
            StringReader xmlSr = new StringReader(xmlString);
            Unmarshaller um = getUnmarshaller(rootClass);
            return (um.unmarshal(xmlSr));
        }
        catch (MarshalException e)
        {
            throw new EboUnrecoverableSystemException(e, getRscMgr(), bdlExcpn, "124");
        }
        catch (Exception e)
        {
            throw new EboRuntimeException(e);
        }
    }

    public Object xmlToObject(Node xmlNode, Class rootClass) throws EboUnrecoverableSystemException
    {
        try
        {
            Unmarshaller um = getUnmarshaller(rootClass);
            return (um.unmarshal(xmlNode));
        }
        catch (MarshalException e)
        {
            throw new EboUnrecoverableSystemException(e, getRscMgr(), bdlExcpn, "124");
        }
        catch (Exception e)
        {
            throw new EboRuntimeException(e);
        }
    }

    /**
     * Synchronized so that concurrent first callers load the mapping file only once. The file must
     * be visible to the chosen class loader.
     */
    public synchronized Mapping getCastorMapping() throws IOException, MappingException
    {
        if (castorMapping == null)
        {
            ClassLoader icl = getCastorClassLoader();
            castorMapping = new Mapping(icl);
            URL mf = icl.getResource(CASTOR_MAPPING_FILE_ROOT + mappingFileName);
            castorMapping.loadMapping(mf);
        }

        return (castorMapping);
    }

    /**
     * The loader is resolved once and cached in cl, so later calls, and the mapping, all use the
     * same loader.
     */
    private ClassLoader getCastorClassLoader()
    {
        if (cl == null)
        {
            cl = Thread.currentThread().getContextClassLoader();

            if (cl == null)
                cl = getClass().getClassLoader();
        }

        return (cl);
    }

    /**
     * The manager is needed only when an error is wrapped, so it is fetched lazily.
     */
    protected EboRsrcBundleMgr getRscMgr()
    {
        if (rsrcMgr == null)
            rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();

        return rsrcMgr;
    }

}
