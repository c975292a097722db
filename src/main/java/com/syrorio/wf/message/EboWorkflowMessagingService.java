/*
 * Keeps workflow dispatches in named queues held in a cache, records each added or removed
 * dispatch through a persistence manager, and hands dispatches to the one listener registered for
 * their queue on a thread pool. getInstance builds a single instance whose constructor creates
 * both caches, then the manager, then reloads every persisted dispatch into its queue without
 * storing it again. A queue's Vector is loaded from the manager when the cache lacks it, and every
 * change to a Vector is pushed back with update. Dispatches are delivered when sent, when a
 * subscriber is set and when chosen by header; delivering does not itself take a dispatch off its
 * queue.
 */
package com.syrorio.wf.message;

import com.syrorio.fw.factory.EboBaseFactory;
import com.syrorio.fw.util.EboThreadPoolHelper;
import com.syrorio.wf.cache.api.EbiWorkflowCache;
import com.syrorio.wf.cache.api.EboWorkflowCacheContainerFactory;
import com.syrorio.wf.factory.EboFactory;
import com.syrorio.wf.manager.EboDispatchPersistenceManager;
import com.syrorio.wf.resources.EboResourceUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/** Workflow Server Messaging Service Implementation
 */
public class EboWorkflowMessagingService implements EbiWorkflowMessagingService {

    /**
     * Created lazily by getInstance under the class lock, so only one instance is built even with
     * concurrent callers.
     */
    private static EboWorkflowMessagingService instance = null;

    /**
     * Name of the queue cache, passed to the cache factory in initializeObjectCache.
     */
    private static String MG_QUEUE_CACHE = "Workflow_Message_Cache";

    private static String MG_SUBSCRIBERS_CACHE = "Workflow_Subscribers_Cache";

    private static String CLASS = "EboWorkflowMessagingService";

    /**
     * Assigned in the constructor only after initialize has built the caches, and used by
     * restoreQueues right after.
     */
    private EboDispatchPersistenceManager manager = null;

    /**
     * Maps a queue name to its EbiMessageListener; deliverMessage only checks that the queue key
     * is present, and MessageSender reads the listener when it runs.
     */
    private EbiWorkflowCache subscribers = null;

    /**
     * Maps a queue name to a Vector of EbiDispatch; reached through getQueues so that optional
     * trace output can be produced.
     */
    private EbiWorkflowCache m_queues = null;

    /**
     * Enables the trace output in dumpQ; nothing in this class sets it to true.
     */
    private boolean dumpQ = false;

    /**
     * Builds the two caches; the constructor calls it before creating the manager.
     */
    public void initialize() throws EboMessageException {
        initializeObjectCache();
    }

    /**
     * Returns the singleton, creating it on first use.
     */
    public static synchronized EboWorkflowMessagingService getInstance()
                                                                throws EboMessageException {
        // Any failure in the constructor, including an EboMessageException, is rethrown as a new
        // EboMessageException that keeps only the message text.
        try {
            if (instance == null) {
                instance = new EboWorkflowMessagingService();
            }
            return instance;
        } catch (Exception e) {
            throw new EboMessageException(e.getMessage());
        }
    }

    /** Set or change the subscriber to the message queue.
     */
    public void setQueueSubscriber(String queue, EbiMessageListener obj)
                            throws EboMessageException {
        //deliver all queued messages to listener
        setQueueSubscriber(queue, obj, null);
    }

