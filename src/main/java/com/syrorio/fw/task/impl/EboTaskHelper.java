/*
 * Copies task settings out of an XML element into task objects. getGeneralDataFromXML fills the
 * fields common to every task, getPeriodicDataFromXML passes an interval child to processInterval,
 * and getScheduledDataFromXML passes a dates child to processDates, which first asks
 * getDatePattern for the date format. Each public method walks only the direct children of the
 * node it gets, skips non-element nodes, and matches tag names against the constants ignoring
 * case; unknown tags are ignored. A value is read from an element's first child node, so an
 * element with no content gives null. The class keeps no state between calls.
 */
package com.syrorio.fw.task.impl;

import com.syrorio.fw.task.api.EbiPeriodicTask;
import com.syrorio.fw.task.api.EbiScheduledTask;
import com.syrorio.fw.task.api.EbiTask;
import com.syrorio.fw.util.EboParse;
import com.syrorio.fw.util.EboStringMisc;

import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <p>
 * Helper class that contains all of the XML parsing logic so that it is not
 * scattered across the various task subclasses.
 * </p>
 * 
 * @see EbiPeriodicTask
 * @see EbiScheduledTask
 * @see EboTask
 */
public class EboTaskHelper
{
    
    // XML tags
    protected static final String NAME        = "task-name";
    protected static final String DESCRIPTION = "description";
    protected static final String SINCE_LAST  = "since-last";
    protected static final String ENABLED     = "enabled";
    protected static final String INTERVAL    = "interval";
    protected static final String MILLIS      = "millis";
    protected static final String EXACT       = "exact";
    protected static final String DATES       = "dates";
    protected static final String DATE        = "date";
    protected static final String DATE_PATTERN= "date-pattern";
    /**
     * Used whenever a dates element has no date-pattern child, or that child has empty text.
     */
    protected static final String DEFAULT_DATE_PATTERN = "MM/dd/yyyy HH:mm:ss";
    
    /**
     * Each recognised child overwrites one task field, and a missing tag leaves that field as it
     * was. Boolean.valueOf gives true only for "true" in any case, so <enabled>yes</enabled> or an
     * empty <enabled/> disables the task.
     */
    public static void getGeneralDataFromXML( EbiTask task, Node taskElem )
    {
        Node elem;
        Node cVal;
        String val;
        
        NodeList children = taskElem.getChildNodes();
        
        if ( children != null )
        {
            for ( int i = 0; i < children.getLength(); i++ )
            {
                elem = children.item(i);
                
                // Do not try to process text blocks within the element
                if ( elem.getNodeType() != Node.ELEMENT_NODE )
                {
                	continue;
                }
                
                String elemName = elem.getNodeName();

                cVal = elem.getFirstChild();
                // The first child is taken to be the element's text; for <task-name/> it is
                // absent, and setName then receives null.
                val  = cVal != null ? cVal.getNodeValue() : null;
                
                if ( NAME.equalsIgnoreCase(elemName) )
                {
                    task.setName(val);
                }
                else if ( DESCRIPTION.equalsIgnoreCase(elemName) )
                {
                    task.setDescription(val);
                }
                else if ( SINCE_LAST.equalsIgnoreCase(elemName) )
                {
                    task.setSinceLast(Boolean.valueOf(val).booleanValue());
                }
                else if ( ENABLED.equalsIgnoreCase(elemName) )
                {
                    task.enable(Boolean.valueOf(val).booleanValue());
                }
            }    
        }
    }
    
    /**
     * Only an interval child is acted on, and the whole element goes to processInterval so that
     * its own millis and exact children can be read.
     */
    public static void getPeriodicDataFromXML( EbiPeriodicTask task,
                                               Node elem )
    {
        Node cElem;
        String cElemName;
        
        Node cVal;
        String val;
        
        NodeList children = elem.getChildNodes();
        
        if ( children != null )
        {
            for ( int i = 0; i < children.getLength(); i++ )
            {
                cElem = children.item(i);
                
                // Do not try to process text blocks within the element
                if ( cElem.getNodeType() != Node.ELEMENT_NODE )
                {
                	continue;
                }
                
                cElemName = cElem.getNodeName();
                
                cVal = cElem.getFirstChild();
                val  = cVal != null ? cVal.getNodeValue() : null;
                
               if ( INTERVAL.equalsIgnoreCase(cElemName) )
                {
                    processInterval(task, cElem);
                }
            }    
        }
    }
    
        /**
         * Only a dates child is acted on; processDates reads both its date children and its
         * date-pattern child.
         */
        public static void getScheduledDataFromXML( EbiScheduledTask task,
                                                Node elem )
    {
        Node cElem;
        String cElemName;
        
        Node cVal;
        String val;
        
        NodeList children = elem.getChildNodes();
        
        if ( children != null )
        {
            for ( int i = 0; i < children.getLength(); i++ )
            {
                cElem = children.item(i);
                
                // Do not try to process text blocks within the element
                if ( cElem.getNodeType() != Node.ELEMENT_NODE )
                {
                	continue;
                }
                
                cElemName = cElem.getNodeName();
                
                cVal = cElem.getFirstChild();
                val  = cVal != null ? cVal.getNodeValue() : null;
                
                if ( DATES.equalsIgnoreCase(cElemName) )
                {
                    processDates(task, cElem);
                }
            }    
        }
    }
    
