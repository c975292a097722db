/*
 * Describes a query over AUTHGROUPS rows. It can select or clear the columns and sort by group
 * unique ID or group ID. It can filter by those IDs singly, in a set or in a range, or by parent
 * group, and it can cap the row count.
 */
package com.syrorio.fw.directory.persist.api;

import com.syrorio.fw.api.EbiQueryExpression;
import com.syrorio.fw.persist.jdbc.api.EbiJdbcMetaDataQuery;

/**
 * A query over AUTHGROUPS.
 */
public interface EbiAuthGroupQuery extends EbiJdbcMetaDataQuery
{
    void selectAll();
    void deselectAll();
    void orderByGroupUUID(boolean direction);
    void orderByGroupID(boolean direction);
    /**
     * sqlOperator picks the comparison for the single-value filters; the parent-group filters take
     * only the negate flag.
     */
    EbiQueryExpression whereGroupUUID(String groupUUID, int sqlOperator, boolean negate);
    EbiQueryExpression whereGroupUUIDIn(String groupUUID[], boolean negate);
    EbiQueryExpression whereGroupID(String groupID, int sqlOperator, boolean negate);
    EbiQueryExpression whereGroupIDIn(String groupID[], boolean negate);
    EbiQueryExpression whereGroupIDBetween(String lowGroupID, String highGroupID, boolean negate);
    EbiQueryExpression whereParentGroupID(String parentGroupID, boolean negate);
    EbiQueryExpression whereParentGroupUUID(String parentGroupUUID, boolean negate);
    void setMaxRows(Integer maxRows);
    Integer getMaxRows();
}
