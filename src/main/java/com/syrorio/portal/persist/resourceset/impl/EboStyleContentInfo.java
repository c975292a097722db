package com.syrorio.portal.persist.resourceset.impl;

import com.syrorio.fw.persist.api.EbiElementMemento;
import com.syrorio.fw.persist.impl.EboElementMemento;
import com.syrorio.fw.persist.impl.EboFrameworkElement;
import com.syrorio.fw.persist.resourceset.impl.EboRsElement;
import com.syrorio.portal.api.EbiStyleContentInfo;

/**
 * Portal Style Content element Implementation
 * Contains the Content for the Portal style
 */
public class EboStyleContentInfo extends EboRsElement implements EbiStyleContentInfo {
	/**
	 * Bundle id for persistence exception messages.
	 */
	private static final String g_bdlid = EboPersistExceptionRsrc.BUNDLE_ID;

	/**
	 * Constructor
	 */
	public EboStyleContentInfo() {
		// Registers this element under the style content interface name.
		super("com.syrorio.portal.api.EbiStyleContentInfo");
	} //---------------------------------------------------------------------

	/**
	 * Initialize this element for the given memento.
	 * @param ElementMemento memento
	 */
	public void initialize(EbiElementMemento memento) {
		super.initialize ( memento );
	} //---------------------------------------------------------------------

	/**
	 * Return the EbiElementMemento that this element represents
	 * @return EbiElementMemento memento
	 */
	public EbiElementMemento getMemento() {
		return (super.getMemento ());
	}

	/**
	 * Returns the stored content with surrounding whitespace trimmed, or null when there is no
	 * memento or no content.
	 */
	public String getStyleContent() {
		String content = null;
		if (m_memento != null) {
			content = (String)m_memento.getProperty("STYLE_CONTENT");
			if (content != null)
				content = content.trim();
		}
		return(content);
	} //---------------------------------------------------------------------

	/**
	 * Makes a deep copy of this element.
	 *
	 * @returns Object
	 */
	public Object clone() {
		//Clone element
		EboStyleContentInfo cloneStyleContent = (EboStyleContentInfo)super.clone();

        //Clone Memento
        cloneStyleContent.m_memento = (EbiElementMemento)((EboElementMemento)this.m_memento).clone();

        //Clear READONLY state
        cloneStyleContent.resetReadOnly();

        // The memento is cloned separately and read-only is cleared, so the copy can be edited
        // without touching the original.
        return (cloneStyleContent);
	} //---------------------------------------------------------------------

	/**
	 * Return a string representation of this item
	 * @return String
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append ("Portal Style Content");
		sb.append("{ ");
		sb.append("Content =");
		// Reuses the getter, so the content shown here is trimmed and may print as "null".
		sb.append(this.getStyleContent());
		sb.append(" }");
		return (sb.toString());
	}

} //=======================================================================
