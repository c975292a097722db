package com.syrorio.jbroker.tools.xsd2java.ast;

/**
   * Base class for AST 
   * all java classes are going to exetend this class
   * 
   */
  public class ASTObject implements Cloneable
  {
    /**
     * Object.clone makes a shallow copy, so lists and nested objects stay shared with the
     * original.
     */
    public Object clone() throws CloneNotSupportedException
    {
      return super.clone();
    }
  }
