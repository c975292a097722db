/*
 * Signs a SOAP envelope by placing an XML digital signature over the whole document inside its
 * Header, and checks such a signature on receipt. It uses the Apache XML Security library, which
 * the static block initializes once when the class loads. init must run first: it reads every
 * setting and key from the handler configuration map into fields that sign and validate later
 * read. Keys and certificates may be given either as ready objects or as encoded bytes, which the
 * private helpers decode. getChild finds the Header and Signature elements for both sign and
 * validate.
 */
package com.syrorio.jbroker.web.xml.rpc.handler;

import com.syrorio.jbroker.saaj.soap.Util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Map;

import javax.xml.rpc.JAXRPCException;

import org.apache.xml.security.Init;
import org.apache.xml.security.exceptions.XMLSecurityException;
import org.apache.xml.security.keys.KeyInfo;
import org.apache.xml.security.keys.keyresolver.KeyResolverException;
import org.apache.xml.security.signature.XMLSignature;
import org.apache.xml.security.signature.XMLSignatureException;
import org.apache.xml.security.transforms.TransformationException;
import org.apache.xml.security.transforms.Transforms;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *
 * <p>Base class for the signature handlers. Signs SOAP envelopes
 * and validates their XML digital signatures, configured from a
 * handler configuration map.
 */
public class SignatureHandler  {

	/**
	 * Shared by all instances; when true, sign and validate print progress to standard output.
	 */
	protected static boolean _debug = false;

	/**
	 * Null until init runs; init turns a missing setting into FALSE, so after init these flags are
	 * never null.
	 */
	protected Boolean _sign_outgoing;
	protected Boolean _validate_incoming;

	/**
	 * Added in array order to the signed reference; null adds no transforms.
	 */
	private String[] _transform_uris;
	private String _signature_method;
	private String _digest_uri;
	private String _canonicalization_uri;
	/**
	 * Optional; together with _canonicalization_uri it picks which of four XMLSignature
	 * constructors sign uses.
	 */
	private Integer _hmac_out_len;

	/**
	 * Attached as key info to outgoing signatures, as is _publicKey.
	 */
	private X509Certificate _certificate;
	/**
	 * Tried first in validate, before _validation_publicKey.
	 */
	private X509Certificate _validation_cert;

	private PublicKey _publicKey;
	private PublicKey _validation_publicKey;

	/**
	 * Key that sign uses to compute the signature value.
	 */
	private PrivateKey _privateKey;

	/**
	 * Initializes the signing and validation settings from the
	 * handler configuration.
	 *
	 * @param config handler configuration to get initialization from
	 */
	public void init(Map config) {

		// Each setting is read by a fixed key; a value of the wrong type fails here with a
		// ClassCastException.
		_sign_outgoing = (Boolean) config.get("wssdk.signature.sign.outgoing");
		if (_sign_outgoing == null) _sign_outgoing = Boolean.FALSE;

		_validate_incoming = (Boolean) config.get("wssdk.signature.validate.incoming");
		if (_validate_incoming == null) _validate_incoming = Boolean.FALSE;

		// These stay null when absent; sign branches on the transform list, the HMAC length and
		// the canonicalization URI.
		_signature_method = (String) config.get("wssdk.signature.method.uri");
		_transform_uris = (String[]) config.get("wssdk.signature.transform.uris");
		_digest_uri = (String) config.get("wssdk.signature.digest.uri");
		_hmac_out_len = (Integer) config.get("wssdk.signature.hmac.output.length");
		_canonicalization_uri = (String) config.get("wssdk.signature.canonicalization.method.uri");

		// A certificate object is taken as it is; anything else is cast to encoded bytes and
		// parsed, where null gives a null certificate and unparsable bytes throw
		// IllegalArgumentException.
		Object obj = config.get("wssdk.signature.certificate");
		if (obj instanceof X509Certificate)
			_certificate = (X509Certificate) obj;
		else _certificate = (X509Certificate) getCertificate((byte[]) obj);

		obj = config.get("wssdk.signature.validation.certificate");
		if (obj instanceof X509Certificate)
			_validation_cert = (X509Certificate) obj;
		else _validation_cert = (X509Certificate) getCertificate((byte[]) obj);

		_publicKey = null;
		// An absent key stays null, but a key given as bytes that neither RSA nor DSA can decode
		// throws IllegalArgumentException.
		_publicKey = getPublicKey(config.get("wssdk.signature.public.key"));

		_validation_publicKey = null;
		_validation_publicKey = getPublicKey(config.get("wssdk.signature.validation.public.key"));

		_privateKey = null;
		_privateKey = getPrivateKey(config.get("wssdk.signature.private.key"));

	}

