/*
 * Stand-in for the designer workbench's database helpers, which are not in the tree and that no
 * registry serves. Plain stand-in: only the members that the plug-ins call, over plain JDBC.
 */
package com.syrorio.ide.api.ui;

import java.awt.GridLayout;
import java.sql.DriverManager;
import java.sql.SQLException;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import com.syrorio.ide.base.jdbc.DatabaseHelper;

/** The step where the user gives the JDBC URL, user and password of a database. */
public class SpecifyDatabaseProfile {
    final JTextField url = new JTextField("jdbc:mariadb://127.0.0.1:3306/test?useMysqlMetadata=true", 30);
    final JTextField user = new JTextField("root");
    final JPasswordField password = new JPasswordField();
    private DatabaseHelper helper;

    public JPanel createPanel() {
        JPanel p = new JPanel(new GridLayout(3, 2));
        p.add(new JLabel("JDBC URL:")); p.add(url);
        p.add(new JLabel("User:")); p.add(user);
        p.add(new JLabel("Password:")); p.add(password);
        return p;
    }

    /** Connects with the values given; false when the connection fails. */
    public boolean accept() {
        try {
            helper = new DatabaseHelper(DriverManager.getConnection(url.getText(), user.getText(), new String(password.getPassword())));
            return true;
        } catch (SQLException e) {
            return false;
        }
    }

    public DatabaseHelper getDatabaseHelper() { return helper; }
}
