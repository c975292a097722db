package com.syrorio.fw.timer;

import com.syrorio.fw.api.EbiTimer;
import com.syrorio.fw.api.EbiTimerHandler;

import java.sql.Timestamp;
import java.util.Date;

/**
* This is an implementation in Java using a list with doubly-linked elements
* of the Ag timer handling interfaces.
* A timer factory allocates timer objects which may be registered with
* an expiration time ("expire at 8:00AM tomorrow", "expire in 2 minutes",
* etc.).  When the timer expires, the handler is called with the timer
* object as a parameter.
* This implementation of a timer factory is thread safe, though the
* timer events are dispatched serially by the factory.  No CPU consuming
* operation should be done in the callbacks unless one is sure of the
* effects of the delay on other timer expirations.
*/
public class EboTimerFactory extends Thread
{
	private static final boolean	debug	= false;
	private Timer					m_head;
	private Timer					m_tail;
    private boolean                 m_alive;


	/**
	* Causes the timer thread to terminate.  Afterwards no timers can be
	* registered.
	*/
	public synchronized void stopTimerManager()
	{
		// The flag is checked under the same lock by registerTimer and read by run after waking;
		// notify ends a pending wait.
		m_alive = false;
		notify();
	}

	/**
	* Allocates a timer object belonging to this timer manager.  No time
	* specifiers are set.  There is no reason to allocate a timer which will
	* never expire, though one could theoretically reuse such a timer
	* many times.
	*/
	public EbiTimer allocateTimer(EbiTimerHandler handler)
	{
		return	new Timer(handler, null);
	}

	/**
	* Register a timer to expire the specified duration after now.
	* @param ms the number of milliseconds until expiration
	*/
	public EbiTimer allocateTimer(EbiTimerHandler handler, long ms, Object ud)
	{
		return registerTimer(new Timer(handler, ud), ms, false);
	}

	/**
	* Register a timer to expire the specified duration later.
	* @param ms the number of milliseconds in the future
	* @param relative if true, added to the timer's current event time,
	*		otherwise relative to now
	*/
	public synchronized Timer registerTimer(Timer timer, long ms, boolean relative)
	{
		// With relative=true the delay adds to the last event time, not now, so a repeating timer
		// keeps its schedule instead of drifting by handler run time.
		if (relative) {
			timer.m_time += ms;
		} else {
			// set time to now
			timer.m_time = System.currentTimeMillis() + ms;
		}

		return registerTimer(timer);
	}

	/**
	* Register a timer to expire a specified time.
	* @param endTime the time at which to expire
	*/
	public synchronized Timer registerTimer(Timer timer, Date endTime)
	{
    	// Get the current time
		Date	startTime = new Date();

    	// Determine the number of milliseconds difference between the two
    	// times
		long	delta = endTime.getTime() - startTime.getTime();
		
		// If the end time is after the current time, then calculate the
		// number of milliseconds until expiration
		if (delta > 0) {
			// Uses the delta from the Date so the target is now plus the gap, e.g. an end 5000 ms
			// ahead expires at currentTimeMillis()+5000.
			timer.m_time = System.currentTimeMillis() + delta;
			return registerTimer(timer);
		}
		
		// An end time at or before now is not registered and gives null.
		return null;
	}

