/*
 * Converts between a DOM Element and the XML subtree at the reader's position. Writing hands the
 * element to DOMSerializer. Reading builds a fresh Document scrap by scrap, descending on each
 * start tag and climbing on each end tag until the depth returns to zero. A chain of
 * ElementContext objects, one per open element, records the prefixes already declared, so that
 * addPrefix adds an xmlns declaration only where no enclosing element in the new tree carries it.
 */
package com.syrorio.jbroker.web.soap.mapping;

import com.syrorio.jbroker.web.ServiceException;
import com.syrorio.jbroker.web.encoding.Attribute;
import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;
import com.syrorio.jbroker.web.soap.Constants;
import com.syrorio.jbroker.web.spi.XMLReader;
import com.syrorio.jbroker.web.spi.XMLScrap;

import java.io.IOException;
import java.util.HashMap;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Type mapping class for the org.w3c.dom.Element class.
 *
 */
public class ElementMapping extends TypeMappingBase implements Constants
{
    public ElementMapping()
    {
       super(elementClass == null? elementClass=loadClass("org.w3c.dom.Element") : elementClass,
              "http://schemas.vendor.example/ns",
              "element",
              getLocation("Element"));
    }

    /**
     * The same one-entry array, with the literal XML encoding style, is returned whatever the
     * object.
     */
    public Attribute [] getAttributes(Object object)
    {
        return _attributes;
    }

    public void serialize(OutputStream stream, Object object) throws IOException
    {
        Element e = (Element) object;

        com.syrorio.jbroker.util.xml.DOMSerializer.serialize(e, getWriter(stream));
    }

    public Object deserialize(InputStream in, Class clz) throws IOException
    {
        XMLReader reader = getXMLReader(in);
        // Namespace declarations must arrive as ordinary attributes so they can be copied onto the
        // DOM, and mixed content keeps the text between child elements; the reporting flag is
        // saved here and restored after the loop.
        boolean nsRep = reader.isNamespaceAttributesReporting();
        reader.setNamespaceAttributesReporting(true);
        in.setMixedContent(true);

        Document doc = null;
        // Build the Element to return by adding each XMLScrap in turn
        // to the Element until we reach the end of the Element
        Node node = null;
        int depth = 0;
        try
        {
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            // node is the current parent; it starts at the Document so the first element read
            // becomes the document element.
            node = doc;
        }
        catch (ParserConfigurationException p)
        {
            throw new ServiceException("unable to create new XML document "+ p);
        }

        ElementContext ctx = null;
        do
        {
            XMLScrap scrap = reader.next();
            Element e;

            switch (scrap.type())
            {
               case XMLScrap.ELEMENT_START:
                   ++depth;
                   ctx = new ElementContext(ctx);
                   String URI = scrap.getURI();
                   String prefix = getPrefix(scrap.getQName());

                   // An unqualified element becomes a DOM node with no namespace; otherwise the
                   // qualified name keeps its prefix.
                   e = (URI == null)? doc.createElement(scrap.getLocalName()) : doc.createElementNS(URI, scrap.getQName());

                   // Declares the element's own prefix on it unless an enclosing element already
                   // did.
                   addPrefix(prefix, URI, ctx, e);

                   int num = scrap.getLength();
                   for (int j=0; j<num; j++)
                   {
                      String value = scrap.getValue(j);
                      String qName = scrap.getQName(j);
                      e.setAttribute(qName, value);

                      URI = scrap.getURI(j);
                      addPrefix(getPrefix(qName), URI, ctx, e);
                      // For an xmlns:p attribute the call above ignores the xmlns prefix, so p
                      // itself is recorded here against the declared URI, which keeps descendants
                      // from declaring it again.
                      if (qName.startsWith("xmlns:"))
                          addPrefix(reader.getQName(qName).getLocalPart(), value, ctx, e);

                      // Values shaped like qualified names, such as xsi:type="xsd:int", get their
                      // prefix declared too, so the value still resolves in the detached tree; a
                      // value without a colon gives a null prefix, which addPrefix ignores.
                      prefix = getPrefix(value);
                      QName q = reader.getQName(value);
                      if (q.getNamespaceURI() != null && q.getNamespaceURI().length() != 0)
                          addPrefix(prefix, q.getNamespaceURI(), ctx, e);
                   }

                   node.appendChild(e);
                   node = e;
                   break;

               case XMLScrap.ELEMENT_END:
                   // Depth is zero here only when an end tag arrives before any start tag; the
                   // loop then stops with nothing built.
                   if (depth == 0)
                       break; // we're finished

                   --depth;
                   // The parent node and the context are popped together; after the outermost end
                   // tag node is the Document again, and depth zero ends the loop.
                   node = node.getParentNode();
                   ctx = ctx.getPrevious();
                   break;

               case XMLScrap.CONTENT:
                   node.appendChild(doc.createTextNode(scrap.getContent()));
                   break;
            }
        }
        while (depth != 0);

        reader.setNamespaceAttributesReporting(nsRep);
        in.setMixedContent(false);

        return doc.getDocumentElement();
    }

