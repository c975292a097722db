/*
 * Each instance pairs a parent QueueDirContext with an NWQueueJob entry held locally. The inQueue
 * flag decides whether changes go only to that entry or also to the queue, through the calls
 * service of the queue's environment. A new job collects its settings locally until submit creates
 * the queue file with them; a job read by number is live from the start. Attribute reads,
 * modifications and searches all work on this one job, every name resolves to the job itself, and
 * binding or creating names is refused.
 */
package com.novell.service.qms.naming;

import com.novell.java.lang.IntegerBuffer;
import com.novell.service.jncp.NSIException;
import com.novell.service.jncp.NSIExceptionBuilder;
import com.novell.service.qms.NWQueueJob;
import com.novell.service.qms.QMSAccessor;
import com.novell.service.qms.QMSJob;
import com.novell.service.qms.QMSOutputStream;
import com.novell.service.rfc1960.Rfc1960Parser;
import com.novell.service.rfc1960.SearchStringComponent;
import com.novell.utility.naming.EmptyNamingEnumerator;
import com.sun.jndi.toolkit.ctx.AtomicDirContext;
import com.sun.jndi.toolkit.ctx.Continuation;
import com.sun.jndi.toolkit.ctx.StringHeadTail;

import java.io.IOException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.Attribute;
import javax.naming.directory.AttributeModificationException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InvalidSearchFilterException;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * A job of a queue. A job made by createJob() exists only here until it is submitted, which
 * creates it in the queue; the setters of a job in the queue change its entry there. Its
 * attributes are the QMSQueueJobAttribute ids. It has no children: names given to it refer to
 * the job itself.
 */
public class QueueJobDirContext extends AtomicDirContext implements QMSJob
{
    /**
     * These are the ids used when no ids are requested. a_search also tests its filters against
     * this full set, including ID.
     */
    private static final String[] ATTRIBUTE_IDS = { "ClientStation", "ClientTask", "ClientID", "TargetServerID",
        "TargetExecutionTime", "EntryTime", "ID", "Type", "Position", "ControlFlags", "Description" };
    /**
     * All jobs share one parser, which is created with no per-job arguments.
     */
    private static NameParser nameParser = new QMSNameParser();

    private QueueDirContext queue;
    /**
     * This is the local copy of the job entry: every getter reads it, setters write it first, and
     * submit passes it to createQueueFile2.
     */
    private NWQueueJob job = new NWQueueJob();
    /** Whether the job is in the queue (read from it, or submitted). */
    private boolean inQueue;

    /**
     * A new job for the queue, created there when submitted.
     */
    public QueueJobDirContext(QueueDirContext queue) throws NamingException
    {
        // inQueue stays false, so setters change only the local entry until submit.
        this.queue = queue;
    }

    /**
     * The job with the given number in the queue.
     */
    public QueueJobDirContext(QueueDirContext queue, int jobID) throws NamingException
    {
        this.queue = queue;
        try {
            // The call fills job with the queue's entry. Any failure, whatever its cause, is
            // reported as a NameNotFoundException naming the job number, with the cause kept.
            queue.environment.getCallsService().readQueueJobEntry2(queue.getID(), jobID, job);
        } catch (Exception e) {
            NamingException ne = new javax.naming.NameNotFoundException(String.valueOf(jobID));
            ne.setRootCause(e);
            throw ne;
        }
        // The flag is set only after a successful read, so a job that fails to load never counts
        // as being in the queue.
        inQueue = true;
    }

    private void change() throws NSIException
    {
        // Before submit, or after cancel, there is no queue entry, so the change stays local and
        // submit later carries it.
        if (!inQueue) {
            return;
        }
        try {
            // The whole local entry is written back, not just the field the caller set.
            queue.environment.getCallsService().changeQueueJobEntry2(queue.getID(), job);
        } catch (Exception e) {
            // Every failure is turned into an NSIException by NSIExceptionBuilder, as in the other
            // queue calls of this class.
            throw NSIExceptionBuilder.build(e);
        }
    }

