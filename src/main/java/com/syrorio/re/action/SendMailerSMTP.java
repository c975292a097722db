/*
 * Sends one email per run through EboMailHelper, which uses JavaMail. The rule builder sets the
 * host, sender, recipient and subject, plus a multi-line message template. doAction merges the
 * from, to and subject values against the context, resolves the message template, and passes the
 * host unchanged. A JavaMail MessagingException is rethrown as EboActionException. toString builds
 * an HTML summary from localized labels and the raw property values.
 */
package com.syrorio.re.action;

import com.syrorio.fw.util.EboMailHelper;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.core.EboStringTemplate;
import com.syrorio.re.core.EboStringTemplateMulti;
import com.syrorio.re.exception.EboActionException;
import com.syrorio.re.util.EboResourceBundle;

/**
  * RE Action to send email using JavaMail.
  *
  * Note the access mechanism is a set then get mechanism.
  *
  */
public class SendMailerSMTP extends Action
{
  /* <PROPERTIES> */
  public EboStringTemplateMulti message = new EboStringTemplateMulti();
  /**
   * These are held as entered; only from, to and subject pass through context.merge at send time,
   * so the host cannot take whiteboard values.
   */
  public String host,to,from,subject;

  public void setMessage(EboStringTemplateMulti sb) {
    message = sb;
    }
  public EboStringTemplateMulti getMessage() {
    return message;
    }

  public String getHost() { return host; }
  public void setHost(String v) { host = v; }
  public String getTo() { return to; }
  public void setTo(String v) { to = v; }
  public String getFrom() { return from; }
  public void setFrom(String v) { from = v; }
  public String getSubject() { return subject; }
  public void setSubject(String v) { subject = v; }
  /* </PROPERTIES> */

  /** concrete implementation of the doAction method */
  public void doAction(EbiContext context) throws EboActionException {
    try {
      // The argument order is from, to, host, subject, then the resolved message body; swapping
      // from and to here would reverse sender and recipient.
      EboMailHelper.send(context.merge(getFrom()),
                         context.merge(getTo()),
                         getHost(),
                         context.merge(getSubject()),
                         ((EboStringTemplate)getMessage()).getValue(context));
    } catch (javax.mail.MessagingException e) {
      // Mail failures reach the rule engine as EboActionException, the only checked exception
      // doAction declares.
      throw new EboActionException(e);
    }
  }

  EboResourceBundle bundle = EboResourceBundle.getBundle(EboConstant.CA_BUNDLE,this.getClass().getClassLoader());
  public String toString() {
        // The properties are shown unmerged, so any templates appear as written; a property never
        // set is appended by StringBuffer as the text "null".
        return(new StringBuffer().append(bundle.getString("Email using JavaMail SMTP<ul><li><b>Host: </b>"))
                                 .append(getHost())
                                 .append(bundle.getString("<li><b>From: </b>"))
                                 .append(getFrom())
                                 .append(bundle.getString("<li><b>To: </b>"))
                                 .append(getTo())
                                 .append(bundle.getString("<li><b>Subject: </b>"))
                                 .append(getSubject())
                                 .append(bundle.getString("<li><b>Message: </b>"))
                                 .append(getMessage())
                                 .toString());
        }
}
