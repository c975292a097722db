package com.syrorio.fw.security.persist.jdbc.impl;

import com.syrorio.fw.security.persist.jdbc.api.EbiElementTypeMetaMeta;

/**
 * Implement the Meta for a Meta for an EbiElementTypeMeta.
 *
 */

public class EboElementTypeMetaMeta extends EboElementMetaMeta implements EbiElementTypeMetaMeta {

    /**
     * Used to identify this Meta present with a McMeta.
     *
     * @return the fully qualified type for "EbiElementTypeMetaMeta".
     */
    public String getMetaType() {
        // The meta type sits under com.syrorio.fw.api while the element type below sits under
        // com.syrorio.fw.security.api; they identify different things.
        return "com.syrorio.fw.api.EbiElementTypeMetaMeta";
    }

    /**
     * The fully qualified type of the Element this Meta describes.
     *
     * @return the fully qualified type for "EbiElementTypeMeta".
     */
    public String getElementType() {
        return "com.syrorio.fw.security.api.EbiElementTypeMeta";
    }

    /**
     * Table, keys and SQL all come from EboElementMetaMeta, so this type shares
     * SECURITYPERMISSIONMETA with the other meta-meta classes.
     */
    public EboElementTypeMetaMeta() { super(); }
    public EboElementTypeMetaMeta(String aHashcode) { super(aHashcode); }

} // eof
