package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.jncpv2r.net.NetBuffer;
import com.novell.service.jncpv2r.net.NetIterationHandle;
import com.novell.service.jncpv2r.net.NetIterator;
import com.novell.service.jncpv2r.net.NetJNI;
import com.novell.service.jncpv2r.net.NetService;
import com.novell.service.nds.NdsIterator;
import com.novell.service.nds.NdsIteratorControls;
import com.novell.service.nds.NdsIteratorInfo;
import com.novell.service.nds.NdsIteratorResult;
import com.novell.service.nds.naming.NdsNameParser;
import com.novell.service.nds.naming.NdsNamingExceptionFactory;
import com.novell.utility.naming.spi.ContextFactory;

import java.util.NoSuchElementException;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * A class implements the NdsIterator interface
 *
 * It uses the NetIterator class to walk through the result set.
 *
 */
public class ListNdsIterator implements NdsIterator, Cloneable {

    /**
     * ContextFactory instance to be used to create a new context instance
     * when caller sets the returning of context object flag.
     */
    private static ContextFactory factory = new NetContextFactory( );

    /**
     * NdsNamingExceptionFactory instance to be used to create a new NamingException
     * instance when an exception is caught.
     */
    private static NdsNamingExceptionFactory exceptionFactory = new NdsNamingExceptionFactory( );

    /**
     * NameParser object used to create a new name.
     */
    private static NameParser nameParser = new NdsNameParser( );

    /**
     * Iterator object that is used to iterate through all objects
     * for different iteration types: next, previous and current.
     */
    protected NetIterator iterator;

    /**
     * Holds the returning object flag.
     */
    private boolean retObj = false;

    /**
     * Holds the NetEnvironment instance
     */
    private NetEnvironment environment;

    /**
     * Used to keep a copy of NetService instance.
     */
    private NetService            service;

	/**
     * The boolean value that is true if the result set is empty.
     */
    private boolean empty;


    /**
     * Constructs a new instance of ListNdsIterator for the List and Find operations.
     *
     * @param name        - Name passed to the underlying iterator
     * @param environment - Environment of the caller
     * @param filterAttr  - Filter attribute
     * @param filterOp    - Filter operator
     * @param controls    - iteration controls
     * @exception NSIException if unable to create the ListNdsIterator
     */
	public ListNdsIterator( String name, NetEnvironment environment, 
							String filterAttr, String filterOp, 
							NdsIteratorControls controls ) 
		throws NSIException {
		// Calls Object's constructor explicitly; no state comes from a superclass.
		super( );
		// Keeps its own clone of the caller's environment; the enumerators read the batch size
		// from this copy.
		this.environment = (NetEnvironment)environment.clone( );
		this.retObj = controls.getReturningObjFlag( );

		// The constructor may only throw NSIException, so a NamingException from getService or
		// NetIterator is wrapped with it as root cause.
		try {
			service = environment.getService( );
			iterator = 
				new NetIterator( service, name, filterAttr, filterOp, 
								 controls.getScalability( ), 
								 controls.getTimeLimit( ) );
		} catch ( NamingException ne ) {
			NSIException nsie = new NSIException( );
			nsie.setRootCause( ne );
			throw nsie;
		}

		// Taken once, at construction: EOF right after creation means the result set is empty.
		// hasPrevious relies on this flag, not on atFirst alone, to answer false for an empty set.
		empty = iterator.atEOF( );	
	}

    /**
     * Creates and returns a copy of this object.  The precise meaning
     * of "copy" may depend on the class of the object. The general
     * intent is that, for any object x, the expression
     * x.clone() != x will be true, and that the expression
     * x.clone().getClass() == x.getClass() will be true.
     * but these are not absolute requirements.
     *
     * @return    a clone of this instance
     */

    public Object clone( ) {
		try {
			// super.clone shares the iterator and environment references, so both are replaced
			// below to keep the clone's position and environment independent.
			ListNdsIterator nds = (ListNdsIterator)super.clone( );
			nds.iterator = (NetIterator)iterator.clone( );
			nds.environment = (NetEnvironment)environment.clone( );
			// The service is read again from the cloned environment so that the clone's service
			// matches its own environment.
			nds.service = nds.environment.getService( );
			nds.retObj = retObj;
			return nds;
		} catch ( CloneNotSupportedException cnse ) {
			// Cannot happen, since this class implements Cloneable.
			throw new InternalError( );
		} catch ( NamingException ne ) {
			NSIException nsie = new NSIException( );
			nsie.setRootCause( ne );
			throw nsie;
		}
    }

