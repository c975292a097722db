/*
 * Reads a parsed WSDL tree and writes Java source for a runnable sample client for each SOAP
 * binding that has at least one port. generate() first fills three tables keyed by binding name.
 * It then calls createClient for each binding, which writes the class header and imports, a main
 * method (generateMain), one static invoke method per operation (generateInvoke), and the shared
 * dump and generateElement helpers. Sample argument expressions come from value(), which loads
 * parameter types through a class loader rooted at the "d" option and caps recursive types with a
 * per-thread counter map. setASTDoc must run before generate, because it creates the tables.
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
import com.syrorio.jbroker.util.CodeGenUtil;
import com.syrorio.jbroker.util.Formatter;
import com.syrorio.jbroker.web.Binding;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Generate a SOAP client implementation for each SOAP binding in the WSDL document.
 * The name of the client implementation is &lt;binding-name&gt;Client.java. The
 * implementation's main() method does the following:
 * <ol>
 * <li>Looks up the service through JNDI</li>
 * <li>Gets the portType stub and sets its endpoint address</li>
 * <li>Creates arguments for and invokes each binding operation</li>
 * <li>Outputs the return value. For primitive types, the value is converted to
 *     the primitive wrapper class.</li>
 * </ol>
 * <p>
 * Faults (i.e. method exceptions) are caught and the message is output to standard
 * output.
 *
 * <p>If the <i>handler</i> option is set then a handler class is also generated.
 * On a request the handler adds a trivial SOAP header and compresses the body of
 * the message; on a response it displays the contents of the header and
 * decompresses the body.
 */
public class ClientGenerator implements com.syrorio.jbroker.tools.rmi2soap.CodeGenerator, Constants
{
	/**
	 * The WSDL tree that generate() walks; createClient also reads it to find the packages that
	 * need holder imports.
	 */
	protected ASTDocument _astdoc;
	protected String _fileName;	// file name without the path
	/**
	 * Rewritten for each binding in generate(). createClient derives _fileName from it, and
	 * generateMain passes it to generateHandler, so both must be set before generateMain runs.
	 */
	protected String _clientName;	// package qualified file name
	/**
	 * Binding name to the first ASTSoapBinding seen with that name; one client source is produced
	 * per entry.
	 */
	protected Hashtable _bindings;
	/**
	 * Binding name to the service of the last port seen using that binding; generateMain searches
	 * this service for the port name.
	 */
	protected Hashtable _services;
	/**
	 * Binding name to a Vector holding one "soap" Binding for each port of that binding that
	 * declares a location.
	 */
	protected Hashtable _ports;
	/**
	 * Replaced on every createClient call; value() loads non-primitive parameter types through it
	 * so their constructors and fields can be inspected by reflection.
	 */
	protected ClassLoader _loader;
	private static final boolean _debug = false;

	public ClientGenerator()
	{ }

	/**
	 * Also resets the three binding tables, so anything collected from an earlier document is
	 * discarded; generate() needs these tables to exist.
	 */
	public void setASTDoc(ASTDocument astdoc)
	{
		_astdoc = astdoc;
		_bindings = new Hashtable();
		_services = new Hashtable();
		_ports = new Hashtable();
	}

	/**
	 * Returns true when there are no SOAP bindings or every client was written, and false if any
	 * exception escaped. Because the try surrounds the whole loop, the first failing binding stops
	 * the remaining ones. Each file written is appended to generatedFiles.
	 */
	public boolean generate(Hashtable options, Vector generatedFiles)
	{
		boolean ok = true;

		// collect the soap bindings defined in the wsdl that define at least one port
		ASTService services[] = _astdoc.getServices();
		if (services != null)
		{
			for (int i=0; i<services.length; i++)
			{
				ASTPort ports[] = services[i].getPorts();
				if (ports != null)
				{
					for (int j=0; j<ports.length; j++)
					{
						ASTBinding binding = ports[j].getBinding();
						// Ports whose binding isn't a SOAP binding are skipped entirely, so a
						// service with only such ports yields no client.
						if (binding != null && binding instanceof ASTSoapBinding)
						{
							String bindingName = binding.getName();

							// When two ports share a binding name, the first binding object is
							// kept, but the service entry below is overwritten, so the last
							// service seen wins.
							if (!_bindings.containsKey(bindingName))
								_bindings.put(bindingName, binding);

							_services.put(bindingName, services[i]);	// remember what service this port belongs to

							// Only HTTP and SOAP ports supply a location. Other port kinds still
							// register the binding and service, but add nothing to _ports.
							String location = null;
							if (ports[j] instanceof ASTHttpPort)
								location = ((ASTHttpPort)ports[j]).getLocation();
							else if (ports[j] instanceof ASTSoapPort)
								location = ((ASTSoapPort)ports[j]).getLocation();

							if (location != null)
							{
								Binding binding2 = new Binding("soap", location);
								Vector v = (Vector) _ports.get(bindingName);
								if (v == null)
								{
									v = new Vector();
									_ports.put(bindingName, v);
								}
								v.add(binding2);
							}
						}
					}
				}
			}
		}

		// With no SOAP bindings nothing is written and the call still reports success.
		if (_bindings.size() == 0)
			return ok;

		try
		{
			// for each soap binding found, create a client implementation
			Iterator iter = _bindings.values().iterator();
			while (iter.hasNext())
			{
				ASTSoapBinding binding = (ASTSoapBinding) iter.next();
				// The package prefix and file name are concatenated with no separator, so any dot
				// must already be part of getPackage()'s result.
				_clientName = binding.getPackage() + binding.getFileName() + "Client";
				createClient(options, generatedFiles, binding);
			}
		}
		catch (Exception e)
		{
			// An exception here ends generation for every remaining binding; only the stack trace
			// is printed and false is returned.
			e.printStackTrace();
			ok = false;
		}

		return ok;
	}

	/**
	 * Writes one client source file. The output order matters: header, imports, class line, main
	 * (which opens the member indentation and leaves it open), the invoke methods, the dump and
	 * element helpers, then endBlock closes that indentation before the final brace.
	 */
	private void createClient(Hashtable options, Vector generatedFiles, ASTSoapBinding binding) throws Exception
	{
		_fileName = Util.fileName(_clientName);

		// The "d" option may be a single String or a String[] (only the first element is used).
		// Without it the current directory is used. It only sets the class-loader root; the output
		// location comes from destDir.
		Object dOption = options.get("d");
		File path;
		if (dOption != null)
		{
			if (dOption instanceof String)
				path = new File((String) dOption);
			else
				path = new File(((String[]) dOption)[0]);
		}
		else
			path = new File(".");

		File file = Util.getFile((File) options.get("destDir"), _clientName);

		// get a loader that can find the user-argument value class and load it
		URL[] urls = new URL[] {	// get the paths
			path.toURL()
		};
		// The loader is rebuilt before the duplicate check, so it is replaced even when this
		// binding's file is then skipped.
		_loader = new URLClassLoader(urls);

		// A client already written in this run, for example by an earlier binding that maps to the
		// same client name, isn't written twice.
		if (generatedFiles.contains(file))
			return;

		if (options.get("verbose") != null)
			System.out.println("creating: " + file.getPath());

		// An existing file at this path is overwritten.
		FileOutputStream fos = new FileOutputStream(file);
		Formatter formatter = new Formatter("    ", fos);

		Util.generateHeader(formatter, _clientName);
		Util.generateImports(formatter, binding, _astdoc.getPkgsWithHolders());

		// The class is declared with the unqualified name, while the header above uses the
		// package-qualified one.
		formatter.println( "public class " + _fileName );
		formatter.println( "{" );

		// generateMain also writes the handler source file when the "handler" option is present.
		generateMain(binding, options, formatter, generatedFiles);

		// Each operation is cast to ASTSoapOperation; any other kind raises ClassCastException,
		// which generate() catches and reports as failure.
		ASTOperation[] operations = binding.getOperations();
		for (int i=0; i<operations.length; i++)
		{
			// The port type class name becomes the type of each invoke method's stub parameter.
			generateInvoke((ASTSoapOperation)operations[i], binding.getPortTypeClassName(), formatter);
			formatter.println();
		}

		// dump and generateElement are emitted in every client because the generated invoke
		// methods and sample values refer to them by name.
		generateDumpMethod(formatter);
		formatter.println();

		generateElementMethod(formatter);

		// Closes the indentation opened at the start of generateMain.
		formatter.endBlock();
		formatter.println( "}" );

		formatter.flush();
		fos.close();
		// Recording the file lets a later binding with the same client name skip it.
		generatedFiles.addElement(file);
	}

