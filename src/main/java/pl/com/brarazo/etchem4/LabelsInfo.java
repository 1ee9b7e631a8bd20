/*
 * Modal About dialog owned by EtChem4.window. jbInit lays out a logo label with product text at
 * the top, the affiliation and user from EtChem4.afiliacja in the middle, and an OK button at the
 * bottom. Any exception from jbInit is printed, and the constructor still sizes and centers the
 * dialog. OK, also reachable with Enter as the default button, only disposes the dialog and
 * returns nothing.
 */
package pl.com.brarazo.etchem4;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import pl.com.brarazo.etchem4.ui.PaintWindow;

public class LabelsInfo extends JDialog {

	private static final long serialVersionUID = 1L;
	private JLabel jl_owner = new JLabel();
    private JButton jb_ok = new JButton();

	public LabelsInfo(JFrame parent) throws HeadlessException {
		super(EtChem4.window, "Informacje o programie", true);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		jl_owner.setText(EtChem4.afiliacja.owner);
		this.setSize(550, 430);
		this.setLocationRelativeTo(EtChem4.window);
	}

	private void jbInit() throws Exception {
		this.setTitle("Informacje o programie");
		JPanel contentPane = (JPanel) this.getContentPane();
		contentPane.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
		contentPane.setLayout(new BorderLayout());
		
		contentPane.setFont(new Font("Serif", Font.PLAIN, 30));
		
		// The logo is loaded from the /img folder on the classpath through PaintWindow's class
		// resources.
		JLabel lbMain = new JLabel("<html><b><font size=+2>EtChem4</font></b><p><p><font size=+1>(C)Vendor 2005-2012</font><p><p><p align='right'><font size=-2>r130103</font></html>", new ImageIcon(PaintWindow.class.getResource("/img/logo_etchem4.gif")), SwingConstants.LEFT);
		lbMain.setBorder(BorderFactory.createLineBorder(new Color(20,20,20)));
        // Affiliation and owner are read once, when the dialog is built.
        JLabel lbMiddle = new JLabel("<html>Afiliacja: <font color=red>" + EtChem4.afiliacja.afiliacja + "</font><p>" +
				"Użytkownik programu: <font color=red>" + EtChem4.afiliacja.owner + "</font><p><p>Kontakt w sprawie zamówień: <a href=\"http://www.vendor.example\">www.vendor.example</a></html>");
        jb_ok.setBorder(BorderFactory.createEmptyBorder(10,20,10,20));
		jb_ok.setText("OK");
        jb_ok.setAlignmentX(0.5f);
		jb_ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jb_ok_actionPerformed(e);
			}
		});
		this.setResizable(true);
		contentPane.add(lbMain, BorderLayout.NORTH);
		contentPane.add(lbMiddle, BorderLayout.CENTER);
		contentPane.add(jb_ok, BorderLayout.SOUTH);
		jb_ok.setDefaultCapable(true);
		getRootPane().setDefaultButton(jb_ok);
	}
	/**
	 * Closes the dialog; because it is modal, this returns control to the code that showed it.
	 */
	void jb_ok_actionPerformed(ActionEvent e) {
		dispose();
	}

}
