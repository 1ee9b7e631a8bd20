/*
 * Asks for a label name and settles clashes with existing labels before the dialog closes. Save
 * reads the text field and asks the label manager whether the name is taken; if the user agrees to
 * overwrite, the existing label is deleted by id. Anuluj, Escape or closing the window set s_name
 * to null. Because the dialog is modal, a caller that shows it resumes only after it closes and
 * then reads s_name.
 */
package pl.com.brarazo.etchem4;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.log4j.Logger;

/**
 * Modal dialog that asks for a label name. After it closes, s_name holds the chosen name, or null
 * if Anuluj was pressed or the window was closed.
 */
public class LabelsSaveDialog extends JDialog {
	static Logger logger = Logger.getLogger(LabelsSaveDialog.class );
	private JButton jbZapisz = new JButton();
	private JButton jbAnuluj = new JButton();
	private JTextField jtf_name = new JTextField();
	public String s_name = "";
	private JLabel jLabel1 = new JLabel();
	private static final long serialVersionUID = 1L;

	/**
	 * The given name prefills the text field; the no-argument constructor leaves s_name empty.
	 */
	public LabelsSaveDialog(String name) throws HeadlessException {
		s_name = name;
			try {
				jbInit();
			}
			catch(Exception e) {
				e.printStackTrace();
			}
	}
	public LabelsSaveDialog() throws HeadlessException {
			try {
				jbInit();
			}
			catch(Exception e) {
				e.printStackTrace();
			}
	}
	/**
	 * Exceptions thrown here are printed by the constructors and the dialog is still created.
	 */
	private void jbInit() throws Exception {
		this.setTitle("Zapis etykiety");
		jbZapisz.setText("Zapisz");
		jbZapisz.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jbZapisz_actionPerformed(e);
			}
		});
		jbAnuluj.setText("Anuluj");
		jbAnuluj.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jbAnuluj_actionPerformed(e);
			}
		});

		jLabel1.setText("Nazwa etykiety");
		jtf_name.setText(s_name);
		// Selecting the prefilled text lets typing replace it in one go.
		jtf_name.selectAll();
		jtf_name.setBounds(new Rectangle(39, 44, 163, 27));
		jtf_name.addKeyListener(new java.awt.event.KeyListener() {
			public void keyPressed(KeyEvent e) {
			}
			public void keyReleased(KeyEvent e) {
				// Enter and Escape trigger the save and cancel buttons.
				if (e.getKeyCode()==KeyEvent.VK_ENTER)
					jbZapisz.doClick();
				if (e.getKeyCode()==KeyEvent.VK_ESCAPE)
					jbAnuluj.doClick();
			}
			public void keyTyped(KeyEvent e) {
			}
		});

			JPanel cP = (JPanel) getContentPane();
			JPanel dataPanel = new JPanel();
			dataPanel.setLayout(new BoxLayout(dataPanel,BoxLayout.Y_AXIS));
			dataPanel.add(jLabel1);
			dataPanel.add(Box.createRigidArea(new Dimension(0,5)));
			dataPanel.add(jtf_name, null);

			dataPanel.setBorder(BorderFactory.createEmptyBorder
			                (10, 10, 10, 10));

			//Lay out the buttons from left to right.
			JPanel buttonPanel = new JPanel();
			buttonPanel.setLayout(new BoxLayout(buttonPanel,
			                                BoxLayout.X_AXIS));
			buttonPanel.setBorder(BorderFactory.createEmptyBorder
			                      (0, 10, 10, 10));
			buttonPanel.add(Box.createHorizontalGlue());
			buttonPanel.add(jbZapisz);
			buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
			buttonPanel.add(jbAnuluj);

			cP.add(dataPanel,BorderLayout.CENTER);
			cP.add(buttonPanel, BorderLayout.SOUTH);
			// Closing the window is the same as Anuluj.
			addWindowListener(new java.awt.event.WindowAdapter() {
				// Only clears the name; JDialog's default close operation then hides the dialog.
				public void windowClosing(java.awt.event.WindowEvent e) {
					s_name=null;
				}
			});
			setModal(true);
			pack();
			this.setResizable(false);
			setLocationRelativeTo(EtChem4.window);
	}
	/**
	 * s_name takes the typed text at once, so if the user declines to overwrite, the dialog stays
	 * open with s_name already holding that text until another action changes it.
	 */
	void jbZapisz_actionPerformed(ActionEvent e) {
		s_name = jtf_name.getText();
		Integer id = EtChem4.manager.getIdByName(s_name);
		if (id!=null) {
			Object[] options = {"Tak, zapisz",
			                    "Nie, zmie\u0144 nazw\u0119"};
			// The two custom options map by position to YES_OPTION and NO_OPTION; closing this
			// prompt returns CLOSED_OPTION, which, like the second option, leaves the dialog open
			// for a new name.
			int n = JOptionPane.showOptionDialog(this,
				"Etykieta z podan\u0105 nazw\u0105 ju\u017c istnieje.\n"+
				"Czy mimo to chcesz zapisa\u0107 etykiet\u0119 pod tak\u0105 nazw\u0105?","Zapis etykiety",
			    JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE,
				null,
				options,
				options[0]);
			if (n==JOptionPane.YES_OPTION) {
				// The existing label with that name is removed here, before the caller gets s_name
				// back.
				EtChem4.manager.usunEtykiete(id);
				this.dispose();
			}
		}
		else
			this.dispose();
	}

	void jbAnuluj_actionPerformed(ActionEvent e) {
		s_name=null;
		this.dispose();
	}
}
