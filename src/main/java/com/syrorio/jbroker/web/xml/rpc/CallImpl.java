/*
 * Implements a dynamic JAX-RPC call that builds, sends and reads one SOAP exchange. Callers add
 * parameter specs (name, XML type, Java type, mode), a return type, an operation name and an
 * endpoint, then call invoke with values in the same order as the specs, because index i of the
 * value array is paired with the i-th spec and with index i of the Stub.HEADERS and
 * Stub.ATTACHMENTS arrays. _invoke writes IN and INOUT values, with header-flagged ones first,
 * through a ClientRequest. It sends the request through the port's handler chain via the shared
 * DelegateImpl, then reads OUT and INOUT values into a duplicate-keeping map plus the return
 * value. Every property lives in _delegate, so setters and invoke share that one store.
 */
package com.syrorio.jbroker.web.xml.rpc;

import com.syrorio.jbroker.web.Binding;
import com.syrorio.jbroker.web.ServiceException;
import com.syrorio.jbroker.web.core.DelegateImpl;
import com.syrorio.jbroker.web.encoding.DefaultTypeMappingRegistry;
import com.syrorio.jbroker.web.encoding.TypeMap;
import com.syrorio.jbroker.web.portable.ClientRequest;
import com.syrorio.jbroker.web.portable.ClientResponse;
import com.syrorio.jbroker.web.portable.Stub;
import com.syrorio.jbroker.web.soap.PrimitiveTypeMapper;
import com.syrorio.jbroker.web.xml.rpc.handler.HandlerChainImpl;

import java.io.EOFException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.rmi.RemoteException;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.rpc.Call;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.encoding.TypeMappingRegistry;
import javax.xml.rpc.handler.HandlerChain;

/**
 * Per-call state (_outParams, _returnValue, _invoked and delegate properties) is mutated by each
 * invoke without synchronization, so one instance serves one call sequence at a time.
 */
public final class CallImpl implements Call {

	/**
	 * When false, the parameter and return setters throw; only the package-private setter below
	 * changes it.
	 */
	private boolean _isParameterAndReturnSpecRequired = true;
	/**
	 * Ordered ParameterInfo list; its order fixes how positional values and per-index header and
	 * attachment flags are matched.
	 */
	private ArrayList _parameterInfos = new ArrayList();
	private QName _returnXMLType;
	private Class _returnJavaType;
	private QName _portType;
	private QName _operationName;
	private final QName _portName;
	private String _endpointAddress;
	private String _schemaURI;
	/**
	 * Replaced by a fresh DupMap on every invoke that expects a response, so outputs never
	 * accumulate across calls.
	 */
	private Map _outParams = new DupMap();
	private PrimitiveTypeMapper _primMapper = PrimitiveTypeMapper.getSingleton();
	private DefaultTypeMappingRegistry _typeMappingRegistry = null;
	/**
	 * Assigned by readReturnValue only when a return XML type has been set.
	 */
	private Object _returnValue;

	/**
	 * Holds every call property, the current binding and the handler chain; getProperty and
	 * setProperty go straight to it.
	 */
	private DelegateImpl _delegate = new DelegateImpl();
	private ServiceImpl _service;

	// Informational fields.
	private boolean _invoked;

	private final static String _SOAP = "soap";
	private final static String _DOCUMENT = "document";
	private final static String _RPC = "rpc";
	/**
	 * A quoted empty string, used as the SOAPAction value whenever none is given.
	 */
	private final static String _EMPTY_SAC = "\"\"";
	private final static String _SOAP_ENC_URI = "http://schemas.xmlsoap.org/soap/encoding/";

	public CallImpl(ServiceImpl service, QName portName) {
		_service = service;
		_portName = portName;
		// Empty-local-part port type until setPortTypeName is called.
		_portType = new QName("");
		// take the TypeMapping registry of the service
		setTypeMappingRegistry(service.getTypeMappingRegistry());
		// Defaults are written once here; later setProperty calls override them.
		setDefaults();
	}

