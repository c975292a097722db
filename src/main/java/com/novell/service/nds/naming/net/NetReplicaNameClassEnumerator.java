/*
 * Lists the replicas of one partition as NameClassPair entries. The raw values of the partition's
 * "Replica" attribute are read through NetAttributeValueEnumerator. Each value is decoded as a
 * replica pointer, and its server name is paired with the class name "NdsReplicaDirContext".
 * hasMore and next just delegate to the Enumeration methods.
 */
package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.jncpv2r.net.NetService;
import com.novell.service.nds.NdsReplicaPointer;
import com.novell.service.nds.naming.NdsNamingExceptionFactory;
import com.novell.service.nds.net.NetAttributeValueFactory;

import java.util.NoSuchElementException;

import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

public class NetReplicaNameClassEnumerator implements NamingEnumeration
    {
        NetAttributeValueEnumerator rawValues;
        NetService service;
        private String partitionName;
        /**
         * Shared by all instances; it converts NSIException into the matching NamingException.
         */
        private static NdsNamingExceptionFactory exceptionFactory = new NdsNamingExceptionFactory();    
    
        public NetReplicaNameClassEnumerator(NetEnvironment env, String partName)
            throws NamingException
        {
            partitionName = partName;
            service = env.getService();
            try {
                // Opening the attribute iteration can fail here, before any element is read; the
                // failure is reported as a NamingException.
                rawValues = new NetAttributeValueEnumerator(service, partName, "Replica");
            }
            catch(NSIException e)   {    throw exceptionFactory.getNamingException(e);   }
        }
    
        public void close()
            throws NamingException
        {
            // Ends the underlying attribute iteration; elements should not be read after this.
            rawValues.closeIteration();
        }
    
        public boolean hasMore()
        {
            return hasMoreElements();
        }
    
        public boolean hasMoreElements()
        {
            return rawValues.hasMoreElements();
        }
    
        public Object next()
            throws NamingException
        {
            return(nextElement());
        }
    
        public Object nextElement()
            throws NoSuchElementException
        {
            try
            {
                // 16: replica pointer syntax
                NdsReplicaPointer rp = (NdsReplicaPointer)NetAttributeValueFactory.createValue(
                    16,
                    (byte[]) rawValues.nextElement(),
                    null,
                    null,
                    partitionName,
                    "Replica");
                NameClassPair ncp = null;
                // Only the server name is kept from the pointer; the replica type and addresses
                // are dropped.
                ncp = new NameClassPair(rp.getServerName(),"NdsReplicaDirContext");
                return(ncp);
            }
            catch(NSIException e) {throw new NoSuchElementException(e.getMessage());}
        }
    }
