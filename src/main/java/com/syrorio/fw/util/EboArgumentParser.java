package com.syrorio.fw.util;

import java.io.Reader;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
* class for parsing and extracting arguments
*/
public class EboArgumentParser
{
    private static String PARAMETER = "PARAMETER";
    private static String KEY = "key";
    private static String VALUE = "value";
    public static String _CONFIG = "-configfile";
    public static String _DRIVER = "-driver";
    public static String _DSN = "-dsn";
    public static String _HOMEDIR = "-homedir";
    public static String _HOST = "-host";
    public static String _PORT = "-port";
    public static String _PWD = "-pwd";
    public static String _ROOT = "-root";
    public static String _S3 = "-s3";
    public static String _USER = "-user";
    
    private String[]   args;

    private String[] nonswargs;

    /**
     * Static map shared by all parser instances, so values found by one instance are returned by
     * later ones that lack the argument.
     */
    private static Map arguments = null;

    /**
    * Exercises the parser with a sample XML argument list
    */
    public static void test() 
    {
        String s = "<PARAMETERS>";
        s += "<PARAMETER key=\"-configfile\" value=\"abc\" />";
        s += "<PARAMETER key=\"-driver\" value=\"this is a test\" />";
        s += "<PARAMETER key=\"-pwd\" />";
        s += "</PARAMETERS>";
        new EboArgumentParser(new StringReader(s));
        EboArgumentParser ap = new EboArgumentParser();
        System.out.println(ap.getDriver());
        EboArgumentParser ap2 = new EboArgumentParser();
        System.out.println(ap2.getConfigFile());
    }

    private static Map getArguments()
    {
        if (arguments == null) {
            arguments = new HashMap();
        }
        return arguments; 
    }

    public void parseToArguments()
    {
        // run through the common arg methods
        // this forces the arguments to be read
        // and stored in the arguments map
        getConfigFile();
        getDriver();
        getDSN();
        getHomeDir();
        getHost();
        getPort();
        getPwd();
        getRoot();
        getS3();
        getUser();
    }

    /**
    * get the config file
    */
    public String getConfigFile()
    {
        return getValueForArgument(this._CONFIG);
    }

    /**
    * get the driver
    */
    public String getDriver()
    {
        return getValueForArgument(this._DRIVER);
    }

    /**
    * get the dsn
    */
    public String getDSN()
    {
        return getValueForArgument(this._DSN);
    }

    /**
    * get the home directory
    */
    public String getHomeDir()
    {
        return getValueForArgument(this._HOMEDIR);
    }

    /**
    * get the host
    */
    public String getHost()
    {
        return getValueForArgument(this._HOST);
    }

    /**
    * get the port
    */
    public String getPort()
    {
        return getValueForArgument(this._PORT);
    }

    /**
    * get the password
    */
    public String getPwd()
    {
        return getValueForArgument(this._PWD);
    }

    /**
    * get the root (dir)
    */
    public String getRoot()
    {
        return getValueForArgument(this._ROOT);
    }

    /**
    * get the s3 switch
    */
    public String getS3()
    {
        return getValueForArgument(this._S3);
    }

    /**
    * get the user
    */
    public String getUser()
    {
        return getValueForArgument(this._USER);
    }

    /**
    * Get the value of the specified argument
    * @param argName the name of the argument to look for
    *
    * @return the String value of the argument
    */
    public String getValueForArgument(String argName)
    {
        return getValueForArgument(argName, false);
    }

    /**
    * Get the value for the specified argument
    * @param argName the name of the argument to retrieve
    * @param bCaseSensitive whether the argument is case sensitive
    *
    * @return the String value of the argument
    */
    public String getValueForArgument(String argName, boolean bCaseSensitive)
    {
        // A switch found in this instance's args updates the shared map; otherwise the value last
        // stored for that exact name is returned.
        int index = getArgIndex(argName, bCaseSensitive);
        String s = null;
        if (index != -1) {
            s = getArg(index+1);
            try {
                if (s != null && argName != null) {
                    // Stored under argName as passed, so a lookup with different case misses the
                    // map even though the args scan ignores case.
                    getArguments().put(argName, s);
                }
            } catch (Exception e) {
                System.out.println(e);
            }
        }
        else {
            s = (String)getArguments().get(argName);
        }

        return s;
    }

