package com.novell.service.nds.naming.net;

import com.novell.service.jncp.NSIException;
import com.novell.service.jncpv2r.net.NetBuffer;
import com.novell.service.jncpv2r.net.NetIterationHandle;
import com.novell.service.jncpv2r.net.NetIterator;
import com.novell.service.jncpv2r.net.NetJNI;
import com.novell.service.jncpv2r.net.NetService;
import com.novell.service.nds.NdsAttributeValue;
import com.novell.service.nds.NdsClassName;
import com.novell.service.nds.NdsDistinguishedName;
import com.novell.service.nds.NdsInteger;
import com.novell.service.nds.NdsIterator;
import com.novell.service.nds.NdsIteratorControls;
import com.novell.service.nds.NdsIteratorInfo;
import com.novell.service.nds.NdsIteratorResult;
import com.novell.service.nds.ldap.LdapAttributeValueFactory;
import com.novell.service.nds.naming.NdsNameParser;
import com.novell.service.nds.naming.NdsNamingExceptionFactory;
import com.novell.service.nds.net.NetAttributeValue;
import com.novell.service.nds.net.NetAttributeValueFactory;
import com.novell.utility.naming.spi.ContextFactory;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.NoSuchElementException;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InvalidAttributeValueException;
import javax.naming.directory.InvalidSearchFilterException;

/**
 * 
 * Basic implementation of NdsIterator<br><br>
 * 
 * 
 */
public class BasicNdsIterator implements NdsIterator, Cloneable {

	private static ContextFactory factory = new NetContextFactory();

	private static NdsNamingExceptionFactory exceptionFactory = new NdsNamingExceptionFactory();

	private static NameParser nameParser = new NdsNameParser();

	protected NetIterator iterator;

	private NetEnvironment environment;

	private NetService service;

	private transient Object[] filterArgs;

	private transient NetFilter filter;

	private transient DirContext schemaContext;

	private boolean retObj = false;

	private boolean empty;

	private transient StreamTokenizer rfc;

	/**
	 * Construct an NdsIterator based on specific criteria.
	 * 
	 * @param name
	 *            The base location from which to search.
	 *            
	 * @param env
	 *            The Java environment properties for this iterator.
	 *            
	 * @param matchingAttrs
	 *            The search criteria.
	 *            
	 * @param attrsToReturn
	 *            The attributes to return from the search operation.
	 *            
	 * @exception NSIException
	 *                If a failure occurs.
	 */
	public BasicNdsIterator(
		String name,
		NetEnvironment env,
		Attributes matchingAttrs,
		String[] attrsToReturn)
		throws NSIException {
		NetBuffer attrNameBuffer = null;
		NetBuffer iteratorFilterBuffer = null;

		boolean returnAll;
		boolean firstAttr;
		boolean firstValue;

		// The environment is cloned so that later changes to the caller's env cannot alter this
		// iterator.
		environment = (NetEnvironment) env.clone();
		try {
			service = environment.getService();

			// iterator filter buffer
			iteratorFilterBuffer =
				new NetBuffer(
					service,
					28,
					environment.getBatchSize());

			filter = new NetFilter(service);

			// get attributes to return
			if (attrsToReturn == null) {
				returnAll = true;
			} else if (attrsToReturn.length == 0) {
				returnAll = false;
			} else {
				returnAll = false;
				// attribute name buffer
				attrNameBuffer =
					new NetBuffer(service, NetService.DSV_SEARCH, environment.getBatchSize());
				for (int i = 0; i < attrsToReturn.length; i++) {
					attrNameBuffer.putAttributeName(attrsToReturn[i]);
				}
			}

			// get attributes search for
			if (matchingAttrs != null && matchingAttrs.size() > 0) {
				firstAttr = true;

				NamingEnumeration attributes = matchingAttrs.getAll();
				while (attributes.hasMoreElements()) {
					Attribute attribute = (Attribute) attributes.next();
					//throw exception if no values for attribute
					if (attribute.size() <= 0) {
						throw new InvalidAttributeValueException();
					}
					firstValue = true;

					// and filter between separate attributes
					if (!firstAttr)
						filter.addFilterToken(2);

					Enumeration values = attribute.getAll();
					while (values.hasMoreElements()) {
						//get attribute values
						NdsAttributeValue nattVal = (NdsAttributeValue) values.nextElement();

						//ensure attribute value is a NetAttributeValue
						NetAttributeValue nstrVal;
						if (nattVal instanceof NetAttributeValue){
							nstrVal = (NetAttributeValue) nattVal;
						}
						else{
							nstrVal = NetAttributeValueFactory.createValue(nattVal);
						}
						
						
						// and filter between multiple values with
						// the same attribute
						if (!firstValue)
							filter.addFilterToken(2);

						// get predicate: attribute name, equality, value
						filter.addFilterToken(14, attribute.getID(), nstrVal.getNdsSyntaxId());
						filter.addFilterToken(7);
						filter.addFilterToken(
							6, nstrVal.toByte(),nstrVal.getNdsSyntaxId());
						firstValue = false;
					}
					firstAttr = false;
				}
			}
			// no matching attributes, so return all
			else {
				filter.addFilterToken(17);
				filter.addFilterToken(14, 
						"*", 
						20);
			}

			// end of filter
			filter.addFilterToken(0);

			filter.putFilter(iteratorFilterBuffer);

			iterator =
				new NetIterator(
					service,
					name, 
					iteratorFilterBuffer.getHandle(),
					returnAll,
					attrNameBuffer != null
						? attrNameBuffer.getHandle()
						: 0);

		} catch (NamingException e) {
			NSIException nsie = new NSIException();
			nsie.setRootCause(e);
			throw nsie;
		}
		
		// Record at construction time whether the result set has no entries. hasPrevious uses this
		// flag because atFirst alone cannot tell an empty result from a real first position.
		empty = iterator.atEOF();
	}

