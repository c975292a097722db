package com.syrorio.fw.log;

import java.util.LinkedList;

/**
 * The EboLogBuffer class.
 * This class is conceptually a linked list that allows multiple threads to append
 * objects to it. The log event first comes here. A reader thread gets the
 * object(s) sitting in the linked list. The objects reach the list in FIFO order.
 * The class uses a wait/notify style mechanism. After the event is added to the list,
 * if the size of the list goes from 0 to 1, the thread that added the event must
 * call notify. Any other insertion should not call notify. If there is one and
 * only one reader, this leads to a more efficient situation. E.g. no need to notify
 * when the queue goes from 1 element to 2.
 */
public class EboLogBuffer
{
	private LinkedList logElements;	/// the list of pending log file entries.

	/**
	 * Put an event at the end of the list of events. If the list size is 0 at the
	 * time this method is entered, the thread that added the event must call
	 * notify.
	 *
	 * @param logElement the log element to queue.
	 */
	synchronized void putEvent(EboLogElement logElement)
	{
		// Notify is sent only on the 0 to 1 transition, which suffices for a single reader that
		// only waits when the list is empty.
		boolean notifyThread = false;

		// If the list is of size 0, we must notify the reader thread (if there is one)
		if (logElements.size() == 0)
			notifyThread = true;

		// Add the event to the queue of events to log.
		logElements.addLast(logElement);

		// If we have to, notify the reader
		if (notifyThread)
			notifyThread();
	}

	/**
	 * Notify a thread that can be waiting on this list that there is something to
	 * process.
	 */
	synchronized void notifyThread()
	{
		this.notify();
	}

	/**
	 * Get the first element on the list. If there is none, wait for one
	 * to be put there.
	 *
	 *
	 * @return null if the provider is stopped and no element is pending.
	 */

	synchronized EboLogElement get(EboAbstractLogBufferFileLoggingProvider provider)
	{
		EboLogElement rc;

		// If list is of size zero, wait to be notified.
		while (logElements.size() == 0 && provider.getStopIt() == false)
			try
			{
				this.wait();
			}
			catch (InterruptedException e)
			{}

		// Returns null only when woken by a stop with nothing queued; pending elements are still
		// drained after a stop.
		if (logElements.size() > 0)
			rc = (EboLogElement)logElements.removeFirst();
		else
			rc = null;

		return rc;
	}

	/**
	 * Look to see if the log buffer has any data in it.
	 */
	boolean hasData()
	{
		return logElements.size() > 0;
	}

	/**
	 * The constructor.
	 */
	public EboLogBuffer()
	{
		logElements = new LinkedList();
	}
}