	//------------------------------------------------------------------------------------
	// Generate sample address data and a method that builds a DOM element from it
	//------------------------------------------------------------------------------------
	static void generateElementMethod(Formatter jf)
	{
		// The three arrays are parallel: the generated generateElement uses one random index for
		// zip and state, so both values always come from the same row.
		jf.println("private static final java.lang.String[] _street = {");
		jf.startBlock();
		jf.println("\"42 Palm Tree Ln\",");
		jf.println("\"1234 Infinity Loop\",");
		jf.println("\"271 Westheimer St\"");
		jf.endBlock();
		jf.println("};");
		jf.println();

		jf.println("private static final java.lang.String[] _state = {");
		jf.startBlock();
		jf.println("\"fl\",");
		jf.println("\"ca\",");
		jf.println("\"tx\"");
		jf.endBlock();
		jf.println("};");
		jf.println();

		jf.println("private static final java.lang.String[] _zip = {");
		jf.startBlock();
		jf.println("\"95110\",");
		jf.println("\"45098\",");
		jf.println("\"01234\"");
		jf.endBlock();
		jf.println("};");
		jf.println();

		jf.println("private static org.w3c.dom.Element generateElement()");
		jf.startBlock("{");
			jf.println("try");
			jf.startBlock("{");
				// Every array must keep exactly three entries, because the index is Math.random()
				// * 3 truncated to 0, 1 or 2.
				jf.println("int random = (int) (Math.random() * 3);");
				jf.println("javax.xml.parsers.DocumentBuilderFactory factory;");

				jf.println("factory = javax.xml.parsers.DocumentBuilderFactory.newInstance();");
				jf.println("javax.xml.parsers.DocumentBuilder builder = factory.newDocumentBuilder();");
				jf.println("org.w3c.dom.Document document = builder.newDocument();");

				// The address element is appended as the document root, which is why
				// getDocumentElement returns it with its zip and state children.
				jf.println("org.w3c.dom.Element address = document.createElement(\"address\");");
				jf.println("document.appendChild(address);");

				jf.println("org.w3c.dom.Element zip = document.createElement(\"zip\");");
				jf.println("address.appendChild(zip);");
				jf.println("zip.appendChild(document.createTextNode(_zip[random]));");

				jf.println("org.w3c.dom.Element state = document.createElement(\"state\");");
				jf.println("address.appendChild(state);");
				jf.println("state.appendChild(document.createTextNode(_state[random]));");

				// Any parser or DOM failure makes generateElement return null, so the client
				// passes a null argument instead of stopping. The stack trace is printed only when
				// the DEBUG system property is set.
				jf.println("return document.getDocumentElement();");			jf.endBlock();			jf.println("}");			jf.println("catch (java.lang.Exception ex)");
			jf.startBlock("{");
				jf.println("if (java.lang.System.getProperty(\"DEBUG\") != null)");
				jf.startBlock();
					jf.println("ex.printStackTrace();");				jf.endBlock();
				jf.println("return null;");
			jf.endBlock();			jf.println("}");		jf.endBlock();		jf.println("}");	}

