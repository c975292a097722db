/*
 * Copies a template, read from a Reader that subclasses supply, into a string, replacing each tag
 * made of '!' plus the value-of prefix plus a name of letters, digits, '!', '^' and '_'. A name is
 * resolved in order: built-in names (date, time, response phrase, user, rule ID and description),
 * then a '^'-separated path that starts at a context value and continues through object fields,
 * then a request header, and finally the empty string. When encode is set, each value is
 * HTTP-encoded. merge always calls resetTemplate when it ends, even on failure.
 */
package com.syrorio.re.core;

import com.syrorio.fw.api.EbiRequestContext;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.util.EboHttpMessage;

import java.io.BufferedReader;
import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.DateFormat;
import java.util.Date;

/**
 * Replaces value tags in a template with values resolved from the rule context.
 */
/*-----------------------------------*/
public abstract class EboTagReplacer {
/*-----------------------------------*/

  /*--------------------------*/
  private static String tagID = EboConstant.VALUEOF + ".";
  /*--------------------------*/
  private String spec;
  /**
   * Starting point for tag paths: resolve reads this field directly when no object is given.
   */
  private EbiContext context;
  private boolean encode;
  /*--------------------------*/



  /*-----------------------------------------------*/
  public boolean getEncode() {
  /*-----------------------------------------------*/
    return encode;
  }


  /*-----------------------------------------------*/
  public void setEncode(boolean encode) {
  /*-----------------------------------------------*/
    this.encode = encode;
  }


  /*-----------------------------------------------*/
  public String getSpec() {
  /*-----------------------------------------------*/
    return spec;
  }


  /*-----------------------------------------------*/
  public void setSpec(String spec) {
  /*-----------------------------------------------*/
    this.spec = spec;
  }


  /*-----------------------------------------------*/
  public EbiContext getContext() {
  /*-----------------------------------------------*/
    return context;
  }


  /*-----------------------------------------------*/
  public void setContext(EbiContext context) {
  /*-----------------------------------------------*/
    this.context = context;
  }


  /*-----------------------------------------------*/
  public abstract Reader getTemplate() throws Exception;
  /*-----------------------------------------------*/


  /*-----------------------------------------------*/
  public abstract void resetTemplate();
  /*-----------------------------------------------*/


  /*-----------------------------------------------*/
  public String merge() {
  /*-----------------------------------------------*/
    StringBuffer sb = new StringBuffer();
    StringBuffer tag = new StringBuffer();

    boolean prevBang = false;
    int iByte = 0;
    int tagLen = tagID.length();
    // Read-ahead buffer the length of the tag prefix; after each '!' it is filled and compared as
    // a whole.
    char[] c = new char[tagLen];
    String tmp = new String(c);

    try {

      // The template Reader is fetched once and read throughout; a Reader without mark support
      // is buffered so the read-ahead can be undone.
      Reader in = getTemplate();
      if (!in.markSupported())
        in = new BufferedReader(in);
      while ((iByte = in.read()) != -1) {
        char iChar = (char)iByte;

        if (iByte == '!') {
          // The marker length is read ahead to check for the tag prefix; the mark lets the
          // read-ahead be undone.
          in.mark(tagLen);

          if (in.read(c) != -1) {
            tmp = String.copyValueOf(c);

            // On a match the prefix characters stay consumed, so the tag buffer will hold only the
            // '!' and the name, for example "!name", and replace strips the '!'.
            if (tmp.equals(tagID)) {
              prevBang = true;
              tag = new StringBuffer();
            }
            else {
              // Not a tag prefix: rewinding lets these characters be scanned again as ordinary
              // input.
              in.reset();
            }

          }
          else {
            in.reset();
          }
        }
        // Any other character ends the tag. The tag's value is appended first, then the ending
        // character itself is copied, so "name," gives the value followed by ",".
        if (prevBang && !Character.isLetter(iChar) && !Character.isDigit(iChar)
            && (iByte != '!') && (iByte != '^') && (iByte != '_')) {
          sb.append(replace(tag.toString()));
          prevBang = false;
        }
        if (prevBang)
          tag.append(iChar);
        else
          sb.append(iChar);
      }

      // The input ended inside a tag, so its value still has to be written.
      if (prevBang)
        sb.append(replace(tag.toString()));
    }
    catch (Exception e) { throw new RuntimeException(e); }
    finally { resetTemplate(); }

    return sb.toString();
  }