    /**
     * setQueueSubscriber
     *
     * @param queue String
     * @param obj EbiMessageListener
     * @param header Map
     */
    public synchronized void setQueueSubscriber(String queue,
                                                EbiMessageListener obj,
                                                Map header)
                                         throws EboMessageException {
        // The queue must already exist, which createQueue or addMessage ensure; otherwise WMS_001
        // is thrown and no subscriber is stored.
        if (!queueExists(queue)) {
            throw new EboMessageException(EboResourceUtil.
                                          getString("WMS_001", queue));
        }
        // The subscriber is stored before delivery starts, because deliverMessage drops out early
        // for any queue without one.
        subscribers.insert(queue, obj);

        if (header == null) {
            // Iterates over a copy, because deliverMessage can remove expired dispatches from the
            // cached Vector while the loop is still running.
            Enumeration msgs = new Vector(getMessagesFromCache(queue,
                                                    new StringBuffer(
                                                            "set queue subscriber:  ").
                                                    append(obj.
                                                           toString())
                                                    .toString())).elements();
            while (msgs.hasMoreElements()) {
                EbiDispatch msg = (EbiDispatch) msgs.nextElement();
                deliverMessage(queue, msg);
            }
        } else {
            // With a header map, only dispatches whose headers match every entry are delivered;
            // the others stay queued.
            deliverMessagesByHeader(queue, header);
        }
    }

    /**
     * The msg text is used only for trace output. When the cache has no Vector for the queue, the
     * persisted dispatches are loaded from the manager and inserted, so later calls share that
     * same Vector.
     */
    private Vector getMessagesFromCache(String queue, String msg) {
        Vector results = (Vector) getQueues(msg).get(queue);
        if (results == null) {
            results = this.manager.retrieveByQueueName(queue);
            getQueues(msg).insert(queue, results);
        }

        return results;
    }

    /**
     * Remove the subscriber on this queue.  Dispatches will still be queued.
     */
    public synchronized void removeQueueSubscriber(String queue) {
        // Dispatches already queued stay queued, and new sends to this queue are not delivered
        // until another subscriber is set.
        subscribers.remove(queue);
    }

    /**
     * Create a queue in the queue cache if it does not exist yet.
     * The queue is created but the queueSubscriber is not set.
     */
    public synchronized void createQueue(String queue)
                                   throws EboMessageException {
        // Any exception, including one raised by the cache, is wrapped into EboMessageException
        // with only its message.
        try {
            if (!queueExists(queue)) {
                //queue didn't exist but inserting into cache changed the
                //queuelist so push that to the cache after adding the vector
                getQueues(new StringBuffer("create queue:  ").
                          append(queue).toString()).insert(queue,
                        new Vector());
            }
        } catch (Exception e) {
            throw new EboMessageException(e.getMessage());
        }
    }

    /**
     * Passing null skips the trace dump in getQueues.
     */
    public boolean queueExists(String queue) {
        return getQueues(null).containsContent(queue);
    }

    /**
     * Deletes each queued dispatch from the persistent store, then empties the cached Vector and
     * writes it back; the queue itself remains and can still be found by queueExists.
     */
    public synchronized void clearQueue(String queue) {
        Vector messages = getMessagesFromCache(queue,
                                               new StringBuffer("clearing:  ").
                                               append(queue).toString());
        if (messages != null) {
            Enumeration msgs = messages.elements();
            while (msgs.hasMoreElements()) {
                EbiDispatch msg = (EbiDispatch) msgs.nextElement();
                this.manager.delete(msg);
            }
            messages.clear();
            //now push that back to the cache
            getQueues(new StringBuffer("clearing:  ")
                      .append(queue).toString()).
                    update(queue, messages);
        }
    }

    /**
     * remove the queue and all of the queued dispatches.  This method clears the queue from
     * the persistent store
     */
    public synchronized void removeQueue(String queue) {
        // Clearing first deletes the persisted dispatches while the queue key is still present in
        // the cache.
        clearQueue(queue);

        //Remove the queue
        getQueues(new StringBuffer("removing:  ").append(queue).toString()).
                remove(queue);

        //remove the subscriber from the subscribers cache
        subscribers.remove(queue);
    }

    /**
     * Get a list of strings that correspond to the open queues on the message server
     *
     * @return Enumeration of Strings that correspond to keys to queues that are open
     */
    public Enumeration getQueueNames() {
        return getQueues("getting names").getContentKeys();
    }

