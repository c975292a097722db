/*
 * String property editor that reports a custom editor but builds none: getCustomEditor returns
 * null. It also builds two fixed dom4j documents, each with one root holding two empty children,
 * and creates a new document on every call.
 */
package com.syrorio.wf.ui.xeditor;

import java.awt.Component;
import java.awt.Dialog;
import java.beans.PropertyEditorSupport;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.tree.DefaultDocument;
import org.dom4j.tree.DefaultElement;

public class EboSWATEditor extends PropertyEditorSupport {

    public boolean  supportsCustomEditor()
    {
        return true;
    }


    public Component getCustomEditor()
    {
        return null;
    }


    public void	showCustomEditorDialog(Dialog      parent,
                                       String 	   name){}


    public String  getAsText()
    {
        return (String)getValue();
    }



    public Document sourceDoc(){

          // Each call returns a new document with root sourceroot and the children nodeone and
          // nodetwo, in that order.
          Document document  = new DefaultDocument();
          Element root = new DefaultElement("sourceroot");
          root.addElement("nodeone");
          root.addElement("nodetwo");
          document.setRootElement(root);
          return document;
    }


    public Document endDoc(){

          Document document  = new DefaultDocument();
          // Same shape as sourceDoc, but the root is named endroot.
          Element root = new DefaultElement("endroot");
          root.addElement("nodeone");
          root.addElement("nodetwo");
          document.setRootElement(root);
          return document;
   }


}
