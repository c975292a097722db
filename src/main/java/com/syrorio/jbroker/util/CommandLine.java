package com.syrorio.jbroker.util;

import java.io.PrintStream;
import java.util.Hashtable;

/**
 * The CommandLine class implements a rudimentary command-line parser. A command
 * line consists of an optional prefix (defaults to -) followed by a parameter
 * name. Parameter names are followed by an arbitrary number of values.
 */

public class CommandLine {

    /**
     * Constructor. Creates a new CommandLine instance that will use
     * the specified command arguments and prefix.
     *
     * @param cmdName the name of the command
     * @param args the command arguments
     * @param usage the usage data to print for behavior errors
     * @param prefix the parameter prefix
     * @param trailingDataRequired <code>true</code> if trailing data is required
     */
    public CommandLine(String cmdName, CommandArg[] args, String usage, 
            String prefix, boolean trailingDataRequired) {

        _cmdName = cmdName;
        _argDefs = args;
        _usage = usage;
        // A null prefix falls back to "-". A doubled prefix, such as "--", escapes a value that
        // would otherwise read as an argument name.
        _argPrefix = (prefix != null) ? prefix : "-";
        _argPrefixLen = _argPrefix.length();
        _trailRequired = trailingDataRequired;
        _argEscape = _argPrefix + _argPrefix;
    } // CommandLine
    
    
    /**
     * Parses the command-line parameters found in the supplied string array.
     * If a problem is detected during parsing, parse will report the error
     * to the supplied PrintStream, and then return
     * <code>false</code> to indicate the parse failed.
     *
     * @param args String array of command-line arguments to parse
     * @param out The PrintStream to print errors to.
     *
     * @return <code>true</code> if the parse was successful, <code>false</code> otherwise
     */
    public boolean parse(String[] args, PrintStream out) {
        
        int start =0,end = 0;

        // Any word equal to the help name after the prefix length is stripped makes parse return
        // false at once, before any state is reset. Words shorter than the prefix are skipped.
        CommandArg helpArg = getArgDef("help");
        if ( helpArg != null) {
            for (int i=0; i < args.length; i++ ) {
                if (args[i].length() < _argPrefixLen) {
                    continue;
                }
                String s = args[i].substring(_argPrefixLen);
                if (helpArg._ignoreCase) {
                    s = s.toLowerCase();
                }
                if (s.equals("help") ) {
                    return false;
                }
            }
        }

        _argValues = new Hashtable();
        _trailingArgs = null;
        _noParseError = true;
        
        // Named arguments must form one unbroken run from the start; end tracks where the last
        // one's values stopped.
        while (start < args.length) {
            
            // check for an argument prefix.
            if (!args[start].startsWith(_argPrefix) ||
                args[start].startsWith(_argEscape))
            {
                // not an argument prefix, move along ... 
                // must be trailing arguments starting ahead.
                ++start;
                continue;
            }

            // Found an argument prefix
            // It must immediately follow the previous argument's values.
            if (end != start) {
                // doesn't follow the previous value! trailing arguments must 
                // occur all in a row.
                reportError(out, args, end, null);
                break;
            }
            
            // now look for a valid argument
            CommandArg argDef = getArgDef(args[start].substring(_argPrefixLen));
            if (null == argDef) {
                // not a valid argument
                reportError(out, args, start, null);
                break;
            }
                
            String argName = argDef._argName;

            end = start + 1;

            // Pick up values to end

            int count = 0;
            
            // Values are taken until the next prefixed word or until max is reached; an escaped
            // word counts as a value.
            if ( argDef._argMaxValues != 0) {
                while (end < args.length && 
                       (args[end].startsWith(_argEscape) ||
                        !args[end].startsWith(_argPrefix)) &&
                       count < argDef._argMaxValues) {
                    ++end;
                    ++count;
                }
            }
        
            // With max 0, no values are read, so values is empty.
            String[] values = new String[end - (start+1)];

            for (int i = 0; i < values.length; i++) {
                // Only one prefix is removed, so "--x" yields "-x".
                if (args[start + 1 + i].startsWith(_argEscape))  {
                    values[i] = args[start+1+i].substring(_argPrefix.length());
                } 
                else  {
                    values[i] = args[start+1+i];
                }
            }

            // don't allow fewer than the minimum or more than the maximum number of values.
            if (values.length < argDef._argMinValues ||
                values.length > argDef._argMaxValues)
            {
                reportError(out, args, start + 1, null);
                break;
            }
            
            String[] oldVals = (String[])_argValues.get(argName);
            
            if (oldVals == null) {
                _argValues.put(argName, values);
            }
            else {
                String[] newVals;
                if (argDef._canBeAppended) {
                    newVals = new String[values.length + oldVals.length];
                    for (int i=0; i < oldVals.length; i++) {
                        newVals[i] = oldVals[i];
                    }
                    for (int i = 0; i < values.length; i++) {
                        newVals[i + oldVals.length] = values[i];
                    }
                    values = newVals;
                }
                else {
                    // The error is reported but the new values still replace the old ones.
                    reportError(out, args, start, "duplicate param");
                }

                _argValues.put(argName, values);
            }

            start = end;
        } // while


        if (_noParseError) {
            // Everything from end onward is trailing data; on any error _trailingArgs stays null.
            _trailingArgs = new String[args.length - end];
            for (int i = 0; i < _trailingArgs.length; i++)  {
                _trailingArgs[i] = args[end + i];
            }
        }

        // We have parsed, check to see if all required params 
        // are present.
        if (_noParseError) {
            // Only the first missing required argument is reported.
            for (int i = 0; i < _argDefs.length; i++) {
                if (_argDefs[i]._argRequired) {
                    String[] members = (String[])_argValues.get(_argDefs[i]._argName);
                    if (null == members) {
                        reportError(out, args, args.length,
                            _argPrefix + _argDefs[i]._argName +
                            " is missing");
                        break;
                    }
                }
            }

            if (_noParseError && _trailingArgs.length == 0 && 
                _trailRequired) {
                reportError(out, args, args.length, null);
            }
        }
        return _noParseError;
    } // parse
    
