package com.syrorio.jbroker.web;

import com.syrorio.jbroker.web.mapping.TypeMapper;
import com.syrorio.jbroker.web.portable.annotation.ClassInfo;

import java.io.Serializable;
import java.net.MalformedURLException;

import javax.naming.Referenceable;
import javax.xml.rpc.encoding.TypeMappingRegistry;
import javax.xml.rpc.handler.HandlerChain;

/**
 * Defines a generic service interface for locally bound 
 * service object. Service frameworks might implement this
 * interface.
 */

public interface ServiceObject extends Serializable, Referenceable
{
/**
 * Return the unique important symbolic name of the
 * port type for this binding.
 * <p>
 * @return A QName object
 */
		
public QName _getPortType ();

/**
 * Return the possible endpoints that this Service can be 
 * addressed through.
 * <p>
 * @return Current Binding array.
 */
		
public Binding [] _getBindings ();

/**
 * Return the current operating endpoint of the
 * service.
 * <p>
 * @return The current Binding.
 * @throws	ServiceException
 */

public Binding _getCurrentBinding () throws ServiceException;

/**
 * Alter the current operating endpoint URL of the
 * service.
 * <p>
 * @param ep The new current binding.
 * @throws MalformedURLException
 */

public void _setCurrentBinding (Binding ep) throws MalformedURLException;

/**
 * This method allows service wrapper implementations to export
 * an generic set/get property function. Stubs must delegate 
 * these methods to a factory-provided instance.
 * <p>
 * @param name Property name.
 * @param value Property value.
 */

public String _setProperty (String name, String value);

/**
 * This method allows service wrapper implementations to export
 * an generic set/get property function. Stubs must delegate 
 * these methods to a factory-provided instance.
 * <p>
 * @param name Property name.
 * @return String, Remote or Serializable property
 */

public Object _getProperty (String name);

/**
 * Return any TypeMapper that adds custom type mappings
 * to this Service instance.
 * <p>
 * @return TypeMapper instance.
 */

public TypeMapper _getTypeMapper ();

/**
 * Return any TypeMappingRegistry that adds custom type 
 * mappings to this Service instance.
 * <p>
 * @return TypeMappingRegistry instance.
 */

public TypeMappingRegistry _getTypeMappingRegistry ();

/**
 * Assign any TypeMapper that adds custom type mappings
 * to this Service instance.
 * <p>
 * @param typeMapper TypeMapper instance.
 */

public void _setTypeMapper (TypeMapper typeMapper);

/**
 * Assign or replace any Service TypeMappingRegistry that
 * adds custom type mappings to this Service instance.
 * <p>
 * @param reg TypeMappingRegistry instance.
 */

public void _setTypeMappingRegistry (TypeMappingRegistry reg);

/**
 * Assign a ClassInfo to this stub.
 * <p>
 * @param classInfo ClassInfo to assign.
 */

public void _setClassInfo (ClassInfo classInfo); 
 
/**
 * Return the remote interface information of this stub.
 * <p>
 * @return A ClassInfo structure.
 */

public ClassInfo _getClassInfo ();

/**
 * Return the name of the last called operation.
 * <p>
 * @return The operation name.
 */

public QName _getOperationName ();

/**
 * Register the HandlerChain for this service object. 
 * <p>
 * @param chain A HandlerChain for this service object.
 */

public void _setHandlerChain (HandlerChain chain);

}