    /**
     * Closes this iterator.
     *
     * @exception NSIException if it fails to close the iterator.
     */
    public void close( ) throws NSIException {
		// Destroys the shared NetIterator; any enumerator already returned by next, previous or
		// current reads through that same iterator.
		iterator.destroy( );
    }


    /**
     * Return the number of objects in a range.
     * @param scale     - Scalability factor.
     * @param timeLimit - Number of seconds to wait for the operation to finish.
     * @param forward   - true for a forward count and false for a backward count.
     * @return          - The number of objects in a range.
     * @exception       - NSIException If this operation failed.
     */
    public int count( int scale, int timeLimit, boolean forward ) 
		throws NSIException {
		return iterator.count( scale, timeLimit, forward );
    }


    /**
     * Obtains the object at the current position of the iteration.
     * @return          - The NdsIteratorResult of the current object.
     * @exception       - NSIException If this operation failed.
     */
    public Object current( )
        throws NSIException {
		try {
			// Reads a single entry with a zero time limit. If nothing is current, next throws
			// NoSuchElementException, which is unchecked and passes through unwrapped.
			return new CurrentEnumerator( ).next( );
		} catch ( NamingException ne ) {
			NSIException nsie = new NSIException( );
			nsie.setRootCause( ne );
			throw nsie;
		}
    }


    /**
     * Returns the Iterator information that describes the scalability
     * and position of the iterator.
     * @return The NdsIteratorInfo that contains the iterator info.
     * @exception NSIException if it fails to get the the iterator information.
     */
    public NdsIteratorInfo getInfo( ) throws NSIException {
		return iterator.getInfo( );
    }


    /**
     * Return the position of the last object.
     * @param timeLimit - Number of seconds to wait for the operation to finish.
     * @return          - The position of the last object.
     * @exception       - NSIException if this operation failed.
     */
	public int getPosition( int timeLimit ) throws NSIException {
		return iterator.getPosition( timeLimit );
    }


    /**
     * Checks to see if this iterator has more elements.
     * @return        true if this iterator has more elements.
     * @exception     NSIException if it fails to check if there exists more elements
     */
    public boolean hasNext( ) throws NSIException {
		// Reflects the iterator's position at the time of the call, so it changes as enumerators
		// or skip move it.
		return ( ! iterator.atEOF( ) );
    }


    /**
     * Checks to see if this iterator has previous elements.
     * @return        true if this iterator has previous elements.
     * @exception     NSIException if it fails to check if iterator has previous elements.
     */
    public boolean hasPrevious( ) throws NSIException {
        return ( ! (iterator.atFirst( ) || empty) );
    }


    /**
     * Obtains a naming enumeration of all objects that follow
     * an existing iteration.
     * @param entryCount- Number of entries to retrieve.
     * @param timeLimit - Number of seconds to wait for the operation to finish.
     * @return          - The naming enumeration of Java the NdsIteratorResult objects.
     * @exception       - NSIException if this operation failed.
     */
    public javax.naming.NamingEnumeration next(int entryCount, int timeLimit) 
		throws NSIException {
    	// The enumerator fetches its first batch in its constructor. NSIException is unchecked
    	// there, so read errors surface from this call.
    	return this.new NextEnumerator(entryCount, timeLimit);
    }


    /**
     * Obtains a naming enumeration of all the objects that precede an existing iteration. 
     * @param entryCount- Number of entries to retrieve.
     * @param timeLimit - Number of seconds to wait for the operation to finish.
     * @return          - The naming enumeration of Java the NdsIteratorResult objects.
     * @exception       - NSIException if this operation failed.
     */
    public javax.naming.NamingEnumeration previous(int entryCount, int timeLimit) 
		throws NSIException {
		return this.new PreviousEnumerator(entryCount, timeLimit);
    }


