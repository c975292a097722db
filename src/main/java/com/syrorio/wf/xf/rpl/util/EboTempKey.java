/*
 * Wraps an int id as a map key whose equality and hash code depend on that id alone.
 */
package com.syrorio.wf.xf.rpl.util;

public class EboTempKey {
	
    private int m_id;
    
    public boolean equals(Object o) {
        // A null argument fails the instanceof test, so it is never equal.
        if (!(o instanceof EboTempKey)) {
            return false;
        }
        EboTempKey key = (EboTempKey)o;
        return m_id == key.m_id;
    }
    
    public int hashCode() {
        return m_id;
    }

    public EboTempKey(int id) {
        m_id = id;
    }
}