    public void cancel() throws IOException, NSIException
    {
        // Cancelling a job that was never submitted, or was already cancelled, does nothing.
        if (!inQueue) {
            return;
        }
        try {
            queue.environment.getCallsService().removeJobFromQueue2(queue.getID(), job.getJobNumber());
        } catch (Exception e) {
            throw NSIExceptionBuilder.build(e);
        }
        // The flag is cleared only after the removal succeeds. From then on, setters and
        // getPosition work on the local entry alone.
        inQueue = false;
    }

    /**
     * These getters do not contact the queue; they return what the local entry holds from the last
     * read, submit or setter call.
     */
    public int getClientID() { return job.getClientID(); }
    public byte[] getClientRecordArea() { return job.getClientRecordArea(); }
    public int getClientStation() { return job.getClientStation(); }
    public int getClientTask() { return job.getClientTask(); }
    public int getControlFlags() { return job.getJobControlFlags(); }
    public String getDescription() { return job.getJobDescription(); }
    public Date getEntryTime() { return job.getJobEntryTime(); }
    public byte[] getFileName() { return job.getJobFileName(); }
    public int getID() { return job.getJobNumber(); }
    public int getServicingServerID() { return job.getServicingServerID(); }
    public int getServicingServerStation() { return job.getServicingServerStation(); }
    public int getServicingServerTask() { return job.getServicingServerTask(); }
    public Date getTargetExecutionTime() { return job.getTargetExecutionTime(); }
    public int getTargetServerID() { return job.getTargetServerID(); }
    public int getType() { return job.getJobType(); }

    /**
     * The job's current position, read again from the queue.
     */
    public int getPosition() throws NSIException
    {
        // Position is the one value read fresh. The whole entry is read into job again, so the
        // other getters also see the values just read.
        if (inQueue) {
            try {
                queue.environment.getCallsService().readQueueJobEntry2(queue.getID(), job.getJobNumber(), job);
            } catch (Exception e) {
                throw NSIExceptionBuilder.build(e);
            }
        }
        return job.getJobPosition();
    }

    public void setClientRecordArea(byte[] clientRecordArea) throws NSIException
    {
        job.setClientRecordArea(clientRecordArea);
        change();
    }

    public void setControlFlags(int controlFlags) throws NSIException
    {
        job.setJobControlFlags(controlFlags);
        change();
    }

    public void setDescription(String description) throws NSIException
    {
        job.setJobDescription(description);
        change();
    }

    public void setPosition(int jobPosition) throws NSIException
    {
        // Position uses its own call instead of change(), and the local value is updated only
        // after that call succeeds.
        if (inQueue) {
            try {
                queue.environment.getCallsService().changeQueueJobPosition2(queue.getID(), job.getJobNumber(), jobPosition);
            } catch (Exception e) {
                throw NSIExceptionBuilder.build(e);
            }
        }
        // For a job not in the queue, the position is only stored locally, for submit.
        job.setJobPosition(jobPosition);
    }

    public void setTargetExecutionTime(Date targetExecutionTime) throws NSIException
    {
        job.setTargetExecutionTime(targetExecutionTime);
        change();
    }

    public void setTargetServerID(int serviceID) throws NSIException
    {
        job.setTargetServerID(serviceID);
        change();
    }

    public void setType(int type) throws NSIException
    {
        job.setJobType(type);
        change();
    }

