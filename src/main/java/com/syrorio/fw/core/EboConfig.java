/*
 * Holds framework configuration as string key/value pairs read from XML, one file per registered
 * subsystem, and answers lookups with trimming, typed conversion and searches by key or value. The
 * constructor walks the subsystems, opens each one's config.xml as a class-path resource and
 * passes it to load. load puts each property either into m_props through setProperty or into JVM
 * system properties. getProperty trims on read, and the typed getters and key searches go through
 * it.
 */
package com.syrorio.fw.core;

import com.novell.afw.util.EboXmlUtil;
import com.syrorio.fw.api.EbiConfig;
import com.syrorio.fw.exception.EboDataException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EboConfig implements EbiConfig
{
    private static final boolean debug = false;

    private static final String g_bdlid = EboCoreExceptionRsrc.BUNDLE_ID;

    private static final String CONFIG_KEY = "config.file.";
    private static final String PROPERTY   = "property";
    private static final String KEY        = "key";
    private static final String VALUE      = "value";

    private static ClassLoader cl = null;

    private Properties props = new Properties();
    /**
     * Backing store for every property set through setProperty or load; values are kept as given
     * and trimmed only when read.
     */
    private Map        m_props = new HashMap(91);

    public void systemOut(Map map) {
        Map.Entry e        = null;
        String    sMapKey  = null;
        String    sMapData = null;
        Iterator  itr      = map.entrySet().iterator();

        while ( itr.hasNext() ) {
            e        = (Map.Entry)itr.next();
            sMapKey  = (String) e.getKey();
            sMapData = (String) e.getValue();
            System.out.println( sMapKey + " = " + sMapData );
        }
    }

    /**
     * Get the KeySet from the properties
     * @return     Set containing the keys
     */
    public Set keySet() {
         return ( m_props.keySet() );
    }

    public String getProperty(String k) {
        // Trimming happens on each read, so a stored "  42 " comes back as "42"; a missing key
        // gives null.
        String s = (String)m_props.get(k);
        if (s != null) {
            s = s.trim();
        }
        return ( s );
    }

    public String getProperty(String k, String defv) {
        // defv is returned only for a missing key; a key stored with a blank value yields an empty
        // string, not defv.
        String s = (String)m_props.get(k);
        if (s != null) {
            s = s.trim();
        } else
            s = defv;

        return ( s );
    }

	 public boolean getBooleanProperty(String k, boolean defv) {
	    boolean b;
        String  s = getProperty(k);

	    // Boolean.valueOf gives true only for "true" in any case, so "TRUE" gives true while "yes"
	    // or "1" gives false.
	    b = (s == null) ? defv : Boolean.valueOf(s).booleanValue();

	    return ( b );
	 }

	 public long getLongProperty(String k, long defv) {
	    long   l;
        String s = getProperty(k);

        // A missing key yields defv, but a present value that is not a whole number, such as
        // "10s", raises EboRuntimeException instead of falling back to defv.
        l = defv;
        if (s != null) {
            try {
                l = Long.parseLong(s);
            } catch (NumberFormatException ne) {
                throw new EboRuntimeException(ne, "");
            }
        }

	    return ( l );
	}

    public void setProperty(String k, String v) throws EboDataException {
        // A later put replaces an earlier one, so when several config files define one key the
        // last file loaded wins; a null value stored here makes isDefined report the key as
        // undefined.
        m_props.put(k,v);
	}

	public void setLongProperty(String k, long v) throws EboDataException {
		setProperty(k, Long.toString(v));
	}

	public void setBooleanProperty(String k, boolean v) throws EboDataException {
		setProperty(k, v ? "true" : "false");
	}

	public boolean isDefined(String s) {
		return ( (m_props.get(s) == null) ? false : true );
	}

    public Map getStartsWith(String s) {
        Map map = new HashMap();
        try {
            // Matching is case-sensitive and on keys only; each returned value is the trimmed form
            // from getProperty.
            Iterator itr = keySet().iterator();
            String   k   = null;
            while (itr.hasNext()) {
               k = (String)itr.next();
               if (k.startsWith(s)) {
                   map.put(k, getProperty(k));
               }
           }
        } catch (Exception ex) {
            System.out.println(ex);
            throw new EboRuntimeException(ex, "");
        }

        return ( map );
    }


    public Map getEndsWith(String s) {
        Map map = new HashMap();
        try {
            Iterator itr = keySet().iterator();
            String   k   = null;
            while (itr.hasNext()) {
               k = (String)itr.next();
               if (k.endsWith(s)) {
                   map.put(k, getProperty(k));
               }
           }
        } catch (Exception ex) {
            System.out.println(ex);
            throw new EboRuntimeException(ex, "");
        }

        return ( map );
    }


    public Map getContains(String s) {
        Map map = new HashMap();
        try
        {
            Iterator itr = keySet().iterator();
            String k;
            while (itr.hasNext())
            {
               k = (String)itr.next();
               if (k.indexOf(s) != -1)
               {
                   map.put(k, getProperty(k));
               }
           }
        } catch(Exception ex) {
            // Unlike getStartsWith and getEndsWith, a failure here is only printed, and the
            // entries collected so far are returned.
            System.out.println(ex);
        }

        return ( map );
    }

    public String[] getPropertyNames(String value, boolean match) {
        String s = null;
        List   l = new ArrayList();

        Iterator itr = keySet().iterator();
        while ( itr.hasNext() ) {
           s = (String)itr.next();
           // match selects equals, otherwise equalsIgnoreCase, against the stored untrimmed value,
           // so a stored "On " is not found by "on" either way; no matches give an empty array.
           if ( match ? value.equals( (String)m_props.get(s) ) : value.equalsIgnoreCase( (String)m_props.get(s) ) ) {
               l.add(s);
           }
        }

        String[] values = new String[l.size()];

        return ( (String[]) l.toArray(values) );
    }

    private static ClassLoader getClassLoader () {
        if (cl == null)
            cl = Thread.currentThread().getContextClassLoader();

        return cl;
    }

    public void load(InputStream is) throws EboUnrecoverableSystemException {
        Element doc               = null;
        NodeList nl               = null;
        Element  el               = null;
        Node     hs               = null;
        NodeList nodes            = null;
        int      n                = 0;
		int      l                = 0;
		boolean  sys              = false;
		boolean  append           = false;
        String   eln              = null;
        String   key              = null;
        String   value            = null;

        try {
            doc   = EboXmlUtil.createDocument(is).getDocumentElement();
            is.close();
            nl    = doc.getElementsByTagName(PROPERTY);
            l     = nl.getLength();
            for (int i=0; i < l; i++) {
                if (nl.item(i) instanceof Element) {
                	sys      = false;
                    el       = (Element)nl.item(i);
                    // Attributes are read before the inner loop reuses el for child elements;
                    // system="true" in any case sends the pair to JVM system properties, and
                    // append="true" makes it extend an existing one.
                    String s = el.getAttribute("system");
                    if (s != null) {
                    	if (s.equalsIgnoreCase("true")) sys = true;
                    }

                    append   = false;
                    s        = el.getAttribute("append");
                    if (s != null) {
                    	if (s.equalsIgnoreCase("true")) append = true;
                    }

                    nodes    = el.getChildNodes();
                    n        = nodes.getLength();
                    if (n > 0) {
                        // Each child element named key or value supplies the text of its first
                        // child node; a value element with no children gives an empty string, and
                        // other elements are ignored.
                        for (int k=0; k < n; k++) {
                            if (nodes.item(k) instanceof Element) {
                                el   = (Element)nodes.item(k);
                                hs   = el.getFirstChild();
                                eln  = el.getTagName();
                                if (eln.equals(KEY))
                                    key = hs.getNodeValue();
                                else if (eln.equals(VALUE))
                                    if (hs == null) {
                                        value = "";
                                    } else {
                                        value = hs.getNodeValue();
                                    }
                            }
                        }
                        // Non-system pairs go into m_props through setProperty, with the value
                        // trimmed before storage.
                        if (sys) {
                            // Appending joins without a separator and only when the system
                            // property already exists: existing "/a" plus value " /b " becomes
                            // "/a/b"; if it does not exist, nothing is set.
                            if (append) {
                               String prevValue = System.getProperties().getProperty(key);
                               if (prevValue != null) {
                                   System.getProperties().setProperty(key,prevValue + value.trim());
                                   }
                            } else {
                               System.getProperties().setProperty(key,value.trim());
                            }
                        }
                        else
                            setProperty(key, value.trim());
                    }
                }
            }
        } catch (Exception mlfe) {
            // Any parse or processing failure is wrapped with resource id "71" of the core bundle,
            // and the finally block closes the stream in every case.
            throw new EboUnrecoverableSystemException(mlfe, getRsrcBundleMgr(), g_bdlid, "71", null);
        } finally {
            try {
               is.close();
            } catch(Exception e){}
        }
    }

    private EboRsrcBundleMgr getRsrcBundleMgr() {
        return ( EboRsrcBundleMgr.getResourceBundleManager() );
    }

    /**
     * The framework's configuration, the one EboFactory.getConfig() hands out (the later form of
     * that call).
     */
    public static EboConfig getInstance() {
        return (EboConfig) com.syrorio.fw.factory.EboFactory.getConfig();
    }

/**
 * Constructor for the class
 *
 * @throws EboDataException
 */
    public EboConfig() throws EboDataException {
        try {
            InputStream is = null;
			EboSubsystem  sub = EboSubsystem.getSingleton();
			Enumeration loc = sub.getSubsystems();
			String sloc = null;
			String fname = null;

            // load config
			while (loc.hasMoreElements())
			try
			{
				sloc = (String)loc.nextElement();
	            // Subsystem "portal" reads "portal-conf/config.xml" through this class's class
	            // loader; a resource that is not found is skipped.
	            fname = sloc + "-conf/config.xml";
	            System.out.println("exteNd Director    loading " + fname);
 	            is  = this.getClass().getClassLoader().getResourceAsStream(fname);
	            if (is != null) {
	                load(is);
	                is.close();
	            }
			}
			catch(Exception e){
				// An error in one subsystem's file is printed and the loop moves on, so properties
				// from earlier files stay in place.
				System.out.println("Error Processing " + fname);
			}
        } catch (Exception mlfe) {
            // Reached when getting the subsystem singleton, its enumeration or the next-element
            // check fails, and wrapped with resource id "74".
            throw new EboDataException(mlfe, getRsrcBundleMgr(), g_bdlid, "74", null);
        }
    }
}
