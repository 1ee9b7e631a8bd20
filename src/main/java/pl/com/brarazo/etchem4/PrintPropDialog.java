/*
 * Builds a modal print-settings dialog whose fields start from the shared PrintParams instance and
 * are written back to it only when OK is pressed. The constructor fills the printer combo from the
 * given services, preselecting the one named ListaEtykiet.serviceName, then adds six centimetre
 * spinners through addSpinner and the frame checkbox. ready is cleared at the start, so a caller
 * that shows the dialog and then reads pp.ready learns whether OK was used. Anuluj and closing the
 * window only dispose.
 */
package pl.com.brarazo.etchem4;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.print.PrintService;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import org.apache.log4j.Logger;

/**
 * Modalne okno parametrów wydruku: drukarka, marginesy i odstępy w cm, ramka. Wartości startują
 * z PrintParams.getInstance(); OK zapisuje je tam razem z printIndex i ready = true, Anuluj i
 * zamknięcie okna zostawiają ready = false.
 */
public class PrintPropDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	static Logger logger = Logger.getLogger(PrintPropDialog.class);

	private JComboBox jcb_drukarka = new JComboBox();
	private JSpinner jsp_mg = new JSpinner();
	private JSpinner jsp_md = new JSpinner();
	private JSpinner jsp_mp = new JSpinner();
	private JSpinner jsp_ml = new JSpinner();
	private JSpinner jsp_ov = new JSpinner();
	private JSpinner jsp_oh = new JSpinner();
	private JCheckBox jcb_ramka = new JCheckBox("Ramka wokół etykiet");
	private JButton jb_ok = new JButton("OK");
	private JButton jb_anuluj = new JButton("Anuluj");

	public PrintPropDialog(JFrame owner, PrintService[] services, String title) {
		// The true argument makes the dialog modal, so the caller's setVisible(true) blocks until
		// one of the buttons disposes it.
		super(owner, title, true);
		final PrintParams pp = PrintParams.getInstance();
		// Cleared before anything else so that a previous OK does not carry over into this run;
		// only the OK listener sets it back to true.
		pp.ready = false;
		for (int i = 0; i < services.length; i++) {
			jcb_drukarka.addItem(services[i].getName());
			// Each match overrides the earlier one, so with several services of that name the last
			// is selected. With no match, the combo keeps the first added item selected.
			if (services[i].getName().equals(ListaEtykiet.serviceName))
				jcb_drukarka.setSelectedIndex(i);
		}
		// With no services the combo is empty and getSelectedIndex would give -1, so only Anuluj
		// can end the dialog.
		jb_ok.setEnabled(services.length > 0);

		// Eight rows of two cells hold the printer row, the six spinner rows and the checkbox,
		// which fills one cell and leaves the last cell empty.
		JPanel jp_pola = new JPanel(new GridLayout(8, 2, 5, 5));
		jp_pola.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		jp_pola.add(new JLabel("Drukarka"));
		jp_pola.add(jcb_drukarka);
		addSpinner(jp_pola, "Margines górny (cm)", jsp_mg, pp.mg);
		addSpinner(jp_pola, "Margines dolny (cm)", jsp_md, pp.md);
		addSpinner(jp_pola, "Margines prawy (cm)", jsp_mp, pp.mp);
		addSpinner(jp_pola, "Margines lewy (cm)", jsp_ml, pp.ml);
		addSpinner(jp_pola, "Odstęp pionowy (cm)", jsp_ov, pp.ov);
		addSpinner(jp_pola, "Odstęp poziomy (cm)", jsp_oh, pp.oh);
		jcb_ramka.setSelected(pp.ramka);
		jp_pola.add(jcb_ramka);

		jb_ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The casts hold because addSpinner builds every model from double values, so
				// getValue returns a Double.
				pp.mg = (Double) jsp_mg.getValue();
				pp.md = (Double) jsp_md.getValue();
				pp.mp = (Double) jsp_mp.getValue();
				pp.ml = (Double) jsp_ml.getValue();
				pp.ov = (Double) jsp_ov.getValue();
				pp.oh = (Double) jsp_oh.getValue();
				pp.ramka = jcb_ramka.isSelected();
				// The combo items were added in the same order as the services array, so this
				// index selects the chosen service in that array.
				pp.printIndex = jcb_drukarka.getSelectedIndex();
				pp.ready = true;
				dispose();
			}
		});
		jb_anuluj.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel jp_przyciski = new JPanel();
		jp_przyciski.add(jb_ok);
		jp_przyciski.add(jb_anuluj);
		// Enter in any field presses OK.
		getRootPane().setDefaultButton(jb_ok);

		getContentPane().add(jp_pola, BorderLayout.CENTER);
		getContentPane().add(jp_przyciski, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(owner);
	}

	private void addSpinner(JPanel panel, String label, JSpinner spinner, double value) {
		// Each value is limited to 0 to 10 cm in 0.1 steps. SpinnerNumberModel throws
		// IllegalArgumentException when the stored value lies outside this range, so values in
		// PrintParams must stay within it.
		spinner.setModel(new SpinnerNumberModel(value, 0.0, 10.0, 0.1));
		panel.add(new JLabel(label));
		panel.add(spinner);
	}
}
