/*
 * Loads device profiles from the files of a directory and hands them out one at a time. read must
 * run after m_dir is set and before hasMoreDevices or nextDevice, because it is what sets the
 * iterator those two use.
 */
package com.syrorio.portal.core;

import com.syrorio.fw.util.EboXmlHelper;
import com.syrorio.portal.api.EbiDevice;
import com.syrorio.portal.api.EbiDeviceProvider;
import com.syrorio.portal.exception.EboHasNoMoreDevicesException;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Document;

public class EboDeviceProvider implements EbiDeviceProvider {
	static final boolean DEBUG = true;

	protected Iterator m_iter = null;

	protected File m_dir = null;

	public EboDeviceProvider() {
	}

	public boolean hasMoreDevices() {
		return m_iter.hasNext();
	}

	public EbiDevice nextDevice() throws EboHasNoMoreDevicesException {
		EbiDevice ret = ((EbiDevice) m_iter.next());
		System.out.println( "FOUND DEVICE " + ret.getName() + " MODEL " + ret.getContentType() );
		return ret;
	}

	protected void read() {
		// When m_dir is not a directory the method returns early and m_iter keeps its previous
		// value.
		if( !m_dir.isDirectory() ) {
			System.out.println( "Stylesheets is wrong not" );
			return;
		}

		File list[] = m_dir.listFiles();
		ArrayList devices = new ArrayList();
		for( int i = 0; i < list.length; i++ ) {
			if( !list[i].isDirectory() ) {
				Document doc = null;
				try {
					System.out.println( "READ " + list[i] );
					// A file that fails to open or parse is reported and skipped; subdirectories
					// are not searched.
					doc = EboXmlHelper.getDocumentFromString( new FileInputStream( list[i] ) );
				}
				catch ( Throwable ex ) {
					ex.printStackTrace();
					continue;
				}
				// Every device is created with an empty name.
				EboDevice device = new EboDevice( "", doc );
				System.out.println( "DOCUMENT WAS READ " + device.getName() );
				devices.add( device );
			}
		}
		System.out.println( "SETTING ITERATOR " + devices.size() );
		m_iter = devices.iterator();
	}

	public String[] getSupportedContentTypes() {
		return new String[] { "text/html", "text/vnd.wap.wml" };
	}
}