	private void setDefaults() {
		_delegate.setProperty(ENCODINGSTYLE_URI_PROPERTY, _SOAP_ENC_URI);
		// With SOAPACTION_USE false, _invoke resets the SOAPAction URI to the empty quoted value
		// on every call, overriding any URI set earlier.
		_delegate.setProperty(SOAPACTION_USE_PROPERTY, Boolean.FALSE);
		// default to an empty SOAPAction
		_delegate.setProperty(SOAPACTION_URI_PROPERTY, _EMPTY_SAC);
		// set to have sessions
		_delegate.setProperty(SESSION_MAINTAIN_PROPERTY, Boolean.TRUE);
		// default to be RPC
		_delegate.setProperty("javax.xml.rpc.soap.operation.style", _RPC);
		// default XMLSchema version
		_delegate.setProperty("xmlrpc.schema.uri", "http://www.w3.org/2001/XMLSchema");
		_delegate.setProperty("version", (Object) "2.1");
	}

	public boolean isParameterAndReturnSpecRequired(QName operationName) {
		return _isParameterAndReturnSpecRequired;
	}

	void setParameterAndReturnSpecRequired(boolean required) {
		_isParameterAndReturnSpecRequired = required;
	}

	/**
	 * Example: "{urn:a}x" gives namespace "urn:a" and local part "x"; "{x" has no closing brace,
	 * so the whole string becomes the local part. An empty name throws
	 * StringIndexOutOfBoundsException from charAt(0).
	 */
	public void addParameter(String paramName, QName xmlType, ParameterMode parameterMode) {
		if (!_isParameterAndReturnSpecRequired)
			throw new JAXRPCException("Parameter spec is complete");
		QName n = null;
		// accept a paramName of the form {namespaceURI}localPart
		if (paramName.charAt(0)=='{'){
		    // Because charAt(0) is '{', any found closing brace has index of at least 1, so the
		    // test only rejects the not-found case (-1).
		    int notUsed = paramName.indexOf("}");	
		    if (notUsed > 0){
		        n =new QName (paramName.substring(1,notUsed), paramName.substring(notUsed+1));
		    }
		}
		if (n == null) {
		    n = new QName(null, paramName);
		}
		addParameter(n, xmlType, null, parameterMode);
	}

	/**
	 * Parses the name as the three-argument form does but keeps the Java type; the completeness
	 * check happens in the QName overload, which throws IllegalArgumentException instead of
	 * JAXRPCException.
	 */
	public void addParameter(String paramName, QName xmlType, Class javaType, ParameterMode parameterMode) {
		QName n = null;
		// accept a paramName of the form {namespaceURI}localPart
		if (paramName.charAt(0)=='{'){
		    int notUsed = paramName.indexOf("}");	
		    if (notUsed > 0){
		        n =new QName (paramName.substring(1,notUsed), paramName.substring(notUsed+1));
		    }
		}
		if (n == null) {
		    n = new QName(null, paramName);
		}
		addParameter(n, xmlType, javaType, parameterMode);
	}

	/**
	 * Rejects any Java type assignable to javax.xml.rpc.holders.Holder; the Holder class is looked
	 * up once and cached in holderClass. The spec is appended, so call order sets the parameter's
	 * position.
	 */
	public void addParameter(QName paramName, QName xmlType, Class javaType, ParameterMode parameterMode) {
		if (!_isParameterAndReturnSpecRequired)
			throw new IllegalArgumentException("Parameter spec is concrete!");
		// not allow holder
		if (javaType != null && (holderClass == null
				? (holderClass = classForName("javax.xml.rpc.holders.Holder"))
				: holderClass).isAssignableFrom(javaType)) {
			throw new IllegalArgumentException("holder parameters not allowed");
		}
		_parameterInfos.add(new ParameterInfo(paramName, xmlType, javaType, parameterMode));
	}

	/**
	 * Matches on local part only and returns the first match, or null when no spec has that name.
	 */
	public QName getParameterTypeByName(String paramName) {
		for (int i = 0; i < _parameterInfos.size(); i++) {
			ParameterInfo param = (ParameterInfo) _parameterInfos.get(i);
			if (param.getName().getLocalPart().equals(paramName)) {
				return param.getXMLType();
			}
		}
		return null;
	}

	public void setReturnType(QName type) {
		if (!_isParameterAndReturnSpecRequired)
			throw new JAXRPCException("Parameter spec is complete");
		this._returnXMLType = type;
	}

	public void setReturnType(QName type, Class javaType) {
		if (!_isParameterAndReturnSpecRequired)
			throw new JAXRPCException("Parameter spec is complete");
		this._returnXMLType = type;
		this._returnJavaType = javaType;
	}

