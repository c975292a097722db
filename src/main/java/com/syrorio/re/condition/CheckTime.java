package com.syrorio.re.condition;

import com.syrorio.re.api.EbiCondition;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.exception.EboConditionException;
import com.syrorio.re.util.EboResourceBundle;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This Ebi disables Ebcs based on the current time of day.
 * @see	com.syrorio.re.api.EbiCondition
 * @see	com.syrorio.re.api.EbiContext
 */
public class CheckTime 
	extends	Condition 
	implements EbiCondition, ItemListener{

	EboResourceBundle bundle;

	public CheckTime(){
		super();
		bundle = EboResourceBundle.getBundle(	EboConstant.CA_BUNDLE,
												getClass().getClassLoader());
		// The default window runs from 8 to 17, that is 8 am through 5 pm, with both ends
		// included.
		this.from = 8;
		this.to= 17;

	}

	/**
	 * Hours use the 24-hour clock, 0 to 23, and double as indexes into getHours(); values outside
	 * that range make toString and the panel throw.
	 */
	public int from,to;

	/**
	 * Set the hour from which the Ebi will become valid.
	 * @param from	int 0 for 12am , 15 for 3pm, 23 for 11pm,  etc
	 * @see #getFrom
	 */
	public void setFrom(int from){
		this.from = from;
	}
	/**
	 * Get the hour from which the Ebi will become valid.
	 * @see #setFrom
	 */
 	public int getFrom(){
		return from;
	}
	/**
	 * Set the hour at which the Ebi becomes invalid.
	 * @param to	int 0 for 12am , 15 for 3pm, 23 for 11pm,  etc
	 * @see #getTo
	 */
	public void setTo(int to){
		this.to = to;
	}
	/**
	 * @see #setTo
	 */
	public int getTo(){
		return to;
	}
	/**
	 * Returns true when the time of day is equal to, or in between
	 * the values represented by the Ebi attributes "to" and "from" 
	 * @param ctx EbiContext holds the request, response and EboContext objects.
	 * @exception com.syrorio.re.exception.EboConditionException	On error
	 * @see		com.syrorio.re.api.EbiContext
	 */
	public boolean doCondition(EbiContext ctx)
		throws EboConditionException{

		boolean enabled = false;

		GregorianCalendar ca = new GregorianCalendar();
		int hour = ca.get(ca.HOUR_OF_DAY);

		// When from is before to, the window is the plain range between them, ends included. From
		// 8 to 17, hour 17 passes and hour 18 does not.
		if(from < to)
		{
			if(hour >= from && hour <= to)
			 enabled = true;
		}
		else
		{
			// When from is at or after to, the window wraps past midnight. From 22 to 6, hours 7
			// to 21 fail and 22 to 6 pass. The end hours pass here too, so with from 22 and to 6,
			// hours 6 and 22 are included; when from equals to, every hour passes.
			if(hour > to && hour < from)
			 enabled = false;
			else
			 enabled = true;

		}
		return(enabled);
	}
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append(bundle.getString("the hour is between <b>"));
		sb.append(getHours().elementAt(from));
		sb.append(bundle.getString("</b> and <b>"));
		sb.append(getHours().elementAt(to));

		return(sb.toString());
	}

	transient private JComboBox FROM;
	transient private JComboBox TO;

/**
* Returns a Component which displays the properties for this Ebi.
*/     
	public Component getParameterPanel(){

		Container pan = new JPanel();
		pan.setLayout(new BoxLayout(pan,BoxLayout.X_AXIS));
		pan.add(new JLabel(bundle.getString("between the hours of")));
		pan.add(FROM = new JComboBox(getHours()));
		pan.add(new JLabel(bundle.getString("and")));
		pan.add(TO = new JComboBox(getHours()));

		FROM.setPreferredSize(new Dimension(100,20));
		FROM.setMaximumSize(new Dimension(100,20));
		FROM.setAlignmentY((float)0.5);

		TO.setPreferredSize(new Dimension(100,20));
		TO.setMaximumSize(new Dimension(100,20));
		TO.setAlignmentY((float)0.5);

		FROM.setSelectedIndex(from);
		TO.setSelectedIndex(to);

		FROM.addItemListener(this);
		TO.addItemListener(this);

		return(pan);

	}

	transient private Vector hours;
	/**
	 * The labels are built once and cached; position n holds the label for hour n.
	 */
	private Vector getHours(){
		if (hours == null){
			hours = new Vector();
			hours.addElement(bundle.getString("12 am"));
			hours.addElement(bundle.getString("1 am"));
			hours.addElement(bundle.getString("2 am"));
			hours.addElement(bundle.getString("3 am"));
			hours.addElement(bundle.getString("4 am"));
			hours.addElement(bundle.getString("5 am"));
			hours.addElement(bundle.getString("6 am"));
			hours.addElement(bundle.getString("7 am"));
			hours.addElement(bundle.getString("8 am"));
			hours.addElement(bundle.getString("9 am"));
			hours.addElement(bundle.getString("10 am"));
			hours.addElement(bundle.getString("11 am"));
			hours.addElement(bundle.getString("12 pm"));
			hours.addElement(bundle.getString("1 pm"));
			hours.addElement(bundle.getString("2 pm"));
			hours.addElement(bundle.getString("3 pm"));
			hours.addElement(bundle.getString("4 pm"));
			hours.addElement(bundle.getString("5 pm"));
			hours.addElement(bundle.getString("6 pm"));
			hours.addElement(bundle.getString("7 pm"));
			hours.addElement(bundle.getString("8 pm"));
			hours.addElement(bundle.getString("9 pm"));
			hours.addElement(bundle.getString("10 pm"));
			hours.addElement(bundle.getString("11 pm"));

		}
		return(hours);

	}

	/* (non-Javadoc)
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	public void itemStateChanged(ItemEvent e) {

		// The selected index is the hour itself, since the combo boxes list hours 0 to 23 in
		// order.
		if(e.getSource() == FROM)
			from = FROM.getSelectedIndex();

		if( e.getSource() == TO)
			to = TO.getSelectedIndex();


	}



}
