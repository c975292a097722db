/*
 * Renders select controls. The constructor registers the select binding, plus list and choices for
 * Mozilla. createUIPackage lists the choices when a choicechange update is pending, and the
 * ChoiceListener callbacks queue that update whenever the items change. The selection travels as
 * space-separated, URL-encoded item indices: getUICValue builds that string and
 * xformsvaluechangedListener parses the client's string back into selected indices.
 */
package com.novell.xforms.xhtml.controllers;

import com.novell.xforms.controls.Select;
import com.novell.xforms.controls.SelectItems;
import com.novell.xforms.controls.UIComponent;
import com.novell.xforms.ui.ChoiceListener;
import com.novell.xforms.xhtml.util.Constants;
import com.novell.xforms.xhtml.util.UserAgent;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * Controller responsible for update package for select element. 
 */
public class SelectController extends LabeledController implements ChoiceListener
{

    public SelectController(Controller parent, UIComponent uic, String cType)
    {
        super(parent, uic, cType);
        String componentUrl = getMasterController().getJavaScriptUrl(); 
        if(getMasterController().getUserAgent().getAgent() == UserAgent.USERAGENT_MSIE)
            getMasterController().addJavascriptSnip("xformsfw["+getMasterController().getFormId()+"].registerBinding('select', '" + componentUrl + "htc/select.htc');");
        if(getMasterController().getUserAgent().getAgent() == UserAgent.USERAGENT_MOZILLA) {
            //  gecko binding            
                getMasterController().addJavascriptSnip("xformsfw["+getMasterController().getFormId()+"].registerBinding('select', '" + componentUrl + "xbl/select.xml#select');");
                getMasterController().addJavascriptSnip("xformsfw["+getMasterController().getFormId()+"].registerBinding('list', '" + componentUrl + "xbl/list.xml#list');");
                getMasterController().addJavascriptSnip("xformsfw["+getMasterController().getFormId()+"].registerBinding('choices', '" + componentUrl + "xbl/choices.xml#choices');");
        }
        
    }

    public Element createUIPackage(Document doc, boolean renderAll)
    {
        Element pack = super.createUIPackage(doc, renderAll);

        // Choices are sent only when a choicechange is due; each item becomes a data child whose
        // text is its index and label, e.g. "0 Red", inside one outer data element, and an empty
        // item list adds nothing.
        if (this.mustUpdate("choicechange", renderAll))
        {
            SelectItems selectItems = ((Select)this.getControl()).getSelectItems();

            if (selectItems.getSize() > 0)
            {
                Element dataPlace = doc.createElement("data");

                for (int i = 0; i < selectItems.getSize(); ++i)
                {
                    Element data = doc.createElement("data");
                    Text text = doc.createTextNode(i + " " + selectItems.getItemAt(i).getLabel());
                    data.appendChild(text);
                    dataPlace.appendChild(data);

                }
                pack.appendChild(dataPlace);
            
                return pack;
            }
        }
        return pack;
    }

    public Select getSelect() {
		return (Select)this.getUic();
	}
    
    public void choiceChange(SelectItems source, int index) {
    	// Every change to the item list queues the same choicechange update with false.
    	registerAUIEvent("choicechange", false);
    }
    public void intervalAdded(SelectItems source, int index1, int index2) {
    	registerAUIEvent("choicechange", false);
    }
    public void intervalDeleted(SelectItems source, int index, int index2) {
    	registerAUIEvent("choicechange", false);
    }
    
    public void removeListeners() {
      // Removal mirrors addListeners in reverse: the choice listener goes first here and is added
      // last there.
      getSelect().removeChoiceListener(this);

      super.removeListeners();
    }

    public void addListeners() {
      super.addListeners();
      getSelect().addChoiceListener(this);
    }

    public void xformsvaluechangedListener(Element event) {
      String value = event.getAttribute("value");
      
      // Decoding and then splitting on spaces turns "1%202" into [1, 2]; any non-numeric part
      // makes parseInt throw NumberFormatException.
      value = URLDecoder.decode(value).trim();
      
      String[] values = Constants.split(value, " ");
      
      int[] indices = new int[values.length];
      
      for (int i = 0; i < values.length; ++i) {
        indices[i] = Integer.parseInt(values[i]);
      }
      
      Select select = getSelect();
      
      select.setSelectedIndices(indices);
      
    }
    Object getUICValue() {
      int[] indices = getSelect().getSelectedIndices();
      String value = "";
      for (int i = 0; i < indices.length; ++i) {
        value += indices[i] + " ";
      }
      
      // Indices [1, 2] become "1 2"; spaces are swapped for a placeholder around URL encoding so
      // they stay literal spaces rather than the + that encoding would produce, matching the split
      // in xformsvaluechangedListener.
      value = value.trim();
      
      if(value != null) {
        value = Constants.replaceAll(value, " ", "_XFORMSSPAZA_");
        value = URLEncoder.encode(value);
        value = Constants.replaceAll(value, "_XFORMSSPAZA_", " ");		
      }
      
      return value;		
    }
}
