package com.novell.service.nds;

import com.novell.service.schema.SchemaComposite;
import com.novell.service.schema.SchemaValue;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Defines the NDS Replica Pointer class.
 */
public class
NdsReplicaPointer
                implements NdsAttributeValue,
                                SchemaComposite,
                                Cloneable,
                                Serializable
{
        /**
         * Defines which simple matching rules are supported by this syntax.
         */
        private final static int
        matchingRules =
        0x00000001 /* Equality */;

        /**
         * Defines the component ids of this composite.
         */
        private static String[]
        compositeIds =
        {
                "serverName",
                "replicaType",
                "replicaNumber",
                "count",
                "replicaAddressHint"
        };

        /**
         * Server holding the replica; the public constructor stores it as given, and equals
         * requires it to be non-null.
         */
        protected String
        serverName;

        protected int
        replicaType;

        protected int
        replicaNumber;

        /**
         * The hint addresses. The public constructor and clone() each store their own copy of the
         * array, but the NdsNetAddress elements are shared. The "count" component is this array's
         * length.
         */
        protected NdsNetAddress[]
        replicaAddressHint;

        /**
         * The public constructor sets this to an empty string; the no-argument constructor leaves
         * it null.
         */
        private String
        name;

        protected
        NdsReplicaPointer()
        {
                super();

                // -1 marks type and number as unset. serverName and replicaAddressHint stay null,
                // so equals, getCount, toString and getValues throw NullPointerException until
                // they are assigned.
                replicaType = -1;
                replicaNumber = -1;
                return;
        }

        /**
         * Constructs an instance from an existing instance of this class.
         */
        protected
        NdsReplicaPointer(NdsReplicaPointer value)
        {
                super();

                serverName = value.serverName;
                replicaType = value.replicaType;
                replicaNumber = value.replicaNumber;
                // Unlike the public constructor and clone(), this shares the source's hint array
                // rather than copying it.
                replicaAddressHint = value.replicaAddressHint;
                name = value.name;
                return;
        }

        /**
         * Constructs an instance using the specified server name, replica type, 
         * replica number, and replica address hint.
         */
        public
        NdsReplicaPointer(
                String serverName,
                int replicaType,
                int replicaNumber,
                NdsNetAddress[] replicaAddressHint)
        {
                // Delegates with an empty name. replicaAddressHint must be non-null because the
                // private constructor clones it.
                this(
                        "",
                        serverName,
                        replicaType,
                        replicaNumber,
                        replicaAddressHint);
                return;
        }

        /**
         * Constructs an instance with the specified name using the specified 
         * server name, replica type, replica number, and replica address hint.
         */
        private
        NdsReplicaPointer(
                String name,
                String serverName,
                int replicaType,
                int replicaNumber,
                NdsNetAddress[] replicaAddressHint)
        {
                super();

                this.serverName =
                serverName;
                this.replicaType =
                replicaType;
                this.replicaNumber =
                replicaNumber;
                // Copying the array means later changes to the caller's array do not reach this
                // value; a null array throws NullPointerException here.
                this.replicaAddressHint =
                replicaAddressHint.clone();
                this.name =
                name;
                return;
        }

        /**
         * Determines whether this NDS value approximately matches the specified 
         * object.  When invoked on this NDS value, this method throws an 
         * <code>Exception</code> because this NDS value does not have an 
         * approximate matching rule.
         */
        public boolean
        approximate(Object obj)
                        throws Exception
        {
                throw (new Exception());
        }

        /**
         * Returns a copy of this object.
         */
        public Object
        clone()
        {
                Object                   ret;
                NdsReplicaPointer        newV;
                try
                {
                        // super.clone() already copies every field. The hint array is then
                        // replaced by its own copy, so the clone and the original never share it.
                        ret = super.clone();
                        newV = (NdsReplicaPointer)ret;
                        newV.serverName =
                        serverName;
                        newV.replicaType =
                        replicaType;
                        newV.replicaNumber =
                        replicaNumber;
                        newV.replicaAddressHint =
                        replicaAddressHint.clone();
                        newV.name =
                        name;
                }
                catch (CloneNotSupportedException e)
                {
                        // Cannot happen, because the class implements Cloneable.
                        throw (new InternalError());
                }
                return (ret);
        }

        /**
         * Determines whether this NDS value can be ordered with respect to the 
         * specified NDS value.  When invoked on this NDS value, this method 
         * throws an <code>Exception</code> because this NDS value does not have 
         * an ordering matching rule.
         */
        public int
        compareTo(Object obj)
                        throws Exception
        {
                throw (new Exception());
        }

        /**
         * Returns the number of components in this attribute value composite.
         */
        public int
        count()
        {
                // Counts all five ids, including replicaAddressHint, for which getValue returns
                // null.
                return (compositeIds.length);
        }

        /**
         * Determines whether this NDS value equals the specified object.
         */
        public boolean
        equals(Object obj)
        {
                if (obj == null)
                        return (false);
                if (!(obj instanceof NdsReplicaPointer))
                        return (false);
                NdsReplicaPointer v = (NdsReplicaPointer)obj;

                // Compares only the server name, type, number and the number of hint addresses,
                // not the addresses themselves.
                if (serverName.equals(v.serverName) == false)
                        return (false);
                if (replicaType != v.replicaType)
                        return (false);
                if (replicaNumber != v.replicaNumber)
                        return (false);
                if (replicaAddressHint.length != v.replicaAddressHint.length)
                        return (false);
                return (true);
        }

        /**
         * Returns the number of addresses defined in the Replica Address Hint field.
         */
        public int 
        getCount()
        {
                return (replicaAddressHint.length);
        }

        /**
         * Returns the name of this NDS value.
         * 
         * @return  the name for this NDS value.
         */
        public String
        getName()
        {

                return (name);
        }

        /**
         * Returns the attribute syntax id for NDS Replica Pointer.
         */
        public int
        getNdsSyntaxId()
        {

                return (16);
        }

        /**
         * Returns the replica address hint information array for this NDS value as 
         * an array of <code>NdsNetAddress</code> objects.
         */
        public NdsNetAddress[]
        getReplicaAddressHint()
        {
                // Returns a copy, so callers cannot replace elements of the stored array.
                return (replicaAddressHint.clone());
        }

        
        /**
         * Returns the replica number information for this NDS value.
         */
        public int
        getReplicaNumber()
        {
                return (replicaNumber);
        }

        /**
         * Returns the replica type information for this NDS value.
         */
        public int
        getReplicaType()
        {
                return (replicaType);
        }

        /**
         * Returns the server name information for this NDS value.
         */
        public String
        getServerName()
        {
                return (serverName);
        }

        /**
         * Returns a unique identification string. The identification string or syntax 
         * id provides the ability to uniquely determine the type of syntax.
         */
        public String
        getSyntaxId()
        {

                return ("Replica Pointer");
        }

        /**
         * Returns the component of this attribute value composite indicated by the 
         * specified id.
         */
        public SchemaValue
        getValue(String id)
        {
                SchemaValue             ret;
                // Ids match case-insensitively, so "ServerName" selects the server name. An
                // unknown id, or "replicaAddressHint", gives null, and a null id throws
                // NullPointerException.
                if (id.equalsIgnoreCase(compositeIds[0]) == true)
                {
                        ret =
                        new NdsString(
                                compositeIds[0],
                                serverName);
                }
                else if (id.equalsIgnoreCase(compositeIds[1]) == true)
                {
                        ret =
                        new NdsInteger(
                                compositeIds[1],
                                replicaType);
                }
                else if (id.equalsIgnoreCase(compositeIds[2]) == true)
                {
                        ret =
                        new NdsInteger(
                                compositeIds[2],
                                replicaNumber);
                }
                else if (id.equalsIgnoreCase(compositeIds[3]) == true)
                {
                        // Derived from the hint array's length; for example, three addresses give
                        // 3.
                        ret =
                        new NdsInteger(
                                compositeIds[3],
                                replicaAddressHint.length);
                }
                else if (id.equalsIgnoreCase(compositeIds[4]) == true)
                        // NYI
                {
                        // replicaAddressHint
                        ret = null;
                }
                else
                {
                        ret = null;
                }
                return (ret);
        }

        /**
         * Returns an enumeration of the component ids of the composite.
         */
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

        /**
         * Returns an enumeration of the components in this attribute value composite.
         */
        public Enumeration
        getValues()
        {
                Vector                  v;
                
                v = new Vector();
                // Follows the order of compositeIds. The addresses themselves are not added, so
                // this yields four values while count() reports five.
                v.addElement(
                        new NdsString(
                                compositeIds[0],
                                serverName));
                v.addElement(
                        new NdsInteger(
                                compositeIds[1],
                                replicaType));
                v.addElement(
                        new NdsInteger(
                                compositeIds[2],
                                replicaNumber));
                v.addElement(new NdsInteger(
                                compositeIds[3],
                                replicaAddressHint.length));
                
                return (v.elements());
        }

        /**
         * Determines whether this NDS value supports the specified matching rules.
         */
        public boolean
        supportsMatchingRules(int matchingRule)
        {
                // Every requested bit must be supported. Equality (1) passes; Equality|Substring
                // (1|8 = 9) fails because 9 & 1 = 1, not 9. Zero always passes.
                if ((matchingRules & matchingRule) != matchingRule)
                        return (false);
                return (true);
        }

        /**
         * Returns the String representation of this NDS value.
         */
        public String
        toString()
        {

                // Server "S", type 1, number 2 and two hints give "S;1;2;2;".
                return (serverName + ";" +
                                replicaType + ";" +
                                replicaNumber + ";" +
                                replicaAddressHint.length + ";");
        }
}
