/*
 * Presents read-only disk utilization for a NetWare volume as a directory attribute. The
 * constructor captures the volume name and the calls and net services from an FSEnvironment.
 * setName then resolves an object name to an ID, looks up the volume number, and asks the calls
 * service to fill this object with that object's usage. Each instance also serves as a one-shot
 * enumeration of itself, which equals walks to test search filters, and add, delete and modify all
 * throw AttributeModificationException.
 */
package com.novell.service.file.nw.calls;

import com.novell.service.file.nw.VolumeUtilization;
import com.novell.service.file.nw.naming.FSAttribute;
import com.novell.service.file.nw.naming.FSEnvironment;
import com.novell.service.file.nw.naming.SchemaAttrDef;
import com.novell.service.file.nw.naming.SchemaSyntaxDef;
import com.novell.service.jncp.NSIException;
import com.novell.service.jncpv2r.net.NetService;
import com.novell.service.rfc1960.SearchStringComponent;
import com.novell.service.session.SessionException;
import com.novell.service.session.xplat.CallsService;
import com.novell.utility.naming.directory.StaticAttributeValue;

import java.rmi.RemoteException;
import java.util.NoSuchElementException;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.AttributeModificationException;

/**
 * A Filesystem implementation of the generic VolumeUtilization class.
 *
 */

