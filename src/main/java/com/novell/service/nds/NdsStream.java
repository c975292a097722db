/*
 * Wraps an InputStream as an NDS attribute value of syntax 21, "Stream", and keeps only the stream
 * reference; no method shown reads from it. It supports no matching rules, so approximate and
 * compareTo throw, equals reports false for every argument, and getInputStream throws IOException.
 */
package com.novell.service.nds;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

public class
NdsStream
                implements NdsAttributeValue, Cloneable, Serializable
{
        private final static int
        matchingRules =
        0;

        /**
         * Set by the InputStream constructor or copied by reference from another instance; stays
         * null after the no-argument constructor.
         */
        protected InputStream
        streamToWrite;

        public
        NdsStream()
        {
                super();
                
                return;
        }

        protected
        NdsStream(NdsStream value)
        {
                super();
                
                streamToWrite = value.streamToWrite;
                return;
        }

        public
        NdsStream(InputStream stream)
        {
                super();
                streamToWrite = stream;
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
                // Builds a new instance with the no-argument constructor, so the result holds no
                // stream.
                return (new NdsStream());
        }

        public int
        compareTo(Object obj)
                        throws Exception
        {
                throw (new Exception());
        }

        public boolean
        equals(Object obj)
        {
                return (false);
        }

        public InputStream
        getInputStream()
                        throws IOException
        {
                throw (new IOException());
        }

        public String
        getName()
        {
                return (null);
        }

        public int
        getNdsSyntaxId()
        {
                return (21);
        }

        public String
        getSyntaxId()
        {
                return ("Stream");
        }

        /**
         * Because matchingRules is zero, the masked result equals the request only when
         * matchingRule is 0; a request of 0x1 gives 0, which is not 1, so it returns false.
         */
        public boolean
        supportsMatchingRules(int matchingRule)
        {
                if ((matchingRules & matchingRule) != matchingRule)
                        return (false);
                return (true);
        }
}
