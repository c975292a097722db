/*
 * Describes a query over AUTHUSERS rows, shaped like EbiAuthGroupQuery. It filters by user unique
 * ID and user ID, and by membership in a group given by its ID or its unique ID.
 */
package com.syrorio.fw.directory.persist.api;

import com.syrorio.fw.api.EbiQueryExpression;
import com.syrorio.fw.persist.jdbc.api.EbiJdbcMetaDataQuery;

/**
 * A query over AUTHUSERS.
 */
public interface EbiAuthUserQuery extends EbiJdbcMetaDataQuery
{
    void selectAll();
    void deselectAll();
    void orderByUserUUID(boolean direction);
    void orderByUserID(boolean direction);
    EbiQueryExpression whereUserUUID(String userUUID, int sqlOperator, boolean negate);
    EbiQueryExpression whereUserUUIDIn(String uid[], boolean negate);
    EbiQueryExpression whereUserID(String userID, int sqlOperator, boolean negate);
    EbiQueryExpression whereUserIDIn(String userID[], boolean negate);
    EbiQueryExpression whereUserIDBetween(String lowUserID, String highUserID, boolean negate);
    /**
     * The group-membership filters take neither an operator nor a negate flag.
     */
    EbiQueryExpression whereUserInGroupID(String strGroupID);
    EbiQueryExpression whereUserInGroupUUID(String strGroupUUID);
    void setMaxRows(Integer maxRows);
    Integer getMaxRows();
}
