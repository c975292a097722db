package com.novell.xforms.xpath;

import com.novell.xforms.controls.Repeat;
import com.novell.xforms.controls.UIComponent;
import com.novell.xforms.model.Model;
import com.novell.xforms.processor.XFormsProcessor;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.xml.transform.TransformerException;

import org.apache.xml.utils.PrefixResolver;
import org.apache.xml.utils.PrefixResolverDefault;
import org.apache.xpath.Expression;
import org.apache.xpath.XPath;
import org.apache.xpath.XPathContext;
import org.apache.xpath.compiler.FunctionTable;
import org.apache.xpath.functions.Function;
import org.apache.xpath.objects.XBoolean;
import org.apache.xpath.objects.XNodeSet;
import org.apache.xpath.objects.XNumber;
import org.apache.xpath.objects.XObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Evaluates the XPath expressions of an XForms document with Xalan's XPath engine. Prefixes are
 * resolved in scope of a node of the XForms document (the element carrying the expression), and
 * the XForms core functions instance(), index(), if() and boolean-from-string() are added; they
 * find the processor and model through that node.
 */
public class XPathHelper {

	/**
	 * One table is shared by eval and checkXPath, so an expression that compiles in the check also
	 * finds the XForms functions when it runs.
	 */
	private static final FunctionTable FUNCTIONS = new FunctionTable();

	static {
		FUNCTIONS.installFunction("instance", InstanceFunction.class);
		FUNCTIONS.installFunction("index", IndexFunction.class);
		FUNCTIONS.installFunction("if", IfFunction.class);
		FUNCTIONS.installFunction("boolean-from-string", BooleanFromStringFunction.class);
	}

	/**
	 * Evaluates expr on the context node; nsNode gives the prefixes in scope and the model. With
	 * no context node the expression is evaluated on nsNode.
	 */
	public static XObject eval(Node nsNode, Node contextNode, String expr) throws TransformerException {
		// PrefixResolverDefault needs an element to find the namespaces in scope, so a document is
		// replaced by its root element.
		Node resolverNode = nsNode.getNodeType() == Node.DOCUMENT_NODE
				? ((Document) nsNode).getDocumentElement() : nsNode;
		PrefixResolver resolver = new PrefixResolverDefault(resolverNode);
		XPath xpath = new XPath(expr, null, resolver, XPath.SELECT, null, FUNCTIONS);
		// nsNode becomes the owner object of the context, and the XForms functions read it back
		// through getOwnerObject to find the processor and model.
		return xpath.execute(new XPathContext(nsNode), contextNode == null ? nsNode : contextNode, resolver);
	}

	/** The nodes expr selects, in document order; empty if it selects none or fails. */
	public static NodeList evalNodeList(Node nsNode, Node contextNode, String expr) {
		List res = new ArrayList();
		try {
			XObject o = eval(nsNode, contextNode, expr);
			// A string, number or boolean result gives an empty list, the same as a node-set that
			// selects nothing.
			if (o.getType() == XObject.CLASS_NODESET) {
				NodeList nl = o.nodelist();
				for (int i = 0; i < nl.getLength(); i++) {
					res.add(nl.item(i));
				}
			}
		} catch (TransformerException e) {
			// The error is printed and swallowed, so a caller cannot tell a failed expression from
			// an empty result.
			System.out.println("XPath error in '" + expr + "': " + e.getMessage());
		}
		return new NodeArray(res);
	}

	/** The first node expr selects, or null. */
	public static Node evalNode(Node nsNode, Node contextNode, String expr) {
		NodeList nl = evalNodeList(nsNode, contextNode, expr);
		return nl.getLength() > 0 ? nl.item(0) : null;
	}

	/** The string value of expr, or null if it fails. */
	public static String evalString(Node nsNode, Node contextNode, String expr) {
		try {
			// str() converts any result type; a node-set gives the string value of its first node,
			// and an empty one gives "".
			return eval(nsNode, contextNode, expr).str();
		} catch (TransformerException e) {
			System.out.println("XPath error in '" + expr + "': " + e.getMessage());
			return null;
		}
	}

	/** The boolean value of expr; dflt if it fails. */
	public static boolean evalBoolean(Node nsNode, Node contextNode, String expr, boolean dflt) {
		try {
			return eval(nsNode, contextNode, expr).bool();
		} catch (TransformerException e) {
			System.out.println("XPath error in '" + expr + "': " + e.getMessage());
			return dflt;
		}
	}

