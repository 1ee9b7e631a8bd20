/*
 * Builds the application's menu bar and turns menu choices into calls on the shared EtChem4
 * objects. Every item is registered through addMenuElement with this object as its ActionListener.
 * actionPerformed takes the clicked item's text and passes it to executeAction, which picks a
 * branch by comparing that text with the MI_ strings. The item text is therefore the command key,
 * so a changed label must stay identical in both places. Most branches act on the label list held
 * by EtChem4.canvas, then refresh the window's list model and repaint the canvas.
 */
package pl.com.brarazo.etchem4;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;

import org.apache.log4j.Logger;

public class MainMenu implements ActionListener, ItemListener {
	static Logger logger = Logger.getLogger(MainMenu.class );
	public JMenuBar menuBar;

	/**
	 * Each string serves both as visible item text and as the key that executeAction compares
	 * against.
	 */
	private String MI_NEWLABEL 		= "Nowa etykieta";
	private String MI_OPENLABEL  	= "Otw\u00f3rz etykiet\u0119";
	private String MI_SCRABLABEL  = "Otw\u00f3rz etykiet odpadow\u0105";
	private String MI_CLOSELABEL  = "Zamknij etykiet\u0119";
	private String MI_SAVELABEL 	= "Zapisz";
	private String MI_SAVEASLABEL = "Zapisz jako...";
	private String MI_PRINTPREVIEW= "Podgl\u0105d wydruku";
	private String MI_PRINT 			= "Drukuj";
	private String MI_EXIT 				= "Wyjd\u017a";
	private String MI_SAVEPATTERN = "Wzorzec";
	private String MI_SCALE1 			= "1x";
	private String MI_SCALE15 		= "1.5x";
	private String MI_SCALE2 			= "2x";
	private String MI_FILLDB 			= "Wype\u0142nij danymi...";
	private String MI_PROP 				= "Podjednostka";
	private String MI_IMPORT			= "Import etykiet";
	private String MI_EXPORT			= "Eksport etykiet";
	private String MI_HELP 				= "Pomoc";
	private String MI_ABOUT 			= "O programie...";

	private JMenu menuList = null;