    /**
     * Instructs command line to allow appending parameters.
     *
     * @param paramName the name of the parameter to allows more than 
     * one invocation of
     */
    public void markAppendable(String paramName) {
        
        // Throws NullPointerException if no definition matches paramName.
        getArgDef(paramName).isAppendable(true);
    } // markAppendable
    
    /**
     * Gets an array of string values represtation of the command-line arguments.
     *
     * @param argName The name of the command-line argument to query.
     *
     * @return An array of String values for the specified command-line argument, or <code>null</code> if argument is not present on command-line.
     */
    public String[] getArg(String argName) {
        // Before parse runs, _argValues is null and this throws.
        return (String[])_argValues.get(argName);
    } // getArg
    
    /**
     * Gets a string of values joined together and separated by spaces.
     *
     * @param argName The name of the command-line argument to query.
     *
     * @return A string of values joined together and separated by spaces, or <code>null</code> if argument is not present on command-line.
     */
    public String getArgAsString(String argName) {

        String ret = null;
        String[] args = (String[])_argValues.get(argName);

        if ( args != null) {
            for (int i = 0; i < args.length; i++) {
                // For values a, b, c, the result is "a b c"; an empty value list returns null, as
                // an absent argument does.
                ret = (i != 0 ? ret + " " : "") + args[i];
            }
        }

        return ret;
    } // getArgAsString
    
    /**
     * Returns all the command-line arguments and values found during the parse.
     *
     * @return The command-line arguments and values found during the parse.
     */
    public Hashtable getArgs() {
        return _argValues;
    } // getArgs
    
    
    /**
     * Sets not case-sensitive work with arguments for all or none.
     *
     * @param ignore If true, all arguments not case-sensitive.
     */
    public void ignoreCase(boolean ignore) {
        for (int i = 0; i < _argDefs.length; i++) {
            _argDefs[i].ignoreCase(ignore);
        }
    } // ignoreCase
    
    /**
     * Returns the command-line argument definition for the specified
     * command-line argument.
     *
     * @param argName The command-line argument to query.
     *
     * @return The command-line argument definition for the specified command-line argument, or <code>null</code> if the argument is not defined.
     */
    public CommandArg getArgDef(String argName) {
        for (int i = 0; i < _argDefs.length; i++) {
            CommandArg def = _argDefs[i];
            String name = def._argName;
            String alias = def._argAlias;
            boolean ignore = def._ignoreCase;

            if (checktArgDefName(argName, name, ignore) ||
                (alias != null && checktArgDefName(argName, alias, ignore))) {
                return def;
            }
        }
        return null;

    } // getArgDef
    
    
    /**
     * Compare def names.
     *
     * @param argName The command-line argument to checks.
     *
     * @param name def name to for checks.
     *
     * @param ignore Ignore register.
     *
     * @return <code>true</code> if the argument name contains same as name definition, or <code>false</code> otherwise.
     */
    
