/*
 * Marks the JNDI user assistant type; its only addition is a constant equal to the interface's own
 * fully qualified name.
 */
package com.syrorio.fw.usermgr.persist.jndi.api;

import com.syrorio.fw.usermgr.api.EbiUserAssistant;

public interface EbiJndiUserAssistant extends EbiUserAssistant {
    /**
     * Constant <code>JNDI_USER_ASSISTANT="com.syrorio.fw.usermgr.persist.jndi.api.EbiJndiUserAssistant"</code>
     */
    public static final String JNDI_USER_ASSISTANT = "com.syrorio.fw.usermgr.persist.jndi.api.EbiJndiUserAssistant";
}
