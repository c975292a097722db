/*
 * Implements the stack interface over a java.util.Stack and can save its contents as a DOM
 * Document of item elements, then rebuild them from a NodeList of those elements. Each item
 * element carries value and position attributes, and both must be integers.
 */
package com.syrorio.wf.util;

import com.syrorio.fw.util.EboXmlHelper;

import java.io.Serializable;
import java.util.Stack;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A LIFO-endian (Stack) list an ebi
 * implementation
 *
 */
public class EboStack implements EbiStack,Serializable {

       //implementation
        private  Stack myStack = new Stack();

        /**
         * Inserts each item at its stated position, so positions must arrive in a sequence where
         * each is at most the current size, as export writes them: 0, 1, 2 in document order.
         */
        private  void initialize(NodeList nl) {
            Element tmp = null;
            Integer itemValue = null;
            Integer itemPosition = null;
            for (int i = 0; i < nl.getLength(); i++) {
                tmp = (Element)nl.item(i);
                // A missing or non-numeric attribute throws NumberFormatException.
                itemValue  = new Integer(tmp.getAttribute("value"));
                itemPosition = new Integer(tmp.getAttribute("position"));
                myStack.add(itemPosition.intValue(), itemValue);
            }

        }

        public  boolean empty()
        {
            return myStack.empty();
        }
    
        public  int search(Object o)
        {
            return myStack.search(o);
        }
    
        public  Object peek()
        {
            return myStack.peek();
        }
    
        public  Object pop()
        {
            return myStack.pop();
    
        }
    
        public  Object push(Object o)
        {
            return myStack.push(o);
        }

        public  Document export()
        {

            Document doc = EboXmlHelper.getNewDocument();
            Element root = doc.createElement("stack");
            doc.appendChild(root);
            Element e = null;
            Object o = null;
            // Index 0 is the bottom of the stack, the first item pushed; every entry must be an
            // Integer or the cast fails.
            for (int i=0;i < myStack.size(); i++)
            {
                e = doc.createElement("item");
                o = myStack.get(i);
                e.setAttribute("value", ((Integer)o).toString());
                e.setAttribute("position",Integer.toString(i));
                root.appendChild(e);
            }
            return doc;
        }


        public EboStack() {
        }
        public EboStack(NodeList nl) {
           initialize(nl);
        }


}
