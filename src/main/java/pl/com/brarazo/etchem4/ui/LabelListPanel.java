/*
 * Shows the labels of the canvas's ListaEtykiet in a single-selection list and keeps the list and
 * the current label in step. refereshModel copies the labels into the model and selects the
 * current one. A user selection calls setCurrentLabel and repaints the canvas. b_refresh blocks
 * the listener during the rebuild, so that clearing and reselecting the model never reach
 * setCurrentLabel.
 */
package pl.com.brarazo.etchem4.ui;

import java.awt.BorderLayout;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.log4j.Logger;

import pl.com.brarazo.etchem4.Etykieta;
import pl.com.brarazo.etchem4.EtChem4;

/**
 * Lista otwartych etykiet; wybranie wiersza czyni etykietę bieżącą.
 */
public class LabelListPanel extends JPanel {

	static Logger logger = Logger.getLogger(LabelListPanel.class);
	private static final long serialVersionUID = 1L;

	private DefaultListModel dlm_etykiety = new DefaultListModel();
	private JList jl_etykiety = new JList(dlm_etykiety);
	/** true w czasie przebudowy listy, gdy zmiany zaznaczenia nie pochodzą od użytkownika */
	private boolean b_refresh = false;

	public LabelListPanel() {
		setLayout(new BorderLayout());
		jl_etykiety.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jl_etykiety.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// The method returns early during a rebuild, while a selection gesture is still
				// adjusting, and when the selection is empty (index -1), as it is after clear.
				if (b_refresh || e.getValueIsAdjusting() || jl_etykiety.getSelectedIndex() < 0)
					return;
				EtChem4.canvas.listaEtykiet.setCurrentLabel(jl_etykiety.getSelectedIndex());
				EtChem4.canvas.repaint();
			}
		});
		add(new JScrollPane(jl_etykiety), BorderLayout.CENTER);
	}

	/**
	 * Przebudowuje listę z etykiet płótna i zaznacza bieżącą.
	 */
	public void refereshModel() {
		b_refresh = true;
		dlm_etykiety.clear();
		for (Etykieta et : EtChem4.canvas.listaEtykiet.getEtykiety())
			dlm_etykiety.addElement(et);
		// The model holds the Etykieta objects themselves, so each row's text is that object's
		// toString.
		jl_etykiety.setSelectedIndex(EtChem4.canvas.listaEtykiet.getCurrent());
		b_refresh = false;
	}
}
