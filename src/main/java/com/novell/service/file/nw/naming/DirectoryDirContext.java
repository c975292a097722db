/*
 * Exposes a NetWare directory or volume as a JNDI DirContext that joins two sources of names:
 * object references bound through the superclass, and real file system entries reached through
 * callsService. Most c_ methods try the superclass binding first and fall back to the file system.
 * Before reaching the file system they upper-case names when the environment's name space number
 * is 0, and they call isFile to choose between file and directory handling. Attribute work checks
 * this class's attributeValues array first and then the superclass array. The directory itself
 * cannot be streamed; openStream with a name opens an entry inside it and wraps the handle in a
 * NativeFileAccessor.
 */
package com.novell.service.file.nw.naming;

import com.novell.java.io.SubordinateAccessOnlyException;
import com.novell.java.io.spi.DataAccessor;
import com.novell.service.file.nw.DataAccessableParameters;
import com.novell.service.file.nw.DirectoryEntryInformation;
import com.novell.service.file.nw.DirectorySpaceInformation;
import com.novell.service.file.nw.NFileOutputStream;
import com.novell.service.file.nw.NameSpace;
import com.novell.service.file.nw.NetwareDirectory;
import com.novell.service.file.nw.calls.DirectoryEntryInfoImpl;
import com.novell.service.file.nw.calls.DirectorySpaceInfoImpl;
import com.novell.service.file.nw.calls.NativeFileAccessor;
import com.novell.service.jncp.NSIException;
import com.novell.service.session.SessionException;
import com.novell.utility.naming.CompositeNamingEnumerator;
import com.novell.utility.naming.directory.NAttributes;
import com.novell.utility.naming.directory.StaticAttributeValue;
import com.sun.jndi.toolkit.ctx.Continuation;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.NoSuchElementException;

import javax.naming.Context;
import javax.naming.ContextNotEmptyException;
import javax.naming.InsufficientResourcesException;
import javax.naming.InvalidNameException;
import javax.naming.Name;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.Attribute;
import javax.naming.directory.AttributeModificationException;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;

public class DirectoryDirContext extends DirEntryDirContext implements NetwareDirectory {

    /**
     * Masks passed to getNSEntryInfo by isFile: DIRMASK for the first query, FILEMASK for the
     * retry after code 35228.
     */
    protected static final int DIRMASK     = 23;
    protected static final int FILEMASK    = 7;

    // mask for searching and retuning attributes
    protected static final int SEARCHRETURNMASK = 5;

    /**
     * Modes tried in order by openStream(String, int, Object); c_createSubcontext also uses
     * OC_MODE_REPLACE to create a file. OC_MODE_CREATE combines bits 0x08 and 0x02, which gives
     * 10.
     */
    protected static final int OC_MODE_OPEN = 1;
    protected static final int OC_MODE_REPLACE = 2;
    protected static final int OC_MODE_CREATE = 0x08|0x02;

    /**
     * Directory-specific attribute values, with one slot indexed by DSI_SAV; this field hides the
     * superclass field of the same name, which is reached as super.attributeValues for the
     * DirEntry attributes.
     */
    protected StaticAttributeValue[] attributeValues = null;
    private static final int DSI_SAV = 0;

    // Constructor
    public DirectoryDirContext(DirectoryDirContext parent, String entryName, FSEnvironment environment) throws NamingException{
        // The array is allocated before the setup calls because
        // setupDirectoryStaticAttributeValues stores into slot DSI_SAV; an NSIException from
        // either setup is rewrapped as a NamingException with the original as root cause.
        super(parent, entryName, environment);
        attributeValues = new StaticAttributeValue[1];
        try {
            setupDirEntryStaticAttributeValues();
            setupDirectoryStaticAttributeValues();
        } catch (NSIException nsie) {
            NamingException ne = new NamingException();
            ne.setRootCause(nsie);
            throw ne;
        }
    }

    // utility method to add \path
    protected String addPath(String entry) {
        // Volume contexts join with ':' and all other directories with '\', so a volume node "V"
        // with entry "X" gives "V:X", while a directory node "N" gives "N\X".
        if (this instanceof VolumeDirContext)
           return getFullNodeName() + ':' + entry;
        else
           return getFullNodeName() + '\\' + entry;
    }

