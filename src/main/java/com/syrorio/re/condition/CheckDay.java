package com.syrorio.re.condition;

import com.syrorio.re.api.EbiCondition;
import com.syrorio.re.api.EbiContext;
import com.syrorio.re.core.EboConstant;
import com.syrorio.re.exception.EboConditionException;
import com.syrorio.re.util.EboResourceBundle;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.GregorianCalendar;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This Ebi disables Ebcs that run on certain days of the week.
 * @see		com.syrorio.re.api.EbiCondition
 * @see		com.syrorio.re.api.EbiContext
 */
public class CheckDay
	extends	Condition 
	implements 	EbiCondition, ItemListener{

	EboResourceBundle bundle;

	public CheckDay(){
		super();
		bundle = EboResourceBundle.getBundle(	EboConstant.CA_BUNDLE,
												getClass().getClassLoader());
		// Bits 1 to 5 are set, so a new instance passes Monday through Friday; the mask starts as
		// 2+4+8+16+32 = 62.
		select(1);	//monday
		select(2);	//tuesday
		select(3);	//wednesday
		select(4);	//thursday
		select(5);	//friday
	}

	public int iDays;

	/**
	 * Returns an integer that represents the day of the week. The days are
	 * represented on a "bit mask". <ul>
	 * 	<li>(2^0)	Sunday
	 * 	<li>(2^1) 	Monday
	 * 	<li>(2^2) 	Tuesday
	 * 	<li>(2^3) 	Wednesday
	 * 	<li>(2^4) 	Thursday
	 * 	<li>(2^5) 	Friday
	 * 	<li>(2^6) 	Saturday
	 * </ul>
	 */
	public int getDays(){
		return iDays;
	}
	/**
	 * Set the days on which this ebi enables this Ebc
	 * @param iDays		Integer that represents the days on a "bit mask".
	 * @see 	#getDays
	 */
	public void setDays(int iDays){
		this.iDays = iDays;
	}

	/**
	 * Returns true whenever the day of week indicated in the target
	 * Ebc matches the chosen value.
	 * @param ctx EbiContext holds the request, response and EboContext objects.
	 * @exception com.syrorio.re.exception.EboConditionException	On error.
	 * @see		com.syrorio.re.api.EbiContext
	 */
	public boolean doCondition(EbiContext ctx)
		throws EboConditionException{
		GregorianCalendar ca = new GregorianCalendar();
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, while the mask numbers Sunday as
		// bit 0, so one is taken off before the test.
		int day = ca.get(ca.DAY_OF_WEEK);
		boolean enabled = false;
		if(isSelected(day-1))
			enabled = true;
		return(enabled);
	}

	/**
	 * Returns a String description of this Ebi.
	 */	
	public String toString(){

		StringBuffer sb = new StringBuffer();
		
		// The list entries are looked up in the bundle with their "<li>" prefix, so the bundle
		// keys must keep that markup.
		sb.append(bundle.getString("today is one of the following<ul>"));
		sb.append(isSelected(0) ? bundle.getString("<li>Sunday"):"");
		sb.append(isSelected(1) ? bundle.getString("<li>Monday"):"");
		sb.append(isSelected(2) ? bundle.getString("<li>Tuesday"):"");
		sb.append(isSelected(3) ? bundle.getString("<li>Wednesday"):"");
		sb.append(isSelected(4) ? bundle.getString("<li>Thursday"):"");
		sb.append(isSelected(5) ? bundle.getString("<li>Friday"):"");
		sb.append(isSelected(6) ? bundle.getString("<li>Saturday"):"");

		return(sb.toString());

	}
	
	transient private JCheckBox MON;
	transient private JCheckBox TUE;
	transient private JCheckBox WED;
	transient private JCheckBox THU;
	transient private JCheckBox FRI;
	transient private JCheckBox SAT;
	transient private JCheckBox SUN;

	/**
	 * Returns a Component which displays the properties for this Ebi.
	 */		
	public Component getParameterPanel(){

		Container pan = new JPanel();
		pan.setLayout(new BoxLayout(pan,BoxLayout.Y_AXIS));		
		pan.add(new JLabel(bundle.getString("Select the days that are valid")));
		pan.add(SUN = new JCheckBox(bundle.getString("Sunday"),null));
		pan.add(MON = new JCheckBox(bundle.getString("Monday"),null));
		pan.add(TUE = new JCheckBox(bundle.getString("Tuesday"),null));
		pan.add(WED = new JCheckBox(bundle.getString("Wednesday"),null));
		pan.add(THU = new JCheckBox(bundle.getString("Thursday"),null));
		pan.add(FRI = new JCheckBox(bundle.getString("Friday"),null));
		pan.add(SAT = new JCheckBox(bundle.getString("Saturday"),null));

		setup(SUN,0);
		setup(MON,1);
		setup(TUE,2);
		setup(WED,3);
		setup(THU,4);
		setup(FRI,5);
		setup(SAT,6);
		
		return(pan);

	}
	/**
	 * The action command carries the bit number as text, and itemStateChanged parses it back to
	 * find which bit to change.
	 */
	private void setup(JCheckBox chk,int c){
		chk.setSelected(isSelected(c));
		chk.addItemListener(this);
		chk.setActionCommand(Integer.toString(c));
	}
	/* (non-Javadoc)
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	public void itemStateChanged(ItemEvent e) {	

		JCheckBox chk = (JCheckBox)e.getSource();
		int index = Integer.parseInt(chk.getActionCommand());
		// 2 to the power of the index gives the bit for that day, for example index 3 (Wednesday)
		// gives 8.
		int val = (int)Math.pow((double)2,(double)index);
		// Deselecting uses XOR, which clears the bit only while it is set; it relies on the box
		// having been checked before, as setup makes sure.
		if(chk.isSelected())
			iDays = iDays | val;
		else
			iDays = iDays ^ val;
	}

	//Function routines to either set or test if a day bit is set.
	
	//Day:0=Sunday, 1=Monday ...
	
	public void select(int day){
		
		int val = (int)Math.pow((double)2,(double)day);
		iDays = iDays | val;

	}
	public boolean isSelected(int day)
	{
		// For day 6 (Saturday) the bit is 64, and the day counts as selected only when that bit is
		// set in iDays.
		int val = (int)Math.pow((double)2,(double)day);
		if( (val & iDays)== val)
			return(true);
		else
			return(false);

	}
	
	
	
}
