/*
 * Lets a rule run only in chosen months of the year, holding the choice as a twelve-bit mask in
 * which bit n stands for calendar month n, with January as 0. doCondition tests the bit for the
 * current month, and toString renders the selected months as an HTML list. getParameterPanel
 * builds one check box per month, and itemStateChanged writes each box's changes back to the same
 * mask. The mask starts at zero, so until setMonths or select is called every month is off and the
 * condition is false.
 */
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
 * This Ebi disables Ebcs that run on certain months of the year.
 * @see		com.syrorio.re.api.EbiCondition
 * @see		com.syrorio.re.api.EbiContext
 */
public class CheckMonth 
	implements 	EbiCondition, ItemListener{

	EboResourceBundle bundle = EboResourceBundle.getBundle(	EboConstant.CA_BUNDLE,
												getClass().getClassLoader());
	private static final String _LI_	= "<li>";
	private static final String _UL_	= "<ul>";
	private static final String _EMPTY_	= "";

	/**
	 * Bit values: January is 1, February 2, March 4, and so on up to December at 2048.
	 */
	private int iMonths;

	public int getMonths(){
		return iMonths;
	}
	public void setMonths(int iDays){
		this.iMonths = iDays;
	}

	public boolean doCondition(EbiContext ctx)
		throws EboConditionException{
			
		GregorianCalendar ca = new GregorianCalendar();
		// MONTH is zero-based in GregorianCalendar, so it indexes the mask directly; in October it
		// is 9, which tests bit value 512. The calendar uses the JVM's default time zone and
		// locale.
		int month = ca.get(ca.MONTH);
		boolean enabled = false;
		if(isSelected(month))
			enabled = true;
		return(enabled);
	}

	/**
	 * Returns a String description of this Ebi.
	 */	
	public String toString(){

		StringBuffer sb = new StringBuffer();
		
		// The opening list tag follows the localized heading, and each selected month adds one
		// list item; with an empty mask only the heading and the tag remain.
		sb.append(bundle.getString("month is one of the following"));
		sb.append(_UL_);

		sb.append(isSelected(0) ? _LI_+bundle.getString("January"):_EMPTY_);
		sb.append(isSelected(1) ? _LI_+bundle.getString("February"):_EMPTY_);
		sb.append(isSelected(2) ? _LI_+bundle.getString("March"):_EMPTY_);
		sb.append(isSelected(3) ? _LI_+bundle.getString("April"):_EMPTY_);
		sb.append(isSelected(4) ? _LI_+bundle.getString("May"):_EMPTY_);
		sb.append(isSelected(5) ? _LI_+bundle.getString("June"):_EMPTY_);
		sb.append(isSelected(6) ? _LI_+bundle.getString("July"):_EMPTY_);
		sb.append(isSelected(7) ? _LI_+bundle.getString("August"):_EMPTY_);
		sb.append(isSelected(8) ? _LI_+bundle.getString("September"):_EMPTY_);
		sb.append(isSelected(9) ? _LI_+bundle.getString("October"):_EMPTY_);
		sb.append(isSelected(10) ? _LI_+bundle.getString("November"):_EMPTY_);
		sb.append(isSelected(11) ? _LI_+bundle.getString("December"):_EMPTY_);


		return(sb.toString());

	}
	
	transient private JCheckBox JAN;
	transient private JCheckBox FEB;
	transient private JCheckBox MAR;
	transient private JCheckBox APR;
	transient private JCheckBox MAY;
	transient private JCheckBox JUN;
	transient private JCheckBox JUL;
	transient private JCheckBox AUG;
	transient private JCheckBox SEP;
	transient private JCheckBox OCT;
	transient private JCheckBox NOV;
	transient private JCheckBox DEC;

	/**
	 * Returns a Component which displays the properties for this Ebi.
	 */		
	public Component getParameterPanel(){

		Container pan = new JPanel();
		pan.setLayout(new BoxLayout(pan,BoxLayout.Y_AXIS));		
		pan.add(new JLabel(bundle.getString("Select the months that are valid")));
		pan.add(JAN = new JCheckBox(bundle.getString("January"),null));
		pan.add(FEB = new JCheckBox(bundle.getString("February"),null));
		pan.add(MAR = new JCheckBox(bundle.getString("March"),null));
		pan.add(APR = new JCheckBox(bundle.getString("April"),null));
		pan.add(MAY = new JCheckBox(bundle.getString("May"),null));
		pan.add(JUN = new JCheckBox(bundle.getString("June"),null));
		pan.add(JUL = new JCheckBox(bundle.getString("July"),null));
		pan.add(AUG = new JCheckBox(bundle.getString("August"),null));
		pan.add(SEP = new JCheckBox(bundle.getString("September"),null));
		pan.add(OCT = new JCheckBox(bundle.getString("October"),null));
		pan.add(NOV = new JCheckBox(bundle.getString("November"),null));
		pan.add(DEC = new JCheckBox(bundle.getString("December"),null));

		// The index passed to setup must match the month's bit, and it also becomes the box's
		// action command.
		setup(JAN,0);
		setup(FEB,1);
		setup(MAR,2);
		setup(APR,3);
		setup(MAY,4);
		setup(JUN,5);
		setup(JUL,6);
		setup(AUG,7);
		setup(SEP,8);
		setup(OCT,9);
		setup(NOV,10);
		setup(DEC,11);
		
		return(pan);

	}
	private void setup(JCheckBox chk,int c){
		// The box is set from the mask before this listener is attached, so the initial sync does
		// not go through itemStateChanged.
		chk.setSelected(isSelected(c));
		chk.addItemListener(this);
		chk.setActionCommand(Integer.toString(c));
	}
	/* (non-Javadoc)
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	public void itemStateChanged(ItemEvent e) {	

		JCheckBox chk = (JCheckBox)e.getSource();
		// Reads back the month index that setup stored as the action command. A selected box sets
		// the bit with OR; a cleared box flips it with XOR, which clears the bit when it was set.
		int index = Integer.parseInt(chk.getActionCommand());
		int val = (int)Math.pow((double)2,(double)index);
		if(chk.isSelected())
			iMonths = iMonths | val;
		else
			iMonths = iMonths ^ val;
	}

	//Function routines to either set or test if a month bit is set.
	//month:0=January, 1=February ...
	
	public void select(int day){
		int val = (int)Math.pow((double)2,(double)day);
		iMonths = iMonths | val;

	}
	public boolean isSelected(int month){
		int val = (int)Math.pow((double)2,(double)month);
		// True only when the month's single bit is present in the mask; for example, month 2
		// checks value 4.
		if( (val & iMonths)== val)
			return(true);
		else
			return(false);

	}
	
	
	
}
