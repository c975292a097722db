package com.syrorio.fw.usermgr.persist.jndi.api;

import com.syrorio.fw.persist.api.EbiElementMeta;

/**
 * JNDI UserBlobAttrElementMeta Interface.
 */
public interface EbiUserBlobAttrsInfoMeta extends EbiElementMeta  {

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
     * Constant <code>USER_BLOBATTRS_USERID="dn"</code>
     */
    public static final String USER_BLOBATTRS_USERID = "dn";

    /**
     * Constant <code>USER_BLOBATTRS_USERIID="uuid"</code>
     */
    public static final String USER_BLOBATTRS_USERIID = "uuid";

    /**
     * Constant <code>USER_BLOBATTRS_UPDATETIME="modifytimestamp"</code>
     */
    public static final String USER_BLOBATTRS_UPDATETIME = "modifytimestamp";
}
