package com.syrorio.jbroker.web.encoding;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.servlet.Servlet;
import javax.servlet.ServletException;

/**
 * <p>
 * The TypeMappingRegistry interface manages type mappings.  Each type mapping is
 * the data necessary for mapping a java type to an xml type, including serializer
 * and deserializer factory classes.
 * </p>
 */
public interface TypeMappingRegistry extends javax.xml.rpc.encoding.TypeMappingRegistry {
    
    /**
     * Import all user and standard type mapping into the instance.  Context type 
     * mappings must be imported through a separate call.
     *
     * @param  URI  the absolute URI of the wsdl file where type mappings are defined, null for no wsdl file
     *
     * @exception   TypeMappingException an error occurred while processing the type mappings
     * @exception   IOException an error opening the types file named in a wsdl file
     */
    public void importTypeMappings(String URI) throws TypeMappingException, IOException;
    
    /**
     * Import all user and standard type mapping into the instance.  Context type 
     * mappings must be imported through a separate call.
     *
     * @param  URI  the absolute URI of the wsdl file where type mappings are defined, null for no wsdl file
     * @param  classLoader  the class loader to use to load classes, or null to use context
     *
     * @exception   TypeMappingException an error occurred while processing the type mappings
     * @exception   IOException an error opening the types file named in a wsdl file
     */
    public void importTypeMappings(String URI, ClassLoader classLoader) throws TypeMappingException, IOException;
    
    /**
     * Import all user and standard type mapping into the instance.  Context type 
     * mappings must be imported through a separate call.
     *
     * @param  filename  the name of the wsdl file where type mappings are defined, null for no wsdl file
     *
     * @exception   TypeMappingException an error occurred while processing the type mappings
     * @exception   IOException an error opening the types file named in a wsdl file
     */
    public void importTypeMappingsFromFile(String filename) throws TypeMappingException, IOException;
    
    /**
     * Import all user and standard type mapping into the instance.  Context type 
     * mappings must be imported through a separate call.
     *
     * @param  filename  the name of the wsdl file where type mappings are defined, null for no wsdl file
     * @param  classLoader  the class loader to use to load classes, or null to use context
     *
     * @exception   TypeMappingException an error occurred while processing the type mappings
     * @exception   IOException an error opening the types file named in a wsdl file
     */
    public void importTypeMappingsFromFile(String filename, ClassLoader classLoader) throws TypeMappingException, IOException;
    
    /**
     * Import all user and standard type mapping into the instance.  Context type 
     * mappings must be imported through a separate call.
     *
     * @param  wsdlStream  input stream for the xml document containing the type mappings
     * @param  classLoader  the class loader to use to load classes, or null to use context
     *
     * @exception   TypeMappingException an error occurred while processing the type mappings
     * @exception   IOException an error occurred while parsing the stream
     */
    public void importTypeMappings(java.io.InputStream wsdlStream, ClassLoader classLoader) 
    throws IOException, TypeMappingException;
    
    
    /**
     * <p>Import all user and standard type mapping into a context.  There may only
     * be one context type mapping and so this method shall override the context
     * type mapping if it already exists.  Specify your own servlet to have the wsdl
     * file from your war file used as context of the file name instead of the classes
     * from the jars.</p>
     *
     * @param  filename  the name of the wsdl file where type mappings are defined, null for no wsdl file
     *
     * @exception   TypeMappingException an error occurred while processing the type mappings
     * @exception   ServletException an error occurred while loading the servlet (Context only)
     * @exception   IOException an error opening the types file named in a wsdl file
     */
    public void importTypeMappings(String filename, Servlet servlet) 
    throws TypeMappingException, ServletException, IOException;
    
    /**
     * <p>Import all user and standard type mapping into a context.  There may only
     * be one context type mapping and so this method shall override the context
     * type mapping if it already exists.  Specify your own servlet to have the wsdl
     * file from your war file used as context of the file name instead of the classes
     * from the jars.</p>
     *
     * @param  filename  the name of the wsdl file where type mappings are defined, null for no wsdl file
     * @param  classLoader  the class loader to use to load classes, or null to use context
     *
     * @exception   TypeMappingException an error occurred while processing the type mappings
     * @exception   ServletException an error occurred while loading the servlet (Context only)
     * @exception   IOException an error opening the types file named in a wsdl file
     */
    public void importTypeMappings(String filename, Servlet servlet, ClassLoader classLoader) 
    throws TypeMappingException, ServletException, IOException;
    
    /**
     * Loads user and/or standard type mappings directly from properties.
     *
     * @param props  standard type mappings or user type mappings
     *
     * @exception   TypeMappingException properties contained invalid mappings
     */
    public void importTypeMappings(Properties props) throws TypeMappingException;
    
    /**
     * Loads user and/or standard type mappings directly from properties.
     *
     * @param props  standard type mappings or user type mappings
     * @param  classLoader  the class loader to use to load classes, or null to use context
     *
     * @exception   TypeMappingException properties contained invalid mappings
     */
    public void importTypeMappings(Properties props, ClassLoader classLoader) throws TypeMappingException;
}
