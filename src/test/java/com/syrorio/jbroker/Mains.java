package com.syrorio.jbroker;

import java.io.File;

/**
 * Runs a main of this program in its own JVM, with the test class path, in a given folder (the
 * tools keep static state and the standalone server works in its current folder).
 */
public class Mains
{
  public static Process java(File dir, String... args) throws Exception
  {
    // Three leading slots, the java launcher of this JVM, -cp and the test class path; args
    // follow, main class first.
    String[] cmd = new String[args.length + 3];
    cmd[0] = new File(System.getProperty("java.home"), "bin/java").getPath();
    cmd[1] = "-cp";
    cmd[2] = System.getProperty("java.class.path");
    System.arraycopy(args, 0, cmd, 3, args.length);
    // Errors are merged into the output so one reader drains both.
    return new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
  }

  /** Runs the main to its end and returns its exit code; its output goes to this one's. */
  public static int run(File dir, String... args) throws Exception
  {
    Process p = java(dir, args);
    // The output is drained before waiting, so the child cannot stall on a full pipe.
    p.getInputStream().transferTo(System.out);
    return p.waitFor();
  }
}