    /**
     * Arguments without '-' prefix
     *
     * @return array of args without '-' prefix
     * @returns null if no such arguments
     *
     */
    public String[] getNonSwitchedArguments()
    {
        return nonswargs;
    }

    /**
     * returns whether has argument
     *
     * @param argName the name of the argument to check for
     */
    public boolean hasArgument(String argName)
    {
        return (getArgIndex(argName, false) != -1);
    }

    /**
     * returns argument count
     *
     * @return the number of arguments
     */
    public int getArgumentCount()
    {
        if (getArgs() == null) {
            return 0;
        }
        return getArgs().length;
    }

    private String[] getArgs()
    {
        return args;
    }

    private void setArgs(String[] args)
    {
        this.args = args;
        loadNonSwitchedArgs(args);
    }

    private String getArg(int index)
    {
        if (index < getArgumentCount()) {
            return getArgs()[index];
        }
        return null;
    }

    private int getArgIndex(String arg, boolean bCase)
    {
        int idx = -1;
        // Stops before the last argument since a switch there has no value; the last matching
        // occurrence wins.
        for (int i = 0; i < getArgumentCount()-1; i++) {
            if (bCase) {
                if (getArgs()[i].equals(arg))
                idx = i;
            }
            else {
                if (getArgs()[i].equalsIgnoreCase(arg))
                idx = i;
            }
        }
        return idx;
    }

    private void loadNonSwitchedArgs(String[] args)
    {
        nonswargs = null;
        if (args == null)
            return;

        boolean[]  argsdone = new boolean[args.length]; // init'd to false
        int    length = 0;

        for (int i = 0; i < args.length; i++) {
            String arg = args[i];
            int len = arg.length();
            // An empty string argument is no switch: after a switch it is its value, else a non-switched argument.
            if (!arg.startsWith("-")) {
                argsdone[i] = true;
                length++;
            }
            else if (i+1 < args.length && !args[i+1].startsWith("-")) {
                i++; // skip this arg and next arg since it is value for
                     // switched arg
            }
        }
        if (length == 0)
            return;

        int    count = 0;
        nonswargs = new String[length];

        for (int i = 0; i < args.length; i++) {
            if (argsdone[i]) {
                nonswargs[count++] = args[i];
            }
        }
    }

    /**
    * default constructor
    */
    public EboArgumentParser()
    {
        // With no args this only fills from the shared map, so it sees values stored by an earlier
        // parser.
        parseToArguments();
    }

    /**
    * Contructor that parses the reader into arguments
    */
    public EboArgumentParser(Reader r)
    {
        Document doc = null;
        try {
            doc = EboXmlHelper.getDocumentFromString(r);
        } catch (SAXException s) {
            s.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If parsing failed, doc is still null and this throws NullPointerException.
        NodeList nodes = doc.getElementsByTagName(this.PARAMETER);
        int size = nodes.getLength();
        String[] args = new String[2*size];
        int index = 0;
        Element element = null;
        for (int i = 0; i < size; i++) {
            if (nodes.item(i) instanceof Element) {
                element = (Element)nodes.item(i);
                String key = element.getAttribute(this.KEY);
                String value = element.getAttribute(this.VALUE);
                // A key is added only when it has a value, so the key/value pairing stays aligned.
                if (key != null & key.length() > 0 & value != null && value.length() > 0) {
                    args[index++] = key;
                }
                if (value != null & value.length() > 0) {
                    args[index++] = value;
                }
            }
        }
        // drop the unused slots left by missing keys or values
        String[] filled = new String[index];
        System.arraycopy(args, 0, filled, 0, index);
        setArgs(filled);
        parseToArguments();
    }

    /**
    * Constructor
    * @param args a String[] that is a list of arguments
    */
    public EboArgumentParser(String[] args)
    {
        setArgs(args);
        parseToArguments();
    }
}
