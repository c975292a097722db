package com.syrorio.jbroker.web.portable;

import java.util.Map;

import org.w3c.dom.Element;

/**
 * Plain holder of a message taken apart into properties, header and body child elements, and
 * attachments keyed by content id. Every field may be null.
 */
public class DOMMessage  {
  private Map _props;
  private Element[] _headers;
  private Element[] _bodyParts;
  private Map       _attachments;

 /**
  * Get the SOAP header element objects of this message.
  *
  * @return An array of org.w3c.dom.Element objects that contain the
  *         children of the SOAP header. Note that the actual SOAP header
  *         element is not included. Returns null if there is no header.
  */
  public Element[] getHeaderElements() {
    return _headers;
  }

  /**
   * The map is stored by reference, not copied.
   */
  public void setProperties(Map props){
    _props=props;
  }

  public Map getProperties(){
    return _props;
  }

  public void setHeaderElements(Element[] headers){
    _headers=headers;
  }

 /**
  * Get the SOAP body part elements of this message.
  *
  * @return An array of org.w3c.dom.Element objects that contain the
  *         children of the SOAP body part. Note that the actual SOAP
  *         body part element is not included.
  */
  public Element[] getBodyElements() {
    return _bodyParts;
  }

  /**
   * setChildElements later replaces entries in this array with copies imported into the response
   * document.
   */
  public void setBodyElements(Element[] body_parts){
    _bodyParts=body_parts;
  }

 /**
  * Get the attachments of this message.
  *
  * @return A Map object containing key value pairs where the key is the
  *         content id of the attachment and the value is a
  *         javax.activation.DataHandler of the attachment's contents.
  */
  public Map getAttachments() {
    return _attachments;
  }

  public void setAttachments(Map attachments) {
    _attachments=attachments;
  }

}
