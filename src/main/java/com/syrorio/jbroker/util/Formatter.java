package com.syrorio.jbroker.util;

import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * Provides methods to format output with indentation.
 */
public final class Formatter extends PrintWriter {

    /**
     * Constructs a new Formatter that will print to the
     * specified PrintWriter. Sets the indent string to be
     * four spaces.
     *
     * @param out PrintWriter to print to
     */
    public Formatter(PrintWriter out) {
        this(FOUR_SPACES, out);
    } // Formatter
    
    /**
     * Constructs a new Formatter that will print to the
     * specified PrintWriter.
     *
     * @param indent string to use for indentation
     * @param out PrintWriter to print to
     */
    public Formatter(String indent, PrintWriter out) {
        super(out);
        _tab = indent;
    } // Formatter
    
    /**
     * Constructs a new Formatter that will print to the 
     * specified OutputStream. Sets the indent string to 
     * four spaces.
     *
     * @param out OutputStream to print to
     */
    public Formatter(OutputStream out) {
        this(FOUR_SPACES, out);
    } // Formater
    
    /**
     * Constructs a new Formatter that will print to the
     * specified OutputStream.
     *
     * @param indent string to use for indentation
     * @param out OutputStream to print to
     */
    public Formatter(String indent, OutputStream out) {
        super(out);
        _tab = indent;
    } // Formatter
    
    /**
     * Prints the opening line at the current level, then indents what follows.
     */
    public void startBlock(String parmstring) {
        println(parmstring);
        startBlock();
    }
    /**
     * Drops the indent first, so the closing line sits at the same level as its opening line.
     */
    public void endBlock(String parmstring) {
        endBlock();
        println(parmstring);
    }
    /**
     * Increases the indentation level by one.
     */
    public void startBlock() {
        ++_numIndent;
    } // startBlock
    
    /**
     * Decreases the indentation level by one.
     */
    public void endBlock() {
        // There is no lower bound; a negative level simply means no indentation.
        --_numIndent;
    } // endBlock
    
    /**
     * Indents the current print stream and writes out the string.
     *
     * @param s string to print
     */
    public void print(String s) {
        // Indentation is applied only at the start of a line, so several print calls on one line
        // indent once.
        if (_doIndent) {
            for (int i = 0; i < _numIndent; i++) {
                super.print(_tab);
            }
        }
        super.print(s);
        
        _doIndent = false;
    } // print
    
    public void printHeading(String heading) {
        println("//");
        println("// "+heading);
        println("//");
    }
    
    /*
     * Writes out a newline.
     */
    public void println() {
        println("");
    } // println
    /**
     * Indents the current print stream and writes out the string and a new line.
     *
     * @param s string to print
     */
    public void println(String s) {
        print(s);
        // Output goes through print, so the newline itself is never indented; the flag set
        // afterward makes the next line indent.
        print("\n");
        
        _doIndent = true;
    } // println


    /**
     * Current number of tab breaks to be indented.
     */
    int _numIndent = 0;
    
    /**
     * True if next print statement should indent first.
     */
    boolean _doIndent = true;
    
    /**
     * String used for indenting.
     */
    String _tab;

    /**
     * Default tab is four spaces.
     */
    static String FOUR_SPACES = "    ";
    
    
} // Formatter
