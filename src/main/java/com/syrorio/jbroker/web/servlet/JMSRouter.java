/*
 * Forwards SOAP text posted over HTTP to a JMS queue or topic and, when a reply is expected, waits
 * for the reply and writes it back as the HTTP response, while GET requests render an HTML
 * console. init copies the context's init parameters into _props, looks up the factory and
 * destination through JNDI, and opens the sending session and producer. It then calls
 * createReplySession and, for a fixed reply destination without correlation IDs, createConsumer
 * once to build a shared consumer. doPost is synchronized, so each post uses the one session,
 * producer and set of counters in turn. Failures in a post become SOAP faults and are kept by
 * addError in a bounded map that doGet lists by identifier.
 */
package com.syrorio.jbroker.web.servlet;

import com.syrorio.jbroker.web.core.GetSupport;
import com.syrorio.jbroker.web.transport.jms.JmsHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.jms.ConnectionFactory;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TemporaryQueue;
import javax.jms.TemporaryTopic;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.omg.CORBA.ORB;

/**
 * A servlet that routes messages coming in over HTTP to the Java Message 
 * Service.
 *
 * <P>
 * This servlet implements a simple management console on HTTP GET requests.
 *
 * @see com.syrorio.jbroker.web.transport.jms.JmsHandler
 */

public class JMSRouter extends HttpServlet {

    /**
     * Filled once in init and read again later by createReplySession, createConsumer and the
     * configuration page, so the properties must stay in place after startup.
     */
    private Properties _props;      // configuration properties
    private InitialContext _ctx;    // JndiInitialContext
    private ConnectionFactory _factory; // JMS connection factory
    private Destination _dest;      // JMS destination
    /**
     * Stays null in requestor mode or when neither reply JNDI name is set; doPost then expects no
     * reply unless it makes a temporary destination.
     */
    private Destination _replyTo;   // JMS reply to destination
    private boolean _requestor;     // use requestor object
    /**
     * When true, init builds no shared consumer, and each POST builds its own consumer whose
     * selector matches a fresh correlation ID.
     */
    private boolean _correlate;     // use correlation identifer
    private Session _session;       // JMS session
    /**
     * Either the same object as _session or a session on a second connection; every reply consumer
     * and temporary destination is created from it.
     */
    private Session _rsession;      // reply session
    private MessageProducer _producer;  // JMS producer
    /**
     * Set only when _replyTo is non-null and _correlate is false; doPost reuses it for every
     * request and never closes it.
     */
    private MessageConsumer _consumer; // JMS consumer
    /**
     * Overwritten by each correlating createConsumer call; doPost reads it right after that call,
     * which stays consistent because doPost is synchronized.
     */
    private String _correlationId;  // correlation identifier of the last created consumer
    /**
     * Milliseconds passed to receive; 0, the value when jms.reply.timeout is never given, makes
     * doPost wait with no limit.
     */
    private int _timeout;           // timeout (receive)
    private String _ident;          // servlet ident (console)
    /**
     * Adds each request's declared Content-Length rather than the number of bytes actually read.
     */
    private long _numBytes;         // number of bytes sent (console)
    private long _numSent;          // number of messages sent (console)
    private long _numRecv;          // number of replies received (console)
    private long _errorCount;       // error count (console)
    /**
     * Keys are ascending Long ids taken from _errorCount, so firstKey is always the oldest kept
     * error and iteration runs oldest first.
     */
    private final TreeMap _errors = new TreeMap();  // errors (console)
    /**
     * addError removes the oldest entry only once the size is already above this, so up to 51
     * errors are held.
     */
    private static final int MAX_ERRORS = 50;    // max errors to retain (console)
    private static final boolean _debug = false; // for debugging only


    /**
     * A missing key yields null, and Boolean.valueOf(null) is false; only the text "true", in any
     * letter case, yields true.
     */
    private boolean getBooleanProperty(String key) {
        String val = _props.getProperty(key);
        return Boolean.valueOf(val).booleanValue();
    }



