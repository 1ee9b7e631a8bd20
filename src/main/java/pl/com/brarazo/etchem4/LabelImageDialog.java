package pl.com.brarazo.etchem4;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.apache.log4j.Logger;

class LabelImageDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	static Logger logger = Logger.getLogger(LabelImageDialog.class);
	public int i_srcNr = 1;
	// groups the size radio buttons
	ButtonGroup g = new ButtonGroup();
	private final int SIZES_NUM = 5;
	private JRadioButton jrb_sizes[] = new JRadioButton[SIZES_NUM];
	/**
	 * jcb_icons gets one extra slot so indexes 1..9 match the N in ghs0N. Index 0 is never
	 * created.
	 */
	private final int ICONS_NUM = 9;
	// check boxes
	private JCheckBox jcb_icons[] = new JCheckBox[ICONS_NUM + 1];

	/**
	 * Called for get selection from this dialog
	 * 
	 * @return size number (1-5) as the first character followed by
	 *         img:ghs0N tags of the selected pictograms
	 */
	public String getSelection() {
		// If no size is selected, the result starts directly with "img:". For example, 17 mm with
		// icons 1 and 5 gives "3img:ghs01img:ghs05".
		String s_ret = "";
		for (int i = 0; i < SIZES_NUM; i++) {
			if (jrb_sizes[i].isSelected()) {
				s_ret = "" + (i + 1);
			}
		}
		for (int i = 1; i <= ICONS_NUM; i++) {
			if (jcb_icons[i].isSelected()) {
				s_ret += "img:ghs0" + i;
			}
		}
		Tool.dbg(s_ret, 4);
		return s_ret;
	}

	// ----------------------------------
	/**
	 * Called for set selection to this dialog
	 * 
	 * @param s_i
	 *            size number as the first character followed by img:ghs0N
	 *            tags of the pictograms
	 */
	public void setSelection(String s_i) {
		int i_size;
		// A string of one character or less selects nothing, not even a size.
		if (s_i.length() > 1) {
			String size = s_i.substring(0, 1);
			// A first character that is not a digit falls back to size 3 (17 mm). Values above 5
			// are clamped to 5.
			i_size = 3;
			try {
				i_size = Integer.parseInt(size);
			} catch (NumberFormatException ex) {
				logger.warn("Size=" + size);
			}
			if (i_size > SIZES_NUM)
				i_size = SIZES_NUM;
			// a selection saved with no size starts directly with its first tag
			if (!s_i.startsWith("img:"))
				jrb_sizes[i_size - 1].setSelected(true);
		} else
			return;
		logger.debug(s_i);
		// The first split element is empty, or holds the size digit. It never matches a ghs0N
		// name.
		String[] stab = s_i.split("img:");
		for (int no = 1; no <= ICONS_NUM; no++) {
			for (int i = 0; i < stab.length; i++) {
				if (stab[i].equals("ghs0" + no)) {
					// Boxes are only ever checked here, never cleared.
					jcb_icons[no].setSelected(true);
				}
			}
		}
	}

	// ----------------------------------

	public LabelImageDialog() {
		super(EtChem4.window, "Piktogramy zagrożeń", true);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		pack();
		setLocationRelativeTo(EtChem4.window);
	}

	private void jbInit() throws Exception {
		Container main = getContentPane();
		main.setLayout(new BorderLayout());
		JPanel s = new JPanel();
		JPanel c = new JPanel();
		s.setLayout(new BoxLayout(s, BoxLayout.LINE_AXIS));
		s.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder("Rozmiar piktogramów"),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		String[] iconSizes = { "10 mm", "12 mm", "17 mm", "20 mm", "25 mm" };
		for (int i = 0; i < SIZES_NUM; i++) {
			jrb_sizes[i] = new JRadioButton();
			jrb_sizes[i].setText(iconSizes[i]);
			jrb_sizes[i].setSelected(false);
			s.add(jrb_sizes[i]);
			g.add(jrb_sizes[i]);
		}
		// Two rows of five cells hold the nine icons, with one cell left empty.
		c.setLayout(new GridLayout(2, 5));
		c.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder("Oznaczenia"),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		for (int i = 1; i <= ICONS_NUM; i++) {
			JPanel p = new JPanel();
			p.setLayout(new FlowLayout());
			jcb_icons[i] = new JCheckBox();
			ImageIcon icon = ElementEtykiety.loadIcon("img/ghs0" + i + "m.gif");
			p.add(jcb_icons[i]);
			p.add(new JLabel(icon));
			c.add(p);
		}
		main.add(s, BorderLayout.NORTH);
		main.add(c, BorderLayout.CENTER);
		JPanel e = new JPanel();
		e.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		jb_ok.setText("OK");
		jb_ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jb_ok_actionPerformed(e);
			}
		});
		e.add(jb_ok);
		main.add(e, BorderLayout.SOUTH);
	}

	/**
	 * As a field initializer this runs before the constructor body, so jbInit can configure the
	 * button.
	 */
	private JButton jb_ok = new JButton();

	void jb_ok_actionPerformed(ActionEvent e) {
		dispose();
	}
}
