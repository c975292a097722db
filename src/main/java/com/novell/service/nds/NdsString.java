/*
 * Holds a named string component whose ordering and equality depend on the string value alone; the
 * name only affects toString. The NDS composites build it for their string parts, and
 * NdsTelephoneNumber extends it and reuses its fields, clone and hashCode.
 */
package com.novell.service.nds;

import com.novell.service.schema.SchemaString;

import java.io.Serializable;

public class
NdsString
                implements SchemaString, Serializable
{
        /**
         * The string payload; compareTo and equals dereference it, so it must be non-null on the
         * receiver.
         */
        protected String
        value;

        /**
         * Label for the component, such as "objectName" when a composite's getValue builds it; may
         * be null, which toString handles.
         */
        protected String
        name;

        protected
        NdsString()
        {
                super();
                return;
        }

        protected
        NdsString(
                String name,
                String value)
        {
                super();
                this.name = name;
                this.value = value;
                return;
        }

        public Object
        clone()
        {
                Object          ret;
                NdsString               newV;
                try
                {
                        // Field-by-field copy from Object.clone; the reassignments below copy the
                        // same String references, which can be shared because String is immutable.
                        ret =
                        super.clone();
                        newV = (NdsString)ret;
                        newV.value =
                        value;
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
                NdsString               v;
                // A non-NdsString argument fails here with ClassCastException; the result follows
                // String.compareTo and is negative, zero or positive.
                v = (NdsString)obj;
                return (value.compareTo(v.value));
        }

        public boolean
        equals(Object obj)
        {
                if (obj == null)
                        return (false);
                if (!(obj instanceof NdsString))
                        return (false);
                NdsString v = (NdsString)obj;

                // Names are ignored, so the value "a" named x equals the value "a" named y.
                if (value.equals(v.value) == false)
                        return (false);
                return (true);
        }

        public int
        hashCode()
        {
                // Equal values give equal hashes, as equals compares the value alone.
                return (value == null ? 0 : value.hashCode());
        }

        public String
        getName()
        {
                return (name);
        }

        public String
        getSyntaxId()
        {
                return ("String");
        }

        public String
        stringValue()
        {
                return (value);
        }

        public String
        toString()
        {
                // getSyntaxId is resolved on the run-time class, so a subclass prints its own
                // syntax id; an NdsString named "level" with value "5" prints "String level = 5".
                if (name == null)
                        return (getSyntaxId() + " " + value);
                else
                        return (getSyntaxId() + " " + name + " = " + value);
        }
}
