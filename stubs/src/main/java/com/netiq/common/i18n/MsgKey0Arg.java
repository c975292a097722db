package com.netiq.common.i18n;

/*
 * Stand-in for the identity platform's i18n library (com.netiq.common.i18n), which no registry
 * serves. Only the members the 003 classes call.
 */
public class MsgKey0Arg extends MsgKey
{
  public MsgKey0Arg(String key)
  {
    super(key);
  }
}
