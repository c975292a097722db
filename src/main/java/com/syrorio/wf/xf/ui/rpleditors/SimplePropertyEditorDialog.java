/*
 * Wraps a caller's panel in a modal dialog with OK and Cancel buttons. The constructor builds
 * everything through init, and showDialog blocks until the dialog closes and then reports whether
 * OK was pressed. Cancel and Escape close the dialog without setting the flag. OK is the root
 * pane's default button, so Enter, and a double-click in EboSelectFieldPanel, also confirm. The
 * button labels are fixed English text, not bundle lookups.
 */
package com.syrorio.wf.xf.ui.rpleditors;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class SimplePropertyEditorDialog
{
    private static final String _OK_ = "OK";
    private static final String _CANCEL_ = "Cancel";
    private JPanel mainBox = new JPanel();
    private JPanel okCancelBox = new JPanel();
    private BorderLayout blMain = new BorderLayout();
    private JButton okButton = new JButton(_OK_);
    private JButton cancelButton = new JButton(_CANCEL_);
    private JDialog dlg;
    private JComponent mainPanel;

    private boolean userHitOK;

    /**
     * show on a modal dialog blocks until one of the listeners calls dispose. userHitOK is read
     * only after that, and it stays false unless OK was pressed on this instance.
     */
    public boolean showDialog()
    {
        dlg.pack();
        dlg.setLocationRelativeTo(dlg.getOwner());
        dlg.show();

        return userHitOK;
    }

    private JDialog init(Dialog pOwner, String pTitle)
    {
        // Casting null to Frame picks the JDialog(Frame, String, boolean) overload. A bare null
        // would be ambiguous between the Frame and Dialog constructors.
        if (pOwner == null)
            dlg = new JDialog((Frame) null, pTitle, true);
        else
            dlg = new JDialog(pOwner, pTitle, true);

        // Remember that the user hit OK so the caller can apply the result.
        okButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    userHitOK = true;
                    dlg.dispose();
                }
            });

        cancelButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    dlg.dispose();
                }
            });

        CancelAction cancelAction = new CancelAction();
        // Binding Escape on the root pane with WHEN_IN_FOCUSED_WINDOW makes it work whichever
        // child has focus.
        dlg.getRootPane().registerKeyboardAction(cancelAction, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), JComponent.WHEN_IN_FOCUSED_WINDOW);

        okCancelBox.setLayout(new BoxLayout(okCancelBox, BoxLayout.X_AXIS));
        okCancelBox.add(Box.createHorizontalGlue());
        okCancelBox.add(okButton);
        okCancelBox.add(Box.createHorizontalStrut(10));
        okCancelBox.add(cancelButton);

        mainBox.setLayout(blMain);
        // The caller's panel goes in the north and the buttons in the centre.
        mainBox.add(mainPanel, BorderLayout.NORTH);
        mainBox.add(okCancelBox, BorderLayout.CENTER);
        mainBox.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        dlg.getContentPane().add(mainBox);
        dlg.getRootPane().setDefaultButton(okButton);

        return dlg;
    }

    public SimplePropertyEditorDialog(JComponent pPanel, Dialog pOwner, String pTitle)
    {
        // mainPanel is assigned before init runs, because init adds it to the layout.
        mainPanel = pPanel;
        if (pPanel == null)
            throw new RuntimeException(RPLWizardRsrc.getErrorString("panel-cannot-be-null"));

        dlg = init(pOwner, pTitle);
    }

    /**
     * Escape is routed through the Cancel button, so it reuses that button's listener. isEnabled
     * follows the button, so Escape does nothing while Cancel is disabled.
     */
    private class CancelAction extends AbstractAction
    {
        public void actionPerformed(ActionEvent e)
        {
            cancelButton.doClick();
        }

        public boolean isEnabled()
        {
            return cancelButton.isEnabled();
        }
    }
}
