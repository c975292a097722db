/*
 * Turns a UI component's CSS style map into inline style text, optionally renaming properties from
 * hyphenated CSS names to camel-case style names. Renaming looks names up in a static table loaded
 * once from a classpath mappings file, shared by all instances, and falls back to a camel-case
 * guess for names it lacks. buildCssConverts must run before any renaming call, since convertCSS
 * reads the table without checking it.
 */
package com.novell.xforms.xhtml.util;

import com.novell.xforms.controls.UIComponent;
import com.novell.xforms.css.CSSProperty;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.css.CSSPrimitiveValue;
import org.w3c.dom.css.CSSValue;
import org.w3c.dom.css.CSSValueList;

public class CssStyler {

    /**
     * Null until buildCssConverts runs; it then stays non-null even if loading failed, so loading
     * is never retried.
     */
    private static HashMap cssConverts = null;
    private final static String MAPPINGS = "resources/CSSMappings.txt";

    
    /**
     * Returns "name:value;" pairs joined into one string, in the map's iteration order.
     */
    public String getStyles(UIComponent uic, boolean convertToIE) {
        StringBuffer styles = new StringBuffer();
        for (Iterator j = uic.getCSSStyle().keySet().iterator(); j.hasNext();) {
            String key = (String)j.next();
            CSSValue cssValue = ((CSSProperty)uic.getCSSStyle().get(key)).value;
            String value = cssValue.getCssText();
            // For a value list only the first item is written.
            if (cssValue.getCssValueType() == CSSValue.CSS_VALUE_LIST) {
                cssValue = ((CSSValueList)cssValue).item(0);
                value = cssValue.getCssText();
            }
            // Colours are rewritten from their red, green and blue parts into "rgb(r,g,b)".
            if (value.startsWith("rgb")) {
                CSSPrimitiveValue red = ((CSSPrimitiveValue)cssValue).getRGBColorValue().getRed();
                CSSPrimitiveValue green = ((CSSPrimitiveValue)cssValue).getRGBColorValue().getGreen();
                CSSPrimitiveValue blue = ((CSSPrimitiveValue)cssValue).getRGBColorValue().getBlue();
                // The red, green and blue parts are written into the rgb text.
                value ="rgb(" + red.getCssText() + "," + green.getCssText() + "," + blue.getCssText() + ")";
            }
            if (value.startsWith("attr")){
                // Strips "attr(" and the closing parenthesis: "attr(foo)" becomes "foo".
                value = value.substring(5, value.length()-1);
            }
            if (convertToIE) {
               key = convertCSS(key);
            }
            styles.append(key + ":" + value + ";");

        }// for            
        return styles.toString();
    }
    //convert CSS names to IE style names
    public String convertCSS(String style) {
        // Throws NullPointerException if buildCssConverts has not run yet.
        String res = null;

        res = (String)cssConverts.get(style);
        if (res == null) {
            res = guessStyle(style);
        }
        return res;
    }

    // turns a hyphenated CSS name into its camel case form
    public static String guessStyle(String style) {
        // "background-color" becomes "backgroundColor"; a name with no hyphen comes back
        // unchanged.
        String[] parts = Constants.split(style, "-");
        String res = parts[0];
        for (int i = 1; i < parts.length; i++) {
            res += parts[i].substring(0, 1).toUpperCase() +
                parts[i].substring(1);
        }
        return res;
    }

    /**
     * Loads "name=value" lines from the classpath mappings file into the shared table the first
     * time it is called. A missing file or a line without "=" throws and is swallowed, leaving the
     * table with the entries read so far.
     */
    public void buildCssConverts(){
    
        if (cssConverts == null) {
            try {
                cssConverts = new HashMap();
                InputStream is = getClass().getClassLoader().
                    getResourceAsStream(MAPPINGS);
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                String nextLine = "";
                while ((nextLine = br.readLine()) != null) {

                    // Splits at the first "=", so the value part may itself contain "=".
                    int i = nextLine.indexOf("=");

                    String key = nextLine.substring(0, i);

                    String val = nextLine.substring(i + 1);

                    cssConverts.put(key, val);
                }
                br.close();
            } catch (Exception e) {
            }
        }
    }
}
