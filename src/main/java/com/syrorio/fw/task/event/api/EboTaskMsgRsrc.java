/*
 * Supplies the English message templates for task events as a ListResourceBundle, keyed by the
 * STR_ constants that the event classes pass to EboRsrcBundleMgr.buildMessage. Each template
 * except the one for listed tasks has a %1 placeholder that receives the task's toString.
 */
package com.syrorio.fw.task.event.api;

import java.util.ListResourceBundle;

/**
 * The resource bundle for the Task messages.
 *
 */
public class EboTaskMsgRsrc extends ListResourceBundle {

  /**
   * Equals this class's fully qualified name, the base name under which ResourceBundle.getBundle
   * finds a ListResourceBundle subclass.
   */
  public static String BUNDLE_ID = "com.syrorio.fw.task.event.api.EboTaskMsgRsrc";
  public static final String STR_TASK_COMPLETED = "str1";
  public static final String STR_TASK_FAILED = "str2";
  public static final String STR_TASK_ADDED = "str3";
  public static final String STR_TASK_DISABLED = "str4";
  public static final String STR_TASK_ENABLED = "str5";
  public static final String STR_TASKS_LISTED = "str6";
  public static final String STR_TASK_STARTED = "str7";
	public static final String STR_TASK_STOPPED = "str8";
	  
  /**
   * Each row must be a two-element key and template pair, because ListResourceBundle throws
   * NullPointerException on a null key or value.
   */
  public static final Object[][] contents = new Object[][]{
    {STR_TASK_COMPLETED,"The following task has completed: \'%1\'."},
    {STR_TASK_FAILED,"The following task has failed: \'%1\'."},
    {STR_TASK_ADDED,"The following task has beed added: \'%1\'."},
    {STR_TASK_DISABLED,"The following task has been disabled: \'%1\'."},
    {STR_TASK_ENABLED,"The following task has been enabled: \'%1\'."},
    {STR_TASKS_LISTED,"Tasks have been listed."},
    {STR_TASK_STARTED,"The following task has been started: \'%1\'."},
    {STR_TASK_STOPPED,"The following task has been stopped: \'%1\'."},
  };

  /**
   * Returns the shared static array itself, so every bundle instance sees the same pairs.
   */
  public Object[][] getContents() {
    return contents;
  }

}