	/**
	 * Keeps the list sorted by m_time, scanning back from the tail, so a timer with the same time
	 * as an existing one goes after it (first registered, first fired). Returns null once the
	 * manager is stopped.
	 */
	private synchronized Timer registerTimer(Timer timer)
	{
		// A timer that is still queued is taken out before it is inserted again.
		dequeue(timer);

        // timer manager was shut down -- no chance of registering this timer
        if( ! m_alive ) {
            return null;
        }
		// setup the prev and next pointers
		if (m_tail != null) {
			Timer cur = m_tail;		// Current node in search
			boolean inserted = false;
			while (cur != null) {
				// Walk toward the head while the new timer is strictly earlier; ties stop here so
				// equal times keep registration order.
				if (timer.m_time < cur.m_time) {
					cur = cur.m_prev;
				} else {		// time is >= cur's time
					// Insert; is it at the end?
					if (cur.m_next == null) {
						// True; update the tail
						m_tail = timer;
					} else {
						// No, it should be somewhere in the middle
						cur.m_next.m_prev = timer;
					}
					timer.m_next = cur.m_next;
					timer.m_prev = cur;
					cur.m_next = timer;
					inserted = true;
					break;
				}
			}
			// Every node was later than the new timer, so it becomes the new head; m_head is
			// non-null because m_tail was.
			if (!inserted) {
				// It goes all the way to the beginning:
				m_head.m_prev = timer;
				timer.m_prev = null;
				timer.m_next = m_head;
				m_head = timer;
			}
		} else {
			m_tail = timer;
			m_head = timer;
			timer.m_next = null;
			timer.m_prev = null;
		}
		// Was it at the head (therefor a new next event)
		if (timer == m_head) {
			notify();
		}
		return timer;
	}

	public void run()
	{
		while (true) {
            // Blocks until a timer is due; handlers run one after another on this thread, so a
            // slow handler delays every later timer.
            Timer timer = getNextEvent();
            
            // the manager may have been stopped while waiting
            if( ! m_alive ) {
                return; // kill this thread
            }
            
			// Any Throwable from a handler is printed and swallowed so one bad handler cannot end
			// the dispatch thread.
			try {
				timer.m_handler.timeExpired(timer);
			} catch (Exception e) {
				System.out.println("Exception " + e + " in AgTimerManager");
				e.printStackTrace();
			} catch (Error e) {
				System.out.println("Error " + e + " in AgTimerManager");
				e.printStackTrace();
			}
		}
	}

	/**
	* Removes the next event on the queue and returns it.
	* In order to avoid race conditions we have this interface which blocks
	* until an event comes on the queue and then the event is returned
	* atomically.
	*/
	private synchronized Timer getNextEvent()
	{
		// Get the next event
		for (;;) {
			// InterruptedException is swallowed, so the thread can only be stopped through
			// stopTimerManager.
			try {
				if (m_head == null) {
					wait();				// wait until an event gets registered
				} else {
					long 	now = System.currentTimeMillis();
					if (now >= m_head.m_time) {
						// return the event
						return dequeue(m_head);
					}
					// Sleeps until the head is due; a notify from a new earlier head or from
					// stopTimerManager ends the wait early and the loop re-checks.
					wait(m_head.m_time - now);
				}
			} catch (InterruptedException e) {
                // ignore and keep waiting
			}
		}
	}

	/**
	* Removes a timer from the queue.
	* @returns the timer
	*/
	private synchronized Timer dequeue(Timer timer)
	{
		// A timer with no prev that is not the head is not queued, e.g. already fired or
		// cancelled, so cancel on it does nothing.
		if (timer.m_prev != null) {
			timer.m_prev.m_next = timer.m_next;
		} else if (timer != m_head) {
            // not in the queue
            return timer;
		} else {
			// Must be at the head, so...
			m_head = timer.m_next;
		}
		// Remove it from end if it is the end
		if (timer.m_next != null) {
			timer.m_next.m_prev = timer.m_prev;
		} else {
			// This is the end of the queue.
			// Update the queues end pointer.
			// Note that if this is also the head, then
			// both m_head and m_tail will be set to
			// null.
			m_tail = timer.m_prev;
		}
		// null the removed item's pointers
		timer.m_next = null;
		timer.m_prev = null;
		return timer;		// success
	}

