package com.syrorio.fw.directory.persist.api;

import com.syrorio.fw.api.EbiFrameworkElement;
import java.sql.Timestamp;

/**
 * A row of AUTHGROUPS: a group of the framework's own realm, with its parent group.
 */
public interface EbiFwGroupInfo extends EbiFrameworkElement
{
    String getElementUUID();
    String getGroupUUID();
    /**
     * Takes no argument; the implementation generates the UUID.
     */
    void setGroupUUID();
    String getGroupParentUUID();
    /**
     * Takes the parent group's UUID, not its group ID.
     */
    void setGroupParentUUID(String parentUUID);
    String getGroupID();
    void setGroupID(String groupID);
    String getGroupDescription();
    void setGroupDescription(String description);
    Timestamp getLastModified();
    void setLastModified();
    String getLastModifiedBy();
    void setLastModifiedBy(String userName);
}