	/**
	 * Compiles expr in scope of node.
	 * @return null if it compiles, else the error text
	 */
	public static String checkXPath(Node node, String expr) {
		try {
			// The expression is only compiled here, never run, so the XForms functions are not
			// called.
			new XPath(expr, null, new PrefixResolverDefault(node), XPath.SELECT, null, FUNCTIONS);
			return null;
		} catch (TransformerException e) {
			return e.getMessageAndLocation();
		}
	}

	/** A node list over a java list. */
	public static class NodeArray implements NodeList {
		private final List nodes;

		public NodeArray(List nodes) {
			this.nodes = nodes;
		}

		public Node item(int index) {
			// Out-of-range indexes give null, as NodeList.item does.
			return index >= 0 && index < nodes.size() ? (Node) nodes.get(index) : null;
		}

		public int getLength() {
			return nodes.size();
		}
	}

	/** Base of the XForms functions: keeps the argument expressions. */
	public abstract static class XFormsFunction extends Function {
		/**
		 * Arguments are kept in the order setArg is called; argNum is not used.
		 */
		protected Vector args = new Vector();

		public void setArg(Expression arg, int argNum) {
			args.add(arg);
		}

		/**
		 * The number of arguments is not checked when compiling. A missing one fails only when
		 * arg() asks for it, and extra ones are ignored.
		 */
		public void checkNumberArgs(int argNum) {
		}

		/**
		 * Each argument expression has to be fixed up too, or variable references inside arguments
		 * would not resolve.
		 */
		public void fixupVariables(Vector vars, int globalsSize) {
			for (int i = 0; i < args.size(); i++) {
				((Expression) args.get(i)).fixupVariables(vars, globalsSize);
			}
		}

		XObject arg(XPathContext xctxt, int i) throws TransformerException {
			if (i >= args.size()) {
				// i counts from 0, but the message counts from 1.
				throw new TransformerException("missing argument " + (i + 1));
			}
			return ((Expression) args.get(i)).execute(xctxt);
		}

		/** The element that carries the expression (the owner of the evaluation). */
		Node owner(XPathContext xctxt) {
			// This is the nsNode given to eval.
			return (Node) xctxt.getOwnerObject();
		}
	}

	/** instance('id'): the root element of the named instance; with '' the default instance. */
	public static class InstanceFunction extends XFormsFunction {
		public XObject execute(XPathContext xctxt) throws TransformerException {
			// Leaving out the argument has the same effect as instance('').
			String id = args.size() > 0 ? arg(xctxt, 0).str() : "";
			Node owner = owner(xctxt);
			XFormsProcessor processor = XFormsProcessor.getProcessor(owner);
			Element root = null;
			if (processor != null) {
				Model model = processor.getModelFor(owner);
				// The model of the owner is asked first, then the processor as a whole, under the
				// same id.
				root = model == null ? null : model.getInstanceRoot(id);
				if (root == null) {
					root = processor.getInstanceRoot(id);
				}
			}
			if (root == null) {
				// An unknown id, or no processor, gives an empty node-set rather than an error.
				return new XNodeSet(xctxt.getDTMManager());
			}
			return new XNodeSet(xctxt.getDTMHandleFromNode(root), xctxt.getDTMManager());
		}
	}

	/** index('repeat-id'): the current row (from 1) of a repeat, NaN for an unknown id. */
	public static class IndexFunction extends XFormsFunction {
		public XObject execute(XPathContext xctxt) throws TransformerException {
			String id = arg(xctxt, 0).str();
			XFormsProcessor processor = XFormsProcessor.getProcessor(owner(xctxt));
			UIComponent c = processor == null || processor.getUI() == null ? null
					: processor.getUI().getComponentByID(id);
			if (c instanceof Repeat) {
				// The cursor counts from 0, so a cursor of 0 gives row 1.
				return new XNumber(((Repeat) c).getCursor() + 1);
			}
			// Also NaN when there is no processor or no UI, or when the id names a component that
			// is not a repeat.
			return new XNumber(Double.NaN);
		}
	}

	/** if(condition, then, else). */
	public static class IfFunction extends XFormsFunction {
		public XObject execute(XPathContext xctxt) throws TransformerException {
			// Only the chosen branch is executed, so an error in the other branch never shows.
			return arg(xctxt, 0).bool() ? arg(xctxt, 1) : arg(xctxt, 2);
		}
	}

	/** boolean-from-string(s): true for "true" and "1", any case. */
	public static class BooleanFromStringFunction extends XFormsFunction {
		public XObject execute(XPathContext xctxt) throws TransformerException {
			// The value is trimmed first, so " TRUE " is true; "yes", "0" and "" are false.
			String s = arg(xctxt, 0).str().trim();
			return (s.equalsIgnoreCase("true") || s.equals("1")) ? XBoolean.S_TRUE : XBoolean.S_FALSE;
		}
	}
}
