package com.syrorio.fw.directory.core;

import com.syrorio.fw.api.EbiQueryExpression;
import com.syrorio.fw.directory.persist.api.EbiAuthGroupQuery;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.persist.api.EbiElementMeta;
import com.syrorio.fw.persist.jdbc.api.EbiJdbcQuery;
import com.syrorio.fw.persist.jdbc.impl.EboJdbcMetaDataQuery;
import com.syrorio.fw.util.EboRsrcBundleMgr;

/**
 *
 * Query over the AUTHGROUPS table.
 *
 */
public class EboAuthGroupQuery extends EboJdbcMetaDataQuery implements EbiAuthGroupQuery {

    private static final String g_bdlid = EboDirectoryExceptionRsrc.BUNDLE_ID;

    /**
     *
     * Select query result values for all properties of the associated element type(s).
     */
    public void selectAll() {

        // The base deselect is called directly so the default key columns are not re-added first;
        // selectAll then adds every property, keys included, from the metadata.
        super.deselectAll();

        EbiElementMeta emtData = getElementMeta("com.syrorio.fw.directory.persist.api.EbiFwGroupInfo");
        String sProperty [][] = emtData.getPropertyMeta();

        // Every property reported by the element metadata is added, so the selection ends up as
        // the full property set rather than only the default keys.
        for (int i = 0; i < sProperty.length; i++) {

            String strProperty[] = sProperty[i];
            // The select index is looked up by property name instead of using the loop counter, so
            // the selection order follows the metadata index, not the array position.
            int iIndex = emtData.getPropertyIndex(strProperty[0]);
            super.addSelect(strProperty[0], "com.syrorio.fw.directory.persist.api.EbiFwGroupInfo", iIndex);
        }

    }

    /**
     *
     * Clear all query result values for the associated element type(s).
     * Selections are returned to their initial default values: the
     * required properties and any additional default properties.
     */
    public void deselectAll() {

        // After the base clear, the IID and GROUPID selections are put back, so a query never runs
        // with an empty select list.
        super.deselectAll();
        initializeSelections();
    }

    /**
     * Specify if the query results are to be ordered by GROUP UUID.
     *
     * @param direction
     *    true, ascending
     *    false, descending
     */
    public void orderByGroupUUID( boolean direction ) {

        // Column names are qualified with the table name so they stay unambiguous when a subquery
        // or join on AUTHGROUPS is involved.
        super.addOrderBy("AUTHGROUPS" + '.' + "IID", direction );
    }

    /**
     * Specify if the query results are to be ordered by GROUP ID.
     *
     * @param direction
     *    true, ascending
     *    false, descending
     */
    public void orderByGroupID( boolean direction ) {

        super.addOrderBy("AUTHGROUPS" + '.' + "GROUPID", direction );
    }

    /**
     * Specify constraint for GROUP UUID.
     *
     * @param groupUUID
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
    public EbiQueryExpression whereGroupUUID( String groupUUID,
                                             int  sqlOperator,
                                             boolean    negate ) {

        return super.whereColumnOp("AUTHGROUPS" + '.' + "IID", groupUUID, sqlOperator, negate );
    }

    /**
     * Specify constraint that GROUP UUID is one of the given values.
     *
     * @param groupUUID
     *   One or more element.
     * @param negate
     *    true, not
     *    false, same
     *
     * @return
     * The query expression.
     */
    public EbiQueryExpression whereGroupUUIDIn( String groupUUID[],
                                                boolean    negate ) {
        // Each array element becomes one IN value; what an empty or null array yields is decided
        // by the base whereColumnIn.
        return super.whereColumnIn("AUTHGROUPS" + '.' + "IID", groupUUID, negate );
    }

    /**
     * Specify constraint for GROUP ID.
     *
     * @param groupID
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
    public EbiQueryExpression whereGroupID( String groupID,
                                             int  sqlOperator,
                                             boolean    negate ) {

        return super.whereColumnOp("AUTHGROUPS" + '.' + "GROUPID", groupID, sqlOperator, negate );
    }

    /**
     * Specify constraint that GROUP ID is one of the given values.
     *
     * @param groupID
     *   One or more element.
     * @param negate
     *    true, not
     *    false, same
     *
     * @return
     * The query expression.
     */
    public EbiQueryExpression whereGroupIDIn( String groupID[],
                                                boolean    negate ) {
        return super.whereColumnIn("AUTHGROUPS" + '.' + "GROUPID", groupID, negate );
    }

