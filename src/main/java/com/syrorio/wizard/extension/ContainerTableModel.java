package com.syrorio.wizard.extension;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Table model of the LDAP page's container objects over the page's own row vector: each row is
 * a Vector of (selected, container object type, container attribute name). All cells are editable;
 * the first column is a check box.
 */
class ContainerTableModel extends AbstractTableModel {
    /**
     * Held by reference, so changes the page makes to its rowData show here, and setValueAt writes
     * back into it.
     */
    private final Vector rows;
    private final Vector columns;

    ContainerTableModel(Vector rows, Vector columns) {
        this.rows = rows;
        this.columns = columns;
    }

    public int getRowCount() { return rows.size(); }
    public int getColumnCount() { return columns.size(); }
    public String getColumnName(int column) { return (String) columns.get(column); }

    /**
     * Reporting Boolean for column 0 makes JTable render and edit it as a check box.
     */
    public Class getColumnClass(int column) {
        return column == 0 ? Boolean.class : String.class;
    }

    public boolean isCellEditable(int row, int column) { return true; }

    public Object getValueAt(int row, int column) {
        return ((Vector) rows.get(row)).get(column);
    }

    public void setValueAt(Object value, int row, int column) {
        ((Vector) rows.get(row)).set(column, value);
        // Fired for each cell edited here. Changes made straight to the row vectors fire nothing.
        fireTableCellUpdated(row, column);
    }
}
