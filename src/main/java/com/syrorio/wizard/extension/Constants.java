/*
 * Defines the XML element names used to read a metadata document's config and services sections.
 * The processor also uses the properties and services names as the root elements of new target
 * documents. Classes implement this interface so they can use the names without qualification.
 */
package com.syrorio.wizard.extension;

public interface Constants {

    public static final String SETTINGS = "settings";
    public static final String CONFIG = "config";
    public static final String MODIFY = "modify";
    public static final String PROPERTIES = "properties";
    public static final String PROPERTY = "property";
    public static final String KEY = "key";
    public static final String VALUE = "value";
    public static final String SERVICES = "services";
    public static final String SERVICE = "service";
    public static final String NAME = "name";
    public static final String LDAP = "ldap";
    public static final String DEFAULT = "default";
    public static final String DELETE = "delete";
    public static final String DESCRIPTION = "description";
    public static final String IMPL_CLASS = "impl-class";
    public static final String STARTUP = "startup";
    public static final String MAX_INSTANCES = "max-instances";
    public static final String REALMS = "realms";
    public static final String OPTION = "option";
    public static final String INTERFACE = "interface";
    public static final String NAMESPACED = "namespaced";
    
}