    /**
     * Creates the job in the queue; its data is written to the stream returned, and closing the
     * stream starts the job.
     */
    public QMSOutputStream submit() throws IOException, NSIException
    {
        // createQueueFile2 writes the new file's handle into this buffer; 0 is only its starting
        // value.
        IntegerBuffer fileHandle = new IntegerBuffer(0);
        try {
            queue.environment.getCallsService().createQueueFile2(queue.getID(), job, fileHandle);
        } catch (Exception e) {
            throw NSIExceptionBuilder.build(e);
        }
        // The flag is set before the stream is built, so if building the stream fails the job
        // still counts as in the queue and cancel can remove it.
        inQueue = true;
        try {
            // The accessor gets the queue ID and job number so that closing the stream starts this
            // job. A NamingException raised while building it is rethrown as an IOException with
            // its message.
            return new QMSOutputStream(new QMSAccessor(fileHandle.intValue(), queue.environment.getSession(), queue.getID(), job.getJobNumber()));
        } catch (NamingException e) {
            throw new IOException(e.getMessage());
        }
    }

    private NamingException namingException(Exception e)
    {
        NamingException ne = new NamingException(e.getMessage());
        ne.setRootCause(e);
        return ne;
    }

    protected Attributes a_getAttributes(String name, String[] attribIDs, Continuation c) throws NamingException
    {
        // The name is ignored because the job has no children. Each id asked for, known or not,
        // becomes a QMSQueueJobAttribute made with this job.
        String[] ids = attribIDs == null ? ATTRIBUTE_IDS : attribIDs;
        BasicAttributes attrs = new BasicAttributes(true);
        for (int i = 0; i < ids.length; i++) {
            attrs.put(new QMSQueueJobAttribute(ids[i], this));
        }
        c.setSuccess();
        return attrs;
    }

    protected void a_modifyAttributes(String name, int op, Attributes attrs, Continuation c) throws NamingException
    {
        // Each attribute becomes a ModificationItem with the same op. With REPLACE_ATTRIBUTE, two
        // attributes give two replace items; an empty set succeeds with no change.
        NamingEnumeration all = attrs.getAll();
        Vector mods = new Vector();
        while (all.hasMoreElements()) {
            mods.addElement(new ModificationItem(op, (Attribute) all.next()));
        }
        ModificationItem[] items = new ModificationItem[mods.size()];
        mods.copyInto(items);
        a_modifyAttributes(name, items, c);
    }

    /**
     * Only a replace of Description, Type, ControlFlags, Position, TargetServerID or
     * TargetExecutionTime is applied; the other modifications are returned unexecuted.
     */
    protected void a_modifyAttributes(String name, ModificationItem[] mods, Continuation c) throws NamingException
    {
        Vector unexecuted = new Vector();
        for (int i = 0; i < mods.length; i++) {
            Attribute attr = mods[i].getAttribute();
            String id = attr.getID();
            try {
                // An item must be a replace with exactly one value. An add, a remove, or a replace
                // with zero or several values is left unexecuted.
                if (mods[i].getModificationOp() != DirContext.REPLACE_ATTRIBUTE || attr.size() != 1) {
                    unexecuted.addElement(mods[i]);
                } else if (id.equals("Description")) {
                    setDescription((String) attr.get());
                } else if (id.equals("Type")) {
                    // A value of the wrong class fails the cast, and the catch below marks the
                    // item unexecuted.
                    setType(((Integer) attr.get()).intValue());
                } else if (id.equals("ControlFlags")) {
                    setControlFlags(((Integer) attr.get()).intValue());
                } else if (id.equals("Position")) {
                    setPosition(((Integer) attr.get()).intValue());
                } else if (id.equals("TargetServerID")) {
                    setTargetServerID(((Integer) attr.get()).intValue());
                } else if (id.equals("TargetExecutionTime")) {
                    setTargetExecutionTime((Date) attr.get());
                } else {
                    unexecuted.addElement(mods[i]);
                }
            } catch (Exception e) {
                // A failing setter or cast does not stop the loop: earlier items stay applied and
                // later items are still tried.
                unexecuted.addElement(mods[i]);
            }
        }
        // For example, replacing Description with "report" and adding Type 3 sets the description,
        // then throws with only the Type item unexecuted.
        if (unexecuted.size() > 0) {
            AttributeModificationException e = new AttributeModificationException();
            ModificationItem[] items = new ModificationItem[unexecuted.size()];
            unexecuted.copyInto(items);
            e.setUnexecutedModifications(items);
            c.setError(this, name);
            throw c.fillInException(e);
        }
        c.setSuccess();
    }

