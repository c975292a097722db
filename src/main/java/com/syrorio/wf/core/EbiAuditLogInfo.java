package com.syrorio.wf.core;

import com.syrorio.fw.api.EbiFrameworkElement;

import java.sql.Timestamp;

/**
 * Persisted audit log entry. Setters have no Javadoc because each one mirrors the getter below it.
 */
public interface EbiAuditLogInfo extends EbiFrameworkElement {

    /**
     * Element type key. Unlike the other info types, it has no "Ebi" prefix in the name.
     */
    public final static String EL_TYPE = "com.syrorio.wf.core.AuditLogInfo";


    public void setId(String id);

    /**
     * get EboAuditLogInfo.id
     * @return String - auditLogId
     */
    public String getId();


    public void setLevel(String level);

    /**
     * get EboAuditLogInfo.level
     * @return String - level
     */
    public String getLevel();


    public void setTimestamp(Timestamp timestamp);

    /**
     * get EboAuditLogInfo.timestamp
     * @return Timestamp
     */
    public Timestamp getTimestamp();



    public void setText(String text);

    /**
     * get EboAuditLogInfo.text
     * @return String - text
     */
    public String getText();
}
