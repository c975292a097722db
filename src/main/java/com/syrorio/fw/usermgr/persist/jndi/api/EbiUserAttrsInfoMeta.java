package com.syrorio.fw.usermgr.persist.jndi.api;

import com.syrorio.fw.persist.api.EbiElementMeta;

/**
 * JNDI UserAttrElementMeta Interface.
 */
public interface EbiUserAttrsInfoMeta extends EbiElementMeta  {

    /**
     * Constant <code>USERID="dn"</code>
     */
    public static final String USERID = "dn";

    /**
     * Constant <code>USERIID="uuid"</code>
     */
    public static final String USERIID = "uuid";

    /**
     * Constant <code>UPDATETIME="modifytimestamp"</code>
     */
    public static final String UPDATETIME = "modifytimestamp";

    /**
     * Constant <code>USERATTRS_USERID="dn"</code>
     */
    public static final String USERATTRS_USERID = "dn";

    /**
     * Constant <code>USERATTRS_USERIID="uuid"</code>
     */
    public static final String USERATTRS_USERIID = "uuid";

    /**
     * Constant <code>USERATTRS_UPDATETIME="modifytimestamp"</code>
     */
    public static final String USERATTRS_UPDATETIME = "modifytimestamp";
}