	/**
	 * Construct an NdsIterator based on a filter expression.
	 * 
	 * @param name
	 *            The base location from which to search.
	 *            
	 * @param schemaContext
	 *          the schema context
	 *          
	 * @param env
	 *            The Java environment properties for this iterator.
	 *            
	 * @param filter
	 *            The filter expression.
	 *            
	 * @param filterArgs
	 *            Any filter arguments if {i} labels are utilized in the filter
	 *            expression.
	 *            
	 * @param controls
	 *            Controls for the search operation.
	 *            
	 * @exception NSIException
	 *                If a failure occurs.
	 */
	public BasicNdsIterator(
		String name, DirContext schemaContext,
		NetEnvironment env,
		String filter,
		Object[] filterArgs,
		NdsIteratorControls controls)
		throws NSIException {
		NetBuffer attrNameBuffer = null;
		NetBuffer iteratorFilterBuffer = null;

		boolean returnAll = false;

		this.environment = (NetEnvironment)env.clone();
		this.schemaContext = schemaContext;
		// A null controls object is replaced by default controls, so every getter below has a
		// value.
		if(controls==null)
			controls = new NdsIteratorControls();

		try {
			service = environment.getService();
			this.filterArgs = filterArgs;

			boolean derefFlag = controls.getDerefLinkFlag();
			String[] attrsToReturn = controls.getReturningAttributes();
			String indexSelect =
				getSortIndexString(controls.getIndexSelect());
			String sortKey = getSortIndexString(controls.getSortKey());
			int scalability = controls.getScalability();

			// get attributes to return
			if (attrsToReturn == null) {
				returnAll = true;
			} else if (attrsToReturn.length == 0) {
				returnAll = false;
			} else {
				returnAll = false;
				// attribute name buffer
				attrNameBuffer =
					new NetBuffer(service, NetService.DSV_SEARCH, environment.getBatchSize());
				for (int i = 0; i < attrsToReturn.length; i++) {
					attrNameBuffer.putAttributeName(attrsToReturn[i]);
				}
			}

			int searchScope = controls.getSearchScope();
			int scope;
			// Scopes 0, 1 and 2 map to themselves, and any other value is also passed through
			// unchanged, so scope always equals searchScope.
			switch (searchScope) {
		        case 0 :
		            {
		                scope = 0;
		                break;
		            }
		        case 1 :
		            {
		                scope = 1;
		                break;
		            }
		        case 2 :
		            {
		                scope = 2;
		                break;
		            }
		        default :
		            {
		                scope = searchScope;
		                break;
		            }
		    }

			retObj = controls.getReturningObjFlag();

			int timeLimit = controls.getTimeLimit();

			// build tokenizer for the filter string
			rfc = new StreamTokenizer(new StringReader(filter));
			rfc.resetSyntax();
			// Space is set as whitespace here and then made a word character below. The later call
			// wins, so a space inside a value such as "Object Class" stays part of the word, and
			// sval is trimmed where a name is read.
			rfc.whitespaceChars(0, ' ');
		    rfc.wordChars('@','z');
		    rfc.wordChars('0','9');
		    rfc.wordChars(':',':');
		    rfc.wordChars('-','-');
		    rfc.wordChars('_','_');
		    rfc.wordChars(' ',' ');
		    rfc.wordChars('.','.');

			// iterator filter buffer
			iteratorFilterBuffer =
				new NetBuffer(
					service,
					28,
					environment.getBatchSize());

			this.filter = new NetFilter(service);

			parseFilter();
			// end of filter
			this.filter.addFilterToken(0);

			this.filter.putFilter(iteratorFilterBuffer);
			
			iterator =
				new NetIterator(
					service,
					name, scope, derefFlag, iteratorFilterBuffer.getHandle(), 0, 1, 
					returnAll,
					attrNameBuffer != null
						? attrNameBuffer.getHandle()
						: 0,
					indexSelect, 
					sortKey,
					scalability,
					timeLimit);

		} catch (NamingException e) {
			NSIException nsie = new NSIException();
			nsie.setRootCause(e);
			throw nsie;
		}
		
		empty = iterator.atEOF();
	}

