/*
 * Turns an XHTML host document containing XForms elements into a new HTML DOM, replacing each
 * XForms control with HTML widgets whose inline handlers call the client functions roundtrip and
 * savePosition. render builds the output document and starts traverseElement. traverseElement
 * copies ordinary markup, puts a form under body, expands repeats once per row and hands the id,
 * style and handler attributes to setAttributes. setAttributes records a two-way mapping between
 * generated ids and component names. getControlFromId reads that mapping to turn a rendered id
 * back into its component and to move the enclosing repeat cursors to the right rows. The maps
 * survive across renders until reset is called.
 */
package com.novell.xforms.xhtml.util;

import com.novell.xforms.common.UserDataHelper;
import com.novell.xforms.controls.Button;
import com.novell.xforms.controls.Case;
import com.novell.xforms.controls.Control;
import com.novell.xforms.controls.Input;
import com.novell.xforms.controls.Item;
import com.novell.xforms.controls.Output;
import com.novell.xforms.controls.Repeat;
import com.novell.xforms.controls.Select;
import com.novell.xforms.controls.SelectItems;
import com.novell.xforms.controls.SelectOne;
import com.novell.xforms.controls.Switch;
import com.novell.xforms.controls.UIComponent;
import com.novell.xforms.css.CSSProperty;
import com.novell.xforms.ui.Renderer;
import com.novell.xforms.ui.RendererException;
import com.novell.xforms.ui.UI;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.w3c.dom.css.CSSPrimitiveValue;
import org.w3c.dom.css.CSSValue;
import org.w3c.dom.css.CSSValueList;

public class JSRenderer implements Renderer {
    public static final String JS_INIT1 = "init1";
    public static final String JS_INIT2 = "init2";
    
    /**
     * Separates repeat row segments from the base id, as in "R2-R0-17"; getControlFromId splits on
     * its last occurrence.
     */
    public static final char IDROWSEPERATOR = '-';
    
    /**
     * Maps a generated id, without row prefix, to a component name; setAttributes fills it and
     * getControlFromId reads it.
     */
    private HashMap id2name = new HashMap();
    /**
     * Maps a component name to the first id it was given, so later repeat rows reuse that id under
     * a different prefix.
     */
    private HashMap name2id = new HashMap();
    /**
     * Holds the inline style string of the most recent setAttributes call; it is replaced for
     * every element, so getCSS returns only the last one.
     */
    private StringBuffer styles = new StringBuffer();
    /**
     * Set by render and used for every component lookup, so getControlFromId and traverseElement
     * need render to have run first.
     */
    private UI ui = null;
    private Document htmlDocument = null;
    /**
     * Static, so the counter keeps growing across all renderer instances and reset does not clear
     * it. traverseElement bumps it for every child node, text nodes included, so ids are unique
     * but not consecutive.
     */
    private static long id = 0;
    
    //The form included?
    private boolean formIncluded = false;
    
    
    
    private String baseUri; 
    private int userAgent;
    /**
     * Maps CSS property names to replacements for MSIE; the constructor loads it once.
     */
    private HashMap cssConverts;
    
    //this id the html:id
    private String formId;
    
    
    /**
     * Loads the CSS mapping table first. userAgent is compared against the UserAgent codes, and
     * formid becomes the id of the generated form and the first argument of every handler call.
     */
    public JSRenderer(String uri, int userAgent, String formid) { 
        buildCssConverts();
        this.userAgent = userAgent;
        this.baseUri = uri;
        formId = formid;
    } 
    
    public String getCSS() {
        return (styles.toString());
    }
    
    //This id the html:id
    public String getFormId() {
        return formId;
    }
    
    /**
     * Clears the per-form state; the static id counter and the UI reference stay as they are.
     */
    public void reset() {
        formIncluded = false;
        id2name.clear();
        name2id.clear();
        styles = new StringBuffer();
    }
    
    /**
     * Returns the map field itself, so changes made by callers affect later lookups.
     */
    public Map getId2Control() {
        return id2name;
    }
    
    public Map getControl2id() {
        return name2id;
    }
    