    // ctx specific methods
    protected void c_bind(Name name, Object obj, Continuation cont) throws NamingException {
        // --> check to be make sure we didn't get an empty name
        if (name.isEmpty()) {
            cont.setError(this, name);
            throw cont.fillInException(new InvalidNameException());
        }

        // check to see if we've already registered this name
        if (super.isReferenceBound(name, cont)) {
            // Names already held as object references in the superclass cannot be bound a second
            // time.
            cont.setError(this, name);
            throw cont.fillInException(new NameAlreadyBoundException());
        }

        // if we have a DirectoryEntry for a path already created (file) we can't
        // bind another path to that Object
        try {
            // If isFile returns normally, true or false, the name is already known to the file
            // system and the bind is refused. Only an NSIException with code 35327 lets the bind
            // go ahead; any other code is reported as a NamingException.
            isFile(name.toString());
            cont.setError(this, name);
            throw cont.fillInException(new NameAlreadyBoundException());
        }
        // if we are here it is the first time we have seen this entry
        catch (NSIException e) {
            if (e.getCCode() != 35327) {
                NamingException ne = new NamingException();
                ne.setRootCause(e);
                cont.setError(this, name);
                throw cont.fillInException(ne);
            }
            // add the Object refrence at the super level
            super.c_bind(name, obj, cont);
        }
    }

    protected DirContext c_createSubcontext(Name name, Attributes attrs,
            Continuation cont) throws NamingException {
        // --> check to be make sure we didn't get an empty name
        if (name.isEmpty()) {
            cont.setError(this, name);
            throw cont.fillInException(new InvalidNameException());
        }

        // check to see if the subContext is already exists
        // create an Object so we can used it lated in the code
        Object obj = null;
        try {
            // A successful lookup, of either an object reference or a file system entry, means the
            // name is taken; NameNotFoundException is the expected path for a new subcontext.
            obj = c_lookup(name,cont);
        }
        //we lookup failed, let's try and create
        //everything is OK, but we should remember to set this to null
        catch(NameNotFoundException nme) {
            obj = null;
        }

        if (obj != null) {
            cont.setError(this, name);
            throw cont.fillInException(new NameAlreadyBoundException());
        }

        // create the directory entry info using the entry information
        // from the attributes
        Attribute attr = attrs.get("Entry Information");

        // The caller must supply an "Entry Information" attribute; its first value is cast to
        // DirectoryEntryInformation and decides whether a file or a directory is created.
        if (attr == null) { // <-- make sure we got the Attribute we need
            cont.setError(this, name);
            throw cont.fillInException(new InsufficientResourcesException("Entry Information"));
        }

        // remove the entry Info from using the
        attrs.remove("Entry Information");

        DirContext ctx = null;
        // create the objects
        NamingEnumeration e = attr.getAll();
        DirectoryEntryInformation entryInfo = (DirectoryEntryInformation)e.nextElement();

        String entry = name.toString();
        // When the environment's name space number is 0, the entry name is upper-cased before it
        // reaches the file system, so "readme" becomes "README"; the same rule is repeated in the
        // other methods.
        if (NameSpace.nameToNumber(environment.getNameSpace()) == 0) {
            entry = entry.toUpperCase();
        }

        // Attribute bit 0x10 clear selects a file, which is created by opening an
        // NFileOutputStream in OC_MODE_REPLACE and closing it at once.
        if ((entryInfo.getAttributes() & 0x10) == 0) { // file
            try {
                new NFileOutputStream(entry, this, OC_MODE_REPLACE).close();
            } catch (IOException e1) {
                NamingException ne = new NamingException();
                ne.setRootCause(e1);
                cont.setError(this, name);
                throw cont.fillInException(ne);
            }
            ctx = new FileDirContext(this, name.toString(), environment);
        }
        else {     // create a directory
            int dirHndl[] = new int[1];
            try {
                callsService.openCreateNSEntry(0,
                                    addPath(entry),
                                    NameSpace.nameToNumber(environment.getNameSpace()),
                                    8,
                                    16,
                                    16,
                                    255,
                                    dirHndl);
            }
            catch (Exception ex) {
                NamingException ne = new NamingException(ex.getMessage());
                ne.setRootCause(ex);
                cont.setError(this, name);
                throw cont.fillInException(ne);
            }
         ctx = new DirectoryDirContext(this, name.toString(), environment);
      }

         // The leftover attributes are written onto the new context as a REPLACE, so any failure
         // there is raised after the file or directory already exists.
         ctx.modifyAttributes("", DirContext.REPLACE_ATTRIBUTE, attrs);
         cont.setSuccess();
         return ctx;
    }

