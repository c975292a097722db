package com.syrorio.fw.usermgr.persist.jdbc.api;

import com.syrorio.fw.usermgr.api.EbiUserAssistant;

/**
 * JDBC specific User Assistant
 * 
 */
public interface EbiJdbcUserAssistant extends EbiUserAssistant {

    /**
     * Name of this class
     */
    static final String JDBC_USER_ASSISTANT =
        "com.syrorio.fw.usermgr.persist.jdbc.api.EbiJdbcUserAssistant";

}
