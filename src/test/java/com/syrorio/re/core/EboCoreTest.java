/*
 * Runs the rules core outside any server: a context made without an adapter, a template merge read
 * through a URL or a file, and a file-existence check by relative path.
 */
package com.syrorio.re.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.syrorio.re.io.EboFileInfo;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;

import org.junit.Test;

/**
 * 026's context, its tag replacers over a file or a URL, and the file information helper.
 */
public class EboCoreTest {

	@Test
	public void contextWithoutAdapterHasNoWriter() {
		assertFalse(new EboContext().hasWriter());
	}

	@Test
	public void urlTemplateIsClosedAfterTheMerge() throws Exception {
		File file = File.createTempFile("template", ".txt");
		file.deleteOnExit();
		Files.write(file.toPath(), "plain text".getBytes());
		// A one-slot array lets the anonymous subclass record the reader it hands out, because an
		// inner class can capture only effectively final locals.
		Reader[] opened = new Reader[1];
		EboTagReplacer replacer = new EboTagReplacerURL(false, new EboContext(), file.toURI().toString()) {
			public Reader getTemplate() throws Exception {
				return opened[0] = super.getTemplate();
			}
		};
		assertEquals("plain text", replacer.merge());
		try {
			// Reading a closed reader throws IOException, so reaching fail means merge left the
			// stream open.
			opened[0].read();
			fail("the template stream is still open");
		} catch (IOException closed) {
		}
	}

	@Test
	public void missingTemplateFileFailsTheMerge() {
		try {
			// The relative name resolves from the working directory, where no such file exists, so
			// merge must throw rather than return empty text.
			new EboTagReplacerFile(false, new EboContext(), "no-such-template.txt").merge();
			fail("a template that cannot be read merged as empty text");
		} catch (RuntimeException unread) {
		}
	}

	@Test
	public void relativePathIsCheckedFromTheWorkingDirectory() {
		// Passes only when the tests run with the project root, where pom.xml lies, as working
		// directory.
		assertTrue(EboFileInfo.exists("pom.xml"));
	}
}
