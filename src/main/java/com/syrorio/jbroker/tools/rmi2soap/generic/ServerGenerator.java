/*
 * Turns a parsed WSDL tree into test servlet sources and a web.xml. generate walks every service
 * port, collects each SOAP binding by name along with its port locations, then sets _serverName
 * and calls createServer once per binding. createServer writes a class extending the port type's
 * service skeleton, whose methods return default values from ClientGenerator.value. After all the
 * classes are written, generateWebXML writes web.xml in destDir, merging in entries from an
 * existing file. setASTDoc must be called before generate, since it supplies the document and
 * creates the tables.
 */
package com.syrorio.jbroker.tools.rmi2soap.generic;

import com.syrorio.jbroker.tools.rmi2soap.Util;
import com.syrorio.jbroker.tools.wsdlast.ASTBinding;
import com.syrorio.jbroker.tools.wsdlast.ASTConstants;
import com.syrorio.jbroker.tools.wsdlast.ASTDocument;
import com.syrorio.jbroker.tools.wsdlast.ASTHttpPort;
import com.syrorio.jbroker.tools.wsdlast.ASTMessage;
import com.syrorio.jbroker.tools.wsdlast.ASTOperation;
import com.syrorio.jbroker.tools.wsdlast.ASTPart;
import com.syrorio.jbroker.tools.wsdlast.ASTPort;
import com.syrorio.jbroker.tools.wsdlast.ASTService;
import com.syrorio.jbroker.tools.wsdlast.ASTSoapBinding;
import com.syrorio.jbroker.tools.wsdlast.ASTSoapBodyMessage;
import com.syrorio.jbroker.tools.wsdlast.ASTSoapOperation;
import com.syrorio.jbroker.tools.wsdlast.ASTSoapPort;
import com.syrorio.jbroker.util.Formatter;
import com.syrorio.jbroker.util.ToolsUtil;
import com.syrorio.jbroker.util.XMLUtil;
import com.syrorio.jbroker.web.Binding;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;

