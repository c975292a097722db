package com.novell.service.qms.naming;

import com.novell.utility.naming.spi.ReferenceFactory;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.StringRefAddr;

/**
 * Makes the Reference to a queue (or one of its jobs) for QMSContextFactory: the provider URL and
 * whichever of the queue ID, name, type and job ID the environment holds, each under its
 * QMSEnvironment key.
 */
public class ReferenceFactoryImpl implements ReferenceFactory
{
    private static final String[] KEYS = { Context.PROVIDER_URL, QMSEnvironment.QUEUE_ID, QMSEnvironment.QUEUE_NAME,
        QMSEnvironment.QUEUE_TYPE, QMSEnvironment.QUEUE_JOB_ID };

    public Reference createReference(Hashtable environment) throws NamingException
    {
        Reference ref = new Reference("com.novell.service.qms.naming.QueueDirContext",
            "com.novell.service.qms.naming.QMSContextFactory", null);
        for (int i = 0; i < KEYS.length; i++) {
            Object value = environment.get(KEYS[i]);
            if (value != null) {
                ref.add(new StringRefAddr(KEYS[i], value.toString()));
            }
        }
        return ref;
    }
}
