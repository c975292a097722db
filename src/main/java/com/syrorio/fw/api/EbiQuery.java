package com.syrorio.fw.api;

import java.util.Collection;

/**
 * A query over a persistence provider (JDBC or JNDI): selected fields, order and where clause.
 *
 * @see com.syrorio.fw.persist.jdbc.api.EbiJdbcQuery
 * @see com.syrorio.fw.persist.jndi.api.EbiJndiQuery
 */
public interface EbiQuery
{
    public void selectAll();

    public void deselectAll();

    public boolean allSelected();

    public void addSelect( String selectItem );

    public Collection getSelects();

    /**
     * Each order-by item carries its own ascending flag. removeOrderBys drops them all.
     */
    public void addOrderBy( String orderByItem, boolean ascending );

    public Collection getOrderBys();

    public void removeOrderBys();

    /**
     * The where clause is a single expression; join conditions through EbiQueryExpression before
     * setting it.
     */
    public void setWhere( EbiQueryExpression whereClause );

    public EbiQueryExpression getWhere();

    public void clear();

    /**
     * The query as the provider runs it (SQL text or LDAP filter).
     */
    public String getQueryString();
}
