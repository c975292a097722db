/*
 * Resolves the HttpSession that serves as this whiteboard from the current EbiContext's
 * EbiHttpSession and the request's context path, looking it up again on every call. getValue first
 * lets the base class update the eraser for that name, then reads the value through getPrim. dump
 * writes every session attribute as a "key = value" line.
 */
package com.syrorio.fw.core;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiHttpSession;
import com.syrorio.fw.api.EbiSession;

import java.io.Writer;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

//------------------------------------------------------------------------------
//  class: EboWhiteboardEbiSession
//
//  EboWhiteboard implementation.
//
//------------------------------------------------------------------------------

public class EboWhiteboardEbiSession extends EboWhiteboardHttp
{
  protected javax.servlet.http.HttpSession getWhiteboard()
  {
    javax.servlet.http.HttpSession whiteboard = null;
    try
    {
      // Any failure, or a session that isn't an EbiHttpSession, leaves the result null.
      EbiSession ebiSession = getContext().getEbiSession();
      if (ebiSession instanceof EbiHttpSession)
      {
        EbiHttpSession ebiHttpSession = (EbiHttpSession)ebiSession;
        HttpServletRequest request = context.getEbiRequest().getHttpServletRequest();
        // With no servlet request the context path passed is null.
        whiteboard = ebiHttpSession.getHttpSession(request != null ? request.getContextPath() : null);
      }
    }
    catch(Exception e)
    {
    }
    return whiteboard;
  }

  public Object getValue(String name)
  {
    // Lets the base class notify the eraser of this value
    super.getValue(name);
    return getPrim(name);
  }

  public void dump(Writer w)
  {
    try
    {
      javax.servlet.http.HttpSession session = getWhiteboard();
      // A null session throws inside the try and is only printed, so dump then writes nothing.
      Enumeration enumeration = session.getAttributeNames();
      while (enumeration.hasMoreElements())
      {
        String key = (String)enumeration.nextElement();
        w.write(new StringBuffer().append(key).append(" = ").append(session.getAttribute(key)).toString());
        w.write("\t\n");
      }
    }
    catch(Exception ex)
    {
      System.out.println(ex);
    }
  }

  public EboWhiteboardEbiSession(EbiContext context)
  {
    super(context);
  }
}
