/*
 * Builds LDAP search filter strings from an attribute name, an integer operator code and values,
 * or with the "{?}" placeholder standing in for the attribute and/or the values so they can be
 * filled in later. The public gen methods pass fixed flags to private doGen methods, which build
 * each term, wrap it in parentheses and, if asked, negate it as (!(...)). IN lists are combined
 * under OR, and BETWEEN is combined under AND from two single comparisons. The is*Op checks sort
 * operator codes into groups, and getOpAsString maps them to filter operator text. A directory UTC
 * time string can also be converted to a java.sql.Timestamp.
 */
package com.syrorio.fw.util.jndi;

import com.syrorio.fw.util.EboConvert;

import java.sql.Timestamp;

public class EboLdapSearchHelper
{
    // A list of basic comparison operators
    public final static int LDAP_EQUAL = 0;
    public final static int LDAP_LESS = 1;
    public final static int LDAP_LEQ = 2;
    public final static int LDAP_GREATER = 3;
    public final static int LDAP_GEQ = 4;
    public final static int LDAP_APPROX = 5;
    public final static int LDAP_MATCH = 6;
    public final static int LDAP_STARTS_WITH = 7;
    public final static int LDAP_ENDS_WITH = 8;
    /**
     * IN and BETWEEN are range codes, served by genIn and genBetween rather than by genExpression.
     */
    public final static int LDAP_IN = 10;
    public final static int LDAP_BETWEEN = 11;
    public final static int LDAP_PRESENCE = 15;

    // config info for operators, grouping chars, etc.
    public static String AND = "&";
    public static String OR  = "|";
    public static String NOT = "!";
    public static String ANY = "*";
    public static String SPACE = " ";
    public static String OPEN_PAREN = "(";
    public static String CLOSE_PAREN = ")";
    public static String OPEN_BRACE = "{";
    public static String CLOSE_BRACE = "}";

    /**
     * Evaluates to "{?}" once, when the class is initialised, from the brace fields declared above
     * it.
     */
    public static String ARG_HOLDER = OPEN_BRACE + "?" + CLOSE_BRACE;

    /**
     * Accepts comparison, presence and substring codes; the range codes LDAP_IN and LDAP_BETWEEN
     * give false here.
     */
    public static boolean isValidOp(int op)
    {
        return isCompareOp(op) ||
               isUnaryOp(op) ||
               isSubstringOp(op);
    }

    public static boolean isCompareOp(int op)
    {
        return (op == LDAP_EQUAL ||
                op == LDAP_LESS ||
                op == LDAP_LEQ ||
                op == LDAP_GREATER ||
                op == LDAP_GEQ ||
                op == LDAP_APPROX);
    }

    public static boolean isSubstringOp(int op)
    {
        return (op == LDAP_MATCH ||
                op == LDAP_STARTS_WITH ||
                op == LDAP_ENDS_WITH);
    }

    public static boolean isUnaryOp(int op)
    {
        return (op == LDAP_PRESENCE);
    }

    public static boolean isRangeOp(int op)
    {
        return (op == LDAP_IN ||
                op == LDAP_BETWEEN);
    }

    public static boolean isValidQueryExprObj(Object obj)
    {
        // Tests for the boxed Byte[] array type, so a primitive byte[] does not qualify.
        return (obj instanceof String || obj instanceof Byte[]);
    }

    public static String genExpression(String atr, Object val, int oper, boolean willNegate)
    {
        return doGenExpression(atr,val,oper,willNegate,false,false);
    }

    public static String genExpressionWithArgs(String atr, int oper, boolean willNegate,
                                               boolean atrIsArg)
    {
        return doGenExpression(atr,null,oper,willNegate,atrIsArg,true);
    }

    public static String genIn(String atr, Object[] vals, boolean isNegated)
    {
        return doGenIn(atr, vals, isNegated, false, false);
    }

    public static String genInWithArgs(String atr, Object[] args, boolean isNegated,
                                       boolean atrIsArg)
    {
        return doGenIn(atr, args, isNegated, atrIsArg, true);
    }

    public static String genBetween(String atr, Object lowerVal, Object upperVal, boolean isNegated)
    {
        return doGenBetween(atr,lowerVal,upperVal,isNegated,false,false);
    }