	//------------------------------------------------------------------------------------
	// Generate a SOAP handler. The handler will compress the body of the message. It
	// will also add a SOAP header to request messages and decompress response
	// messages.
	//------------------------------------------------------------------------------------
	static void generateHandler(Hashtable options, String file, boolean isClient, Vector generatedFiles) throws Exception
	{
		File f = Util.getFile((File) options.get("destDir"), file + "Handler");
		// The unqualified name is used for the class declaration, while the qualified name locates
		// the file and goes into the header.
		String fileName = Util.fileName(file);

		if (options.get("verbose") != null)
			System.out.println("creating: " + f.getPath());

		FileOutputStream fos = new FileOutputStream(f);
		Formatter jf = new Formatter("    ", fos);

		Util.generateHeader(jf, file + "Handler");

		jf.print("public class " + fileName + "Handler implements javax.xml.rpc.handler.Handler");
		jf.println();
		jf.println("{");
		jf.startBlock();

		// isClient decides which direction gets which logic. A client adds the header and
		// compresses on handleRequest, and prints and decompresses on handleResponse. With false
		// the two names swap, so a server decompresses requests and compresses responses, keeping
		// the two sides symmetric.
		String handleMethodName1 = isClient ? "handleRequest" : "handleResponse";
		String handleMethodName2 = isClient ? "handleResponse" : "handleRequest";

	//------------------------------------------------------------------------------------
	// handleRequest
	//------------------------------------------------------------------------------------
		jf.println("public boolean " + handleMethodName1 + "(javax.xml.rpc.handler.MessageContext context)");
		jf.println("{");
		jf.startBlock();
		jf.println("try");
		jf.println("{");
		jf.startBlock();
			// The outgoing side adds username and timestamp entries to the header, creating the
			// header if the envelope has none, then compresses every text node in the body.
			jf.println("javax.xml.rpc.handler.soap.SOAPMessageContext smc = (javax.xml.rpc.handler.soap.SOAPMessageContext) context;");
			jf.println("javax.xml.soap.SOAPMessage message = smc.getMessage();");
			jf.println("javax.xml.soap.SOAPPart part = message.getSOAPPart();");
			jf.println("javax.xml.soap.SOAPEnvelope envelope = part.getEnvelope();");
			jf.println();

			jf.println("javax.xml.soap.SOAPHeader header = envelope.getHeader();");
			jf.println("if (header == null)");
			jf.startBlock();
				jf.println("header = envelope.addHeader();");			jf.endBlock();
			// The username comes from the user.name system property; the timestamp is milliseconds
			// since the epoch from currentTimeMillis, written as decimal text.
			jf.println("javax.xml.soap.SOAPElement user = header.addChildElement(\"username\");");
			jf.println("user.addTextNode(java.lang.System.getProperty(\"user.name\"));");
			jf.println("javax.xml.soap.SOAPElement time = header.addChildElement(\"timestamp\");");
			jf.println("time.addTextNode(Long.toString(java.lang.System.currentTimeMillis()));");
			jf.println();

			jf.println("javax.xml.soap.SOAPBody body = envelope.getBody();");
			jf.println("compress(body);");
		jf.endBlock();
		jf.println("}");
		jf.println("catch (java.lang.Exception ex)");
		jf.println("{");
			jf.startBlock();
			jf.println("ex.printStackTrace();");
			// Any failure is printed and rethrown as a JAXRPCException carrying only the message.
			// Otherwise the method returns true so the handler chain continues.
			jf.println("throw new javax.xml.rpc.JAXRPCException(ex.getMessage());");
		jf.endBlock();
		jf.println("}");
		jf.println("return true;");
		jf.endBlock();
		jf.println("}");
		jf.println();

	//------------------------------------------------------------------------------------
	// handleResponse
	//------------------------------------------------------------------------------------
		jf.println("public boolean " + handleMethodName2 + "(javax.xml.rpc.handler.MessageContext context)");
		jf.println("{");
		jf.startBlock();
		jf.println("try");
		jf.println("{");
		jf.startBlock();
			// The incoming side prints each header child's local name and text, then decompresses
			// the body.
			jf.println("javax.xml.rpc.handler.soap.SOAPMessageContext smc = (javax.xml.rpc.handler.soap.SOAPMessageContext) context;");
			jf.println("javax.xml.soap.SOAPMessage message = smc.getMessage();");
			jf.println("javax.xml.soap.SOAPPart part = message.getSOAPPart();");
			jf.println("javax.xml.soap.SOAPEnvelope envelope = part.getEnvelope();");
			jf.println();

			jf.println("javax.xml.soap.SOAPHeader header = envelope.getHeader();");
			jf.println("if (header == null)");
			jf.startBlock();
				// A message with no header returns before decompress, so its body is left exactly
				// as received.
				jf.println("return true;");
			jf.endBlock();
			jf.println("java.util.Iterator iter = header.getChildElements();");
			jf.println("while (iter.hasNext())");
			jf.println("{");
			jf.startBlock();
				jf.println("javax.xml.soap.SOAPElement element = (javax.xml.soap.SOAPElement) iter.next();");
				// Each header child must have a Text as its first child. An empty element or a
				// non-text first child throws, which the catch below turns into a JAXRPCException.
				jf.println("javax.xml.soap.Text text = (javax.xml.soap.Text) element.getChildElements().next();");
				jf.println("java.lang.System.out.println(element.getElementName().getLocalName() + \" = \" + text.getValue());");
			jf.endBlock();
			jf.println("}");
			jf.println();

			jf.println("javax.xml.soap.SOAPBody body = envelope.getBody();");
			jf.println("decompress(body);");
		jf.endBlock();
		jf.println("}");
		jf.println("catch (java.lang.Exception ex)");
		jf.println("{");
			jf.startBlock();
			jf.println("ex.printStackTrace();");
			jf.println("throw new javax.xml.rpc.JAXRPCException(ex.getMessage());");
		jf.endBlock();
		jf.println("}");
		jf.println("return true;");
		jf.endBlock();
		jf.println("}");
		jf.println();

		// Faults pass through untouched; returning true lets later handlers see them.
		jf.println("public boolean handleFault(javax.xml.rpc.handler.MessageContext context) { return true; }");
		jf.println();

		// compress recurses through the tree. Every Text node is detached, its value gzipped and
		// encoded by Base64Encoder, and the result appended as a new text node of the same parent.
		// Because it is appended, the encoded text ends up after the parent's other children.
		jf.println("private static void compress(javax.xml.soap.Node node) throws java.lang.Exception");
		jf.println("{");
			jf.startBlock();
			jf.println("if (node instanceof javax.xml.soap.Text)");
			jf.println("{");
			jf.startBlock();
				jf.println("javax.xml.soap.Text text = (javax.xml.soap.Text) node;");
				jf.println("javax.xml.soap.SOAPElement parent = text.getParentElement();");
				// The original text is detached before the encoded text is added, so the parent
				// keeps only the encoded form.
				jf.println("text.detachNode();");
				jf.println("java.lang.String value = text.getValue();");
				jf.println("java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();");
				jf.println("java.util.zip.GZIPOutputStream zos = new java.util.zip.GZIPOutputStream(baos);");
				// getBytes here and new String in decompress both use the platform default
				// charset, so client and server must share it for text to round-trip.
				jf.println("zos.write(value.getBytes());");
				jf.println("zos.flush();");
				// finish writes the gzip trailer; without it the bytes taken from baos would be an
				// incomplete gzip stream.
				jf.println("zos.finish();");
				jf.println("zos.close();");
				jf.println("byte[] data = baos.toByteArray();");
				jf.println("java.lang.String compressed = com.syrorio.jbroker.util.Base64Encoder.encode(data);");
				jf.println("parent.addTextNode(compressed);");
			jf.endBlock();
			jf.println("}");
			jf.println("else");
			jf.println("{");
			jf.startBlock();		// get all the child elements and recurse into those
					// Every non-text node is cast to SOAPElement, so any other node type raises
					// ClassCastException, which handleRequest and handleResponse turn into a
					// JAXRPCException.
					jf.println("javax.xml.soap.SOAPElement element = (javax.xml.soap.SOAPElement) node;");
				jf.println("java.util.Iterator iter = element.getChildElements();");
				jf.println("while (iter.hasNext())");
				jf.println("{");
				jf.startBlock();
					jf.println("javax.xml.soap.Node child = (javax.xml.soap.Node) iter.next();");
					jf.println("compress(child);");
				jf.endBlock();
				jf.println("}");
			jf.endBlock();
			jf.println("}");
		jf.endBlock();
		jf.println("}");
		jf.println();

		// decompress mirrors compress: it decodes the text with Base64Encoder, gunzips it,
		// rebuilds a String with the default charset, and replaces the text node with the result.
		jf.println("private static void decompress(javax.xml.soap.Node node) throws java.lang.Exception");
		jf.println("{");
			jf.startBlock();
			jf.println("if (node instanceof javax.xml.soap.Text)");
			jf.println("{");
			jf.startBlock();
				jf.println("javax.xml.soap.Text text = (javax.xml.soap.Text) node;");
				jf.println("javax.xml.soap.SOAPElement parent = text.getParentElement();");
				jf.println("text.detachNode();");
				jf.println("java.lang.String value = text.getValue();");
				jf.println("byte[] compressed = com.syrorio.jbroker.util.Base64Encoder.decode(value);");
				jf.println("java.io.ByteArrayInputStream bais = new java.io.ByteArrayInputStream(compressed);");
				jf.println("java.util.zip.GZIPInputStream zis = new java.util.zip.GZIPInputStream(bais);");
				jf.println("java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();");
				jf.println("int c;");
				// Bytes are read one at a time until read returns -1 at the end of the gzip
				// stream.
				jf.println("while ((c = zis.read()) != -1)");
				jf.startBlock();	// while
				jf.println("baos.write(c);");
				jf.endBlock();
				jf.println("baos.flush();");
				jf.println("byte[] data = baos.toByteArray();");
				jf.println("java.lang.String decompressed = new java.lang.String(data);");
				jf.println("parent.addTextNode(decompressed);");
			jf.endBlock();
			jf.println("}");
			jf.println("else");
			jf.println("{");
			jf.startBlock();		// get all the child elements and recurse into those
				jf.println("javax.xml.soap.SOAPElement element = (javax.xml.soap.SOAPElement) node;");
				jf.println("java.util.Iterator iter = element.getChildElements();");
				jf.println("while (iter.hasNext())");
				jf.println("{");
				jf.startBlock();
					jf.println("javax.xml.soap.Node child = (javax.xml.soap.Node) iter.next();");
					jf.println("decompress(child);");
				jf.endBlock();
				jf.println("}");
			jf.endBlock();
			jf.println("}");
		jf.endBlock(); jf.println("}");
		jf.println();

		// init and destroy do nothing. getHeaders returns null, so the handler declares no header
		// QNames even though it writes header elements.
		jf.println("public void init(javax.xml.rpc.handler.HandlerInfo config) { }");
		jf.println();
		jf.println("public void destroy() { }");
		jf.println();
		jf.println("public javax.xml.namespace.QName[] getHeaders() { return null; }");

		jf.endBlock();
		jf.println("}");

		// The formatter is flushed before the stream is closed so buffered output reaches the
		// file.
		jf.flush();
		fos.close();
		generatedFiles.addElement(f);
	}