	/**
	* For testing purposes...
	*/
	public static void main(String[] args)
	{
		EboTimerFactory tm = new EboTimerFactory();

		EbiTimerHandler	dumpHandler = new EbiTimerHandler()
		{
			public void timeExpired(EbiTimer timer)
			{
				long	delta = System.currentTimeMillis() - timer.getEventTime();

				System.out.println(timer);
			}
		};

		EbiTimerHandler	exitHandler = new EbiTimerHandler()
		{
			public void timeExpired(EbiTimer timer)
			{
				System.out.println("EXP: " + new Date());
				System.out.println(timer);
				System.exit(0);
			}
		};

		if (args.length != 2) {
			// default to timers in near future (1-2 seconds) for demo
			int	i;

			for (i = 0; i < 30; i++) {
				int	to = 1000 + (int)(1000.0 * Math.random());
				EbiTimer	t = tm.allocateTimer(dumpHandler, to, Integer.valueOf(i));

				if (t == null) {
					System.out.println("Couldn't register a timer!");
				}
			}
		} else {
			EbiTimer		t = tm.allocateTimer(exitHandler);
			int	hours = Integer.parseInt(args[0]);
			int	mins = Integer.parseInt(args[1]);
			Date			now = new Date();

			System.out.println("NOW: " + now);
			// Offset is in int arithmetic before the long add; hours above about 596 overflow.
			now.setTime(now.getTime() + (hours * 60 * 60 * 1000)
				+ (mins * 60 * 1000));
			System.out.println("END: " + now);
			t.register(now);
		}

		tm.checkQueue();
		System.out.println("Success!");
	}

	synchronized void checkQueue()
	{
		// Reports any adjacent pair whose later node has a smaller time, which would break the
		// sorted-list rule.
		for (Timer cur = m_head; cur != null; cur = cur.m_next) {
			if (cur.m_next != null) {
				if (cur.m_next.m_time < cur.m_time) {
					System.out.println("Events out of order!\n");
				}
			}
		}
	}

	/**
	* Print out timers and associated user data.
	* Good way to find resource leaks.
	*/
	public synchronized void dumpQueue()
	{
		System.out.println("AtTimerManager.dumpQueue: Listing queue times in order");
		for (Timer cur = m_head; cur != null; cur = cur.m_next) {
			System.out.println("    " +
                ((cur.m_time - System.currentTimeMillis()) / 1000) +
                " seconds away");
		}
	}

	class Timer implements EbiTimer
	{
		Timer			m_prev;
		Timer			m_next;
		long			m_time;
		Object			m_data;
		EbiTimerHandler	m_handler;

		public String	toString()
		{
			Timestamp	ts = new Timestamp(m_time);

			return "EbiTimer: time=" + ts + ", time(ms)=" + m_time
					+ ", data=" + m_data + ", handler=" + m_handler;
		}

		public void register(long delta, boolean relative)
		{
			registerTimer(this, 	// Timer
						delta,		// long
						relative); 	// boolean
		}

		public void register(Date time)
		{
			registerTimer(this, 	// Timer
						time); 		// Date (abs time)
		}

		public void cancel()
		{
			dequeue(this);
		}

		public Object getUserObject()
		{
			return m_data;
		}

		public void setUserObject(Object ud)
		{
			m_data = ud;
		}

		public long getEventTime()
		{
			return m_time;
		}

		Timer(EbiTimerHandler h, Object ud)
		{
			m_prev = m_next = null;
			m_handler = h;
			m_data = ud;
		}
	}


	/**
	* Creates a default handler thread and starts the timer processing.
	*/
	public EboTimerFactory()
	{
		this("Timer Manager");
	}

	/**
	* Creates a handler thread with the name specified and starts the
	* timer processing.
	* @param name the name of the handler thread.
	*/
	public EboTimerFactory(String name)
	{
		super(name);
		// A daemon thread does not keep the JVM alive, so main has to stay running for timers to
		// fire.
		setDaemon(true);
		m_head = m_tail = null;
        // m_alive must be true before start(), or run could see false and exit at once.
        m_alive = true;
        start(); // start calls run() in a new thread
	}

} // class EboTimerFactory
