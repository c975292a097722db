/*
 * Reads, by name, the value of a property shown in the active graph editor's property inspector,
 * for whichever node UI that inspector currently shows.
 */
package com.syrorio.wf.ui;

import com.syrorio.grapheditor.ui.JavaBeanNodeUI;
import com.syrorio.ide.api.AgoApi;
import com.syrorio.ide.tools.graphcore.AgoGraphEditor;
import com.syrorio.ide.tools.graphcore.AgoGraphPanel;
import com.tomsawyer.editor.inspector.TSEInspectorPropertyID;
import com.tomsawyer.util.TSDList;
import com.tomsawyer.util.TSIterator;
import com.tomsawyer.util.TSList;

public class EboPropertyUtil 
{
	public static Object getActivityPropertyValue(String org)
	{
		if (org==null || org.length()==0) return null;
		// The casts assume the active editor is an AgoGraphEditor whose active view component is
		// an AgoGraphPanel, and otherwise throw ClassCastException.
		AgoGraphPanel m_graphPanel = (AgoGraphPanel)((AgoGraphEditor)AgoApi.getFramework().getActiveFrame().getEditPaneManager().getActiveEditor()).getActiveView().getComponent();
		JavaBeanNodeUI ui = m_graphPanel.getPropertyInspector().getCurrentNodeUI();
		if (ui!=null)
		{
			TSList list = new TSDList();
			ui.getInspectorPropertyIDs(list);
			// Find the inspector property with the requested name
			for (TSIterator i = list.iterator(); i.hasNext();)
			{
				TSEInspectorPropertyID id = (TSEInspectorPropertyID)i.next();
				// The first ID whose name equals org wins; null comes back for an empty name, no
				// current node or no match.
				if (id.getName().equals(org))
					return ui.getInspectorProperty(id).getValue();
			}
		}
		return null;
	}
}
