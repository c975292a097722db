package com.syrorio.jbroker.web.core;

import com.syrorio.jbroker.web.ServiceObject;
import com.syrorio.jbroker.web.portable.InvokeHandler;
import com.syrorio.jbroker.web.portable.MDBSkeleton;
import com.syrorio.jbroker.web.portable.ServerResponse;
import com.syrorio.jbroker.web.portable.Stub;
import com.syrorio.jbroker.web.xml.rpc.handler.HandlerChainImpl;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import javax.ejb.MessageDrivenContext;
import javax.jms.Destination;
import javax.jms.Message;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.QueueSender;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.TopicPublisher;
import javax.servlet.ServletException;
import javax.xml.rpc.handler.HandlerChain;

/**
 * The purpose of this delegate is to invoke the handler implementation
 * and to pass any return value back to the client in a JMS Message.
 *
 *
 */
//==============================================================================================
public class MDBDelegateImpl implements MDBSkeleton.MDBDelegate { 

  private InvokeHandler  _handler;
  private Provider _provider;
  private Properties       _properties;
  private transient HandlerChain _handlerChain;
  private final static String DEFAULT_PROVIDER = "jBroker";
  private final static boolean _debug = false;

  static {
    Provider.configure();
  }

  /**
   * Sets the handler object that will service JMS Messages.
   *
   * @param l The Invoke handler that will service requests.
   **/
  public void setHandler(InvokeHandler l) {
    _handler = l;
  }

  public Stub getStub() throws ClassNotFoundException {
    return Util.loadStub((MDBSkeleton)_handler);
  }

  public Properties getProperties() {
    // Double-checked lazy init; the field is not volatile, so another thread may see it
    // unpublished. Defaults come from Provider.DEFAULT_PROPS.
    if (_properties == null) {
      synchronized (this) {
        if (_properties == null) {
          _properties = new Properties(Provider.DEFAULT_PROPS);
        }
      }
    }
    return _properties;
  }

  /**
   * This method is called when the implementation EJB object is constructed.
   *
   **/
  public void ejbCreate() {
    // The provider must be resolved before the skeleton's init runs.
    initProvider();
    try {
      ((MDBSkeleton)_handler).init();
    } catch (ServletException e) {
      throw new RuntimeException("failed to initialize message driven bean: "+e.getMessage());
    }
  }

  /**
   * This method is called when the implementation EJB object is being removed.
   *
   **/
  //--------------------------
  public void ejbRemove() {
  }

  /**
   * Context passed to MessageDrivenBean.
   */
  public void setMessageDrivenContext(MessageDrivenContext context) {
  }

  public void initProvider() {
    String providerName = (String)((ServiceObject)_handler)._getProperty("xmlrpc.provider");
    // Without an "xmlrpc.provider" property the default "jBroker" provider is used.
    if (providerName == null) providerName = DEFAULT_PROVIDER;
    _provider = Provider.getProvider(providerName);
  }

  /**
   * Processes an incoming JMS Message and delegates the request to the handler implementation.
   *
   * @param msg  The incoming JMS Message
   */
  public void onMessage(Message msg) {
    try {
      Enumeration propNames = msg.getPropertyNames();
      // Copies every JMS message property into the properties passed to invoke.
      Properties props = new Properties();
      while (propNames.hasMoreElements()) {
        String propName = (String)propNames.nextElement();
        props.put(propName,msg.getObjectProperty(propName));
      }

      ServerResponse response = null;

      // build obj using data from message
      if (msg instanceof TextMessage) {
        String txt = ((TextMessage)msg).getText();
        // Converts text with the platform default charset; messages that are not text messages
        // leave response null.
        response = invoke(props, new ByteArrayInputStream(txt.getBytes()));
      }


      // now onto responding back to client
      Destination replyDestination = msg.getJMSReplyTo();
      if (replyDestination != null) {
        // 0 for a Queue reply destination, 1 for a Topic
        int type;
        if (replyDestination instanceof Queue) {
          // 0 selects the queue session and producer, 1 the topic ones, in the skeleton's
          // getSession and getProducer.
          type = 0;
        } else type = 1;

        // A reply is sent only for text messages, so response is never null here.
        if (msg instanceof TextMessage) {
          Session session = ((MDBSkeleton)_handler).getSession(type);
          MessageProducer producer = ((MDBSkeleton)_handler).getProducer(replyDestination, type);
          TextMessage reply = session.createTextMessage(new String(response.toByteArray()));
          String correlationID = msg.getJMSCorrelationID();

          // reuse the caller's correlation id, if any
          if (correlationID != null) {
            reply.setJMSCorrelationID(correlationID);
          }

          if (type == 0) {
            ((QueueSender)producer).send(reply);
          } else {
            ((TopicPublisher)producer).publish(reply);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public ServerResponse invoke(Properties In, InputStream inn) throws IOException {
    if (_provider == null) {
      initProvider();
    }
    ServerResponse outp = MessageHandlerInvoker.invokeServerMessageHandlers(inn, In, _handlerChain, _provider, _handler);

    // The incoming map is cleared and reused to hand back the response headers: content type if
    // known and the body length in bytes.
    In.clear();
    String cType = (String)outp._getProperties().get("http.content.type");

    if (cType != null) In.setProperty(HTTP.CONTENT_TYPE, cType);
    In.put(HTTP.CONTENT_LENGTH, String.valueOf(outp.size()));

    return outp;
  }

  public  void setHandlerChain(List _chain) {
    // The previous chain is destroyed before it is replaced.
    if (_handlerChain != null) {
      _handlerChain.destroy();
    }
    _handlerChain = new HandlerChainImpl(_chain);
  }

  public void _setHandlerChain(HandlerChain _chain) {

  }
}