	/**
	 * Returns null for null, the object itself if it is already a PrivateKey, and otherwise
	 * decodes it as bytes.
	 */
	private static PrivateKey getPrivateKey(Object k) {

		PrivateKey key = null;
		if (k != null) {

			if (k instanceof PrivateKey ) key = (PrivateKey) k;
			else {

				key = getPrivateKey((byte[]) k);
				if (key == null) throw new IllegalArgumentException("Invalid private key!");
			}
		}
		return key;
	}

	/**
	 * Tries RSA before DSA; for example, DSA key bytes fail both RSA attempts and are then decoded
	 * by the DSA factory.
	 */
	private static PrivateKey getPrivateKey(byte[] k) {
		PrivateKey key = getPrivateKey(k, "RSA");
		if (key == null) key = getPrivateKey(k, "DSA");
		return key;
	}

	/**
	 * Tries the bytes as a PKCS #8 spec, then as an X.509 spec with the same factory, and returns
	 * null if both fail; if the algorithm is unavailable, kf stays null, the second attempt throws
	 * too, and the result is null.
	 */
	private static PrivateKey getPrivateKey(byte[] k, String algorithm) {
		PrivateKey key = null;
		KeyFactory kf = null;
		try {
			kf = KeyFactory.getInstance(algorithm);
			KeySpec ks = new PKCS8EncodedKeySpec(k);
			key = kf.generatePrivate(ks);
			return key;
		}
		catch (Exception ex) { }

		try {
			KeySpec ks = new X509EncodedKeySpec(k);
			key = kf.generatePrivate(ks);
			return key;
		}
		catch (Exception ex) { key = null; }
		return key;
	}
	
	/**
	 * Same contract as the private-key version: null gives null, a PublicKey is returned as it is,
	 * and undecodable bytes throw.
	 */
	private static PublicKey getPublicKey(Object k) {

		PublicKey key = null;
		if (k != null) {

			if (k instanceof PublicKey ) key = (PublicKey) k;
			else {
				key = getPublicKey((byte[]) k);
				if (key == null) throw new IllegalArgumentException("Invalid public key!");
			}
		}
		return key;
	}

	private static PublicKey getPublicKey(byte[] k) {
		PublicKey key = getPublicKey(k, "RSA");
		if (key == null) key = getPublicKey(k, "DSA");
		return key;
	}

	/**
	 * Mirrors the private-key decoder, PKCS #8 spec first and X.509 second, with null when neither
	 * works; a public key in X.509 encoding is read by the second attempt.
	 */
	private static PublicKey getPublicKey(byte[] k, String algorithm) {

		PublicKey key = null;
		KeyFactory kf = null;
		try {
			kf = KeyFactory.getInstance(algorithm);
			KeySpec ks = new PKCS8EncodedKeySpec(k);
			key = kf.generatePublic(ks);
			return key;
		}
		catch (Exception ex) { }

		try {
			KeySpec ks = new X509EncodedKeySpec(k);
			key = kf.generatePublic(ks);
			return key;
		}
		catch (Exception ex) { key = null; }

		return key;
	}

    /**
     * Null bytes give null before any factory is created; any parse failure is rethrown as
     * IllegalArgumentException carrying the cause's message.
     */
    private static Certificate getCertificate(byte[] cert) {

    	Certificate certificate = null;
		try {
			if (cert == null) return null;
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			InputStream in = new ByteArrayInputStream(cert);
			certificate = cf.generateCertificate(in);
		}
		catch (Exception ex) {
			throw new IllegalArgumentException(ex.getMessage());
		}
		return certificate;
    }

