/*
 * Renders each list entry, a Map, as text built from its "from_scope" and "to_scope" values,
 * leaving selection and focus painting to the default renderer.
 */
package com.syrorio.wf.xf.ui.xeditor;

import java.awt.Component;
import java.util.Map;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class EboScopedPathListRenderer extends DefaultListCellRenderer {

    public Component getListCellRendererComponent( JList list, Object value, int index, boolean selected, boolean hasFocus ) {
      return super.getListCellRendererComponent( list, toDisplayString( (Map)value ), index, selected, hasFocus );
    }//getListCellRendererComponent


    public static String toDisplayString(Map map) {
      StringBuffer b = new StringBuffer();
      String from_scope = (String) map.get("from_scope");
      // A missing or empty from_scope drops the arrow too: {"a","b"} shows "a-->b", but to_scope
      // "b" alone shows "b".
      if (from_scope != null && from_scope.length() > 0) {
        b.append(from_scope).append("-->");
      }
      String to_scope = (String) map.get("to_scope");
      if (to_scope != null && to_scope.length() > 0) {
        b.append(to_scope);
      }
      return b.toString();
    }

}