    protected NamingEnumeration a_search(String name, String filter, SearchControls controls, Continuation c) throws NamingException
    {
        return a_search(name, filter, null, controls, c);
    }

    /**
     * The job has no children, so the filter is tested against the job itself.
     */
    protected NamingEnumeration a_search(String name, String filter, Object[] args, SearchControls controls, Continuation c) throws NamingException
    {
        // null controls fall back to the SearchControls defaults.
        if (controls == null) {
            controls = new SearchControls();
        }
        Rfc1960Parser parser;
        try {
            parser = new Rfc1960Parser(filter);
        } catch (IllegalArgumentException e) {
            // An unparsable filter is reported as an InvalidSearchFilterException, after the
            // continuation is marked as failed at this name.
            c.setError(this, name);
            throw c.fillInException(new InvalidSearchFilterException(filter));
        }
        // The filter is always tested against all attributes of the job, whatever attributes are
        // to be returned.
        Attributes attrs = a_getAttributes("", null, c);
        while (parser.hasMoreElements()) {
            SearchStringComponent ssc = parser.next();
            Attribute attr = attrs.get(ssc.getAttributeId());
            boolean match = false;
            // An id the job does not have leaves the item false.
            if (attr != null) {
                Object operand = ssc.getOperand();
                if (ssc.operandReplacement()) {
                    // A replacement operand is taken from args at the item's index. A missing args
                    // array, or an index past its end, throws InvalidSearchFilterException.
                    if (args == null || ssc.getReplacementIndex() >= args.length) {
                        throw new InvalidSearchFilterException(filter);
                    }
                    operand = args[ssc.getReplacementIndex()];
                }
                Object value = attr.get();
                // A presence test matches whenever the attribute exists, even when its value is
                // null.
                if (ssc.getOperationType() == SearchStringComponent.PRESENT) {
                    match = true;
                } else if (value instanceof Integer) {
                    try {
                        // Integer values are compared numerically after the operand is parsed. An
                        // operand that is not a decimal integer makes the item false instead of
                        // failing the search.
                        match = SearchStringComponent.compareInt(ssc.getOperationType(), Integer.parseInt(String.valueOf(operand)), ((Integer) value).intValue());
                    } catch (NumberFormatException e) {
                        match = false;
                    }
                } else if (value != null) {
                    // Any other non-null value is compared as a string through toString; a null
                    // value leaves the item false.
                    match = SearchStringComponent.compareString(ssc.getOperationType(), String.valueOf(operand), value.toString(), true);
                }
            }
            parser.setCompareResult(ssc, match);
        }
        Vector results = new Vector();
        // There is at most one result: the job itself, named by its job number, when the whole
        // filter evaluates true. Otherwise the enumeration is empty.
        if (parser.compared()) {
            String[] returning = controls.getReturningAttributes();
            // The object is included only when the returning-object flag is set. The attributes
            // are either all of them or just the requested ids.
            results.addElement(new SearchResult(String.valueOf(getID()), getClass().getName(),
                controls.getReturningObjFlag() ? this : null, returning == null ? attrs : a_getAttributes("", returning, c)));
        }
        c.setSuccess();
        return new com.novell.utility.naming.directory.SearchEnumerator(results);
    }

    protected NamingEnumeration a_search(Attributes matchingAttributes, String[] attributesToReturn, Continuation c) throws NamingException
    {
        SearchControls controls = new SearchControls();
        controls.setReturningAttributes(attributesToReturn);
        // No matching attributes gives the filter "(ID=*)", which always matches because the full
        // attribute set includes ID, so the job is returned.
        if (matchingAttributes == null || matchingAttributes.size() == 0) {
            return a_search("", "(ID=*)", null, controls, c);
        }
        // Otherwise SearchFilterFactory turns the attributes into a filter expression and its
        // argument values, which the search above evaluates.
        com.novell.utility.naming.directory.SearchFilterFactory factory = new com.novell.utility.naming.directory.SearchFilterFactory(matchingAttributes);
        return a_search("", factory.getExpression(), factory.getArgs(), controls, c);
    }

