/*
 * Hands out java.rmi.server.UID values from one shared instance and keeps a slot for each UID made
 * by createUIDStorage. A fresh storage UID maps to the instance itself as a placeholder, write
 * swaps the placeholder for the data, and read refuses a UID that is absent or still holds the
 * placeholder, so calls go createUIDStorage, write, then read. The create, read, write and remove
 * methods work under the uids lock.
 */
package com.novell.service.session.util;

import java.rmi.server.UID;
import java.util.Hashtable;
import java.util.Random;

public class JVMUID {
  private static final boolean DEBUG = false;
  private static final boolean S_DEBUG = false;

  /**
   * Counter fed to UID(short); being a short, it wraps from 32767 to -32768.
   */
  short      simpleUID = 1;
  Hashtable  uids;
  Random     rand;

  private static JVMUID singletonInstance;

  private JVMUID() {
    uids  = new Hashtable();
    rand  = new Random();
  }

  public UID createUID() {
    UID iUID;

    synchronized(uids) {
      iUID = nextUID();
    }

    return( iUID );
  } // createUID()

  public UID createUIDStorage() {
    UID   iUID;
    UID   nUser;

    synchronized(uids) {
      nUser = nextUID();
      iUID  = nUser;

      uids.put( iUID, this );
    }

    return( iUID );
  } // createUIDStorage()

  public void dump() {
  } // dump()

  public static JVMUID getInstance() {
    if (singletonInstance==null) {
      singletonInstance = new JVMUID();
    }

    return( singletonInstance );
  } // getInstance()

  /**
   * Callers hold the uids lock, so reads and increments of simpleUID do not interleave.
   */
  private UID nextUID() {
    return( new UID( this.simpleUID++ ) );
  } // nextUID()

  public Object read( UID iUID ) throws InvalidUIDException {
    Object test;
    Object result = null;

    synchronized(uids) {
      test = uids.get( iUID );

      if ((test==null) || (this==test)) {
        throw( new InvalidUIDException() );
      }

      result = uids.get( iUID );
    }

    return( result );
  } // read()

  public void remove( UID iUID ) throws InvalidUIDException {
    synchronized(uids) {
      uids.remove( iUID );
    }
  } // remove()

  public void write( UID iUID, Object data ) throws InvalidUIDException {
    Object test;

    synchronized(uids) {
      test = uids.get( iUID );

      // Only a placeholder entry passes, so a second write to the same UID throws.
      if ((test==null) || (this!=test)) {
        throw new InvalidUIDException();
      }

      uids.remove( iUID );
      uids.put( iUID, data );
    }
  } // write()
} // JVMUID