    /**
     * Resolves a rendered id back to its component. The base id after the last '-' ("17" in
     * "R2-R0-17") is looked up in id2name. Each leading "R<row>-" segment is then paired with the
     * next enclosing repeat, innermost first. For the example, the inner repeat gets row 2 and its
     * parent repeat gets row 0. Any failure returns null, such as an unknown id, a non-numeric row
     * or no prior render.
     */
    public UIComponent getControlFromId(String cId) {
        String cName = "";
        
        try {
            if (cId.lastIndexOf(IDROWSEPERATOR) > -1)
                cName = cId.substring(cId.lastIndexOf(IDROWSEPERATOR) + 1);
            else 
               cName = cId;   
    
            UIComponent res = ui.getComponentByName((String) id2name.get(cName));
            //Now we have to seek to the correct repeat index
            
            //Set the cursor first
            UIComponent c = res;
            //Parent repeats
            
            ArrayList rows = new ArrayList();
            ArrayList repeats = new ArrayList();
            
            String orgId = cId;
            
            // Each pass strips one "R<row>-" segment from the front. The leftmost segment belongs
            // to the innermost repeat, because traverseElement puts each new row segment in front
            // of the existing prefix.
            while (orgId.startsWith("R")) {
                c = c.getParentRepeat();
                
                
                int row = Integer.parseInt(orgId.substring(1, orgId.indexOf(IDROWSEPERATOR))); 
                rows.add(new Integer(row));
                repeats.add(c);
                orgId = orgId.substring(orgId.indexOf(IDROWSEPERATOR) + 1);
            }
            
            // Cursors are set from the end of the lists, outermost repeat first, so each inner
            // repeat is positioned within the outer row already chosen.
            for (int i = rows.size() - 1; i >= 0; i--) {
                ((Repeat)repeats.get(i)).setCursor(((Integer)rows.get(i)).intValue());
                
            }
            
            return res; 
        }
        catch (Exception e) {
        }    
        
        return null;
    }
    
    /**
     * Puts level in front of the stored id; a name that was never rendered yields level followed
     * by "null".
     */
    public String getIdFromControl(UIComponent uic, String level) {
        return new StringBuffer().append(level).append(name2id.get(uic.getName())).toString();
    }
    
