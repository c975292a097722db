/*
 * Presents selected DOM elements as entries of a Swing combo box model, each wrapped so that it
 * compares by a key attribute and displays a string. The display string comes from an attribute of
 * the element itself, or from a matching element found under a separate lookup element, taken
 * either from one of its attributes or from a property in one of its property sets. Adding or
 * removing an element changes both the DOM context element and the model.
 */
package com.syrorio.wf.util;

import com.syrorio.fw.util.EboXmlHelper;

import javax.swing.DefaultComboBoxModel;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ElementListModel extends DefaultComboBoxModel
{

    Element contextElement;
    String elementName;
    String displayAttribute;
    Element lookupElement;
    String lookupAttribute;
    String attributeName;
    String propertySetId;
    String propertyName;
    Object selectedObject = null;

  
    private void refresh()
    {
       
        // Builds the path ".//" plus elementName, for example ".//task" when elementName is
        // "task", and adds one wrapper per selected node.
        NodeList nl = EboXmlHelper.getSelectedNodes(contextElement,
                new StringBuffer().append(".").append
                ("//").append(elementName).toString());

        for (int i = 0; i < nl.getLength(); i++)
        {
            super.addElement(
                    new ElementWrapper((Element)nl.item(i)));
        }

    }

    /**
     * The wrapper reads the key and display values when it is built, so those attributes must
     * already be set on e before this call.
     */
    public void addElement(Element e)
    {
        contextElement.appendChild(e);
        super.addElement(new ElementWrapper(e));

    }

    public void removeElement(Element e)
    {
        contextElement.removeChild(e);
        // A fresh wrapper finds the entry because wrappers are equal when their keys match
        // ignoring case; the entry removed is the first such match.
        super.removeElement(new ElementWrapper(e));

    }
    /**
     * Builds a wrapper holding only a key, for comparing against entries; its element and display
     * string stay null.
     */
    public ElementWrapper createKeyWrapper(String key)
    {
        if (key == null)
            return null;
        return new ElementWrapper(key);
    }

    public ElementListModel(Element context, String elementName,
                                String attributeName,
                                String displayAttribute)
    {
        this.contextElement = context;
        this.elementName = elementName;
        this.attributeName = attributeName;
        this.displayAttribute = displayAttribute;
        refresh();
    }

    /**
     * Sets no display attribute, so each wrapper takes its display string from a property in a
     * property set of the looked-up element.
     */
    public ElementListModel(Element context, String elementName,
                                String attributeName,
                                Element lookupElement, String lookupAttr,
                                String propertySetId,
                                String property)
    {
        this.contextElement = context;
        this.elementName = elementName;
        this.attributeName = attributeName;
        this.lookupElement = lookupElement;
        this.lookupAttribute = lookupAttr;
        this.propertySetId = propertySetId;
        this.propertyName = property;

	refresh();

    }

    public ElementListModel(Element context, String elementName,
                            String attributeName,
                            Element lookupElement, String lookupAttr,
                            String displayAttribute)
    {
        this.contextElement = context;
        this.elementName = elementName;
        this.attributeName = attributeName;
        this.lookupElement = lookupElement;
        this.lookupAttribute = lookupAttr;
        this.displayAttribute = displayAttribute;
	refresh();
    }

    /**
     * Wraps one element with its key and display string, both read once when built; later
     * attribute changes are not seen until a new wrapper is made.
     */
    public class ElementWrapper
    {
        public Element element;
        private String keyValue;
        private String stringValue;

        private void refresh()
        {
            keyValue = element.getAttribute(attributeName);
            // With no lookup element, the display string is this element's own displayAttribute
            // value.
            if (lookupElement == null)
            {
                stringValue =
                    element.getAttribute(displayAttribute);
            }
            else
            {
                if (displayAttribute != null)
                {
                    String selector =
                        new StringBuffer().append("//*[@").
                        append(lookupAttribute).append("='").
                        append(keyValue).append("']").toString();
                    stringValue = EboXmlHelper.getSelectedNode(
                        lookupElement,
                        selector).getAttribute(displayAttribute);
                }
                else
                {
                    String selector =
                        new StringBuffer().append("//*[@").
                        append(lookupAttribute).append("='").
                        append(keyValue).append("']").toString();
                    String propertySet =
                        new StringBuffer().append(selector).append
                        ("/propertyset[@id='").append
                        (propertySetId).append("']").toString();
                    String properties =
                        new StringBuffer().append(propertySet).append
                        ("/properties").toString();
                    stringValue = (String) Utils.getPropertyValue(
                            EboXmlHelper.getSelectedNode(
                                    lookupElement, properties), propertyName);
                }
            }
        }

        public String getKey()
        {
            return keyValue;
        }

        /**
         * Equality compares only keys, ignoring case, so "A1" equals "a1"; a key-only wrapper
         * equals any entry with that key.
         */
        public boolean equals(Object o)
        {
            if (o instanceof ElementWrapper)
                return keyValue.equalsIgnoreCase(
                                      ((ElementWrapper)o).keyValue);
            else
                return false;
        }

        public int hashCode()
        {
            return keyValue.hashCode();
        }

        public String toString()
        {
            return stringValue;
        }


        public ElementWrapper(String k)
        {
            this.keyValue = k;
        }

        public ElementWrapper(Element e)
        {
            element = e;
            refresh();
        }
    }

}