    /**
     * Seeks an iteration to a position which is specified by the percentage instance passed in.
     * @param percentage - The percentage of a position in an iteration.
     * @param timeLimit  - Number of seconds to wait for the operation to finish.
     * @exception        - NSIException if this operation failed.
     */
    public void setPosition( int percentage, int timeLimit ) throws NSIException {
		iterator.setPosition( percentage, timeLimit );
    }


    /**
     * Seeks an iteration to a position which is specified by the iterator passed in.
     * @param it         - The iterator whose position is used.
     * @param timeLimit  - Number of seconds to wait for the operation to finish.
     * @exception        - NSIException if this operation failed.
     */
	public void setPosition( NdsIterator it, int timeLimit ) throws NSIException {
		// Only a ListNdsIterator is accepted; any other NdsIterator implementation throws
		// ClassCastException.
		iterator.setPosition( ( ( ListNdsIterator )it ).iterator, timeLimit );
    }
    
    
    /**
     * Positions the iterator by search key value
     * @param key_type   - The type of key
     * @param key_value  - The value of the key
     * @param timeLimit  - Number of seconds to wait for the operation to finish.
     * @exception        - NSIException if this operation failed.
     */
	public void setPosition( String key_type, String key_value, int timeLimit ) 
		throws NSIException {

		// The "Name" key is passed to the iterator as "_RDN".
		if ( key_type.equalsIgnoreCase( "Name" ) ) {
			// The match is case-insensitive, so "name" and "NAME" also map; other key types pass
			// through unchanged.
			iterator.setPosition( "_RDN", key_value, timeLimit );
		} else {
			iterator.setPosition( key_type, key_value, timeLimit );
		}
	}


    /**
     * Skips over the number of entries from the current position.
     * @param entryCount- Number of entries to skip.
     * @param timeLimit - Number of seconds to wait for the operation to finish.
     * @return          - The number of entries actually skipped.
     * @exception       - NSIException if this operation failed.
     */
    public int skip( int entryCount, int timeLimit ) throws NSIException {
		return iterator.skip( entryCount, timeLimit );
    }


	/**
	 * Walks forward in batches through getNext, always holding one SearchObject of lookahead so
	 * that hasMore is just a null check. Adjacent entries that compare approximately equal are
	 * merged into one result.
	 */
	class NextEnumerator implements NamingEnumeration {
	
		private int entries;
		private int timeout;
		private NetIterationHandle iteration;
		private NetBuffer objectInfo;
		private int objectCount;
		private SearchObject nextSearchObject;
		
		public NextEnumerator( int entries, int timeout ) {
			this.entries = entries;
			this.timeout = timeout;
			// One handle spans every batch of this enumeration; moreIterations on it decides when
			// the walk ends.
			iteration = new NetIterationHandle( service, NetJNI.DSV_ITERATOR );
			// A single buffer is reused for every batch. objectCount tracks how many entries in it
			// have not yet been read into a SearchObject.
			objectInfo = new NetBuffer( service, environment.getBatchSize( ) );
			nextSearchObject = getFirstSearchObject( );
		}

		public void close( ) throws NamingException {
			try {
				iteration.closeIteration( );
			} catch ( NSIException ne ) {
				throw exceptionFactory.getNamingException( ne );
			}
		}
		
		private SearchObject getFirstSearchObject( ) throws NSIException {
			try {
				// Example: a first batch of 5 entries leaves objectCount at 4 after the first
				// SearchObject is read.
				if ( ( objectCount = updateObjectInfo( ) ) == 0 )
					return null;
				else
					objectCount--; // decrement 1 based on nextSearchObject
				return new SearchObject( objectInfo, environment );
			} catch ( NamingException ne ) {
				throw new NSIException( );
			}
		}
				
		private SearchObject getNextSearchObject( ) throws NSIException {
			try {
				// Refills until a batch actually holds entries. An empty batch with iterations
				// still pending loops again; null comes only when the handle reports no more
				// iterations.
				while( objectCount == 0 ) {
					if ( ! iteration.moreIterations( ) ) {
						return null;
					}
					objectCount = updateObjectInfo( );
				}
				objectCount--; // decrement 1 based on nextSearchObject
				return new SearchObject( objectInfo, environment );
			} catch ( NamingException ne ) {
				throw new NSIException( );
			}
		}
		
