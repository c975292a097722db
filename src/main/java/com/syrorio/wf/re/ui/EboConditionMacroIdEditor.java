package com.syrorio.wf.re.ui;

import com.syrorio.fw.util.EboStringMisc;
import com.syrorio.re.factory.EboFactory;

import java.beans.PropertyEditorSupport;

/**
 * Condition macro ID editor.
 */
public class EboConditionMacroIdEditor extends PropertyEditorSupport {

  /**
   * Returns the condition macro IDs, preceded by a blank entry.
   * @return an array of condition macro IDs.
   * @exception none.
   */
  public String []getTags() {
    String tags[] = null;

    try {

      tags = EboFactory.createRuleManager().getConditionMacroIDs();

      // Joining with "|" and prepending " |" puts a single-space entry first, so the list always
      // offers a blank choice; IDs that themselves contain "|" would be split apart.
      String temp = EboStringMisc.stringArrayToString(tags,"|");
      temp = new StringBuffer(" |").append(temp).toString();
      tags = EboStringMisc.split(temp,"|");

    }
    catch (Exception e) {
      // On any failure the error is only printed and tags stays null, or holds the raw IDs if the
      // join or split failed.
      System.out.println(e);
    }

    return tags;
  }
}
