package com.syrorio.re.util;

import com.syrorio.re.core.EboEnv;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.zip.GZIPInputStream;

/**
 * This general util class defines several useful methods and maintained in one place.
 */
public class EboUtil {

	
    /**
     * Prints codes 0 to 254 with their characters, then ends the JVM.
     */
    static public void mains(String[] args) {
    	for(int i=0; i < 255; i++){
    		System.out.println(i + " : " + (char)i);
    	}
        System.exit(0);
    }
    
    
	
	/**
	 * This method will deserialize the byte array and return the object instance. 
	 * 
	 * @param byteArray the serialized data
	 * @param zipped whether the data is expected to be gzip compressed
	 * @return the deserialized object, or null on failure
	 */
	 
	static public Object objectFromBinary( byte[] byteArray, boolean zipped ){
		// An empty array returns null without reading; a null array throws NullPointerException.
		byte[] zipArray = byteArray;
		Object newObj = null;

		if (zipArray.length > 0)
		{
		 ObjectInputStream bifs = null;
		 ByteArrayInputStream bais = null;

		 try
		 {
			// With zipped set, data that is not gzip raises IOException and is read again as a
			// plain object stream, so both forms are accepted.
			if (zipped)
			{
				GZIPInputStream  zis = null;
				try
				{
					bais = new ByteArrayInputStream(zipArray);
					zis  = new GZIPInputStream(bais);
					bifs = new ObjectInputStream(zis);
					newObj = bifs.readObject();
				}
				catch (IOException iox)
				{
					// typically shut the stream down quietly.
					try
					{
						if(bifs != null) 
							bifs.close();
						if(zis != null)
							zis.close();
						bais.close();
					}
					catch (IOException eox1){}

					// if the existing data is not in gzip format, it will
					// throw IOException saying not in gzip format.
					// handle the exception by direct ObjectInput
					bais = new ByteArrayInputStream(zipArray);
					bifs = new ObjectInputStream(bais);
					newObj = bifs.readObject();
				}
			}

			else
			{
				bais = new ByteArrayInputStream(zipArray);
				bifs = new ObjectInputStream(bais);
				newObj = bifs.readObject();
			}


		 }
		 catch (Exception e){
		 	// Any failure, including an unknown class, is logged and null is returned.
		 	EboEnv.log().println(e);
		 }
		 finally{
		  	try{
		  		if (bifs != null)
		  			bifs.close();
		  		if (bais != null)
		  			bais.close();
		   	}
		  	catch (IOException eox2){
		 		EboEnv.log().println(eox2);
			}
		 }
		}	
		return newObj;
	}
}
