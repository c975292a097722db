/*
 * Represents the NDS Timestamp syntax (id 19) as a three-part composite of whole seconds, replica
 * number and event id. getValue and getValues wrap each part in a newly built NdsLong or
 * NdsInteger labelled with the matching entry of compositeIds, so the order of the id table fixes
 * the order of the components. Dates come from the seconds field scaled to milliseconds, and the
 * UTC calendar is built from that Date. Equality compares all three parts and ignores the name.
 */
package com.novell.service.nds;

import com.novell.service.schema.SchemaComposite;
import com.novell.service.schema.SchemaValue;

import java.io.Serializable;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

public class
NdsTimestamp
                implements NdsAttributeValue, SchemaComposite, Cloneable, Serializable
{
        /**
         * Equality 0x1 plus ordering 0x4 gives 0x5; supportsMatchingRules returns true only when
         * every requested bit falls within 0x5, as with 0x1, 0x4, 0x5 or 0.
         */
        private final static int
        matchingRules =
        0x00000001 /* Equality */ | 
        0x00000004 /* Ordering */;

        /**
         * Component ids in the order getValueIds and getValues report them; getValue matches
         * against these entries ignoring case, so "EVENTID" finds index 2.
         */
        private static String[]
        compositeIds;

        static
        {
                compositeIds = new String[3];

                compositeIds[0] = "wholeSeconds";
                compositeIds[1] = "replicaNumber";
                compositeIds[2] = "eventId";
        }

        /**
         * The seconds count is kept as a long, but getWholeSeconds reports only its low 32 bits.
         */
        protected long wholeSeconds;

        protected int replicaNumber;

        protected int eventId;

        private String name;

        protected
        NdsTimestamp()
        {
                super();

                // A -1 in each part marks an instance not yet filled in.
                wholeSeconds = -1;
                replicaNumber = -1;
                eventId = -1;
                return;
        }

        /**
         * The arguments come in the order seconds, eventId, replicaNumber, which differs from the
         * field and component order; new NdsTimestamp(100, 7, 2) stores replicaNumber 2 and
         * eventId 7.
         */
        public
        NdsTimestamp(
                long wholeSeconds,
                int eventId,
                int replicaNumber)
        {
                super();

                this.wholeSeconds = wholeSeconds;
                this.replicaNumber = replicaNumber;
                this.eventId = eventId;
                return;
        }

        protected
        NdsTimestamp(NdsTimestamp value)
        {
                super();

                this.wholeSeconds = value.wholeSeconds;
                this.replicaNumber = value.replicaNumber;
                this.eventId = value.eventId;
                return;
        }

        private
        NdsTimestamp(
                String name,
                long wholeSeconds,
                int eventId,
                int replicaNumber)
        {
                super();

                this.name = name;
                this.wholeSeconds = wholeSeconds;
                this.replicaNumber = replicaNumber;
                this.eventId = eventId;
                return;
        }

        public boolean
        approximate(Object obj)
                        throws Exception
        {
                throw (new Exception());
        }

        public Object
        clone()
        {
                Object                   ret;
                NdsTimestamp             newV;
                try
                {
                        // Object.clone already copies the primitive fields and the name reference;
                        // the assignments below set the same values again.
                        ret = super.clone();
                        newV = (NdsTimestamp)ret;
                        newV.wholeSeconds =
                        wholeSeconds;
                        newV.replicaNumber =
                        replicaNumber;
                        newV.eventId =
                        eventId;
                        newV.name =
                        name;
                }
                catch (CloneNotSupportedException e)
                {
                        throw (new InternalError());
                }
                return (ret);
        }

        public int
        compareTo(Object obj)
                        throws Exception
        {
                throw (new Exception());
        }

        public int
        count()
        {
                // Always 3, the size of the id table filled in by the static block.
                return (compositeIds.length);
        }

        public boolean
        equals(Object obj)
        {
                if (obj == null)
                        return (false);
                if (!(obj instanceof NdsTimestamp))
                        return (false);
                NdsTimestamp v = (NdsTimestamp)obj;

                // Compares seconds, replica number and event id in turn and returns false at the
                // first difference; the name plays no part.
                if (wholeSeconds != v.wholeSeconds)
                        return (false);
                if (replicaNumber != v.replicaNumber)
                        return (false);
                if (eventId != v.eventId)
                        return (false);
                return (true);
        }


        /**
         * Returns the <code>Date</code> corresponding to the value of this 
         * <code>Timestamp</code>.
         */
        public Date
        getDate()
        {
                Date date = new Date();
                // Multiplies the seconds by 1000 as a long, so 100 seconds becomes 100000 ms after
                // the epoch.
                date.setTime(wholeSeconds * 1000);

                return (date);
        }


        /**
         * Returns the eventId information for this NDS Timestamp event.
         */
        public int
        getEventId()
        {
                return (eventId);
        }


        /**
         * Returns the <code>GregorianCalendar</code> corresponding to the value of this 
         * <code>Timestamp</code>.
         */
        public GregorianCalendar
        getGregorianCalendar()
        {
                // Builds a new UTC calendar on each call, set from getDate, so its fields read the
                // same under any default time zone.
                GregorianCalendar gc = 
                        new GregorianCalendar(TimeZone.getTimeZone("UTC"));

                gc.setTime(getDate());

                return (gc);
        }

        public String
        getName()
        {
                return (name);
        }

        public int
        getNdsSyntaxId()
        {
                return (19);
        }


        /**
         * Returns the replica number information for this NDS Timestamp.
         */
        public int
        getReplicaNumber()
        {
                return (replicaNumber);
        }

        public String
        getSyntaxId()
        {
                return ("Timestamp");
        }

        public SchemaValue
        getValue(String id)
        {
                SchemaValue             ret;
                // The branches follow the id table: index 0 yields an NdsLong, and indexes 1 and 2
                // yield an NdsInteger; any other id returns null, and a null id throws
                // NullPointerException at this call.
                if (id.equalsIgnoreCase(compositeIds[0]) == true)
                {
                        ret =
                        new NdsLong(
                                compositeIds[0],
                                wholeSeconds);
                }
                else if (id.equalsIgnoreCase(compositeIds[1]) == true)
                {
                        ret =
                        new NdsInteger(
                                compositeIds[1],
                                replicaNumber);
                }
                else if (id.equalsIgnoreCase(compositeIds[2]) == true)
                {
                        ret =
                        new NdsInteger(
                                compositeIds[2],
                                eventId);
                }
                else
                {
                        ret = null;
                }
                return (ret);
        }

        public Enumeration
        getValueIds()
        {
                Vector                  v;
                int                             i;

                // Each call fills a new Vector, so enumerations from separate calls do not affect
                // one another.
                v = new Vector();
                for (i = 0; i < compositeIds.length; i++)
                        v.addElement(compositeIds[i]);

                return (v.elements());
        }

        public Enumeration
        getValues()
        {
                Vector                  v;

                v = new Vector();
                // Builds the same three components that getValue would return for each id, in
                // id-table order.
                v.addElement(
                        new NdsLong(
                                compositeIds[0],
                                wholeSeconds));
                v.addElement(
                        new NdsInteger(
                                compositeIds[1],
                                replicaNumber));
                v.addElement(
                        new NdsInteger(
                                compositeIds[2],
                                eventId));

                return (v.elements());
        }

        public long
        getWholeSeconds()
        {
                // Reads the low 32 bits as unsigned: a stored -1 is reported as 4294967295, and a
                // stored 4294967296 reports 0.
                return (wholeSeconds & 0xFFFFFFFFL);
        }

        public boolean
        supportsMatchingRules(int matchingRule)
        {
                if ((matchingRules & matchingRule) != matchingRule)
                        return (false);
                return (true);
        }

        public String
        toString()
        {

                // Separates the fields with semicolons in component order, not constructor order:
                // seconds 100, eventId 7 and replica 2 print "100;2;7".
                return (wholeSeconds + ";" +
                                replicaNumber + ";" +
                                eventId);
        }
}
