package com.novell.service.qms.naming;

import com.novell.service.qms.QMSQueue;
import com.novell.service.session.Session;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;

/**
 * Object factory of the queue namespace. From a Reference of ReferenceFactoryImpl (or from the
 * environment alone) it makes the queue named by its ID, or by its name and type; a job ID in the
 * reference, or a String object (a job number), gives that job of the queue instead. The session
 * is the environment's "java.naming.session".
 */
public class QMSContextFactory implements ObjectFactory
{
    public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable environment) throws Exception
    {
        // The environment is cloned so the reference addresses and the job ID removal below never
        // change the caller's table. A null environment gives an empty one.
        Hashtable env = environment == null ? new Hashtable() : (Hashtable) environment.clone();
        String jobID = (String) env.get(QMSEnvironment.QUEUE_JOB_ID);
        if (obj instanceof Reference) {
            Reference ref = (Reference) obj;
            // A reference made for another factory is declined with null, which under the
            // ObjectFactory contract lets other factories try.
            if (!QMSContextFactory.class.getName().equals(ref.getFactoryClassName())) {
                return null;
            }
            Enumeration addrs = ref.getAll();
            while (addrs.hasMoreElements()) {
                RefAddr addr = (RefAddr) addrs.nextElement();
                env.put(addr.getType(), addr.getContent());
            }
            // Read again after the copy, so a job ID address in the reference overrides one from
            // the environment.
            jobID = (String) env.get(QMSEnvironment.QUEUE_JOB_ID);
        } else if (obj instanceof String) {
            jobID = (String) obj;
        } else if (obj != null) {
            return null;
        }
        // Removed so the queue context built below never carries a job ID in its own environment.
        env.remove(QMSEnvironment.QUEUE_JOB_ID);

        Session session = new QMSEnvironment(env).getSession();
        QueueDirContext queue;
        Object queueID = env.get(QMSEnvironment.QUEUE_ID);
        // A queue ID wins over a name. A non-numeric ID, type or job ID throws
        // NumberFormatException out of this method.
        if (queueID != null) {
            queue = new QueueDirContext(env, session, Integer.parseInt(queueID.toString()));
        } else if (env.get(QMSEnvironment.QUEUE_NAME) != null) {
            Object type = env.get(QMSEnvironment.QUEUE_TYPE);
            queue = new QueueDirContext(env, session, env.get(QMSEnvironment.QUEUE_NAME).toString(),
                type == null ? QMSQueue.OT_PRINT_QUEUE : Integer.parseInt(type.toString()));
            // The resolved ID is stored, so a reference made later from this queue's environment
            // finds it by ID.
            queue.addToEnvironment(QMSEnvironment.QUEUE_ID, String.valueOf(queue.getID()));
        } else {
            return null;
        }
        if (jobID == null || jobID.length() == 0) {
            return queue;
        }
        return new QueueJobDirContext(queue, Integer.parseInt(jobID));
    }
}
