package com.novell.xforms.controls;

import com.novell.xforms.common.DomUtil;
import com.novell.xforms.ui.ChoiceListener;
import com.novell.xforms.ui.UI;
import com.novell.xforms.xpath.XPathHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * select: its value is the space separated values of the chosen items. The choices are its items
 * and the items its itemsets make from instance nodes (also inside choices), taken anew when asked.
 */
public class Select extends LabeledControl {

	private static final String XFORMS_NS = "http://www.w3.org/2002/xforms";
	private final List choiceListeners = new ArrayList();

	public Select(UI ui, Element element, UIComponent parent) {
		super(ui, element, parent);
	}

	public int getComponentType() {
		return 16;
	}

	public SelectItems getSelectItems() {
		List items = new ArrayList();
		collectItems(element, items);
		return new SelectItems(items);
	}

	private void collectItems(Element e, List items) {
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() != Node.ELEMENT_NODE || !XFORMS_NS.equals(n.getNamespaceURI())) {
				continue;
			}
			String name = n.getLocalName();
			if (name.equals("item")) {
				items.add(new Item(part((Element) n, "label", null), part((Element) n, "value", null)));
			} else if (name.equals("choices")) {
				collectItems((Element) n, items);
			} else if (name.equals("itemset")) {
				Node context = getContextNode();
				NodeList nodes = context == null ? new XPathHelper.NodeArray(new ArrayList())
						: XPathHelper.evalNodeList(n, context, ((Element) n).getAttribute("nodeset"));
				for (int i = 0; i < nodes.getLength(); i++) {
					items.add(new Item(part((Element) n, "label", nodes.item(i)), part((Element) n, "value", nodes.item(i))));
				}
			}
		}
	}

	/** The text of the label or value child, or the value of its ref on the itemset's node. */
	private String part(Element item, String name, Node context) {
		Element e = DomUtil.getChildElement(item, XFORMS_NS, name);
		if (e == null) {
			return "";
		}
		if (e.hasAttribute("ref") && context != null) {
			String v = XPathHelper.evalString(e, context, e.getAttribute("ref"));
			return v == null ? "" : v;
		}
		return DomUtil.getText(e).trim();
	}

	/** The positions of the chosen items, ascending. */
	public int[] getSelectedIndices() {
		String value = getValue();
		List chosen = Arrays.asList(value == null ? new String[0] : value.trim().split("\\s+"));
		SelectItems items = getSelectItems();
		List res = new ArrayList();
		for (int i = 0; i < items.getSize(); i++) {
			if (chosen.contains(items.getItemAt(i).getValue())) {
				res.add(Integer.valueOf(i));
			}
		}
		int[] indices = new int[res.size()];
		for (int i = 0; i < indices.length; i++) {
			indices[i] = ((Integer) res.get(i)).intValue();
		}
		return indices;
	}

	/** Chooses the items at these positions. */
	public void setSelectedIndices(int[] indices) {
		SelectItems items = getSelectItems();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < indices.length; i++) {
			if (indices[i] >= 0 && indices[i] < items.getSize()) {
				sb.append(sb.length() > 0 ? " " : "").append(items.getItemAt(indices[i]).getValue());
			}
		}
		setValue(sb.toString());
	}

	public void addChoiceListener(ChoiceListener listener) {
		choiceListeners.add(listener);
	}

	public void removeChoiceListener(ChoiceListener listener) {
		choiceListeners.remove(listener);
	}

	/** Also tells the choice listeners when the choices changed. */
	public void checkState(String row) {
		StringBuffer sig = new StringBuffer();
		SelectItems items = getSelectItems();
		for (int i = 0; i < items.getSize(); i++) {
			sig.append(items.getItemAt(i).getLabel()).append('\u0000').append(items.getItemAt(i).getValue()).append('\u0001');
		}
		Object old = states.get(row + "#choices");
		states.put(row + "#choices", sig.toString());
		super.checkState(row);
		if (old != null && !old.equals(sig.toString())) {
			List l = new ArrayList(choiceListeners);
			for (int i = 0; i < l.size(); i++) {
				((ChoiceListener) l.get(i)).choiceChange(items, 0);
			}
		}
	}
}