	/**
	 * Each clone needs its own native iterator, environment and service so that moving or closing
	 * one copy does not affect the other. The transient parse state (rfc, filter, filterArgs,
	 * schemaContext) is only used while the filter is built, so it is shared as is.
	 */
	public Object clone() {
        try {
            BasicNdsIterator clone = (BasicNdsIterator)super.clone();
            clone.iterator = (NetIterator)this.iterator.clone();
            clone.environment = (NetEnvironment)environment.clone();
            clone.service = clone.environment.getService();
            clone.retObj = retObj;
            return clone;
        }
        catch (CloneNotSupportedException e) {
            // super.clone cannot fail here because the class implements Cloneable.
            throw new InternalError();
        }
        catch (NamingException nsie) {
            NSIException nsie2 = new NSIException();
            nsie2.setRootCause(nsie);
            throw nsie2;
        }
    }

	public void close() throws NSIException {
		iterator.destroy();
	}

	public int count(int step, int maxWait, boolean noCache) throws NSIException {
	    return iterator.count(step, maxWait, noCache);
	}

	public Object current() throws NSIException {
		try {
                // A fresh enumerator is created on each call. Its iteration handle is never closed
                // here.
                NamingEnumeration results =  new CurrentEnumerator();
                return results.next();
        	} catch (NamingException e) {
                NSIException nsie = new NSIException(); 
                nsie.setRootCause(e);
                throw nsie;
	        }
   }

	public NdsIteratorInfo getInfo() throws NSIException {
		return iterator.getInfo();
	}

	public int getPosition(int posFlag) throws NSIException {
	    return iterator.getPosition(posFlag);
	}

	// join the index names with commas, mapping "Name" and "BaseClass" to their internal names
	public String getSortIndexString(String[] index) {
		if (index != null) {
			int i = 0;
			StringBuffer indexString = new StringBuffer();
			do {
				String thisIndex = index[i++];
				if (thisIndex.equalsIgnoreCase ("Name")) 
				{
					indexString.append ("_RDN");
				}
				else if (thisIndex.equalsIgnoreCase ("BaseClass")) 
				{
					indexString.append ("_BaseClass");
				}
				else {
					indexString.append(thisIndex);
				}
				if (i < index.length)
					indexString.append(',');
			} while (i < index.length);
			return new String(indexString);
		} else
			return "";
	}

	public boolean hasNext() throws NSIException {
		return !iterator.atEOF();
	}

	public boolean hasPrevious() throws NSIException {
		// An empty result never has a previous entry, whatever atFirst reports.
		return !iterator.atFirst() && !empty;
	}

	public NamingEnumeration next(int batchSize, int maxWait) throws NSIException{
			return new NextEnumerator(batchSize, maxWait);	    
	}

	/**
	 * A filter must start with '('. Everything after it is handled by parseFilterComp, which
	 * consumes up to the matching ')'.
	 */
	private void parseFilter() throws InvalidSearchFilterException,
			NamingException {

		try {
			if (rfc.nextToken() != '(')
				throw new InvalidSearchFilterException();
		} catch (IOException ioe) {
			throw new NamingException();
		}
		parseFilterComp();
	}

