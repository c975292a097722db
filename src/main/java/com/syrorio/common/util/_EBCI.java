/*
 * Iterates over an AgoEditBuffer as a CharacterIterator, reading each character live through
 * charAt, so the iterator sees edits made to the buffer after it was created. The position lives
 * in m_curpos and runs from 0 to the buffer length; at or past the end the methods return DONE. In
 * code-editor mode, '-' and '.' read as '+', and '_' reads as '0' in either mode.
 */
package com.syrorio.common.util;

import java.text.CharacterIterator;

/*
  Simple CharacterIterator for AgoEditBuffer. Maintains a reference
  to the AgoEditBuffer in order to provide the iterator methods.
 */

class _EBCI implements CharacterIterator, Cloneable {

    private transient AgoEditBuffer m_eb;
    private transient int m_curpos;
    private transient boolean m_codeeditor;

    private char getChar() {
        char c; 

        // charAt throws when m_curpos is out of range, so every caller first checks m_curpos
        // against length().
        c = m_eb.charAt(m_curpos);
        if (m_codeeditor &&
               ((c == '-') ||
                (c == '.'))) {
            // map '-' and '.' to '+' in code editor mode
            c = '+';
        } else if (c == '_') {
            // map to char '0' -- digit separators are treated as zeroes
            c = '0';
        }
        return c;
    }

    private char done() {
        return CharacterIterator.DONE;
    }

    public char first() {
        m_curpos = 0;
        if (m_eb.length() == 0)
            return done();
        else 
            return getChar();
    }
    
    public char last() {
        // Starting at length() and stepping back lands on the last character; for an empty buffer
        // it returns DONE and leaves the index at 0.
        m_curpos = m_eb.length();
        return previous();
    }
    
    public char current() {
        if (m_curpos >= m_eb.length())
            return done();
        else
            return getChar();
    } 

    public char next() {
        m_curpos++;
        if (m_curpos >= m_eb.length())
            return done();
        else
            return getChar();
    }
    
    public char previous() {
        if (m_curpos == 0) {
            return done();
        } else {
            m_curpos--;
        }

        // This catches a buffer that shrank after positioning: at index 10 on a 5-character
        // buffer, previous() moves to 9 and still returns DONE.
        if (m_curpos >= m_eb.length())
            return done();
        else
            return getChar();
    }
    
    public char setIndex(int position) {
        
        // Accepts position == length(), the end index that CharacterIterator allows; it returns DONE.
        if (position < 0 || position > m_eb.length())
            throw new IllegalArgumentException();
        else {
            m_curpos = position;
            return current();
        }
    }
    
    public int getBeginIndex() {
        return 0;
    }
    
    public int getEndIndex() {
        return m_eb.length();
    }
    
    public int getIndex() {
        return m_curpos;
    }
    
    public Object clone() {
        try {
            // Object.clone is shallow, so the copy shares the same buffer but keeps its own
            // position and mode.
            return super.clone();
        }
        catch (CloneNotSupportedException e) {
            return null;
        }
    }

    _EBCI(AgoEditBuffer eb, boolean codeeditor) {
        m_eb = eb;
        m_codeeditor = codeeditor;
    }
}