    protected void c_destroySubcontext(Name name, Continuation cont) throws NamingException {
        // --> check to be make sure we didn't get an empty name
        if (name.isEmpty()) {
            cont.setError(this, name);
            throw cont.fillInException(new InvalidNameException());
        }

        // Object references bound in the superclass are not file system entries and cannot be
        // destroyed here.
        if (super.isReferenceBound(name, cont)) {
            cont.setError(this, name);
            throw cont.fillInException(new OperationNotSupportedException());
        }

        String entry = name.toString();
        if (NameSpace.nameToNumber(environment.getNameSpace()) == 0) {
            entry = entry.toUpperCase();
        }

        try {
            // isFile runs before the lookup so that hardDeleteEntry later knows whether to delete
            // a file or a directory; a failing file system query throws NSIException here.
            boolean isF = isFile(entry);
            // lookup and validate the entry
            Context context = (Context)c_lookup(name, cont);

            // should get an exception indicating the list is empty
            try {
                // Emptiness is tested by asking for a first element. Any element means the context
                // still has children and raises ContextNotEmptyException, while
                // NoSuchElementException means it is empty and the entry is deleted.
                NamingEnumeration ne = context.list("");
                ne.nextElement();

                cont.setError(this, name);
                throw cont.fillInException(new ContextNotEmptyException());
            }
            catch (NoSuchElementException nsee) {
               // this only gets run when the list comes back empty
                    hardDeleteEntry(entry, isF);
                    cont.setSuccess();
            }
        }
         catch(NSIException e) {
                // Only codes other than 35327 are reported; with 35327 the method returns without
                // setting success or error on cont.
                if (e.getCCode() != 35327) {
               NamingException ne = new NamingException();
               ne.setRootCause(e);
               cont.setError(this, name);
               throw cont.fillInException(ne);
        }
         }
    }

    protected Attributes c_getAttributes(Name name, String[] attrIds, Continuation cont)
                throws NamingException {
        // A non-empty name belongs to a deeper context, so resolveNext hands it on through cont,
        // and the null returned below is not the result.
        if (!name.isEmpty()) {
            resolveNext(name, cont);
        }
        else {
            // Directory attributes are added before the DirEntry ones, and both are filtered by
            // attrIds.
            Attributes attrs = new NAttributes(true);
            addAttributes(attrs, attrIds, attributeValues);  // add the list attributes
            addAttributes(attrs, attrIds, super.attributeValues); // add the DirEntry attributes
            cont.setSuccess();
            return attrs;
        }
        return null;
    }

    protected NamingEnumeration c_list(Name name, Continuation cont) throws NamingException {
        // if the name is not empty pass off to the next context
        if (!name.isEmpty()) {
            resolveNext(name, cont);
        }
        else {
            try {
                //first pass the call to the super
                NamingEnumeration listSuperNE = super.c_list(name, cont);

                //get our local enumerator
                NamingEnumeration listNE = new DirEntryNCEnumerator(this, environment);

                // set ans success and return
                cont.setSuccess();
                return new CompositeNamingEnumerator(listSuperNE, listNE);
            } catch(NSIException e) {
               NamingException ne = new NamingException();
               ne.setRootCause(e);
               cont.setError(this, name);
               throw cont.fillInException(ne);
            }
        }
        return null;
    } //c_list