    private void notSupported(String name, Continuation c) throws NamingException
    {
        // Records this name as the place where resolution failed before throwing, so the caller
        // gets a filled-in exception.
        c.setError(this, name);
        throw c.fillInException(new OperationNotSupportedException());
    }

    protected Object a_lookup(String name, Continuation c) throws NamingException
    {
        // Any name, including a non-empty one, resolves to this job because the job has no
        // children.
        c.setSuccess();
        return this;
    }

    protected Object a_lookupLink(String name, Continuation c) throws NamingException
    {
        return a_lookup(name, c);
    }

    protected NamingEnumeration a_list(Continuation c) throws NamingException
    {
        // The job has no children, so list and listBindings return empty enumerations.
        c.setSuccess();
        return new EmptyNamingEnumerator();
    }

    protected NamingEnumeration a_listBindings(Continuation c) throws NamingException
    {
        c.setSuccess();
        return new EmptyNamingEnumerator();
    }

    protected NameParser a_getNameParser(Continuation c) throws NamingException
    {
        c.setSuccess();
        return nameParser;
    }

    protected DirContext a_getSchema(Continuation c) throws NamingException
    {
        // No schema is offered. The return of null after notSupported is never reached, because
        // notSupported always throws.
        notSupported("", c);
        return null;
    }

    protected DirContext a_getSchemaClassDefinition(Continuation c) throws NamingException
    {
        notSupported("", c);
        return null;
    }

    /**
     * The job's contents cannot be changed by name: every bind, rebind, unbind, rename and destroy
     * is refused.
     */
    protected void a_bind(String name, Object obj, Continuation c) throws NamingException { notSupported(name, c); }
    protected void a_bind(String name, Object obj, Attributes attrs, Continuation c) throws NamingException { notSupported(name, c); }
    protected void a_rebind(String name, Object obj, Continuation c) throws NamingException { notSupported(name, c); }
    protected void a_rebind(String name, Object obj, Attributes attrs, Continuation c) throws NamingException { notSupported(name, c); }
    protected void a_unbind(String name, Continuation c) throws NamingException { notSupported(name, c); }
    protected void a_rename(String oldName, Name newName, Continuation c) throws NamingException { notSupported(oldName, c); }
    protected void a_destroySubcontext(String name, Continuation c) throws NamingException { notSupported(name, c); }

    protected Context a_createSubcontext(String name, Continuation c) throws NamingException
    {
        notSupported(name, c);
        return null;
    }

    protected DirContext a_createSubcontext(String name, Attributes attrs, Continuation c) throws NamingException
    {
        notSupported(name, c);
        return null;
    }

    protected StringHeadTail c_parseComponent(String name, Continuation c) throws NamingException
    {
        // The whole name becomes one head component with no tail, so the toolkit treats it as
        // atomic and hands it to the a_ methods above.
        return new StringHeadTail(name, (String) null);
    }

    public String getNameInNamespace() throws NamingException
    {
        // For a queue named "Q" and job number 12, this gives "Q/12".
        return queue.getNameInNamespace() + "/" + getID();
    }

    public Hashtable getEnvironment() throws NamingException
    {
        // The environment belongs to the queue, so a change made through this job changes the
        // queue's environment as well.
        return queue.getEnvironment();
    }

    public Object addToEnvironment(String propName, Object propVal) throws NamingException
    {
        return queue.addToEnvironment(propName, propVal);
    }

    public Object removeFromEnvironment(String propName) throws NamingException
    {
        return queue.removeFromEnvironment(propName);
    }

    /**
     * There is nothing to release: the job holds no resource of its own, and the queue stays open.
     */
    public void close() throws NamingException
    {
    }
}
