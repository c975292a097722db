package com.novell.xforms.xhtml.controllers;

import com.novell.xforms.controls.Case;
import com.novell.xforms.controls.Switch;
import com.novell.xforms.controls.UIComponent;
import com.novell.xforms.ui.SwitchListener;
import com.novell.xforms.xhtml.util.UserAgent;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class SwitchController extends ContainerController implements SwitchListener {
	public SwitchController(final Controller parent, final UIComponent uic, final String cType) {
		super(parent, uic, cType);
		final String componentUrl = getMasterController().getJavaScriptUrl();
		if (getMasterController().getUserAgent().getAgent() == UserAgent.USERAGENT_MSIE)
			getMasterController().addJavascriptSnip(new StringBuffer().append("xformsfw[").append(getMasterController().getFormId()).append("].registerBinding('switch', '").append(componentUrl).append("htc/switch.htc');").toString());
		if (getMasterController().getUserAgent().getAgent() == UserAgent.USERAGENT_MOZILLA)
			getMasterController().addJavascriptSnip(new StringBuffer().append("xformsfw[").append(getMasterController().getFormId()).append("].registerBinding('switch', '").append(componentUrl).append("xbl/switch.xml#switch');").toString());
	}

	/* (non-Javadoc)
	 * @see com.novell.xforms.xhtml.controllers.ContainerController#addChildrenPackages(org.w3c.dom.Document, org.w3c.dom.Element, boolean)
	 */
	void addChildrenPackages(final Document doc, final Element pack, final boolean renderAll) {
		// Cases are packaged only on a full render. Incremental updates carry the switch package
		// alone, with the selected case id.
		if (renderAll)
			super.addChildrenPackages(doc, pack, renderAll);
	}

	/* (non-Javadoc)
	 * @see com.novell.xforms.xhtml.controllers.ContainerController#createUIPackage(org.w3c.dom.Document, boolean)
	 */
	public Element createUIPackage(final Document doc, final boolean renderAll) {
		final Element pack = super.createUIPackage(doc, renderAll);
		// Add selected case
		final Element data = doc.createElement("data");
		// At least one child must resolve here, either the selected case or a child whose
		// component has an id. Otherwise getId is called on null.
		final Text selected = doc.createTextNode(getSelectedCase().getId());
		data.appendChild(selected);
		pack.appendChild(data);
		return pack;
	}
	// falls back to the first child with an id if no case is selected
	Controller getSelectedCase() {
		// A null result leads to the fallback search over the children below.
		Controller c = getChild(getSwitch().getSelected());
		if (c == null) {
			final List children = getChildren();
			for (int i = 0; c == null && i < children.size(); i++) {
				final Controller tc = ((Controller) children.get(i));
				final UIComponent uic = tc.getUic();
				if (uic != null && uic.getID() != null)
					c = (Controller) children.get(i);
			} }
		return c;
	}
	/* (non-Javadoc)
	 * @see com.novell.xforms.xhtml.controllers.ContainerController#addListeners()
	 */
	public void addListeners() {
		super.addListeners();
		// The switch listener is added after super and removed after super in removeListeners.
		getSwitch().addSwitchListener(this);
	}
	/* (non-Javadoc)
	 * @see com.novell.xforms.xhtml.controllers.ContainerController#removeListeners()
	 */
	public void removeListeners() {
		super.removeListeners();
		getSwitch().removeSwitchListener(this);
	}

	public Switch getSwitch() {
		return (Switch) getUic();
	}
	
	/* (non-Javadoc)
	 * @see com.novell.xforms.ui.SwitchListener#deselect(java.lang.String)
	 */
	public void deselect(final String id) {
		// The cast assumes the id names a Case child of this switch.
		final Case c = (Case) getSwitch().getChildByID(id);
		// if id is not null we shall mark Case of id as not selected
		final Controller ctrl = getChild(c);
			// A case is hidden whether or not the switch is visible.
			ctrl.setVisible(false);
	    // marks case as changed for browser
            registerAUIEvent(null, false);
	}
	
	/* (non-Javadoc)
	 * @see com.novell.xforms.ui.SwitchListener#select(java.lang.String)
	 */
	public void select(final String id) {
		final Case c = (Case) getSwitch().getChildByID(id);
		// if id is not null we shall mark Case of id as selected
		final Controller ctrl = getChild(c);
		// A case is shown only while the switch itself is visible, so a hidden switch does not
		// reveal it.
		if (isVisible())
			ctrl.setVisible(true);
		// marks case as changed for browser
		registerAUIEvent(null, false);
	}
}
