/*
 * Turns exception messages from the workflow messaging service into an administrator report. The
 * constructor first obtains the shared messaging service and then subscribes this agent to the
 * exception queue with the condition tx=exception. Each dispatch is acknowledged, its payload is
 * read as an EbiException, and the text of every exception element in its stack becomes one line
 * of the report. The report is mailed when both an administrator host and address are configured;
 * otherwise, or when sending fails, it is logged as a warning. onMessage is synchronized, so
 * dispatches are handled one at a time.
 */
package com.syrorio.wf.agent;

import com.syrorio.fw.util.EboMailHelper;
import com.syrorio.wf.exception.EbiException;
import com.syrorio.wf.factory.EboFactory;
import com.syrorio.wf.message.EbiDispatch;
import com.syrorio.wf.message.EbiWorkflowMessagingService;
import com.syrorio.wf.message.EboMessageException;
import com.syrorio.wf.message.EboWorkflowMessagingService;

import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class EboExceptionAgent implements EbiExceptionAgent {

	private static String EXCEPTION_QUEUE = "ExceptionMsgQueue";
	private static String EXCEPTION_ELEM = "exception";

	private String excpPath = "//exceptions/exception";

	private EbiWorkflowMessagingService msgSvc;

	/**
	 * If the service cannot be obtained, msgSvc stays null, so the later subscribe call fails
	 * inside its own catch and is only logged.
	 */
	private void initialize() {
		try {
			msgSvc = EboWorkflowMessagingService.getInstance();
		}
		catch (EboMessageException me){
			EboFactory.getWorkflowLog().logStackTrace("Exception agent unable to create message service", me);
		}
	}

	public void subscribe(Map conditions) {
		try {
			// The queue is created before the subscriber is attached to it under the given
			// conditions.
			msgSvc.createQueue(EXCEPTION_QUEUE);
			msgSvc.setQueueSubscriber(EXCEPTION_QUEUE, this, conditions);
		}
		catch (Exception e) {
			EboFactory.getWorkflowLog().logStackTrace("Exception agent unable to subscribe with message service", e);
		}
	}

	public void unsubscribe() {
		try {
			msgSvc.removeQueueSubscriber(EXCEPTION_QUEUE);
		}
		catch (Exception e) {
			EboFactory.getWorkflowLog().logStackTrace("Exception agent unable to unsubscribe from message service", e);
		}
	}

	public synchronized void onMessage(EbiDispatch msg) {

		EbiException message = (EbiException)msg.getMessage();
		// The dispatch is acknowledged before the report is built, so a failure below does not
		// hold back the acknowledgment.
		msg.acknowledge();

		try {

			NodeList nl = message.getExceptionStack().getElementsByTagName(EXCEPTION_ELEM);
			StringBuffer errStr = new StringBuffer();;
			String newLine = System.getProperty("line.separator");

			errStr.append("An error has occurred in the workflow system");
			errStr.append(newLine);
			errStr.append("The following exceptions were reported:");
			errStr.append(newLine);

			for (int i=0; i<nl.getLength(); i++) {
				Element exceptionNode = (Element)nl.item(i);
				// Each exception element is read as starting with a text node, whose data becomes
				// one "  >> " line of the report.
				Text textNode = (Text)exceptionNode.getFirstChild();
				errStr.append("  >> ");
				errStr.append(textNode.getData());
				errStr.append(newLine);
			}

			String host = EboFactory.getAdministratorHost();
			String recip = EboFactory.getAdministratorAddress();
			// A dispatch without a "subject" header gets the default subject below.
			String subject = (String)msg.getHeader("subject");

			if (subject == null) {
				subject = "Workflow exception";
			}

			if (host != null && recip != null) {
				try {
					EboMailHelper.send(recip, recip, host, subject, errStr.toString());
				}
				catch (javax.mail.MessagingException me) {
					// if e-mail fails to be sent, log the exceptions
					EboFactory.getWorkflowLog().warning(errStr.toString());
				}
			}
			else {
				// log exceptions
				EboFactory.getWorkflowLog().warning(errStr.toString());
			}

		}
		catch (ParserConfigurationException pe) {
			EboFactory.getWorkflowLog().error("An error has occurred in the workflow system");
			EboFactory.getWorkflowLog().error("Exception agent unable to parse exception message");
		}
	}

	/**
	 * initialize must run before subscribe, because subscribe uses the msgSvc that initialize
	 * sets.
	 */
	public EboExceptionAgent() {
		initialize();
		Map conditions = new HashMap();
		conditions.put("tx", "exception");
		subscribe(conditions);
	}
}