	//------------------------------------------------------------------------------------
	// Generate a method that renders an object, an array or a DOM element as a string
	//------------------------------------------------------------------------------------
	static void generateDumpMethod(Formatter jf)
	{
		// The generated dump renders null as "null", an array as bracketed comma-separated dumps
		// of its elements (recursing for nested arrays, e.g. int[]{1,2} gives "[1,2]" and an empty
		// array gives "[]"), a DOM Element as indented XML, and anything else through toString.
		jf.println("private static java.lang.String dump(java.lang.Object object)");
		jf.println("{");
			jf.startBlock();
			jf.println("if (object == null) return \"null\";");
			jf.println();

			jf.println("if (object.getClass().isArray())");
			jf.println("{");
			jf.startBlock();
				jf.println("java.lang.StringBuffer buffer = new java.lang.StringBuffer();");
				jf.println("buffer.append(\"[\");");
				// java.lang.reflect.Array also handles primitive arrays, boxing each element
				// before the recursive call.
				jf.println("int length = java.lang.reflect.Array.getLength(object);");
				jf.println("for (int i = 0; i < length; i++) {");
					jf.startBlock();
					jf.println("buffer.append(dump(java.lang.reflect.Array.get(object, i)));");
					jf.println("if (i != length - 1) buffer.append(\",\");");
				jf.endBlock("}");
				jf.println("buffer.append(\"]\");");
				jf.println("return buffer.toString();");
			jf.endBlock("}");
			jf.println("else if (object instanceof org.w3c.dom.Element)");
			jf.println("{");
				jf.startBlock();
				jf.println("try");
				jf.println("{");
				jf.startBlock();
					jf.println("org.w3c.dom.Element element = (org.w3c.dom.Element) object;");
					// These serializer classes are from Apache Xerces, so a generated client needs
					// Xerces on its classpath. Output is indented by 3 and wrapped at 60 columns.
					jf.println("org.apache.xml.serialize.OutputFormat format =");
					jf.startBlock();
						jf.println("new org.apache.xml.serialize.OutputFormat(element.getOwnerDocument());");
					jf.endBlock();
					jf.println("format.setIndent(3);");
					jf.println("format.setLineWidth(60);");
					jf.println("java.io.StringWriter out = new java.io.StringWriter();");
					jf.println("org.apache.xml.serialize.XMLSerializer serial =");
					jf.startBlock();
						jf.println("new org.apache.xml.serialize.XMLSerializer(out, format);");
					jf.endBlock();
					jf.println("serial.asDOMSerializer();");
					jf.println("serial.serialize(element);");
					jf.println("out.flush();");
					jf.println("return out.toString();");
				jf.endBlock("}");
				// If serialization throws IOException, dump falls back to the element's toString.
				jf.println("catch (java.io.IOException ex)");
				jf.println("{");
					jf.startBlock();
					jf.println("return object.toString();");
				jf.endBlock("}");
			jf.endBlock("}");
			jf.println("else return object.toString();");
		jf.endBlock("}");
	}

	//------------------------------------------------------------------------------------
	// Generate the client's main() method
	//------------------------------------------------------------------------------------
	void generateMain( ASTSoapBinding binding, Hashtable options, Formatter jf, Vector generatedFiles ) throws Exception
	{
		// Opens the indentation for every class member. It is left open here and closed by
		// createClient's endBlock.
		jf.startBlock();

		jf.println("public static void main(java.lang.String[] args) throws java.lang.Exception");
		jf.startBlock("{");

		// The port is found by reference equality with this binding object. If no port matches,
		// portName stays "" and the stub getter emitted below becomes "get()".
		ASTService service = (ASTService) _services.get(binding.getName());
		String portName = "";
		ASTPort ports[] = service.getPorts();
		for (int j=0; j<ports.length; j++)
		{
			if (ports[j].getBinding() == binding)
			{
				portName = ports[j].getName();
				// The name is kept only after its last dot, e.g. "a.b.MyPort" becomes "MyPort". A
				// name whose only dot is at index 0, such as ".Port", is left unchanged because
				// ndx must be greater than 0.
				int ndx = portName.lastIndexOf('.');	// keep only the part after the last '.'
				if (ndx > 0)
					portName = portName.substring(ndx + 1);
				break;
			}
		}

		// The generated main finds the service through JNDI under "xmlrpc:soap:" followed by the
		// service's package and file name.
		jf.println("javax.naming.InitialContext ctx = new javax.naming.InitialContext();");
		jf.println(service.getFileName() + " service = (" + service.getFileName() + ")");
		jf.startBlock();
				jf.println("ctx.lookup(\"xmlrpc:soap:" + service.getPackage() + service.getFileName() + "\");");
		jf.endBlock();
		jf.println();

		// Only the presence of the "handler" option matters, not its value.
		boolean forceHandler = (options.get("handler") != null);
		if (forceHandler)
		{
			jf.println("java.util.ArrayList handlers = new java.util.ArrayList();");
			// Registers the generated handler class for the port QName made from the service
			// namespace and the port name, so the handler chain applies to this stub's port.
			jf.println("handlers.add(new javax.xml.rpc.handler.HandlerInfo(" + _fileName + "Handler.class, null, null));");
			jf.println("javax.xml.namespace.QName pt = new javax.xml.namespace.QName(\"" + service.getNsURI() + "\", \"" + portName + "\");");
			jf.println("service.getHandlerRegistry().setHandlerChain(pt, handlers);");
			jf.println();

			// Passing _clientName makes the handler <Client>Handler in the client's package, which
			// matches the _fileName + "Handler" class named in the registration above.
			generateHandler(options, _clientName, true, generatedFiles);
		}

		// The service interface is expected to offer a getter named "get" followed by the port
		// name, returning the port type.
		jf.println(binding.getPortTypeClassName() + " stub = service.get" + portName + "();");

		jf.println("((javax.xml.rpc.Stub)stub)._setProperty(\"javax.xml.rpc.service.endpoint.address\",");
			jf.startBlock();
			// The endpoint address is the first command-line argument if one is given; otherwise a
			// default local address whose path is the binding name lowercased with dots replaced
			// by underscores, e.g. "My.Binding" gives "my_binding".
			jf.println("args.length > 0 ? args[0] : \"http://localhost:9090/" + binding.getName().toLowerCase().replace('.','_') + "\");");
		jf.endBlock();
		jf.println();

		ASTOperation[] operations = binding.getOperations();
		// Calls each invoke method in the binding's operation order. These names must match the
		// getMangledName-based names that generateInvoke declares.
		for (int j=0; j<operations.length; j++)
			jf.println(operations[j].getMangledName() + "(stub);");

		jf.endBlock("}");
		jf.println();
	}

