package com.syrorio.fw.log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

public class EboFileBasedRenderer
{

	private static boolean debug = false;

	String filepath = "FrameworkService-conf/";
	StringBuffer templateFile;
	HashMap ht;

	public EboFileBasedRenderer() {}

	public EboFileBasedRenderer(String path) {}

	/**
	 * The "template" entry names a resource under FrameworkService-conf/, for example "x" becomes
	 * FrameworkService-conf/x.tpl.
	 */
	public String render (HashMap a_ht) throws Exception
	{

		String tempstr=(String) a_ht.get("template");

		// Put together the file path and filename for the template
		templateFile = new StringBuffer(filepath);
		templateFile.append(tempstr);
		templateFile.append(".tpl");
	
		// store the incoming hashtable
		ht = a_ht;
	
		// build up a string buffer to return the template in
		StringBuffer sb = new StringBuffer("");

		// open the file
		InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(templateFile.toString());
		// A missing template gives a null stream, and the reader then throws, which callers treat
		// as "no template".
		BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
		String line;
		try
		{

		// loop through the file, copying each line to the string buffer
		boolean done= false;
		while (!done)
		{ 
		  line=br.readLine();
          if(line != null)
          {
        	// Lines are trimmed and joined with no separators.
        	sb.append(handleLine(line.trim()));
          }
          else
            done= true;
		}

		}
		finally
		{
			br.close();
		}

		tempstr= sb.toString();

		//return the string buffer as a string
		return tempstr;
	}


	/*
	 * Parse a line looking for a ${} token
	 * if found, replace it with the value of that token 
	 */
	private String handleLine(String line) throws Exception
	{
		String retstr = "";
		
		int start = line.indexOf("${");

		if (start < 0) {
			retstr = line;
		}
		else {
			String beforestr = line.substring(0, start);
			// The closing brace is found from the start of the line, so a "}" before "${" breaks
			// the split and throws.
			String tokenkey = line.substring(start+2, line.indexOf("}"));
			// The rest of the line is handled recursively, so every token on the line is replaced.
			String afterstr = handleLine(line.substring(line.indexOf("}")+1, line.length()));

			String foundstr = (String) ht.get(tokenkey);
			
			// A missing key or the literal text "null" rejects the whole event instead of writing
			// a blank.
			if (foundstr == null || "null".equals(foundstr))
			{
				throw new Exception("Mismatch between Template and Received xml event");
			}
			retstr = beforestr+foundstr+afterstr;
		}

		return retstr;
	}
}
