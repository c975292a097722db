package com.syrorio.wf.re.definition;

import com.syrorio.wf.resources.EboResourceUtil;
import com.syrorio.wf.ui.api.EbiDestinationDefinition;
import com.syrorio.wf.ui.definition.EboLinkDefinition;

import java.util.ArrayList;
import java.util.Map;

import org.w3c.dom.Element;

public class EboXORConditionLinkDefinition extends EboLinkDefinition {
	private final static boolean TRACE = false;
	private final static String ME = "EboXORConditionLinkDefinition";
	private static final String UI_CLASS = "com.syrorio.wf.re.ui.EboXORConditionLinkUI";
	private final static String LINK_CLASS = "com.syrorio.wf.re.link.EboXORConditionLink";
	/**
	 * Stored as text because DOM attributes hold only strings.
	 */
	private static final String TRUE = "true";
	private static final String FALSE = "false";

	/**
	 * The tag for XOR conditional link destinations
	 */
	final static String ELEMENT_TAG = "condition";
	/**
	 * ATT_MACRO is the label of the attribute that contains the identifier for
	 * the link macro under which this condition occurs
	 */
	public final static String ATT_MACRO = "macroid";
	/**
	 * Marks the default branch; setMacroId keeps it in step with the macro id.
	 */
	final static String ATT_DEFAULT = "default";

	/**
	 * initializeElement creates the basic links component properties required
	 * to implement an XOR condition link.
	 */
	protected void initializeElement(Element e) {
		super.initializeElement(e);
		e.setAttribute("rtclass", EboXORConditionLinkDefinition.LINK_CLASS);
		e.setAttribute("type", "ConditionLink");
	}

	/**
	 * getUIClassName will return the name of the class used for the visual UI
	 * of the ConditionLink.
	 * 
	 * @return the class name as a String value
	 * 
	 */
	public String getUIClassName() {
		return EboXORConditionLinkDefinition.UI_CLASS;
	}

	/**
	 * Expressions are not used so false will always be returned.
	 * 
	 * @return boolean return value that declares expression are not used.
	 */
	public boolean usesExpressions() {
		return false;
	}

	/**
	 * validateDestinations method checks that a condition macro id has been
	 * set on the link.
	 * 
	 * @return Arraylist that contains the list of validation messages
	 * @param model
	 *            the map type Map that describes the model
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ArrayList validateDestinations(Map model) {
		ArrayList errors = new ArrayList(10);
		// steps stays empty here, so adding it to errors contributes nothing.
		ArrayList steps = new ArrayList(10);

		errors.addAll(steps);
		String name;
		if (getName().length() > 0) {
			name = getName();
		} else {
			name = EboResourceUtil.getString("G_002");
		}
		// ok lets test the ids to make sure they are valid
		String msg = EboResourceUtil.getString("XOR_001", name);
		// A missing macroid attribute produces XOR_002, as does an empty one unless setMacroId
		// marked the link as the default branch, so a link must carry a non-empty macro id or
		// be the default branch to validate.
		if (component.hasAttribute("macroid")) {
			if (getMacroId().length() <= 0 && !isDefault()) {
				errors.add(EboResourceUtil.getString("XOR_002", msg));
			}
		} else {
			errors.add(EboResourceUtil.getString("XOR_002", msg));
		}
		return errors;
	}

	/**
	 * Not used for XOR condition links.
	 * 
	 * 
	 */
	@Override
	protected EbiDestinationDefinition createNewDestination() {
		// XOR condition links keep their condition in the macroid attribute instead of destination
		// children, so no destination is created.
		return null;
	}

	/*
	 * Only valid for Conditional Links. An empty macro id marks the link as the default.
	 */
	public void setMacroId(String macroId) {
		// The attribute is always written, even when empty, so hasAttribute in validation is true
		// after any call. For example, setMacroId("") gives macroid="" and default="true".
		component.setAttribute("macroid", macroId);
		if (macroId.length() == 0)
			component.setAttribute(ATT_DEFAULT, TRUE);
		else
			component.setAttribute(ATT_DEFAULT, FALSE);
	}

	public String getMacroId() {
		return component.getAttribute("macroid");
	}
}