    protected NamingEnumeration c_listBindings(Name name, Continuation cont)
            throws NamingException {
         // if the name is not empty pass off to the next context
        if (!name.isEmpty()) {
            resolveNext(name, cont);
        }
        else {
            //first pass the call to the super
            try {
               NamingEnumeration listBindingsE = super.c_listBindings(name, cont);

               // get our local enumerator
               NamingEnumeration listBindingsNE = new DirEntryBindingEnumerator(this,environment);

               // set ans success and return
               cont.setSuccess();
               return new CompositeNamingEnumerator(listBindingsE, listBindingsNE);
            } catch(NSIException e) {
               // File system failures while listing bindings are reported as
               // NameNotFoundException, unlike c_list, which uses a plain NamingException.
               NamingException ne = new NameNotFoundException();
               ne.setRootCause(e);
               cont.setError(this, name);
               throw cont.fillInException(ne);
            }
        }
        return null;
    } //c_listBindings

    protected Object c_lookup(Name name, Continuation cont) throws NamingException {
        // check for an empty name first, if empty then return me
        if (name.isEmpty()) {
            cont.setSuccess();
            return getInstance();
        }

        try {
            // use super class lookup <-- trying to go outside our jurisdiction
            return super.c_lookup(name, cont);
        }
        catch(NameNotFoundException nme2){
            // an empty first name component is not resolved at the file
            // system level
            String entry = name.get(0);
            if((name.size() > 0) && entry.length() == 0) {
                NameNotFoundException nnfe = new NameNotFoundException();
                cont.setError(this, name);
                throw cont.fillInException(nnfe);
            }

            // at this point we have a name component to add to the path at the file
            // system level
            if (NameSpace.nameToNumber(environment.getNameSpace()) == 0) {
                entry = entry.toUpperCase();
            }

            try {
                // determine if we have a FileDirContext or a DirectoryDirContext

                DirEntryDirContext subctx;
                // ContextFactoryImpl is asked for kind 2 for a file and kind 1 for a directory; an
                // NSIException from isFile or from the factory becomes NameNotFoundException.
                if (isFile(entry)) {
                    subctx = (FileDirContext)ContextFactoryImpl.getContextInstance(this, entry, environment, 2);
                }
                else {
                    subctx = (DirectoryDirContext)ContextFactoryImpl.getContextInstance(this, entry, environment, 1);
                }

                 // continue resolving the remaining components in the subcontext
                cont.setContinue(subctx, name.getPrefix(1), this, name.getSuffix(1));
                return subctx;
            }
            catch(NSIException e) {
                NamingException ne = new NameNotFoundException();
               ne.setRootCause(e);
               cont.setError(this, name);
               throw cont.fillInException(ne);
            }
        }
    }

    protected void c_modifyAttributes(Name name, int op, Attributes attrs, Continuation cont) throws NamingException {
        if (!name.isEmpty()) {
            resolveNext(name, cont);
        } else {
            boolean found;
            NamingEnumeration ne = attrs.getAll();
            while(ne != null && ne.hasMoreElements()) {
                Attribute attr = (Attribute)ne.next();

                // Each attribute is tried against the directory values first and then the DirEntry
                // values. An ID found in neither raises AttributeModificationException, and
                // attributes handled earlier in this loop stay modified.
                found = modifyAttributes(attr,op,attributeValues,name,cont);
                if(!found)
                    found = modifyAttributes(attr,op,super.attributeValues,name,cont);

                if(!found) {
                    cont.setError(this, name);
                    throw cont.fillInException(new AttributeModificationException(attr.getID()));
                }
            }
            cont.setSuccess();
        }
    }//c_modifyAttributes  - continuation, no operation (add, remove, replace)

   protected void c_modifyAttributes(Name name, ModificationItem[] mods, Continuation cont) throws NamingException {
      if (!name.isEmpty()) {
         resolveNext(name, cont);
      } else {
         // A null array returns without calling cont.setSuccess.
         if(mods == null) return;
         Attribute attr = null;
         int i = 0;
         int length = mods.length;
         try {
            boolean found;
            for (i = 0; i < length; i++) {
               ModificationItem mod = mods[i];
               attr = mod.getAttribute();

               found = modifyAttributes(attr, mod.getModificationOp(), attributeValues, name, cont);
               if(!found) {
                  found = modifyAttributes(attr, mod.getModificationOp(), super.attributeValues, name, cont);
                  if(!found) {
                     cont.setError(this, name);
                     throw cont.fillInException(new AttributeModificationException(attr.getID()));
                  }
               }
            }
         } catch (AttributeModificationException e) {
            e = new AttributeModificationException();

            // The failing item and every item after it are reported as unexecuted on a fresh
            // exception; with 4 mods failing at i = 2, unexecs holds mods[2] and mods[3].
            ModificationItem[] unexecs = new ModificationItem[mods.length - i];
            int n = 0;

            for (int j = i; j < length; j++) {
               unexecs[n++] = mods[j];
            }
            e.setUnexecutedModifications(unexecs);
            cont.setError(this, name);
            throw cont.fillInException(e);
         }
         cont.setSuccess();
      }
   } //c_modifyAttributes  - continuation, mod item