import org.apache.xml.serialize.OutputFormat;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ServerGenerator implements com.syrorio.jbroker.tools.rmi2soap.CodeGenerator, Constants
{
	protected ASTDocument _astdoc;
	/**
	 * Fully qualified name of the class now being written; generate sets it before each
	 * createServer call.
	 */
	protected String _serverName;
	/**
	 * All three tables are keyed by binding name: the binding node, the last service seen for it,
	 * and a Vector of Binding objects, one per port that has a location.
	 */
	protected Hashtable _bindings;
	protected Hashtable _services;
	protected Hashtable _ports;
	/**
	 * Rebuilt by every createServer call from the d option and then read by generateMethod, so a
	 * method is only generated after createServer has set it.
	 */
	protected ClassLoader _loader;

	/**
	 * Fresh tables mean that bindings from an earlier document do not carry over.
	 */
	public void setASTDoc(ASTDocument astdoc)
	{
		_astdoc = astdoc;
		_bindings = new Hashtable();
		_services = new Hashtable();
		_ports = new Hashtable();
	}

	/**
	 * Returns false only if writing a class or web.xml throws; with no SOAP bindings nothing is
	 * written and the result is true.
	 */
	public boolean generate(Hashtable opts, Vector files)
	{
		boolean success = true;

		//get list of soap bindings to implement
		ASTService[] services = _astdoc.getServices();
		if (services != null)
		{
			for (int i=0; i<services.length; i++)
			{
				ASTPort[] ports = services[i].getPorts();
				if (ports != null)
				{
					for (int p=0; p<ports.length; p++)
					{
						ASTBinding astbinding = ports[p].getBinding();
						// Only SOAP bindings are collected; a binding used by several ports is
						// stored once, but _services keeps the service of the last such port.
						if (astbinding != null && astbinding instanceof ASTSoapBinding)
						{
							String bindingName = astbinding.getName();
							if (!_bindings.containsKey(bindingName))
							{
								_bindings.put(bindingName, astbinding);
							}
							_services.put(bindingName, services[i]);

							//save the list of ports for each binding
							String location = null;
							// Only HTTP and SOAP ports carry a location; other kinds of port add
							// no Binding entry.
							if (ports[p] instanceof ASTHttpPort)
								location = ((ASTHttpPort)ports[p]).getLocation();
							else if (ports[p] instanceof ASTSoapPort)
								location = ((ASTSoapPort)ports[p]).getLocation();

							if (location != null)
							{
								Binding b = new Binding("soap", location);
								Vector v = (Vector)_ports.get(bindingName);
								if (v == null)
								{
									v = new Vector();
									_ports.put(bindingName, v);
								}
								v.add(b);
							}
						}
					}
				}
			}
		}
		if (_bindings.size() == 0)
			return success;

		try
		{
			//for each of the bindings, create a corresponding implementation class
			Enumeration e = _bindings.elements();
			while (e.hasMoreElements())
			{
				ASTSoapBinding binding = (ASTSoapBinding)e.nextElement();
				// getPackage() is joined directly, so it must end in a dot or be empty; for
				// example "a.b." and "Calc" give "a.b.CalcServer".
				_serverName = binding.getPackage() +
					binding.getFileName() + "Server";					
				createServer(opts, files, binding);
			}
			// web.xml is written once, after every server class, and covers all bindings.
			generateWebXML(opts);
		}
		catch (Exception ex)
		{
			// An exception stops the remaining bindings and also skips web.xml.
			ex.printStackTrace();
			success = false;
		}
		return success;
	}	

	private void createServer(Hashtable opts, Vector files, ASTSoapBinding binding) throws Exception
	{
		// fileName serves as the simple class name in the declaration, and file is the source path
		// under destDir.
		String fileName = Util.fileName(_serverName);
		File file = Util.getFile((File)opts.get("destDir"), _serverName);

		// The d option may be a String or a String array, of which only the first entry is used;
		// without it the current directory is the root for _loader.
		Object dvalue = opts.get("d");
		File dparent;
		if (dvalue != null)
		{
			if (dvalue instanceof String)
				dparent = new File((String)dvalue);
			else
				dparent = new File(((String[])dvalue)[0]);
		}
		else
		{
			dparent = new File(".");
		}
		URL[] urls = {dparent.toURL()};
		_loader = new URLClassLoader(urls);

		//do nothing if this item is already in the list
		if (files.contains(file))
			return;
		else
			if (opts.get("verbose") != null)
				System.out.println("creating: " + file.getPath());

		FileOutputStream fos = new FileOutputStream(file);
		Formatter w = new Formatter("    ", fos);

		Util.generateHeader(w, _serverName);
		Util.generateImports(w, binding, _astdoc.getPkgsWithHolders());
		// The server extends the skeleton named after the port type; for example, CalcPortType
		// gives CalcPortType_ServiceSkeleton.
		w.println("public class " + fileName + " extends " +
			binding.getPortTypeClassName() + "_ServiceSkeleton");
		w.println("{");
		w.startBlock();

		// Only the presence of the handler option matters; its value is never read.
		boolean useHandler = (opts.get("handler") != null);

		if (useHandler)
		{
			//generate the init() method to set the handler chain
			w.println("public void init() throws javax.servlet.ServletException");
			w.println("{");
			w.startBlock();
			w.println("super.init();");
			w.println("try");
			w.println("{");
			w.startBlock();
			// The emitted init() registers a single handler class, fileName + "Handler", whose
			// source generateHandler writes below.
			w.println("java.util.ArrayList handlers = new java.util.ArrayList();");
			w.println("handlers.add(new javax.xml.rpc.handler.HandlerInfo(" + fileName + "Handler.class, null, null));");
			w.println("_setHandlerChain(handlers);");
			w.endBlock();
			w.println("}");
			w.println("catch (Exception ex)");
			w.println("{");
			w.startBlock();
			w.println("ex.printStackTrace();");
			// Setup failures are rethrown as ServletException so that the container sees init
			// fail.
			w.println("throw new javax.servlet.ServletException(ex.getMessage());");
			w.endBlock();
			w.println("}");
			w.endBlock();
			w.println("}");

			//generate the actual handler file
			ClientGenerator.generateHandler(opts, _serverName, false, files);
		}

		//generate the method implementations
		ASTOperation[] ops = binding.getOperations();
		ASTSoapOperation op;
		// Every operation is cast to ASTSoapOperation; any other type throws ClassCastException,
		// which generate catches as a failure.
		for (int i=0; i<ops.length; i++)
		{
			op = (ASTSoapOperation)ops[i];
			generateMethod(op, w);
			w.println();
		}

		//generate the element helper method
		ClientGenerator.generateElementMethod(w);

		w.endBlock();
		w.println("}");
		w.flush();
		fos.close();
		// Recording the file lets a later call for the same path return early.
		files.addElement(file);
	}

	/**
	 * Emits a method whose body ignores its inputs, fills every holder, and returns defaults from
	 * ClientGenerator.value. Parameters are named i<n> for in parts, io<n> for inout parts and
	 * o<n> for out parts, where n is the part's index in its own message.
	 */
	void generateMethod(ASTSoapOperation op, Formatter w)
	{
		w.print("public ");
		w.print((op.isVoid() ? "void" : op.getReturnType()));
		w.print(" " + op.getMethodName() + "(");

		ASTSoapBodyMessage input = (ASTSoapBodyMessage)op.getInput();
		ASTSoapBodyMessage output = (ASTSoapBodyMessage)op.getOutput();

		// needsArg records whether a parameter has already been written, so commas go only between
		// parameters.
		boolean needsArg = false;

		if (input != null)
		{
			ASTPart[] parts = input.getParts();
			for (int ipart=0; ipart<parts.length; ipart++)
			{
				if (needsArg)
					w.print(", ");	
				else
					needsArg = true;
				//mode 3 is an inout part
				if (parts[ipart].getMode() == ASTConstants.PARAM_INOUT)
					w.print(parts[ipart].getDataType() + " io" + ipart);
				else
					w.print(parts[ipart].getDataType() + " i" + ipart);
			}
		}
		// Out parts become extra holder parameters after the inputs; inout parts were already
		// declared from the input message.
		if (output != null && output.hasOutParameters())
		{
			ASTPart[] parts = output.getParts();
			boolean isvoid = output.isVoid();
			for (int ipart=0; ipart<parts.length; ipart++)
			{
				//only handle non-inout parms, skip
				//return types unless return is void
				if (parts[ipart].getMode() != ASTConstants.PARAM_INOUT)
				{
					// Parameter order 0 marks the return part, which becomes a parameter only for
					// a void output; for example, parts with orders 0 and 1 on a non-void output
					// give just o1.
					if (isvoid || parts[ipart].getParameterOrder() != 0)
					{
						if (needsArg)
							w.print(", ");
						else
							needsArg = true;
						w.print(parts[ipart].getDataType() + " o" + ipart);
					}
				}
			}
		}
		w.println(")");

		// The throws clause goes on its own indented line between the signature and the opening
		// brace.
		w.startBlock();
		ASTMessage[] faults = op.getFaults();
		if (faults != null)
		{
			w.print("throws ");
			for (int i=0; i<faults.length; i++)
			{
				// Any fault whose name ends in RemoteException is declared as
				// java.rmi.RemoteException; all others use the fault's class name.
				if (faults[i].getName().endsWith("RemoteException"))
					w.print("java.rmi.RemoteException");
				else
					w.print(faults[i].getClassName());
				if (i != faults.length-1)
					w.print(", ");
			}
		}
		w.println();
		w.endBlock();
		w.println("{");
		w.startBlock();

		//assign the holder values
		if (input != null)
		{
			ASTPart[] parts = input.getParts();
			for (int ipart=0; ipart<parts.length; ipart++)
			{
				if (parts[ipart].getMode() == ASTConstants.PARAM_INOUT)
				{
					// The held type and _loader are passed through to ClientGenerator.value, which
					// produces the default expression for each inout holder.
					String val = ClientGenerator.value(parts[ipart].getInOutType(), _loader);
					w.println("io" + ipart + ".value = " + val + ";");
				}
			}
		}
		//assign the output holder values
		if (output != null && output.hasOutParameters())
		{
			ASTPart[] parts = output.getParts();
			boolean isvoid = output.isVoid();
			for (int ipart=0; ipart<parts.length; ipart++)
			{
				// Uses the same filter as the signature, so every o<n> assigned here was declared
				// as a parameter.
				if (parts[ipart].getMode() != ASTConstants.PARAM_INOUT)
				{
					//only handle non-inout parms, skip
					//return types unless return is void
					if (isvoid || parts[ipart].getParameterOrder() != 0)
					{
						String val = ClientGenerator.value(parts[ipart].getInOutType(), _loader);
						w.println("o" + ipart + ".value = " + val + ";");
					}
				}
			}
		}
		// Non-void methods return a default value of their declared return type.
		if (!op.isVoid())
		{
			String val = ClientGenerator.value(op.getReturnType(), _loader);
			w.println("return " + val + ";");
		}
		w.endBlock();
		w.println("}");
	}

	/**
	 * Builds a new web-app document and, if destDir already holds web.xml, carries over its
	 * context params, servlets, servlet mappings and resource refs. Old servlets and mappings
	 * whose servlet name matches one generated now are replaced by the new entries. The file is
	 * then overwritten.
	 */
	private void generateWebXML(Hashtable opts) throws Exception
	{
		File root = (File)opts.get("destDir");
		File f = new File(root, "web.xml");

		DocumentBuilder parser = ToolsUtil.getParser(false, false);
		Document doc = parser.newDocument();
		Element web_app = doc.createElement("web-app");
		doc.appendChild(web_app);

		//create the basic web xml attributes
		Element display_name = doc.createElement("display-name");
		display_name.appendChild(doc.createTextNode("jBrokerWeb"));
		web_app.appendChild(display_name);
		Element description = doc.createElement("description");
		description.appendChild(doc.createTextNode("Generated test server"));
		web_app.appendChild(description);

		//if the file already exists, parse the current
		//servlet info from the file for subsequent
		//addition
		Document dtmp = null;
		// The old file is parsed in full first, because the same path is overwritten at the end.
		if (f.exists())
		{
			FileInputStream fis = new FileInputStream(f);
			try
			{
				dtmp = parser.parse(fis);
			}
			finally
			{
				fis.close();
			}
			if (opts.get("verbose") != null)
				System.out.println("appending to: " + f.getPath());
		}
		//for each binding, create the mapping information
		String servlet_name;
		Element child;
		// Servlet names generated in this run, used to drop stale old entries that carry the same
		// names.
		HashSet s = new HashSet();
		Enumeration _enum = _bindings.elements();
		while (_enum.hasMoreElements())
		{
			ASTSoapBinding binding = (ASTSoapBinding)_enum.nextElement();
			servlet_name = binding.getFileName() + "Server";
			s.add(servlet_name);
		}

		//create the context parameters for the temp context
		if (dtmp != null)
		{
			// param-name and param-value are required, since getStringValue throws IOException
			// when either is missing or empty and the whole run fails; only description is
			// optional.
			NodeList tmp_nodes = dtmp.getElementsByTagName("context-param");
			int tmp_len = tmp_nodes.getLength();
			for (int i=0; i<tmp_len; i++)
			{
				String paramName = null;
				String paramValue = null;
				//try to keep the description element
				String description_s = null;

				Element ele = (Element)tmp_nodes.item(i);
				paramName = getStringValue(ele, "param-name");
				paramValue = getStringValue(ele, "param-value");
				try
				{
					description_s = getStringValue(ele, "description");
				}
				catch (IOException ioex)
				{
					//ok, do nothing               
				}
				//create the parameter elements for the new servlet
				child = doc.createElement("param-name");
				child.appendChild(doc.createTextNode(paramName));
				Element child2 = doc.createElement("param-value");
				child2.appendChild(doc.createTextNode(paramValue));
				Element child3 = doc.createElement("context-param");
				child3.appendChild(child);
				child3.appendChild(child2);
				if (description_s != null)
				{
					Element child4 = doc.createElement("description");
					child4.appendChild(doc.createTextNode(description_s));
					child3.appendChild(child4);
				}
				web_app.appendChild(child3);
			}
		}
		if (dtmp != null)
		{
			NodeList tmp_nodes = dtmp.getElementsByTagName("servlet");
			int tmp_len = tmp_nodes.getLength();
			for (int i=0; i<tmp_len; i++)
			{
				String servlet = null;
				String servlet_class = null;

				Element ele = (Element)tmp_nodes.item(i);
				servlet = getStringValue(ele, "servlet-name");
				// An old servlet whose name is being regenerated is skipped, so only the new entry
				// appears.
				if (s.contains(servlet))
					continue;

				// The old entry must still have a servlet-class child, or getStringValue throws.
				servlet_class = getStringValue(ele, "servlet-class");
				//copy the existing servlet element with all its children
				web_app.appendChild(doc.importNode(ele, true));
			}
		}
		_enum = _bindings.elements();
		while (_enum.hasMoreElements())
		{
			ASTSoapBinding binding = (ASTSoapBinding)_enum.nextElement();
			// The servlet name leaves out the package while the class is fully qualified, for
			// example "CalcServer" and "a.b.CalcServer".
			servlet_name = binding.getFileName() + "Server";
			String servlet_class = binding.getPackage() + 
				binding.getFileName() + "Server";

			//create the servlet elements for the new servlet
			Element parent2 = doc.createElement("servlet");
			child = doc.createElement("servlet-name");
			child.appendChild(doc.createTextNode(servlet_name));
			Element child2 = doc.createElement("servlet-class");
			child2.appendChild(doc.createTextNode(servlet_class));
			parent2.appendChild(child);
			parent2.appendChild(child2);
			web_app.appendChild(parent2);
		}

		//for each existing servlet, create the servlet-mapping information
		if (dtmp != null)
		{
			// Mappings are appended only after all servlets, old and new, so the document's
			// sections run context-param, servlet, servlet-mapping, resource-ref.
			NodeList tmp_nodes = dtmp.getElementsByTagName("servlet-mapping");
			int tmp_len = tmp_nodes.getLength();
			for (int i=0; i<tmp_len; i++)
			{
				String servlet = null;
				String servlet_mapping = null;

				Element ele = (Element)tmp_nodes.item(i);
				servlet = getStringValue(ele, "servlet-name");
				if (s.contains(servlet))
					continue;

				servlet_mapping = getStringValue(ele, "url-pattern");
				//create the servlet mapping elements for the new binding
				Element parent2 = doc.createElement("servlet-mapping");
				child = doc.createElement("servlet-name");
				child.appendChild(doc.createTextNode(servlet));
				Element child2 = doc.createElement("url-pattern");
				child2.appendChild(doc.createTextNode(servlet_mapping));
				parent2.appendChild(child);
				parent2.appendChild(child2);
				web_app.appendChild(parent2);
			}
		}

		_enum = _bindings.elements();
		while (_enum.hasMoreElements())
		{
			ASTSoapBinding binding = (ASTSoapBinding)_enum.nextElement();
			servlet_name = binding.getFileName() + "Server";
			// The URL pattern is the binding name lowercased with dots turned to underscores, so
			// "My.CalcBinding" gives "my_calcbinding".
			String servlet_mapping = binding.getName().toLowerCase().replace('.', '_');

			//create the servlet mapping elements for the new binding
			Element parent2 = doc.createElement("servlet-mapping");
			child = doc.createElement("servlet-name");
			child.appendChild(doc.createTextNode(servlet_name));
			Element child2 = doc.createElement("url-pattern");
			child2.appendChild(doc.createTextNode(servlet_mapping));
			parent2.appendChild(child);
			parent2.appendChild(child2);
			web_app.appendChild(parent2);
		}

		//create the resource references for the new servlets
		if (dtmp != null)
		{
			// Resource refs are copied without filtering; res-ref-name, res-type and res-auth must
			// all be present, and description is optional.
			NodeList tmp_nodes = dtmp.getElementsByTagName("resource-ref");
			int tmp_len = tmp_nodes.getLength();
			for (int i=0; i<tmp_len; i++)
			{
				String res_ref_name = null;
				String res_type = null;
				String res_auth = null;
				//try to keep the description element
				String description_s = null;

				Element ele = (Element)tmp_nodes.item(i);
				res_ref_name = getStringValue(ele, "res-ref-name");
				res_type = getStringValue(ele, "res-type");
				res_auth = getStringValue(ele, "res-auth");
				try
				{
					description_s = getStringValue(ele, "description");
				}
				catch (IOException ioex)
				{
					//ok, do nothing               
				}
				//create the resource elements for the new servlet
				child = doc.createElement("res-ref-name");
				child.appendChild(doc.createTextNode(res_ref_name));
				Element child2 = doc.createElement("res-type");
				child2.appendChild(doc.createTextNode(res_type));
				Element child3 = doc.createElement("res-auth");
				child3.appendChild(doc.createTextNode(res_auth));
				Element child4 = doc.createElement("resource-ref");
				child4.appendChild(child);
				child4.appendChild(child2);
				child4.appendChild(child3);
				if (description_s != null)
				{
					Element child5 = doc.createElement("description");
					child5.appendChild(doc.createTextNode(description_s));
					child4.appendChild(child5);
				}
				web_app.appendChild(child4);
			}
		}
		
		// Serialized with the Servlet 2.2 web-app DOCTYPE, a four-space indent and 60-column
		// lines.
		FileOutputStream fos = new FileOutputStream(f);
		OutputFormat format = new OutputFormat(doc);
		format.setDoctype("-//Sun Microsystems, Inc.//DTD Web Application 2.2//EN",
			"http://java.sun.com/j2ee/dtds/web-app_2_2.dtd");
		format.setIndent(4);
		format.setLineWidth(60);

		XMLUtil.serializeElement(format,
					 doc.getDocumentElement(),
					 fos);
		fos.close();	
	}

	/**
	 * Returns the value of the first child node of the first descendant element named tag, found
	 * at any depth and not only among direct children. It throws IOException when the tag is
	 * absent or has no children, so callers make a tag optional by catching that exception.
	 */
	private static String getStringValue(Element ele, String tag) throws IOException
	{
		NodeList nodes = ele.getElementsByTagName(tag);
		if (nodes.getLength() == 0)
			throw new IOException("no tag found for " + tag + " in web.xml");
		Node value_node = nodes.item(0);
		if (!value_node.hasChildNodes())
			throw new IOException("element " + tag + " has no value in web.xml");
		Node value = value_node.getFirstChild();
		return value.getNodeValue();
	}
}