    /**
     * Writes the id, style, tooltip, event handlers, value and name, and disabled attributes onto
     * he for component uic. n is the XForms source node that carries the event list. n is null for
     * labels and containers, which therefore get no focus, blur or change handlers.
     */
    private void setAttributes(Node n, Element he, String id, String prefix, UIComponent uic, boolean convertCss) {
        
        boolean hasBlur = false;
        boolean hasFocus = false;
       
        // The first id seen for a name is kept. Every repeat row reuses it, and only the prefix
        // makes the final id unique: prefix "R1-" and stored id "17" give "R1-17".
        if (name2id.containsKey(uic.getName())) {
            id = (String)name2id.get(uic.getName());
        } 
        else {       
            name2id.put(uic.getName(), id);
            id2name.put(id, uic.getName());
        } 
        id = new StringBuffer().append(prefix).append(id).toString();

        //Clear the styles (needed because of repeat)
        styles = new StringBuffer();
        
        //Get the styles here 
        Iterator j = uic.getCSSStyle().keySet().iterator();            
              
        // Builds "key:value;" pairs; for a value list only the first item is used.
        while (j.hasNext()) {   
          String key = (String) j.next();
          
          CSSValue cssValue = ((CSSProperty)uic.getCSSStyle().get(key)).value;
          String value = cssValue.getCssText();
          if (cssValue.getCssValueType() == CSSValue.CSS_VALUE_LIST) {
              cssValue = ((CSSValueList)cssValue).item(0);
              value = cssValue.getCssText();
          }
          
          //Hack
          //TODO implement this nice
          if (value.startsWith("rgb")) {
              // rgb values are rebuilt from their three components: red 255, green 0 and blue 0
              // give "rgb(255,0,0)".
              CSSPrimitiveValue red = ((CSSPrimitiveValue)cssValue).getRGBColorValue().getRed();
              CSSPrimitiveValue green = ((CSSPrimitiveValue)cssValue).getRGBColorValue().getGreen();
              CSSPrimitiveValue blue = ((CSSPrimitiveValue)cssValue).getRGBColorValue().getBlue();
              value = new StringBuffer().append("rgb(").append(red.getCssText()).append(",").append(green.getCssText()).append(",").append(blue.getCssText()).append(")").toString();
          }
          if (value.startsWith("attr")) {
            // Drops the leading "attr(" and the closing parenthesis, so "attr(foo)" becomes "foo".
            value = value.substring(5, value.length() - 1);
          }
          // Property names are remapped only for MSIE and only when the caller asked for
          // conversion; names without a mapping pass through unchanged.
          if ((this.userAgent == UserAgent.USERAGENT_MSIE) && convertCss) {
            key = convertCSS(key);
          }
          styles.append(new StringBuffer().append(key).append(":").append(value).append(";").toString());
        }
        
        // The style attribute is set even when no properties exist, leaving it empty.
        he.setAttribute("style", styles.toString());
        
        //roundtripp call
        String roundtripOnChange = new StringBuffer().append("roundtrip").append("(").append("'").append(formId).append("'").
            append(", ").append("'").append(id).append("'").append(", ").append("'").append("xforms-value-changed").append("'").append(")").toString();
        // Each handler string has the form roundtrip('formId', 'id', 'event') and uses the
        // prefixed id. Form "f1" and id "R0-17" give roundtrip('f1', 'R0-17', 'xforms-activate').
        String roundtripOnClick = new StringBuffer().append("roundtrip").append("(").append("'").append(formId).append("'").
            append(", ").append("'").append(id).append("'").append(", ").append("'").append("xforms-activate").append("'").append(")").toString();
         
        String roundtripOnBlur = new StringBuffer().append("roundtrip").append("(").append("'").append(formId).append("'").
            append(", ").append("'").append(id).append("'").append(", ").append("'").append("DOMFocusOut").append("'").append(")").toString();
        String roundtripOnFocus = new StringBuffer().append("roundtrip").append("(").append("'").append(formId).append("'").
            append(", ").append("'").append(id).append("'").append(", ").append("'").append("DOMFocusIn").append("'").append(")").toString();
         
        String rerenderOnGoto = new StringBuffer().append("rerender").append("(").append("'").append(formId).append("'").
            append(", ").append("'").append(id).append("'").append(", ").append("'").append("xforms-activate").append("'").append(")").toString();
        
        // savePosition takes the same three arguments, with the event name xforms-focus.
        String callOnFocus = new StringBuffer().append("savePosition").append("(").append("'").append(formId).append("'").
        	append(", ").append("'").append(id).append("'").append(", ").append("'").append("xforms-focus").append("'").append(")").toString();

        if (null != n) {
	        // The source node carries its event names as user data under XHTML-EVENTLIST. A
	        // DOMFocusIn entry installs a roundtrip onfocus handler and a DOMFocusOut entry a
	        // roundtrip onblur handler.
	        List list = (List)UserDataHelper.getObject(n, "XHTML-EVENTLIST");
	                
	        if (list != null) {
	            for (int k = 0; k < list.size(); k++) {
	              if (list.get(k).equals("DOMFocusIn")) {
	                he.setAttribute("onfocus", roundtripOnFocus);
	                hasFocus = true;
	              }
	              if (list.get(k).equals("DOMFocusOut")) {
	                he.setAttribute("onblur", roundtripOnBlur);
	                hasBlur = true;
	              }
	            }
	        }
	        
	        // Bound controls report changes and focus. A DOMFocusOut handler suppresses onchange,
	        // and a DOMFocusIn handler keeps the savePosition onfocus from replacing it.
	        if ((uic instanceof Control) && (uic.isBound())) {
	          if (!hasBlur) he.setAttribute("onchange", roundtripOnChange);
	          if (!hasFocus) he.setAttribute("onfocus", callOnFocus);
	        }
        }
        
        he.setAttribute("id", id);                
        if ((uic.getHint() != null) && (uic.getHint().getValue() != null))
            he.setAttribute("title", uic.getHint().getValue());
        
        // Inputs get their current value and use the id as the field name. The textarea case also
        // passes an Input, so it gets a value attribute as well as its text content.
        if (uic instanceof Input) {
            he.setAttribute("value", ((Input)uic).getValue());
            he.setAttribute("name", id);
        }
        // Buttons send xforms-activate on click and use the id as the field name.
        if (uic instanceof Button) {
            he.setAttribute("name", id);
            he.setAttribute("onclick", roundtripOnClick);
        }
        
        // Only bound components are disabled, and only when read-only or not relevant.
        if (uic.isBound() && (uic.getReadOnly() || !uic.getRelevant())) {
           he.setAttribute("disabled", "true");
        }
    }
    
