/*
 * Carries an attribute value whose syntax has no dedicated class: the attribute name, its syntax
 * id and the raw value bytes. These are exposed as a four-id composite, in which the name comes
 * back as an NdsString, the syntax id and byte length as NdsInteger, and the raw bytes only
 * through the no-argument getValue. No matching rules are supported, so equals always returns
 * false, and approximate and compareTo throw.
 */
package com.novell.service.nds;

import com.novell.service.schema.SchemaComposite;
import com.novell.service.schema.SchemaValue;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class
NdsUnknown
                implements NdsAttributeValue, SchemaComposite, Cloneable, Serializable
{
        /**
         * With zero rules, supportsMatchingRules returns true only for a request of 0.
         */
        private final static int
        matchingRules =
        0;

        private static String[]
        compositeIds;

        static
        {

                // count reports 4 from this table, and getValueIds lists all four entries in this
                // order.
                compositeIds = new String[4];
                compositeIds[0] = "attributeName";
                compositeIds[1] = "syntaxId";
                compositeIds[2] = "valueLength";
                compositeIds[3] = "value";
        }

        protected String
        attributeName;

        /**
         * The attribute's own syntax id, reported by getAttributeSyntaxId and as the syntaxId
         * component; getNdsSyntaxId returns 0 regardless of it.
         */
        protected int
        syntaxId;

        /**
         * The raw value bytes; getValueLength, the valueLength component and toString all read its
         * length, so it must be non-null.
         */
        protected byte[]
        value;

        private String
        name;

        protected
        NdsUnknown()
        {
                super();

                // A -1 marks an unset syntax id; attributeName and value stay null.
                syntaxId = -1;
                return;
        }

        protected
        NdsUnknown(NdsUnknown value)
        {
                super();

                attributeName = value.attributeName;
                syntaxId = value.syntaxId;
                this.value = value.value;
                name = value.name;
                return;
        }

        protected
        NdsUnknown(
                String attributeName,
                int syntaxId,
                byte[] value)
        {
                super();
                
                this.attributeName =
                attributeName;
                this.syntaxId =
                syntaxId;
                // Clones the caller's array so that later changes to it do not alter this value; a
                // null array throws NullPointerException here.
                this.value =
                value.clone();
                // This constructor gives the instance an empty name.
                this.name =
                "";
                return;
        }

        private
        NdsUnknown(
                String name,
                String attributeName,
                int syntaxId,
                byte[] value)
        {
                super();
                
                this.attributeName =
                attributeName;
                this.syntaxId =
                syntaxId;
                this.value =
                value.clone();
                this.name =
                name;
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
                NdsUnknown               newV;
                try
                {
                        ret = super.clone();
                        newV = (NdsUnknown)ret;
                        newV.attributeName =
                        attributeName;
                        newV.syntaxId =
                        syntaxId;
                        // Clones the byte array so that the copy and this instance hold separate
                        // buffers.
                        newV.value =
                        value.clone();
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
                /*
                 * We can't compare because we don't have a rule for comparison.
                 */
                return (false);
        }


        /**
         * Returns the attribute name information for this unknown object.
         */
        public String
        getAttributeName()
        {
                return (attributeName);
        }

        /**
         * Returns the SyntaxId of this instance.
         */
        public int
        getAttributeSyntaxId()
        {
                return (syntaxId);
        }

        public String
        getName()
        {
                // Returns attributeName; the name field set by the constructors is not read here.
                return (attributeName);
        }

        public int
        getNdsSyntaxId()
        {
                return (0);
        }

        public String
        getSyntaxId()
        {
                return ("Unknown");
        }

        public byte[]
        getValue()
        {
                // Returns the stored array itself rather than a copy, so writes through it change
                // this value.
                return (value);
        }

        public SchemaValue
        getValue(String id)
        {
                SchemaValue             ret;
                // Ids match ignoring case: attributeName gives an NdsString, syntaxId and
                // valueLength give an NdsInteger, and "value" returns null, as does any unmatched
                // id.
                if (id.equalsIgnoreCase(compositeIds[0]) == true)
                {
                        ret =
                        new NdsString(
                                compositeIds[0],
                                attributeName);
                }
                else if (id.equalsIgnoreCase(compositeIds[1]) == true)
                {
                        ret =
                        new NdsInteger(
                                compositeIds[1],
                                syntaxId);
                }
                else if (id.equalsIgnoreCase(compositeIds[2]) == true)
                {
                        ret =
                        new NdsInteger(
                                compositeIds[2],
                                value.length);
                }
                else if (id.equalsIgnoreCase(compositeIds[3]) == true)
                        // NYI
                {
                        // "value"
                        ret = null;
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


        /**
         * Returns the length of the unknown value.
         */
        public int
        getValueLength()
        {
                return (value.length);
        }

        public Enumeration
        getValues()
        {
                Vector                  v;
                
                // Holds the three components that getValue can build, in id-table order; "value"
                // has no entry.
                v = new Vector();
                v.addElement(
                        new NdsString(
                                compositeIds[0],
                                attributeName));
                v.addElement(
                        new NdsInteger(
                                compositeIds[1],
                                syntaxId));
                v.addElement(
                        new NdsInteger(
                                compositeIds[2],
                                value.length));
                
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

                // Joins the fields with semicolons and ends with one: attribute "A", syntax 9 and
                // a 12-byte value print "A;9;12;".
                return (attributeName + ";" +
                                syntaxId + ";" +
                                value.length + ";");
        }
}