    protected void c_rebind(Name name, Object obj, Continuation cont) throws NamingException {
        // --> check to be make sure we didn't get an empty name
        if (name.isEmpty()) {
            cont.setError(this, name);
            throw cont.fillInException(new InvalidNameException());
        }

        // perform the hash
        super.c_rebind(name, obj, cont);

        String entry = name.toString();
        if (NameSpace.nameToNumber(environment.getNameSpace()) == 0) {
            entry = entry.toUpperCase();
        }

        // now delete the existing backing store entry, if there is one
        boolean isF;
        try {
          isF = isFile(entry);
        }
        catch (NSIException nsie) {
           // A failing isFile query ends the method with only the object binding done.
           return;
        }

        try {
           hardDeleteEntry(entry, isF);
        }
        catch (NSIException nsie) {
           NamingException ne = new NamingException(nsie.getMessage());
           ne.setRootCause(nsie);
           cont.setError(this, name);
           throw cont.fillInException(ne);
        }
   }

    protected void c_rename(Name oldName, Name newName, Continuation cont) throws NamingException {
        // --> check to be make sure we didn't get an empty name
        if (oldName.isEmpty()) {
            cont.setError(this, oldName);
            throw cont.fillInException(new InvalidNameException());
        }

        // do the object level rename
        try {
           // The superclass renames object references; only when it reports NameNotFoundException
           // or OperationNotSupportedException is the name treated as a file system entry.
           super.c_rename(oldName, newName, cont);
        } catch (NameNotFoundException | OperationNotSupportedException e) {

           String rsrc1;
           String rsrc2;
           if (NameSpace.nameToNumber(environment.getNameSpace()) == 0) {
              rsrc1 = oldName.toString().toUpperCase();
              rsrc2 = newName.toString().toUpperCase();
           }
           else {
              rsrc1 = oldName.toString();
              rsrc2 = newName.toString();
           }
           //call rename with normalized name components
              try {
              boolean isF = isFile(rsrc1);
              // The old name is passed as a full path through addPath, the new name is passed
              // bare, and isF tells NSRename whether the entry is a file.
              callsService.NSRename(0,
                                NameSpace.nameToNumber(environment.getNameSpace()),
                                addPath(rsrc1),
                                isF,
                                rsrc2,
                                true);
              cont.setSuccess();
           }
           catch (Exception ndse) {
              NamingException ne = new NamingException(ndse.getMessage());
              ne.setRootCause(ndse);
              cont.setError(this, oldName);
              throw cont.fillInException(ne);
           }
        }
    }

    protected void c_unbind(Name name, Continuation cont) throws NamingException {
        // --> check to be make sure we didn't get an empty name
        if (name.isEmpty()) {
            cont.setError(this, name);
            throw cont.fillInException(new InvalidNameException());
        }

        // unbind the object reference first
        try {
            // Object references are unbound first; the file system is checked only when no such
            // reference exists.
            super.c_unbind(name,cont);
        }
        catch (NameNotFoundException e) {
            // some one is trying to bind[file]->object bind[folder]->object bind[folder] bind[file]
            try {
                // A file system entry under this name cannot be unbound here, so a normal return
                // from isFile gives OperationNotSupportedException. A failing query becomes
                // NameNotFoundException carrying the NSIException as root cause.
                isFile(name.toString());
                cont.setError(this, name);
                throw cont.fillInException(new OperationNotSupportedException());
            }
            catch (NSIException nsie) {
                NamingException ne = new NameNotFoundException();
                cont.setError(this, name);
                ne.setRootCause(nsie);
                throw cont.fillInException(ne);
            }
        }
    }