    /**
     * Any failure here surfaces as a ServletException, so the container does not put the servlet
     * into service. The order of steps matters: createReplySession compares against _dest and
     * _producer, which must already be set.
     */
    public void init(ServletConfig config) throws ServletException
    {
        super.init(config);

        _props = new Properties();
        // These are context-wide init parameters, shared by every servlet in the web application
        // rather than set for this servlet alone.
        ServletContext ctx = config.getServletContext();

        for (Enumeration e = ctx.getInitParameterNames(); e.hasMoreElements();) {
            String key = (String) e.nextElement();
            _props.put(key, ctx.getInitParameter(key));
        }

        try {

            // set up the JMS infrastructure

            String name;

            if ("com.sun.jndi.cosnaming.CNCtxFactory".equals(_props.getProperty(
                Context.INITIAL_CONTEXT_FACTORY))) {
                //
                // We need to manually add all the CORBA properties to
                // System properties, and we also need to pass an ORB
                // to the naming context.
                //
                for (Iterator i = _props.entrySet().iterator(); i.hasNext();) {
                    Map.Entry entry = (Map.Entry) i.next();
                    System.setProperty((String) entry.getKey(),
                                       (String) entry.getValue());
                }
                // ORB.init with no arguments takes its settings from _props. The Hashtable copy
                // carries the ORB object, which is not a string, to the naming context and keeps
                // it out of _props, and so off the configuration page.
                ORB orb = ORB.init((String[])null, _props);
                Hashtable props = new Hashtable(_props);
                props.put("java.naming.corba.orb", orb);
                _ctx = new InitialContext(props);
            }
            else {
                _ctx = new InitialContext(_props);
            }

            // The queue factory name wins when both are set; the topic factory name is used only
            // if the queue one is missing or empty.
            name = _props.getProperty("jms.queue.factory.jndi");
            if (name == null || name.length() == 0) {
                name = _props.getProperty("jms.topic.factory.jndi");
            }
            if (name == null || name.length() == 0) {
                throw new ServletException("property jms.topic.factory.jndi or jms.queue.factory.jndi missing from servlet configuration");
            }
            _factory = (ConnectionFactory) _ctx.lookup(name);

            // Same precedence as for the factory: the queue name first, then the topic name.
            name = _props.getProperty("jms.queue.jndi");
            if (name == null || name.length() == 0) {
                name = _props.getProperty("jms.topic.jndi");
            }
            if (name == null || name.length() == 0) {
                throw new ServletException("property jms.topic.jndi or jms.queue.jndi missing from servlet configuration");
            }
            _dest = (Destination) _ctx.lookup(name);
            // Used only in the console heading; a queue named orders gives "Queue orders". Any
            // destination that is not a Topic is cast to Queue.
            _ident = (_dest instanceof Topic) ? "Topic " + ((Topic) _dest).getTopicName() : "Queue " + ((Queue) _dest).getQueueName();

            // A JMS 1.1 factory makes both kinds of connection; only a factory of the other kind
            // alone is refused.
            if (_dest instanceof Topic && !(_factory instanceof TopicConnectionFactory)) {
                throw new ServletException("can't connect to topic using queue connection factory");
            }

            if (_dest instanceof Queue && !(_factory instanceof QueueConnectionFactory)) {
                throw new ServletException("can't connect to queue using topic connection factory");
            }

            // figure out if the connection requires authentication and set it up.

            String sUsername = _props.getProperty("javax.xml.rpc.security.auth.username");
            // Credentials are used only when both username and password are non-empty; otherwise
            // the factory's default connection is opened.
            String sPassword = _props.getProperty("javax.xml.rpc.security.auth.password");

            if (_dest instanceof Queue) {
                QueueConnection qc;
                if (sUsername != null && sUsername.length() > 0 && sPassword != null && sPassword.length() > 0) {
                    qc = ((QueueConnectionFactory) _factory).createQueueConnection(sUsername, sPassword);
                }
                else {
                    qc = ((QueueConnectionFactory) _factory).createQueueConnection();
                }
                    
                // Non-transacted and auto-acknowledged, so each send takes effect at once. start
                // must be called for receive to deliver replies on any consumer that later shares
                // this session.
                _session = qc.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
                _producer = ((QueueSession) _session).createSender((Queue) _dest);
                qc.start();
            }
            else {
                TopicConnection tc;
                if (sUsername != null && sUsername.length() > 0 && sPassword != null && sPassword.length() > 0) {
                    tc = ((TopicConnectionFactory) _factory).createTopicConnection(sUsername, sPassword);
                }
                else {
                    tc = ((TopicConnectionFactory) _factory).createTopicConnection();
                }

                _session = tc.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
                _producer = ((TopicSession) _session).createPublisher((Topic) _dest);
                tc.start();
            }

            // check to see if this servlet has been deployed as a requestor 
            // object or not.

            _requestor = getBooleanProperty("jms.use.requestor");
            // Both flags stay false unless their property text is "true".
            _correlate = getBooleanProperty("jms.use.correlation.id");

            // The assignment inside the condition tries the reply queue name first, falling back
            // to the reply topic name only if that is missing or empty.
            if ((name = _props.getProperty("jms.queue.reply.jndi")) == null || name.length() == 0) {
                name = _props.getProperty("jms.topic.reply.jndi");
            }
            // In requestor mode any fixed reply destination is ignored, because each POST creates
            // its own temporary one.
            if (_requestor) {
                name = null;
            }

            if (name != null && name.length() > 0) {
                _replyTo = (Destination) _ctx.lookup(name);
            }

            // create reply session (might be a new session or the
            // same as this session, depending on the kind of reply
            // destination).

            createReplySession();

            // if the user has specified a reply topic or queue and isn't
            // using correlation identifiers then set up the shared reply
            // message consumer.

            if (_replyTo != null && _correlate == false) {
                // createConsumer also reads jms.reply.timeout, so in this mode _timeout is fixed
                // at startup.
                _consumer = createConsumer(_replyTo);
            }

        }
        catch (Exception e) {
            // A ServletException is rethrown unchanged so its message is not wrapped; any other
            // exception keeps only its getMessage text.
            if (e instanceof ServletException) {
                throw (ServletException) e;
            }
            throw new ServletException("failed to initialize JMS router: " + e.getMessage());
        }
    }


