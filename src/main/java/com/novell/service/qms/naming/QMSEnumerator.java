package com.novell.service.qms.naming;

import com.novell.service.qms.QMSJob;
import com.novell.service.qms.QueueJobListReply;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import javax.naming.NamingException;

/**
 * Enumerates the jobs of one queue. The job number list is fetched once, at construction, and each
 * element is a new QueueJobDirContext built from the next job number.
 */
class QMSEnumerator implements Enumeration {
    private int currentIndex = 0;
    private int numberOfJobs;
    private boolean moreItems = false;
    private QueueDirContext queue;
    private int[] jobNumberList;

    protected QMSEnumerator(QueueDirContext queue) {
        QueueJobListReply reply = new QueueJobListReply();
        this.queue = queue;
        try {
            queue.environment.getCallsService().getQueueJobList2(queue.getID(), 0, reply);
        }
        catch (Exception e) {
            // If the list call fails, moreItems stays false, so the enumeration is simply empty.
            return;
        }

        // check the reply
        numberOfJobs = reply.getReplyQueueJobNumbers();
        if (numberOfJobs > 0) {
            moreItems = true;
            jobNumberList = reply.getJobNumberList();
        }
    }

    public void close()
        throws NamingException
    {}

    public boolean hasMoreElements() {
        return moreItems;
    }

    public QMSJob next() {
        if (!moreItems) {
            throw new NoSuchElementException();
        }

        QueueJobDirContext job = null;
        // make the node
        try {
            // A job that can no longer be read (serviced or removed since the list was fetched)
            // gives a NamingException; the index still advances, and the job is skipped below.
            job =
                new QueueJobDirContext(queue, jobNumberList[currentIndex]);
        }
        catch (NamingException e) {
            // ignore it
        }

        // inc
        currentIndex++;

        // After the last job, further next() calls throw NoSuchElementException.
        if (currentIndex >= numberOfJobs) {
            moreItems = false;
            currentIndex = 0;
        }

        // Skip the unreadable job: the next one, or NoSuchElementException if none is left.
        if (job == null) {
            return next();
        }
        return job;
    }

    public Object nextElement() {
        return next();
    }
}
