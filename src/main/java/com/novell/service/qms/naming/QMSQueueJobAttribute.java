/*
 * Builds a JNDI attribute that holds one field of a queue job, chosen by matching the attribute id
 * exactly. The constructor is the only member, and each recognised id adds exactly one value.
 */
package com.novell.service.qms.naming;

import com.novell.service.qms.QMSJob;

import javax.naming.NamingException;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.InvalidAttributeIdentifierException;

/**
 * <p>This class creates the attribute for job in an NDS|eDirectory&tm queue.</p>
 *
 */
public class QMSQueueJobAttribute
    extends BasicAttribute
{
    /** Creates an atribute of a job in an NDS|eDirectory&tm queue.. */
    public QMSQueueJobAttribute(String id, QMSJob job)
        throws NamingException
    {
        super(id);
        // The id is matched case-sensitively with equals, so a null id throws NullPointerException
        // here. Integer fields are boxed as Integer values, and the other fields are added as the
        // job returns them.
        if (id.equals("ClientStation")) {
            add(new Integer(job.getClientStation()));
        } else if (id.equals("ClientTask")) {
            add(new Integer(job.getClientTask()));
        } else if (id.equals("ClientID")) {
            add(new Integer(job.getClientID()));
        } else if (id.equals("TargetServerID")) {
            add(new Integer(job.getTargetServerID()));
        } else if (id.equals("TargetExecutionTime")) {
            add(job.getTargetExecutionTime());
        } else if (id.equals("EntryTime")) {
            add(job.getEntryTime());
        } else if (id.equals("ID")) {
            add(new Integer(job.getID()));
        } else if (id.equals("Type")) {
            add(new Integer(job.getType()));
        } else if (id.equals("Position")) {
            add(new Integer(job.getPosition()));
        } else if (id.equals("ControlFlags")) {
            add(new Integer(job.getControlFlags()));
        } else if (id.equals("Description")) {
            add(job.getDescription());
        } else {
            // Any other id, such as "clientid" in lower case, is rejected, so the attribute is
            // never left without a value.
            throw new InvalidAttributeIdentifierException("Unknown attribute");
        }
    }
}
