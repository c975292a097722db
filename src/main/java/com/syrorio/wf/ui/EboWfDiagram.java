/*
 * Workflow diagram that passes false to its superclass both when it is constructed and when it
 * reads a diagram stream.
 */
package com.syrorio.wf.ui;

import java.io.IOException;
import java.io.InputStream;

/**
 * WorkFlow diagram
 */
public class EboWfDiagram extends EboDiagram
{
    public EboWfDiagram()
    {
        super( false );
    }
    
    public void readDiagram(InputStream is) throws IOException
    {
        super.readDiagram(is, false);
    }
}
