/*
 * Turns the queue's job list into JNDI bindings. Each job becomes a Binding named by its ID in
 * decimal and bound to the object the queue context looks up for that name.
 */
package com.novell.service.qms.naming;

import com.novell.service.qms.QMSJob;

import java.util.Enumeration;

import javax.naming.Binding;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 *
 * <p>This class is the enumeration of queue jobs for NDS|eDirectory&tm. </p>
 * @see QMSEnumerator
 *
 */
class QueueBindingEnumerator implements NamingEnumeration {

    private Enumeration jobs;
    private QueueDirContext ctx;


    public QueueBindingEnumerator(QueueDirContext ctx)
    {
        this.ctx = ctx;
        // The job list is fetched once, when the enumerator is built, and hasMore and next both
        // draw from it.
        jobs = ctx.listJobs();
    }

    public void close() throws NamingException {}



    public boolean hasMore()
    {
        return hasMoreElements();
    }


    public boolean hasMoreElements()
    {
        return jobs.hasMoreElements();
    }

    public Object next() throws NamingException
    {
        QMSJob job = (QMSJob) jobs.nextElement();
        String name = String.valueOf(job.getID());
        // A job with ID 42 gives the name "42", which is then looked up again through the context.
        return new Binding(name, ctx.lookup(name));
    }


    public Object nextElement()
    {
        try {
            return next();
        }
        catch (NamingException e) {
            // nextElement cannot throw checked exceptions, so the failure is rethrown unchecked,
            // keeping only the message.
            throw new RuntimeException(e.getMessage());
        }
    }
}
