package com.syrorio.wf.ui;

import com.syrorio.wf.resources.EboResourceUtil;
import com.syrorio.wf.ui.api.EbiDestinationDefinition;
import com.syrorio.wf.ui.api.EbiDestinationUI;
import com.syrorio.wf.ui.api.EbiLinkUI;
import com.syrorio.wf.ui.api.EbiProcessNodeDefinition;
import com.syrorio.wf.ui.api.EbiProcessNodeUI;

import java.util.Map;

/**
 * Base UI for a destination, the edge between two process nodes, paired with a link UI.
 */
public abstract class EboDestinationUI extends EboComponentUI implements EbiDestinationUI {

	private static final String ME = "EboDestinationUI"; //NON-NLS-1

	/**
	 * Sets the endpoints of the design object
	 */
	public void setEndpoints (Object start, Object end) {
		// Prints the current stack to standard error on every call before the edge is set up.
		Thread.dumpStack ();
		// Both endpoints must be EbiProcessNodeUI, or a ClassCastException is thrown.
		m_diagram.initializeEdge (this, (EbiProcessNodeUI)start, (EbiProcessNodeUI)end);		
	}

	/**
	 * Checks whether the destination may be attached to the specified source
	 * 
	 * @param source Object - the source
	 * @return String - an error message, or null if the source is valid
	 */
	public String isCompatibleWith (Object source) {
		// A singleton destination is refused with a resource message; any other destination
		// accepts every source.
		if (isSingleton())
			return EboResourceUtil.getString("DUI_001"); //NON-NLS-1
		else			
			return null;
	}
	
	/**
	 * Determines whether the destination can be reused - default is false
	 */
	protected boolean isSingleton () {
		return false;
	}
	
	/**
	 * Hides the addressee property when the source activity needs no addressee
	 */
	public boolean hideProperty(String property) {
		// Only "addressee" can be hidden; a null property name throws NullPointerException.
		if (property.equals("addressee")) {
			String activityId = ((EbiDestinationDefinition)m_component).getActivityId();
			// Needs the diagram to hold a UI for the source activity id, or the lookup yields
			// nothing to read.
			EbiProcessNodeDefinition sourceN = (EbiProcessNodeDefinition)m_diagram.getComponentUI(activityId).getComponent();
			return (!sourceN.needsAddressee());
		}
		return false;
	}

	/**
	 * @see com.syrorio.wf.ui.api.EbiDestinationUI#setLinkUI(com.syrorio.wf.ui.api.EbiLinkUI)
	 */
	public void setLinkUI(EbiLinkUI linkUI) {
		m_linkUI = linkUI;
	}

	/**
	 * @see com.syrorio.wf.ui.api.EbiDestinationUI#getLinkUI()
	 */
	public EbiLinkUI getLinkUI() {
		return m_linkUI;
	}

	/**
	 * @see com.syrorio.wf.ui.api.EbiDestinationUI#getSecondaryBeanUI()
	 */
	public Object getSecondaryBeanUI() {
		// The paired link UI serves as the secondary bean.
		return getLinkUI();
	}
	
	public abstract String getLinkUIClassName();

	public void setAddressee(Map addressee) {
		EbiDestinationDefinition dest = (EbiDestinationDefinition)getComponent();
		dest.setAddressee(addressee);
		}

	/**
	 * @see EbiDestinationDefinition#getAddressee
	 */
	public Map getAddressee() {
		EbiDestinationDefinition dest = (EbiDestinationDefinition)getComponent();
		return dest.getAddressee();
		}

	protected EbiLinkUI m_linkUI;
}