    public static String genBetweenWithArgs(String atr, Object lowerVal, Object upperVal, boolean isNegated,
                                            boolean atrIsArg)
    {
        return doGenBetween(atr,lowerVal,upperVal,isNegated,atrIsArg,true);
    }

    /**
     * Reads fixed positions: characters 0-3 are the year, 4-5 the month, 6-7 the day, 8-9 the hour
     * and 10-11 the minute. Anything after the seconds, such as a zone suffix, is ignored and no
     * zone shift is applied. Input shorter than 12 characters throws
     * StringIndexOutOfBoundsException.
     */
    public static Timestamp convertTimestamp(String utcTS)
    {
        StringBuffer tsBuf = new StringBuffer();

        String tsYyyy = "";
        String tsMm = "";
        String tsDd = "";
        String tsHh24 = "";
        String tsMi = "";
        String tsSs = "";

        tsYyyy = utcTS.substring(0, 4);
        tsMm = utcTS.substring(4, 6);
        tsDd = utcTS.substring(6, 8);
        tsHh24  = utcTS.substring(8, 10);
        tsMi  = utcTS.substring(10, 12);

        // Seconds are read only when at least 14 characters are present, so a 13-character input
        // also gets "00".
        if (utcTS.length() > 13)
            tsSs = utcTS.substring(12, 14);
        else
            tsSs = "00";  // seconds is optional

        tsBuf.append(tsYyyy);
        tsBuf.append("-");
        tsBuf.append(tsMm);
        tsBuf.append("-");
        tsBuf.append(tsDd);
        tsBuf.append(" ");
        tsBuf.append(tsHh24);
        tsBuf.append(":");
        tsBuf.append(tsMi);
        tsBuf.append(":");
        tsBuf.append(tsSs);

		// Need 0 for fractional seconds
		tsBuf.append(".000000000");
        // Timestamp.valueOf needs the yyyy-mm-dd hh:mm:ss.fffffffff layout, so the zero fraction
        // is appended first.
        return Timestamp.valueOf(tsBuf.toString());
    }

    // Returns the LDAP filter operator for the given op, or null if it has none.
    public static String getOpAsString(int oper)
    {
        // Substring and range codes yield null; the substring path in doGenExpression asks for
        // LDAP_EQUAL instead.
        String res = null;

        if (oper == LDAP_EQUAL)
            res = "=";
        else if (oper == LDAP_LESS)
            res = "<";
        else if (oper == LDAP_LEQ)
            res = "<=";
        else if (oper == LDAP_GREATER)
            res = ">";
        else if (oper == LDAP_GEQ)
            res = ">=";
        else if (oper == LDAP_APPROX)
            res = "~=";
        else if (oper == LDAP_PRESENCE)
            res = "=*";
        return res;
    }

    public static String wrapString(String s, String wrapper)
    {
        return (wrapper + s + wrapper);
    }

    public static String parenthesize(String expression)
    {
        StringBuffer expr = new StringBuffer(OPEN_PAREN);
        expr.append(expression);
        expr.append(CLOSE_PAREN);

        return expr.toString();
    }

    public static String negate(String str)
    {
        StringBuffer expr = new StringBuffer(NOT);
        expr.append(OPEN_PAREN).append(str).append(CLOSE_PAREN);
        return expr.toString();
    }

