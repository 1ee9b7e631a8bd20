/*
 * Static helpers used across the program: statements on the shared EtChem4.con connection,
 * logging, message boxes owned by EtChem4.window, Polish plural forms, conversion of Polish
 * letters to and from their database form, and zip packing of a folder tree. packDir and unpackDir
 * work as a pair. Entries carry the folder's own name as prefix, so unpacking into a parent folder
 * recreates the packed folder under that name.
 */
package pl.com.brarazo.etchem4;

import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import org.apache.log4j.Logger;

/**
 * Funkcje pomocnicze aplikacji: baza danych, okna komunikatów, polskie znaki, archiwa kopii.
 */
public class Tool {
	static Logger logger = Logger.getLogger(Tool.class);

	/**
	 * Polskie litery i ich postać w bazie: bajty Windows-1250 czytane jako znaki Windows-1252.
	 */
	private static final String s_plLetters = "\u0105\u0107\u0119\u0142\u0144\u00f3\u015b\u017a\u017c"
			+ "\u0104\u0106\u0118\u0141\u0143\u00d3\u015a\u0179\u017b";
	/**
	 * The two tables are parallel: the character at index i of one stands for index i of the
	 * other. translate depends on this, so both must keep the same length and order.
	 */
	private static final String s_dbLetters = "\u00b9\u00e6\u00ea\u00b3\u00f1\u00f3\u0153\u0178\u00bf"
			+ "\u00a5\u00c6\u00ca\u00a3\u00d1\u00d3\u0152\u008f\u00af";

