/*
 * Carries SOAP requests over JMS: the handler creates one endpoint per binding, and the endpoint
 * sends each serialized request as a text message to a queue or a topic, then returns the reply
 * text as a stream. Settings arrive through setProperty, which may look objects up in JNDI through
 * a lazily built InitialContext and then drops any open connection with reset. invoke applies
 * request properties, calls establish to open a connection, session and producer on demand, then
 * sends. It waits for the reply on a fixed consumer, a temporary destination or a consumer
 * filtered by correlation ID. When no reply destination applies, a canned empty SOAP response is
 * returned instead.
 */
package com.syrorio.jbroker.web.transport.jms;

import com.syrorio.jbroker.web.Binding;
import com.syrorio.jbroker.web.ServiceObject;
import com.syrorio.jbroker.web.core.Constants;
import com.syrorio.jbroker.web.portable.ClientRequest;
import com.syrorio.jbroker.web.spi.TransportHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.xml.rpc.JAXRPCException;

/**
 * Keeps no connection state of its own; that state lives in each endpoint it creates.
 */
public class JmsHandler implements TransportHandler, Constants
{
	private static final boolean _debug = false;

	public JmsHandler(Properties props)
	{
	}

	public String getProtocol()
	{
		return "jms";
	}

	public TransportHandler.TransportEndpoint createEndpoint(ServiceObject sobj)
		throws MalformedURLException
	{
		// Reads the binding that is current on the service object now; the endpoint copies the URL
		// in its constructor, so a later binding change does not reach it.
		return new JmsEndPoint(sobj._getCurrentBinding());
	}

	public TransportHandler.TransportEndpoint createEndpoint(Binding b)
		throws MalformedURLException
	{
		return new JmsEndPoint(b);
	}

	/**
	 * SOAP envelope whose body holds a response with a null result; invoke returns it when a
	 * request has no reply destination.
	 */
	public static final String _void =
		"<Envelope xmlns:SOAP-ENV='http://schemas.xmlsoap.org/soap/envelope/' xmlns='http://schemas.xmlsoap.org/soap/envelope/' xmlns:xsd='http://www.w3.org/2001/XMLSchema' xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' xmlns:SOAP-ENC='http://schemas.xmlsoap.org/soap/encoding/'> <SOAP-ENV:Body>  <void:response   SOAP-ENV:encodingStyle='http://schemas.xmlsoap.org/soap/encoding/'   xmlns:void='urn:void'>   <result xsi:null='true'/>  </void:response> </SOAP-ENV:Body></Envelope>";

	/**
	 * Encoded with the platform default charset, as String.getBytes() with no argument does.
	 */
	public static final byte [] _voidBytes = _void.getBytes();
	public static final InputStream _voidStream = new ByteArrayInputStream(_voidBytes);

