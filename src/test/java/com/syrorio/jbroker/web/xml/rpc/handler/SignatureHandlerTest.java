/*
 * Generates an RSA key pair and one configuration map that both the client and the server
 * signature handlers are initialized from, so the validation key is the public half of the signing
 * pair. The client handler signs a small SOAP request, which is written out as text and parsed
 * back before the server handler checks it. The same text with one body value changed must then
 * make the server handler throw JAXRPCException.
 */
package com.syrorio.jbroker.web.xml.rpc.handler;

import static org.junit.Assert.*;

import com.syrorio.jbroker.web.xml.rpc.handler.soap.SOAPMessageContextImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.HashMap;
import java.util.Map;

import javax.xml.rpc.JAXRPCException;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPMessage;

import org.junit.Test;

/**
 * The client signature handler signs an outgoing request; the server handler verifies it once it
 * has travelled as text, and refuses it when the body was changed on the way.
 */
public class SignatureHandlerTest
{
  @Test
  public void requestSignedByClientIsVerifiedByServer() throws Exception
  {
    KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
    kpg.initialize(1024);
    KeyPair keys = kpg.generateKeyPair();
    Map config = new HashMap();
    config.put("wssdk.signature.sign.outgoing", Boolean.TRUE);
    config.put("wssdk.signature.validate.incoming", Boolean.TRUE);
    config.put("wssdk.signature.method.uri", "http://www.w3.org/2000/09/xmldsig#rsa-sha1");
    config.put("wssdk.signature.digest.uri", "http://www.w3.org/2000/09/xmldsig#sha1");
    config.put("wssdk.signature.transform.uris", new String[] { "http://www.w3.org/2000/09/xmldsig#enveloped-signature" });
    config.put("wssdk.signature.private.key", keys.getPrivate());
    config.put("wssdk.signature.public.key", keys.getPublic());
    config.put("wssdk.signature.validation.public.key", keys.getPublic());

    MessageFactory mf = MessageFactory.newInstance();
    SOAPMessage request = mf.createMessage();
    SOAPEnvelope env = request.getSOAPPart().getEnvelope();
    env.addNamespaceDeclaration("o", "urn:example:order");
    // The body holds an order element with an unqualified id child; its text 42 is what the
    // tampering step changes.
    request.getSOAPBody().addBodyElement(env.createName("order", "o", "urn:example:order"))
           .addChildElement("id").addTextNode("42");
    ClientSignatureHandler client = new ClientSignatureHandler();
    client.init(config);
    SOAPMessageContextImpl out = new SOAPMessageContextImpl();
    out.setMessage(request);
    // handleRequest returns true to let the chain go on; the signature is added to the message in
    // place.
    assertTrue(client.handleRequest(out));
    // saveChanges before writeTo so the serialized text includes the header the handler added.
    request.saveChanges();
    ByteArrayOutputStream wire = new ByteArrayOutputStream();
    request.writeTo(wire);
    String text = wire.toString("UTF-8");
    assertTrue(text, text.contains("<ds:SignatureValue>"));

    ServerSignatureHandler server = new ServerSignatureHandler();
    server.init(config);
    // Verifying a message parsed from text, not the signed object, shows the signature survives
    // serialization.
    SOAPMessage received = read(mf, text);
    SOAPMessageContextImpl in = new SOAPMessageContextImpl();
    in.setMessage(received);
    assertTrue(server.handleRequest(in));
    // the verified header is taken off
    assertNull(SignatureHandler.getChild(received.getSOAPPart().getDocumentElement(), SignatureHandler.SOAP_ENV, "Header"));

    SOAPMessageContextImpl tampered = new SOAPMessageContextImpl();
    // Only the id text changes, from 42 to 43, while the signature value stays, so the body no
    // longer matches what was signed.
    tampered.setMessage(read(mf, text.replace("<id>42</id>", "<id>43</id>")));
    try
    {
      server.handleRequest(tampered);
      fail("changed body accepted");
    }
    catch (JAXRPCException expected)
    {
    }
  }

  /**
   * Builds a message from the text with a text/xml, UTF-8 content type, matching the encoding it
   * was written with.
   */
  private static SOAPMessage read(MessageFactory mf, String text) throws Exception
  {
    MimeHeaders headers = new MimeHeaders();
    headers.addHeader("Content-Type", "text/xml; charset=utf-8");
    return mf.createMessage(headers, new ByteArrayInputStream(text.getBytes("UTF-8")));
  }
}
