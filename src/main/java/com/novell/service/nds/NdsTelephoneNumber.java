/*
 * Represents the NDS Telephone Number syntax (id 10) as an NdsString whose value is the number
 * text, and supports equality and substring matching. It inherits the value and name fields,
 * hashCode and toString from NdsString, and it limits equality and ordering to other telephone
 * numbers.
 */
package com.novell.service.nds;

import java.io.Serializable;

public class
NdsTelephoneNumber
                extends NdsString
                implements NdsAttributeValue, Cloneable, Serializable
{
        /**
         * 0x1 | 0x8 = 0x9, so supportsMatchingRules accepts 0x1, 0x8 or 0x9 and rejects any
         * request with another bit set, such as ordering 0x4.
         */
        private final static int
        matchingRules =
        0x00000001 /* Equality */ | 
        0x00000008 /* Substring */;

        protected
        NdsTelephoneNumber()
        {
                super();
                return;
        }

        protected
        NdsTelephoneNumber(NdsTelephoneNumber value)
        {
                super();

                this.value = value.value;
                this.name = value.name;
                return;
        }

        /**
         * Leaves name null, so toString prints "Telephone Number " followed by the value.
         */
        public
        NdsTelephoneNumber(String value)
        {
                super();

                this.value = value;
                return;
        }

        private
        NdsTelephoneNumber(
                String name,
                String value)
        {
                super(name, value);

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
                // NdsString.clone uses Object.clone, which keeps the run-time class, so this cast
                // succeeds.
                return ((NdsTelephoneNumber)super.clone());
        }

        public int
        compareTo(Object obj)
                        throws Exception
        {
                // Any other argument type throws ClassCastException; ordering is plain String
                // order on the number text.
                NdsTelephoneNumber newV =
                (NdsTelephoneNumber)obj;
                return (value.compareTo(newV.value));
        }

        public boolean
        equals(Object obj)
        {
                if (obj == null)
                        return (false);
                // The argument must be an NdsTelephoneNumber; a plain NdsString with the same text
                // is not equal here.
                if (!(obj instanceof NdsTelephoneNumber))
                        return (false);
                NdsTelephoneNumber v = (NdsTelephoneNumber)obj;

                if (value.equals(v.value) == false)
                        return (false);
                return (true);
        }

        public int
        getNdsSyntaxId()
        {
                return (10);
        }

        public String
        getSyntaxId()
        {
                return ("Telephone Number");
        }

        public String
        getTelephoneNumber()
        {
                return (value);
        }

        public boolean
        supportsMatchingRules(int matchingRule)
        {
                if ((matchingRules & matchingRule) != matchingRule)
                        return (false);
                return (true);
        }
}
