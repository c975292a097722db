/*
 * Maps a form's control state between DOM protocol documents and the controls that a JSRenderer
 * holds by id. processInputProtocol reads an incoming document for the matching form id, sets
 * values on input and select controls, then dispatches each listed event or activates submit
 * controls. generateOutputProtocol writes an update document for the ids that a ListenerStatus
 * reports, with each control's properties, value, label and item selection. Select items travel by
 * label in both directions: the output sends item labels with selected flags, and the input maps
 * chosen labels back to item values. Exceptions are swallowed per control or per event so that one
 * bad entry does not stop the rest.
 */
package com.novell.xforms.xhtml.util;

import com.novell.xforms.controls.Control;
import com.novell.xforms.controls.Input;
import com.novell.xforms.controls.Item;
import com.novell.xforms.controls.Label;
import com.novell.xforms.controls.LabeledControl;
import com.novell.xforms.controls.Select;
import com.novell.xforms.controls.SelectItems;
import com.novell.xforms.controls.SelectOne;
import com.novell.xforms.controls.Submit;
import com.novell.xforms.controls.UIComponent;
import com.novell.xforms.processor.XFormsProcessor;
import com.novell.xforms.xhtml.listeners.ListenerStatus;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ControlMapper {
    /**
     * Used only to create the empty output document in generateOutputProtocol.
     */
    private DocumentBuilder documentBuilder;
    private XFormsProcessor xfmp;
    
    public ControlMapper(DocumentBuilder documentBuilder,
                         XFormsProcessor xfmp) {
        this.xfmp = xfmp;
        this.documentBuilder = documentBuilder;
    }
    
    /**
     * Applies a client update document to the controls of jsRenderer. It does nothing unless the
     * root's formid attribute equals the renderer's form id. For each control element it computes
     * a value, sets it, then runs that control's events in document order.
     */
    public void processInputProtocol(Document documentIn,
                                     JSRenderer jsRenderer) {
        Element rootElement = null;
        String id = "";
        String value = null;
        String name = "";
        Element root = documentIn.getDocumentElement();
        String formId = root.getAttribute("formid");
        if (!formId.equals(jsRenderer.getFormId())) {
            return;
        }
        // Finds control elements at any depth, in document order; an id with no matching component
        // is skipped.
        NodeList nl = documentIn.getElementsByTagName("control");
        for (int i = 0; i < nl.getLength(); i++) {
            id = ((Element) nl.item(i)).getAttribute("id");
            // The value is reset for each control, so a control without a value attribute sets
            // no value.
            value = null;
            if (((Element) nl.item(i)).hasAttribute("value")) {
                value = ((Element) nl.item(i)).getAttribute("value");
            }
            UIComponent uicomponent = jsRenderer.getControlFromId(id);
            if (uicomponent != null) {
                if (uicomponent instanceof Select) {
                    Select select = (Select) uicomponent;
                    // Label to value map of the select's items. With duplicate labels the later
                    // item's value wins, and if reading the items throws, the map keeps only the
                    // items read so far.
                    HashMap choices = new HashMap();
                    Item n = null;
                    try {
                        for (int j = 0; j < select.getSelectItems().getSize(); j++) {
                            n = select.getSelectItems().getItemAt(j);
                            choices.put(n.getLabel(), n.getValue());
                        }
                    } catch (Exception e) {
                    }

                    if (uicomponent instanceof SelectOne) {
                        // The client sends the chosen item's label, which is mapped back to its
                        // value. An unknown or missing label gives null, so no value is set.
                        value = (String)choices.get(value);
                    } else {
                        // A multi-select reports its choices as an itemset whose children carry
                        // selected and label attributes; without an itemset the raw value
                        // attribute is used.
                        Element itemsetElement =
                            (Element) ((Element) nl.item(i)).getElementsByTagName("itemset").item(0);
                        if (itemsetElement != null) {
                            NodeList itemNl = itemsetElement.getChildNodes();
                            StringBuffer valueSb = new StringBuffer();
                            String selectedValue = null;
                            for (int ii = 0; ii < itemNl.getLength(); ii++) {
                                if (((Element) itemNl.item(ii)).getAttribute("selected").equals("true")) {

                                    selectedValue =
                                        ((Element) itemNl.item(ii)).getAttribute("label");
                                    selectedValue = (String)choices.get(selectedValue);
                                    valueSb.append(selectedValue);
                                    valueSb.append(" ");
                                }
                            }
                            // Selected labels become a space-separated list of values with a
                            // trailing space: labels "Red" and "Blue" mapping to "r" and "b" give
                            // "r b ".
                            value = valueSb.toString();
                        }
                    }
                }
                
                // The new value is set before the events run, so handlers see the new value.
                if (uicomponent instanceof Input || uicomponent instanceof Select) {
                    Control control = (Control) uicomponent;
                    // A null value leaves the control's current value untouched.
                    if (value != null) {
                        control.setValue(value);
                    }
                }
                
                // Takes the first events element under this control and treats the text of each of
                // its children as an event name.
                Element eventsElement = (Element)((Element)nl.item(i)).getElementsByTagName("events").item(0);
                NodeList eventNl = eventsElement.getChildNodes();
                for (int ii = 0; ii < eventNl.getLength(); ii++) {
                    String eventValue = eventNl.item(ii).getFirstChild().getNodeValue();
                    if (eventValue != null) {
                        try {
                            long time = System.currentTimeMillis();
                            // A submit control is activated once for each listed event, whatever
                            // its name; other components get the named event dispatched. A failing
                            // event is ignored and the next one still runs.
                            if (uicomponent instanceof Submit) {
                                uicomponent.activate();
                            } else {
                                uicomponent.dispatchEvent(eventValue);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a document element carrying the renderer's form id, with one controls child set to
     * action "update", and adds one control entry for each id in status. The ids come from a
     * HashSet, so the order of control entries is not fixed.
     */
    public Document generateOutputProtocol(JSRenderer jsRenderer,
                                           ListenerStatus status) {
        Document documentOut = documentBuilder.newDocument();
        Element docElement = documentOut.createElement("document");

        docElement.setAttribute("formid", jsRenderer.getFormId());
        Element controlsElement = documentOut.createElement("controls");
        controlsElement.setAttribute("action", "update");
        docElement.appendChild(controlsElement);
        documentOut.appendChild(docElement);
        HashSet ids = status.getIds();
        Iterator i = ids.iterator();
        while (i.hasNext()) {
            buildXhtml(documentOut, controlsElement, jsRenderer,
                       (String) i.next(), status);
        }
        return (documentOut);
    }
    
    /**
     * Appends one control element for id to controlsElement. Which parts it fills depends on the
     * sets in status: the label set adds a label update, the readonly and relevant sets add those
     * properties, and the value set adds the value and, for selects, an itemset. Any exception,
     * such as a component that is not a Control, ends work on this id silently.
     */
    private void buildXhtml(Document documentOut, Element controlsElement,
                            JSRenderer jsRenderer, String id,
                            ListenerStatus status) {
        Control control = null;
        try {
            Element controlElement = null;
            Element element = null;
            String value = "";
            String name = "";
            control = (Control)jsRenderer.getControlFromId(id);
            // Only bound controls, or controls that have a binding, are written; others produce no
            // element.
            if (control.isBound() ||
                control.getBinding() != null)  {
                controlElement = documentOut.createElement("control");
                name = control.getName();
                value = control.getValue();
                // The element is attached before its content is filled in, so if a later step
                // throws, a partial element without an id stays in the output.
                controlsElement.appendChild(controlElement);
                if (status.getLabelIds().contains(id) &&
                    control instanceof LabeledControl) {
                    LabeledControl labeledControl =
                        (LabeledControl)control;
                    Label label = labeledControl.getLabel();
                    String labelValue = label.getValue();
                    int intId = 0;
                    String labelId = "";
                    // The label's id is taken to be the control's id minus one. For a repeat row
                    // id such as "R3-12" only the part after the last '-' is decremented, giving
                    // "R3-11"; a plain id "12" gives "11". A non-numeric part throws and ends this
                    // control through the outer catch.
                    if (id.startsWith(Constants.IDROWSEPERATOR)) {
                        int index = id.lastIndexOf('-');
                        labelId = id.substring(index + 1);
                        intId = (new Integer(labelId)).intValue() - 1;
                        String idPrefix = id.substring(0, index + 1);
                        labelId = idPrefix + intId;
                    } else {
                        intId = (new Integer(id)).intValue() - 1;
                        labelId = "" + intId;
                    }
                    
                    element =
                        documentOut.createElement(Constants.UPDATE_LABEL);
                    element.setAttribute(Constants.PROTOCOL_ID, labelId);
                    element.setAttribute("value", labelValue);
                    controlElement.appendChild(element);
                }
                element =
                    documentOut.createElement("properties");

                // readonly and relevant are written only when status lists the id for them; the
                // properties element is appended even when it ends up with neither.
                if (status.getReadonly().contains(id)) {
                    if (control.getReadOnly()) {
                        element.setAttribute("readonly", "true");
                    } else {
                        element.setAttribute("readonly", "false");
                    }
                }

                if (status.getRelevant().contains(id)) {
                    if (control.getRelevant()) {
                        element.setAttribute("relevant", "true");
                    } else {
                        element.setAttribute("relevant", "false");
                    }
                }

                controlElement.appendChild(element);
                if (status.getValue().contains(id) &&
                    control instanceof Select) {
                    int j = 0;
                    int[] selectedItems = null;
                    Select controlSelect = (Select)control;
                    // A select's value attribute is sent as an empty string; its selection is
                    // carried by the selected flags in the itemset instead.
                    value = "";
                    if (!(control instanceof SelectOne)) {
                        selectedItems = controlSelect.getSelectedIndices();
                    }
                    SelectItems controlChoices = controlSelect.getSelectItems();
                    element =
                        documentOut.createElement("itemset");
                    
                    controlElement.appendChild(element);
                    
                    for (int i = 0; i < controlChoices.getSize(); i++) {
                        Element itemElement =
                            documentOut.createElement(Constants.PROTOCOL_ITEM);
                        Item controlItem = controlChoices.getItemAt(i);
                        if (control instanceof SelectOne) {
                            if (((SelectOne)controlSelect).getSelectedIndex() == i) {
                                itemElement.setAttribute("selected", "true");
                            }
                            else {
                                itemElement.setAttribute("selected", "false");
                            }
                        } else {
                            // Walks the selected indices with a single cursor, which requires them
                            // in ascending order. For indices [1, 3] over four items, items 1 and
                            // 3 are marked true and items 0 and 2 false.
                            if (j < selectedItems.length &&
                                selectedItems[j] == i) {
                                itemElement.setAttribute("selected", "true");
                                j++;
                            } else {
                                itemElement.setAttribute("selected", "false");
                            }
                        }
                        itemElement.setAttribute("label", controlItem.getLabel());
                        element.appendChild(itemElement);
                    }
                }
                // The id is set last, after any step that might throw.
                controlElement.setAttribute("id", id);
                if (status.getValue().contains(id)) {
                    controlElement.setAttribute("value", value);
                }
            }
        } catch (Exception e) {
        }
    }
}
