package com.novell.srvprv.spi.vdata.exception;

/*
 * Stand-in for the identity application's virtual data exception (com.novell.srvprv.spi.vdata),
 * which is not fetched.
 */
public class VirtualDataException extends Exception
{
  public VirtualDataException(String message)
  {
    super(message);
  }
}