    /**
     * Sends a message to the queue set on the dispatch and delivers it.
     */
    public void sendMessage(EbiDispatch msg) throws EboMessageException {
        // Uses the queue stored on the dispatch and always attempts delivery.
        sendMessage(msg.getQueue(), msg, true);
    }

    /**
     * Adds and persists a message on the given queue, delivering it if requested.
     */
    private void sendMessage(String queue, EbiDispatch msg, boolean deliver)
            throws EboMessageException {
        // A null queue is rejected with WMS_002 before anything is stored or added to the cache.
        if (queue == null) {
            throw new EboMessageException(EboResourceUtil.getString("WMS_002"));
        }
        // Writes the queue back onto the dispatch before it is persisted, so the stored record
        // names the queue that restoreQueues later reads through getQueue.
        msg.setQueue(queue);
        // persist is true here; only restoreQueues adds dispatches without storing them.
        addMessage(queue, msg, true);
        if (deliver) {
            deliverMessage(queue, msg);
        }
    }

    private void deliverMessage(String queue, EbiDispatch msg) {
        //Check Subscriber. If no subscriber's set for this queue
        //the message stays in the cache
        if (!subscribers.containsContent(queue)) {
            return;
        }

        //Check expiration
        if ((msg.getExpiration() != null)
            && (System.currentTimeMillis() > msg.getExpiration().getTime())) {
            this.removeMessage(queue, msg);
            return;
        }

        //There is a subscriber, deliver the message to the listener
        MessageSender m = new MessageSender(queue, msg);
        try {
            // If the task cannot be handed to the pool, the error is logged and the dispatch stays
            // queued.
            EboThreadPoolHelper.execute(m, EboBaseFactory.getServletContext());
        }
        catch (Exception e) {
            EboFactory.getWorkflowLog().error(e.getMessage());
        }
    }

    /**
     * The persist flag lets restoreQueues add dispatches that were read from the store without
     * creating them a second time.
     */
    private void addMessage(String queue, EbiDispatch msg, boolean persist)
                     throws EboMessageException {
        // A queue that does not exist yet is created on first use, so sending to a new queue name
        // needs no earlier createQueue call.
        if (!queueExists(queue)) {
            this.createQueue(queue);
        }
        Vector m = getMessagesFromCache(queue,
                                        new StringBuffer(
                                                "adding message to:  ").
                                        append(queue).
                                        toString());
        if (persist) {
            this.manager.create(msg);
        }
        //add and update the cache while holding the vector's lock
        synchronized (m) {
            m.add(msg);
            getQueues(new StringBuffer("adding message to:  ").
                      append(queue).toString()).
                    update(queue, m);
        }
    }

    /**
     * Adds and persists the dispatch on its own queue without delivering it; a null queue is
     * rejected in sendMessage.
     */
    public void addMessage(EbiDispatch msg) throws EboMessageException {
        String queue = msg.getQueue();
        sendMessage(queue, msg, false);
    }

    /**
     * Get all of messages on the specified queue that match the headers specified
     */
    public List getMessagesByHeader(String queue, Map headers) {
        // A dispatch matches when every key in headers maps to a non-null header on the dispatch
        // that equals the given value; an empty map matches every dispatch. For example, headers
        // {type=A} match a dispatch whose type is A but not one whose type is missing or B.
        Vector messages = new Vector();
        Enumeration msgs = getMessagesFromCache(queue,
                                                new StringBuffer(
                                                        "getting message headers for:  ").
                                                append(queue).toString()).
                                                elements();

        while (msgs.hasMoreElements()) {
            EbiDispatch msg = (EbiDispatch) msgs.nextElement();
            boolean pass = true;
            for (Iterator iter = headers.keySet().iterator(); iter.hasNext(); ) {
                Object header = iter.next();
                Object value = headers.get(header);
                Object obj = msg.getHeader(header);

                // A key mapped to null in headers never matches, because a null header on the
                // dispatch fails the first test and a non-null one does not equal null.
                if ((obj == null) || !obj.equals(value)) {
                    pass = false;
                    break;
                }

            }
            if (pass) {
                messages.add(msg);
            }
        }
        return (messages);
    }

