/*
 * Starts the label editor. Class initialization loads the embedded Derby driver and opens the
 * etchem database, and if the connection fails it shows an error dialog and exits with status 1.
 * Static fields create the drawing panel, the main menu and Afiliacja at class load, before main
 * runs. main then sets Polish file chooser texts, tries the Windows look and feel, builds the
 * window and points manager at the panel's label list. Other classes reach window, canvas and
 * manager through these static fields, and window and manager stay null until main assigns them.
 */
package pl.com.brarazo.etchem4;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JWindow;
import javax.swing.UIManager;

import org.apache.log4j.Logger;

import pl.com.brarazo.etchem4.ui.PaintPanel;
import pl.com.brarazo.etchem4.ui.PaintWindow;

public class EtChem4 {
	
	static Logger logger = Logger.getLogger(EtChem4.class);

	public static PaintWindow window;
	public static PaintPanel canvas = new PaintPanel();
	public static MainMenu menu = new MainMenu();
	/** połączenie z bazą danych */
	static Connection con = null;

	public static ListaEtykiet manager;

	/** okno z informacjami o programie */
	public static JWindow infoBox;
	public static Afiliacja afiliacja = new Afiliacja();

	static {
		/* ładowanie sterownika bazy danych */
		try {
			// A missing driver is only logged; the connection attempt below still runs and then
			// fails with an SQLException.
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver");
		} catch (ClassNotFoundException ex) {
			Tool.dbg("Cannot find the database driver classes.");
			ex.printStackTrace();

		}

		/* podłączenie do istniejącej bazy */
		try {
			// Opens the embedded database with an empty user and password; on failure the user is
			// told and the process ends, since the application cannot run without it.
			con = DriverManager.getConnection("jdbc:derby:etchem", "", "");
			
		} catch (SQLException e) {
			Tool.dbg("Error: " + e.toString());
			e.printStackTrace();
			
			JOptionPane.showMessageDialog(null, 
					"Nie uda\u0142o si\u0119 uruchomi\u0107 aplikacji.\nSprawd\u017a czy nie pracuje inna jej instancja.",
					"EtChem3 - B\u0142\u0105d",
					JOptionPane.ERROR_MESSAGE
				);
			
			System.exit(1);
		}

	}

	public static void main(String[] args) {
		logger.info("Start aplikacji");
		// The labels go into UIManager before any window is built, so every file chooser created
		// later shows them.
		lokalizuj();
		try {
			// If this look and feel is unavailable, the error is printed and the current look and
			// feel stays in use.
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		} catch (Exception ignore) {
			ignore.printStackTrace();
		}

		window = new PaintWindow();
		// manager refers to the same list object the canvas holds.
		manager = canvas.listaEtykiet;
		window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		window.setVisible(true);
	}

	public static void lokalizuj() {
		UIManager.put("FileChooser.saveButtonText", "Zapisz");
		UIManager.put("FileChooser.openButtonText", "Otw\u00f3rz");
		UIManager.put("FileChooser.directoryOpenButtonText", "Otw\u00f3rz");
		UIManager.put("FileChooser.lookInLabelText", "Szukaj w:");
		UIManager.put("FileChooser.saveInLabelText", "Zapisz w:");
		UIManager.put("FileChooser.fileNameLabelText", "Nazwa pliku:");
		UIManager.put("FileChooser.filesOfTypeLabelText", "Pliki typu:");
		UIManager.put("FileChooser.upFolderToolTipText",
				"Do g\u00f3ry o jeden poziom");
		UIManager.put("FileChooser.homeFolderToolTipText", "Katalog domowy");
		UIManager.put("FileChooser.newFolderToolTipText", "Nowy katalog");
		UIManager.put("FileChooser.listViewButtonToolTipText", "Lista");
		UIManager.put("FileChooser.detailsViewButtonToolTipText", "Szczeg\u00f3\u0142y");
		UIManager.put("FileChooser.cancelButtonText", "Anuluj");
		UIManager.put("FileChooser.updateButtonText", "Uaktualnij");
		UIManager.put("FileChooser.helpButtonText", "Pomoc");
		UIManager.put("FileChooser.saveButtonToolTipText", "Zapisz");
		UIManager.put("FileChooser.openButtonToolTipText", "Otw\u00f3rz");
		UIManager.put("FileChooser.cancelButtonToolTipText", "Anuluj");
		UIManager.put("FileChooser.updateButtonToolTipText", "Uaktualnij");
		UIManager.put("FileChooser.helpButtonToolTipText", "Pomoc");

	}
}