	/**
	 * generateInvoke
	 */
	void generateInvoke( ASTSoapOperation op, String stub, Formatter jf )
	{
		// Emits a method that declares sample arguments, calls the stub, prints the result and
		// holder values, and catches the declared faults. Variables are named i<n> for input
		// parts, io<n> for in/out holders and o<n> for output holders, where n is the part's index
		// in its own message. The same out-part test appears three times and must stay identical,
		// so declarations, call arguments and prints line up.
		jf.println("public static void " + op.getMangledName() + "(" + stub + " stub)");
			jf.startBlock("{");
			jf.println("try");
			jf.startBlock("{");

		// Shared by the input and output argument loops so that only the first argument in the
		// whole call is written without a leading comma.
		boolean printedOne = false;

			// Both messages are cast to ASTSoapBodyMessage; any other message type raises
			// ClassCastException, which ends generation for the binding.
			ASTSoapBodyMessage input = (ASTSoapBodyMessage) op.getInput();
			ASTSoapBodyMessage output = (ASTSoapBodyMessage) op.getOutput();

		if (input != null)
		{
		//--------------------------------------------------------------------
		// For each input part and input/output part (mode 3 is in/out)
		//--------------------------------------------------------------------
			ASTPart parts[] = input.getParts();
			for (int i=0; i<parts.length; i++)
			{
			 	if (parts[i].getMode() != ASTConstants.PARAM_INOUT)
			 	{
					// If value() can't build a sample, it returns null, and string concatenation
					// writes the literal text "null", e.g. "Foo i0 = null;".
					jf.println( parts[i].getDataType() + " i" + i + " = " + value(parts[i].getDataType(), _loader) + ";");
				}
				else
				{
					// An in/out part's data type is a holder created with its no-arg constructor;
					// its value field gets a sample value of the held type from getInOutType.
					jf.println(parts[i].getDataType() + " io" + i + " = new " +  parts[i].getDataType() + "();");
					jf.println("io" + i + ".value = " + value(parts[i].getInOutType(), _loader) + ";");
				}
			}
		}

		//--------------------------------------------------------------------
		// For each output part that isn't in/out and isn't the return value
		//--------------------------------------------------------------------
		if (output != null && output.hasOutParameters())
		{
			ASTPart parts[] = output.getParts();

			boolean voidOut = output.isVoid();
			for (int i=0; i<parts.length; i++)
			{
			 	// In/out parts were already passed from the input message, so they are skipped
			 	// here. When the output isn't void, the part with parameter order 0 is the return
			 	// value and is skipped too. E.g. parts {ret order 0, count order 1} give only
			 	// "o1".
			 	if (parts[i].getMode() != ASTConstants.PARAM_INOUT && (voidOut || parts[i].getParameterOrder() != 0))
			 		jf.println(parts[i].getDataType() + " o" + i + " = new " + parts[i].getDataType() + "();");
			}
		}

		// For a void operation the call is emitted as a bare statement.
		if (!op.isVoid())
			jf.print( op.getReturnType() + " result = ");

		jf.print( "stub." + op.getMethodName() + "(" );

		if (input != null)
		{
			ASTPart parts[] = input.getParts();
			for (int i=0; i<parts.length; i++)
			{
				if (printedOne)
					jf.print(", ");
				else
					printedOne = true;

				// Input arguments come first in input-part order, followed by the output holders,
				// so the stub method's parameters must follow that same order.
				if (parts[i].getMode() == ASTConstants.PARAM_INOUT)
					jf.print("io" + i);
				else
					jf.print("i" + i);
			}
		}

		if (output != null && output.hasOutParameters())
		{
			ASTPart parts[] = output.getParts();

			boolean voidOut = output.isVoid();
			for (int i=0; i<parts.length; i++)
			{
			 	if (parts[i].getMode() != ASTConstants.PARAM_INOUT && (voidOut || parts[i].getParameterOrder() != 0))
			 	{
					if (printedOne)
						jf.print(", ");
					else
						printedOne = true;

					jf.print("o" + i);
				}
			}
		}

			jf.println( ");" );

		if (!op.isVoid())
		{
			// Primitive results are wrapped via Util.getPrimitiveWrapper because dump takes an
			// Object.
			if (Util.isPrimitive(op.getReturnType()))
				jf.println("java.lang.System.out.println(\"" + op.getMethodName() + " = \" + dump(" + Util.getPrimitiveWrapper(op.getReturnType(), "result") + "));");
			else
				jf.println("java.lang.System.out.println(\"" + op.getMethodName() + " = \" + dump(result));");
		}
		else
		{
			jf.println("java.lang.System.out.println(\"" + op.getMethodName() + ": OK\");");
		}

		//--------------------------------------------------------------------
		// Print the value of each input/output part
		//--------------------------------------------------------------------
		if (input != null)
		{
			ASTPart parts[] = input.getParts();
			for (int i=0; i<parts.length; i++)
			{
			 	// In/out holders are printed after the call so they show the values the service
			 	// returned.
			 	if (parts[i].getMode() == ASTConstants.PARAM_INOUT)
			 	{
					if (Util.isPrimitive(parts[i].getInOutType()))
						jf.println("java.lang.System.out.println(\"io" + i + " = \" + dump(" + Util.getPrimitiveWrapper(parts[i].getInOutType(), "io" + i + ".value") + "));");
					else
						jf.println("java.lang.System.out.println(\"io" + i + " = \" + dump(io" + i + ".value));");
				}
			}
		}

		//--------------------------------------------------------------------
		// Print the value of each output part that isn't in/out and isn't the
		// return value
		//--------------------------------------------------------------------
		if (output != null && output.hasOutParameters())
		{
			ASTPart parts[] = output.getParts();

			boolean voidOut = output.isVoid();
			for (int i=0; i<parts.length; i++)
			{
			 	if (parts[i].getMode() != ASTConstants.PARAM_INOUT && (voidOut || parts[i].getParameterOrder() != 0))
			 	{
					// Output holders are tested with getInOutType and printed through their value
					// field, just like the in/out holders above.
					if (Util.isPrimitive(parts[i].getInOutType()))
						jf.println("java.lang.System.out.println(\"o" + i + " = \" + dump(" + Util.getPrimitiveWrapper(parts[i].getInOutType(), "o" + i + ".value") + "));");
					else
						jf.println("java.lang.System.out.println(\"o" + i + " = \" + dump(o" + i + ".value));");
			 	}
			}
		}

		jf.println("java.lang.System.out.println();");
			jf.endBlock();

		jf.println( "}" );

		// One catch clause is emitted per declared fault. A fault whose name ends in
		// "RemoteException" is caught as java.rmi.RemoteException; any other fault is caught as
		// its own generated class.
		ASTMessage[] faults = op.getFaults();
		if (faults != null)
		{
			for (int i=0; i<faults.length; i++)
			{
				jf.print("catch (");
				if (faults[i].getName().endsWith("RemoteException"))		// faults named *RemoteException map to
					jf.print("java.rmi.RemoteException");					// java.rmi.RemoteException
				else
					jf.print(faults[i].getClassName());

				jf.println(" ex)");
					jf.startBlock("{");
				// The error message goes to standard output; the stack trace is added only when
				// the DEBUG system property is set.
				jf.println("java.lang.System.out.println(\"error invoking " + op.getMethodName() + ":\" + ex.getMessage());");
				jf.println("if (java.lang.System.getProperty(\"DEBUG\") != null)");
				jf.startBlock();
					jf.println("ex.printStackTrace();");
						jf.endBlock();
					jf.endBlock();

				jf.println( "}" );
			}
		}
		// Closes the method body opened after the signature.
		jf.endBlock();

		jf.println( "}" );
	}

	/**
	 * Create a sample value expression for the given type name. Returns null
	 * if no value could be generated.
	 */
	static String value(String type, ClassLoader loader)
	{
		// Builds a Java source expression for a type name. E.g. for "int[][]" the loop finds '['
		// at indexes 3 and 5, giving two dimensions and scalar "int". int.class is then wrapped
		// twice into int[][].class before valueImpl runs.
		try
		{
			int ddnx = 0, ndx = 0;

			// count the number of array dimensions
			while ((ndx = type.indexOf('[', ndx)) > 0)
			{
				ddnx++;
				ndx++;
			}

			// if it's an array, get only the scalar type
			if (ddnx > 0)
				 type = type.substring(0, type.indexOf('['));

			// get the scalar type
			Class theClass;
			if (type.equals("boolean"))	theClass = boolean.class;
			else if (type.equals("byte"))	theClass = byte.class;
			else if (type.equals("char"))	theClass = char.class;
			else if (type.equals("double"))	theClass = double.class;
			else if (type.equals("float"))	theClass = float.class;
			else if (type.equals("int"))	theClass = int.class;
			else if (type.equals("long"))	theClass = long.class;
			else if (type.equals("short"))	theClass = short.class;
			else									// it's a class
				theClass = Class.forName(type, true, loader);

			// convert the scalar type to an array type
			for (int i=0; i<ddnx; i++)
			{
				// A zero-length array of the current class yields the class one dimension higher.
				theClass = Array.newInstance(theClass, 0).getClass();
			}

			return valueImpl(theClass);
		}
		catch (Exception ex)
		{
			// Any exception is reported as a warning and null is returned. In every case the
			// finally block then clears this thread's recursion counts, so the next top-level
			// value starts with a full budget.
			System.err.println("warn: failed to generate arg for " + type + ": " + ex.getMessage());
			return null;
		}
		finally
		{
			// reset the recursion counts kept by valueImpl()
			((Map) _recursiveDataTypeMgr.get()).clear();
		}
	}

