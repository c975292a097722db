package com.syrorio.fw.directory.persist.api;

import com.syrorio.fw.api.EbiFrameworkElement;
import java.sql.Timestamp;

/**
 * A row of AUTHGROUPBINDINGS: the membership of a user or a group (the source) in a group.
 */
public interface EbiFwBindingInfo extends EbiFrameworkElement
{
    String getElementUUID();
    String getGroupUUID();
    void setGroupUUID(String groupUUID);
    /**
     * Tells whether the source UUID refers to a user or a group.
     */
    String getSourceClass();
    void setSourceClass(String sourceClass);
    String getSourceUUID();
    void setSourceUUID(String sourceUUID);
    Timestamp getLastModified();
    /**
     * Takes no argument; the implementation supplies the time.
     */
    void setLastModified();
    String getLastModifiedBy();
    void setLastModifiedBy(String user);
}