  /**
   * Creates a new JMenuBar on each call, stores it in menuBar and adds four menus: Lista,
   * Etykieta, Baza etykiet and Pomoc.
   */
  public JMenuBar createMenuBar() {
    //Create the menu bar.
    menuBar = new JMenuBar();

    //Build the first menu.
    JMenu menu = new JMenu("Lista");
    menu.setMnemonic(KeyEvent.VK_E);
    menu.getAccessibleContext().setAccessibleDescription(
    												"Menu Etykiet");
    menuBar.add(menu);

		// Each item gets the same key as its mnemonic and, through addMenuElement, as an Alt
		// accelerator, e.g. Alt+N for Nowa etykieta.
		addMenuElement(menu,new JMenuItem(MI_NEWLABEL, KeyEvent.VK_N),
									KeyEvent.VK_N,"Stworzenie nowej etykiety");
		addMenuElement(menu,new JMenuItem(MI_OPENLABEL, KeyEvent.VK_O),
									KeyEvent.VK_O,"Otwarcie istniej\u0105cej etykiety");
		addMenuElement(menu,new JMenuItem(MI_SCRABLABEL, KeyEvent.VK_F),
									KeyEvent.VK_F,"Otw\u00f3rz etykiet\u0119 odpad\u00f3w");
		addMenuElement(menu,new JMenuItem(MI_CLOSELABEL, KeyEvent.VK_Z),
									KeyEvent.VK_Z,"Zamknij aktualn\u0105 etykiet\u0119");
    menu.addSeparator();

    addMenuElement(menu,new JMenuItem(MI_PRINTPREVIEW, KeyEvent.VK_G),
									KeyEvent.VK_G,"Podgl\u0105d wydruku");
    addMenuElement(menu,new JMenuItem(MI_PRINT, KeyEvent.VK_D),
									KeyEvent.VK_D,"Drukuj");
    menu.addSeparator();
    addMenuElement(menu,new JMenuItem(MI_EXIT, KeyEvent.VK_K),
									KeyEvent.VK_K,"Wyjd\u017a");

    menuList = new JMenu("Lista");
    menuList.setMnemonic(KeyEvent.VK_L);
    menuList.getAccessibleContext().setAccessibleDescription(
    												"Lista Etykiet");
    menu = new JMenu("Etykieta");
    menu.setMnemonic(KeyEvent.VK_Y);
    menu.getAccessibleContext().setAccessibleDescription(
    												"\u0179r\u00f3d\u0142o danych dla etykiety");
    menuBar.add(menu);

    addMenuElement(menu,new JMenuItem(MI_FILLDB, KeyEvent.VK_J),
									KeyEvent.VK_J,"Wype\u0142nienie danymi z bazy");
    addMenuElement(menu,new JMenuItem(MI_PROP, KeyEvent.VK_C),
									KeyEvent.VK_C,"W\u0142a\u015bciwo\u015bci");
    menu.addSeparator();
		addMenuElement(menu,new JMenuItem(MI_SAVELABEL, KeyEvent.VK_S),
									KeyEvent.VK_S,"Zapisz etykiet\u0119");
		addMenuElement(menu,new JMenuItem(MI_SAVEASLABEL, KeyEvent.VK_V),
									KeyEvent.VK_V,"Zapisz now\u0105 etykiet\u0119");
    menu.addSeparator();
    // The group makes the three zoom items mutually exclusive, with 1x selected at start.
    ButtonGroup bg = new ButtonGroup();
    JRadioButtonMenuItem mi = new JRadioButtonMenuItem(MI_SCALE1);
    bg.add(mi);
	mi.setSelected(true);
	// The radio items have no mnemonic, only the Alt+1, Alt+2 and Alt+3 accelerators.
	addMenuElement(menu,mi,
									KeyEvent.VK_1,"1x");
    mi = new JRadioButtonMenuItem(MI_SCALE15);
    bg.add(mi);
	addMenuElement(menu,mi,
									KeyEvent.VK_2,"1.5x");

    mi = new JRadioButtonMenuItem(MI_SCALE2);
    bg.add(mi);
	addMenuElement(menu,mi,
									KeyEvent.VK_3,"2x");

    menu = new JMenu("Baza etykiet");
    menu.setMnemonic(KeyEvent.VK_B);
    menu.getAccessibleContext().setAccessibleDescription(
    												"Baza danych etykiet");
    menuBar.add(menu);
		addMenuElement(menu,new JMenuItem(MI_IMPORT, KeyEvent.VK_I),
									KeyEvent.VK_I,"Import bazy etykiet");
		addMenuElement(menu,new JMenuItem(MI_EXPORT, KeyEvent.VK_X),
									KeyEvent.VK_X,"Eksport bazy etykiet");
    menu = new JMenu("Pomoc");
    menu.setMnemonic(KeyEvent.VK_P);
    menu.getAccessibleContext().setAccessibleDescription(
    												"Informacje dodatkowe");
    menuBar.add(menu);
		addMenuElement(menu,new JMenuItem(MI_HELP,KeyEvent.VK_H),
									KeyEvent.VK_H,"Pomoc");
		addMenuElement(menu,new JMenuItem(MI_ABOUT,KeyEvent.VK_A),
									KeyEvent.VK_A,"O programie...");

    return menuBar;
   }