	/**
	 * Sample expressions for parameters typed java.lang.Object; valueImpl2 picks one by the random
	 * value modulo the array length.
	 */
	private static String[] _objects = {
		"new java.lang.Boolean(true)",
		"new java.lang.Double(42.42)",
		"new java.lang.Float(21.21F)",
		"new java.lang.Integer(42)",
		"new java.lang.Long(84)",
		"new java.lang.String(\"hello world\")",
		"new java.math.BigDecimal(42.42)",
		"new java.math.BigInteger(32, new java.util.Random())",
		"new java.util.GregorianCalendar()"
	};

	/**
	 * Sample string literals, already quoted for Java source, used for String parameters and QName
	 * parts.
	 */
	private static String[] _strings = {
		"\"this is a test\"","\"hello world\"","\"ABCDEFG\"","\"qwerty\""
	};

	/**
	 * Counts how often each class has been reached while building one top-level value. The first
	 * 32 requests for a class proceed; the 33rd and later return "null". This is a total count
	 * across the whole value tree, not a depth, so e.g. wide arrays of a type use up its budget
	 * too.
	 */
	private static String valueImpl(Class theClass) throws Exception
	{
		Map mgr = (Map) _recursiveDataTypeMgr.get();
		Integer itrs = (Integer) mgr.get(theClass);

		// stop recursive types after 32 levels
		if (itrs != null && itrs.intValue() == 32)
			return "null";

		itrs = new Integer(itrs == null ? 1 : itrs.intValue()+1);

		// Classes whose component class, as CodeGenUtil.getComponentClass reports it, is primitive
		// are never recorded, so they never reach the limit.
		if (!CodeGenUtil.getComponentClass(theClass).isPrimitive())
			mgr.put(theClass, itrs);

		return valueImpl2(theClass);
	}