	public Class getReturnJavaType() {
		return _returnJavaType;
	}

	public QName getReturnType() {
		return _returnXMLType;
	}

	public void removeAllParameters() {
		if (!_isParameterAndReturnSpecRequired)
			throw new JAXRPCException("Parameter spec is complete");
		_parameterInfos.clear();
	}

	public QName getOperationName() {
		return _operationName;
	}

	public void setOperationName(QName operationName) {
		_operationName = operationName;
	}

	public QName getPortTypeName() {
		return _portType;
	}

	public void setPortTypeName(QName portType) {
		_portType = portType;
	}

	public String getTargetEndpointAddress() {
		return _endpointAddress;
	}

	public void setTargetEndpointAddress(String address) {
		_endpointAddress = address;
	}

	/**
	 * Only the SOAPAction URI is normalized. Example: abc becomes "abc" with quotes added; a value
	 * already starting or ending with a quote is stored as is; null stores the empty quoted value.
	 */
	public void setProperty(String name, Object value) {
		if (name != null && name.equals(SOAPACTION_URI_PROPERTY)) {
			if (value == null)
				_delegate.setProperty(name, _EMPTY_SAC);
			else if (value instanceof String && !((String) value).startsWith("\"") && !((String) value).endsWith("\"")) {
				value = "\"" + value + "\"";
				_delegate.setProperty(name, value);
			} else {
				_delegate.setProperty(name, value);
			}
		} else
			_delegate.setProperty(name, value);
	}

	public Object getProperty(String name) {
		return _delegate.getProperty(name);
	}

	/**
	 * Removal is done by storing null under the name in the delegate.
	 */
	public void removeProperty(String name) {
		_delegate.setProperty(name, null);
	}

	/**
	 * Iterates DelegateImpl's static name set, not just names set on this call.
	 */
	public Iterator getPropertyNames() {
		return DelegateImpl._propertyNames.iterator();
	}

	/**
	 * The two-way flag must be stored before _invoke so the delegate waits for a response; without
	 * an operation name this throws before anything is sent.
	 */
	public Object invoke(Object[] params) throws RemoteException {
		_delegate.setProperty("xmlrpc.soap.operation.twoWay", Boolean.TRUE);
		if (_operationName == null)
			throw new IllegalArgumentException("set operationName before calling this method!");
		return _invoke(_operationName, params);
	}

	public Object invoke(QName operationName, Object[] params) throws RemoteException {
		_delegate.setProperty("xmlrpc.soap.operation.twoWay", Boolean.TRUE);
		return _invoke(operationName, params);
	}

	/**
	 * Any failure from _invoke is printed and swallowed, so a one-way call never reports errors to
	 * its caller.
	 */
	public void invokeOneWay(Object[] params) {
		_delegate.setProperty("xmlrpc.soap.operation.twoWay", Boolean.FALSE);
		if (_operationName == null)
			throw new IllegalArgumentException("set operationName before calling this method!");
		try {
			_invoke(_operationName, params);
		} catch (Throwable t) {
			t.printStackTrace();
		}
		_invoked = false;
	}

