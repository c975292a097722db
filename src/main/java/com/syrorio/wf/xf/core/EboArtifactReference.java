package com.syrorio.wf.xf.core;

import com.syrorio.fw.resource.EboResourceElement;
import com.syrorio.fw.resource.factory.EboFactory;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/*
 * Refers to an artifact either as a reference into a resource set or as a
 * local (temporary) copy kept with this object.
 */
public class EboArtifactReference implements Serializable {
  
  protected static boolean DEBUG = true;
  
  protected boolean localReference;
  
  protected EboResourceElement local;
  protected transient EboResourceElement reference;
  
  public String getMimeType() {
    return reference.getMimeType();
  }
  
  public byte[] getBytes() {
    return reference.getBytes();
  }
  
  public void setBytes(byte[] value) {
    reference.setBytes(value);
  }
  
  protected EboArtifactReference() {
    localReference  = false;
  }
  
  public EboArtifactReference(boolean localCopy,
      String resourceSetName,
      String directoryName,
      String fileName) {
		
		localReference = false;
		
    if (localCopy)
      createLocal(resourceSetName, directoryName, fileName);
    else
      createReference(resourceSetName, directoryName, fileName);
  }
  
  public EboResourceElement createReference(String resourceSetName,
      String directoryName,
      String fileName) {
    if (reference == null) {
      reference = EboFactory.getResourceSetForName(resourceSetName)
        .getResourceElement(directoryName, fileName);
      
      localReference  = false;
    }
    return reference;
  }
  	
  	public void makeLocal(String resourceSetName)
  	  {
  		if ((local == null) && reference != null) {
    		EboResourceElement original = reference;
    		createLocal(resourceSetName, original.getDirectoryName(), original.getFileName());
    	    // Bytes and UUID are copied from the original element, kept before createLocal pointed
    	    // reference at local; a null local check guards against overwriting an existing copy.
    	    local.setBytes(original.getBytes());
    	    local.setUUID(original.getUUID());
  		}

  	  }
  	
  	public void makeReference(String resourceSetName)
  	  {
  		if (local != null) {
  	        reference = null;
  	        createReference(resourceSetName, local.getDirectoryName(), local.getFileName());
  	        // an element not yet in the set is registered from the local copy
  	        if (reference == null) reference = local;
  			reference.setBytes(local.getBytes());
  			reference.setUUID(local.getUUID());
  			// Clearing local before registering keeps the element from living both as a local copy
  			// and in the resource set.
  			local = null;
  			
  			reference.getResourceSet().addResourceElement(reference);
  	    }
  	}
  protected EboResourceElement createLocal(String resourceSetName,
                                 String directoryName,
                                 String fileName) {
		if (local == null) {
			local = new EboResourceElement(resourceSetName,
					directoryName, null, fileName, null);
		}
		// Local mode points reference at the local copy, so getBytes, setBytes and getMimeType act
		// on it.
		reference = local;
		// temporary copy: it will NOT be added to the resource set yet
		local.setTemporary(true);
		localReference = true;
		return local;
	}
  
  private void writeObject(ObjectOutputStream out) throws IOException {
    out.writeBoolean(localReference);
    // Reference mode stores only set, directory and file names; the element is looked up again on
    // read, which is why reference is transient.
    if (!localReference) {
	    out.writeUTF(reference.getResourceSetName());
	    out.writeUTF(reference.getDirectoryName());
	    out.writeUTF(reference.getFileName());
	  }
	  else
	    out.writeObject(local);
  }
  
  private void readObject(ObjectInputStream in) throws IOException, 
    ClassNotFoundException {
    localReference = in.readBoolean();
    // Field reads must mirror writeObject's order exactly: the flag first, then three UTF strings
    // or one object.
    if (!localReference)
      createReference(in.readUTF(), in.readUTF(), in.readUTF());
    else {
      local = (EboResourceElement)in.readObject();
      // Rebuilding through createLocal restores reference to the deserialized local copy and marks
      // it temporary again.
      createLocal(local.getResourceSetName(),
          local.getDirectoryName(),
          local.getFileName());
    }
  }
  
}