	/**
	 * Przewijalne zapytanie na połączeniu aplikacji (LabelDataBaseSource wraca do początku
	 * wyników).
	 */
	public static Statement mkStmt() throws SQLException {
		// A scroll-insensitive, read-only result set can be moved back to its start, which a
		// forward-only one cannot.
		return EtChem4.con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
				ResultSet.CONCUR_READ_ONLY);
	}

	public static void dbg(String s) {
		logger.debug(s);
	}

	public static void dbg(String s, int level) {
		logger.debug("[" + level + "] " + s);
	}

	public static void msgBox(String message) {
		JOptionPane.showMessageDialog(EtChem4.window, message);
	}

	public static void msgBox(String message, String title) {
		JOptionPane.showMessageDialog(EtChem4.window, message, title,
				JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * @return true, gdy wybrano pierwszą z opcji
	 */
	public static boolean confirm(String title, String message, Object[] options) {
		// options[0] is the preselected button, so the array must not be empty. YES_OPTION is 0,
		// the index of the first button. Closing the pane returns CLOSED_OPTION (-1), so it counts
		// as false.
		int n = JOptionPane.showOptionDialog(EtChem4.window, message, title,
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
				options, options[0]);
		return n == JOptionPane.YES_OPTION;
	}

	public static void centerDialog(Component parent, JDialog dialog) {
		dialog.setLocationRelativeTo(parent);
	}

	/**
	 * Liczba z polską formą liczebnika, np. 1 kopia, 3 kopie, 5 kopii, 12 kopii, 22 kopie.
	 */
	public static String numPlur(int n, String one, String few, String many) {
		String s_form = many;
		// Examples: 1 gives one. 22 has 22 % 10 = 2 and 22 % 100 = 22, outside 12 to 14, so it
		// gives few. 12 has 12 % 100 = 12, so it gives many. 21 and 0 also fall to many.
		if (n == 1)
			s_form = one;
		else if (n % 10 >= 2 && n % 10 <= 4 && (n % 100 < 12 || n % 100 > 14))
			s_form = few;
		return n + " " + s_form;
	}

	private static String translate(String s, String from, String to) {
		if (s == null)
			return null;
		StringBuilder sb = new StringBuilder(s);
		for (int i = 0; i < sb.length(); i++) {
			// Characters not found in from are left unchanged. The mapping works one character at
			// a time, so the length of the string never changes.
			int ind = from.indexOf(sb.charAt(i));
			if (ind >= 0)
				sb.setCharAt(i, to.charAt(ind));
		}
		return sb.toString();
	}

	public static String encodePL(String s) {
		return translate(s, s_plLetters, s_dbLetters);
	}

	public static String decodePL(String s) {
		return translate(s, s_dbLetters, s_plLetters);
	}

	public static String unsplit(String separator, Vector<String> v) {
		// A Vector of String is an Iterable of CharSequence, so String.join accepts it directly.
		// An empty vector gives an empty string.
		return String.join(separator, v);
	}

	public static String getClassName(Object o) {
		String s = o.getClass().getName();
		return s.substring(s.lastIndexOf('.') + 1);
	}

	public static void showWarnings(Connection con) throws SQLException {
		// Walks the connection's warning chain to its end and logs each message.
		for (SQLWarning w = con.getWarnings(); w != null; w = w.getNextWarning())
			logger.warn(w.getMessage());
	}

	public static void printColNames(ResultSet rs) throws SQLException {
		ResultSetMetaData md = rs.getMetaData();
		String s = "";
		// JDBC column indexes start at 1. Each name is preceded by "|", giving for example
		// "|idc|name".
		for (int i = 1; i <= md.getColumnCount(); i++)
			s += "|" + md.getColumnName(i);
		logger.debug(s);
	}

	/**
	 * Usuwa katalog razem z zawartością.
	 */
	public static void rmdirRec(String path) {
		File f = new File(path);
		// listFiles returns null for a plain file or a missing path, which ends the recursion.
		// Folders are emptied first because File.delete removes only empty folders.
		File[] files = f.listFiles();
		if (files != null)
			for (File c : files)
				rmdirRec(c.getPath());
		f.delete();
	}

	/**
	 * Pakuje katalog do pliku zip; nazwy wpisów zaczynają się od nazwy katalogu.
	 */
	public static void packDir(String zipFile, String dir) throws IOException {
		File f_dir = new File(dir);
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile));
		try {
			// Example: dir "data/etchem" yields the entries "etchem/", "etchem/a.txt" and so on,
			// with no leading path.
			packFile(zos, f_dir, f_dir.getName());
		} finally {
			zos.close();
		}
	}

	private static void packFile(ZipOutputStream zos, File f, String name) throws IOException {
		if (f.isDirectory()) {
			// The trailing slash marks the entry as a folder, which is what ZipEntry.isDirectory
			// checks in unpackDir.
			zos.putNextEntry(new ZipEntry(name + "/"));
			zos.closeEntry();
			for (File c : f.listFiles())
				packFile(zos, c, name + "/" + c.getName());
			return;
		}
		zos.putNextEntry(new ZipEntry(name));
		FileInputStream fis = new FileInputStream(f);
		copy(fis, zos);
		fis.close();
		zos.closeEntry();
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0)
			out.write(buf, 0, n);
	}

	/**
	 * Rozpakowuje archiwum z packDir do katalogu destDir.
	 * 
	 * @throws IOException gdy plik nie jest takim archiwum
	 */
	public static void unpackDir(String destDir, String zipFile) throws IOException {
		ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile));
		int i_entries = 0;
		try {
			// getNextEntry reads each entry's header. The stream is then positioned at that
			// entry's data, which ends where the next entry begins.
			for (ZipEntry ze = zis.getNextEntry(); ze != null; ze = zis.getNextEntry()) {
				i_entries++;
				File f = new File(destDir, ze.getName());
				if (ze.isDirectory()) {
					f.mkdirs();
					continue;
				}
				// The parent folders are created so that a file entry can be written even when no
				// folder entry came before it in the archive.
				f.getParentFile().mkdirs();
				FileOutputStream fos = new FileOutputStream(f);
				// ZipInputStream.read returns -1 at the end of the current entry, so copy writes
				// only this entry's bytes.
				copy(zis, fos);
				fos.close();
			}
		} finally {
			zis.close();
		}
		// A file that is not a zip archive usually yields no entries rather than an error. A count
		// of zero is therefore reported as a wrong format, after the stream has been closed.
		if (i_entries == 0)
			throw new IOException("Plik " + zipFile + " nie jest archiwum zip");
	}

	/**
	 * Pokazuje w oknie stronę pomocy zapisaną w zasobach.
	 */
	public static void launchHelp() {
		try {
			// The constructor loads the page from the resource URL. An IOException is only logged,
			// and no window appears.
			JEditorPane jep_help = new JEditorPane(Tool.class.getResource("/pomoc.html"));
			jep_help.setEditable(false);
			JFrame jf_help = new JFrame("Pomoc");
			jf_help.getContentPane().add(new JScrollPane(jep_help));
			jf_help.setSize(600, 500);
			jf_help.setLocationRelativeTo(EtChem4.window);
			jf_help.setVisible(true);
		} catch (IOException e) {
			logger.error(e.toString());
		}
	}
}
