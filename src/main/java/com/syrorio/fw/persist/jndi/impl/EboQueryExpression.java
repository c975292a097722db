package com.syrorio.fw.persist.jndi.impl;

import com.syrorio.fw.api.EbiQueryExpression;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.persist.impl.EboPersistExceptionRsrc;
import com.syrorio.fw.util.EboMisc;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.fw.util.jndi.EboLdapSearchHelper;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Query expression for LDAP searches. The type is fixed at 3, the only value getTypeDescr reports
 * as LDAP. Equality compares only the expression text, so expressions with different in-parameters
 * can be equal.
 */
public class EboQueryExpression implements EbiQueryExpression, Serializable
{
  /**
  Constants and Global Defines for <code>EboQueryExpression</code>.
  **/
  protected static final String LDAP = "LDAP";       // LDAP expresssion type
  protected static final boolean DEBUG = false;
  //
  // Attributes
  //
  private int m_type = 3;   // LDAP expression type
  /**
   * Kept wrapped in parentheses by setExpression whenever it is non-empty and not already opening
   * with a parenthesis.
   */
  private String m_expr;
  private ArrayList m_inParameters;
  //
  // Resource bundle info
  //
  private transient EboRsrcBundleMgr m_rsrcMgr;
  /**
   * Bundle id for the exception messages thrown when a join gets a null argument.
   */
  private String m_bdlid;

/*
     METHODS FROM EbiQueryExpression 
*/

  /**
  * Retrieves the expression for this object literally as it was created.
  * For all usages within the persistence structure, expression values should be set using 
  * one of the two query expression methods of <code>EbiDataAccessor</code> classes.
  * @return <code>String</code> literal value of this expression for all
  * <code>EbiQueryExpression</code> implementations.
  */
  public String getExpression()
  {
    return m_expr;
  }

  /**
  * Retrieve a list of in-parameters that are included in this query expression to support 
  * prepared statements.
  * @return <code>Object[]</code> list of in-parameter values for this query expression. A <code>null</code> 
  * value is valid if the statement does not use in- or out-parameters as design.
  */
  public Object[] getInParameters()
  {
    Object[] params = null;
    // Returns null rather than an empty array when there are no parameters. The list is created in
    // the constructor, so this never sees a null list.
    if( m_inParameters.size() > 0 )
    {
      params = new Object[ m_inParameters.size() ];
      m_inParameters.toArray( params );
    }
     return params;
  }

  /**
  * Appends an in-parameter for this expression.
  * @param p - <code>Object</code> parameter to be added.
  */
  public void addArgument( Object p ) 
  {
    // Guards against a null list, although the constructor always creates one.
    if( m_inParameters == null )
    {
      m_inParameters = new ArrayList();
    }
    m_inParameters.add( p ); 
  }

  /**
  * Replaces the in-parameters of this expression with the given list.
  * @param p - <code>Object[]</code> parameter list to be set.
  */
  public void setArguments( Object[] p ) 
  {
    // Replaces any earlier parameters. A null array throws a NullPointerException at the loop.
    m_inParameters = new ArrayList();
    for( int i = 0; i < p.length; i++ )
    {
      m_inParameters.add( p[i] ); 
    }
  }

  /**
  * Retrieves the type for this expression that is recognized by 
  * <code>EbiQueryHandler</code> implementations.
  * @return <code>int</code> constant value for this expression. 
  */
  public int getType()
  {
    return m_type;
  }

  /**
  * Appends the <code>EbiQueryExpression</code> to this expression and
  * logically ANDs these two expressions.
  * @param qry - <code>EboQueryExpression</code> expression containing criteria to be added to this query 
  * expression
  * @exception EboApplicationException
  */
  public void andExpression( EbiQueryExpression qry )
  {
    joinExpressions( qry, false );
  }

  /**
  * Appends the <code>EbiQueryExpression</code> array of expression to this 
  * expression and logically ANDs these expressions.
  * @param qry - <code>EboQueryExpression</code> array of expressions containing the
  * criteria to be added to this query expression
  * @exception EboApplicationException
  */
  public void andMultipleExpressions( EbiQueryExpression[] qry )
  {
    joinMultipleExpressions( qry, false );
  }

  /**
  * Appends the <code>EbiQueryExpression</code> to this expression and
  * logically ORs these two expressions.
  * @param qry - <code>EboQueryExpression</code> expression containing criteria to be added to this query 
  * expression
  * @exception EboApplicationException
  */
  public void orExpression( EbiQueryExpression qry )
  {
    joinExpressions( qry, true );
  }

  /**
  * Appends the <code>EbiQueryExpression</code> array of expression to this 
  * expression and logically ORs these expressions.
  * @param qry - <code>EboQueryExpression</code> array of expressions containing the
  * criteria to be added to this query expression
  * @exception EboApplicationException
  */
  public void orMultipleExpressions( EbiQueryExpression[] qry )
  {
    joinMultipleExpressions( qry, true );
  }

