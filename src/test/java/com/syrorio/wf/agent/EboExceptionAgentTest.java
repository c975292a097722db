/*
 * Boots the workflow fixture and starts a GreenMail SMTP server on a free loopback port. It points
 * the mail.smtp.port system property at that port, reports one engine exception through the
 * factory's exception dispatcher, and checks the single mail that arrives: the dispatch text as
 * its subject, the administrator address as its recipient, and a body that lists the reported
 * exception.
 */
package com.syrorio.wf.agent;

import static org.junit.Assert.*;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.syrorio.wf.WorkflowFixture;
import com.syrorio.wf.exception.EboEngineException;
import com.syrorio.wf.factory.EboFactory;

import javax.mail.internet.MimeMessage;

import org.junit.Test;

/**
 * A workflow exception reported through the exception dispatcher reaches the exception agent,
 * which mails the administrator (WorkflowService/administrator-host and -address) through an
 * in-memory SMTP server on this machine.
 */
public class EboExceptionAgentTest
{
    @Test
    public void reportedExceptionIsMailedToTheAdministrator() throws Exception
    {
        WorkflowFixture.boot();
        // Port 0 with dynamicPort lets GreenMail bind any free port, so the test does not depend
        // on a fixed SMTP port being available.
        GreenMail mail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort());
        mail.start();
        try {
            // Set only after start, because the dynamically chosen port is known only once the
            // server is bound.
            System.setProperty("mail.smtp.port", String.valueOf(mail.getSmtp().getPort()));
            EboFactory.getExceptionDispatcher().dispatch(
                new EboEngineException("E_EN006", new String[] { "DefaultEngine", "OrderApproval", "run1" }),
                "Engine could not suspend");
            // Waits up to five seconds for one message, since the mail may arrive after dispatch
            // returns.
            assertTrue(mail.waitForIncomingEmail(5000, 1));
            MimeMessage m = mail.getReceivedMessages()[0];
            assertEquals("Engine could not suspend", m.getSubject());
            assertEquals("wfadmin@localhost", m.getAllRecipients()[0].toString());
            String body = String.valueOf(m.getContent());
            assertTrue(body, body.contains("The following exceptions were reported:"));
            assertTrue(body, body.contains(">> "));
        } finally {
            // Stopping the server and clearing the property in finally keeps a failed assertion
            // from leaving either behind for later tests.
            mail.stop();
            System.clearProperty("mail.smtp.port");
        }
    }
}
