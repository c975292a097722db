/*
 * Supplies the choices "1" to "n" for a precedence property. n is parsed from the string stored
 * under currentLink in the whiteboard of a newly created context.
 */
package com.syrorio.wf.ui.xeditor;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiWhiteboard;
import com.syrorio.wf.factory.EboFactory;

import java.beans.PropertyEditorSupport;

public class EboPrecedenceEditor extends PropertyEditorSupport {
    private static final String WB_LINK = "currentLink";

    public String[] getTags() {
       String[] precedences = null;
       try {
            EbiWhiteboard whiteboard = ((EbiContext)EboFactory.createEbiContext()).getEbiWhiteboard();
            if (whiteboard.hasValue(WB_LINK)) {
                String count = (String)whiteboard.getValue(WB_LINK);
                // For example, a stored "3" gives the tags {"1","2","3"} and "0" gives an empty
                // array. A non-numeric or negative value throws, the exception is caught, and
                // precedences stays null.
                int linkCount = (new Integer(count)).intValue();
                precedences = new String[linkCount];
                for(int i=0; i<linkCount; i++) {
                    precedences[i] = "" + (i+1);
                }
                return precedences;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // This line is reached only when the entry is absent or a step threw, so the result here
        // is null.
        return precedences;
    }
}