	/**
	 * Steps: resolve style and attachments, split header parameters, build the request, write
	 * header then body values, install the handler chain, send, then read header then body outputs
	 * and the return value.
	 */
	private Object _invoke(QName operationName, Object[] inParams) throws RemoteException {
		setRequestProperties();
		_delegate.setProperty("xmlrpc.soap.operation.name", operationName);
		// 1 when the return value travels in a SOAP header, which moves readReturnValue into the
		// header pass.
		int sizeOffset = 0;
		boolean hasINHeader = false, hasOUTHeader = false;
		List[] headers = getHeaders();
		List inHeaderParams = null, outHeaderParams = null;
		if (headers != null) {
			inHeaderParams = headers[0];
			if (inHeaderParams != null)
				hasINHeader = inHeaderParams.size() > 0;
			outHeaderParams = headers[1];
			if (outHeaderParams != null)
				hasOUTHeader = outHeaderParams.size() > 0;

			boolean[] headersParam = (boolean[]) getProperty(Stub.HEADERS);
			// Example: with 2 parameter specs and a HEADERS array of length 3, the extra last flag
			// marks the return value as a header, so hasOUTHeader is forced true and sizeOffset
			// becomes 1.
			if (_parameterInfos.size() == (headersParam.length - 1)) {
				// one extra flag: the return value comes in a header
				hasOUTHeader = true;
				sizeOffset = 1;
			}
		}

		_delegate.setProperty("xmlrpc.soap.request.has.headers", new Boolean(hasINHeader));

		try {
			// Read on every call, so a cast failure here surfaces as a RemoteException from the
			// catch below.
			boolean use = ((Boolean) getProperty(SOAPACTION_USE_PROPERTY)).booleanValue();
			if (!use)
				this.setProperty(SOAPACTION_URI_PROPERTY, null);
			// createRequest sets the binding on the delegate, then the delegate's current
			// properties are copied into the request.
			ClientRequest request = createRequest();
			request._setProperties(_delegate.getProperties());
			// Header values must be written and the header closed before the body pass begins.
			if (hasINHeader) {
				serializeINParams(inParams, request, true);
				request.endHeader();
			}
			serializeINParams(inParams, request, false);
			// The handler chain is rebuilt from the service registry on every call, so registry
			// changes apply to the next invoke.
			List list = this._service.getHandlerRegistry().getHandlerChain(_portName);
			_setHandlerChain(new HandlerChainImpl(list));

			ClientResponse response = _delegate.invoke(request, hasOUTHeader);

			// One-way requests return here, before _outParams is replaced, so earlier outputs stay
			// in place.
			if (!request.responseExpected())
				return null;

			_outParams = new DupMap();
			// Header outputs are read first, then the response is rewound to the SOAP body so the body
			// pass starts from the beginning; without the rewind the body read would begin where
			// the header read stopped.
			if (hasOUTHeader) {
				deserializeOUTParams(response, true);
				if (sizeOffset != 0)
					readReturnValue(response);
				response.seek(ClientResponse.SOAP_BODY);
			}

			deserializeOUTParams(response, false);
			if (sizeOffset == 0)
				readReturnValue(response);

			_invoked = true;
			return _returnValue;
		} catch (Throwable t) {
			if (t instanceof ServiceException) {
				ServiceException se = (ServiceException) t;
				if (se.getTargetException() != null)
					t = se.getTargetException();
			}
			throw ServiceException.mapToRemote(t);
		}
	}

	/**
	 * The style must be "document" or "rpc", ignoring case; anything else throws before a request
	 * is built.
	 */
	private void setRequestProperties() {
		String ss = (String) _delegate.getProperty("javax.xml.rpc.soap.operation.style");
		boolean isDOC = _DOCUMENT.equalsIgnoreCase(ss);
		if (!isDOC && !_RPC.equalsIgnoreCase(ss))
			throw new IllegalArgumentException("Illegal style for SOAP:" + ss);
		_delegate.setProperty("xmlrpc.soap.operation.isDocument", new Boolean(isDOC));

		// get any attachments
		String[] attachments = (String[]) getProperty(Stub.ATTACHMENTS);
		// Any non-empty attachment array switches the request to the multipart content type and
		// root-part headers defined below.
		if (attachments != null && attachments.length != 0) {
			_delegate.setProperty("http.content.type", (Object) mimeContentType);
			_delegate.setProperty("xmlrpc.soap.mime.headers", _rootHeaders);
		}
	}

	/**
	 * Returns null when no header flags are set; otherwise index 0 holds header inputs and index 1
	 * header outputs. INOUT parameters go into both lists. The flag array must be at least as long
	 * as the parameter list.
	 */
	private List[] getHeaders() {
		boolean[] headersParam = (boolean[]) getProperty(Stub.HEADERS);
		if (headersParam == null)
			return null;
		if (headersParam.length == 0)
			return null;

		List[] result = new List[2];
		ArrayList inHeaderParams = new ArrayList();
		ArrayList outHeaderParams = new ArrayList();
		result[0] = inHeaderParams;
		result[1] = outHeaderParams;

		int paramTypes = _parameterInfos.size();

		for (int i = 0; i < paramTypes; i++) {
			ParameterInfo param = (ParameterInfo) _parameterInfos.get(i);

			if (param.getParameterMode() == ParameterMode.IN) {
				if (headersParam[i]) {
					inHeaderParams.add(param);
				}
			}
			if (param.getParameterMode() == ParameterMode.INOUT) {
				if (headersParam[i]) {
					inHeaderParams.add(param);
					outHeaderParams.add(param);
				}
			}
			if (param.getParameterMode() == ParameterMode.OUT) {
				if (headersParam[i])
					outHeaderParams.add(param);
			}
		}
		return result;
	}

