package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletInitParam;
import com.novell.afw.portlet.util.EboMapBackedCollection;

import java.util.Map;

/** 
 * The implementation of a parameter declaration for the
 *   initialization of a specific portlet.
 *
 */
public final 
class EboPortletModelInitParam
    extends EboPortletDescriptorMetaElement
    implements EbiPortletInitParam
 {


    /** 
     * Extends EboMapBackedCollection to create a concrete 
     *      PortletModelInitParamCollectionMap type whose entries
     *      are keyed by the init parameter name.
     *
     */

    static
    public class PortletModelInitParamCollectionMap 
        extends EboMapBackedCollection<String,EbiPortletInitParam> 
    {

        /**
         * The backing map holds init parameters keyed by their names.
         */
        public PortletModelInitParamCollectionMap(Map<String,EbiPortletInitParam> backMap) {
            super(backMap);
        }  

        public Entry genEntryForObject(EbiPortletInitParam o) {
            // The key is taken from the name at the time the entry is created.
            return new EboMapBackedCollection.Entry(this, o.getName(), o);
        }
    }


    /**
     * The value of the init parameter.
     * 
     * @return the value for this init parameter
     */
    public String getValue() {
        return m_value;
    }

    /**
     * Sets the value for the init parameter.
     * 
     * @param value the value for this init parameter
     */
    public void setValue(String value) {
        m_value =  value;
    }

    private String m_value;
    
     
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EboPortletModelInitParam)) return false;
        
        final EboPortletModelInitParam portletInitParam = (EboPortletModelInitParam) o;
        
        if (!(getName().equals(portletInitParam.getName()))) return false;
        // Both the name and the value must be non-null for equals and hashCode; a null value
        // throws NullPointerException.
        if (!m_value.equals(portletInitParam.m_value)) return false;

        return true;
    }

    public int hashCode() {
        int result=getName().hashCode(); 
        result = 29*result + m_value.hashCode();
        return result;
    }
}