    /**
     * Decides whether replies can share _session or need their own connection and session. The
     * reuse test asks whether _dest's concrete class is assignable from the reply type. When
     * _replyTo is null the reply type is the Queue or Topic interface, which a concrete class is
     * never assignable from, so a separate session of the producer's kind is opened.
     */
    private void createReplySession() throws JMSException, NamingException {
        Class replyToClass;
        Class queueClass = null;
        Class topicClass = null;

	if (_replyTo != null) {
	    replyToClass = _replyTo.getClass();
	}
	else {
	    // With no reply destination, the producer's kind picks the reply type: a QueueSender means
	    // queue replies, anything else means topic replies.
	    if (_producer instanceof QueueSender) {
		replyToClass = (queueClass != null) ? queueClass
                    : (queueClass = loadClass("javax.jms.Queue"));
	    }
	    else {
		replyToClass = (topicClass != null) ? topicClass
                    : (topicClass = loadClass("javax.jms.Topic"));
	    }
	}

	//
	// They are either the same class or derived from the same
	// class, so can use the same session for the reply.
	//
	if (_dest.getClass().isAssignableFrom(replyToClass)) {
	    // reuse this session
	    _rsession = _session;
	}
	else {

	    // create the session we need...

            String sUsername = _props.getProperty("javax.xml.rpc.security.auth.username");
            String sPassword = _props.getProperty("javax.xml.rpc.security.auth.password");

	    // A reply type that is a Topic gets a topic connection and session; anything else gets a
	    // queue connection and session. The matching factory name must be configured even if the
	    // sending side used the other kind.
	    if ((topicClass != null) 
                ? topicClass.isAssignableFrom(replyToClass) 
                : (topicClass = loadClass("javax.jms.Topic")).isAssignableFrom(replyToClass)) {
		// Looked up fresh instead of reusing _factory, because the reply kind can differ from the
		// sending kind.
		String name = _props.getProperty("jms.topic.factory.jndi");
		if (name == null || name.length() == 0) {
		    throw new JMSException("property jms.topic.factory.jndi for reply topic "
                                           + " is missing from servlet configuration");
                }
		// The same credential rule as in init applies: both values must be non-empty.
		TopicConnectionFactory tcf = (TopicConnectionFactory) _ctx.lookup(name);

                TopicConnection tc;
                if (sUsername != null && sUsername.length() > 0 && sPassword != null && sPassword.length() > 0) {
                    tc = tcf.createTopicConnection(sUsername, sPassword);
                }
                else {
                    tc = tcf.createTopicConnection();
                }
		// Starting the connection before the session exists is enough for consumers created on the
		// session later to receive.
		tc.start();
		_rsession = tc.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
            }
            else {
		String name =  _props.getProperty("jms.queue.factory.jndi");
		if (name == null || name.length() == 0) {
		    throw new JMSException("property jms.queue.factory.jndi for reply queue "
                                           + " is missing from servlet configuration");
                }
		QueueConnectionFactory qcf = (QueueConnectionFactory) _ctx.lookup(name);

                QueueConnection qc;
                if (sUsername != null && sUsername.length() > 0 && sPassword != null && sPassword.length() > 0) {
                    qc = qcf.createQueueConnection(sUsername, sPassword);
                }
                else {
                    qc = qcf.createQueueConnection();
                }
		qc.start();
		_rsession = qc.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
	    }
	}
    }