	private ClientRequest createRequest() throws MalformedURLException {
		Binding binding = new Binding(_SOAP, this._endpointAddress);
		_delegate.setCurrentBinding(binding);
		ClientRequest request = _delegate.soapRequest(_delegate.getProperties());
		request.setTypeMappingRegistry(_typeMappingRegistry);
		request._setProperties(_delegate.getProperties());
		return request;
	}

	void _setHandlerChain(HandlerChain chain) {
		_delegate.setHandlerChain(chain);
	}

	/**
	 * Called once per pass: headerOnly true writes flagged values, false writes unflagged ones,
	 * and with no flags every value goes in the body pass. OUT specs still take up an index in
	 * params, and more values than specs throws IndexOutOfBoundsException.
	 */
	private void serializeINParams(Object[] params, ClientRequest request, boolean headerOnly) throws IOException {

		if (params == null)
			return;
		boolean[] whichParams = (boolean[]) getProperty(Stub.HEADERS);
		String[] attachmentIds = (String[]) getProperty(Stub.ATTACHMENTS);
		QName returnType = null;
		for (int i = 0; i < params.length; i++) {
			Object value = params[i];
			ParameterInfo param = (ParameterInfo) _parameterInfos.get(i);
			if (whichParams == null || headerOnly == whichParams[i]) {
				// write only params that are 'IN' or 'INOUT'
				if (param.getParameterMode() != ParameterMode.OUT) {
					String attachmentId = null;
					if (attachmentIds != null) {
						attachmentId = attachmentIds[i];
					}
					if (attachmentId != null) {
						// An empty parameter namespace is passed as null to the attachment writer.
						request.writeAttachment(value,
								(param.getName().getNamespaceURI().length() == 0 ? null
										: param.getName().getNamespaceURI()), param.getName().getLocalPart(),
								attachmentId);

					} else {
						// With no XML type set, the writer is given only the element name;
						// otherwise the XML type is written as well.
						returnType = param.getXMLType();
						if (returnType == null) {
							request.writeObject(value, param.getName().getNamespaceURI(), param.getName().getLocalPart());
						} else {
							request.writeObject(value, param.getName().getNamespaceURI(), param.getName().getLocalPart(),
									returnType.getNamespaceURI(), returnType.getLocalPart());
						}

					}
				}
			}
		}
	}

	/**
	 * Mirrors serializeINParams, selecting by the same header flags but reading OUT and INOUT
	 * values into _outParams keyed by local part.
	 */
	private void deserializeOUTParams(ClientResponse response, boolean headerOnly) throws IOException {
		Class javaType = null;
		int paramCount = _parameterInfos.size();
		boolean[] whichParams = (boolean[]) getProperty(Stub.HEADERS);
		String[] attachmentIds = (String[]) getProperty(Stub.ATTACHMENTS);
		String attachmentId = null;
		Object value;
		QName returnType;
		for (int i = 0; i < paramCount; i++) {
			ParameterInfo param = (ParameterInfo) _parameterInfos.get(i);
			if (whichParams == null || headerOnly == whichParams[i]) {
				// do OUT and INOUT params. 'IN' param is the same
				// as input so don't need to retrieve it
				if (param.getParameterMode() != ParameterMode.IN) {
					javaType = param.getJavaType();
					if (attachmentIds != null) {
						attachmentId = attachmentIds[i];
					}
					if (attachmentId != null) {
						value = response.readAttachment(param.getName().getNamespaceURI(),
								param.getName().getLocalPart(), javaType);
						_outParams.put(param.getName().getLocalPart(), value);
					} else {
						// Falls back to the primitive mapper and then the registry; the Java type
						// can still be null if neither knows the XML type.
						if (javaType == null)
							javaType = getTypeMapping(param.getXMLType());
						try // in case out param is not returned by backend
						{
							returnType = param.getXMLType();
							if (returnType == null) {
								value = response.readObject(javaType, param.getName().getNamespaceURI(),
										param.getName().getLocalPart());
							} else {
								value = response.readObject(javaType, param.getName().getNamespaceURI(),
										param.getName().getLocalPart(), returnType.getNamespaceURI(),
										returnType.getLocalPart());
							}
							_outParams.put(param.getName().getLocalPart(), value);
						} catch (EOFException e) {
							value = null;
						}
					}
				}
			}
		}
	}