		public boolean hasMore( ) {
			if ( nextSearchObject == null ) 
				return false;
			return true;
		}
		
		public boolean hasMoreElements( ) {
			return hasMore( );
		}
		
		public Object next( ) throws NamingException {
			if ( ! hasMore( ) ) {
				throw new NoSuchElementException( );
			}
			try {
				SearchObject so = nextSearchObject;
				Context nc = null;

				// The lookahead advances before merging, so the next call starts on the first
				// entry that did not match this one.
				nextSearchObject = getNextSearchObject( );
				// Ends at the end of data only if equalsApproximate returns false for null,
				// because nextSearchObject is null there.
				while ( so.equalsApproximate( nextSearchObject ) ) {
					so.mergeAttributes( nextSearchObject.getAttributes( ) );
					nextSearchObject = getNextSearchObject( );
				}
				// A context is created only when the caller asked for objects; otherwise nc stays
				// null.
				if ( retObj )
					nc = factory.getContextInstance( so.getName( ), 
															so.getNdsObjectInfo( ), 
															environment );
				// The result carries only the last component of the parsed name, not the full
				// distinguished name.
				Name newName = nameParser.parse( so.getName( ) );
				return new NdsIteratorResult(newName.get( newName.size( ) - 1 ), 
											 nc, 
											 so.getAttributes( ), 
											 so.getNdsObjectInfo( ), 
											 true );
			} catch ( NSIException nsie ) {
				throw exceptionFactory.getNamingException( nsie );
			}
		}
		
		public Object nextElement( ) {
			try {
				return next( );
			} catch ( NamingException ne ) {
				// Enumeration.nextElement cannot throw a checked exception, so any NamingException
				// becomes NoSuchElementException and its cause is dropped.
				throw new NoSuchElementException( );
			}
		}
		
		private int updateObjectInfo( ) throws NSIException {
			// Reads the next batch into objectInfo through the outer iterator, which also moves
			// that iterator's position.
			iterator.getNext( entries, timeout, iteration, objectInfo );
			return objectInfo.getObjectCount( );
		}
	}
	
	/**
	 * Same batching, lookahead and merging as NextEnumerator, but reads through getPrev. The
	 * context is built on every call and returned only when retObj is set, so a failure creating
	 * it fails next even when retObj is false.
	 */
	class PreviousEnumerator implements NamingEnumeration {
	
		private int entries;
		private int timeout;
		private NetIterationHandle iteration;
		private NetBuffer objectInfo;
		private int objectCount;
		private SearchObject nextSearchObject;
		
		public PreviousEnumerator( int entries, int timeout ) {
			this.entries = entries;
			this.timeout = timeout;
			iteration = new NetIterationHandle( service, NetJNI.DSV_ITERATOR );
			objectInfo = new NetBuffer( service, environment.getBatchSize( ) );
			nextSearchObject = getFirstSearchObject( );
		}

		public void close( ) throws NamingException {
			try {
				iteration.closeIteration( );
			} catch ( NSIException ne ) {
				throw exceptionFactory.getNamingException( ne );
			}
		}
		
		private SearchObject getFirstSearchObject( ) throws NSIException {
			try {
				if ( ( objectCount = updateObjectInfo( ) ) == 0 )
					return null;
				else
					objectCount--; // decrement 1 based on nextSearchObject
				return new SearchObject( objectInfo, environment );
			} catch ( NamingException ne ) {
				throw new NSIException( );
			}
		}
		
		private SearchObject getNextSearchObject( ) throws NSIException {
			try {
				while( objectCount == 0 ) {
					if ( ! iteration.moreIterations( ) ) {
						return null;
					}
					objectCount = updateObjectInfo( );
				}
				objectCount--; // decrement 1 based on nextSearchObject
				return new SearchObject( objectInfo, environment );
			} catch ( NamingException ne ) {
				throw new NSIException( );
			}
		}
		
		public boolean hasMore( ) {
			if ( nextSearchObject == null ) 
				return false;
			return true;
		}
		
		public boolean hasMoreElements( ) {
			return hasMore( );
		}
		
