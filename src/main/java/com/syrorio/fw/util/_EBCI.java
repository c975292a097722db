/*
 * Presents the characters of an EboEditBuffer through the standard CharacterIterator interface and
 * rewrites some characters as they are read. Positions run from 0 to the buffer length, and the
 * length position yields DONE.
 */
package com.syrorio.fw.util;

import java.text.CharacterIterator;

class _EBCI implements CharacterIterator, Cloneable {
  private transient EboEditBuffer m_eb;
  private transient int m_curpos;
  private transient boolean m_codeeditor;

  /**
   * In code-editor mode '-' and '.' read as '+'. '_' reads as '0' in either mode, so "1_" iterates
   * as "10".
   */
  private char getChar() {
    char cc = m_eb.charAt(m_curpos);

    if (m_codeeditor && (cc == '-' || cc == '.')) {
      cc = '+';
    } else if (cc == '_') {
      cc = '0';
    }

    return cc;
  }

  private char done() {
    return CharacterIterator.DONE;
  }

  public char first() {
    m_curpos = 0;

    if (m_eb.length() == 0) {
      return done();
    }

    return getChar();
  }

  /**
   * Jumps to the end and steps back one, so an empty buffer returns DONE and leaves the index at
   * 0.
   */
  public char last() {
    m_curpos = m_eb.length();
    return previous();
  }

  public char current() {
    if (m_curpos >= m_eb.length()) {
      return done();
    }

    return getChar();
  }

  public char next() {
    m_curpos++;

    if (m_curpos >= m_eb.length()) {
      return done();
    }

    return getChar();
  }

  public char previous() {
    if (m_curpos == 0) {
      return done();
    }

    m_curpos--;

    if (m_curpos >= m_eb.length()) {
      return done();
    }

    return getChar();
  }

  public char setIndex(int position) {
    // Accepts 0..length, as CharacterIterator allows the end index;
    // setIndex(length) positions at the end and returns DONE.
    if (position >= 0 && position <= m_eb.length()) {
      m_curpos = position;
      return current();
    } else {
      throw new IllegalArgumentException();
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

  /**
   * The field-by-field copy shares the same buffer, but the clone keeps its own position.
   */
  public Object clone() {
    try {
      return super.clone();
    } catch (CloneNotSupportedException e) {
      return null;
    }
  }

  _EBCI(EboEditBuffer eb, boolean codeeditor) {
    m_eb = eb;
    m_codeeditor = codeeditor;
  }
}