	/**
	 * Does nothing unless a return XML type is set. peek returns the next element's name, and null
	 * there means no return value came back.
	 */
	private void readReturnValue(ClientResponse response) throws IOException {
		int paramCount = _parameterInfos.size();
		Class javaType;
		String[] attachmentIds = (String[]) getProperty(Stub.ATTACHMENTS);
		String attachmentId = null;

		// is there an out or ret value?
		if (_returnXMLType != null) {
			// we have an out param xml type but no java type so
			// get the mapping

			javaType = _returnJavaType;
			if (javaType == null) {
				javaType = getTypeMapping(_returnXMLType);
			}
			try // in case no out/ret param returned by backend
			{
				com.syrorio.jbroker.web.QName qn = response.peek();
				if (qn == null) // no out/ret returned by backend
				{
					_returnValue = null;
				} else {
					// The return value's attachment id sits one past the last parameter. Example:
					// 2 parameters and an id array of length 3 use ids[2].
					if (attachmentIds != null && attachmentIds.length > paramCount) {
						attachmentId = attachmentIds[paramCount];
					}
					if (attachmentId != null) {
						_returnValue = response.readAttachment(qn.getNamespaceURI(), qn.getLocalPart(), javaType);
					} else {
						_returnValue = response.readObject(javaType, qn.getNamespaceURI(), qn.getLocalPart(),
								_returnXMLType.getNamespaceURI(), _returnXMLType.getLocalPart());
					}
				}
			} catch (EOFException e) {
				e.printStackTrace();
				_returnValue = null;
			}
		}
	}

	/**
	 * Returns the live map, so later changes by the caller show up in it.
	 */
	public Map getOutputParams() {
		if (!_invoked)
			throw new JAXRPCException("Not yet invoked or a one way call!");
		return _outParams;
	}

	/**
	 * Values come in read order: header outputs first, then body outputs; the return value is not
	 * included.
	 */
	public List getOutputValues() {
		if (!_invoked)
			throw new JAXRPCException("Not yet invoked or a one way call!");

		ArrayList result = new ArrayList();
		Set entrySet = _outParams.entrySet();
		Iterator entries = entrySet.iterator();
		while (entries.hasNext()) {
			Map.Entry entry = (Map.Entry) entries.next();
			result.add(entry.getValue());
		}
		return result;
	}

	void setTypeMappingRegistry(TypeMappingRegistry registry) {
		_typeMappingRegistry = (DefaultTypeMappingRegistry) registry;
	}

	public void setSchemaURI(String uri) {
		_delegate.setProperty("xmlrpc.schema.uri", uri);
	}

	/**
	 * Stores the URI directly, without the quoting that setProperty applies.
	 */
	public void setSOAPActionURI(String uri) {
		_delegate.setProperty(SOAPACTION_URI_PROPERTY, uri);
	}

	public void setDocumentStyle(boolean isDocument) {
		String s = null;
		if (isDocument)
			s = _DOCUMENT;
		else
			s = _RPC;
		_delegate.setProperty("javax.xml.rpc.soap.operation.style", s);
	}

	/**
	 * The primitive mapper wins over the registry for the same XML type; returns null when neither
	 * maps it.
	 */
	private Class getTypeMapping(QName type) {
		Class jType = null;
		TypeMap tm = _primMapper.get(type);
		if (tm != null) {
			jType = tm.getJavaType();
		} else {
			// try registry
			tm = _typeMappingRegistry.get(type);
			if (tm != null) {
				jType = tm.getJavaType();
			}
		}
		return jType;
	}

	/**
	 * True only when a return XML type is set and equals qn.
	 */
	private boolean isReturnParam(QName qn) {
		return (_returnXMLType != null) && (_returnXMLType.equals(qn));
	}

	private boolean isReturnType(ParameterInfo param) {
		return ((param.getJavaType() != null) && (param.getJavaType().equals(_returnJavaType))) ? param.getXMLType()
				.equals(_returnXMLType) : param.getXMLType().equals(_returnXMLType);
	}

