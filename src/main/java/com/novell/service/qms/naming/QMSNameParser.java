package com.novell.service.qms.naming;

import com.novell.utility.naming.FlatNameParser;

/**
 * Names in a queue are flat: a job's number in decimal.
 */
public class QMSNameParser extends FlatNameParser
{
    /**
     * QueueDirContext parses every name with this parser and treats the first component as a job
     * number.
     */
    public QMSNameParser()
    {
        super("QMS");
    }
}
