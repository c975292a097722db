/*
 * Reply side of a call, read as an InputStream that can surface faults and seek to an element.
 */
package com.syrorio.jbroker.web.portable;

import java.io.IOException;

public interface ClientResponse extends InputStream{
    public void lookForException() throws ApplicationException, IOException;
    public void seek(int elementNumber) throws IOException;
}