  //
  // Handles execution of the expression joining operations
  //
  private void joinExpressions( EbiQueryExpression expr, boolean bIsOr )
  {
    if( expr == null )
    {
      throw new EboApplicationException( null, getResourceManager(),  
                                         m_bdlid, "100" );                                   
    }
    // Prefix form: the operator comes first, followed by both operands, and setExpression then
    // wraps the whole string in parentheses.
    String op = bIsOr ? EboLdapSearchHelper.OR : EboLdapSearchHelper.AND;
    // A null expression contributes no text to the joined filter.
    String cur = getExpression() == null ? "" : getExpression();
    String other = expr.getExpression() == null ? "" : expr.getExpression();
    setExpression( op + cur + other );
    mergeArguments( expr );
  }

  //
  // Handles joining of arrays of expression elements at once
  //
  private void joinMultipleExpressions( EbiQueryExpression[] exprs, 
                                        boolean bIsOr ) 
  {
    if( exprs == null )
    {
      throw new EboApplicationException( null, getResourceManager(),  
                                         m_bdlid, "100" );                                   
    }
    String op = bIsOr ? EboLdapSearchHelper.OR : EboLdapSearchHelper.AND;

    // Every operand is appended in array order after the current expression, under a single
    // operator. A null element throws a NullPointerException.
    StringBuffer e = new StringBuffer();
    for( int i = 0; i < exprs.length; i++ )
    {
      if( exprs[i].getExpression() != null )
        e.append( exprs[i].getExpression() );
      mergeArguments( exprs[i] );
    }
    // An empty array still prefixes the operator to the current expression on its own.
    setExpression( op + (getExpression() == null ? "" : getExpression()) + e.toString() );
  }

  /**
  * Negates this expression.
  */
  public void negateExpression()
  {
    // Goes through setExpression, so the negated form is parenthesized.
    setExpression( EboLdapSearchHelper.NOT + getExpression() );
  }

  /**
  * Parenthesize this expression
  */
  public void parenthesize()
  {
    // Adds parentheses every time it is called. Calling it twice gives double parentheses, and a
    // null expression becomes the text "null" inside them.
    m_expr = EboLdapSearchHelper.OPEN_PAREN + m_expr +
                         EboLdapSearchHelper.CLOSE_PAREN;
  }

  /**
  * Computes hash code for an <code>EboQueryExpression</code> instance.
  * @return <code>int</code> hash code.
  */
  public int hashCode() 
  {
    // Hashes the type with the expression, consistent with equals because the type is always 3.
    return m_type + (m_expr == null ? 0 : m_expr.hashCode());
  }

  /**
  * Compares two <code>EboQueryExpression</code> instances by their expressions.
  * @return <code>boolean</code> True if the expressions are equal; false otherwise.
  */
  public boolean equals(Object obj)
  {
        boolean result = false;

        if ( (obj != null) && (obj instanceof EboQueryExpression) )
        {
                EboQueryExpression expr = (EboQueryExpression) obj;
                // EboMisc.equals is expected to handle null expressions on either side.
                if ( (EboMisc.equals(getExpression(), expr.getExpression())) )
                {
                        result = true;
                }
         }
        return result;
   }

  /**
  * Return a string representation of this instance.
  * @return <code>String</code> Expression.
  */
  public String toString()
  {
    return( "Query Expression: { type=" + getTypeDescr() + "; expression=" + m_expr + " }" );
  }

  private String getTypeDescr()
  {
    return ( m_type == 3 ? EboQueryExpression.LDAP : "unknown - " + m_type );
  }

 //
  // Sets the expression, parenthesizing it if needed
  //
  private void setExpression( String expr )
  {
    // Null or empty input is stored as given, without parentheses.
    m_expr = expr;
    // Ensure expression is not empty
    if( !EboStringMisc.isEmpty( expr ) &&
        !m_expr.startsWith( EboLdapSearchHelper.OPEN_PAREN ) )
    {
      parenthesize();
    }
  }

  private void mergeArguments( EbiQueryExpression expr )
  {
    Object[] params = expr.getInParameters();
    // Expressions without parameters are skipped. Others are appended after this expression's own,
    // keeping join order.
    if( params == null || params.length < 1 )
    {
      return;
    }
    for( int i = 0; i < params.length; i++ )
    {
      addArgument( params[i] );
    }
  }

/*
    UTILITY METHODS
*/

  protected EboRsrcBundleMgr getResourceManager() 
  {
    // The field is transient, so after deserialization it is null and is looked up again here.
    if( m_rsrcMgr == null )
    {
      m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
    }
    return m_rsrcMgr;
  }

  /**
  Constructor for <code>EboQueryExpression</code> objects.  Initializes the internal
  expression storage.
  * @param expr - <code>String</code> expression to initiliaze this query object; can 
  * be <code>null</code> or empty.
  */
  public EboQueryExpression( String expr )
  {
    // Runs before m_inParameters is created. setExpression only touches m_expr, so the order is
    // harmless.
    setExpression( expr ); 
 	  m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();          
    m_bdlid = EboPersistExceptionRsrc.BUNDLE_ID;
    m_inParameters = new ArrayList();
  }                 

}// END of class EboQueryExpression
