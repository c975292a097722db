package com.syrorio.fw.directory.core;

import com.syrorio.fw.api.EbiQueryExpression;
import com.syrorio.fw.directory.persist.api.EbiAuthUserQuery;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.jdbc.api.EbiJdbcQuery;
import com.syrorio.fw.persist.jdbc.impl.EboJdbcMetaDataQuery;
import com.syrorio.fw.util.EboRsrcBundleMgr;

/**
 *
 * Query over the AUTHUSERS table.
 *
 */
public class EboAuthUserQuery extends EboJdbcMetaDataQuery implements EbiAuthUserQuery {

    private static final String g_bdlid = EboDirectoryExceptionRsrc.BUNDLE_ID;

    /**
     *
     * Select query result values for all properties of the associated element type(s).
     */
    public void selectAll() {

        super.deselectAll();

        EbiElementMeta emtData = getElementMeta("com.syrorio.fw.directory.persist.api.EbiAuthUserInfo");
        String sProperty [][] = emtData.getPropertyMeta();

        for (int i = 0; i < sProperty.length; i++) {

            String strProperty[] = sProperty[i];
            int iIndex = emtData.getPropertyIndex(strProperty[0]);
            super.addSelect(strProperty[0], "com.syrorio.fw.directory.persist.api.EbiAuthUserInfo", iIndex);
        }

    }

    /**
     *
     * Clear all query result values for the associated element type(s).
     * Selections are returned to their initial default values: the
     * required properties and any additional default properties.
     */
    public void deselectAll() {

        // After the base clear, the IID and USERID selections are put back, so the query keeps its
        // key columns.
        super.deselectAll();
        initializeSelections();
    }

    /**
     * Specify if the query results are to be ordered by USER UUID.
     *
     * @param direction
     *    true, ascending
     *    false, descending
     */
    public void orderByUserUUID( boolean direction ) {

        // Qualified with the table name so the column stays unambiguous alongside the subqueries
        // built in this class.
        super.addOrderBy("AUTHUSERS" + '.' + "IID", direction );
    }

    /**
     * Specify if the query results are to be ordered by USER ID.
     *
     * @param direction
     *    true, ascending
     *    false, descending
     */
    public void orderByUserID( boolean direction ) {

        super.addOrderBy("AUTHUSERS" + '.' + "USERID", direction );
    }

    /**
     * Specify constraint for USER UUID.
     *
     * @param userUUID
     *   One element.
     * @param sqlOperator
     * The comparison operator used for constructing the query criteria.
     * @param negate
     *    true, not
     *    false, same
     *
     * @return
     * The query expression.
     */
    public EbiQueryExpression whereUserUUID( String userUUID,
                                             int  sqlOperator,
                                             boolean    negate ) {

        return super.whereColumnOp("AUTHUSERS" + '.' + "IID", userUUID, sqlOperator, negate );
    }

    /**
     * Specify constraint that USER UUID is one of the given values.
     *
     * @param uid
     *   One or more element.
     * @param negate
     *    true, not
     *    false, same
     *
     * @return
     * The query expression.
     */
    public EbiQueryExpression whereUserUUIDIn( String uid[],
                                                boolean    negate ) {
        return super.whereColumnIn("AUTHUSERS" + '.' + "IID", uid, negate );
    }

    /**
     * Specify constraint for USER ID.
     *
     * @param userID
     *   One element.
     * @param sqlOperator
     * The comparison operator used for constructing the query criteria.
     * @param negate
     *    true, not
     *    false, same
     *
     * @return
     * The query expression.
     */
    public EbiQueryExpression whereUserID( String userID,
                                             int  sqlOperator,
                                             boolean    negate ) {

        return super.whereColumnOp("AUTHUSERS" + '.' + "USERID", userID, sqlOperator, negate );
    }

    /**
     * Specify constraint that USER ID is one of the given values.
     *
     * @param userID
     *   One or more element.
     * @param negate
     *    true, not
     *    false, same
     *
     * @return
     * The query expression.
     */
    public EbiQueryExpression whereUserIDIn( String userID[],
                                                boolean    negate ) {
        return super.whereColumnIn("AUTHUSERS" + '.' + "USERID", userID, negate );
    }

    /**
     * Specify constraint for USERID.
     *
     * @param lowUserID
     *   User ID lower limit value.
     * @param highUserID
     *   User ID higher limit value.
     * @param negate
     *    true, not
     *    false, same
     *
     * @return
     * The query expression.
     */
    public EbiQueryExpression whereUserIDBetween( String  lowUserID,
                                                     String  highUserID,
                                                     boolean negate ) {
        return super.whereColumnBetween("AUTHUSERS" + '.' + "USERID", lowUserID, highUserID, negate );
    }

