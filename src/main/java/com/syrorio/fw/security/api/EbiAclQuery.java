package com.syrorio.fw.security.api;

import com.syrorio.fw.api.EbiQueryExpression;
import com.syrorio.fw.persist.jdbc.api.EbiJdbcQuery;

/**
 * Query on the ACL tables
 */
public interface EbiAclQuery
    extends EbiJdbcQuery
{
  /**
   * Element name used to look up this query through the framework.
   */
  public static final String EL_ACL_QUERY = "com.syrorio.fw.security.api.EbiAclQuery";

  /**
   *  Where query by 'ACLELEMENTUUID'
   * @param in_value value to search for
   * @param comparisonOperator the operator to apply to the WHERE clause
   * @param anyAll combine with previous where predicate
   */
  public EbiQueryExpression whereElementUUID(String in_value, int comparisonOperator, boolean anyAll);

    /**
     *  Where query by 'ACLELEMENTUUID' IN values
     * @param values values to search for
     * @param anyAll combine with previous where predicate
     */
    public EbiQueryExpression whereElementUUIDIn(String[] values, boolean anyAll);

  /**
   *  Where query by 'PERMISSIONID'
   * @param value value to search for
   * @param comparisonOperator the operator to apply to the WHERE clause
   * @param anyAll combine with previous where predicate
   */
  public EbiQueryExpression wherePermissionID(int value, int comparisonOperator, boolean anyAll);

    /**
     *  Where query by 'PERMISSIONID' IN values
     * @param values values to search for
     * @param anyAll combine with previous where predicate
     */
    public EbiQueryExpression wherePermissionIDIn(int[] values, boolean anyAll);

  /**
   *  Where query by 'PRINCIPALNAME'
   * @param value value to search for
   * @param comparisonOperator the operator to apply to the WHERE clause
   * @param anyAll combine with previous where predicate
   */
  public EbiQueryExpression wherePrincipalName(String value, int comparisonOperator, boolean anyAll);

    /**
     *  Where query by 'PRINCIPALNAME' IN values
     * @param values values to search for
     * @param anyAll combine with previous where predicate
     */
    public EbiQueryExpression wherePrincipalNameIn(String[] values, boolean anyAll);

    /**
     *  Where query by 'ElementTypeID'
     * @param elementTypeID value to search for
     * @param comparisonOperator the operator to apply to the WHERE clause
     * @param anyAll combine with previous where predicate
     */
    public EbiQueryExpression whereElementTypeID(int elementTypeID, int comparisonOperator, boolean anyAll);

    /**
     *  Set the join these tables
     */
    public void setJoin();

    /**
     *  Select a 'ACLELEMENTUUID' the element the ACLMetaData relates to.
     */
    public void selectElementUUID();

    /**
     *  Select a 'PERMISSIONID' the ID of the permission the ACLMetaData relates to.
     */
    public void selectPermissionID();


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
     *  Select the elementtypeid
     */
    public void selectElementTypeID();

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
