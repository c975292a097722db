/*
 * Describes the target of a link: the activity it points to, its addressees, the XML element and
 * expressions that define it, and whether it is the default destination.
 */
package com.syrorio.wf.api;

import com.syrorio.wf.exception.EboLinkException;

import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public interface EbiDestination {
	public void setActivityId(String activityId) throws EboLinkException;

	public String getActivityId();

	public String getActivityName();

	public void removeAddressee(String addressee) throws EboLinkException;

	/**
	 * Takes the workitem, so the addressees can be resolved against that workitem's data.
	 */
	public Map getAddressee(EbiWorkitem workitem);

	public void setAddressee(String addressee, String type, boolean isRole)
			throws EboLinkException;

	public Boolean hasAddressee();

	public Element getDestinationElement();

	public Element getDefinition();

	public NodeList getExpressions();

	public boolean isDefault();
}
