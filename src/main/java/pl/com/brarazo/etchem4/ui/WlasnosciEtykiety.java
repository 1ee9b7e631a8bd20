/*
 * Provides the properties panel for the selected canvas element: a text pane for its text, a
 * font-size spinner and a button that sets pictograms. Each control writes straight into the
 * current label through EtChem4.canvas.listaEtykiet. The pane shows subscripts as braces and turns
 * them back into SUB tags on every edit. The b_list flag keeps setText calls made by code from
 * being echoed back into the element. All three controls start disabled and are switched on
 * through the public setters.
 */
package pl.com.brarazo.etchem4.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextPane;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

import org.apache.log4j.Logger;

import pl.com.brarazo.etchem4.EtChem4;

public class WlasnosciEtykiety extends JPanel {

	static Logger logger = Logger.getLogger(WlasnosciEtykiety.class);
	  private JButton jb_piktogramy = new JButton();
	  /**
	   * True while user edits should be forwarded; the pane's setText clears it for the length of
	   * its own update.
	   */
	  private boolean b_list = true;
	public int getFontSize() {
		return ((Integer) jsp_fontSize.getValue()).intValue();
	}
	public void setFontSize(int fontSize) {
		jsp_fontSize.setValue(fontSize);
	}
	public void setFontSizeEnabled(boolean enabled) {
		jsp_fontSize.setEnabled(enabled);
	}
	
	JSpinner jsp_fontSize = new JSpinner();
	private JScrollPane jScrollPane1 = new JScrollPane();
	private JTextPane jtp_tekst = new JTextPane(){
		private static final long serialVersionUID = 1L;

		// Subscript tags are shown to the user as braces; the document listener is muted meanwhile
		public void setText(String text) {
			b_list = false;
			
			// Each tag becomes a brace, e.g. H<SUB>2</SUB>O is shown as H{2}O.
			text = text.replaceAll("<SUB>", "{");
			text = text.replaceAll("</SUB>", "}");
			super.setText(text);
			
			// Document events from super.setText arrive before this line runs, so they see the
			// flag cleared.
			b_list = true;
		}
	};
	private static final long serialVersionUID = 1L;
	public void setElementText (String s) {
		jtp_tekst.setText(s);
	}
	public WlasnosciEtykiety() {
		try {
			jbInit();
			
			// Attached after jbInit, so the text set during layout never reaches the canvas.
			jtp_tekst.getDocument().addDocumentListener(new DocumentListener(){
				// Attribute-only changes leave the text alone, so nothing is forwarded.
				public void changedUpdate(DocumentEvent e) {
				}

				public void insertUpdate(DocumentEvent e) {
					updText(e);
				}

				public void removeUpdate(DocumentEvent e) {
					updText(e);
				}
				
				// Text in braces is turned back into <SUB> tags before it goes to the element
				private void updText (DocumentEvent e) {
					// Skips events raised by the pane's own setText.
					if (!b_list) return;
					String text = getText (e), res = "";
					int oi, ci;
					oi = text.indexOf("{");
					// The closing brace is searched from the opening one, so a stray } before it
					// is kept as plain text.
					ci = text.indexOf("}", oi);
					
					// Example H{2}O: oi=1, ci=3, res becomes H<SUB>2</SUB>, text becomes O, no
					// brace is left and H<SUB>2</SUB>O is stored. An unclosed brace, as in H{2,
					// ends the loop at once and the text passes unchanged.
					while (oi >= 0 && ci >= 0) {
						res += text.substring(0, oi) + "<SUB>" + 
								text.substring(oi + 1, ci) + "</SUB>";
						
						text = text.substring(ci + 1);
						oi = text.indexOf("{");
						ci = text.indexOf("}", oi);
					}
					// The whole text is rewritten into the current element on each insert or
					// removal.
					EtChem4.canvas.listaEtykiet.setElementTekst(res+text);
				}

				private String getText (DocumentEvent e) {
					// Returned when reading the document fails.
					String s_text = "Brak";
					try {
						s_text = e.getDocument().getText(
								0, e.getDocument().getLength());
					} catch (BadLocationException e1) {
					}
					return s_text;
				}
			});
			
			jsp_fontSize.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					Integer size = (Integer) jsp_fontSize.getValue();
					
					
					// A non-positive size is ignored.
					if (size.intValue() <= 0) {
						return;
					}
					// Nothing to change when no label or no element is selected.
					if (EtChem4.canvas.listaEtykiet.getCurrentLabel() == null ||
							EtChem4.canvas.listaEtykiet.getCurrentLabel().
							currentElement == null) {
						return;
					}
					EtChem4.canvas.listaEtykiet.getCurrentLabel().currentElement.setFontSize(size);
					EtChem4.canvas.repaint();
				}
			});
			
			jb_piktogramy.addActionListener(new ActionListener(){

				public void actionPerformed(ActionEvent e) {
					EtChem4.canvas.listaEtykiet.ustawPiktogramy();
					EtChem4.canvas.repaint();
				}
				
			});
			
			// The controls start disabled.
			setFontSizeEnabled(false);
			setPiktogramyEnabled(false);
			enableElementText(false);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	private void jbInit() throws Exception {
		this.setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
		this.setBorder(BorderFactory.createEmptyBorder(3,3,3,3));
		JPanel textPane = new JPanel ();
		textPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder("Tekst elementu"),
				BorderFactory.createEmptyBorder(5,5,5,5)));
		textPane.setLayout(new BorderLayout ());
		
		textPane.add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(jtp_tekst, null);
		jtp_tekst.setText("\n\n\n\n\n\n\n");
		this.add(textPane);
		
		JPanel propPane = new JPanel ();
		propPane.setLayout(new BoxLayout(propPane, BoxLayout.PAGE_AXIS));
		propPane.setMaximumSize(new Dimension (50, 120));
		propPane.setPreferredSize(new Dimension (90, 120));
		JPanel numbPane = new JPanel ();
		numbPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder("Czcionka"),
				BorderFactory.createEmptyBorder(3,3,3,3)));
		numbPane.setLayout(new BorderLayout());
		numbPane.add(jsp_fontSize, BorderLayout.CENTER);
		// Font size starts at 12 and steps by 1 within 5 to 100.
		SpinnerNumberModel model = new SpinnerNumberModel(
				12, 5, 100, 1);
		jsp_fontSize.setModel(model);
		propPane.add(numbPane);
		JPanel picPane = new JPanel ();
		picPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder("Piktogramy"),
				BorderFactory.createEmptyBorder(5,5,5,5)));
		picPane.setLayout(new BorderLayout ());
		jb_piktogramy.setText("Ustaw");
		picPane.add(jb_piktogramy, BorderLayout.CENTER);
		propPane.add(picPane);
		
		this.add(propPane);
	}
	public void enableElementText(boolean enable) {
		jtp_tekst.setEnabled(enable);
	}
	public void setPiktogramyEnabled (boolean enable) {
		jb_piktogramy.setEnabled(enable);
	}
}