    /**
     * Builds a reply consumer on _rsession, rereading the selector, timeout and durable-name
     * properties on every call. The cast to TopicSession or QueueSession follows the reply
     * destination's kind, which createReplySession set up. With correlation on, an id of 12345 and
     * a selector of type = 'x', the final selector is JMSCorrelationID = '12345' and type = 'x'.
     */
    private MessageConsumer createConsumer(Destination replyTo) throws JMSException {

	String selector = _props.getProperty("jms.reply.selector");
        String propTimeout = _props.getProperty("jms.reply.timeout");
        String durable = _props.getProperty("jms.topic.durable");

        // pick up the receive timeout property

        if (propTimeout != null && propTimeout.length () > 0) {
            try {
                // A negative value takes the same path as unparsable text, so both "-5" and "abc"
                // end in a JMSException; an empty property leaves _timeout unchanged.
                _timeout = Integer.valueOf(propTimeout).intValue();
                if (_timeout < 0) {
                    throw new NumberFormatException();
                }
            }
            catch (NumberFormatException e) {
                throw new JMSException("value of property jms.reply.timeout is illegal: " + propTimeout);
            }
        }

        // if we're using correlation identifiers, add a correlation ID
        // condition to the message selector.
        
        if (_correlate) {
            // The id is the current time in milliseconds as decimal text; doPost stamps it on the
            // outgoing message so this consumer's selector matches the reply.
            _correlationId = String.valueOf(System.currentTimeMillis());
            String s = "JMSCorrelationID = '" + _correlationId + "'";
            if (selector == null || selector.length() == 0) {
                selector = s;
            }
            else {
                selector = s + " and " + selector;
            }
        }

        MessageConsumer consumer;

        if (replyTo instanceof Topic) {
            // A non-empty jms.topic.durable becomes the subscription name of a durable subscriber;
            // noLocal is false, so messages published on the same connection still arrive. Queues
            // ignore this property.
            if (durable != null && durable.length() > 0) {
                if (selector != null && selector.length() > 0) {
                    consumer = ((TopicSession) _rsession).createDurableSubscriber((Topic) replyTo, durable, selector, false);
                }
                else {
                    consumer = ((TopicSession) _rsession).createDurableSubscriber((Topic) replyTo, durable);
                }
            }
            else {
                if (selector != null && selector.length() > 0) {
                    consumer = ((TopicSession) _rsession).createSubscriber((Topic) replyTo, selector, false);
                }
                else {
                    consumer = ((TopicSession) _rsession).createSubscriber((Topic) replyTo);
                }
            }
        }
        else {
            if (selector != null && selector.length() > 0) {
                consumer = ((QueueSession) _rsession).createReceiver((Queue) replyTo, selector);
            }
            else {
                consumer = ((QueueSession) _rsession).createReceiver((Queue) replyTo);
            }
        }
        return consumer;
    }

                
    /**
     * Parses the id as a Long and looks it up in _errors. An id that addError has already removed
     * prints the expired notice, and text that is not a number is echoed back escaped.
     */
    private void getError(PrintWriter out, String sid) {
        try {
            Long id = Long.valueOf(sid);
            Exception e = (Exception) _errors.get(id);
            if (e == null) {
                out.println("<p>Information about this error has expired.</p>");
            }
            else {
                out.println("<blockquote><pre>");
                // The full stack trace goes inside a pre block so its line breaks show in the
                // browser.
                e.printStackTrace(out);
                out.println("</pre></blockquote>");
            }
        }
        catch (NumberFormatException e) {
            out.println("<p>Invalid error identifier: " + escapeHtml(sid) + ".</p>");
        }
    }


