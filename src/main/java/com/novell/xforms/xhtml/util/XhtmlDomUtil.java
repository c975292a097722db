/*
 * Writes a DOM element tree as markup text to a byte stream and offers small DOM lookups.
 * serialize hands the root element to submitElement, which prints the tag and its attributes, then
 * recurses into children, passing down a flag that turns off escaping for the bodies of script and
 * style elements. Text is trimmed before output, and node types other than elements, text, CDATA
 * and processing instructions are skipped. The remaining methods read a node's trimmed text, step
 * to neighbouring element siblings, or find the first XForms-namespace child with a given local
 * name.
 */
package com.novell.xforms.xhtml.util;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;

public class XhtmlDomUtil {

    public  static void serialize(OutputStream out, Document doc) throws IOException {
        // A null document or one without a root element produces no output at all; otherwise the
        // root is written with escaping turned on.
        if ( doc != null && doc.getDocumentElement() != null ) {
            submitElement(new PrintStream(out), doc.getDocumentElement(), false);
        }
    }

    public  static void serialize(OutputStream out, Element e) throws IOException {
        submitElement(new PrintStream(out), e, false);
    }

    private  static void submitAttribute(PrintStream out, Attr element) throws IOException {
        // The value goes through escaping, so a '"' inside it becomes &quot; and cannot close the
        // double-quoted value early.
        out.print(' ');
        out.print(element.getNodeName());
        out.print("=\"");
        submitEscapedAttrbutes(out, element.getValue(), element.getName());
        out.print('"');
    }

    private static void submitElement(PrintStream out, Element element, boolean isScript) throws IOException
    {
        // Normalizing merges adjacent text nodes, so each run of text is trimmed and written once
        // instead of in pieces.
        element.normalize();

        out.print("<" + element.getNodeName());

        NamedNodeMap attributes = element.getAttributes();
        for (int i=0; i < attributes.getLength(); i++) {
            submitAttribute(out, (Attr) attributes.item(i));
        }

        // An element with no children is written as a self-closing tag. A script element holding
        // one empty text node still counts as having children, so it is written as separate open
        // and close tags with nothing between them.
        if ( element.hasChildNodes() ) {
            out.print(">");

            NodeList children = element.getChildNodes();
            for (int i=0; i < children.getLength(); i++) {
                Node child = children.item(i);

                switch ( child.getNodeType() ) {
                    case Node.ELEMENT_NODE :
                        // Script and style bodies are marked so that their text is written
                        // unescaped. An escaped "&lt;" would break the code inside them.
                        if ( child.getNodeName().compareToIgnoreCase("script") != 0 && child.getNodeName().compareToIgnoreCase("style") != 0 ){
                            submitElement(out, (Element) child, false);
                        }else{
                            submitElement(out, (Element) child, true);
                        }
                        break;
                    // CDATASection extends Text in the DOM, so this cast holds for both node
                    // types. Comments and any other unmatched node types are left out of the
                    // output.
                    case Node.CDATA_SECTION_NODE :
                    case Node.TEXT_NODE :
                        submitContent(out, (Text) child, isScript);
                        break;
                    case Node.PROCESSING_INSTRUCTION_NODE :
                        submitPI(out, (ProcessingInstruction) child);
                        break;
                }
            }
            out.print("</" + element.getNodeName() + ">");
        } else {
            out.print(" />");
        }
    }

    private static void submitPI(PrintStream out, ProcessingInstruction pi)
    {
        out.print("<?" + pi.getNodeName() + " " +  pi.getData() + "?>");
    }

    private static void submitContent(PrintStream out, Text element, boolean isScript) throws IOException
    {
        String text = element.getData();
        // Leading and trailing whitespace is dropped and whitespace-only text is skipped entirely,
        // so indentation between elements vanishes; for example, "  a b \n" is written as "a b".
        if (text == null || (text=text.trim()).length()==0 )
            {
                return;
            }
        if ( element.getNodeType() == Node.CDATA_SECTION_NODE ) {
            out.print("<![CDATA[");
            // CDATA content is printed verbatim, without escaping.
            out.print(text);
            out.print("]]>");
        } else {
            submitEscaped(out, text, isScript);
        }
    }