	 /**
	  * Adding this object as listener is what routes the item's clicks to executeAction.
	  */
	 private void addMenuElement(JMenu menu,JMenuItem mi, int accel, String opis) {
	   mi.setAccelerator(KeyStroke.
	                     getKeyStroke(accel, ActionEvent.ALT_MASK));
		 mi.getAccessibleContext().setAccessibleDescription(opis);
     mi.addActionListener(this);
     menu.add(mi);
	 }
	 /**
	  * Returns null when the path is not found as a resource relative to MainMenu, after reporting
	  * it to standard error and the log, so callers must handle null.
	  */
	 protected static ImageIcon createImageIcon(String path) {
        URL imgURL = MainMenu.class.getResource(path);
        if (imgURL != null) {
            return new ImageIcon(imgURL);
        } else {
            System.err.println("Couldn't find file: " + path);
						logger.error("Couldn't find file: " + path);
            return null;
        }
   }

	public void actionPerformed(ActionEvent e) {
		// The cast holds because addMenuElement attaches this listener to menu items.
		JMenuItem source = (JMenuItem)(e.getSource());
		String st = source.getText();
		String s = "Action event detected. " + "\n"
				 + "    Event source: " + st
				 + " (an instance of " + Tool.getClassName(source) +")";
		logger.debug(s+"\n");
		executeAction(st);
	}

