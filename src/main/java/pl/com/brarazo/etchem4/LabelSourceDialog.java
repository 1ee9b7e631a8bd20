/*
 * Modal dialog for choosing a substance as a label data source. The left half searches
 * LabelDataBaseSource by CAS number and name, and the right half shows the full record of the
 * selected hit. A search can be started by the button, by Enter, or by typing once live search is
 * on. It fills v_sr and the list model in the same order, so a selected list index picks its
 * SourceRecord directly. Selecting a row loads the record into s_record and the read-only fields,
 * and enables OK. OK sets okPressed to 0, stores the possibly edited label markings in s_record
 * and closes the dialog, so callers read both fields after the modal show returns.
 */
package pl.com.brarazo.etchem4;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

import org.apache.log4j.Logger;

class LabelSourceDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	static Logger logger = Logger.getLogger(LabelSourceDialog.class);
	/**
	 * Stays -1 unless OK is pressed, when it becomes 0; closing the window any other way leaves it
	 * at -1.
	 */
	public int okPressed = -1;
	/**
	 * Holds the last record returned by loadSource; it is replaced whole on every selection, and
	 * OK overwrites entry 5 with the edited markings text.
	 */
	public String s_record[] = new String[7]; 
    DefaultListModel dlm_list = null; 
    JList jl_list = null; 
    JTextField jtf_CAS = null;
    JTextField jtf_NAME = null;
    /**
     * Gates the document listeners; it starts false and only the setText overrides below turn it
     * on, so typing triggers no search until setText has run on either search field.
     */
    boolean liveSearch = false;
    
    /**
     * Kept in the same order as dlm_list, so a list index is also an index into this vector.
     */
    Vector<SourceRecord> v_sr = new Vector<SourceRecord>();

    JTextField jtf_contCAS = new JTextField();
    JTextField jtf_contNazwa = new JTextField();
    JTextField jtf_contWzor = new JTextField();
    JTextField jtf_contWE = new JTextField();
    JTextPane jtp_contOzn = new JTextPane();
    JTextPane jtp_contOznP = new JTextPane();
    JTextField jtf_contZagr = new JTextField();
    JTextPane jtp_contP = new JTextPane();
    
	JLabel jl_we_or_index = new JLabel("WE/Index");
	JLabel jl_oznP = new JLabel("Oznaczenia, które pojawią się na etykiecie"); 
	JButton ok = new JButton("OK");
    
    /**
     * Filters every insertion, typed or pasted, down to digits, commas and hyphens; for example
     * "64-17-5 x" is inserted as "64-17-5", and a null string inserts nothing.
     */
    static class NumericDocument extends PlainDocument {
		private static final long serialVersionUID = 1L;
		@Override
		public void insertString(int offs, String str, AttributeSet attributes) throws BadLocationException {
			if ( str == null ) {
				return;
			}
            str = str.replaceAll("[^0-9,-]", "");
			super.insertString(offs, str, attributes);
		}
	}
    
    /**
     * Runs a search with the current text of both fields and rebuilds the list; clearing the model
     * first also clears the selection, which the selection listener ignores through its bounds
     * check.
     */
    private void loadList() {
        String s_cas = jtf_CAS.getText();
        String s_name = jtf_NAME.getText();
        logger.debug("Wyszukiwanie wg : " + s_cas + s_name);
        v_sr = LabelDataBaseSource.getSourcesNames(s_cas, s_name);
        boolean empty = true;
        dlm_list.clear();
    	if ( v_sr != null ) {
    		for ( int k  = 0 ; k < v_sr.size() ; k++ ) {
    			SourceRecord sr = v_sr.get(k);
    			// The tab-separated text is only for display; a selection maps back to its record
    			// through the index, not by parsing this string.
    			dlm_list.addElement(sr.s_sourceCAS + "\t  " + sr.s_sourceName);
    		}
    		if ( v_sr.size() > 0 )
    			empty = false;
    	}
        	
        // A null result and an empty result both count as no match and show the same message box.
        if ( empty ) {
			Tool.msgBox("Brak substancji o podanych parametrach", "Brak substancji");
        }
    }   
    
    public LabelSourceDialog(JFrame parent) {
    	super(EtChem4.window, "Źródło danych");
        this.setModal(true);
        // Framy
        Container cp = this.getContentPane();
        cp.setLayout(new BorderLayout());
        jtf_CAS = new JTextField() {
			private static final long serialVersionUID = 1L;
			protected Document createDefaultModel() { return new NumericDocument(); }
        	// Turns live search off for the duration, so a programmatic fill, which fires both a
        	// remove and an insert event, starts no search; live search is left on afterwards.
        	public void setText(String s) {
        		liveSearch = false;
        		super.setText(s);
        		liveSearch = true;
        	}
        };
        // Once live search is on, each insert or removal reruns the full query, so every keystroke
        // triggers one search.
        jtf_CAS.getDocument().addDocumentListener(new DocumentListener() {

			public void changedUpdate(DocumentEvent e) {
			}

			public void insertUpdate(DocumentEvent e) {
				if ( liveSearch )
					loadList();
			}

			public void removeUpdate(DocumentEvent e) {
				if ( liveSearch )
					loadList();
			}
        	
        });
        jtf_NAME = new JTextField() {
			private static final long serialVersionUID = 1L;
			public void setText(String s) {
        		liveSearch = false;
        		super.setText(s);
        		liveSearch = true;
        	}
        };        
        jtf_NAME.getDocument().addDocumentListener(new DocumentListener() {

			public void changedUpdate(DocumentEvent e) {
			}

			public void insertUpdate(DocumentEvent e) {
				if ( liveSearch )
					loadList();
			}

			public void removeUpdate(DocumentEvent e) {
				if ( liveSearch )
					loadList();
			}
        	
        });
        dlm_list = new DefaultListModel();
    	jl_list = new JList(dlm_list); 
    	jl_list.addListSelectionListener(new ListSelectionListener() {

			public void valueChanged(ListSelectionEvent e) {
				JList jl = (JList)e.getSource();
				int index = jl.getSelectedIndex();
				// The bounds check skips the -1 sent when the selection is cleared, any index
				// left from before v_sr was replaced, and a search that failed (null v_sr).
				if ( v_sr != null && index < v_sr.size() && index >= 0 ) {
					String s_cas = v_sr.get(index).s_sourceCAS;
					String s_name = v_sr.get(index).s_sourceName;
			        Cursor newCursor = new Cursor(Cursor.WAIT_CURSOR);
			        setCursor(newCursor);
					// Looks up the full record by the CAS and name of the chosen row; its entries
					// 0 to 7 feed the fields below in a fixed order.
					s_record = LabelDataBaseSource.loadSource(s_cas, s_name);
					jtf_contCAS.setText(s_record[0]);
					jtf_contNazwa.setText(s_record[1]);
					jtf_contNazwa.setCaretPosition(0);
					// The formula's SUB tags are shown as braces, so H<SUB>2</SUB>O appears as
					// H{2}O.
					String s_w = s_record[2];
					s_w = s_w.replaceAll("<SUB>", "{");
					s_w = s_w.replaceAll("</SUB>", "}");
					jtf_contWzor.setText(s_w);
					jtf_contWE.setText(s_record[3]);
					// The label reads WE only when the value starts with WE, and Index for
					// anything else, including an empty value.
					if ( s_record[3].startsWith("WE") )
						jl_we_or_index.setText("WE");
					else
						jl_we_or_index.setText("Index");
					jl_oznP.setText("Oznaczenia, które pojawią się na etykiecie (" + s_record[4] + ")");
					jtp_contOznP.setText(s_record[5]);
					jtp_contOznP.setCaretPosition(0);
					jtf_contZagr.setText(s_record[6]);
					jtp_contP.setText(s_record[7]);
					jtp_contP.setToolTipText(s_record[7]);
			        newCursor = new Cursor(Cursor.DEFAULT_CURSOR);
			        setCursor(newCursor);
			        // OK is enabled only here, so it can be pressed only after a record has been
			        // loaded.
			        ok.setEnabled(true);
				}
			}
    		
    	});
    	JButton jb_search = new JButton("Szukaj");
		jb_search.setDefaultCapable(true);
		// As the default button, it lets Enter in either search field run the search even while
		// live search is off.
		getRootPane().setDefaultButton(jb_search);
    	jb_search.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
		        Cursor newCursor = new Cursor(Cursor.WAIT_CURSOR);
		        setCursor(newCursor);
				loadList();
		        newCursor = new Cursor(Cursor.DEFAULT_CURSOR);
		        setCursor(newCursor);
			}
    	});
    	
    	JPanel up_names = new JPanel(new GridLayout(2, 1));
    	up_names.add(inBorder(new JLabel("CAS")));
    	up_names.add(inBorder(new JLabel("Nazwa")));
    	
    	JPanel up_fields = new JPanel(new GridLayout(2, 1));
    	up_fields.add(inBorder(jtf_CAS));
    	up_fields.add(inBorder(jtf_NAME));
    	
    	JPanel jp_CAS = new JPanel();
    	jp_CAS.setLayout(new BorderLayout());
    	jp_CAS.add(up_names, BorderLayout.WEST);
    	jp_CAS.add(up_fields, BorderLayout.CENTER);
    	
   	
    	JPanel jp_selection_main = new JPanel(new BorderLayout());
    	jp_selection_main.add(jp_CAS, BorderLayout.NORTH);
    	jp_selection_main.add(inBorder(new JScrollPane(jl_list)), BorderLayout.CENTER);
    	jp_selection_main.add(inBorder(jb_search), BorderLayout.SOUTH);
    	
    	JPanel jp_cont_main = new JPanel(new BorderLayout());
    	JPanel jp_cont_left = new JPanel(new BorderLayout());
    	JPanel jp_cont_right = new JPanel(new BorderLayout());
    	JPanel jp_cont_main_upper = new JPanel(new BorderLayout());
    	jp_cont_main_upper.add(jp_cont_left, BorderLayout.WEST);
    	jp_cont_main_upper.add(jp_cont_right, BorderLayout.CENTER);
    	jp_cont_main.add(jp_cont_main_upper, BorderLayout.NORTH);
        JPanel jp_cont_name1 = new JPanel();
        jp_cont_name1.setLayout(new GridLayout(4,1));
        
        JPanel jp_cont_data1 = new JPanel();
        jp_cont_data1.setLayout(new GridLayout(4,1));
        
        JPanel jp_cont_name2 = new JPanel();
        jp_cont_name2.setLayout(new BorderLayout());
        
        JPanel jp_cont_data2 = new JPanel();
        jp_cont_data2.setLayout(new BorderLayout());

        jp_cont_left.add(jp_cont_name1, BorderLayout.NORTH);
        jp_cont_right.add(jp_cont_data1, BorderLayout.NORTH);
        
        jp_cont_left.add(jp_cont_name2, BorderLayout.CENTER);
        jp_cont_right.add(jp_cont_data2, BorderLayout.CENTER);
        
        
        // Fixes the label column at 70 pixels wide; the four labels added next line up by order
        // with the four fields in jp_cont_data1.
        jp_cont_name1.setPreferredSize(new Dimension(70, 118));
        jp_cont_name1.setMinimumSize(new Dimension(70, 118));
        jp_cont_name1.add(inHBorder(new JLabel("CAS")));
        jtf_contCAS.setEditable(false);
        jp_cont_data1.add(inBorder(jtf_contCAS));

        jp_cont_name1.add(inHBorder(jl_we_or_index));
        jtf_contWE.setEditable(false);
        jp_cont_data1.add(inBorder(jtf_contWE));

        jp_cont_name1.add(inHBorder(new JLabel("Nazwa")));
        jtf_contNazwa.setEditable(false);
        jp_cont_data1.add(inBorder(jtf_contNazwa));
        
        jp_cont_name1.add(inHBorder(new JLabel("Wzór")));
        jtf_contWzor.setEditable(false);
        jtf_contWzor.setMinimumSize(new Dimension(8, 8));
        jp_cont_data1.add(inBorder(jtf_contWzor));
        
        JPanel jp_oznaczeniaH = new JPanel();
        JPanel jp_oznaczeniaP = new JPanel();

        jp_oznaczeniaH.setLayout(new BorderLayout());
        jp_oznaczeniaH.add(inHBorder(jl_oznP), BorderLayout.NORTH);
        // Seven newlines give the markings pane a multi-line preferred height before any record is
        // loaded.
        jtp_contOznP.setText("\n\n\n\n\n\n\n");
        jp_oznaczeniaH.add(inBorder(new JScrollPane(jtp_contOznP)), BorderLayout.CENTER);
        
        jp_oznaczeniaP.setLayout(new BorderLayout());
        jp_oznaczeniaP.add(inHBorder(new JLabel("Wygenerowane oznaczenia P - nie pojawią się na etykiecie")), BorderLayout.NORTH);
        jp_oznaczeniaP.add(inBorder(new JScrollPane(jtp_contP)), BorderLayout.CENTER);
        
        // The user can drag the divider between the markings that go on the label and the
        // generated P markings that do not.
        JSplitPane jp_leftbottom = new JSplitPane(JSplitPane.VERTICAL_SPLIT, jp_oznaczeniaH, jp_oznaczeniaP);

        jp_cont_left.add(jp_cont_name1, BorderLayout.NORTH);
        jp_cont_right.add(jp_cont_data1, BorderLayout.NORTH);
    	jp_cont_main.add(jp_leftbottom, BorderLayout.CENTER);
        
    	// Search on the left and record contents on the right, with a draggable divider between
    	// them.
    	JSplitPane jsp_main = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, jp_selection_main, jp_cont_main);
    	
    	cp.add(jsp_main);
    	
    	this.setSize(700, 500);
    	
    	Tool.centerDialog(EtChem4.window, this);
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okPressed = 0;
				// Copies back the markings pane, which is left editable, so any edits the user
				// made there replace the loaded value.
				s_record[5] = jtp_contOznP.getText();
				dispose();
			}
		});
		ok.setEnabled(false);
		cp.add(inBorder(ok), BorderLayout.SOUTH);        
        
    	// Centers the dialog on the screen, as a null argument does; this runs after
    	// Tool.centerDialog.
    	this.setLocationRelativeTo(null);
    }
    
    /**
     * Wraps a component in a one-cell grid panel with a 5 pixel empty margin, so the component
     * stretches to fill the cell inside that margin; inHBorder below builds the same panel.
     */
    public JPanel inBorder(JComponent comp)
    {
		JPanel x = new JPanel(new GridLayout(1,1));
		x.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		x.add(comp);
		return x;
    }
    public JPanel inHBorder(JComponent comp)
    {
		JPanel x = new JPanel(new GridLayout(1,1));
        x.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		x.add(comp);
		return x;
    }
}