    /**
     * LDAP filters offer only >= and <=, so a strict comparison becomes the negated opposite.
     * genExpression("age", 5, LDAP_GREATER, false) sets willNegate to true and oper to LDAP_LEQ,
     * builds "age<=5", negates it to "!(age<=5)" and returns "(!(age<=5))".
     */
    private static String doGenExpression(String atr, Object val, int oper,
                                          boolean willNegate, boolean atrIsArg,
                                          boolean valIsArg)
    {
        // morph > and < into negated <= and >=
        if (oper == EboLdapSearchHelper.LDAP_GREATER)
        {
            willNegate = !willNegate;
            oper = EboLdapSearchHelper.LDAP_LEQ;
        }
        else if (oper == EboLdapSearchHelper.LDAP_LESS)
        {
            willNegate = !willNegate;
            oper = EboLdapSearchHelper.LDAP_GEQ;
        }

        // if atr is an argument, return a format place-holder
        String expression = null;

        String atrStr = atr;
        if (atrIsArg)
            atrStr = ARG_HOLDER;

        if (EboLdapSearchHelper.isCompareOp(oper))
        {
            String valStr;
            if (valIsArg)
                valStr = ARG_HOLDER;
            else
                valStr = EboConvert.toString(val);

            expression = atrStr + getOpAsString(oper) + valStr;
        }
        else if (EboLdapSearchHelper.isUnaryOp(oper))
        {
            expression = atrStr + getOpAsString(oper);
        }
        else if (EboLdapSearchHelper.isSubstringOp(oper))
        {
            // With valIsArg the cast sees null, which is then replaced by the placeholder, so
            // LDAP_STARTS_WITH yields "{?}*".
            String valStr = (String)val;

            if (valIsArg)
                valStr = ARG_HOLDER;

            // Substring value not to be parenthesized.
            valStr = doWildcard(valStr, oper);

            // Substring terms use a plain "=" followed by the wildcarded value, e.g. "(cn=abc*)"
            // for LDAP_STARTS_WITH with "abc".
            expression = atrStr + getOpAsString(EboLdapSearchHelper.LDAP_EQUAL) + valStr;
        }

        // Negation wraps the bare term first, and the outer parentheses are added afterwards,
        // giving (!(term)).
        if (willNegate)
            expression = negate(expression);
        return parenthesize(expression);
    }

    /**
     * Each value becomes its own (atr=value) term, and the terms are joined under OR. With values
     * {"1","2"} on accountid the result is "(|(accountid=1)(accountid=2))". Values are cast to
     * String, so other element types throw ClassCastException. With valIsArg the array only sets
     * how many "{?}" terms are made, and an empty array yields "(|)".
     */
    private static String doGenIn(String atr, Object[] vals, boolean willNegate,
                                  boolean atrIsArg, boolean valIsArg)
    {
        StringBuffer term_buf = new StringBuffer(128);
        // eg: (|(accountid=1)(accountid=2))

        // if atr is an argument, return a format place-holder
        String atrStr = null;
        if (atrIsArg)
            atrStr = ARG_HOLDER + getOpAsString(EboLdapSearchHelper.LDAP_EQUAL);
        else
            atrStr = atr + getOpAsString(EboLdapSearchHelper.LDAP_EQUAL);

        String valStr = null;
        for(int i=0; i < vals.length; i++)
        {
            if (valIsArg)
                valStr = ARG_HOLDER;
            else
                valStr = (String)vals[i];

            term_buf.append(parenthesize(atrStr + valStr));
        }

        String expression = OR + term_buf.toString();

        if (willNegate)
            expression = negate(expression);
        return parenthesize(expression);
    }

    private static String doGenBetween(String atr, Object lowerVal, Object upperVal,
                                       boolean willNegate, boolean atrIsArg,
                                       boolean valIsArg)
    {
        // This will always be an &(<expr1><expr2>), eg: &(accountid>=1)(accountid<=2)
        String expression = null;
        // Both bounds are inclusive (>= and <=), and their terms are built without negation. Any
        // negation applies only to the whole AND group. genBetween("accountid", "1", "2", false)
        // gives "(&(accountid>=1)(accountid<=2))".
        String lowerExpr = doGenExpression(atr, lowerVal, EboLdapSearchHelper.LDAP_GEQ,
                                           false, atrIsArg, valIsArg);
        String upperExpr = doGenExpression(atr, upperVal, EboLdapSearchHelper.LDAP_LEQ,
                                           false, atrIsArg, valIsArg);

        expression = AND + lowerExpr + upperExpr;
        if (willNegate)
            expression = negate(expression);
        return parenthesize(expression);
    }

    /**
     * LDAP_MATCH and any other code return the value unchanged, so the caller supplies its own
     * wildcards.
     */
    private static String doWildcard(String theVal, int oper)
    {
        if (oper == LDAP_STARTS_WITH)
            return theVal + ANY;
        else if (oper == LDAP_ENDS_WITH)
            return ANY + theVal;
        else
            return theVal;
    }
}