	private void parseFilterComp() throws InvalidSearchFilterException,
			NamingException {

		int nextToken;
		String attrName = null;
		int attrType = -1;
				
		try {
			nextToken = rfc.nextToken();
			
			// A word token is taken as an attribute name; "name" and "baseclass" get fixed syntax
			// ids 1 and 20, and any other name has its syntax id read from the schema entry
			// "<attrName>.SC=Attributes". For '&', '|' or '!' no word is read, so attrName stays
			// null and attrType stays -1.
			if(nextToken==StreamTokenizer.TT_WORD){
				attrName = rfc.sval.trim();
				
				if(attrName.equalsIgnoreCase("name"))
					attrType = 1;
				else if(attrName.equalsIgnoreCase("baseclass"))
					attrType = 20;
				else{
					// look up the attribute's syntax in the schema
					Attributes atts = schemaContext.getAttributes(
							new StringBuffer(String.valueOf(attrName)).append(".SC=Attributes").toString());
					Attribute nda = atts.get("Syntax ID");
					attrType = ((NdsInteger)nda.getAll().nextElement()).intValue();
				}
			}
			
			if (nextToken == '&')
				parseFilterList(2);
			else if (nextToken == '|')
				parseFilterList(1);
			else if (nextToken == '!') {
				// Token 3 negates the nested filter that follows, which must itself be
				// parenthesised and must be followed by ')'.
				filter.addFilterToken(3);
				parseFilter();
				if (rfc.nextToken() != ')')
					throw new InvalidSearchFilterException();
			}

			else {
				nextToken = rfc.nextToken();
				int opCode = 0;
				NetAttributeValue attrValue = null;

				if (nextToken == '>') {
					// set opCode for >
					if (rfc.nextToken() != '=')
						throw new InvalidSearchFilterException();
					opCode = 8;
					attrValue = parseRfc1778Value(attrType);
				}

				else if (nextToken == '<') {
					// set opCode for <
					if (rfc.nextToken() != '=')
						throw new InvalidSearchFilterException();
					opCode = 9;
					attrValue = parseRfc1778Value(attrType);
				}

				else if (nextToken == '~') {
					// set opCode for ~
					if (rfc.nextToken() != '=')
						throw new InvalidSearchFilterException();
					opCode = 10;
					attrValue = parseRfc1778Value(attrType);
				}

				else if (nextToken != '=') 
					throw new InvalidSearchFilterException();
						else{
							// '*' counts as a word character only while an equality value is read,
							// so "(attr=*)" arrives as the single word "*". The ordinaryChar call
							// below restores it as an ordinary token for the rest of the filter.
							rfc.wordChars('*','*');
							nextToken = rfc.nextToken();
							if (nextToken == StreamTokenizer.TT_WORD) {
								if(rfc.sval.equals("*")) {
									// check for (attribute = *)
									opCode = 15;
									if (rfc.nextToken() != ')')
										throw new InvalidSearchFilterException();
								}
								//otherwise an equality value
								else {
									// Set opCode for =, but back up
									// one token.
									rfc.pushBack();
									opCode = 7;
									attrValue = parseRfc1778Value(attrType);
								}
							}
							//otherwise if not a string value just parse value
							else {
								rfc.pushBack();
								opCode = 7;
								attrValue = parseRfc1778Value(attrType);
							}	
							rfc.ordinaryChar('*');
				}
							
                // attrName is null here when the component did not start with a word, so the
                // comparison would throw a NullPointerException; the catch-all handler below then
                // reports the filter as invalid.
                if (attrName.equalsIgnoreCase ("name")){
                            // inline filter item
                    filter.addFilterToken (16);
                    if (opCode == 15)
                        filter.addFilterToken (14, "*", attrType);
                    else
                        filter.addFilterToken (14, ((NdsDistinguishedName) attrValue).getDistinguishedName(), attrType);
                    }
                    else if (attrName.equalsIgnoreCase ("baseclass")){
                                // inline filter item
                        filter.addFilterToken (17);
                        if (opCode == 15)
                            filter.addFilterToken (14, "*", attrType);
                        else
                            filter.addFilterToken (14, ((NdsClassName) attrValue).getClassName (), attrType);
                       }
               else{ 
				      	if (opCode == 15) {
				                filter.addFilterToken(15);
				                filter.addFilterToken(14,
				                		attrName, attrType);
				
				          } else {
                                        
                						filter.addFilterToken(14, attrName, attrType);
				                        filter.addFilterToken(opCode);
				                        filter.addFilterToken(6, attrValue.toByte(), attrType);
				           }
               }
			}
		} catch (IOException ioe) {
			throw new NamingException();
		} catch (Exception e){
			// any other failure in this component makes the filter invalid
			NamingException ne = new InvalidSearchFilterException();
			ne.setRootCause(e);
			throw ne;
		} 
	}

	/**
	 * The list is wrapped in tokens 4 and 5, with opCode (2 for '&', 1 for '|') placed between
	 * components. The loop stops at the first token that is not '(', which is expected to be the
	 * list's closing ')'.
	 */
	private void parseFilterList(int opCode)
	throws InvalidSearchFilterException, NamingException  {

   	boolean isFirst = true;

   	try{
       	filter.addFilterToken(4);

        // Each parsed component consumes its own closing ')', so the next token is either '(' for
        // another component or ')' for the end of the list.
        while (rfc.nextToken() == '(') {
            if (!isFirst)
                filter.addFilterToken(opCode);
            parseFilterComp();
            isFirst = false;
        }
        filter.addFilterToken(5);
   
	}catch(Exception e){
			throw new NamingException();
	}
   } // parseFilterList