    private static void submitEscaped(PrintStream out, String text, boolean isScript) {

        // Only script and style bodies arrive with isScript set; nested elements inside them get
        // their own flag from submitElement.
        if ( !isScript ){
            for (int i=0; i < text.length(); i++)
            {
                char c = text.charAt(i);
                switch (c)
                {
                    case '<' : out.print("&lt;"); break;
                    case '>' : out.print("&gt;"); break;
                    case '&' : out.print("&amp;"); break;
                    case '"' : out.print("&quot;"); break;
                    default : out.print(c);
                }
            }
        }else {
            out.print(text);
        }
    }

    private static void submitEscapedAttrbutes(PrintStream out, String text, String name) {

        boolean event = name.startsWith("on");

        for (int i=0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<' : out.print("&lt;"); break;
                case '>' : out.print("&gt;"); break;
                case '&' : out.print("&amp;"); break;
                case '"' : out.print("&quot;"); break;
                case '\'': if( event ) {
                                out.print("'");
                            } else {
                                out.print("'");
                            }
                            break;
                default : out.print(c);
            }
        }
    }

	/* These static variables are only used by getText() and are
	 *  resolved lazily there by calling classForName
	 */ 
	
	static Class elementClass;
	static Class attrClass;
	static Class textClass;

    public static String getText(Node e) {
        String text = null;

        // Each Class object is looked up on the first call and then cached in its static field.
        // For an element, only the first child is read after normalizing, so "<a>x<b/>y</a>"
        // yields "x", and an element whose first child is another element yields null.
        if (( elementClass == null? elementClass=classForName("org.w3c.dom.Element") : 
				  	   elementClass).isAssignableFrom(e.getClass())) {
            e.normalize();
            Node n = e.getFirstChild();
            if (n instanceof Text) {
                text = ((Text)n).getNodeValue();
            }

        } else if ((attrClass == null? attrClass=classForName("org.w3c.dom.Attr") :
			      attrClass).isAssignableFrom(e.getClass())) {
            text = e.getNodeValue();
        } else if ((textClass==null? textClass = classForName("org.w3c.dom.Text"):
			    textClass).isAssignableFrom(e.getClass())) {
            text = e.getNodeValue();
        }

        // Null is returned for any other node type, and also when the element's first child is not
        // text.
        if (text != null)
            text = text.trim();

        return text;
    }
    public static Element getPreviousSiblingElement(Element e){
        Element ret=null;
        Node n = e.getPreviousSibling();
        // Text, comment and other non-element siblings are skipped; null is returned when no
        // element sibling remains.
        while (n!=null && n.getNodeType()!=Node.ELEMENT_NODE){
            n = n.getPreviousSibling();
        }
        if (n!=null){
            ret = (Element) n;
        }
        return ret;
    }
    public static Element getNextSiblingElement(Element e){
        Element ret=null;
        Node n = e.getNextSibling();
        while (n!=null && n.getNodeType()!=Node.ELEMENT_NODE){
            n = n.getNextSibling();
        }
        if (n!=null){
            ret = (Element) n;
        }
        return ret;
    }


    public static Element getChildElement(Element element, String name)
    {
        Node n;
        Element ret = null;

        NodeList nl = element.getChildNodes();
        int nchilds = nl.getLength();
        for (int i=0; i <nchilds; i++) {
            n = nl.item(i);
            // Only direct children are checked. A child with a matching local name but no XForms
            // namespace is ignored, and the first match wins; null is returned when nothing
            // matches.
            if ( n.getNodeType()==Node.ELEMENT_NODE && "http://www.w3.org/2002/xforms".equals(n.getNamespaceURI()) && n.getLocalName().equals(name) ){
                ret = (Element) n;
                break;
            }
        }
        return ret;
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
