package com.syrorio.fw.api;

/**
 * A where-clause expression built by a query (JDBC or JNDI); expressions combine with and/or,
 * can be negated and parenthesized, and carry their in-parameters.
 *
 * @see com.syrorio.fw.persist.jdbc.impl.EboQueryExpression
 * @see com.syrorio.fw.persist.jndi.impl.EboQueryExpression
 */
public interface EbiQueryExpression
{
    public String getExpression();

    /**
     * In-parameters travel with the expression text and are not part of it.
     */
    public Object[] getInParameters();

    public int getType();

    public void andExpression( EbiQueryExpression expr );

    /**
     * The multiple forms take arrays and join every element with and, or with or.
     */
    public void andMultipleExpressions( EbiQueryExpression[] exprs );

    public void orExpression( EbiQueryExpression expr );

    public void orMultipleExpressions( EbiQueryExpression[] exprs );

    public void negateExpression();

    public void parenthesize();
}
