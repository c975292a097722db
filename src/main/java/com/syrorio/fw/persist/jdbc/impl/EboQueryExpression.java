package com.syrorio.fw.persist.jdbc.impl;

import com.syrorio.fw.api.EbiQueryExpression;
import com.syrorio.fw.exception.EboApplicationException;
import com.syrorio.fw.persist.impl.EboPersistExceptionRsrc;
import com.syrorio.fw.util.EboMisc;
import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Concrete implementation of the EbiQueryExpression interface.
 */
public class EboQueryExpression
    implements EbiQueryExpression, Serializable
{
  protected static final boolean DEBUG = false;
  private int    m_type;
  private String m_expr;
  private String m_opener;
  private String m_shortExpr;
  private transient EboRsrcBundleMgr m_rsrcMgr;
  private String m_bdlid;
  private ArrayList m_inParameters;

  /**
   * Get the conditional expression.
   *
   * @return the expression string
   */
  public String getExpression()
  {
    // An EXISTS expression is rebuilt from opener, short part and a closing parenthesis, so edits
    // made through setExpression on the short part show up here.
    return (m_shortExpr == null) ? m_expr :
             (new StringBuffer()).append(m_opener).append(m_shortExpr).
             append(")").toString();
  }


  /**
   * set the expression string
   *
   * @param expression, String
   */
  public void setExpression(String expression)
  {
    // For an EXISTS expression only the short part is replaced and m_expr is left as it was, so
    // m_expr can lag behind getExpression() until the next join.
    if(m_shortExpr==null)
      m_expr = expression;
    else
      m_shortExpr = expression;
  }


  /**
   * Get the conditional expression. If it is not an EXISTS condition,
   * the whole expression will be returned as the m_expr. If this is
   * an EXISTS condition, a part of the expression will be returned
   * as the m_shortExpr.
   *
   * @return the expression string
   */
  public String getShortExpression()
  {
    // type 1 is an EXISTS condition
    return (m_type == 1) ? m_shortExpr : m_expr;
  }


  /**
   * Get the input parameters of this query.
   *
   * @return the input parameters
   */
  public Object [] getInParameters()
  {
    Object[] params = null;
    // Throws NullPointerException if this method is reached with a null list; both constructors
    // create the list.
    if(m_inParameters.size()>0)
    {
      params = new Object[ m_inParameters.size() ];
      m_inParameters.toArray(params);
    }
    // Returns null, not an empty array, when there are no parameters, so callers must check for
    // null.
    return params;
  }


  /**
   * add an input parameter. The input parameter list is a List. Each item of
   * the List is an Object arry, which contains three items: the parameter name,
   * the parameter type, and the parameter value. The parameter name is in the
   * format of one of the bind toke names in the query string.
   *
   * @param paramName, the name of the parameter
   * @param paramType, the type of the parameter
   * @param paramValue, the value of the parameter
   */
  public void setInParameter(String paramName, String paramType,
                             Object paramValue)
  {
    if(m_inParameters==null)
      m_inParameters = new ArrayList();

    // Each entry is a three-element array in the order name, type, value, which mergeInParams and
    // query binding depend on.
    Object paramArray[] = new Object[3];
    paramArray[0] = paramName;
    paramArray[1] = paramType;
    paramArray[2] = paramValue;

    m_inParameters.add(paramArray);
  }

  /**
   * Add a set of input parameters to this query. Each parameter in the
   * parameter set is an Object a Object array. The Object array contains
   * three items: the parameter name, the parameter type, and the parameter value.
   *
   * @param params, the parameter to be added.
   */
  public void setInParameter(Object params[])
  {
    // The array is stored as given, not copied, and is expected to follow the same three-item
    // layout.
    m_inParameters.add(params);
  }


  /**
   * Get the type of the expression.
   *
   * @return the expression type
   */
  public int getType()
  {
    return m_type;
  }


  /**
   * Get the opening part of an EXISTS expression. For example:
   * <P>
   * <CODE>
   * FROM dual WHERE&nbsp;&nbsp;
   * <BR>
   * &nbsp;&nbsp;EXISTS(<FONT COLOR="#FF0000"> SELECT 1 FROM dual WHERE</FONT>
   * <BR>
   * &nbsp;&nbsp;&nbsp;&nbsp;1 = ( ... )</CODE>
   *
   * @return the opening part of the expression
   */
  public String getOpener()
  {
    return m_opener;
  }

  /**
   * ANDs this expression with another expression.
   *
   * @param expr the other expression to be ANDed with this expression
   */
  public void andExpression( EbiQueryExpression expr )
  {
    joinExpressions(expr, false);
  } // andExpression(com.syrorio.fw.api.EbiQueryExpression)


  /**
   * ANDs this expression with more than one other expressions.
   *
   * @param exprs the other expresions to be ANDed with this expression
   */
  public void andMultipleExpressions( EbiQueryExpression[] exprs )
  {
    for(int i=0; i<exprs.length; i++)
      joinExpressions(exprs[i], false);
  }

  /**
   * ORs this expression with another expression.
   *
   * @param expr the other expression to be ORed with this expression
   */
  public void orExpression( EbiQueryExpression expr )
  {
    joinExpressions(expr, true);
  } // orExpression(com.syrorio.fw.api.EbiQueryExpression)

  /**
   * ORs this expression with more than one other expressions.
   *
   * @param exprs the other expresions to be ORed with this expression
   */
  public void orMultipleExpressions( EbiQueryExpression[] exprs )
  {
    for(int i=0; i<exprs.length; i++)
      joinExpressions(exprs[i], true);
  }

  /**
   * NOTs this expression.
   */
  public void negateExpression()
  {
    // For an EXISTS expression this puts NOT inside the opener's parenthesis, because the short
    // part is negated and setExpression then stores the result as the short part.
    setExpression((new StringBuffer("NOT ")).append(getShortExpression()).toString());
  } // negateExpression()


  /**
   * Enclose this expression inside parentheses.
   */
  public void parenthesize()
  {
    // type 0 is a common expression
    if(m_type == 0)
    {
      setExpression((new StringBuffer()).append( "(" ).append(
                    getExpression()).append( ")" ).toString( ));
    }
    else
    {
      // The short part is wrapped, not the whole expression, so the opener and closing parenthesis
      // stay outside the new parentheses.
      setExpression((new StringBuffer()).append( "(" ).append(
                    getShortExpression()).append( ")" ).toString( ));
    }
  }


  /**
   * hashCode
   *
   * @return int
   */
  public int hashCode( )
  {
    // Uses m_expr while equals compares getExpression(), so objects that are equal still hash
    // alike only when m_expr agrees with the rebuilt text.
    return m_type + ( m_expr == null ? 0 : m_expr.hashCode( ) );
  }


  /**
   * equals
   *
   * @param obj Object
   *
   * @return boolean
   */
  public boolean equals( Object obj )
  {
    boolean blRet = false;

    if( obj != null && obj instanceof EboQueryExpression )
    {
      EboQueryExpression expr = (EboQueryExpression)obj;

      // Parameters are not compared, so two expressions with the same text but different bound
      // values are equal.
      blRet = (this.getType() == expr.getType() &&
               EboMisc.equals(this.getExpression(),
                              expr.getExpression()) &&
               EboMisc.equals(this.getOpener(),
                              expr.getOpener()));
    } // if obj instanceof EboQueryExpression

    return blRet;
  }


  /**
   * toString
   *
   * @return String
   */
  public String toString( )
  {
    return("Query Expression: { type=" + getTypeDescr( ) +
           "; expression=" + m_expr + " }");
  }


  /**
   * Join this expression with another expression and updates this
   * query expression accordingly.
   *
   * @param expr the other expression to be joined to this expression
   * @param isOR Whether an OR connection is needed
   */
  private void joinExpressions( EbiQueryExpression expr, boolean isOR )
  {
    // Ensure the other expression is not null
    if (expr == null)
      throw new EboApplicationException(null, getResourceManager(), m_bdlid, "100");

    int type = expr.getType();
    // The cast throws ClassCastException for any other EbiQueryExpression implementation.
    EboQueryExpression exprEbo = (EboQueryExpression) expr;
    Object[] inParams = null;
    String connector;

    if(isOR)
      connector = " OR ";
    else
      connector = " AND ";


    // If both expressions are EXIST ones, and their openers are equal,
    // they can be intelligently ANDed/ORed
    if(m_type == 1 && type == 1 &&
       EboMisc.equals(m_opener, exprEbo.getOpener()))
    {
      m_shortExpr = (new StringBuffer()).append(m_shortExpr).append(
                     connector).append(exprEbo.getShortExpression()).toString();

      // m_expr is rebuilt from the opener so it stays in step with the new short part.
      m_expr = (new StringBuffer()).append(m_opener).append( m_shortExpr ).
               append( ")" ).toString( );
    } // AND an EXIST expression to another EXIST one with the same opener
    else
    {
      // Otherwise, just AND the two expressions in the common way
      m_type = 0;
      // No parentheses are added, so mixing AND and OR over several joins follows SQL precedence
      // unless the caller has called parenthesize first.
      m_expr = (new StringBuffer()).append(getExpression()).append(
                connector).append(exprEbo.getExpression()).toString();

      // Clearing these turns the result into a common expression, so getExpression returns m_expr
      // from here on.
      m_shortExpr = null;
      m_opener = null;
    } // Just AND the two "common" expressions

    // Merge the input parameters
    mergeInParams(exprEbo);
  } // joinExpressions(com.syrorio.fw.api.EbiQueryExpression)


  private String getTypeDescr( )
  {
    String descr = "Unknown";

    if( m_type == 0 )
    {
      descr = "Common";
    } // if m_type == COMMON
    else
    {
      if( m_type == 1 )
        descr = "EXISTS condition";
    } // if m_type == EXISTS

    return descr;
  }


  private void mergeInParams( EbiQueryExpression expr )
  {
    Object [] inParams = expr.getInParameters();
    if(inParams!=null && inParams.length >0)
    {
      for(int i=0; i<inParams.length; i++)
        setInParameter((Object [])inParams[i]);
    }
  }


  /**
   * The manager field is transient and the EXISTS constructor does not set it, so it is fetched
   * lazily when it is null.
   */
  protected EboRsrcBundleMgr getResourceManager( )
  {
    if( m_rsrcMgr == null )
    {
      m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
    } // if m_rsrcMgr == null

    return m_rsrcMgr;
  }


  /**
   * Constructor.
   *
   * @param expression   - normal expression
   */
  public EboQueryExpression( String expression )
  {
    m_type = 0;
    m_expr = expression;

    m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
    m_bdlid = EboPersistExceptionRsrc.BUNDLE_ID;
    m_inParameters = new ArrayList();
  } // EboQueryExpression(String)


  /**
   * Constructor.
   *
   * @param expression   - the second part of the EXISTS expression
   * @param opener       - the first part of the EXISTS expression
   */
  public EboQueryExpression( String expression, String opener )
  {
    // The EXISTS constructor does not set m_bdlid, so a null join on such an object raises the
    // error with a null bundle id.
    m_type = 1;
    // Example: opener "EXISTS( SELECT 1 FROM t WHERE " and expression "a = 1" give "EXISTS( SELECT
    // 1 FROM t WHERE a = 1)".
    m_expr = (new StringBuffer()).append(opener).append( expression ).
              append( ")" ).toString( );
    m_opener = opener;
    m_shortExpr = expression;
    m_inParameters = new ArrayList();
  } // EboQueryExpression(String, String)
}
