package com.syrorio.jbroker.util;

/**
 * The text is looked up through Messages once, when the class is first initialized.
 */
public class Copyright {

    /**
     * Copyright
     * 
     */

    public static final String _copyright = new Messages(Copyright.class).get("sssw.copyright");
}