	/**
	 * Maps a class to a source expression. The tests run in order: primitives, wrappers, String
	 * and Object, big numbers, calendars, collections, maps, dates, QNames, the jBroker xsd types,
	 * Element, arrays, and finally reflection on public constructors. The Class constants used for
	 * comparison are loaded on first use and cached in static fields.
	 */
	private static String valueImpl2(Class theClass) throws Exception
	{
		// create a value
		double value = Math.random() * 100d;

		// create a value for the type
		if (theClass.equals(boolean.class)) return value > 50 ? "true" : "false";
		if (theClass.equals(byte.class)) return "(byte)" + (byte) value;
		if (theClass.equals(char.class)) return "'c'";
		if (theClass.equals(double.class)) return Double.toString(value);
		if (theClass.equals(float.class)) return (float) value + "F";
		if (theClass.equals(int.class)) return "" + (int) value;
		if (theClass.equals(long.class)) return "" + (long) value;
		if (theClass.equals(short.class)) return "(short)" + (short) value;

		if (theClass.equals(classBoolean == null ? (classBoolean = classForName("java.lang.Boolean")) : classBoolean))
			return value > 50 ? "new java.lang.Boolean(true)" : "new java.lang.Boolean(false)";
		if (theClass.equals(classByte == null ? (classByte = classForName("java.lang.Byte")) : classByte))
			return "new java.lang.Byte((byte)" + (byte) value + ")";
		if (theClass.equals(classCharacter == null ? (classCharacter = classForName("java.lang.Character")) : classCharacter))
			return "new java.lang.Character('c')";
		if (theClass.equals(classDouble == null ? (classDouble = classForName("java.lang.Double")) : classDouble))
			return "new java.lang.Double(" + value + ")";
		if (theClass.equals(classFloat == null ? (classFloat = classForName("java.lang.Float")) : classFloat))
			return "new java.lang.Float(" + (float) value + "F)";
		if (theClass.equals(classInteger == null ? (classInteger = classForName("java.lang.Integer")) : classInteger))
			return "new java.lang.Integer(" + (int) value + ")";
		if (theClass.equals(classLong == null ? (classLong = classForName("java.lang.Long")) : classLong))
			return "new java.lang.Long(" + (long) value + ")";
		if (theClass.equals(classShort == null ? (classShort = classForName("java.lang.Short")) : classShort))
			return "new java.lang.Short((short)" + (short) value + ")";
		// The index is the truncated value modulo 4, e.g. 63 selects entry 3.
		if (theClass.equals(classString == null ? (classString = classForName("java.lang.String")) : classString))
			return _strings[(int) value % _strings.length];
		// With nine entries, e.g. 63 selects entry 0.
		if (theClass.equals(classObject == null ? (classObject = classForName("java.lang.Object")) : classObject))
			return _objects[(int) value % _objects.length];
		if (theClass.equals(classBigDecimal == null ? (classBigDecimal = classForName("java.math.BigDecimal")) : classBigDecimal))
			return "new java.math.BigDecimal(" + value + ")";
		if (theClass.equals(classBigInteger == null ? (classBigInteger = classForName("java.math.BigInteger")) : classBigInteger))
			return "new java.math.BigInteger(8, new java.util.Random())";
		if (theClass.equals(classCalendar == null ? (classCalendar = classForName("java.util.Calendar")) : classCalendar))
			return "new java.util.GregorianCalendar()";
		if (theClass.equals(classGregorianCalendar == null ? (classGregorianCalendar = classForName("java.util.GregorianCalendar")) : classGregorianCalendar))
			return "new java.util.GregorianCalendar()";

		if (theClass.equals((classVector == null) ?
			(classVector = classForName("java.util.Vector")) : classVector))
			return "new java.util.Vector(java.util.Arrays.asList(new java.lang.String[] { \"a\", \"b\", \"c\" }))";
		if (theClass.equals((classArrayList == null) ?
			(classArrayList = classForName("java.util.ArrayList")) : classArrayList))
			return "new java.util.ArrayList(java.util.Arrays.asList(new java.lang.String[] { \"a\", \"b\", \"c\" }))";
		if (theClass.equals((classList == null) ?
			(classList = classForName("java.util.List")) : classList))
			return "new java.util.ArrayList(java.util.Arrays.asList(new java.lang.String[] { \"a\", \"b\", \"c\" }))";
		if (theClass.equals((classCollection == null ) ?
			(classCollection = classForName("java.util.Collection")) : classCollection))
			return "new java.util.ArrayList(java.util.Arrays.asList(new java.lang.String[] { \"a\", \"b\", \"c\" }))";
		if (theClass.equals((classLinkedList == null) ?
			(classLinkedList = classForName("java.util.LinkedList")) : classLinkedList))
			return "new java.util.LinkedList(java.util.Arrays.asList(new java.lang.String[] { \"a\", \"b\", \"c\" }))";
		if (theClass.equals((classStack == null) ?
			(classStack = classForName("java.util.Stack")) : classStack))
			return "new java.util.Stack()";
		if (theClass.equals((classTreeSet == null) ?
			(classTreeSet = classForName("java.util.TreeSet")) : classTreeSet))
			return "new java.util.TreeSet(java.util.Arrays.asList(new java.lang.String[] { \"a\", \"b\", \"c\" }))";
		if (theClass.equals((classSortedSet == null) ?
			(classSortedSet = classForName("java.util.SortedSet")) : classSortedSet))
			return "new java.util.TreeSet(java.util.Arrays.asList(new java.lang.String[] { \"a\", \"b\", \"c\" }))";
		if (theClass.equals((classSet == null) ?
			(classSet = classForName("java.util.Set")) : classSet))
			return "new java.util.TreeSet(java.util.Arrays.asList(new java.lang.String[] { \"a\", \"b\", \"c\" }))";
		if (theClass.equals((classHashSet == null) ?
			(classHashSet = classForName("java.util.HashSet")) : classHashSet))
			return "new java.util.HashSet(java.util.Arrays.asList(new java.lang.String[] { \"a\", \"b\", \"c\" }))";

		if (theClass.equals((classMap == null) ?
			(classMap = classForName("java.util.Map")) : classMap))
			return "new java.util.TreeMap(java.util.Collections.singletonMap(\"key\", \"value\"))";
		if (theClass.equals((classTreeMap == null) ?
			(classTreeMap = classForName("java.util.TreeMap")) : classTreeMap))
			return "new java.util.TreeMap(java.util.Collections.singletonMap(\"key\", \"value\"))";
		if (theClass.equals((classSortedMap == null) ?
			(classSortedMap = classForName("java.util.SortedMap")) : classSortedMap))
			return "new java.util.TreeMap(java.util.Collections.singletonMap(\"key\", \"value\"))";
		if (theClass.equals((classHashMap == null) ?
			(classHashMap = classForName("java.util.HashMap")) : classHashMap))
			return "new java.util.HashMap(java.util.Collections.singletonMap(\"key\", \"value\"))";
		if (theClass.equals((classHashtable == null) ?
			(classHashtable = classForName("java.util.Hashtable")) : classHashtable))
			return "new java.util.Hashtable(java.util.Collections.singletonMap(\"key\", \"value\"))";
		if (theClass.equals((classProperties == null) ?
			(classProperties = classForName("java.util.Properties")) : classProperties))
			return "new java.util.Properties()";
		if (theClass.equals((classWeakHashMap == null) ?
			(classWeakHashMap = classForName("java.util.WeakHashMap")) : classWeakHashMap))
			return "new java.util.WeakHashMap(java.util.Collections.singletonMap(\"key\", \"value\"))";

		if (theClass.equals(classJavaUtilDate == null ? (classJavaUtilDate = classForName("java.util.Date")) : classJavaUtilDate))
			return "new java.util.Date()";

		if (theClass.equals(classJavaxQName == null ? (classJavaxQName = classForName("javax.xml.namespace.QName")) : classJavaxQName))
			return "new javax.xml.namespace.QName(" + _strings[(int) value % _strings.length] + ", " + _strings[((int) value+50) % _strings.length] + ")";
		if (theClass.equals(classJbrokerQName == null ? (classJbrokerQName = classForName("com.syrorio.jbroker.web.QName")) : classJbrokerQName))
			return "new com.syrorio.jbroker.web.QName(" + _strings[(int) value % _strings.length] + ", " + _strings[((int) value+50) % _strings.length] + ")";

		if (theClass.equals(classAnyURI == null ? (classAnyURI = classForName("com.syrorio.jbroker.web.xsd.AnyURI")) : classAnyURI))
			return "new com.syrorio.jbroker.web.xsd.AnyURI(\"http://www.foo.bar\")";
		if (theClass.equals(classXsdDate == null ? (classXsdDate = classForName("com.syrorio.jbroker.web.xsd.Date")) : classXsdDate))
			return "new com.syrorio.jbroker.web.xsd.Date(\"2002-06-05\")";
		if (theClass.equals(classDuration == null ? (classDuration = classForName("com.syrorio.jbroker.web.xsd.Duration")) : classDuration))
			return "new com.syrorio.jbroker.web.xsd.Duration(\"P1Y2M3DT4H5M6.6S\")";
		if (theClass.equals(classENTITIES == null ? (classENTITIES = classForName("com.syrorio.jbroker.web.xsd.ENTITIES")) : classENTITIES))
			return "new com.syrorio.jbroker.web.xsd.ENTITIES(\"abc\")";
		if (theClass.equals(classENTITY == null ? (classENTITY = classForName("com.syrorio.jbroker.web.xsd.ENTITY")) : classENTITY))
			return "new com.syrorio.jbroker.web.xsd.ENTITY(\"def\")";
		if (theClass.equals(classGDay == null ? (classGDay = classForName("com.syrorio.jbroker.web.xsd.GDay")) : classGDay))
			return "new com.syrorio.jbroker.web.xsd.GDay(\"17\")";
		if (theClass.equals(classGMonth == null ? (classGMonth = classForName("com.syrorio.jbroker.web.xsd.GMonth")) : classGMonth))
			return "new com.syrorio.jbroker.web.xsd.GMonth(\"5\")";
		if (theClass.equals(classGMonthDay == null ? (classGMonthDay = classForName("com.syrorio.jbroker.web.xsd.GMonthDay")) : classGMonthDay))
			return "new com.syrorio.jbroker.web.xsd.GMonthDay(\"--5-17\")";
		if (theClass.equals(classGYear == null ? (classGYear = classForName("com.syrorio.jbroker.web.xsd.GYear")) : classGYear))
			return "new com.syrorio.jbroker.web.xsd.GYear(\"1971\")";
		if (theClass.equals(classGYearMonth == null ? (classGYearMonth = classForName("com.syrorio.jbroker.web.xsd.GYearMonth")) : classGYearMonth))
			return "new com.syrorio.jbroker.web.xsd.GYearMonth(\"1971-05\")";
		if (theClass.equals(classID == null ? (classID = classForName("com.syrorio.jbroker.web.xsd.ID")) : classID))
			return "new com.syrorio.jbroker.web.xsd.ID(\"id\")";
		if (theClass.equals(classIDREF == null ? (classIDREF = classForName("com.syrorio.jbroker.web.xsd.IDREF")) : classIDREF))
			return "new com.syrorio.jbroker.web.xsd.IDREF(\"idref\")";
		if (theClass.equals(classIDREFS == null ? (classIDREFS = classForName("com.syrorio.jbroker.web.xsd.IDREFS")) : classIDREFS))
			return "new com.syrorio.jbroker.web.xsd.IDREFS(\"idrefs\")";
		if (theClass.equals(classLanguage == null ? (classLanguage = classForName("com.syrorio.jbroker.web.xsd.Language")) : classLanguage))
			return "new com.syrorio.jbroker.web.xsd.Language(\"en\")";
		if (theClass.equals(className == null ? (className = classForName("com.syrorio.jbroker.web.xsd.Name")) : className))
			return "new com.syrorio.jbroker.web.xsd.Name(\"jBroker\")";
		if (theClass.equals(classNCName == null ? (classNCName = classForName("com.syrorio.jbroker.web.xsd.NCName")) : classNCName))
			return "new com.syrorio.jbroker.web.xsd.NCName(\"name\")";
		if (theClass.equals(classNegativeInteger == null ? (classNegativeInteger = classForName("com.syrorio.jbroker.web.xsd.NegativeInteger")) : classNegativeInteger))
			return "new com.syrorio.jbroker.web.xsd.NegativeInteger(-42)";
		if (theClass.equals(classNMTOKEN == null ? (classNMTOKEN = classForName("com.syrorio.jbroker.web.xsd.NMTOKEN")) : classNMTOKEN))
			return "new com.syrorio.jbroker.web.xsd.NMTOKEN(\"token\")";
		if (theClass.equals(classNMTOKENS == null ? (classNMTOKENS = classForName("com.syrorio.jbroker.web.xsd.NMTOKENS")) : classNMTOKENS))
			return "new com.syrorio.jbroker.web.xsd.NMTOKENS(\"tokens\")";
		if (theClass.equals(classNonNegativeInteger == null ? (classNonNegativeInteger = classForName("com.syrorio.jbroker.web.xsd.NonNegativeInteger")) : classNonNegativeInteger))
			return "new com.syrorio.jbroker.web.xsd.NonNegativeInteger(42)";
		if (theClass.equals(classNonPositiveInteger == null ? (classNonPositiveInteger = classForName("com.syrorio.jbroker.web.xsd.NonPositiveInteger")) : classNonPositiveInteger))
			return "new com.syrorio.jbroker.web.xsd.NonPositiveInteger(-42)";
		if (theClass.equals(classNormalizedString == null ? (classNormalizedString = classForName("com.syrorio.jbroker.web.xsd.NormalizedString")) : classNormalizedString))
			return "new com.syrorio.jbroker.web.xsd.NormalizedString(\"string\")";
		if (theClass.equals(classPositiveInteger == null ? (classPositiveInteger = classForName("com.syrorio.jbroker.web.xsd.PositiveInteger")) : classPositiveInteger))
			return "new com.syrorio.jbroker.web.xsd.PositiveInteger(42)";
		if (theClass.equals(classTime == null ? (classTime = classForName("com.syrorio.jbroker.web.xsd.Time")) : classTime))
			return "new com.syrorio.jbroker.web.xsd.Time(\"2:33:44\")";
		if (theClass.equals(classToken == null ? (classToken = classForName("com.syrorio.jbroker.web.xsd.Token")) : classToken))
			return "new com.syrorio.jbroker.web.xsd.Token(\"thisisatoken\")";
		if (theClass.equals(classUnsignedByte == null ? (classUnsignedByte = classForName("com.syrorio.jbroker.web.xsd.UnsignedByte")) : classUnsignedByte))
			return "new com.syrorio.jbroker.web.xsd.UnsignedByte((byte)11)";
		if (theClass.equals(classUnsignedInt == null ? (classUnsignedInt = classForName("com.syrorio.jbroker.web.xsd.UnsignedInt")) : classUnsignedInt))
			return "new com.syrorio.jbroker.web.xsd.UnsignedInt(42)";
		if (theClass.equals(classUnsignedLong == null ? (classUnsignedLong = classForName("com.syrorio.jbroker.web.xsd.UnsignedLong")) : classUnsignedLong))
			return "new com.syrorio.jbroker.web.xsd.UnsignedLong(84L)";
		if (theClass.equals(classUnsignedShort == null ? (classUnsignedShort = classForName("com.syrorio.jbroker.web.xsd.UnsignedShort")) : classUnsignedShort))
			return "new com.syrorio.jbroker.web.xsd.UnsignedShort((short)21)";

		// Element parameters call the generateElement helper that createClient emits into every
		// client.
		if (theClass.equals(classElement == null ? (classElement = classForName("org.w3c.dom.Element")) : classElement))
			return "generateElement()";

		// for array's, generate two values of the component type
	    if (theClass.isArray())
	    {
			int dimenions = 1;
			Class componentType = theClass.getComponentType();
			while (componentType.isArray())
			{
				dimenions++;
				componentType = componentType.getComponentType();
			}

			String s = "new " + componentType.getName();
			for (int i=0; i<dimenions; i++) s += "[]";
			// Both elements recurse through valueImpl, so each one uses up the component class's
			// recursion budget.
			s += " { " + valueImpl(theClass.getComponentType()) + ", " + valueImpl(theClass.getComponentType()) + " }";
			return s;
	    }

	    // Only public constructors are considered here.
	    Constructor[] ctors = theClass.getConstructors();

	//-------------------------------------------------------------------------------------------
	// without public ctors, check for a public constant of the class's own type
	//-------------------------------------------------------------------------------------------
	    if (ctors.length == 0)
	    {
			// With no public constructor, the first public field whose name doesn't start with "_"
			// and whose type is the class itself is used, e.g. "pkg.Color.RED". If none is found,
			// control falls through to the constructor checks.
			Field[] fields = theClass.getFields();
			for (int p=0; p<fields.length; p++)
			{
				if (fields[p].getName().startsWith("_"))
					continue;

				if (fields[p].getType().equals( theClass ))
					return theClass.getName() + "." + fields[p].getName();
			}
	    }

	//-------------------------------------------------------------------------------------------
	// a single no-arg or single-arg ctor
	//-------------------------------------------------------------------------------------------
	    if (ctors.length == 1 && ctors[0].getParameterTypes().length == 0)
			return "new " + theClass.getName() + "()";

	    // A single one-argument constructor gets a recursively generated value for its parameter.
	    if (ctors.length == 1 && ctors[0].getParameterTypes().length == 1)
			return "new " + theClass.getName() + "(" + valueImpl(ctors[0].getParameterTypes()[0]) + ")";

	//-------------------------------------------------------------------------------------------
	// with two ctors, use the one that takes arguments
	//-------------------------------------------------------------------------------------------
	    int ctor = ctors[0].getParameterTypes().length > 0 ? 0 : 1;

	    // For any count other than two, the class must have a public no-argument
	    // getUnionValueDiscriminator method. If it does, a random constructor is used; if not, an
	    // exception propagates to value(), which warns and returns null.
	    if (ctors.length != 2)
	    {
	    //-------------------------------------------------------------------------------------------
	    // Otherwise only generated union types (those with getUnionValueDiscriminator()) are
	    // handled, using any of their ctors.
	    //-------------------------------------------------------------------------------------------
		    try
		    {
				theClass.getMethod("getUnionValueDiscriminator", new Class[] { });
				ctor = (int) (Math.random() * ctors.length);
		    }
		    catch (NoSuchMethodException ex)
		    {
				throw new Exception(theClass + " isn't a generated type");
		    }
	    }

	    // Builds "new X(a, b)" with a recursively generated value for each parameter of the chosen
	    // constructor.
	    Class[] paramTypes = ctors[ctor].getParameterTypes();
	    String param = "new " + theClass.getName() + "(";
	    for (int j=0; j<paramTypes.length; j++)
	    {
			param += valueImpl(paramTypes[j]);
			if (j != paramTypes.length-1)
				param += ", ";
	    }
	    return param + ")";
	}