    // Special methods below
    protected StaticAttributeValue[] getDirEntryAttributeValues() {
        return super.attributeValues;
    }

    public DirectorySpaceInformation getDirectorySpaceInformation() {
        // Returns the directory space information held in slot DSI_SAV, cast from that value's
        // static interface.
        return (DirectorySpaceInformation)attributeValues[DSI_SAV].getStaticInterface();
    }

    /**
     * Looks up an attribute value by ID in the directory values first and then in the DirEntry
     * values; returns null when neither has it.
     */
    protected StaticAttributeValue getSubsAttributeValue(String id) {
       StaticAttributeValue sav;
       sav = getAttributeValue(id, attributeValues);
       if(sav == null)
           sav = getAttributeValue(id, super.attributeValues);

       return sav;
    }

    /**
     * Deletes with mask 6 for a file and mask 22 for a directory. NSIException is unchecked, since
     * it is thrown here with no throws clause; session and remote failures are rewrapped in it
     * with code 0.
     */
    private void hardDeleteEntry(String entry, boolean isF) {
       try {
           if (isF) {    // file
              callsService.deleteNSEntry(0,
                                         addPath(entry),
                                         NameSpace.nameToNumber(environment.getNameSpace()),
                                         6);
           }
          else {    // attempt to delete as a directory
            callsService.deleteNSEntry(0,
                                                        addPath(entry),
                                                        NameSpace.nameToNumber(environment.getNameSpace()),
                                                        22);
          }
        }
          catch (SessionException gse) {
              throw new NSIException(gse.getMessage(), 0, gse);
        }
        catch (RemoteException re) {
              throw new NSIException(re.getMessage(), 0, re);
        }
    }

    /**
     * Queries the entry with DIRMASK first. Code 35209 returns false at once, code 35228 triggers
     * a retry with FILEMASK, and any other code is rethrown. After a successful query, attribute
     * bit 0x10 set returns false, as for attributes 0x10, and bit 0x10 clear returns true.
     * Exceptions other than NSIException are wrapped with code 0.
     */
    private boolean isFile(String entry)  throws NSIException {
        DirectoryEntryInfoImpl entryInfo = new DirectoryEntryInfoImpl(environment);
        try{
            callsService.getNSEntryInfo(0,
                                            addPath(entry),
                                            NameSpace.nameToNumber(environment.getNameSpace()),
                                            NameSpace.nameToNumber(environment.getNameSpace()),
                                            DIRMASK,
                                            SEARCHRETURNMASK,
                                            entryInfo);
        } catch (NSIException e) {
            int n = e.getCCode();
            if(n == 35209)
                return false;
            else if(n != 35228)
                throw e;

            // retry the entry info call with the file mask
            try{
               if(n == 35228)
                    callsService.getNSEntryInfo(0,
                                addPath(entry),
                                NameSpace.nameToNumber(environment.getNameSpace()),
                                NameSpace.nameToNumber(environment.getNameSpace()),
                                FILEMASK,
                                SEARCHRETURNMASK,
                                entryInfo);
            }
            catch (Exception ex) {
                if(ex instanceof NSIException)
                        throw (NSIException)ex;
                else
                    throw new NSIException(ex.getMessage(), 0, ex);
            }
        }
        catch (Exception ex) {
            throw new NSIException(ex.getMessage(), 0, ex);
        }
        if((entryInfo.getAttributes()&0x10) != 0)
            return false;

        return  true;
    }

    // io related methods
    public DataAccessor openStream(int mode) throws IOException {
        // The directory has no data stream of its own; only entries inside it can be opened,
        // through the overloads that take a name.
        throw new SubordinateAccessOnlyException(getName());
    }

    public DataAccessor openStream(int mode, Object params) throws IOException {
        throw new SubordinateAccessOnlyException(getName());
    }

    public DataAccessor openStream(String name, int mode) throws IOException {
        int accessParam;
        // Modes 1 to 3 map one-to-one onto the access parameter, with -1 as the second
        // DataAccessableParameters argument; any other mode is rejected with its number as the
        // IOException message.
        switch (mode) {
            case 1:
                accessParam = 1;
                break;
            case 2:
                accessParam = 2;
                break;
            case 3:
                accessParam = 3;
                break;
            default:
                // unknown mode, throw IOException
                throw new IOException(Integer.toString(mode));
        }
        return this.openStream(name, mode, new DataAccessableParameters(accessParam, -1));
    }