    private boolean checktArgDefName(String argName, String name, boolean ignore) {
        // Lower-casing uses the default locale.
        return ignore ? name.toLowerCase().equals(argName.toLowerCase()) : 
            name.equals(argName);
    } // checktArgDefName

    /**
     * Returns the trailing command-line arguments left after parsing.
     *
     * @return The trailing command-line arguments left after parsing.
     */
    public String[] getTralingArguments() {
        return _trailingArgs;
    } // getTralingArguments
    
    /**
     * Reports a parse error to the specified PrintStream.
     *
     * @param out PrintStream to report errors to.
     * @param args String array containing the command-line arguments.
     * @param bad int specifying index of bad argument in "args" that caused.
     * @param message If non-null, simple message to report with error.
     */
    public void reportError(PrintStream out, String[] args, 
            int bad, String message) {
        // The error flag is set even when out is null, so a silent parse still fails.
        _noParseError = false;
        if (out == null) {
            return;
        }

        // pos is the column of the bad word: the command name plus one space, then each earlier
        // word and its space, so that the caret lines up under it.
        int pos = _cmdName.length() + 1;

        out.print("\n" + _cmdName);
        for (int i = 0; i < args.length; i++) {
            out.print(" " + args[i]);
            if (i < bad) {
                pos += args[i].length() + 1;
            }
        }
        out.println();

        for (int i = 0; i < pos; i++) {
            out.print(" ");
        }
        out.println("^");

        if (message != null) {
            // The message is indented one column past the caret.
            for (int i = 0; i <= pos; i++) {
                out.print(" ");
            }
            out.println(message);
            out.println();
        }
        
    } // reportError
    
    /**
     * <p> 
     * Returns the index position of an argument (if any) in the
     * supplied String arguments array.  Both the cmd & alt names should
     * be supplied, and getPosition will return the greater of the index
     * positions found for either parameter. This function is
     * designed for the convention whereby all arguments (key &
     * value(s)) will appear at the begining of the command, and all
     * unnamed arguments will appear after the keyed arguments.
     * </p>
     *
     * @param args the arguments from a command line & command cmd
     * @param parm1 the parameter name to search for
     * @param parm2 the alternate parameter name to search for
     * @return the index position if found, or -1
     */
    public int getPosition(String args[], String parm1, String parm2) {
        // Because -1 means not found, max gives the later position found, or -1 when neither name
        // is present.
        return Math.max(getPosition(args, parm1), getPosition(args, parm2));
    } // getPosition
    
    /**
     * <p> 
     * Returns the index position of the supplied argument (if any) in the
     * supplied String arguments array.  This function is designed for
     * the convention whereby all arguments (key & value(s)) will
     * appear at the begining of the command, and all unnamed
     * arguments will appear after the keyed arguments.
     * </p>
     *
     * @param args the arguments from a command line & command cmd
     * @param parm the parameter to search for
     * @return the index position if found, or -1
     */
    public int getPosition(String args[], String parm) {
        int res = -1;

        for (int a = 0; a < args.length; a++) {
            // Only exact, case-sensitive names; every word must be at least as long as the prefix.
            if (args[a].substring(_argPrefixLen).equals(parm)) {
                res = a;
                break;
            }
        }
        return res;
    } // getPosition

    
    /**
     * <p> 
     * Checks to see if the supplied parameter exists in the supplied
     * string array.
     * </p>
     *
     * @param args the arguments from a command line or other String array
     * @param parm the parameter to search for
     * @return true if the parameter exists in the array, or false
     */
    public static boolean containsArg(String args[], String parm) {
        boolean res = false;

        if (args != null) {
            for (int a = 0; a < args.length; a++) {
                if (args[a].equals(parm)) {
                    res = true;
                    break;
                }
            }
        }
        return res;
    } //containsArg
    
    /**
     * The command name.
     */
    String _cmdName;

    /**
     * The command-line arguments.
     */
    CommandArg[] _argDefs;
    
    /**
     * Usage of command for log.
     */
    String _usage;

    /**
     * Values of command-line arguments.
     */
    Hashtable _argValues;
    
    /**
     * The prefix string that precedes each named parameter.
     */
    String _argPrefix;
    
    /**
     * String representing named parameter escape to indicate that name
     * to the parser is really ment to be interpreted as a value and not
     * a parameter.
     */
    String _argEscape;
    
    /**
     * The length of the _argPrefix.
     */
    int _argPrefixLen;
    
    /**
     * The trailing arguments.
     */
    String[] _trailingArgs;
    
    /**
     * True if trailing data is required.
     */
    boolean _trailRequired;
    
    /**
     * True if no parse error.
     */
    boolean _noParseError;
    
} // CommandLine