	/**
	 * Uses Class.forName without _loader, so these fixed types must be visible to this class's own
	 * loader. A missing class becomes NoClassDefFoundError, which is an Error and so isn't caught
	 * by value()'s catch of Exception.
	 */
	static Class classForName(String parmName)
	{
		try { return Class.forName(parmName); }
		catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
	}

	/**
	 * Per-thread map from a class to the number of times valueImpl() was called
	 * for it while generating one value; primitive types aren't counted. Used to
	 * stop recursive data types.
	 */
	private static ThreadLocal _recursiveDataTypeMgr =
		new ThreadLocal() {
			// Each thread gets its own HashMap, so recursion counts are never shared between
			// threads generating at the same time.
			protected Object initialValue() {
				return new HashMap();
			}
		};

	/**
	 * Cached Class objects compared by valueImpl2. Each stays null until valueImpl2's chain of
	 * tests first reaches it.
	 */
	static Class classBoolean;
	static Class classByte;
	static Class classCharacter;
	static Class classDouble;
	static Class classFloat;
	static Class classInteger;
	static Class classLong;
	static Class classShort;
	static Class classString;
	static Class classObject;
	static Class classBigDecimal;
	static Class classBigInteger;
	static Class classCalendar;
	static Class classGregorianCalendar;

	static Class classVector;
	static Class classArrayList;
	static Class classList;
	static Class classCollection;
	static Class classLinkedList;
	static Class classStack;
	static Class classTreeSet;
	static Class classSortedSet;
	static Class classSet;
	static Class classHashSet;

	static Class classMap;
	static Class classTreeMap;
	static Class classSortedMap;
	static Class classHashMap;
	static Class classHashtable;
	static Class classProperties;
	static Class classWeakHashMap;

	static Class classJavaUtilDate;
	static Class classJavaxQName;
	static Class classJbrokerQName;

	/**
	 * These jBroker xsd classes are loaded only when valueImpl2's chain reaches their tests, so a
	 * type matched earlier never causes them to load.
	 */
	static Class classAnyURI; 		static Class classXsdDate; 			static Class classDuration;
	static Class classENTITIES; 	static Class classENTITY; 			static Class classGDay;
	static Class classGMonth; 		static Class classGMonthDay; 		static Class classGYear;
	static Class classGYearMonth; 	static Class classID; 				static Class classIDREF;
	static Class classIDREFS; 		static Class classLanguage; 		static Class className;
	static Class classNCName; 		static Class classNegativeInteger; 	static Class classNMTOKEN;
	static Class classNMTOKENS; 	static Class classNonNegativeInteger; static Class classNonPositiveInteger;
	static Class classNormalizedString; static Class classPositiveInteger; static Class classTime;
	static Class classToken; 		static Class classUnsignedByte; 	static Class classUnsignedInt;
	static Class classUnsignedLong; static Class classUnsignedShort;

	/**
	 * Element is the last fixed type tested before the array and reflection fallbacks.
	 */
	static Class classElement;
}
