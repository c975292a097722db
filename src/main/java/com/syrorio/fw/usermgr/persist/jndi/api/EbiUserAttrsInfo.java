package com.syrorio.fw.usermgr.persist.jndi.api;

import com.syrorio.fw.api.EbiFrameworkElement;

/**
 * JNDI UserAttr Element Interface.
 */
public interface EbiUserAttrsInfo extends EbiFrameworkElement {

    /**
     * Framework Element Type.
     */
    public final static String EL_FW_USER_ATTRS = "com.syrorio.fw.api.EbiUserAttrsInfo";

    /**
     * Get the iid.
     *
     * @return The user UUID.
     */
    String getUserUUID();

    /**
     * Set the iid.
     *
     * @param iid the iid.
     */
    void setUserUUID(String iid);

    /**
     * returns a list of attribute names.
     * @return
     */
    String[] getAttributeNames();

    /**
     * returns a single value.
     * @param name the attribute name.
     * @return
     */
    String getAttributeValue(String name);

    /**
     * returns a list of values.
     * @param name the attribute name.
     * @return
     */
    String[] getAttributeValues(String name);

    /**
     * set a single value.
     * @param name the attribute name.
     * @param val the value to set unconditional.
     */
    void setAttributeValue(String name, String val);

    /**
     * set a single value checking the oldVal if exists.
     * @param name the attribute name.
     * @param val the value to set unconditional.
     * @param oldval the current value to check if exists otherwise leave it.
     */
    void setAttributeValue(String name, String val, String oldval);

    /**
     * set a list of values.
     * @param name the attribute name.
     * @param vals the values to set unconditional.
     */
    void setAttributeValues(String name, String[] vals);

    /**
     * remove a single attributeValue.
     * @param String name
     */
    void removeAttributeValue(String name);

    /**
     * remove a single attributeValue with value comparing.
     * @param String name: the name of the attribute
     * @param String value: the value to compare
     */
    void removeAttributeValue(String name, String value);

    /**
     * remove all values of an attribute.
     * @param String name
     */
    void removeAttributeValues(String name);

}
