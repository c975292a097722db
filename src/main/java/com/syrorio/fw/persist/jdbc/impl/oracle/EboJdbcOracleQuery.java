package com.syrorio.fw.persist.jdbc.impl.oracle;

import com.syrorio.fw.api.EbiQueryExpression;
import com.syrorio.fw.persist.jdbc.impl.EboJdbcQuery;
import com.syrorio.fw.util.EboSqlHelper;
import com.syrorio.fw.util.EboStringMisc;

import java.util.Iterator;

public class EboJdbcOracleQuery extends EboJdbcQuery
{
  /**
   * Generate the query string.
   *
   * @return the query string
   */
  public String getQueryString( )
  {
    return generateQueryString();
  }


  private String generateQueryString()
  {
    StringBuffer otherTerms = new StringBuffer("");

    EbiQueryExpression where = null;

    int nCnt = 0;
    StringBuffer select = new StringBuffer( "SELECT " );

    if( getDistinct( ) )
    {
      select.append( "DISTINCT " );
    } // if getDistinct( ) == true

    if( !allSelected( ) )
    {
      boolean blFirst = true;

      for( Iterator it = getSelects( ).iterator( ); it.hasNext( ); )
      {
        String columnName = (String)it.next( );

        if( blFirst )
        {
          select.append( columnName );
        }
        else
        {
          select.append( new StringBuffer( ", " ).append( columnName ).toString( ) );
        } // if blFirst ELSE

        blFirst = false;
      } // For it
    }
    else
    {
      select.append( "*" );
    } // if !allSelected( ) ELSE

    StringBuffer tables = new StringBuffer( new StringBuffer(
        "FROM " ).append( m_primaryTable ).toString( ) );

    if( m_primaryAlias != null )
    {
      tables.append( new StringBuffer( " " ).append( m_primaryAlias ).toString( ) );
    } // if m_primaryAlias != null

    Join aJoin = null;
    boolean blFirst = true;

    for(Iterator it = m_joins.iterator( ); it.hasNext( ); )
    {
      aJoin = (Join)it.next( );

      tables.append( "," );

      if( blFirst )
      {
        blFirst = false;
      }
      else
      {
        // The join conditions of all joins are collected in one term list and ANDed together.
        otherTerms.append( " AND " );
      } // if blFirst ELSE

      tables.append( new StringBuffer( " " ).append( aJoin.joinTable ).toString( ) );

      if( aJoin.joinAlias != null )
      {
        tables.append( new StringBuffer( " " ).append( aJoin.joinAlias ).toString( ) );
      } // if aJoin.joinAlias != null

      int i = 0;
      boolean bl1st = true;

      // fromColumns and toColumns are paired by index, so toColumns must be at least as long as
      // fromColumns.
      for( i = 0; i < aJoin.fromColumns.length; i += 1 )
      {
        if( bl1st )
        {
          bl1st = false;
        }
        else
        {
          // Several column pairs of one join are ANDed together.
          otherTerms.append( " AND " );
        } // if bl1st ELSE

        otherTerms.append( aJoin.fromColumns[ i ] );

        // outer join marker on the from side for join types 2 and 3
        if( aJoin.joinType == 2 || aJoin.joinType == 3 )
        {
          otherTerms.append("(+)");
        }

        otherTerms.append( " = " );
        otherTerms.append( aJoin.toColumns[ i ] );

        // outer join marker on the to side for join types 1 and 3
        if( aJoin.joinType == 1 || aJoin.joinType == 3 )
        {
          otherTerms.append("(+)");
        }
      } // for i

      if( aJoin.joinExp != null )
      {
        otherTerms.append( new StringBuffer( " AND " ).
          append( aJoin.joinExp.getExpression( ) ).toString( ) );
      } // if aJoin.joinExp != null
    } // For it

    StringBuffer whereClause = new StringBuffer("");

    // Join conditions open the WHERE clause, and the caller's condition is ANDed after them
    // in parentheses.
    if(!"".equals(otherTerms.toString()))
    {
      whereClause.append(new StringBuffer("WHERE ").append(otherTerms.toString()).toString());
    }

    where = getWhere( );

    if( where != null )
    {
      if( "".equals(whereClause.toString( )) )
      {
        whereClause.append( new StringBuffer( "WHERE " ).
                          append( where.getExpression( ) ).toString( ) );
      }
      else
      {
        whereClause.append( new StringBuffer( " AND (" ).
                          append( where.getExpression( ) ).append( ")" ).toString( ) );
      } // if whereClause is empty ELSE
    } // if where != null

    // The ORDER BY text is produced by the helper; an empty result adds nothing to the query.
    String orderByClause = EboSqlHelper.getOrderByClause(getOrderBys( ));

    StringBuffer query = new StringBuffer( new StringBuffer(
        select.toString( ) ).append( " " ).append( tables.toString( ) ).
        toString( ) );

    if( !"".equals(whereClause.toString( )) )
    {
      query.append( new StringBuffer( " " ).
                    append( whereClause.toString( ) ).toString( ) );
    } // if whereClause is not empty

    if( !EboStringMisc.isEmpty( orderByClause ) )
    {
      query.append( new StringBuffer( " " ).append( orderByClause ).
                    toString( ) );
    } // if !orderByClause.isEmpty( )

    return query.toString( );
  }
}