	/**
	* Convert an RFC 1778 attribute value to an NdsAttributeValue
	*/
	private NetAttributeValue parseRfc1778Value(int attrType)
	throws InvalidSearchFilterException, NamingException {

   		NdsAttributeValue value=null;

   		int entryIndex;
	   	StringBuffer attrBuffer = new StringBuffer();

   		try{
	       	int nextToken = rfc.nextToken();

   		    // A value in braces such as "{0}" is taken from filterArgs at that index. Any other
   		    // value is collected token by token up to ')'. Either way the ')' is consumed here.
   		    if (rfc.ttype != '{') {
  		         // Not an entry index
  		         attrBuffer.append(rfc.sval);
      		     while (true) {
      		         nextToken = rfc.nextToken();
      		         if (nextToken == ')')
      		             break;

      		         switch (rfc.ttype) {
      		             case StreamTokenizer.TT_NUMBER:
      		                 // nval is a double, so this branch would append a form such as "5.0".
      		                 // Because digits are word characters, numbers normally arrive as
      		                 // words instead.
      		                 attrBuffer.append(rfc.nval);
      		                 break;
      		             case StreamTokenizer.TT_WORD:
      		                 attrBuffer.append(rfc.sval);
      		                 break;
      		             case StreamTokenizer.TT_EOF:
      		                 throw new InvalidSearchFilterException();
      		             default:
      		                 attrBuffer.append((char)rfc.ttype);
      		                 break;
      		         }
      		     }
  		         value = LdapAttributeValueFactory.createValue(attrType, attrBuffer.toString());
   		    } else {
   		         // an entry index is used for the attribute value
	   	         rfc.nextToken();
    		     try {
   		            entryIndex = Integer.parseInt(rfc.sval);
   		            // populate attrValue with value from filterArgs
   		            value = (NdsAttributeValue)filterArgs[entryIndex];
      	        }
      	        catch (ArrayIndexOutOfBoundsException aioobe) {
      	            // index outside filterArgs
    	            NamingException ne = new InvalidSearchFilterException();
                    ne.setRootCause(aioobe);
                    throw ne;
    	        }
   	            catch (NumberFormatException nfe) {
	   	            NamingException ne = new InvalidSearchFilterException();
    	                ne.setRootCause(nfe);
        	        throw ne;
        	    }

   		        // Make sure that '}' follows an entry index.
  		         if (rfc.nextToken()!='}')
                        throw new InvalidSearchFilterException();
  		         if (rfc.nextToken()!=')')
                        throw new InvalidSearchFilterException();
   		}
	   	
	   	NetAttributeValue nstrVal;
		if (value instanceof NetAttributeValue){
			nstrVal = (NetAttributeValue) value;
		}
		else{
			nstrVal = NetAttributeValueFactory.createValue(value);
		}
		
   		return nstrVal;
		}catch(Exception e){
			throw new NamingException();
		}
   	}

	public NamingEnumeration previous(int batchSize, int maxWait) throws NSIException{	
		return new PreviousEnumerator(batchSize, maxWait);
	}

	public void setPosition(int offset, int pos) throws NSIException {
	    iterator.setPosition(offset, pos);
	}

	public void setPosition(NdsIterator iterator, int pos) throws NSIException {
	    // The other iterator must be a BasicNdsIterator, because its native iterator is used
	    // directly as the reference position.
	    this.iterator.setPosition(((BasicNdsIterator)iterator).iterator, pos);
	}
	
	public void setPosition(
		String indexName,
		String target,
		int targetType)
		throws NSIException {
		// "Name" is mapped to the internal index "_RDN", as in getSortIndexString.
		if(indexName.equalsIgnoreCase("Name"))
			iterator.setPosition ("_RDN",
				target, targetType);
		else
			iterator.setPosition(indexName, target, targetType);
	}

	public int skip(int skip, int maxWait) throws NSIException {
	    return iterator.skip(skip, maxWait);
	}
	
	class NextEnumerator implements NamingEnumeration{
		private int entries;
		private int timeout;
		private NetIterationHandle iteration;
		private NetBuffer objectInfo;
		private int objectCount;
		private SearchObject nextSearchObject;
		
