/*
 * Subtype of EboRuntimeException with no fields or methods of its own; all seven constructors hand
 * their arguments to the same-shaped superclass constructor unchanged.
 */
package com.syrorio.fw.exception;

import com.syrorio.fw.util.EboRsrcBundleMgr;

/**
 * Indicates that a Vetoer vetoed an operation.
 * 
**/

public class EboOperationVetoedException extends EboRuntimeException
{
   public EboOperationVetoedException(EboRsrcBundleMgr brm, String b, String name)
   {
      // brm, b and name reach the superclass in the same order, and no parent is supplied.
      super(brm, b, name);
   }

   public EboOperationVetoedException(
      Throwable parent,
      EboRsrcBundleMgr brm,
      String b,
      String name,
      String arg1,
      String arg2)
   {
      super(parent, brm, b, name, arg1, arg2);
   }

   public EboOperationVetoedException(
      Throwable parent,
      EboRsrcBundleMgr brm,
      String b,
      String name,
      String args[])
   {
      super(parent, brm, b, name, args);
   }
   
   public EboOperationVetoedException()
   {
      super();
   }

   public EboOperationVetoedException(String message)
   {
      super(message);
   }

   public EboOperationVetoedException(Throwable parent)
   {
      super(parent);
   }

   public EboOperationVetoedException(Throwable parent, String msg)
   {
      super(parent, msg);
   }
}