  /*-----------------------------------------------*/
  private String replace(String tag) {
  /*-----------------------------------------------*/
    String substring = tag.substring(1);

    // Only the resolved value is encoded, never the tag name used for the lookup.
    if (getEncode())
      return (EboHttpMessage.encode(replace(getContext(), substring)));

    return (replace(getContext(), substring));
  }


  /*-----------------------------------------------*/
  private String replace(EbiContext ctx, String tagname) {
  /*-----------------------------------------------*/
    if (tagname.equals(EboConstant.TODAY))
      return DateFormat.getDateInstance().format(new Date());
    else if (tagname.equals(EboConstant.NOW))
      return Long.toString(System.currentTimeMillis());
    else if (tagname.equals(EboConstant.RESPONSE))
      return ((EbiRequestContext)ctx).getResponsePhrase();
    else if (tagname.equals(EboConstant.USERID))
      return ((EboContext)ctx).getUserID();
    else if (tagname.equals(EboConstant.RULEID))
      return ctx.getRule().getID();
    else if (tagname.equals(EboConstant.RULEDESC))
      return ctx.getRule().getDescription();

    // Not a built-in name, so the path is walked starting from the context's values.
    Object replacement = resolve(tagname, null);

    if (replacement != null) {
      String result = replacement.toString();
      if (result != null)
        return result;
    }

    // Last resort is a request header with the same name. A tag that matches nothing becomes the
    // empty string rather than staying in the output.
    replacement = ((com.syrorio.fw.api.EbiContext)ctx).getEbiRequest().getHeader(tagname);
    if (replacement != null)
      return (String)replacement;
    else
      return EboConstant.EMPTYSTRING;
  }


  /*-----------------------------------------------*/
  public Object resolve(String tagname, Object object) {
  /*-----------------------------------------------*/
    int ch;
    Object value = null;
    Object token = null;
    StringBuffer var = new StringBuffer();
    StringReader sr = new StringReader(tagname);

    try {
      // Only the first '^'-separated segment is collected. Afterwards ch is '^' if more path
      // follows, or -1 at the end.
      while ((ch = sr.read()) != -1) {
        if (ch == '^')
          break;
        var.append((char)ch);
      }

      if (object != null) {
        Field[] f = object.getClass().getDeclaredFields();

        // Field names are compared ignoring case, static and transient fields are skipped, and if
        // several fields match, the last one wins.
        for (int cnt=0; cnt < f.length; cnt++) {
          int mod = f[cnt].getModifiers();
          if (Modifier.isTransient(mod) || Modifier.isStatic(mod))
            continue;
          if (var.toString().toUpperCase().equals(f[cnt].getName().toUpperCase()))
            value = f[cnt].get(object);
        }
      }
      else
        value = ((com.syrorio.fw.api.EbiContext)context).getValue(var.toString());

      // For "order^total", var is "order" and its value comes from the context; the +1 skips the
      // '^', so "total" is then matched against the fields of that value.
      token = (ch != -1) ? resolve(tagname.substring(var.length()+1, tagname.length()).toString(), value) :
                value;
    }
    catch (Exception e) { System.out.println(e); }

    // Any exception in the lookup is printed and leaves null, which sends replace on to the
    // request header.
    return token;
  }


  /**
   * Contructor with the flag set to indicate whether the value should be encoded and then
   * expanded or just expanded.
   *
   * @param encode flag when true indicates that the value should be encoded.
   * @param ctx current rule context.
   * @param toReplace the spec to replace.
   */
  public EboTagReplacer(boolean encode, EbiContext ctx, String toReplace) {
    setContext(ctx);
    setSpec(toReplace);
    setEncode(encode);
  }

}