	/**
	 * Matching is by exact, case-sensitive text; text that matches no branch does nothing.
	 */
	public void executeAction(String st) {
		if (st.equals(MI_NEWLABEL)) {
			// New and open differ only in the mode passed to openLabel; the list model is
			// refreshed and the canvas repainted so both views show the result.
			EtChem4.canvas.listaEtykiet.openLabel(LabelsOpenDialog.PATTERN_MODE);
			EtChem4.window.getListaEtykiet().refereshModel();
			EtChem4.canvas.repaint();
		}
		else if (st.equals(MI_OPENLABEL)) {
			EtChem4.canvas.listaEtykiet.openLabel(LabelsOpenDialog.LABEL_MODE);
			EtChem4.window.getListaEtykiet().refereshModel();
			EtChem4.canvas.repaint();
		}
		else if (st.equals(MI_SCRABLABEL)) {
			EtChem4.canvas.listaEtykiet.openLabelOdpady();
			EtChem4.window.getListaEtykiet().refereshModel();
			EtChem4.canvas.repaint();
		}
		else if (st.equals(MI_CLOSELABEL)) {
			// With no open labels, only an error message is shown.
			if (EtChem4.canvas.listaEtykiet.getEtykiety().size()<=0) {
				JOptionPane.showMessageDialog(EtChem4.window, "Brak otwartych etykiet", "UWAGA", JOptionPane.ERROR_MESSAGE);
			}
			else {
				// The three custom buttons map by position to YES_OPTION, NO_OPTION and
				// CANCEL_OPTION.
				int answer = JOptionPane.showOptionDialog(EtChem4.window, "Czy zapisa\u0107 etykiet\u0119?", "Uwaga!",
					                  JOptionPane.YES_NO_CANCEL_OPTION,
				                    JOptionPane.QUESTION_MESSAGE,
														null, new String[]{"Tak, zapisz","Nie, pomi\u0144","Anuluj zamykanie"} , "Tak");
				// The third option, "Anuluj zamykanie", and closing the dialog keep the label open.
				if (answer==JOptionPane.CANCEL_OPTION || answer==JOptionPane.CLOSED_OPTION)
					return;
				// Tak saves through the save-as path and then closes; the second button closes
				// without saving.
				if (answer==JOptionPane.YES_OPTION)
					EtChem4.canvas.listaEtykiet.zapiszJakoEtykiete();
				EtChem4.canvas.listaEtykiet.closeLabel();
				EtChem4.window.getListaEtykiet().refereshModel();
				EtChem4.canvas.repaint();
			}
		}
		else if (st.equals(MI_SAVELABEL)) {
			EtChem4.canvas.listaEtykiet.zapiszEtykiete();
		}
		else if (st.equals(MI_SAVEASLABEL)) {
			EtChem4.canvas.listaEtykiet.zapiszJakoEtykiete();
		}
		else if (st.equals(MI_SAVEPATTERN)) {
			EtChem4.canvas.listaEtykiet.zapiszJakoWzorzec();
		}
		else if (st.equals(MI_PRINTPREVIEW)) {
			// The preview dialog prepares its pages in its constructor and is shown only if that
			// preparation set ready.
			if (EtChem4.canvas.listaEtykiet.getEtykiety().size()>0) {
				LabelsPrintPreview lpp =
					new LabelsPrintPreview(EtChem4.window, EtChem4.canvas.listaEtykiet);
				if (lpp.ready)
					lpp.setVisible(true);
			}
			else
				JOptionPane.showMessageDialog(EtChem4.window, "Brak otwartych etykiet", "UWAGA", JOptionPane.ERROR_MESSAGE);
		}
		else if (st.equals(MI_PRINT)) {
			if (EtChem4.canvas.listaEtykiet.getEtykiety().size()>0) {
					EtChem4.canvas.listaEtykiet.preparePrint();
			}
			else
				JOptionPane.showMessageDialog(EtChem4.window, "Brak otwartych etykiet", "UWAGA", JOptionPane.ERROR_MESSAGE);
		}
		else if (st.equals(MI_EXIT)) {
			// Ends the JVM at once with status 0.
			System.exit(0);
		}
		else if (st.equals(MI_FILLDB)) {
			if (EtChem4.canvas.listaEtykiet.getEtykiety().size()>0) {
				// The user picks a fresh LabelSource, which is attached to the label list; the
				// canvas is then repainted to show the filled data.
				LabelSource ls_temp = new LabelSource();
				ls_temp.selectSource();
				EtChem4.canvas.listaEtykiet.setSource(ls_temp);
				EtChem4.canvas.repaint();
			}
			else
				JOptionPane.showMessageDialog(EtChem4.window, "Brak otwartych etykiet", "UWAGA", JOptionPane.ERROR_MESSAGE);
		}
		else if (st.equals(MI_PROP)) {
			// The properties dialog is created with a null owner.
			new LabelsPodjednostka(null).setVisible(true);
		}
		else if (st.equals(MI_IMPORT)) {
			EtChem4.canvas.listaEtykiet.importEtykiet();
		}
		else if (st.equals(MI_EXPORT)) {
			EtChem4.canvas.listaEtykiet.eksportEtykiet();
		}
		else if (st.equals(MI_HELP)) {
			Tool.launchHelp();
		}
		else if (st.equals(MI_ABOUT)) {
			new LabelsInfo(EtChem4.window).setVisible(true);
		}
		else if (st.equals(MI_SCALE1)) {
			// The scale passed is ten times the shown zoom factor, 10, 15 and 20 for 1x, 1.5x and
			// 2x, and the status label is updated to match.
			EtChem4.canvas.setScale(10);
			EtChem4.window.getZoomLabel().setText("Powi\u0119kszenie 1x");
		}
		else if (st.equals(MI_SCALE15)) {
			EtChem4.canvas.setScale(15);
			EtChem4.window.getZoomLabel().setText("Powi\u0119kszenie 1.5x");
		}
		else if (st.equals(MI_SCALE2)) {
			EtChem4.canvas.setScale(20);
			EtChem4.window.getZoomLabel().setText("Powi\u0119kszenie 2x");
		}
	}
	/**
	 * Only logs the item and whether it became selected or unselected; it changes no state.
	 */
	public void itemStateChanged(ItemEvent e) {
		JMenuItem source = (JMenuItem)(e.getSource());
		String s = "Item event detected."
		 		+ " Event source: " + source.getText()
				+ " (an instance of " + Tool.getClassName(source) + ")"
				+ " \n"
				+ "    New state: "
				+ ((e.getStateChange() == ItemEvent.SELECTED) ?
				 "selected":"unselected");
		logger.debug(s+"\n");
	}

}
