package com.novell.xforms.xlink;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.apache.xml.utils.URI;

/**
 * A file of this machine, named by the path of the URI (file: or any scheme registered for it,
 * such as the designer's preview:). Written data replaces the file; reading gives its content.
 */
public class FileLocator extends AbstractLocator {

	public FileLocator(String href, URI baseURI) {
		super(href, baseURI);
	}

	public File getFile() {
		return new File(decodePath(uri.getPath()));
	}

	private static String decodePath(String path) {
		return URLDecoder.decode(path.replace("+", "%2B"), StandardCharsets.UTF_8);
	}

	public InputStream getInputStream() throws IOException {
		return new FileInputStream(getFile());
	}

	public OutputStream getOutputStream() throws IOException {
		return new FileOutputStream(getFile());
	}
}