    /**
     * Add a prefix to the specified Element
     */
    private static void addPrefix(String prefix, String URI, ElementContext ctx, Element e)
    {
        // A prefix is declared only once along the context chain; for example, a child of an
        // element that declared xsd adds nothing for xsd.
        if (prefix != null && !prefix.equals("xmlns"))
            if (ctx.getNamespaceURI(prefix) == null)
            {
                ctx.createPrefix(prefix, URI);
                e.setAttribute("xmlns:"+prefix, URI);
            }
    }

    /**
     * Returns the text before the first colon, e.g. "xsi" for "xsi:type", or null when there is no
     * colon or no name.
     */
    private static String getPrefix(String qName)
    {
        if (qName == null)
            return null;

        int index = qName.indexOf(':');
        if (index != -1)
            return qName.substring(0, index);

        return null;
    }

    /**
     * Provides a mechanism to generate unique prefixes for element nodes
     */
    static private final class ElementContext
    {
        private final ElementContext _prev;

        ElementContext(ElementContext prev)
        {
           _prev = prev;
           // A child starts from a copy of its parent's counter and current namespace, but its own
           // prefix maps are created only when it declares something.
           if (_prev != null)
           {
              _nsGen = _prev._nsGen;
              _currentURI = _prev._currentURI;
              _currentPrefix = _prev._currentPrefix;
           }
        }

        ElementContext(ElementContext prev, HashMap URI2prefix, HashMap prefix2URI)
        {
           this(prev);
           _uri2Prefix = URI2prefix;
           _prefix2URI = prefix2URI;
        }

        public ElementContext getPrevious()
        {
            return _prev;
        }

        public String getNamespace()
        {
            return _currentURI;
        }

        public String getPrefix()
        {
            return _currentPrefix;
        }

        public String getPrefix(String URI)
        {
            String nsPrefix = null;

            if (_uri2Prefix != null)
                nsPrefix = (String) _uri2Prefix.get(URI);
            return (nsPrefix == null && _prev != null) ? _prev.getPrefix(URI) : nsPrefix;
        }

        public String getNamespaceURI(String prefix)
        {
            String nsURI = null;

            if (_prefix2URI != null)
                nsURI = (String) _prefix2URI.get(prefix);
            // Example: with xsd declared only on the outer element, an inner context finds no
            // entry of its own and returns the outer one's URI; null means no context in the chain
            // declared the prefix.
            return (nsURI == null && _prev != null) ? _prev.getNamespaceURI(prefix) : nsURI;
        }

        public String createPrefix(String URI)
        {
            // The counter is incremented first, so a context starting at zero hands out ns1.
            String prefix = "ns" + (++_nsGen);
            createPrefix(prefix, URI);
            return prefix;
        }

        public void createPrefix(String prefix, String URI)
        {
            if (_uri2Prefix == null)
               _uri2Prefix = new HashMap();
            _uri2Prefix.put(URI, prefix);
            if (_prefix2URI == null)
               _prefix2URI = new HashMap();
            _prefix2URI.put(prefix, URI);
        }

        public void setNamespace(String URI, String prefix)
        {
            _currentURI = URI;
            _currentPrefix = prefix;
        }

        private int _nsGen;
        private String _currentURI;
        private String _currentPrefix;
        private HashMap _uri2Prefix;
        private HashMap _prefix2URI;
    }

    private static final Attribute _attributes[] = {
        new Attribute(new QName("http://schemas.xmlsoap.org/soap/envelope/", "encodingStyle"),
                      "http://xml.apache.org/xml-soap/literalxml")
    };
    static Class elementClass = null;
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