    /**
     * Recursively copies the children of source element e into target te. prefix holds the repeat
     * row segments to put before every generated id. XForms elements are looked up in the UI and
     * replaced by HTML markup. An XForms element with no component, or with an unhandled type
     * code, produces nothing, and its children are not visited.
     */
    public void traverseElement(Element e, Element te, String prefix, boolean convertCss) {
        NodeList nl = e.getChildNodes();
        
        for (int i = 0; i < nl.getLength(); i++) {
            Node tn = null;
            
            //TODO: Performance?
            id++;
            UIComponent uic = null;
            Node n = nl.item(i);
            
            //If we have an element in the namespace of XFORMS
            //we have to process this separatly
            if ("http://www.w3.org/2002/xforms".equals(n.getNamespaceURI())) {
                uic = ui.getComponentByDeclaration((Element)n);
                if (uic != null) {
                    // The component type code selects the markup; the case comments name the
                    // kinds.
                    switch (uic.getComponentType()) {
                        //Repeat
                        case 1: {
                            Repeat rep = (Repeat)uic;
                            
                            // Each row renders the repeat's children again, with "R<j>-" put
                            // before the current prefix, so nested segments read innermost first.
                            // Row 2 inside outer row 0 gives "R2-R0-". setIndex runs before that
                            // row's children are rendered.
                            for (int j = 0; j < rep.getRepetitions(); j++) {
                                rep.setIndex(j);
                                traverseElement((Element)n, te, new StringBuffer().append("R").append(j).append(IDROWSEPERATOR).append(prefix).toString(), convertCss);
                            }
                            break;
                        }
                    
                        // Renders the component as a div carrying its attributes and recurses into
                        // its children inside that div.
                        case 2: {
                            Element he = te.getOwnerDocument().createElement("div");
                            setAttributes(null, he, new StringBuffer().append(id).append("").toString(), prefix, uic, convertCss);                                    
                            te.appendChild(he);
                            //Repeat inner stuff
                            traverseElement((Element)n, he , prefix, convertCss);
                            break;
                        }
                        
                        // Same div-and-recurse rendering as the previous case.
                        case 3: {
                            Element he = te.getOwnerDocument().createElement("div");
                            setAttributes(null, he, new StringBuffer().append(id).append("").toString(), prefix, uic, convertCss);                                    
                            te.appendChild(he);
                            //Repeat inner stuff
                            traverseElement((Element)n, he , prefix, convertCss);
                            break;
                        }
                        
                        //Case: only the selected case of the switch is rendered
                        case 4: {
                            Case c = (Case)uic;
                            // Only the case that the parent switch reports as selected is emitted;
                            // other cases and their contents are left out.
                            if (((Switch)c.getParent()).getSelected() == c) {
                                Element he = te.getOwnerDocument().createElement("div");
                                setAttributes(null, he, new StringBuffer().append(id).append("").toString(), prefix, uic, convertCss);                                    
                                te.appendChild(he);
                                //Repeat inner stuff
                                traverseElement((Element)n, he, prefix, convertCss);
                            }
                            break;
                        }
                    
                        //Buttons
                        case 10: 
                        case 11: {
                            Button button = (Button)uic;
                            // Rendered as input type=button with the button label as its value;
                            // onclick comes from setAttributes.
                            Element htmlButton = te.getOwnerDocument().createElement("input");
                            htmlButton.setAttribute("type", "button");
                            
                            htmlButton.setAttribute("value", button.getLabel().getValue());
                            
                            setAttributes(null, htmlButton, new StringBuffer().append(id).append("").toString(), prefix, uic, convertCss);
                            te.appendChild(htmlButton);
                            
                            break;
                        }
                    
                        //Input
                        case 12: {
                            //Create a label
                            Text txt = te.getOwnerDocument().createTextNode(((Input)uic).getLabel().getValue());
                            // The label becomes a span with its own id and the label component's
                            // styles; the control then takes the next id.
                            Element label = te.getOwnerDocument().createElement("span");
                            setAttributes(null, label, new StringBuffer().append(id).append("").toString(), prefix, ((Input)uic).getLabel(), convertCss);                                    
                            
                            label.appendChild(txt);
                            //Control
                            id++;
                            Element he = te.getOwnerDocument().createElement("input");
                            // Only the control gets the source node n, so only it receives event
                            // handlers.
                            setAttributes(n, he, new StringBuffer().append(id).append("").toString(), prefix, uic, convertCss);                                    
                            he.setAttribute("type", "text");
                            
                            te.appendChild(label);
                            te.appendChild(he);
                            break;
                        }
                            
                        //Output
                        case 13: {
                            // Any exception while reading or rendering the output value drops the
                            // output without a trace.
                            try {
                                Text txt = te.getOwnerDocument().createTextNode(((Output)uic).getValue());
                                Element he = te.getOwnerDocument().createElement("span");
                                setAttributes(null, he, new StringBuffer().append(id).append("").toString(), prefix, uic, convertCss);                                    
                                he.appendChild(txt);
                                te.appendChild(he);
                            }
                            catch (Exception ex) {}
                            break;
                        }
                        
                        //Single select
                        case 17: {
                                
                                SelectOne select = (SelectOne)uic;
                                Text labelText = te.getOwnerDocument().createTextNode(((SelectOne)uic).getLabel().getValue());
                                Element label = te.getOwnerDocument().createElement("span");
                                setAttributes(null, label, new StringBuffer().append(id).append("").toString(), prefix, ((SelectOne)uic).getLabel(), convertCss);                                    
                                label.appendChild(labelText);
                                id++;
                                
                                Element s = te.getOwnerDocument().createElement("select");
                                setAttributes(n, s, new StringBuffer().append(id).append("").toString(), prefix, uic, convertCss);
                                
                                SelectItems choices = select.getSelectItems();                            
                            
                                // Marks the option whose position equals the selected index; an
                                // index outside 0..size-1 marks none.
                                int selected = select.getSelectedIndex();
                                
                                //Allow choices
                                for (int j = 0; j < choices.getSize(); j++) {
                                    Element c = te.getOwnerDocument().createElement("option");
                                    Item item = choices.getItemAt(j);
                                    if (selected == j)
                                        c.setAttribute("selected", "true");
                                    c.setAttribute("value", item.getValue());
                                    Text txt = te.getOwnerDocument().createTextNode(item.getLabel());
                                    c.appendChild(txt);
                                    s.appendChild(c);                                                
                                }
                                
                                te.appendChild(label);
                                te.appendChild(s);
                                break;
                            }
                            
                        //Multiple select
                        case 16: {
                                
                                Select select = (Select)uic;
                                Text labelText = te.getOwnerDocument().createTextNode(((Select)uic).getLabel().getValue());
                                Element label = te.getOwnerDocument().createElement("span");
                                setAttributes(null, label, new StringBuffer().append(id).append("").toString(), prefix, ((Select)uic).getLabel(), convertCss);                                    
                                label.appendChild(labelText);
                                id++;
                                
                                Element s = te.getOwnerDocument().createElement("select");
                                s.setAttribute("multiple", "multiple");
                                setAttributes(n, s, new StringBuffer().append(id).append("").toString(), prefix, uic, convertCss);                                    
                                
                                SelectItems choices = select.getSelectItems();                            
                            
                                // Walks the selected indices alongside the options with a single
                                // pointer, which needs the indices in ascending order. With {1,3}
                                // over four options: j=0 no match, j=1 marks and advances to 3,
                                // j=2 no match, j=3 marks.
                                int[] selected = select.getSelectedIndices();
                                
                                int ii = 0;
                                int nextSelected = -1;
                                
                                if (selected.length > 0) {
                                    nextSelected = selected[ii];
                                }
                                
                                //Allow choices
                                for (int j = 0; j < choices.getSize(); j++) {
                                    Element c = te.getOwnerDocument().createElement("option");
                                    Item item = choices.getItemAt(j);
                                    if (nextSelected == j) 
                                        c.setAttribute("selected", "true");
                                    
                                    if ((ii + 1 < selected.length) && (nextSelected <= j)) {
                                        ii++;
                                        nextSelected = selected[ii];                                                
                                    }
                                    
                                    Text txt = te.getOwnerDocument().createTextNode(item.getLabel());
                                    c.appendChild(txt);
                                    s.appendChild(c);                                                
                                }
                                
                                te.appendChild(label);
                                te.appendChild(s);
                                break;
                            }
                        
                        //Textarea
                        case 18: {
                                // Same label and control pattern as input, but the value becomes
                                // the textarea's text content.
                                Text txt = te.getOwnerDocument().createTextNode(((Input)uic).getLabel().getValue());
                                Element label = te.getOwnerDocument().createElement("span");
                                setAttributes(null, label, new StringBuffer().append(id).append("").toString(), prefix, ((Input)uic).getLabel(), convertCss);                                    
                                label.appendChild(txt);
                                id++;
                                
                                Element he = te.getOwnerDocument().createElement("textarea");
                                Text val = te.getOwnerDocument().createTextNode(((Input)uic).getValue());
                                
                                setAttributes(n, he, new StringBuffer().append(id).append("").toString(), prefix, uic, convertCss);                                    
                                
                                he.appendChild(val);
                                te.appendChild(label);
                                te.appendChild(he);
                                break;
                            }
                        default: {
                        }
                    }
                    
                } 
                
            }
            //Other element
            else {
                // Other nodes are shallow-cloned, imported into the output document and appended;
                // the recursion below handles element children.
                tn = te.appendChild(getHTMLDocument().importNode(n.cloneNode(false), false));
                // A form with formId is put inside body and becomes the target, so all body
                // content ends up inside the form.
                if ((n.getLocalName() != null) && (n.getLocalName().equals("body"))) {
                    Element form = getHTMLDocument().createElement("form");
                    form.setAttribute("id", formId); 
                    tn = tn.appendChild(form);
                }
                    
                // Only elements are walked; text, comments and similar nodes are copied as they
                // are.
                if ((n.getNodeType() == Node.ELEMENT_NODE)) {
                    traverseElement((Element)n, (Element)tn, prefix, convertCss);    
                }
            }
        }
    }
    