		/**
		 * Construct a NextEnumerator
		 * 
		 * @param batchSize
		 * 			The number of entries
		 * 
		 * @param maxWait
		 * 			The maximum number of seconds to wait
		 * 
		 * @exception NSIException
		 * 			If an error occurs 
		 */
		public NextEnumerator(int batchSize, int maxWait){
			entries = batchSize;
	        timeout = maxWait;
	        // Each enumerator opens its own iteration handle and object buffer. close() should be
	        // called to end the iteration on the handle.
	        iteration = new NetIterationHandle(service, NetJNI.DSV_ITERATOR);
	        objectInfo = new NetBuffer(service, environment.getBatchSize());
	        // The first batch is fetched right away, so the enumerator can answer hasMore without
	        // another call. A null first object means there were no results.
	        nextSearchObject = getFirstSearchObject();
		}
		
		/**
		 * Closes this enumeration
		 * 
		 * @exception NamingException If an error occurs
		 */
		public void close() throws NamingException{
			try{
				iteration.closeIteration();
			} catch (NSIException nsie) {
				throw exceptionFactory.getNamingException(nsie);
            }
		 }
		
		/**
		 * Returns the first SearchObject for this enumeration
		 * 
		 * @return The SearchObject
		 * 
		 * @exception NSIException
		 * 			If an error occurs
		 */
		private SearchObject getFirstSearchObject() throws NSIException {
			
	        objectCount = updateObjectInfo();
	        return getNextSearchObject();
		}
		
		/**
		 * Returns the next SearchObject for this enumeration
		 * 
		 * @return The SearchObject
		 * 
		 * @exception NSIException
		 * 			If an error occurs
		 */
		private SearchObject getNextSearchObject() throws NSIException {
			
		    try {
		        // Batches can come back empty while the iteration still has more data, so fetching
		        // continues until an object arrives or moreIterations reports the end.
		        while (objectCount == 0) {
		            if (!iteration.moreIterations()) {
		                return null;
		            }
		            objectCount = updateObjectInfo();	            
		        }
		        objectCount--;
		        return new SearchObject(objectInfo, environment);
		    } catch (NamingException ne) {
		        NSIException nsie = new NSIException();
		        throw nsie;
		    }
		}
		
		/**
		 * Checks if this enumeration contains more elements
		 * 
		 * @return true if this enumeration contains more elements; false otherwise
		 */
		public boolean hasMore(){
			if(nextSearchObject==null)
				return false;
			else
				return true;
		}
		
		/**
		 * Checks if this enumeration contains more elements
		 * 
		 * @return true if this enumeration contains more elements; false otherwise
		 */
		public boolean hasMoreElements() {
		    return hasMore();
		}
	
		/**
		 * Returns the next element in this enumeration
		 * 
		 * @return The next element
		 * 
		 * @exception NamingException If an error occurs
		 */
		public Object next() throws NamingException{
				
			if(!hasMore())
				throw new NoSuchElementException();
			
			try {
			    Context sameObjectContext = null;
			    SearchObject currentSearchObject = nextSearchObject;
			    nextSearchObject = getNextSearchObject();
			    
			    // The server may return one object as several consecutive records. Records that
			    // match approximately have their attributes merged into one result, so a caller
			    // sees each object only once. The loop ends when nextSearchObject is null,
			    // provided equalsApproximate returns false for null.
			    while (currentSearchObject.equalsApproximate(nextSearchObject)) {
			        currentSearchObject.mergeAttributes(nextSearchObject.getAttributes());
			        nextSearchObject = getNextSearchObject();
			    }
			    
			    // A context is created only when the controls asked for returned objects. The
			    // other enumerators always create one and then discard it when retObj is false.
			    if (retObj) {
			        sameObjectContext = factory.getContextInstance(
			        		currentSearchObject.getName(),
			        		currentSearchObject.getNdsObjectInfo(),
			        		environment);
			    }
			    
			    // The result is named by the last component of the parsed full name.
			    Name asName = nameParser.parse(currentSearchObject.getName());
			    
			    return new NdsIteratorResult(
			    		asName.get(asName.size() - 1),
			    		sameObjectContext,
			    		currentSearchObject.getAttributes(),
			    		currentSearchObject.getNdsObjectInfo(), true);
			    
			} catch (NSIException nsie) {
				throw exceptionFactory.getNamingException(nsie);
			}
		}
		
		/**
		 * Returns the next element in this enumeration
		 * 
		 * @return The next element
		 * 
		 * @exception NoSuchElementException If an error occurs
		 */
		public Object nextElement(){
			try {
				return next();
	        } catch (NamingException e) {
		        throw new NoSuchElementException();
	        }
		}
		
