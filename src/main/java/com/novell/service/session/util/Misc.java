/*
 * Console and serialization helpers: consoleException prints a marker through printlnConsoleBeep,
 * whose body is empty, and then the stack trace, while serialize writes an object's name and then
 * the object to an ObjectOutputStream.
 */
package com.novell.service.session.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class Misc {
  private static final boolean DEBUG = false;
  private static final boolean S_DEBUG = false;

  public static void consoleException(Throwable e) {
    Misc.printlnConsoleBeep("Exception...");
    e.printStackTrace();
  } // consoleException()

  public static void printlnConsole(String szLine) {
    System.out.println(szLine);
  } // printlnConsole()

  public static void printlnConsoleBeep(String szLine) {
  } // printlnConsoleBeep()

  public static void serialize(Serializable obj, String objName) {
    try {
       // The file name is fixed, so objName shows up only inside the stream, never in the name of
       // the file.
       String fileName = "nul";
       FileOutputStream  fos = new FileOutputStream(fileName);
       ObjectOutput      oos = new ObjectOutputStream(fos);

       oos.writeObject(objName);
       oos.writeObject(obj);
       oos.flush();
    } catch(IOException e) { e.printStackTrace(); }
  } // serialize()
} // Misc