    public DataAccessor openStream(String name, int mode, Object params) throws IOException {
      int errCode = 0;
        // params must be a DataAccessableParameters or the cast throws ClassCastException;
        // checkParameters may return a changed name, which is used from here on.
        DataAccessableParameters dap = (DataAccessableParameters)params;
        name = dap.checkParameters(name, environment.getNameSpace());

        // A non-null accessor from the superclass ends the call before any entry is opened.
        DataAccessor accessor = super.openStream(name, mode, params);
        if(accessor != null)
           return accessor;

      int hndls[] = new int[1];
      int openMode[] = null;

        // Open flag bits choose the sequence of modes: bits 1 and 2 together try open and then
        // create, bit 2 alone tries replace and then create, and anything else only opens.
        if(((dap.getOpenFlags() & 1) != 0) &&
           ((dap.getOpenFlags() & 2) != 0)) {
        openMode = new int[2];
        openMode[0] = OC_MODE_OPEN;
        openMode[1] = OC_MODE_CREATE;
        }
        else if((dap.getOpenFlags() & 2) != 0) {
        openMode = new int[2];
        openMode[0] = OC_MODE_REPLACE;
        openMode[1] = OC_MODE_CREATE;
        }
        else {
        openMode = new int[1];
        openMode[0] = OC_MODE_OPEN;
        }

      // Modes are tried in order until one succeeds; code 35327 moves on to the next mode, while
      // any other code stops the loop. With flags 3, an open failing with 35327 is followed by a
      // create, and errCode ends at 0 if the create succeeds.
      for(int i=0; i < openMode.length; i++) {
         errCode = 0;
         try {
            callsService.openNSEntry(0, NameSpace.nameToNumber(environment.getNameSpace()),
                     dap.getDataSelector(), addPath(name),
                     openMode[i], 7, 0,
                     dap.getOpenFlags(), hndls);
         } catch (NSIException e) {
            errCode = e.getCCode();
            if (errCode != 35327)
               break;
         } catch (SessionException e) {
            throw new NSIException(e.getMessage(), 0, e);
         }
         if(errCode == 0)
            break;
      }

        // A code still set after the last attempt is reported as FileNotFoundException, with the
        // code as its message.
        if(errCode != 0)
            throw new FileNotFoundException(Integer.toString(errCode));

        System.getProperty("os.name");
        NativeFileAccessor rfa = null;
        try {
            // The handle that openNSEntry wrote into hndls[0] is wrapped together with the open
            // flags and the session.
            rfa = new NativeFileAccessor(hndls[0], dap.getOpenFlags(), environment.getSession());
            return (rfa);
        } catch (NamingException ne) {
            throw new IOException(ne.getMessage());
        }
    }

    public void setDirectorySpaceInformation(DirectorySpaceInformation dspcInfo, int update) {
        // Writes through the slot DSI_SAV value, passing that value's own ID and the update mode
        // on to setStaticInterface.
        this.setStaticInterface(attributeValues[DSI_SAV], update, attributeValues[DSI_SAV].getID(), dspcInfo);
    }

    protected void setupDirectoryStaticAttributeValues() throws NSIException {
        // Called from the constructor after attributeValues has been allocated; it fills the
        // single directory slot.
        attributeValues[DSI_SAV] = new DirectorySpaceInfoImpl(environment);
    }

   /**
    * Direct streams on the directory are reported as unsupported, matching openStream(int), which
    * throws, while subordinate streams on its entries are reported as supported.
    */
   public boolean supportsInputStream() {
      return false;
   }

   public boolean supportsOutputStream() {
      return false;
   }

   public boolean supportsRandomAccess() {
      return false;
   }

   public boolean supportsSubordinateInputStream() {
      return true;
   }

   public boolean supportsSubordinateOutputStream() {
      return true;
   }

   public boolean supportsSubordinateRandomAccess() {
      return true;
   }
}