	/**
	 * Builds the signature element and puts it in the SOAP Header, adds one reference with the
	 * configured transforms and digest, attaches the configured certificate and public key as key
	 * info, then signs with _privateKey.
	 */
	public void sign(Document doc)
		throws XMLSecurityException, TransformationException, NoSuchAlgorithmException {

		String baseUri = "";
		XMLSignature sig = null;
		// For example, with an HMAC length of 160 and no canonicalization URI, none of the first
		// three tests holds, so the last branch passes the length alone.
		if (_hmac_out_len == null && _canonicalization_uri == null) {
			sig = new XMLSignature(doc, baseUri, _signature_method);
		}
		else if (_hmac_out_len == null && _canonicalization_uri != null) {
			sig = new XMLSignature(doc, baseUri, _signature_method, _canonicalization_uri);
		}
		else if (_hmac_out_len != null && _canonicalization_uri != null) {
			sig = new XMLSignature(doc, baseUri, _signature_method, _hmac_out_len.intValue(), _canonicalization_uri);
		}
		else {
			sig = new XMLSignature(doc, baseUri, _signature_method, _hmac_out_len.intValue());
		}

		// Create header if missing
		Element elem = doc.getDocumentElement();
		Element hdr = getChild(elem, SOAP_ENV, "Header");
		// A missing Header is created with the envelope's prefix, so an element named
		// soapenv:Envelope gets soapenv:Header, and it is inserted before every existing child.
		if (hdr == null) {
			String prefix = null;
		   	if (elem.getPrefix() != null) prefix = elem.getPrefix() + ":Header";
		   	else prefix = "Header";
			hdr = doc.createElementNS(SOAP_ENV, prefix);
			elem.insertBefore(hdr, elem.getFirstChild());
		}

		// Add signature to header
		hdr.appendChild(sig.getElement());

		Transforms trs = new Transforms(doc);
		if (_transform_uris != null) {
			for (int i=0; i<_transform_uris.length; i++) {
				trs.addTransform(_transform_uris[i]);
			}
		}
		// An empty URI makes the reference cover the whole document that holds the signature.
		sig.addDocument("", trs, _digest_uri);

		// Key info is added only for values that are configured; when both are set, both appear.
		if (_certificate != null) sig.addKeyInfo(_certificate);
		if (_publicKey != null) sig.addKeyInfo(_publicKey);

		sig.sign(_privateKey);

    	Util.cleanAttributes(doc);

		if (_debug) System.out.println("signed outgoing request message");
	}

    private static String _DBF_prop = "javax.xml.parsers.DocumentBuilderFactory";
    private static String _JBW_DBF = "com.syrorio.jbroker.saaj.soap.DocumentBuilderFactoryImpl";

	// setup
	static { Init.init(); }

	/**
	 * Returns true for the first key that verifies the signature: the validation certificate, then
	 * the validation public key, then the certificate or public key in the signature's KeyInfo. A
	 * missing Header or Signature throws JAXRPCException rather than returning false.
	 */
	public boolean validate(Document doc)
		throws XMLSignatureException, KeyResolverException, XMLSecurityException, IOException {

		Element hdr = getChild(doc.getDocumentElement(), SOAP_ENV, "Header");
		if (hdr == null) {
			throw new JAXRPCException("no header found in SOAP envelope");
		}

		Element tmp = getChild(hdr, "http://www.w3.org/2000/09/xmldsig#", "Signature");
		if (tmp == null) {
			throw new JAXRPCException("no signature found in SOAP header");
		}
		XMLSignature sig = new XMLSignature(tmp, "");

		if (_debug) System.out.println("validating using validation cert/pk");

		if (_debug) System.out.println(_validation_cert);
		boolean result = false;
		if (_validation_cert != null) result = sig.checkSignatureValue(_validation_cert);
		if (result) return true;

		if (_validation_publicKey != null) result = sig.checkSignatureValue(_validation_publicKey);
		if (result) return true;

		// the key carried in the signature is only trusted when no validation key is configured
		if (_validation_cert != null || _validation_publicKey != null) return false;

		if (_debug) System.out.println("validating using signature's cert/pk");
		// A certificate in KeyInfo takes precedence over a public key there, and its check result
		// is returned directly even when false.
		KeyInfo info  = sig.getKeyInfo();
		if (info != null) {
			X509Certificate certificate = info.getX509Certificate();
			if (certificate != null) return sig.checkSignatureValue(certificate);

			PublicKey publicKey = info.getPublicKey();
			if (publicKey != null) return sig.checkSignatureValue(publicKey);
		}

		// With no usable key anywhere, the signature counts as invalid.
		return false;
	}

	/**
	 * Returns the first element child whose local name equals lpart, ignoring case; matching uses
	 * the local name only, and non-element children are skipped. An element with no children gives
	 * null.
	 */
	public static Element getChild(Element e, String nsuri, String lpart) {
		if (!e.hasChildNodes()) return null;
		NodeList l = e.getChildNodes();
		for (int i=0, len = l.getLength(); i < len; i++) {
			Node child = l.item(i);
			if (child instanceof Element) {
				Element elem = (Element)child;
				if (!lpart.equalsIgnoreCase(elem.getLocalName())) continue;
				return elem;
			}
		}
		return null;
	}

    // SOAP NS
    public static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope";
}