    /**
     * deliver all of the messages on the specified queue with the specifed headers
     */
    public void deliverMessagesByHeader(String queue, Map headers) {
        Vector msgs = getMessagesFromCache(queue,
                                           new StringBuffer(
                                                   "deliver messages by header for:  ").
                                           append(queue).toString());
        // Same matching rule as getMessagesByHeader.
        if (msgs != null) {
            // Copies the Vector because deliverMessage can remove expired dispatches from the
            // cached one during the loop.
            Enumeration elements = new Vector(msgs).elements();

            while (elements.hasMoreElements()) {
                EbiDispatch msg = (EbiDispatch) elements.nextElement();
                boolean pass = true;
                for (Iterator iter = headers.keySet().iterator();
                             iter.hasNext(); ) {
                    Object header = iter.next();
                    Object value = headers.get(header);
                    Object obj = msg.getHeader(header);

                    if ((obj == null) || !obj.equals(value)) {
                        pass = false;
                        break;
                    }

                }
                if (pass) {
                    this.deliverMessage(queue, msg);
                }
            }
        }
    }

    /**
     * Removes every dispatch that matches all given headers, using the same rule as
     * getMessagesByHeader, from both the store and the cache.
     */
    public void removeMessagesByHeader(String queue, Map headers) {
        Vector v = getMessagesFromCache(queue,
                                        new StringBuffer(
                                                "removing message by headers from:  ").
                                        append(queue).toString());
        // A copy is iterated because removeMessage removes elements from the cached Vector.
        Enumeration elements = new Vector(v).elements();

        while (elements.hasMoreElements()) {
            EbiDispatch msg = (EbiDispatch) elements.nextElement();
            boolean pass = true;
            for (Iterator iter = headers.keySet().iterator(); iter.hasNext(); ) {
                Object header = iter.next();
                Object value = headers.get(header);
                Object obj = msg.getHeader(header);

                if ((obj == null) || !obj.equals(value)) {
                    pass = false;
                    break;
                }
            }
            if (pass) {
                this.removeMessage(queue, msg);
            }
        }
    }

    /**
     * The dispatch is deleted from the store even when it is not found in the cached Vector.
     */
    public void removeMessage(String queue, EbiDispatch msg) {
        Vector v = getMessagesFromCache(queue,
                                        new StringBuffer(
                                                "removing message from:  ").
                                        append(queue).toString());
        //Remove message from database
        this.manager.delete(msg);
        //remove message from cache
        if (v != null) {
            synchronized (v) {
                // indexOf compares with equals, so the element removed is the first one equal to
                // msg.
                int index = v.indexOf(msg);
                if (index >= 0) {
                    v.removeElementAt(index);
                    getQueues(new StringBuffer("removing message from:  ").
                              append(queue).toString()).
                            update(queue, v);
                }
            }
        }
    }

    /**
     * Called once by the constructor, before any subscriber can exist, so restored dispatches are
     * queued but not delivered. persist is false so the records are not written again, and queues
     * named by the dispatches are created as needed.
     */
    private synchronized void restoreQueues() throws EboMessageException {
        Vector msgs;
        //Get all persisted messages from the manager.
        msgs = this.manager.retrieveAll();
        if ((msgs != null) && (msgs.size() > 0)) {
            for (Iterator iter = msgs.iterator(); iter.hasNext(); ) {
                EbiDispatch msg = (EbiDispatch) iter.next();
                this.addMessage(msg.getQueue(), msg, false);
            }
        }
    }

    /**
     * Runnable given to the thread pool; it delivers one dispatch to the listener of one queue.
     */
    public class MessageSender implements Runnable {
        String queue;
        EbiDispatch msg;

        public void run() {
            // The listener is read when the task runs, so the listener registered at that moment
            // receives the dispatch.
            EbiMessageListener listener = (EbiMessageListener) subscribers.
                    get(queue);
            listener.onMessage(msg);
        }