    /**
     * Specify constraint for GROUPID.
     *
     * @param lowGroupID
     *   Group ID lower limit value.
     * @param highGroupID
     *   Group ID higher limit value.
     * @param negate
     *    true, not
     *    false, same
     *
     * @return
     * The query expression.
     */
    public EbiQueryExpression whereGroupIDBetween( String  lowGroupID,
                                                     String  highGroupID,
                                                     boolean negate ) {
        // Both limits are passed through unchanged; their order and any null handling are left to
        // the base whereColumnBetween.
        return super.whereColumnBetween("AUTHGROUPS" + '.' + "GROUPID", lowGroupID, highGroupID, negate );
    }

    /**
     *
     * Specify constraint that the parent group has the given GROUP ID.
     *
     * @param parentGroupID
     *   Group ID of the parent group.
     * @param negate
     *    ignored; the constraint is never negated.
     *
     * @return
     * The query expression.
     */
    public EbiQueryExpression whereParentGroupID( String  parentGroupID,
                                                      boolean negate ) {

        // Builds a subselect of IIDs from AUTHGROUPS whose GROUPID matches, then keeps rows whose
        // PARENTIID is in that set.
        EbiJdbcQuery    jqStmt = null;

        // Construct the subquery.
        try {
            jqStmt = EboFactory.getJdbcQuery( "com.syrorio.fw.api.EbiJdbcQuery" );
            jqStmt.setPrimaryTable("AUTHGROUPS");
            jqStmt.addSelect("IID");
            // Operator code 0 is the same code whereParentGroupUUID uses for a non-null UUID.
            jqStmt.setWhere( jqStmt.whereColumnOp("GROUPID", parentGroupID, 0, false));
        } catch( Exception e ) {
            // Any failure while building the subquery is wrapped in an unchecked exception, so
            // callers see no checked exception here.
            throw new EboRuntimeException(e);
        }

        // The negate argument is not passed on; false is always used here.
        return super.whereColumnIn("AUTHGROUPS" + '.' + "PARENTIID", jqStmt, false );

    }

    /**
     *
     * Specify constraint that the parent group has the given GROUP UUID.
     *
     * @param parentGroupUUID
     *   UUID of the parent group, or null to match groups without a parent.
     * @param negate
     *    true, not
     *    false, same
     *
     * @return
     * The query expression.
     */
    public EbiQueryExpression whereParentGroupUUID( String  parentGroupUUID,
                                                      boolean negate ) {

        // A null UUID switches the operator code to 12 instead of 0, matching the null case
        // described in the javadoc; any other value uses code 0.
        return super.whereColumnOp("AUTHGROUPS" + '.' + "PARENTIID", parentGroupUUID,
            (parentGroupUUID==null? 12: 0), negate );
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

            // A factory failure surfaces as EboRuntimeException with the original exception
            // attached, so callers need no checked handling.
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

        // The element type must be registered before initializeSelections, because addSelect names
        // this element type.
        super.addElementType( "com.syrorio.fw.directory.persist.api.EbiFwGroupInfo",
            getElementMeta( "com.syrorio.fw.directory.persist.api.EbiFwGroupInfo" ) );

        super.setPrimaryTable( "AUTHGROUPS" );

        // Initialize the select values to default values.
        initializeSelections();

        // The default ordering is ascending by GROUPID; later orderBy calls are added to it rather
        // than replacing it.
        super.addOrderBy( "AUTHGROUPS" + '.' + "GROUPID", true );
    }

    /**
     * Initialize select values for the element type(s) to default values.
     */
    protected void initializeSelections() {

        // Add the primary keys by default.
        EbiElementMeta emtData = getElementMeta( "com.syrorio.fw.directory.persist.api.EbiFwGroupInfo" );

        // The property index is looked up with the table-qualified name, the same form used for
        // the select column.
        super.addSelect( "AUTHGROUPS.IID", "com.syrorio.fw.directory.persist.api.EbiFwGroupInfo",
            emtData.getPropertyIndex("AUTHGROUPS.IID") );
        super.addSelect( "AUTHGROUPS.GROUPID", "com.syrorio.fw.directory.persist.api.EbiFwGroupInfo",
            emtData.getPropertyIndex("AUTHGROUPS.GROUPID") );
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
    public EboAuthGroupQuery() {
        // initialize runs after the base constructor, so the element type, primary table, default
        // selections and ordering are in place before the object is used.
        super();
        initialize();
    }
}
