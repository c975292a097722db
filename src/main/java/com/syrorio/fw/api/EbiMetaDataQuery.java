package com.syrorio.fw.api;

import com.syrorio.fw.persist.api.EbiElementMeta;

import java.util.Collection;

/**
 * A query over element types, described by their meta data, rather than over tables.
 *
 * @see com.syrorio.fw.persist.jdbc.api.EbiJdbcMetaDataQuery
 * @see com.syrorio.fw.persist.jndi.api.EbiJndiMetaDataQuery
 */
public interface EbiMetaDataQuery extends EbiQuery
{
    public void addElementType( String elementType, EbiElementMeta metadata );

    public void setHierarchical( boolean status );

    /**
     * Columns are selected per element type, each under an int alias. selectAll selects the whole
     * type under one alias.
     */
    public void addSelect( String elementType, String columnName, int alias );

    public void selectAll( String elementType, int alias );

    public boolean isHierarchical();

    public Collection getElementTypes();

    public Collection getElementMetas();

    public Collection getSelectedColumnIndices();
}
