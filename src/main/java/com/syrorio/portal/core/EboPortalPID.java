package com.syrorio.portal.core;

import com.syrorio.fw.util.EboEditBuffer;
import com.syrorio.portal.api.EbiPortalPID;

import java.util.Map;

/**
 * 
 * @see EbiPortalPID
 */
public class EboPortalPID implements EbiPortalPID {
    Object[] m_pidElements;

    Map m_componentTagMap;

    /**
     * @return The PID representation of the page
     */
    public Object[] getElements() {
        return m_pidElements;
    }

    /**
     * @return A map with the contributed component parameters in the PID. The
     *         key is the component tag id and the value is a Map with String
     *         keys and values.
     */
    public Map getComponentParams(String compTagID) {
        return (Map) m_componentTagMap.get(compTagID);
    }

    public String toString() {

        EboEditBuffer buffer = new EboEditBuffer();
        int numElems = m_pidElements.length;

        for (int i = 0; i < numElems; i++) {

            Object obj = m_pidElements[i];

            // Any element that is not a tag must be a String, or the cast throws
            // ClassCastException.
            if (obj instanceof EboPortalComponentTag) {
                EboPortalComponentTag compTag = (EboPortalComponentTag) obj;
                buffer.append(compTag.toString());
            } else {
                String text = (String) obj;
                buffer.append(text);
            }
        }

        return buffer.toString();
    }

    void dump() {

        int numElems = m_pidElements.length;

        for (int i = 0; i < numElems; i++) {

            Object obj = m_pidElements[i];

            if (obj instanceof EboPortalComponentTag) {
                EboPortalComponentTag compTag = (EboPortalComponentTag) obj;
                compTag.dump();
            } else {
                String text = (String) obj;
                System.out.println("--------- TEXT ------------");
                System.out.println(text);
            }
        }

    }

    /**
     * Stores the caller's array and map as given, without copying them.
     */
    EboPortalPID(Object[] compTags, Map componentTagMap) {
        m_pidElements = compTags;
        m_componentTagMap = componentTagMap;
    }

}
