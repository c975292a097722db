package com.syrorio.wf.xf.ui.rpleditors;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains the properties of the Advanced settings.
 */
public class EboAdvancedSettingsProperty implements Cloneable {
    /** One of the caching strategys  */
    public static final int CACHING_STRATEGY_1 = 1;
    /** One of the caching strategys  */
    public static final int CACHING_STRATEGY_2 = 2;
    /** One of the caching strategys  */
    public static final int CACHING_STRATEGY_3 = 3;

    public Object getUserData() {
        return m_userData;
    }

    public int getCachingStrategy() {
        return m_cachingStrategy;
    }

    public void setCachingStrategy(int cachingStrategies) {
        m_cachingStrategy = cachingStrategies;
    }

    /**
     * Get the List of fields to not compare for database concurrency
     * control.  Each stored entry is a String in the format of
     * tablename.fieldname
     * @return the List of fields to not compare for database
     *         concurrency control.
     */
    public List getNonConcurrencyFields() {
        // The live internal list is returned; EboPageConcurrencyControl adds and removes entries
        // through it directly.
        return m_notConcurrencyFields;
    }

    /**
     * Set the List of fields to not compare for database concurrency
     * control.  Each stored entry is a String in the format of
     * tablename.fieldname
     * @param lst the List of fields to not compare for database
     *        concurrency control.
     */
    public void setNonConcurrencyFields(List lst) {
        // A copy is stored, so later changes to lst do not affect this object; a null lst throws
        // NullPointerException.
        m_notConcurrencyFields =
            new ArrayList(lst);
    }

    public boolean getQuoteIdentifiers() {
        return m_quoteIdentifiers;
    }

    public void setQuoteIdentifiers(boolean quote) {
        m_quoteIdentifiers = quote;
    }

    public String getSqlHandlerClass() {
        return m_sqlHandlerClass;
    }

    public void setSqlHandlerClass(String sql) {
        m_sqlHandlerClass = sql;
    }

    /**
     * The shallow clone shares the list, so it is replaced with a copy to keep edits to the clone
     * apart from the original. The other fields are either immutable or primitive, except
     * m_userData, which stays shared.
     */
    public Object clone() {
        try {
            EboAdvancedSettingsProperty p =
                (EboAdvancedSettingsProperty) super.clone();
            p.m_notConcurrencyFields =
                new ArrayList(m_notConcurrencyFields);
            return p;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }
    }

    public EboAdvancedSettingsProperty(Object userData) {
        m_userData = userData;
    }

    private Object m_userData;
    /**
     * The default is CACHING_STRATEGY_1; the setter does not check that a value is one of the
     * three constants.
     */
    private int m_cachingStrategy = CACHING_STRATEGY_1;
    private ArrayList m_notConcurrencyFields =
        new ArrayList();
    private boolean m_quoteIdentifiers;
    private String m_sqlHandlerClass;
}
