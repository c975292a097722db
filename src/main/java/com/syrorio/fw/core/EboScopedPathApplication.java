/*
 * Maps the Application scope onto the context's whiteboard. It supplies the scope ID and the
 * whiteboard get and set operations, and EboScopedPathWhiteboard handles the rest.
 */
package com.syrorio.fw.core;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiScopedPath;

import java.io.Serializable;

/**
 * Scoped path that reads and writes values of the context's whiteboard.
 * 
 * Path syntax is
 * Application/&lt;whiteboardKey&gt;[/&lt;xpathToData&gt;]
 */
public class EboScopedPathApplication
        extends EboScopedPathWhiteboard implements EbiScopedPath, Serializable {

    protected String getID() {
        return "Application";
    }

    protected Object getValuePrim(EbiContext context, Object key) {
        // The key is cast to String, so a key of any other type throws ClassCastException here.
        return context.getEbiWhiteboard().getValue((String) key);
    }

    protected void setValuePrim(EbiContext context, Object key, Object value) {
        context.getEbiWhiteboard().setValue((String) key, value);
    }

    public String getSyntax() {
        return "Application/aKey[/xpath]";
    }

}