		/**
		 * Fetches the next batch of objects into the object buffer
		 * 
		 * @return The number of objects in the buffer
		 * 
		 * @exception NSIException If an error occurs
		 */
		private int updateObjectInfo() throws NSIException {
	        iterator.getNext(entries, timeout, iteration, objectInfo);
	        
	        return objectInfo.getObjectCount();
	    }
	}


	class PreviousEnumerator implements NamingEnumeration{
		private int entries;
		private int timeout;
		private NetIterationHandle iteration;
		private NetBuffer objectInfo;
		private int objectCount;
		private SearchObject nextSearchObject;
		
		/**
		 * Construct a PreviousEnumerator
		 * 
		 * @param batchSize
		 * 			The number of entries
		 * 
		 * @param maxWait
		 * 			The maximum number of seconds to wait
		 * 
		 * @exception NSIException
		 * 			If an error occurs 
		 */
		public PreviousEnumerator(int batchSize, int maxWait){
			entries = batchSize;
	        timeout = maxWait;
	        iteration = new NetIterationHandle(service, NetJNI.DSV_ITERATOR);
	        objectInfo = new NetBuffer(service, environment.getBatchSize());
	        nextSearchObject = getFirstSearchObject();
		}
		
		/**
		 * Closes this enumeration
		 * 
		 * @exception NamingException If an error occurs
		 */
		public void close() throws NamingException{
			try{
				iteration.closeIteration();
			} catch (NSIException nsie) {
				throw exceptionFactory.getNamingException(nsie);
            }
		 }
		
		/**
		 * Returns the first SearchObject for this enumeration
		 * 
		 * @return The SearchObject
		 * 
		 * @exception NSIException
		 * 			If an error occurs
		 */
		private SearchObject getFirstSearchObject() throws NSIException {
			
	        objectCount = updateObjectInfo();
	        return getNextSearchObject();
		}
		
		/**
		 * Returns the next SearchObject for this enumeration
		 * 
		 * @return The SearchObject
		 * 
		 * @exception NSIException
		 * 			If an error occurs
		 */
		private SearchObject getNextSearchObject() throws NSIException {
			
		    try {
		        while (objectCount == 0) {
		            if (!iteration.moreIterations()) {
		                return null;
		            }
		            objectCount = updateObjectInfo();	            
		        }
		        objectCount--;
		        return new SearchObject(objectInfo, environment);
		    } catch (NamingException ne) {
		        NSIException nsie = new NSIException();
		        throw nsie;
		    }
		}
		
		/**
		 * Checks if this enumeration contains more elements
		 * 
		 * @return true if this enumeration contains more elements; false otherwise
		 */
		public boolean hasMore(){
			if(nextSearchObject==null)
				return false;
			else
				return true;
		}
		
		/**
		 * Checks if this enumeration contains more elements
		 * 
		 * @return true if this enumeration contains more elements; false otherwise
		 */
		public boolean hasMoreElements() {
		    return hasMore();
		}
	
		/**
		 * Returns the next element in this enumeration
		 * 
		 * @return The next element
		 * 
		 * @exception NamingException If an error occurs
		 */
		public Object next() throws NamingException{
				
			if(!hasMoreElements())
				throw new NoSuchElementException();
			
			try {
			    SearchObject currentSearchObject = nextSearchObject;
			    nextSearchObject = getNextSearchObject();
			    
			    while (currentSearchObject.equalsApproximate(nextSearchObject)) {
			        currentSearchObject.mergeAttributes(nextSearchObject.getAttributes());
			        nextSearchObject = getNextSearchObject();
			    }
			    
			    Context sameObjectContext = factory.getContextInstance(
			    		currentSearchObject.getName(),
			    		currentSearchObject.getNdsObjectInfo(),
			    		environment);
			    
			    Name asName = nameParser.parse(currentSearchObject.getName());
			    
			    return new NdsIteratorResult(
			    		asName.get(asName.size() - 1),
			    		retObj ? sameObjectContext : null,
			    		currentSearchObject.getAttributes(),
			    		currentSearchObject.getNdsObjectInfo(), true);
			    
			} catch (NSIException nsie) {
				throw exceptionFactory.getNamingException(nsie);
			}
		}
		
		/**
		 * Returns the next element in this enumeration
		 * 
		 * @return The next element
		 * 
		 * @exception NoSuchElementException If an error occurs
		 */
		public Object nextElement(){
			try {
				return next();
	        } catch (NamingException e) {
		        throw new NoSuchElementException();
	        }
		}
		
