package com.syrorio.fw.security.api;

import com.syrorio.fw.api.EbiQuery;

/**
 * Query on the ACL meta data
 */
public interface EbiAclMetaDataQuery
  extends EbiQuery
{

    /**
     *  Select a 'ACLELEMENTUUID' the element the ACLMetaData relates to.
     */
    public void selectElementUUID();

    /**
     *  Select a 'PERMISSIONID' the ID of the permission the ACLMetaData relates to.
     */
    public void selectPermissionID();

    /**
     *  Select a 'PRINCIPALUUID' the principal the ACLMetaData relates to.
     */
    public void selectPrincipalUUID();

    /**
     *  Select a 'PRINCIPALNAME' the name of the principal the ACLMetaData relates to.
     */
    public void selectPrincipalName();

    /**
     *  Select a 'PRINCIPALTYPE' the type of the principal the ACLMetaData relates to.
     */
    public void selectPrincipalType();

    /**
     *  Select a 'PERMISSIONUUID' the PermissionID UUID the ACLMetaData relates to
     */
    public void selectPermissionUUID(String columnMapName);
    
    /**
     *  Select a 'ACLUPDATETIME' the update time of the ACL
     */
    public void selectAclUpdateTime();

    /**
     *  Select a 'PERMUPDATETIME' the update time of the permission
     */
    public void selectPermUpdateTime();

    /**
     *  Order the query by ACLMetaData 'PRINCIPALUUID'
     * @param ascending if true sort ascending otherwise sort descending
     */
    public void orderByPrincipalUUID(boolean ascending);

    /**
     *  Order the query by ACLMetaData 'ACLELEMENTUUID'
     * @param ascending if true sort ascending otherwise sort descending
     */
    public void orderByElementUUID(boolean ascending);

    /**
     *  Order the query by ACLMetaData 'PERMISSIONID'
     * @param ascending if true sort ascending otherwise sort descending
     */
    public void orderByPermissionID(boolean ascending);
}
