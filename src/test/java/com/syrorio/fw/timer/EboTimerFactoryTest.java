/*
 * Two timer tests, each on its own factory with the timer manager stopped at the end. The first
 * allocates two timers in the reverse order of their delays and expects them to fire shortest
 * first, with the longer delay fully passed. The second re-registers a timer with a shorter delay
 * and expects a single firing within 600 ms.
 */
package com.syrorio.fw.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrorio.fw.api.EbiTimer;
import com.syrorio.fw.api.EbiTimerHandler;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The timer job: timers run their handlers when they expire, in the order they expire.
 */
public class EboTimerFactoryTest
{
    @Test
    public void timersExpireInOrder() throws Exception
    {
        EboTimerFactory tf = new EboTimerFactory();
        // Handlers run off the test thread, hence the synchronized appends and the latch.
        final StringBuffer order = new StringBuffer();
        // Counts both expiries; the await below gives up after five seconds.
        final CountDownLatch done = new CountDownLatch( 2 );
        EbiTimerHandler h = new EbiTimerHandler()
        {
            public void timeExpired( EbiTimer timer )
            {
                synchronized ( order )
                {
                    order.append( timer.getUserObject() );
                }
                done.countDown();
            }
        };
        long start = System.currentTimeMillis();
        tf.allocateTimer( h, 300, "late" );
        // The 50 ms timer is allocated second, so "early,late" proves expiry order rather than
        // allocation order.
        tf.allocateTimer( h, 50, "early," );
        assertTrue( done.await( 5, TimeUnit.SECONDS ) );
        assertEquals( "early,late", order.toString() );
        // The late timer must not fire before its 300 ms have passed.
        assertTrue( System.currentTimeMillis() - start >= 300 );
        tf.stopTimerManager();
    }

    @Test
    public void rescheduledTimerFiresOnce() throws Exception
    {
        EboTimerFactory tf = new EboTimerFactory();
        // A one-element array lets the anonymous handler change the count.
        final int[] runs = new int[1];
        EbiTimer t = tf.allocateTimer( new EbiTimerHandler()
        {
            public void timeExpired( EbiTimer timer )
            {
                synchronized ( runs )
                {
                    runs[0]++;
                }
            }
        }, 300, "once" );
        // Re-registers the 300 ms timer to 50 ms. After 600 ms both the new and the old expiry
        // have passed, so a count of 1 shows the first schedule was replaced, not added to.
        t.register( 50, false );
        Thread.sleep( 600 );
        synchronized ( runs )
        {
            assertEquals( 1, runs[0] );
        }
        tf.stopTimerManager();
    }
}
