package com.novell.afw.portal.aggregation;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.io.Serializable;

/**
 * This class contains the information of the
 * caching portlet content including portlet instance Id,
 * insertion time, expiration time, mime type, content
 * and prefered title.
 */
public final class EboPortletCacheContent implements Serializable {
   private static final String g_bdlid = EboExceptionRsrc.BUNDLE_ID;
   private static EbiLog m_log = EboLogFactory.getLog(EboLogFactory.PORTAL_PRESENTATION);


   private String       portletIID  = null;
   private long         insertTime  = -1;
   private int          expirationTime = 0;
   private String       mimeType    = "text/plain";
   private String       content     = null;
   private String       preferedTitle = null;


   /**
    * Compares two EboPortletCacheContent objects.
    * @return true if they are the same, false otherwise
    */
    public boolean equals(Object t)
    {
        // Two entries are equal when instance id and insertion time match; content, title and
        // expiry are not compared. hashCode uses the same two fields.
        if (this == t)
            return true;
        if (!(t instanceof EboPortletCacheContent))
            return false;


        EboPortletCacheContent o = (EboPortletCacheContent) t;

        if (insertTime != o.insertTime)
            return false;

        if (!portletIID.equals(o.portletIID))
            return false;

        return true;
    }

   /**
    * Hashcode of EboPortletCacheContent.
    * @return hash code int.
    */
    public int hashCode()
    {
        int HASH_PRIME_NUM = 29;
        // Folds the 64-bit insertion time into an int by XOR of its high and low halves;
        // multiplying the id hash by 29 may overflow, which is harmless in a hash.
        return (portletIID.hashCode() * HASH_PRIME_NUM + //don't care about wrap around
                (int) (insertTime ^ (insertTime >>> 32)));
    }


   /**
    * Get portlet instance id
    * as object id for saving
    * cached portlet.
    *
    * @return local ID.
    */
    public String getPortletIID()
    {
        return this.portletIID;
    }


   /**
    * Get the portlet entry insertion time
    * as system time
    *
    * @return insert time.
    */
    public long getInsertTime()
    {
        return this.insertTime;
    }

   /**
    * Get the portlet cache entry expiration time
    * in seconds, -1 if it never expires.
    *
    * @return expiration time.
    */
    public int getExpirationTime()
    {
        return this.expirationTime;
    }

   /**
    * Get portlet content.
    *
    * @return string.
    */
    public String getContent()
    {
        return this.content;
    }

   /**
    * Get mime type.
    *
    * @return string.
    */
    public String getMimeType()
    {
        return this.mimeType;
    }

   /**
    * Get prefered title.
    *
    * @return string.
    */
    public String getPreferedTitle()
    {
        return this.preferedTitle;
    }

    /**
     * Determines if the portlet content has expired or not.
     * @return true if expired. False otherwise
     */
    public boolean hasExpired()
    {
        // -1 means the entry never expires, so after logging this method returns false.
        if (expirationTime == -1)
        {
            if (m_log.isInfo())
            {
                StringBuffer logMessage = new StringBuffer("Portlet cache never expires! IID: ");

                logMessage.append(portletIID);
                logMessage.append(" elapsed(ms): ");
                logMessage.append(System.currentTimeMillis() - getInsertTime());
                logMessage.append(" expiration(s): ");
                logMessage.append(expirationTime);

                m_log.info(logMessage.toString());
            }
        }
        else
        {
            // Remaining milliseconds are insertion time plus expiry seconds times 1000, minus now.
            // For example, inserted at 10000 with a 5 s expiry and checked at 14000 leaves 1000
            // ms; at or after 15000 the entry is expired.
            long remainingTime = getInsertTime() - System.currentTimeMillis() +
                                         (new Long(expirationTime).longValue() * 1000);

            if (m_log.isInfo())
            {
                StringBuffer logMessage = new StringBuffer("Portlet cache expired ? IID: ");
                logMessage.append(portletIID);
                logMessage.append(" elapsed(ms): ");
                logMessage.append(System.currentTimeMillis() - getInsertTime());
                logMessage.append(" expiration(ms): ");
                logMessage.append((new Long(expirationTime).longValue() * 1000));
                logMessage.append(" remaining(ms): ");
                logMessage.append(remainingTime);
                m_log.info(logMessage.toString());
            }
            return (remainingTime <= 0);

        }
        return false;
    }

    private static EboRsrcBundleMgr getRsrcMgr()
    {
        return EboRsrcBundleMgr.getResourceBundleManager();
    }

    /**
    * Constructor of EboPortletCacheContent Object.
    */
    private EboPortletCacheContent()
    {
    }

    /**
     * Constructor of EboPortletCacheContent Object.
     * @param iid Portlet Instance Id, must be != null
     * @param expirationTime Portlet cache expiration time in second.
     * @param content Portlet content.
     * @param mimeType Content mime type.
     * @param preferedTitle Preferred title.
     */
    public EboPortletCacheContent(String iid, int expirationTime, String content, String mimeType, String preferedTitle)
    {
        // test parms
        // Valid values for expiration are -1 (never expires) or anything greater than zero
        if (expirationTime == 0 || expirationTime < -1)
        {
            // An expiry of 0 or anything below -1 is refused; the only valid values are -1 or a
            // positive number of seconds.
            throw new IllegalArgumentException(getRsrcMgr().buildMessage(g_bdlid,"20"));
        }
        // Portlet IID must be valid
        if ((iid == null) || ("".equals(iid)))
        {
            throw new IllegalArgumentException(getRsrcMgr().buildMessage(g_bdlid,"19"));
        }
        // The portlet content is null
        if (content == null)
        {
            throw new IllegalArgumentException(getRsrcMgr().buildMessage(g_bdlid,"19"));
        }

        this.portletIID = iid;
        this.expirationTime = expirationTime;

        this.content    = content;
        this.mimeType   = mimeType;
        // Insertion time is set at construction, so the entry's lifetime and its identity for
        // equals both start from when it was built.
        this.insertTime = System.currentTimeMillis();
        this.preferedTitle = preferedTitle;
    }

} //class