    public Document getHTMLDocument() {
        return htmlDocument;
    }
    
    public void render(UI u, Document doc) throws RendererException {
        render(u, doc, false);
    }

    /**
     * Builds a fresh output document whose root is a shallow copy of doc's root, then fills it
     * from that root's children. convertCss enables the MSIE property-name mapping. A parser
     * configuration failure becomes a RendererException.
     */
    public void render(UI u, Document doc, boolean convertCss) throws RendererException {
        try {
            
            ui = u;
            
            //Create a new DOM Document
            DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            db.getDOMImplementation().createDocumentType("HTML", "-//W3C//DTD HTML 4.0 Strict//EN", null);
            htmlDocument = db.newDocument();
            htmlDocument.appendChild(getHTMLDocument().importNode(doc.getDocumentElement(), false));
            
            //Start walking the tree
            traverseElement(doc.getDocumentElement(), htmlDocument.getDocumentElement(), "", convertCss);
        }
        catch (ParserConfigurationException pe) {
            throw new RendererException();
        }
    }
    
    //For ie
    private String convertCSS(String style) {
        
        // Falls back to the unchanged name when no mapping exists, including when the table failed
        // to load.
        String res = (String)cssConverts.get(style);
        
        if (res == null) res = style;
        
        return res;
        
    }

    //Reads the key=value CSS property mappings from the classpath
    private void buildCssConverts() {
        // Each line is split at its first '=', so "a=b=c" maps "a" to "b=c". A missing resource or
        // a line without '=' throws inside the try, which ends loading and keeps the entries read
        // so far.
        String fileName = "resources/CSSMappings.txt";
        try {
            cssConverts = new HashMap();
            
            
            InputStream is = this.getClass().getClassLoader().getResourceAsStream(fileName); 
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
                
            String nextLine = "";
            
            while ((nextLine = br.readLine()) != null) {
                int i = nextLine.indexOf("=");
	            String key = nextLine.substring(0, i);
	            String val = nextLine.substring(i + 1);
                cssConverts.put(key, val);
            }
            
        
            br.close();
        }
        catch (Exception e) {
            //TODO: exception handling
        }
    }
}
