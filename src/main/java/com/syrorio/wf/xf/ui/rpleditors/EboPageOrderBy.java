/*
 * Lets the user pick up to four sort keys, each a column plus a direction, and moves them between
 * the UI and the order-by clause supplied by m_clauseProvider. createPage must run first, because
 * it builds the four SortPanel rows that the other methods use. onActivate copies the clause into
 * m_orderBy and shows it in the rows. accept reads the rows back and rewrites the clause. While
 * the page is open, a change in rows 0 to 2 comes back through actionPerformed. That call rebuilds
 * the next row's drop-down so it leaves out names already used above it, and enables that row only
 * if the changed row has a column.
 */
package com.syrorio.wf.xf.ui.rpleditors;

import com.novell.afw.ds.dataaccess.sql.EboColumnPathInfo;
import com.novell.afw.ds.dataaccess.sql.EboSqlRecordInfo;
import com.novell.afw.ds.dataaccess.sql.finder.EboOrderByClause;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Types;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class EboPageOrderBy implements ActionListener {
	/**
	 * One sort key: a column's XML element name and its direction; a null entry in m_orderBy means
	 * that row is empty.
	 */
	private static class OrderByTerm {
		public OrderByTerm(String name, boolean isAscending) {
			m_name = name;
			m_isAscending = isAscending;
		}

		public String m_name;
		public boolean m_isAscending;
	}

	/**
	 * One "order by" or "then by" row, holding a column drop-down and a pair of
	 * ascending/descending radios; the drop-down's contents come from the owner's record info.
	 */
	private static class SortPanel extends JPanel {
		private JLabel m_orderByLbl;
		private JComboBox m_orderBy;
		private JRadioButton m_sortAsc;
		private JRadioButton m_sortDesc;
		/**
		 * Row position: row 0 gets the "order by" title and every other row gets "then by".
		 */
		private int m_index;

		// owning page; supplies the record info for the drop-down.
		private final EboPageOrderBy owner;

		/**
		 * Sets the content (collection of column names) for drop down,
		 * leaving out the names already in use.
		 * 
		 * @param nameStrings
		 */
		public void setList(String[] nameStrings) {
			// Kept so the rebuilt list can reselect the previous choice when that choice is still
			// offered.
			String currentName = (String) m_orderBy.getSelectedItem();

			this.clear();

			// The blank first entry means "no column"; getName turns it into null.
			m_orderBy.addItem("");

			EboSqlRecordInfo recInfo = owner.m_clauseProvider.getRecordInfo();

			for (int i = 0; i < recInfo.size(); i++) {
				EboColumnPathInfo columnPathInfo = recInfo.getColumnPathInfo(i);

				String val = columnPathInfo.getXmlElementName();
				// A null entry in nameStrings never matches, because val.equals(null) is false.
				// For example, with columns A, B, C (a CLOB) and D and nameStrings {A, null}, the
				// list becomes "", B, D.
				if (nameStrings != null) {
					boolean alreadyInUse = false;

					for (int j = 0; j < nameStrings.length; j++) {
						if (val.equals(nameStrings[j])) {
							alreadyInUse = true;
							break;
						}
					}
					if (alreadyInUse) {
						continue;
					}
				}

				// Columns of large-object types are never offered, since they cannot be sorted on.
				int sqlType = columnPathInfo.getSqlColumnInfo().getSqlType();
				if (sqlType == Types.CLOB || sqlType == Types.LONGVARCHAR
						|| sqlType == Types.LONGVARBINARY
						|| sqlType == Types.BLOB) {
					continue; // not sortable
				}

				m_orderBy.addItem(val);
			}

			m_orderBy.setSelectedItem(currentName);
		}

		/**
		 * Set the value for this row.
		 * 
		 * @param term
		 */
		public void setValue(OrderByTerm term) {
			// A null term resets the row to the blank entry.
			if (term != null) {
				m_orderBy.setSelectedItem(term.m_name);
				m_sortAsc.setSelected(term.m_isAscending);
				m_sortDesc.setSelected(!term.m_isAscending);
			} else {
				m_orderBy.setSelectedItem("");
				m_sortAsc.setSelected(true);
				m_sortAsc.setSelected(false);
			}
		}

		/**
		 * add the listener to be notified when the selected drop-down changes.
		 * 
		 * @param listener
		 */
		public void addActionListener(ActionListener listener) {
			m_orderBy.addActionListener(listener);
		}

		/**
		 * Returns the name of the selected column this row is associated
		 * with, or null if none is selected.
		 */
		public String getName() {
			// Both the blank entry and an empty drop-down give null here, so callers only need to
			// test for null.
			String rc = (String) m_orderBy.getSelectedItem();
			if ("".equals(rc)) {
				rc = null;
			}

			return rc;
		}

		/**
		 * Returns null for a row with no column, which accept relies on to skip empty rows.
		 */
		public OrderByTerm getTerm() {
			String name = getName();
			if (name == null) {
				return null;
			} else {
				return new OrderByTerm(name, m_sortAsc.isSelected());
			}
		}

		public void clear() {
			m_orderBy.removeAllItems();
		}

		public boolean isAscending() {
			return m_sortAsc.isSelected();
		}

		/**
		 * Enables or disables the controls for this sort panel.
		 * 
		 * @param b
		 */
		public void setEnabled(boolean b) {
			m_orderBy.setEnabled(b);
			m_sortAsc.setEnabled(b);
			m_sortDesc.setEnabled(b);

			// A disabled row is also reset to blank, so getTerm returns null for it and accept
			// drops it.
			if (!b) {
				m_orderBy.setSelectedItem("");
			}
		}

		/**
		 * Grid row 0 holds the title strip across the full width; below it are the drop-down in
		 * column 0, the radio panel in column 1 and a wide filler in column 2.
		 */
		public SortPanel(EboPageOrderBy ownerPanel, int id) {
			owner = ownerPanel;
			m_index = id;

			// layout.
			GridBagLayout layout = new GridBagLayout();
			this.setLayout(layout);
			this.setOpaque(false);

			// title at top.
			JComponent t = new JPanel();
			// The title is drawn by a border with no insets on a fixed-height strip, so only the
			// text shows.
			TitledBorder tb = new TitledBorder(new EmptyBorder(new Insets(0, 0,
					0, 0)));
			t.setBorder(tb);
			t.setPreferredSize(new Dimension(100, 17));
			if (m_index == 0)
				tb.setTitle(RPLWizardRsrc.getString("page-orderby-orderby"));
			else
				tb.setTitle(RPLWizardRsrc.getString("page-orderby-thenby"));

			int row = 0;

			GridBagConstraints gc = new GridBagConstraints();
			gc.anchor = GridBagConstraints.NORTHWEST;
			gc.fill = GridBagConstraints.HORIZONTAL;
			gc.weighty = .0001;
			gc.weightx = .0001;
			gc.gridy = row++; // line
			gc.gridx = 0;
			gc.gridheight = 1;
			gc.gridwidth = GridBagConstraints.REMAINDER;
			gc.insets = new Insets(1, 1, 0, 5);
			layout.setConstraints(t, gc);
			this.add(t);

			// set column order by box.
			m_orderBy = new JComboBox();
			m_orderBy.setEditable(false);
			m_orderBy.setMinimumSize(new Dimension(75, m_orderBy
					.getMinimumSize().height));

			// The drop-down spans two grid rows so it sits beside the stacked ascending and
			// descending radios.
			GridBagConstraints gcOrderBy = (GridBagConstraints) gc.clone();
			gcOrderBy.fill = GridBagConstraints.NONE;
			gcOrderBy.gridy = row++; // column order by
			gcOrderBy.gridwidth = 1;
			gcOrderBy.gridheight = 2;
			gcOrderBy.insets = new Insets(10, 15, 1, 5);
			gcOrderBy.weightx = 0.1;
			layout.setConstraints(m_orderBy, gcOrderBy);
			this.add(m_orderBy);

			// panel holding the sort direction radios.
			JPanel sortActionPanel = new JPanel();
			sortActionPanel.setOpaque(false);
			sortActionPanel.setLayout(new BorderLayout());
			GridBagConstraints gcSortActionPanel = (GridBagConstraints) gcOrderBy
					.clone();
			gcSortActionPanel.gridheight = 1;
			gcSortActionPanel.insets = new Insets(0, 1, 1, 1);
			gcSortActionPanel.weightx = 0.0001;
			gcSortActionPanel.gridx++;
			layout.setConstraints(sortActionPanel, gcSortActionPanel);
			this.add(sortActionPanel);

			// radios.
			ButtonGroup g = new ButtonGroup();

			m_sortAsc = new JRadioButton(RPLWizardRsrc
					.getString("page-orderby-ascending"));
			g.add(m_sortAsc);
			sortActionPanel.add(m_sortAsc, BorderLayout.NORTH);

			m_sortDesc = new JRadioButton(RPLWizardRsrc
					.getString("page-orderby-descending"));
			g.add(m_sortDesc);
			sortActionPanel.add(m_sortDesc, BorderLayout.SOUTH);

			// area waster..
			JComponent filler = new JPanel();
			filler.setOpaque(false);
			// This takes 0.9 of any extra width, keeping the drop-down and radios packed to the
			// left.
			GridBagConstraints gcSpreader = (GridBagConstraints) gcSortActionPanel
					.clone();
			gcSpreader.gridx++;
			gcSpreader.gridheight = GridBagConstraints.REMAINDER;
			gcSpreader.weightx = 0.9;
			layout.setConstraints(filler, gcSpreader);
			this.add(filler);
		}
	}

	// provides the sort order and record info.
	private EboSortOrderPanelCreator m_clauseProvider;

	// ui controls.
	private SortPanel m_sort0;
	/**
	 * Rows 1 to 3 are "then by" keys, each refreshed from the rows above it.
	 */
	private SortPanel m_sort1;
	private SortPanel m_sort2;
	private SortPanel m_sort3;

	// current sort order state.
	private OrderByTerm[] m_orderBy = new OrderByTerm[4];

	/**
	 * Updates the page when the java-bean caller tells us it is about to be
	 * shown.
	 */
	public void onActivate() {
		// pull our state from the edited object.
		EboOrderByClause state = m_clauseProvider.getSortOrder();
		// Only the first four terms of the clause are shown; any further terms are ignored here.
		int cnt = Math.min(state.size(), m_orderBy.length);
		for (int i = 0; i < cnt; i++) {
			m_orderBy[i] = new OrderByTerm(state.getXmlElementName(i), state
					.isAscending(i));
		}

		// now show our state in the UI.
		setList0();
		// Lists are filled in row order, because each row's list excludes the names selected in
		// the rows above it.
		setList1();
		setList2();
		setList3();
		// Values are set after the lists are filled, so that each name is already in its drop-down
		// when it is selected.
		m_sort0.setValue(m_orderBy[0]);
		m_sort1.setValue(m_orderBy[1]);
		m_sort2.setValue(m_orderBy[2]);
		m_sort3.setValue(m_orderBy[3]);
	}

	/**
	 * Empty rows are skipped, so later keys move up. For example, rows "A ascending", empty, "C
	 * descending" give a clause of A ascending, then C descending.
	 */
	public void accept() {
		// update our internal state from current ui stuff.
		m_orderBy[0] = m_sort0.getTerm();
		m_orderBy[1] = m_sort1.getTerm();
		m_orderBy[2] = m_sort2.getTerm();
		m_orderBy[3] = m_sort3.getTerm();

		// push our state into the edited object.
		EboOrderByClause state = m_clauseProvider.getSortOrder();
		// The clause is rebuilt from scratch, so any term without a row on this page is removed.
		state.clear();
		for (int i = 0; i < m_orderBy.length; i++) {
			if (m_orderBy[i] != null) {
				state.add(m_orderBy[i].m_name, m_orderBy[i].m_isAscending);
			}
		}
	}

	/**
	 * Stacks the four sort rows in one column, with a filler below them.
	 */
	protected Component createPage() {
		// main panel.
		JPanel mainPanel = new JPanel();
		mainPanel.setOpaque(false);
		GridBagLayout layout = new GridBagLayout();
		mainPanel.setLayout(layout);

		// sort rows.
		m_sort0 = new SortPanel(this, 0);
		// Rows 0 to 2 report drop-down changes to this page; row 3 has no row below it to refresh,
		// so it gets no listener.
		m_sort0.addActionListener(this);
		GridBagConstraints gc = new GridBagConstraints();
		gc.anchor = GridBagConstraints.NORTHWEST;
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.weighty = .0001;
		gc.weightx = .0001;
		gc.gridy = 0;
		gc.gridx = 0;
		gc.gridheight = 1;
		gc.gridwidth = 1;
		gc.insets = new Insets(5, 1, 1, 1);
		layout.setConstraints(m_sort0, gc);
		mainPanel.add(m_sort0);

		m_sort1 = new SortPanel(this, 1);
		m_sort1.addActionListener(this);
		GridBagConstraints gcA = (GridBagConstraints) gc.clone();
		gcA.gridy++;
		gcA.insets = new Insets(5, 1, 1, 1);
		layout.setConstraints(m_sort1, gcA);
		mainPanel.add(m_sort1);

		m_sort2 = new SortPanel(this, 2);
		m_sort2.addActionListener(this);
		GridBagConstraints gcB = (GridBagConstraints) gcA.clone();
		gcB.gridy++;
		gcB.insets = new Insets(5, 1, 1, 1);
		layout.setConstraints(m_sort2, gcB);
		mainPanel.add(m_sort2);

		m_sort3 = new SortPanel(this, 3);
		GridBagConstraints gcC = (GridBagConstraints) gcB.clone();
		gcC.gridy++;
		gcC.insets = new Insets(5, 1, 1, 1);
		layout.setConstraints(m_sort3, gcC);
		mainPanel.add(m_sort3);

		// area waster..
		JComponent filler = new JPanel();
		filler.setOpaque(false);
		// This takes 0.9 of any extra height, keeping the rows at the top.
		GridBagConstraints gcSpreader = (GridBagConstraints) gcC.clone();
		gcSpreader.gridy++;
		gcSpreader.gridheight = GridBagConstraints.REMAINDER;
		gcSpreader.weighty = 0.9;
		layout.setConstraints(filler, gcSpreader);
		mainPanel.add(filler);

		return mainPanel;
	}

	/**
	 * Row 0 may offer every sortable column. Each later row excludes the names chosen in all the
	 * rows above it.
	 */
	private void setList0() {
		m_sort0.setList(null);
	}

	private void setList1() {
		String[] s = { m_sort0.getName() };
		m_sort1.setList(s);
	}

	private void setList2() {
		String[] s = { m_sort0.getName(), m_sort1.getName() };
		m_sort2.setList(s);
	}

	private void setList3() {
		String[] s = { m_sort0.getName(), m_sort1.getName(), m_sort2.getName() };
		m_sort3.setList(s);
	}

	public EboPageOrderBy(EboSortOrderPanelCreator advancedSettings) {
		m_clauseProvider = advancedSettings;
	}

	/**
	 * Only the row just below the changed one is refreshed and enabled or disabled. Because rows 0
	 * to 2 report their drop-down events here, a refresh that changes a row's selection can ripple
	 * on to the next row.
	 */
	private void updatePanels(ActionEvent e) {
		if (e == null || e.getSource() == m_sort0.m_orderBy) {
			setList1();
			m_sort1.setEnabled(null != m_sort0.getName());
		} else if (e.getSource() == m_sort1.m_orderBy) {
			setList2();
			m_sort2.setEnabled(null != m_sort1.getName());
		} else if (e.getSource() == m_sort2.m_orderBy) {
			setList3();
			m_sort3.setEnabled(null != m_sort2.getName());
		}
	}

	/**
	 * Every drop-down event from rows 0 to 2 arrives here.
	 */
	public void actionPerformed(ActionEvent e) {
		updatePanels(e);
	}
}
