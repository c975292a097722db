package com.syrorio.jbroker;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The small mains: Version, the regular expression self-test and the buffered pull parser, which
 * replays a referenced (href/id) value where it is referred to.
 */
public class SelfTestMainsTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private String output(String... args) throws Exception
  {
    Process p = Mains.java(tmp.getRoot(), args);
    // All output is read before waitFor, so the child never blocks on a full pipe.
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    // The output is the failure message, so a non-zero exit shows what the main printed.
    assertEquals(out, 0, p.waitFor());
    return out;
  }

  @Test
  public void versionPrintsProductVersionAndBuild() throws Exception
  {
    String out = output("com.syrorio.jbroker.web.Version", "-build");
    assertTrue(out, out.startsWith("Acme Toolkit 5.0 (build "));
  }

  @Test
  public void regexMatchesAndRejects() throws Exception
  {
    assertTrue(output("com.syrorio.jbroker.util.regex.Regex", "[A-Z]{3}-[0-9]+", "ABC-12").contains("= true"));
    assertTrue(output("com.syrorio.jbroker.util.regex.Regex", "[A-Z]{3}-[0-9]+", "abc-12").contains("= false"));
  }

  @Test
  public void bufferedParserReplaysReferencedValueAtItsHref() throws Exception
  {
    File xml = tmp.newFile("soapref.xml");
    // Copied into the temp folder so the main gets a plain file path.
    Files.copy(getClass().getResourceAsStream("/com/syrorio/jbroker/soapref.xml"), xml.toPath(), StandardCopyOption.REPLACE_EXISTING);
    String out = output("com.syrorio.jbroker.util.xml.BufferedXmlPullParser", xml.getPath());
    // the value of element id1 is read at <a href="#id1"/>, inside m:op
    int a = out.indexOf("'a'"), x = out.indexOf("'x'"), seven = out.indexOf("7"), opEnd = out.indexOf("EndTag={ 'm:op'");
    // Each index must be found (greater than 0, never -1) and in this order.
    assertTrue(out, a > 0 && a < x && x < seven && seven < opEnd);
  }

  @Test
  public void bufferedParserReplaysOneValueAtTwoHrefs() throws Exception
  {
    File xml = tmp.newFile("soapref2.xml");
    Files.write(xml.toPath(), ("<e:Envelope xmlns:e=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:m=\"urn:m\"><e:Body>"
        + "<m:op><a href=\"#id1\"> </a><b href=\"#id1\"> </b></m:op><m:val id=\"id1\"><x>7</x></m:val></e:Body></e:Envelope>")
        .getBytes(StandardCharsets.UTF_8));
    String out = output("com.syrorio.jbroker.util.xml.BufferedXmlPullParser", xml.getPath());
    // both a and b refer to id1, so its value is read at each of them
    int b = out.indexOf("'b'");
    // 7 must appear both before b (read at a) and after b (read again at b).
    assertTrue(out, b > 0 && out.indexOf("7") < b && out.indexOf("7", b) > b);
  }
}
