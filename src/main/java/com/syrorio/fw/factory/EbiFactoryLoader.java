package com.syrorio.fw.factory;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reads a subsystem's services.xml for the given factory. It is named by the subsystem's
 * EbiFactoryLoader property and needs a public no-argument constructor. Entries added to autos
 * must be EboFactoryService objects, since startAutos() casts them. Only loaders named by the
 * property receive loaded(), after every subsystem is read.
 */
public interface EbiFactoryLoader {

    // DEBUG constants
    /** debug output disabled by default */
    static final boolean DEBUG = false;

    /** used to indicate auto service start on boot */
    static final String AUTO_START = "...AutoStarting Service: ";

    // XML tag names
    /** &lt;service&gt; */
    static final String SERVICE         = "service";

    /** &lt;interface&gt; */
    static final String INTERFACE       = "interface";

    /** &lt;impl-class&gt; */
    static final String IMPL_CLASS      = "impl-class";

    /** &lt;description&gt; */
    static final String DESCRIPTION     = "description";

    /** &lt;max-instances&gt; */
    static final String MAX_INSTANCES   = "max-instances";

    /** &lt;startup&gt; which also applies to namespaced services */
    static final String STARTUP         = "startup";

    /** &lt;namespaced&gt; */
    static final String NAMESPACED      = "namespaced";

    // XML tag attributes
    /** <code>startup="A"</code> or (automatic startup) */
    static final String _A_           = "A";

    /** <code>max-instances="M"</code> or (multi-instanced) */
    static final String _M_           = "M";

    /**
     * for startup of service
     * @param      autos   the array of autoloaded services
     * @param      factory the EboBaseFactory protoype location
     * @param      is      the inputstream for the services xml definition file
     */
    void load(ArrayList autos, EboBaseFactory factory, InputStream is);



    /**
     * for notification of startup completed
     */
    void loaded();



    /**
     * used to reference the classloader in use
     *
     * @return  the classloader in use
     */
    ClassLoader getClassLoader();



}
