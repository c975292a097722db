/*
 * Takes the queue's job enumeration from listJobs once, at construction, and turns each QMSJob
 * into a pair named by its decimal job number with the QueueJobDirContext class name. hasMore,
 * next and nextElement all delegate to that enumeration, and close does nothing.
 */
package com.novell.service.qms.naming;

import com.novell.service.qms.QMSJob;

import java.util.Enumeration;

import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * Lists the jobs of a queue as name/class pairs, each named by its job number.
 */
class QueueNameClassEnumerator implements NamingEnumeration {
    private Enumeration jobs;

    public QueueNameClassEnumerator(QueueDirContext ctx)
    {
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

    public Object next()
    {
        QMSJob job = (QMSJob) jobs.nextElement();
        return new NameClassPair(String.valueOf(job.getID()), QueueJobDirContext.class.getName());
    }

    public Object nextElement()
    {
        return next();
    }
}