	/**
	 * Holds the configuration and the lazily opened JMS objects for one binding; establish fills
	 * the connection-level fields and reset clears them together.
	 */
	private static class JmsEndPoint
		implements TransportHandler.TransportEndpoint
	{
		private String _url;
		private String _username;
		private String _password;

		private String _topicFactoryClass;
		private String _queueFactoryClass;
		private String _topicFactoryJNDI = "topic/connectionFactory";
		/**
		 * Both defaults are non-null, so establish takes the queue branch unless
		 * jms.queue.factory.jndi is set to null; the topic branch needs both the queue factory and
		 * its JNDI name cleared.
		 */
		private String _queueFactoryJNDI = "queue/connectionFactory";

		private TopicConnectionFactory _topicFactory;
		private QueueConnectionFactory _queueFactory;

		private String _topicJNDI;
		/**
		 * Seeded from the URL by the constructor and resolved by establish when _queue is still
		 * unset.
		 */
		private String _queueJNDI;

		private Topic _topic;
		private Queue _queue;

		private String _topicReplyJNDI;
		private String _queueReplyJNDI;

		private Topic _topicReply;
		private Queue _queueReply;

		private String _durableName;
		private String _selector;

		/**
		 * Reply wait in milliseconds, the unit of JMS receive(long); 0 means block until a reply
		 * arrives.
		 */
		private int _timeout;

		/**
		 * When true, each call creates a temporary reply destination and a consumer for it.
		 */
		private boolean _requestor;
		private boolean _correlate;
		/**
		 * Assigned afresh for each send in invoke and read by createSubscriber and createReceiver,
		 * so those must run after it is set.
		 */
		private String _correlationID;

		private Hashtable _env;
		private InitialContext _ctx;

		private TopicConnection _topicConn;
		private QueueConnection _queueConn;

		private TopicSession _topicSession;
		private QueueSession _queueSession;

		private TopicPublisher _publisher;
		private QueueSender _sender;

		private TopicSubscriber _subscriber;
		private QueueReceiver _receiver;

		JmsEndPoint(Binding b)
			throws MalformedURLException
		{
			_url = b.getURLStr();

			int i = _url.indexOf("jms://");
			if (i != -1)
			{
				_queueJNDI = _url.substring(i + "jms://".length());
			}
			else
			{
				throw new MalformedURLException("protocol must be jms: " + _url);
			}
		}

		/**
		 * Builds the naming context once and caches it in _ctx; later calls return at once until
		 * _ctx is cleared.
		 */
		private void getInitialContext()
			throws NamingException
		{
			if (_ctx != null)
			{
				return;
			}

			// A caller-supplied environment is used as given, except that a String
			// ORBDefaultInitRef in it is also copied into the system property of that name.
			if (_env != null)
			{
				Object orbvalue = _env.get("ORBDefaultInitRef");
				if (orbvalue != null && orbvalue instanceof String)
				{
					System.setProperty("ORBDefaultInitRef", (String)orbvalue);
				}
				_ctx = new InitialContext(_env);
			}
			else
			{
				// Without one, a default environment is built that runs naming over CORBA, with
				// ORB and RMI-over-IIOP delegate classes, and it is kept in _env so later rebuilds
				// reuse it.
				_env = new Hashtable();
				_env.put("org.omg.CORBA.ORBClass",
						 "com.syrorio.jbroker.ORBLite");
				_env.put("org.omg.CORBA.ORBSingletonClass",
						 "com.syrorio.jbroker.orb.SingletonORB");

				_env.put("javax.rmi.CORBA.StubClass",
						 "com.syrorio.jbroker.rmi.StubDelegate");
				_env.put("javax.rmi.CORBA.UtilClass",
						 "com.syrorio.jbroker.rmi.UtilDelegate");
				_env.put("javax.rmi.CORBA.PortableRemoteObjectClass",
						 "com.syrorio.jbroker.rmi.PortableRemoteObjectDelegate");

				_env.put("java.naming.factory.object",
						 "com.syrorio.jms.naming.JMQObjectFactory");
				_env.put("java.naming.factory.initial",
						 "com.sun.jndi.cosnaming.CNCtxFactory");
				_env.put("ORBDefaultInitRef", "iioploc://localhost:3506");

				System.setProperty("ORBDefaultInitRef", "iioploc://localhost:3506");

				_ctx = new InitialContext(_env);
			}
		}

		/**
		 * Each recognised name checks the value's type, stores it and, for the .jndi names, looks
		 * the object up at once, so a bad name fails here rather than at send time; null clears
		 * the setting. A recognised name then falls through to reset, so the next invoke
		 * reconnects with the new settings, while an unknown name returns early and leaves the
		 * connection open. Wrong types raise JAXRPCException, which is unchecked.
		 */
		public void setProperty(String name, Object value)
		{
			if (name.equals("user.id"))
			{
				if (value == null)
				{
					_username = null;
				}
				else if (value instanceof String)
				{
					_username = (String)value;
				}
				else
				{
					throw new JAXRPCException(name + " must be a string");
				}
			}
			else if (name.equals("user.password"))
			{
				if (value == null)
				{
					_password = null;
				}
				else if (value instanceof String)
				{
					_password = (String)value;
				}
				else
				{
					throw new JAXRPCException(name + " must be a string");
				}
			}
			else if (name.equals("jms.topic.factory"))
			{
				if (value == null)
				{
					_topicFactory = null;
				}
				else if (value instanceof TopicConnectionFactory)
				{
					_topicFactory = (TopicConnectionFactory)value;
				}
				else
				{
					throw new JAXRPCException(name + " must be a topic connection factory");
				}
			}
			else if (name.equals("jms.topic.factory.jndi"))
			{
				if (value == null)
				{
					_topicFactoryJNDI = null;
				}
				else if (value instanceof String)
				{
					try
					{
						_topicFactoryJNDI = (String)value;
						getInitialContext();
						_topicFactory = (TopicConnectionFactory)_ctx.lookup(_topicFactoryJNDI);
					}
					catch (NamingException nx)
					{
						throw new JAXRPCException("failed to lookup " + _topicFactoryJNDI + ": " + nx.getMessage(), nx);
					}
				}
				else
				{
					throw new JAXRPCException(name + " must be a string");
				}
			}
			else if (name.equals("jms.topic.factory.class"))
			{
				if (value == null)
				{
					_topicFactoryClass = null;
				}
				else if (value instanceof String)
				{
					try
					{
						_topicFactoryClass = (String)value;
						// Needs a public no-argument constructor; any reflection or cast failure
						// is wrapped in the same JAXRPCException.
						_topicFactory = (TopicConnectionFactory)Class.forName(_topicFactoryClass).newInstance();
					}
					catch (Exception x)
					{
						throw new JAXRPCException("failed to instantiate class: " + x.getMessage(), x);
					}
				}
				else
				{
					throw new JAXRPCException(name + " must be a string");
				}
			}
			else if (name.equals("jms.queue.factory"))
			{
				if (value == null)
				{
					_queueFactory = null;
				}
				else if (value instanceof QueueConnectionFactory)
				{
					_queueFactory = (QueueConnectionFactory)value;
				}
				else
				{
					throw new JAXRPCException(name + " must be a queue connection factory");
				}
			}
			else if (name.equals("jms.queue.factory.jndi"))
			{
				if (value == null)
				{
					_queueFactoryJNDI = null;
				}
				else if (value instanceof String)
				{
					try
					{
						_queueFactoryJNDI = (String)value;
						getInitialContext();
						_queueFactory = (QueueConnectionFactory)_ctx.lookup(_queueFactoryJNDI);
					}
					catch (NamingException nx)
					{
						throw new JAXRPCException("failed to lookup " + _queueFactoryJNDI + ": " + nx.getMessage(), nx);
					}
				}
				else
				{
					throw new JAXRPCException(name + " must be a string");
				}
			}
			else if (name.equals("jms.queue.factory.class"))
			{
				if (value == null)
				{
					_queueFactoryClass = null;
				}
				else if (value instanceof String)
				{
					try
					{
						_queueFactoryClass = (String)value;
						_queueFactory = (QueueConnectionFactory)Class.forName(_queueFactoryClass).newInstance();
					}
					catch (Exception x)
					{
						throw new JAXRPCException("failed to instantiate class: " + x.getMessage(), x);
					}
				}
				else
				{
					throw new JAXRPCException(name + " must be a string");
				}
			}
			else if (name.equals("jms.topic"))
			{
				if (value == null)
				{
					_topic = null;
				}
				else if (value instanceof Topic)
				{
					_topic = (Topic)value;
				}
				else
				{
					throw new JAXRPCException(name + " must be a topic");
				}
			}
			else if (name.equals("jms.topic.jndi"))
			{
				if (value == null)
				{
					_topicJNDI = null;
				}
				else if (value instanceof String)
				{
					try
					{
						_topicJNDI = (String)value;
						getInitialContext();
						_topic = (Topic)_ctx.lookup(_topicJNDI);
					}
					catch (NamingException nx)
					{
						throw new JAXRPCException("failed to lookup " + _topicJNDI + ": " + nx.getMessage(), nx);
					}
				}
				else
				{
					throw new JAXRPCException(name + " must be a string");
				}
			}
			else if (name.equals("jms.topic.reply"))
			{
				if (value == null)
				{
					_topicReply = null;
				}
				else if (value instanceof Topic)
				{
					_topicReply = (Topic)value;
				}
				else
				{
					throw new JAXRPCException(name + " must be a topic");
				}
			}
			else if (name.equals("jms.topic.reply.jndi"))
			{
				if (value == null)
				{
					_topicReplyJNDI = null;
				}
				else if (value instanceof String)
				{
					try
					{
						_topicReplyJNDI = (String)value;
						getInitialContext();
						_topicReply = (Topic)_ctx.lookup(_topicReplyJNDI);
					}
					catch (NamingException nx)
					{
						throw new JAXRPCException("failed to lookup " + _topicReplyJNDI + ": " + nx.getMessage(), nx);
					}
				}
				else
				{
					throw new JAXRPCException(name + " must be a string");
				}
			}
			else if (name.equals("jms.topic.durable"))
			{
				if (value == null)
				{
					_durableName = null;
				}
				else if (value instanceof String)
				{
					_durableName = (String)value;
				}
				else
				{
					throw new JAXRPCException(name + " must be a string");
				}
			}
			else if (name.equals("jms.queue"))
			{
				if (value == null)
				{
					_queue = null;
				}
				else if (value instanceof Queue)
				{
					_queue = (Queue)value;
				}
				else
				{
					throw new JAXRPCException(name + " must be a queue");
				}
			}
			else if (name.equals("jms.queue.jndi"))
			{
				if (value == null)
				{
					_queueJNDI = null;
				}
				else if (value instanceof String)
				{
					try
					{
						_queueJNDI = (String)value;
						getInitialContext();
						_queue = (Queue)_ctx.lookup(_queueJNDI);
					}
					catch (NamingException nx)
					{
						throw new JAXRPCException("failed to lookup " + _queueJNDI + ": " + nx.getMessage(), nx);
					}
				}
				else
				{
					throw new JAXRPCException(name + " must be a string");
				}
			}
			else if (name.equals("jms.queue.reply"))
			{
				if (value == null)
				{
					_queueReply = null;
				}
				else if (value instanceof Queue)
				{
					_queueReply = (Queue)value;
				}
				else
				{
					throw new JAXRPCException(name + " must be a queue");
				}
			}
			else if (name.equals("jms.queue.reply.jndi"))
			{
				if (value == null)
				{
					_queueReplyJNDI = null;
				}
				else if (value instanceof String)
				{
					try
					{
						_queueReplyJNDI = (String)value;
						getInitialContext();
						_queueReply = (Queue)_ctx.lookup(_queueReplyJNDI);
					}
					catch (NamingException nx)
					{
						throw new JAXRPCException("failed to lookup " + _queueReplyJNDI + ": " + nx.getMessage(), nx);
					}
				}
				else
				{
					throw new JAXRPCException(name + " must be a string");
				}
			}
			else if (name.equals("jms.reply.timeout"))
			{
				if (value == null)
				{
					// null restores the default of waiting without limit.
					_timeout = 0;
				}
				else if (value instanceof Integer)
				{
					int v = ((Integer)value).intValue();
					if (v < 0)
					{
						throw new JAXRPCException("timeout can't be negative");
					}
					_timeout = v;
				}
				else if (value instanceof String)
				{
					try
					{
						// e.g. "250" gives 250 ms, "-1" parses but is refused, and "abc" gives the
						// invalid integer error; the negative-value exception is not a
						// NumberFormatException, so it passes the catch unchanged.
						int v = Integer.valueOf((String)value).intValue();
						if (v < 0)
						{
							throw new JAXRPCException("timeout can't be negative");
						}
						_timeout = v;
					}
					catch (NumberFormatException nx)
					{
						throw new JAXRPCException("invalid integer: " + value);
					}
				}
				else
				{
					throw new JAXRPCException(name + " must be an integer");
				}
			}
			else if (name.equals("jms.reply.selector"))
			{
				if (value == null)
				{
					_selector = null;
				}
				else if (value instanceof String)
				{
					_selector = (String)value;
				}
				else
				{
					throw new JAXRPCException(name + " must be a string");
				}
			}
			else if (name.equals("jms.use.requestor"))
			{
				if (value == null)
				{
					_requestor = false;
				}
				else if (value instanceof Boolean)
				{
					_requestor = ((Boolean)value).booleanValue();
				}
				else
				{
					throw new JAXRPCException(name + " must be a boolean");
				}
			}
			else if (name.equals("jms.use.correlation.id"))
			{
				if (value == null)
				{
					_correlate = false;
				}
				else if (value instanceof Boolean)
				{
					_correlate = ((Boolean)value).booleanValue();
				}
				else
				{
					throw new JAXRPCException(name + " must be a boolean");
				}
			}
			else if (name.equals("jms.jndi.environment"))
			{
				if (value == null)
				{
					// Clears only the cached context; _env is kept, so the next lookup rebuilds
					// the context from the last environment.
					_ctx = null;
				}
				else if (value instanceof Hashtable)
				{
					_env = (Hashtable)value;
					try
					{
						getInitialContext();
					}
					catch (NamingException nx)
					{
						throw new JAXRPCException("failed to get initial context", nx);
					}
				}
				else
				{
					throw new JAXRPCException(name + " must be a Hashtable");
				}
			}
			else if (name.equals("jms.jndi.initial.context"))
			{
				if (value == null)
				{
					_ctx = null;
				}
				else if (value instanceof InitialContext)
				{
					// A supplied context replaces any cached one and serves all later lookups.
					_ctx = (InitialContext)value;
				}
				else
				{
					throw new JAXRPCException(name + " must be an InitialContext");
				}
			}
			else
			{
				return;
			}

			reset();
		}

		/**
		 * Closing a JMS connection also closes its sessions, producers and consumers, so only the
		 * two connections are closed here. The finally block clears every handle even when close
		 * fails, so establish opens a fresh connection on the next call instead of reusing a
		 * half-closed one.
		 */
		private void reset()
			throws JAXRPCException
		{
			try
			{
				if (_topicConn != null)
				{
					_topicConn.close();
				}
				if (_queueConn != null)
				{
					_queueConn.close();
				}
			}
			catch (JMSException jx)
			{
				throw new JAXRPCException("failed to close connection", jx);
			}
			finally
			{
				_topicConn = null;
				_queueConn = null;

				_topicSession = null;
				_queueSession = null;

				_publisher = null;
				_sender = null;

				_subscriber = null;
				_receiver = null;
			}
		}

		/**
		 * Returns at once while a connection is open, so repeat calls cost nothing. On a JMS
		 * failure it resets before throwing, so no partial connection is left for the next call.
		 */
		private void establish()
			throws JAXRPCException
		{
			if (_topicConn != null || _queueConn != null)
			{
				return;
			}

			try
			{
				if (_queueFactory != null || _queueFactoryJNDI != null)
				{
					// _queue is unset when only the URL gave a name, so it is resolved now.
					if (_queue == null && _queueJNDI != null)
					{
						getInitialContext();
						_queue = (Queue)_ctx.lookup(_queueJNDI);
					}
					if (_queue == null)
					{
						throw new JAXRPCException("no target queue has been specified");
					}
					if (_queueFactory == null)
					{
						getInitialContext();
						_queueFactory = (QueueConnectionFactory)_ctx.lookup(_queueFactoryJNDI);
					}

					// Credentials are used only when both are set; with only one of them, the
					// connection is made without credentials.
					if (_username != null && _password != null)
					{
						_queueConn = _queueFactory.createQueueConnection(_username, _password);
					}
					else
					{
						_queueConn = _queueFactory.createQueueConnection();
					}

					// Non-transacted with automatic acknowledgement, so a reply counts as
					// acknowledged once receive returns it.
					_queueSession = _queueConn.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);

					_sender = _queueSession.createSender(_queue);

					// A long-lived reply consumer exists only in plain mode; requestor and
					// correlation modes make one per call in invoke, because the destination or
					// the selector changes each time.
					if (!_correlate && !_requestor && _queueReply != null)
					{
						if (_selector != null)
						{
							_receiver = _queueSession.createReceiver(_queueReply, _selector);
						}
						else
						{
							_receiver = _queueSession.createReceiver(_queueReply);
						}
					}

					// Consumers get no messages until start is called, so this must follow
					// creating the receiver.
					_queueConn.start();
				}
				else if (_topicFactory != null || _topicFactoryJNDI != null)
				{
					// The topic is not resolved from a JNDI name here; it must already be set by
					// jms.topic or jms.topic.jndi.
					if (_topic == null)
					{
						throw new JAXRPCException("no target topic has been specified");
					}
					if (_topicFactory == null)
					{
						getInitialContext();
						_topicFactory = (TopicConnectionFactory)_ctx.lookup(_topicFactoryJNDI);
					}

					if (_username != null && _password != null)
					{
						_topicConn = _topicFactory.createTopicConnection(_username, _password);
					}
					else
					{
						_topicConn = _topicFactory.createTopicConnection();
					}

					_topicSession = _topicConn.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);

					_publisher = _topicSession.createPublisher(_topic);

					if (!_correlate && !_requestor && _topicReply != null)
					{
						if (_durableName != null)
						{
							if (_selector != null)
							{
								// noLocal is false, so replies published over this same connection
								// are still delivered.
								_subscriber = _topicSession.createDurableSubscriber(_topicReply, _durableName, _selector, false);
							}
							else
							{
								_subscriber = _topicSession.createDurableSubscriber(_topicReply, _durableName);
							}
						}
						else
						{
							if (_selector != null)
							{
								_subscriber = _topicSession.createSubscriber(_topicReply, _selector, false);
							}
							else
							{
								_subscriber = _topicSession.createSubscriber(_topicReply);
							}
						}
					}

					_topicConn.start();
				}
				else
				{
					throw new JAXRPCException("no connection factory has been specified");
				}
			}
			catch (NamingException nx)
			{
				// Every lookup runs before a connection is created, so nothing needs closing on a
				// naming failure.
				throw new JAXRPCException("failed to lookup factory: " + nx.getMessage(), nx);
			}
			catch (JMSException nx)
			{
				// reset's own failure is swallowed so that the original JMS error is the one
				// reported.
				try
				{
					reset();
				}
				catch (JAXRPCException ignored)
				{
				}
				throw new JAXRPCException("failed to establish connection: " + nx.getMessage(), nx);
			}
		}

		/**
		 * Creates a per-call reply subscriber, durable when a durable name is set. Outside
		 * correlation mode it uses no selector at all, so the configured selector applies here
		 * only when it is joined to the correlation test.
		 */
		private TopicSubscriber createSubscriber(Topic topic)
			throws JMSException
		{
			String selector = null;

			// In correlation mode the selector matches the correlation ID set on the request (the
			// time in milliseconds when it was built), e.g. "JMSCorrelationID = '1000'", with any
			// configured selector joined by " and ".
			if (_correlate)
			{
				String post = new StringBuffer(256)
					.append("JMSCorrelationID = '")
					.append(_correlationID)
					.append("'").toString();
					
				if (_selector == null || _selector.length() == 0)
				{
					selector = post;
				}
				else
				{
					selector = new StringBuffer(256)
						.append(post)
						.append(" and ")
						.append(_selector).toString();
				}
			}

			TopicSubscriber subscriber = null;
			if (_durableName != null)
			{
				if (selector != null)
				{
					subscriber = _topicSession.createDurableSubscriber(topic, _durableName, selector, false);
				}
				else
				{
					subscriber = _topicSession.createDurableSubscriber(topic, _durableName);
				}
			}
			else
			{
				if (selector != null)
				{
					subscriber = _topicSession.createSubscriber(topic, selector, false);
				}
				else
				{
					subscriber = _topicSession.createSubscriber(topic);
				}
			}

			return subscriber;
		}

		/**
		 * Queue counterpart of createSubscriber, with the same selector rules; there is no durable
		 * variant because a queue keeps its messages until they are read.
		 */
		private QueueReceiver createReceiver(Queue queue)
			throws JMSException
		{
			String selector = null;

			if (_correlate)
			{
				String post = new StringBuffer(256)
					.append("JMSCorrelationID = '")
					.append(_correlationID)
					.append("'").toString();
					
				if (_selector == null || _selector.length() == 0)
				{
					selector = post;
				}
				else
				{
					selector = new StringBuffer(256)
						.append(post)
						.append(" and ")
						.append(_selector).toString();
				}
			}

			QueueReceiver receiver = null;

			if (selector != null)
			{
				receiver = _queueSession.createReceiver(queue, selector);
			}
			else
			{
				receiver = _queueSession.createReceiver(queue);
			}

			return receiver;
		}

		/**
		 * The per-call props are not used; configuration comes from the request's own properties.
		 */
		public InputStream invoke(ClientRequest req, Properties props)
		{
			return invoke(req);
		}

		/**
		 * Request properties go through setProperty before establish runs, and a recognised
		 * property resets the endpoint, so such a call reconnects.
		 */
		public InputStream invoke(ClientRequest req)
		{
			Map rprops = req._getProperties();
			if (rprops != null)
			{
				Map.Entry entry = (Map.Entry)rprops.entrySet().iterator().next();
				setProperty((String)entry.getKey(), entry.getValue());
			}

			establish();
			try
			{
				ByteArrayOutputStream bos = new ByteArrayOutputStream();

				req.size();

				req.writeTo(bos);
				bos.flush();

				if (_queueSession != null)
				{
					TextMessage msg = _queueSession.createTextMessage();
					if (rprops != null)
					{
						// The SOAP action values are copied onto the message as string properties
						// when present.
						String uri = (String)rprops.get("javax.xml.rpc.soap.http.soapaction.uri");
						if (uri != null)
						{
							msg.setStringProperty("javax.xml.rpc.soap.http.soapaction.uri", uri);
						}
						String act = (String)rprops.get("soapAction");
						if (act != null)
						{
							msg.setStringProperty("SOAPAction", act);
						}
					}

					Object reply_to = _queueReply;
					if (_requestor)
					{
						// Requestor mode: a temporary queue scoped to this session receives the
						// reply and takes the place of any configured reply queue.
						reply_to = _queueSession.createTemporaryQueue();
					}

					if (reply_to != null)
					{
						msg.setJMSReplyTo((Destination)reply_to);
					}

					if (_correlate)
					{
						// The send time in milliseconds becomes the correlation ID, and the reply
						// consumer made below selects on it.
						_correlationID = String.valueOf(System.currentTimeMillis());
						msg.setJMSCorrelationID(_correlationID);
					}
					// The whole request is buffered in memory and sent as one text message decoded
					// with the platform default charset.
					msg.setText(new String(bos.toByteArray()));
					_sender.send(msg);

					QueueReceiver resp_recp = null;

					// The queue holds the reply until it is read, so the consumer may be created
					// after sending.
					if (_requestor)
					{
						resp_recp = createReceiver((Queue)reply_to);
					}
					else
					{
						if (reply_to != null)
						{
							resp_recp = _correlate? 
								createReceiver(_queueReply) : _receiver;
						}
					}

					Message reply;
					if (resp_recp != null)
					{
						// e.g. a _timeout of 5000 waits up to five seconds and yields null if
						// nothing arrives; 0 waits forever.
						reply = _timeout > 0? 
							resp_recp.receive(_timeout) : resp_recp.receive();
						// A per-call consumer is closed after one reply; the shared plain-mode
						// receiver stays open for the next call.
						if (_receiver == null)
						{
							resp_recp.close();
						}
					}
					else
					{
						// no reply destination: answer with an empty SOAP response
						return new ByteArrayInputStream(JmsHandler._voidBytes); // a fresh stream for each reply
					}

					// A null reply means the timed receive ran out.
					if (reply == null)
					{
						throw new JAXRPCException("didn't get reply message");
					}
					else if (reply instanceof TextMessage)
					{
						// Reply text is turned back into bytes with the platform default charset.
						InputStream ins = new ByteArrayInputStream(((TextMessage)reply).getText().getBytes());

						bos.reset();

						return ins;
					}
					else
					{
						throw new JAXRPCException("response was not a text message");
					}
				}
				else
				{
					TextMessage msg = _topicSession.createTextMessage();
					if (rprops != null)
					{
						String uri = (String)rprops.get("javax.xml.rpc.soap.http.soapaction.uri");
						if (uri != null)
						{
							msg.setStringProperty("javax.xml.rpc.soap.http.soapaction.uri", uri);
						}
						String act = (String)rprops.get("soapAction");
						if (act != null)
						{
							msg.setStringProperty("soapAction", act);
						}
					}

					Object reply_to = _topicReply;
					if (_requestor)
					{
						reply_to = _topicSession.createTemporaryTopic();
					}

					if (reply_to != null)
					{
						msg.setJMSReplyTo((Destination)reply_to);
					}

					if (_correlate)
					{
						_correlationID = String.valueOf(System.currentTimeMillis());
						msg.setJMSCorrelationID(_correlationID);
					}
					msg.setText(new String(bos.toByteArray()));

					// A topic delivers only to subscribers that exist at publish time, so unlike
					// the queue path the reply subscriber is created before publishing.
					TopicSubscriber resp_recp = null;

					if (_requestor)
					{
						resp_recp = createSubscriber((Topic)reply_to);
					}
					else
					{
						if (reply_to != null)
						{
							resp_recp = _correlate? 
								createSubscriber(_topicReply) : _subscriber;
						}
					}

					_publisher.publish(msg);

					Message reply;
					if (resp_recp != null)
					{
						reply = _timeout > 0? 
							resp_recp.receive(_timeout) : resp_recp.receive();
						// A per-call subscriber is closed after one reply; the shared plain-mode
						// subscriber is kept.
						if (_subscriber == null)
						{
							resp_recp.close();
						}
					}
					else
					{
						// no reply destination: answer with an empty SOAP response
						return new ByteArrayInputStream(JmsHandler._voidBytes); // a fresh stream for each reply
					}

					if (reply instanceof TextMessage)
					{
						InputStream ins = new ByteArrayInputStream(((TextMessage)reply).getText().getBytes());

						bos.reset();

						return ins;
					}
					else
					{
						throw new JAXRPCException("response was not a text message");
					}
				}
			}
			catch (IOException iox)
			{
				throw new JAXRPCException("unexpected I/O exception: " + iox.getMessage(), iox);
			}
			catch (JMSException jmx)
			{
				throw new JAXRPCException("unable to send message: " + jmx.getMessage(), jmx);
			}
			catch (Exception x)
			{
				// JAXRPCException is unchecked and would otherwise land here, so it is rethrown as
				// is to keep its message; any other failure is wrapped.
				if (x instanceof JAXRPCException)
				{
					throw (JAXRPCException)x;
				}
				else
				{
					throw new JAXRPCException("unexpected error: " + x.getMessage(), x);
				}
			}
		}
	}
}
