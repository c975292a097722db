package com.syrorio.fw.usermgr.persist.jndi.api;

import com.syrorio.fw.api.EbiFrameworkElement;

/**
 * JNDI UserBlobAttr Element Interface.
 */
public interface EbiUserBlobAttrsInfo extends EbiFrameworkElement {

    /**
     * Framework Element Type.
     */
    public final static String EL_FW_USER_BLOB_ATTRS = "com.syrorio.fw.api.EbiUserBlobAttrsInfo";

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
     * returns the content of an attribute.
     * @param name the attribute name.
     * @return
     */
    byte[] getAttributeContent(String name);

    /**
     * set an attribute.
     * @param name the attribute name.
     * @param content the attribute byte code.
     */
    void setAttributeContent(String name, byte[] content);

    /**
     * remove an attribute.
     * @param String name
     */
    void removeAttributeContent(String name);

}