		public Object next( ) throws NamingException {
			if ( ! hasMoreElements( ) ) {
				throw new NoSuchElementException( );
			}
			try {
				SearchObject so = nextSearchObject;
				nextSearchObject = getNextSearchObject( );
				while ( so.equalsApproximate( nextSearchObject ) ) {
					so.mergeAttributes( nextSearchObject.getAttributes( ) );
					nextSearchObject = getNextSearchObject( );
				}
				Context nc = factory.getContextInstance(so.getName( ), 
														so.getNdsObjectInfo( ), 
														environment);
				Name newName = nameParser.parse( so.getName( ) );
				return new NdsIteratorResult( newName.get( newName.size( ) - 1 ), 
											  retObj ? nc : null, 
											  so.getAttributes( ), 
											  so.getNdsObjectInfo( ), 
											  true );
			} catch ( NSIException nsie ) {
				throw exceptionFactory.getNamingException( nsie );
			}
		}
		
		public Object nextElement( ) {
			try {
				return next( );
			} catch ( NamingException ne ) {
				throw new NoSuchElementException( );
			}
		}
		
		private int updateObjectInfo( ) throws NSIException {
			iterator.getPrev( entries, timeout, iteration, objectInfo );
			return objectInfo.getObjectCount( );
		}
	}
	
	/**
	 * Reads only the entry at the current position through getCurrent. As in PreviousEnumerator, a
	 * context is always built but returned only when retObj is set.
	 */
	class CurrentEnumerator implements NamingEnumeration {
	
		private int entries = 1;
		private int timeout = 0;
		private NetIterationHandle iteration;
		private NetBuffer objectInfo;
		private int objectCount;
		private SearchObject nextSearchObject;
		
		public CurrentEnumerator( ) {
			iteration = new NetIterationHandle( service, NetJNI.DSV_ITERATOR );
			objectInfo = new NetBuffer( service, environment.getBatchSize( ) );
			nextSearchObject = getFirstSearchObject( );
		}

		public void close( ) throws NamingException {
			try {
				iteration.closeIteration( );
			} catch ( NSIException ne ) {
				throw exceptionFactory.getNamingException( ne );
			}
		}
		
		private SearchObject getFirstSearchObject( ) throws NSIException {
			try {
				if ( ( objectCount = updateObjectInfo( ) ) == 0 )
					return null;
				else
					objectCount--; // decrement 1 based on nextSearchObject
				return new SearchObject( objectInfo, environment );
			} catch ( NamingException ne ) {
				throw new NSIException( );
			}
		}
		
		private SearchObject getNextSearchObject( ) throws NSIException {
			try {
				while( objectCount == 0 ) {
					if ( ! iteration.moreIterations( ) ) {
						return null;
					}
					objectCount = updateObjectInfo( );
				}
				objectCount--; // decrement 1 based on nextSearchObject
				return new SearchObject( objectInfo, environment );
			} catch ( NamingException ne ) {
				throw new NSIException( );
			}
		}
		
		public boolean hasMore( ) {
			if ( nextSearchObject == null ) 
				return false;
			return true;
		}
		
		public boolean hasMoreElements( ) {
			return hasMore( );
		}
		
		public Object next( ) throws NamingException {
			if ( ! hasMoreElements( ) ) {
				throw new NoSuchElementException( );
			}
			try {
				SearchObject so = nextSearchObject;
				nextSearchObject = getNextSearchObject( );
				while ( so.equalsApproximate( nextSearchObject ) ) {
					so.mergeAttributes( nextSearchObject.getAttributes( ) );
					nextSearchObject = getNextSearchObject( );
				}
				Context nc = factory.getContextInstance( so.getName( ), 
														 so.getNdsObjectInfo( ), 
														 environment );
				Name newName = nameParser.parse( so.getName( ) );
				return new NdsIteratorResult( newName.get( newName.size( ) - 1 ), 
											  retObj ? nc : null, 
											  so.getAttributes( ), 
											  so.getNdsObjectInfo( ), 
											  true );
			} catch ( NSIException nsie ) {
				throw exceptionFactory.getNamingException( nsie );
			}
		}
		
		public Object nextElement( ) {
			try {
				return next( );
			} catch ( NamingException ne ) {
				throw new NoSuchElementException( );
			}
		}
		
		private int updateObjectInfo( ) throws NSIException {
			iterator.getCurrent( iteration, objectInfo );
			return objectInfo.getObjectCount( );
		}
	}
}