		/**
		 * Fetches the previous batch of objects into the object buffer
		 * 
		 * @return The number of objects in the buffer
		 * 
		 * @exception NSIException If an error occurs
		 */
		private int updateObjectInfo() throws NSIException {
	        iterator.getPrev(entries, timeout, iteration, objectInfo);

	        return objectInfo.getObjectCount();
	    }
	}


	class CurrentEnumerator implements NamingEnumeration{
		/**
		 * Current fetches exactly one entry with no wait, and next() on this enumerator returns
		 * just that entry, with approximate duplicates merged in.
		 */
		private int entries = 1;
		private int timeout = 0;
		private NetIterationHandle iteration;
		private NetBuffer objectInfo;
		private int objectCount;
		private SearchObject nextSearchObject;
		
		/**
		 * Construct a CurrentEnumerator
		 * 
		 * @exception NSIException
		 * 			If an error occurs 
		 */
		public CurrentEnumerator(){
			iteration = new NetIterationHandle(service, NetJNI.DSV_ITERATOR);
	        objectInfo = new NetBuffer(service, environment.getBatchSize());
	        nextSearchObject = getFirstSearchObject();
		}
		
		/**
		 * Closes this enumeration
		 * 
		 * @exception NamingException If an error occurs
		 */
		public void close() throws NamingException{
			try{
				iteration.closeIteration();
			} catch (NSIException nsie) {
				throw exceptionFactory.getNamingException(nsie);
            }
		 }
		
		/**
		 * Returns the first SearchObject for this enumeration
		 * 
		 * @return The SearchObject
		 * 
		 * @exception NSIException
		 * 			If an error occurs
		 */
		private SearchObject getFirstSearchObject() throws NSIException {
			
	        objectCount = updateObjectInfo();
	        return getNextSearchObject();
		}
		
		/**
		 * Returns the next SearchObject for this enumeration
		 * 
		 * @return The SearchObject
		 * 
		 * @exception NSIException
		 * 			If an error occurs
		 */
		private SearchObject getNextSearchObject() throws NSIException {
			
		    try {
		        while (objectCount == 0) {
		            if (!iteration.moreIterations()) {
		                return null;
		            }
		            objectCount = updateObjectInfo();	            
		        }
		        objectCount--;
		        return new SearchObject(objectInfo, environment);
		    } catch (NamingException ne) {
		        NSIException nsie = new NSIException();
		        throw nsie;
		    }
		}
		
		/**
		 * Checks if this enumeration contains more elements
		 * 
		 * @return true if this enumeration contains more elements; false otherwise
		 */
		public boolean hasMore(){
			if(nextSearchObject==null)
				return false;
			else
				return true;
		}
		
		/**
		 * Checks if this enumeration contains more elements
		 * 
		 * @return true if this enumeration contains more elements; false otherwise
		 */
		public boolean hasMoreElements() {
		    return hasMore();
		}
	
		/**
		 * Returns the next element in this enumeration
		 * 
		 * @return The next element
		 * 
		 * @exception NamingException If an error occurs
		 */
		public Object next() throws NamingException{
				
			if(!hasMoreElements())
				throw new NoSuchElementException();
			
			try {
			    SearchObject currentSearchObject = nextSearchObject;
			    nextSearchObject = getNextSearchObject();
			    
			    while (currentSearchObject.equalsApproximate(nextSearchObject)) {
			        currentSearchObject.mergeAttributes(nextSearchObject.getAttributes());
			        nextSearchObject = getNextSearchObject();
			    }
			    
			    Context sameObjectContext = factory.getContextInstance(
			    		currentSearchObject.getName(),
			    		currentSearchObject.getNdsObjectInfo(),
			    		environment);
			    
			    Name asName = nameParser.parse(currentSearchObject.getName());
			    
			    return new NdsIteratorResult(
			    		asName.get(asName.size() - 1),
			    		retObj ? sameObjectContext : null,
			    		currentSearchObject.getAttributes(),
			    		currentSearchObject.getNdsObjectInfo(), true);
			    
			} catch (NSIException nsie) {
				throw exceptionFactory.getNamingException(nsie);
			}
		}
		
		/**
		 * Returns the next element in this enumeration
		 * 
		 * @return The next element
		 * 
		 * @exception NoSuchElementException If an error occurs
		 */
		public Object nextElement(){
			try {
				return next();
	        } catch (NamingException e) {
		        throw new NoSuchElementException();
	        }
		}
		
		/**
		 * Fetches the current object into the object buffer
		 * 
		 * @return The number of objects in the buffer
		 * 
		 * @exception NSIException If an error occurs
		 */
		private int updateObjectInfo() throws NSIException {
	        iterator.getCurrent(iteration, objectInfo);

	        return objectInfo.getObjectCount();
	    }
	}
}