public class VolumeUtilizationImpl
      extends VolumeUtilization
            implements StaticAttributeValue
{
     private FSEnvironment environment;
     private String fullNodeName;
     private String nameSpace;
     private String volumeName;
     private CallsService callsService;
     private NetService netService;
     private boolean sessionIsNDS;
     /**
      * Starts true and is cleared by the first next call, so each instance enumerates itself
      * exactly once.
      */
     private boolean hasMoreElements = true;

     /**
     * Constructor for building a system interface
     * 
     * @throws NSIException Thrown if an invalid environment is received.
     */
     public VolumeUtilizationImpl(FSEnvironment environment)
         throws NSIException
     {
          super();

          this.environment = environment;

          fullNodeName = environment.getFullNodeName();

          nameSpace = environment.getNameSpace();

          volumeName = environment.getVolumeName();

          // Only the service getters can throw NamingException here, and it is rethrown as the
          // unchecked NSIException with the original as its cause.
          try
          {
               callsService = environment.getCallsService();
               netService = environment.getNetService();
               sessionIsNDS = environment.sessionIsNDS();
          }
          catch (NamingException e)
          {
               throw new NSIException(String.valueOf(e), e);
          }
     }

     /**
      * Utilization values come from the server, so adding, deleting and modifying through the
      * attribute interface all throw AttributeModificationException.
      */
     public
     void addAttribute (Attribute attr)
          throws NamingException
     {
          throw new AttributeModificationException();
     }

     /**
      * Wraps a new instance in an FSAttribute named by getID, together with schema attribute and
      * syntax definitions for the same environment.
      */
     public
     Attribute buildAttribute()
          throws NamingException
     {
          VolumeUtilizationImpl impl = null;

          try
          {
               // Get a dummy workable instance of this class

               impl = new VolumeUtilizationImpl(environment);
          }
          catch (NSIException nsiex)
          {
               // The constructor's NSIException becomes the root cause of a checked
               // NamingException, which this method declares.
               NamingException nex = new NamingException();

               nex.setRootCause(nsiex);

               throw nex;
          }

          // Return a new support DirContext object with the available
          // (static) attribute object and its attribute list

          return new FSAttribute(
              getID(),
              impl,
              new SchemaAttrDef(5, environment),
              new SchemaSyntaxDef(5, environment));
     }

     public
     boolean compare (SearchStringComponent element)
          throws NamingException
     {
          // Not needed by this object type

          return false;
     }

     public
     void deleteAttribute (Attribute attr)
          throws NamingException
     {
          // This is a 'system provided' attribute type --
          // You can read it but not modify it

          throw new AttributeModificationException();
     }

     /**
      * Evaluates one search filter term: a null component returns false, PRESENT always matches,
      * and operations other than MATCH and SUBSTRING never match.
      */
     public
     boolean equals(SearchStringComponent component)
     {
          int opType;

          if (component == null)
          {
               return false;
          }

          opType = component.getOperationType();

          if (opType == SearchStringComponent.PRESENT)
          {
               return true;
          }

          if ((opType != SearchStringComponent.MATCH) &&
              (opType != SearchStringComponent.SUBSTRING))
          {
               return false;
          }

          VolumeUtilization operand = null;

          boolean namesOnly = false;

          // A replacement object is compared in full, and a null one raises
          // IllegalArgumentException carrying the operation text; a plain operand string only
          // supplies a name, so namesOnly makes MATCH try a name test first.
          if (component.operandReplacement())
          {
               operand = (VolumeUtilization)component.getReplacementObject();

               if (operand == null)
               {
                    throw new IllegalArgumentException(component.getOperation());
               }
          }
          else
          {
               operand = new VolumeUtilization(component.getOperand());

               namesOnly = true;
          }

          boolean match = false;

          VolumeUtilizationImpl util;

          // A new instance is enumerated rather than this one, so this object's own one-shot
          // enumeration state is left untouched; the loop body runs at most once, because next
          // returns the instance itself.
          util = new VolumeUtilizationImpl(environment);

          while (util.hasMoreElements())
          {
               VolumeUtilization realUtil = util.next();

               if (opType == SearchStringComponent.MATCH)
               {
                    if (namesOnly)
                    {
                         // Case is ignored, so an operand named "DATA" matches an entry named
                         // "data".
                         synchronized (operand)
                         {
                              // A matching name ends the search with a match
                              if (realUtil.getName().equalsIgnoreCase(operand.getName()))
                              {
                                   match = true;

                                   break;
                              }
                         }
                    }

                    // Reached when the names differ or when a replacement object was given; any
                    // exception from equals ends the loop and leaves match false.
                    try
                    {
                         synchronized (operand)
                         {
                              if (realUtil.equals(operand))
                              {
                                   match = true;

                                   break;
                              }
                         }
                    }
                    catch (Exception e)
                    {
                         break;
                    }
               }
               else if (opType == SearchStringComponent.SUBSTRING)
               {
                    // SUBSTRING compares names only, through
                    // SearchStringComponent.compareSubString, even when a full replacement object
                    // was supplied.
                    synchronized (operand)
                    {
                         // A matching substring ends the search with a match
                         if (SearchStringComponent.compareSubString(
                             operand.getName(),
                             realUtil.getName(),
                             true))
                         {
                              match = true;

                              break;
                         }
                    }
               }
          }

          return match;
     }

     public
     String getID()
     {
          return ("Volume Utilization");
     }

     /**
      * Returns a new instance on each call, so each caller gets its own unread enumeration.
      */
     public
     Object getStaticInterface()
     {
          return new VolumeUtilizationImpl(environment);
     }

     public
     boolean hasMoreElements()
     {
          return hasMoreElements;
     }

     public
     void modifyAttribute (Attribute attr)
          throws NamingException
     {
          // This is a 'system provided' attribute type --
          // You can read it but not modify it

          throw new AttributeModificationException();
     }

     /**
      * Yields this object itself; a second call throws NoSuchElementException.
      */
     public
     VolumeUtilization next()
     {
          if (!hasMoreElements)
          {
               throw new NoSuchElementException();
          }

          hasMoreElements = false; // Allows only one enumeration on this object

          return this;
     }

     public
     Object nextElement()
     {
          return next();
     }

     /**
     * Reads the disk utilization of the named object on this volume and
     * stores the name.
     * 
     * @param fullVolumeNodeName The name of the object whose disk
     *              utilization is requested.
     */
     public
     void setName (String fullVolumeNodeName)
     {
          // A name that BinderyName recognizes as bindery form is parsed as such; any other name
          // becomes a plain ObjectName.
          ObjectName objectName = null;

          if (BinderyName.isNameType(fullVolumeNodeName))
          {
               objectName = new BinderyName(fullVolumeNodeName, true);
          }
          else
          {
               objectName = new ObjectName(fullVolumeNodeName);
          }

          int volumeId =
              ObjectNameImpl.nameToObjectId(
                    objectName, callsService, netService, sessionIsNDS);

          // Single-element array through which getVolumeNumber passes back the number of the
          // volume captured at construction.
          int[] volNumber = new int[1];

          try
          {
               callsService.getVolumeNumber(volumeName, volNumber);
          }
          catch (SessionException se)
          {
               // Session and remote failures become NSIException with code 0 and the original
               // exception as cause.
               throw new NSIException(se.getMessage(), 0, se);
          }
          catch (RemoteException te)
          {
               throw new NSIException(te.getMessage(), 0, te);
          }

          // The calls service is handed this object to fill with the usage figures, so the call
          // runs while holding this object's lock.
          synchronized (this)
          {
               try
               {
                    callsService.getDiskUtilization(volumeId, volNumber[0], this);
               }
               catch (Exception e)
               {
                    throw new NSIException(e.getMessage(), 0, e);
               }
          }

          // Reached only when every lookup succeeded, so a failed call leaves the inherited
          // objectIdSet flag and the name as they were.
          objectIdSet = true;

          super.setName(fullVolumeNodeName);
     }
}