    /**
     *
     * Build a WHERE expression that matches users bound
     * to the group with the given group ID.
     *
     * @param
     * strGroupID - Group ID of interest.
     *
     * @return
     * A boolean expression.
     */
    public EbiQueryExpression
    whereUserInGroupID( String strGroupID ) {

        EbiJdbcQuery    jqStmt = null;
        EbiQueryExpression expr = null;

        // Construct the subquery.
        try {

            // Alias Names can be anything
            String      strAliasAB = "a";
            // Alias "a" is the bindings table and "b" is AUTHGROUPS; the column prefixes below
            // must match these aliases.
            String      strAliasB = "b";

            jqStmt = EboFactory.getJdbcQuery( "com.syrorio.fw.api.EbiJdbcQuery" );
            jqStmt.setPrimaryTable( "AUTHGROUPBINDINGS", strAliasAB );
            jqStmt.addSelect( strAliasAB + '.' + "SOURCEIID" );

            // Build the expression for the B table.
            expr  = jqStmt.whereColumnOp( strAliasB + '.' + "GROUPID", strGroupID, 0, false );

            // Add the join between the A and B tables.
            jqStmt.addJoin( 0,
                            "AUTHGROUPS", strAliasB,
                            new String[] { strAliasAB + '.' + "GROUPIID" },
                            new String[] { strAliasB + '.' + "IID" },
                            expr );

        } catch( Exception e ) {
            // Any failure while building the subquery is rethrown as an unchecked exception.
            throw new EboRuntimeException( e );
        }

        // Keeps users whose IID appears as SOURCEIID in a binding to a group with the given
        // GROUPID.
        return super.whereColumnIn( "AUTHUSERS" + '.' + "IID", jqStmt, false );

    }

    /**
     *
     * Find those USERS bound to the given group in the group bindings table.
     *
     * @param
     * strGroupUUID - Group UUID of interest.
     *
     * @return
     * A boolean expression.
     */
    public EbiQueryExpression
    whereUserInGroupUUID( String strGroupUUID  ) {

        EbiJdbcQuery  jqStmt = null;

        // Construct the subquery.
        try {

            jqStmt = EboFactory.getJdbcQuery( "com.syrorio.fw.api.EbiJdbcQuery" );
            jqStmt.setPrimaryTable( "AUTHGROUPBINDINGS" );
            jqStmt.addSelect( "SOURCEIID" );
            // Matches bindings directly on GROUPIID, so no join to AUTHGROUPS is needed, unlike
            // whereUserInGroupID.
            jqStmt.setWhere( jqStmt.whereColumnOp("GROUPIID", strGroupUUID, 0, false));

        } catch( Exception e ) {
            throw new EboRuntimeException( e );
        }

        return super.whereColumnIn( "AUTHUSERS" + '.' + "IID", jqStmt, false );

    }

    /**
     * Set the maximum number of rows that the query should return.
     *
     * @param maxRows
     * The limit of the result set.
     */
    public void setMaxRows( Integer maxRows ) {
        super.setMaxRows( maxRows );
    }

    /**
     * Get the maximum number of rows that the query should return.
     *
     * @return
     * The limit of the result set.
     */
    public Integer getMaxRows() {
        return super.getMaxRows();
    }

    /**
     *
     * Return a String representing the actual text that is executed by
     * the query execution engine.
     *
     * @return
     * The query statement text.
     */
    public String toString() {

        return super.getQueryString();
    }

    /**
     *
     * Get the ElementMeta for this Query, which
     * must be based on a metadata capable Element.
     *
     * @return
     * The metadata associated with the base type element type.
     *
     * @throws EboRuntimeException
     *   In which original reason embedded in the output.
     */
    protected EbiElementMeta getElementMeta( String strElementType ) {

        EbiElementMeta    emtData         = null;

        try {

            emtData = EboFactory.getElementMeta(strElementType);
        }
        catch (EboFactoryException e ) {

            throw new EboRuntimeException(e, "");
        }

        return emtData;
    }

    /**
     *
     * Initialize the Query.
     */
    protected void initialize() {

        // The element type must be registered before initializeSelections adds selects that name
        // it.
        super.addElementType( "com.syrorio.fw.directory.persist.api.EbiAuthUserInfo",
            getElementMeta( "com.syrorio.fw.directory.persist.api.EbiAuthUserInfo" ) );

        super.setPrimaryTable( "AUTHUSERS" );

        // Initialize the select values to default values.
        initializeSelections();

        // The default ordering is ascending by USERID; orderBy calls add to it.
        super.addOrderBy( "AUTHUSERS" + '.' + "USERID", true );
    }

    /**
     * Initialize select values for the element type(s) to default values.
     */
    protected void initializeSelections() {

        // Add the primary keys by default.
        EbiElementMeta emtData = getElementMeta( "com.syrorio.fw.directory.persist.api.EbiAuthUserInfo" );

        // These are the two columns that deselectAll always puts back.
        super.addSelect( "AUTHUSERS.IID", "com.syrorio.fw.directory.persist.api.EbiAuthUserInfo",
            emtData.getPropertyIndex("AUTHUSERS.IID") );
        super.addSelect( "AUTHUSERS.USERID", "com.syrorio.fw.directory.persist.api.EbiAuthUserInfo",
            emtData.getPropertyIndex("AUTHUSERS.USERID") );
    }

    /**
     * Utility routine to get and return the Resource Bundle Manager.
     *
     * @return an instance of EboRsrcBundleMgr.
     */
    private EboRsrcBundleMgr getRsrcBundleMgr() {

        return EboRsrcBundleMgr.getResourceBundleManager();

    }

    /**
     *
     * Creates the query and initializes its defaults.
     */
    public EboAuthUserQuery() {
        // initialize runs after the base constructor, so the defaults are set before first use.
        super();
        initialize();
    }
}