        public MessageSender(String queue, EbiDispatch msg) {
            this.queue = queue;
            this.msg = msg;
        }
    }

    public Iterator listMessages(String name)
                          throws EboMessageException,
                                 com.syrorio.wf.exception.EboMessageException {
        // A missing queue causes an exception here instead of a queue being created.
        if (!queueExists(name)) {
            throw new EboMessageException(new StringBuffer().append(
                    "Queue '").append(name).append("' does not exist.").
                                          toString());
        }

        Vector messages = getMessagesFromCache(name,
                                               new StringBuffer(
                                                       "listing message for:  ").
                                               append(name).toString());
        // The new Vector holds the same dispatch objects, so later changes to the queue do not
        // affect this iteration, while the dispatches themselves are shared with the cache.
        Vector clonedMsgs = new Vector();
        Enumeration e = messages.elements();
        while (e.hasMoreElements()) {
            clonedMsgs.add((EbiDispatch) e.nextElement());
        }
        return clonedMsgs.iterator();
    }

    /**
     * Copies a dispatch by writing it through Java serialization and reading it back; any failure,
     * such as a field that cannot be serialized, is rethrown as EboMessageException.
     */
    private EbiDispatch clone(EbiDispatch msg) throws EboMessageException {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(msg);
            byte [] objectBytes = baos.toByteArray();
            oos.close();

            ByteArrayInputStream bais = new ByteArrayInputStream(objectBytes);
            ObjectInputStream ois = new ObjectInputStream(bais);

            EbiDispatch clonedMsg = (EbiDispatch) ois.readObject();
            ois.close();

            return clonedMsg;

        } catch (Exception e) {
            throw new EboMessageException(e.getMessage());
        }
    }

    protected EbiWorkflowCache getQueues(String msg) {
        // Only a non-null message triggers the trace dump, and it prints only while dumpQ is true.
        if (msg != null) {
            dumpQ(msg);
        }
        return m_queues;
    }

    /**
     * Writes the identity hash of the queue cache, the caller's message and every queue key to the
     * workflow trace log.
     */
    private void dumpQ(String msg) {
        if (dumpQ) {
            EboFactory.getWorkflowLog().trace(new StringBuffer().append(
                    CLASS).append(
                    ".returning queues: ").append(
                    Integer.toString(m_queues.hashCode())).
                                              toString());
            EboFactory.getWorkflowLog().trace(new StringBuffer().append(
                    CLASS)
                                              .append(
                                                      ".msg:  ").append(msg).
                                              toString());
            Enumeration content = m_queues.getContentKeys();
            EboFactory.getWorkflowLog().trace(new StringBuffer().append(
                    CLASS)
                                              .append(
                                                      ".content keys for queue").
                                              toString());
            while (content.hasMoreElements()) {
                EboFactory.getWorkflowLog().trace(new StringBuffer().append(
                        CLASS)
                                                  .append(
                                                          ".cache key:  ").
                                                  append(content.nextElement()).
                                                  toString());
            }
        }

    }

    protected EbiWorkflowCache getSubscribers() {
        return subscribers;
    }

    /**
     * A RuntimeException from either factory call is reported as WMS_003 without its original
     * message.
     */
    protected void initializeObjectCache() throws EboMessageException {
        try {
            //Create the message queues cache
            m_queues = EboWorkflowCacheContainerFactory.
                       createDefaultCacheContainer(MG_QUEUE_CACHE, 3);

            subscribers = EboWorkflowCacheContainerFactory.
                          createLocalCacheContainer(MG_SUBSCRIBERS_CACHE, 3);
        } catch (RuntimeException re) {
            throw new EboMessageException(EboResourceUtil.getString("WMS_003"));
        }
    }

    /**
     * Order matters: the caches must exist before restoreQueues adds dispatches, and the manager
     * must exist before restoreQueues reads from it.
     */
    private EboWorkflowMessagingService() throws EboMessageException {
        this.initialize();
        this.manager = new EboDispatchPersistenceManager();
        this.restoreQueues();
    }

}