    /**
     * Reads the millis and exact children of an interval element, for example
     * <millis>60000</millis><exact>true</exact> giving a 60000 ms exact interval. Long.parseLong
     * throws NumberFormatException for null or non-numeric text such as "5s", and that exception
     * leaves this method uncaught.
     */
    protected static void processInterval(EbiPeriodicTask task, Node elem)
    {
        Node cElem;
        String cElemName;
        
        Node cVal;
        String val;
     
        NodeList children = elem.getChildNodes();
        
        if ( children != null )
        {
            for ( int i = 0; i < children.getLength(); i++ )
            {
            	if ( elem.getNodeType() == Node.ELEMENT_NODE )
                {
	                cElem = children.item(i);
	                
	                cElemName = cElem.getNodeName();
	                
	                cVal = cElem.getFirstChild();
	                val  = cVal != null ? cVal.getNodeValue() : null;
	                
	                // Tag names are compared ignoring case, so <MILLIS> is accepted as well.
	                if ( MILLIS.equalsIgnoreCase(cElemName) )
	                {
	                    task.setInterval(Long.parseLong(val));
	                }
	                else if ( EXACT.equalsIgnoreCase(cElemName) )
	                {
	                    task.setExact(Boolean.valueOf(val).booleanValue());
	                }
            	}
            }    
        }
    }
    
    /**
     * Turns each date child with text into a Timestamp, kept in document order. The task's dates
     * are replaced only when at least one date was found, so an empty dates element leaves any
     * earlier array in place.
     */
    protected static void processDates( EbiScheduledTask task, Node elem )
    {
        Node cElem;
        String cElemName;
        
        Node cVal;
        String val;
        
        Date date;
        Timestamp[]  dates;
        
        // The pattern is found before the loop, so it applies to every date whether date-pattern
        // comes before or after the date children.
        String pattern = getDatePattern(elem);
        
        NodeList children = elem.getChildNodes();
        
        if ( children != null )
        {
            Vector dateVec = new Vector();
            
            for ( int i = 0; i < children.getLength(); i++ )
            {
            	if ( elem.getNodeType() == Node.ELEMENT_NODE )
                {
	                cElem = children.item(i);
	                
	                cVal = cElem.getFirstChild();
	                val  = cVal != null ? cVal.getNodeValue() : null;
	                
	                cElemName = cElem.getNodeName();
	                
	                // Date elements without text are skipped instead of being parsed as null.
	                if ( DATE.equalsIgnoreCase(cElemName) && val != null )
	                {
	                    date =
	                        (java.sql.Date) EboParse.parse( EboParse.TYPE_DATE,
	                                                        val,
	                                                        pattern );
	                       
	                    // Only the millisecond time of the parsed value is kept, wrapped in a new
	                    // Timestamp.
	                    dateVec.addElement(new Timestamp(date.getTime()));
	                }
            	}
            }
            
            if ( dateVec.size() > 0 )
            {
                // The array is sized from the vector so toArray fills it exactly rather than
                // allocating another one.
                dates = new Timestamp[dateVec.size()];
                dateVec.toArray(dates);

            	task.setDates( dates );
            }
        }    
    }
    
    /**
     * Returns the text of the first date-pattern child. The search stops at that first match even
     * if its text is empty, and the default then stays. For example
     * <date-pattern>yyyy-MM-dd</date-pattern> gives "yyyy-MM-dd", and <date-pattern/> gives
     * "MM/dd/yyyy HH:mm:ss".
     */
    protected static String getDatePattern( Node elem )
    {
        String pattern = DEFAULT_DATE_PATTERN;
        
        Node cElem;
        
        Node cVal;
        String val;
        
        NodeList children = elem.getChildNodes();
        
        if ( children != null )
        {
            for ( int i = 0; i < children.getLength(); i++ )
            {
            	if ( elem.getNodeType() == Node.ELEMENT_NODE )
                {
	                cElem = children.item(i);
	                
	                if ( DATE_PATTERN.equalsIgnoreCase(cElem.getNodeName()) )
	                {
	                	cVal = cElem.getFirstChild();
	                	val  = cVal != null ? cVal.getNodeValue() : null;
	                
	                	if ( !EboStringMisc.isEmpty(val) )
	                	{
	                		pattern = val;
	                	}
	                	
		                // Later date-pattern children are never looked at.
		                break;
	                }
            	}
            }    
        }
        
        return pattern;
    }
    
    /**
     * The private constructor stops instances being created, since every member is static.
     */
    private EboTaskHelper()
    {
    }

}