    // properties whose values are not shown on the console
    private static boolean isSecretProperty(String key) {
        // Matches exact keys: the SOAP password property and the JNDI credentials key. The
        // username is not masked.
        return "javax.xml.rpc.security.auth.password".equals(key)
            || Context.SECURITY_CREDENTIALS.equals(key);
    }


    // escapes HTML special characters in text echoed back to the console
    private static String escapeHtml(String s) {
        // s must not be null. Five characters become entities, so a<b becomes a&lt;b; every other
        // character is copied as it is.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<': buffer.append("&lt;"); break;
                case '>': buffer.append("&gt;"); break;
                case '&': buffer.append("&amp;"); break;
                case '"': buffer.append("&quot;"); break;
                case '\'': buffer.append("&#39;"); break;
                default: buffer.append(c);
            }
        }
        return buffer.toString();
    }


    /**
     * Handles GET requests for the management console.
     *
     * NOTE: messages are not routed via this console.
     */

    public void doGet(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        // Requests are dispatched in this order: the logo, the errors list, a single error, the
        // configuration, then the statistics page by default. Text/html is set even for the logo,
        // which is written through the same writer.
        response.setContentType("text/html");
        PrintWriter out = response.getWriter();

        String query = request.getQueryString();
        String path = request.getRequestURI();
        String serror = request.getParameter("error");

        // Only an exact match serves the logo, and it returns before any header is written.
        if ("jbroker.gif".equals(query)) {
            GetSupport.logo(out);
            out.flush();
            return;
        }

        GetSupport.header("Novell exteNd Web Services SDK JMS Router", out);
     
        // This is a prefix test, so any query beginning with errors lists the errors; the error
        // parameter is consulted only when this test fails.
        if (query != null && query.startsWith("errors")) {
            out.println("<h1>List of Recent Errors</h1>");
            out.println("<blockquote>");
            if (_errors.size() == 0) {
                out.println("<p>No errors have occurred in the router.</p>");
            }
            else {
                out.println("<p>The table below contains a list of recent errors that have occurred in the JMS router:</p>");
                out.println("<table border=1 cellspacing=0 cellpadding=3>");
                out.println("<tr>");
                out.println("<td bgcolor=\"#E4E4E4\"><b>Identifier</b></td>");
                out.println("<td bgcolor=\"#E4E4E4\"><b>Message</b></td>");
                out.println("</tr>");
                // Ascending ids put the oldest error first; each id links back with ?error=id,
                // which getError resolves.
                for (Iterator i = _errors.entrySet().iterator(); i.hasNext();) {
                    Map.Entry entry = (Map.Entry) i.next();
                    Exception e = (Exception) entry.getValue();
                    out.println("<tr>");
                    out.println("<td><a href=\"" + path + "?error=" + entry.getKey() + "\">" + entry.getKey() + "</a></td>");
                    out.println("<td>" + e.getMessage() + "</td>");
                    out.println("</tr>");
                }
                out.println("</table>");
            }
            out.println("</blockquote>");
        }
        else if (serror != null) {
            getError(out, serror);
        }
        else if (query != null && query.startsWith("config")) {
            out.println("<h1>Router Configuration</h1>");
            out.println("<blockquote>");
            out.println("<p>The table below shows the JMS router configuration:</p>");
            out.println("<table border=1 cellspacing=0 cellpadding=3>");
            out.println("<tr>");
            out.println("<td bgcolor=\"#E4E4E4\"><b>Name</b></td>");
            out.println("<td bgcolor=\"#E4E4E4\"><b>Value</b></td>");
            out.println("</tr>");
            for (Iterator i = _props.entrySet().iterator(); i.hasNext();) {
                Map.Entry entry = (Map.Entry) i.next();
                String key = String.valueOf(entry.getKey());
                // Secret keys are masked whatever their value, and keys and values are both
                // escaped before output.
                String value = isSecretProperty(key) ? "********" : String.valueOf(entry.getValue());
                out.println("<tr>");
                out.println("<td>" + escapeHtml(key) + "</td>");
                out.println("<td>" + escapeHtml(value) + "</td>");
                out.println("</tr>");
            }
            out.println("</table>");
            out.println("</blockquote>");
        }
        else {

            // These counters are the totals doPost has built up since init.
            out.println("<h1>Novell exteNd Web Services SDK JMS Router for " + _ident + "</h1>");

            out.println("<ul>");
            out.println("<li><a href=\"" + path + "?config" + "\">View Router Configuration</a></li>");
            out.println("<li><a href=\"" + path + "?errors" + "\">View Recent Errors</a></li>");
            out.println("</ul>");
            out.println("<blockquote>");
            out.println("<p>The table below shows JMS router statistics:</p>");
            out.println("<table border=1 cellspacing=0 cellpadding=3>");
            out.println("<tr>");
            out.println("<td>Bytes Sent</td>");
            out.println("<td>" + _numBytes + "</td>");
            out.println("</tr>");
            out.println("<tr>");
            out.println("<td>Messages Sent</td>");
            out.println("<td>" + _numSent + "</td>");
            out.println("</tr>");
            out.println("<tr>");
            out.println("<td>Message Received</td>");
            out.println("<td>" + _numRecv + "</td>");
            out.println("</tr>");
            out.println("</table>");
            out.println("</blockquote>");
        }

        // Every page except the logo ends with the trailer and footer.
        GetSupport.trailer(path, out);
        GetSupport.footer(out);

        out.flush();
    }


    /**
     * Handles a POST request:
     *
     * 1. reads the SOAP message sent from the client
     * 2. converts the message to a JMS message and sends it to the configured destination
     * 3. if no reply is expected then it sends a void SOAP response
     * 4. if the configured destination is being used in request/response mode then
     *    waits for the message reply and sends it as the SOAP response
     */

    public synchronized void doPost(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        // A value of -1 means the length is unknown and is rejected with 400; a length of 0 sends
        // an empty text message.
        int length = request.getContentLength();

        if (length < 0) {
            response.sendError(HttpServletResponse.SC_BAD_REQUEST, "content length not specified: " + length);
            return;
        }
        _numBytes += length;

        // Copies the request's content type, so a reply or a fault is labelled the same way as the
        // request.
        response.setContentType(request.getContentType());

        byte[] bytes = new byte[length];
        InputStream istream = request.getInputStream();
        int offset = 0;
        // read can return fewer bytes than asked, hence the loop; if the stream ends early, only
        // the offset bytes read so far are used.
        while (offset < length) {
            int n = istream.read(bytes, offset, length - offset);
            if (n < 0) {
                break;
            }
            offset += n;
        }

        // Decodes with the platform default charset; the reply is encoded the same way further on.
        String soap = new String(bytes, 0, offset);

        Destination tempDest = null;
        MessageConsumer consumer = null;

        try {

            TextMessage message = _session.createTextMessage(soap);

            // The temporary queue or topic matches the producer's kind and is made on _rsession.
            // JMSReplyTo tells the receiver where to answer, and the finally block deletes it.
            if (_requestor) {
                // create a temporary queue for the reply
                if (_producer instanceof QueueSender) {
                    tempDest = ((QueueSession) _rsession).createTemporaryQueue();
                }
                else {
                    tempDest = ((TopicSession) _rsession).createTemporaryTopic();
                }
                message.setJMSReplyTo(tempDest);
                consumer = createConsumer(tempDest);
            }
            else if (_replyTo != null) {
                message.setJMSReplyTo(_replyTo);
                // Correlating requests get a new consumer each time, with its own id in the
                // selector; the finally block closes it.
                if (_correlate) {
                    consumer = createConsumer(_replyTo);
        	}
                else {
                    consumer = _consumer;    // always the same consumer
        	}
            }

            // The id is stamped only when a reply is awaited; in requestor mode with correlation,
            // the temporary consumer's selector needs it too.
            if (_correlate && consumer != null) {
                message.setJMSCorrelationID(_correlationId);
            }

            if (_producer instanceof QueueSender) {
                ((QueueSender) _producer).send(message);
            }
            else {
                ((TopicPublisher) _producer).publish(message);
            }
            _numSent++;

            // if a reply is expected then wait for it

            if (consumer != null) {

                Message m;

                // With a timeout of 5000, receive waits up to five seconds and then returns null,
                // which turns into a fault. A timeout of 0 blocks until a reply arrives.
                if (_timeout > 0) {
                    m = consumer.receive(_timeout);
                }
                else {
                    m = consumer.receive();
                }

                if (m == null) {
                    throw new Exception("didn't get reply message");
                }
                else {
                    _numRecv++;
                }

                // The reply must be a TextMessage; any other type throws before anything is
                // written and becomes a fault.
                bytes = ((TextMessage) m).getText().getBytes();
                response.setContentLength(bytes.length);
                OutputStream ostream = response.getOutputStream();
                ostream.write(bytes);
                ostream.flush();

                // close the consumer unless it's the shared reply consumer

                if (_consumer == null) {
                    // A null _consumer means this consumer belongs to this request alone; nulling
                    // it stops the finally block from closing it twice.
                    consumer.close();
                    consumer = null;
                }
            }
            else {
                // When no reply is expected, the client gets JmsHandler's fixed void response
                // bytes.
                response.setContentLength(JmsHandler._voidBytes.length);
                OutputStream ostream = response.getOutputStream();
                ostream.write(JmsHandler._voidBytes);
                ostream.flush();
            }

        }
        catch (Exception e) {

            // The exception is recorded first so the console shows it, then its message fills the
            // faultstring of a server fault envelope.
            addError(e);

            StringBuffer buffer = new StringBuffer();
            buffer.append("<SOAP-ENV:Envelope");
            buffer.append(" xmlns:SOAP-ENV='http://schemas.xmlsoap.org/soap/envelope/'>\n");
            buffer.append(" <SOAP-ENV:Body>\n");
            buffer.append("  <SOAP-ENV:Fault>\n");
            buffer.append("   <faultcode>SOAP-ENV:Server</faultcode>\n");
            buffer.append("   <faultstring>" + e.getMessage() + "</faultstring>\n");
            buffer.append("  </SOAP-ENV:Fault>\n");
            buffer.append(" </SOAP-ENV:Body>\n");
            buffer.append("</SOAP-ENV:Envelope>");

            response.setContentLength(buffer.length());
            OutputStream ostream = response.getOutputStream();
            ostream.write(buffer.toString().getBytes());
            ostream.flush();
        }
        finally {
            try {
                // The shared consumer is never closed. The consumer is closed before its temporary
                // destination is deleted, since JMS refuses to delete a temporary destination that
                // still has consumers.
                if (consumer != null && consumer != _consumer) {
                    consumer.close();
                }
                if (tempDest instanceof TemporaryQueue) {
                    ((TemporaryQueue) tempDest).delete();
                }
                else if (tempDest instanceof TemporaryTopic) {
                    ((TemporaryTopic) tempDest).delete();
                }
            }
            catch (JMSException e) {
                // Cleanup failures are recorded but do not change the response, which has already
                // been written.
                addError(e);
            }
        }
    }


    /**
     * Synchronized on the servlet, like doPost. Ids only increase and are never reused, so a
     * console link to a removed id shows the expired notice.
     */
    private synchronized void addError(Exception e) {
        if (_errors.size() > MAX_ERRORS) {
            _errors.remove(_errors.firstKey());
        }
        _errors.put(new Long(_errorCount++), e);
    }


    /**
     * Turns ClassNotFoundException into an Error, so callers such as createReplySession need no
     * checked handling when they fetch the Queue and Topic interface classes.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }



}
