/*
 * Represents the NDS Time syntax (id 24) as a count of whole seconds, held in the value inherited
 * from NdsInteger, with support for equality and ordering. A Date is converted in by dividing its
 * epoch milliseconds by 1000 and converted back out by multiplying. getTime reads the stored count
 * directly, and the calendar view goes through getDate.
 */
package com.novell.service.nds;

import java.io.Serializable;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class
NdsTime
                extends NdsInteger
                implements NdsAttributeValue, Cloneable, Serializable
{
        /**
         * 0x1 | 0x4 = 0x5, so requests for 0x1, 0x4 or 0x5 succeed, while 0x8 fails because 0x5 &
         * 0x8 is 0.
         */
        private final static int
        matchingRules =
        0x00000001 /* Equality */ |
        0x00000004 /* Ordering */;

        protected
        NdsTime()
        {
                super();
                return;
        }

        public
        NdsTime(long value)
        {
                super(value);

                return;
        }

        protected
        NdsTime(NdsTime value)
        {
                super();

                this.value = value.value;
                this.name = value.name;
                return;
        }

        private
        NdsTime(
                String name,
                long value)
        {
                super(name, value);

                return;
        }

        public
        NdsTime(Date date)
        {
                // Integer division drops the sub-second part: a Date at 1999 ms stores 1, and
                // getDate then gives 1000 ms.
                super(date.getTime()/1000L);

                return;
        }

        public Object
        clone()
        {
                return ((NdsTime)super.clone());
        }

        public int
        compareTo(Object obj)
                        throws Exception
        {
                // Only NdsTime arguments are ordered; anything else throws
                // IllegalArgumentException. The result is -1, 0 or 1 from comparing value with the
                // other's intValue, so 10 against 20 gives -1.
                if (obj instanceof NdsTime)
                {
                        NdsTime newV =
                        (NdsTime)obj;
                        int w, v = newV.intValue();

                        if (value > v)
                                w = 1;
                        else if (value < v)
                                w = -1;
                        else
                                w = 0;
                        return (w);
                }
                throw (new IllegalArgumentException());
        }

        public boolean
        equals(Object obj)
        {
                if (obj == null)
                        return (false);
                if (!(obj instanceof NdsTime))
                        return (false);
                NdsTime v = (NdsTime)obj;

                if (value != v.intValue())
                        return (false);
                return (true);
        }

        public Date
        getDate()
        {
                Date date = new Date();
                // Seconds are scaled back to milliseconds with long arithmetic, so large counts do
                // not overflow an int.
                date.setTime(value*1000L);

                return (date);
        }

        public GregorianCalendar
        getGregorianCalendar()
        {
                // Each call builds a new calendar fixed to UTC, so its field values do not depend
                // on the default time zone.
                GregorianCalendar gc = 
                        new GregorianCalendar(TimeZone.getTimeZone("UTC"));

                gc.setTime(getDate());

                return (gc);
        }

        public int
        getNdsSyntaxId()
        {
                return (24);
        }

        public String
        getSyntaxId()
        {
                return ("Time");
        }

        public long
        getTime()
        {
                // Masks to the low 32 bits as unsigned, so a stored -1 reads as 4294967295.
                return (value & 0xFFFFFFFFL);
        }

        public boolean
        supportsMatchingRules(int matchingRule)
        {
                if ((matchingRules & matchingRule) != matchingRule)
                        return (false);
                return (true);
        }
}