	public String toString() {
		return "portName=" + _portName + ":operation=" + _operationName + "\nparamters=" + _parameterInfos;
	}

	/**
	 * A missing class is rethrown as NoClassDefFoundError, which is unchecked.
	 */
	static Class classForName(String name) {
		Class c = null;
		try {
			c = Class.forName(name);
		} catch (java.lang.ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
		return c;
	}

	/**
	 * Immutable after construction; both constructors overwrite the OUT default for the mode
	 * field.
	 */
	static final class ParameterInfo {
		private QName _name = null;

		public QName getName() {
			return _name;
		}

		private QName _xmlType = null;

		public QName getXMLType() {
			return _xmlType;
		}

		private Class _javaType = null;

		public Class getJavaType() {
			return _javaType;
		}

		private ParameterMode _mode = javax.xml.rpc.ParameterMode.OUT;

		public ParameterMode getParameterMode() {
			return _mode;
		}

		ParameterInfo(QName name, QName xmlType, ParameterMode mode) {
			_name = name;
			_xmlType = xmlType;
			_mode = mode;
		}

		ParameterInfo(QName name, QName xmlType, Class javaType, ParameterMode mode) {
			_name = name;
			_xmlType = xmlType;
			_javaType = javaType;
			_mode = mode;
		}

		public String toString() {
			return "{name=" + _name + ",xmlType=" + _xmlType + ",javaType=" + _javaType + ",mode=" + _mode + "}";
		}

	}

	/**
	 * List-backed map that keeps duplicate keys: put always appends and returns null, get scans
	 * linearly and returns the first match, and entrySet is a live view of the same list. Two
	 * outputs with the same local part are both kept.
	 */
	private static final class DupMap extends AbstractMap {

		private final ArrayList _list = new ArrayList();

		public DupMap() {
		}

		public Set entrySet() {
			return new DupSet(_list);
		}

		public Object get(Object key) {
			for (int i = 0, size = _list.size(); i < size; i++) {
				DupEntry entry = (DupEntry) _list.get(i);
				if (entry.getKey().equals(key))
					return entry.getValue();
			}
			return null;
		}

		public Object put(Object key, Object value) {
			_list.add(new DupEntry(key, value));
			return null;
		}
	}

	/**
	 * View over the map's list; size and iteration reflect it directly, with no copying.
	 */
	private static final class DupSet extends AbstractSet {

		private final ArrayList _list;

		public DupSet(ArrayList list) {
			_list = list;
		}

		public Iterator iterator() {
			return _list.iterator();
		}

		public int size() {
			return _list.size();
		}
	}

	/**
	 * hashCode and equals dereference both key and value, so both must be non-null for them to
	 * work.
	 */
	private static final class DupEntry implements Map.Entry {

		private final Object _key;
		private Object _value;

		private DupEntry(Object key, Object value) {
			_key = key;
			_value = value;
		}

		public Object getKey() {
			return _key;
		}

		public Object getValue() {
			return _value;
		}

		public int hashCode() {
			return _key.hashCode() + _value.hashCode();
		}

		public boolean equals(Object obj) {
			try {
				DupEntry e2 = (DupEntry) obj;
				return _key.equals(e2._key) && _value.equals(e2._value);
			} catch (ClassCastException ex) {
				return false;
			}
		}

		public Object setValue(Object value) {
			Object temp = _value;
			_value = value;
			return temp;
		}
	}

	/**
	 * Multipart content type used when attachments are present; its start parameter names the root
	 * part identified by the Content-Id header below.
	 */
	private static String mimeContentType = "Multipart/Related; " + "boundary=\"MIME_boundary\"; "
			+ "type=\"text/xml\"; " + "start=\"<soapbody>\"; " + "charset=utf-8";

	/**
	 * MIME headers for the SOAP root part, built once and shared by all instances.
	 */
	private static Properties _rootHeaders = new Properties();
	static {
		_rootHeaders.setProperty("Content-Type", "text/xml; charset=UTF-8");
		_rootHeaders.setProperty("Content-Id", "<soapbody>");
	}

	static String ATTACHMENTS = "wssdk.call.attachments";
	// lazily loaded javax.xml.rpc.holders.Holder
	static Class holderClass;
}
