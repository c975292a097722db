/*
 * Renders an XForms document from the command line into an HTML file and standard output. `main`
 * reads up to three arguments into static fields: form URL, JavaScript base URL and output file,
 * each with a built-in default. It then calls `process` on the shared instance. `process` builds a
 * `Processor` against a fixed local servlet address, writes the serialized result to the output
 * file, prints it, and calls `cleanUp`.
 */
package com.novell.xforms.xhtml.test;

import com.novell.xforms.xhtml.processor.Processor;
import com.novell.xforms.xhtml.util.UserAgent;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.FileOutputStream;

import javax.swing.JFrame;

import org.w3c.dom.Document;

/**
 * Its static fields are set by `main` before `process` runs, and `process` reads `jsUrl` and
 * `outFile` from them.
 */
public class Tester {
    static String url;
    static String jsUrl;
    static String outFile;
    /**
     * Becomes true only when a form URL is given on the command line.
     */
    static boolean useOtherFile = false;
    static Tester t = new Tester();
    
    public static void main(String[] args) {
        String css = "@namespace snip \"www.namespace.example\";\n" +
        		"@namespace snap url(http://www.w3.org/2002/xforms);\n";
        css += "snap|input {border:2pix} snip|input {color:blue}";

        
        JFrame skunken = new JFrame();
        
        // Any first argument other than the four help words, compared ignoring case, is taken as
        // the form URL.
        if (args.length > 0 )
        {
            if ((args[0].compareToIgnoreCase("-help") == 0 )||
                    (args[0].compareToIgnoreCase("-?") == 0 )||
                    (args[0].compareToIgnoreCase("help") == 0 )||
                    (args[0].compareToIgnoreCase("?") == 0 ))
                {
                    System.out.println("Generates HTML for a given XFORM.");
                    System.out.println("\nUsages: Tester xformsurl [javascript-baseurl] [outputfile].");
                    return;
                }
            url = args[0];
            useOtherFile = true;
        }
        else
        {
            url = "file:/e:/sssw/xforms/examples/test/button.xml";
        }
        
        if (args.length > 1 )
            jsUrl = args[1];
        else
            jsUrl = "http://localhost:8080/xforms/javascripts/";
        if (args.length > 2 )
            outFile = args[2];
        else
            outFile = "c:/xforms.html";
        // Closing this frame ends the whole JVM through `System.exit(0)`.
        skunken.addWindowListener (new WindowListener () {
            public void windowActivated(WindowEvent e) {}
            public void windowClosed(WindowEvent e) {}
            public void windowClosing(WindowEvent e) { System.exit(0); }
            public void windowDeactivated(WindowEvent e) {}
            public void windowDeiconified(WindowEvent e) {}
            public void windowIconified(WindowEvent e) {}
            public void windowOpened(WindowEvent e) {}
        });
        t.process (url);
    }
    
    public void process (String url) {
        char stop = ' ';
        long start = System.currentTimeMillis();
        
        try {
            Processor processor = new Processor("http://localhost:8080/xforms/xformsServlet", 
            											        jsUrl,
            													new UserAgent(1, "1.0"));  
            Document outDoc = processor.process(url, "1");
            FileOutputStream os = new FileOutputStream(outFile);
            // `getBytes()` encodes with the platform default charset, so non-ASCII output depends
            // on the machine it runs on.
            os.write(Processor.serializeDom(outDoc).getBytes());
            os.close();
            
            // The output is wrapped in a minimal HTML page only when it has neither an `html` nor
            // a `head` element. A result that already has either one is printed as is.
            if ((outDoc.getElementsByTagName("html").getLength() <= 0) &&
                    (outDoc.getElementsByTagName("head").getLength() <= 0)) {
                System.out.println("<html><head><title>XForms DemoServlet</title></head><body>");
                System.out.print(Processor.serializeDom(outDoc));
                System.out.println("</body></html>");
            } else
                System.out.print(Processor.serializeDom(outDoc));
    
            if (!useOtherFile)
            {
	        String change = null;
	        Document changes = null;
	        
	        if (change != null) {
	            changes = processor.update(change);
	            System.out.println("\n\nChanges: " + Processor.serializeDom(changes));
	        }
            }
	        // Reached only when every earlier step succeeds; if an exception is thrown, `cleanUp`
	        // is skipped.
	        processor.cleanUp();
        } catch (Exception e) {
            e.printStackTrace();
        } 
    }
}
