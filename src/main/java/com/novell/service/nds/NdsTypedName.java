/*
 * Represents the NDS Typed Name syntax (id 25) as a composite of an object name and two 32-bit
 * numbers, level and interval. The numbers are stored as ints, but the public constructor and the
 * getters treat them as unsigned: the constructor takes a long and keeps its low 32 bits, and each
 * getter widens the int back with a mask. getValue, getValues and toString report the raw int
 * instead, so a large unsigned number appears negative there. Equality is the only supported
 * matching rule.
 */
package com.novell.service.nds;

import com.novell.service.schema.SchemaComposite;
import com.novell.service.schema.SchemaValue;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class
NdsTypedName
                implements NdsAttributeValue, SchemaComposite, Cloneable, Serializable
{
        /**
         * Only bit 0x1 is set, so supportsMatchingRules returns true for 0x1 and 0, and false for
         * requests such as ordering 0x4 or substring 0x8.
         */
        private final static int
        matchingRules =
        0x00000001 /* Equality */;

        /**
         * Component ids in the order that count, getValueIds and getValues use; getValue compares
         * ids against these entries ignoring case.
         */
        private static String[]
        compositeIds;

        static
        {

                compositeIds = new String[3];
                compositeIds[0] = "objectName";
                compositeIds[1] = "level";
                compositeIds[2] = "interval";
        }

        protected String
        objectName;

        protected int
        level;

        protected int
        interval;

        private String
        name;

        protected
        NdsTypedName()
        {
                super();

                // A -1 in level and interval marks an unset instance; getLevel on such an instance
                // reads 4294967295.
                level = -1;
                interval = -1;
                return;
        }

        protected
        NdsTypedName(NdsTypedName value)
        {
                super();

                objectName = value.objectName;
                level = value.level;
                interval = value.interval;
                name = value.name;
                return;
        }

        public
        NdsTypedName(
                String objectName,
                long level,
                long interval)
        {
                super();
                
                this.objectName = objectName;
                // Keeps the low 32 bits before narrowing, so 4294967295L stores -1 and 4294967296L
                // stores 0.
                this.level = (int) (level & 0xFFFFFFFFL);
                this.interval = (int) (interval & 0xFFFFFFFFL);

                return;
        }

        private
        NdsTypedName(
                String name,
                String objectName,
                int level,
                int interval)
        {
                super();
                this.name = name;
                this.objectName = objectName;
                this.level = level;
                this.interval = interval;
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
                Object                  ret;
                NdsTypedName    newV;
                try
                {
                        // Object.clone already copies each field; the lines below reassign the
                        // same values, and objectName and name remain shared String references.
                        ret = super.clone();
                        newV = (NdsTypedName)ret;
                        newV.objectName =
                        objectName;
                        newV.level =
                        level;
                        newV.interval =
                        interval;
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
                return (compositeIds.length);
        }

        public boolean
        equals(Object obj)
        {
                if (obj == null)
                        return (false);
                if (!(obj instanceof NdsTypedName))
                        return (false);
                NdsTypedName v = (NdsTypedName)obj;

                // objectName must be non-null on the receiver; level and interval are compared as
                // raw ints, and the name is ignored.
                if (objectName.equals(v.objectName) == false)
                        return (false);
                if (level != v.level)
                        return (false);
                if (interval != v.interval)
                        return (false);
                return (true);
        }


        /**
         * Returns the interval information for this NDS Typed Name value.
         */
        public long
        getInterval()
        {
                // Widens the stored int as unsigned, so -1 becomes 4294967295.
                return (interval & 0xFFFFFFFFL);
        }


        /**
         * Returns the level information for this NDS Typed Name value.
         */
        public long
        getLevel()
        {
                // Uses the same unsigned widening as getInterval, which undoes the masking done by
                // the public constructor.
                return (level & 0xFFFFFFFFL);
        }

        public String
        getName()
        {
                return (name);
        }

        public int
        getNdsSyntaxId()
        {
                return (25);
        }


        /**
         * Returns the object name information for this NDS Typed Name value as a String.
         */
        public String
        getObjectName()
        {
                return (objectName);
        }

        public String
        getSyntaxId()
        {
                return ("Typed Name");
        }

        public SchemaValue
        getValue(String id)
        {
                SchemaValue             ret;
                // Index 0 yields an NdsString, and indexes 1 and 2 yield an NdsInteger holding the
                // raw int; an unmatched id returns null, and a null id throws NullPointerException
                // here.
                if (id.equalsIgnoreCase(compositeIds[0]) == true)
                {
                        ret =
                        new NdsString(
                                compositeIds[0],
                                objectName);
                }
                else if (id.equalsIgnoreCase(compositeIds[1]) == true)
                {
                        ret =
                        new NdsInteger(
                                compositeIds[1],
                                level);
                }
                else if (id.equalsIgnoreCase(compositeIds[2]) == true)
                {
                        ret =
                        new NdsInteger(
                                compositeIds[2],
                                interval);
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
                
                v = new Vector();
                for (i = 0; i < compositeIds.length; i++)
                        v.addElement(compositeIds[i]);
                
                return (v.elements());
        }

        public Enumeration
        getValues()
        {
                Vector                  v;
                
                // Builds a new component for each field on every call, in id-table order, so
                // changes to the returned objects leave this value untouched.
                v = new Vector();
                v.addElement(
                        new NdsString(
                                compositeIds[0],
                                objectName));
                v.addElement(
                        new NdsInteger(
                                compositeIds[1],
                                level));
                v.addElement(
                        new NdsInteger(
                                compositeIds[2],
                                interval));
                
                return (v.elements());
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
                // Joins the raw fields with semicolons: objectName "obj", level 4294967295L and
                // interval 5 print "obj;-1;5".
                return (objectName + ";" +
                                level + ";" +
                                interval);
        }
}
