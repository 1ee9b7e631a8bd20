/*
 * Drives Eksport etykiet and Import etykiet through the menu, answering file choosers and option
 * panes via Gui, and checks the label tables directly. The single test runs export, overwrite
 * import, append import, the cancel paths, a file with a bad format, and finally opens an imported
 * label. Each step depends on the database state left by the one before.
 */
package pl.com.brarazo.etchem4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.CountDownLatch;

import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;
import javax.swing.JList;

import org.junit.Before;
import org.junit.Test;

/** Eksport etykiet and Import etykiet. */
public class BackupTest {
	/**
	 * An absolute path, so that the chooser receives a full file location regardless of its
	 * current folder.
	 */
	private final File dir = new File("kopie").getAbsoluteFile();

	@Before
	public void start() throws Exception {
		Gui.start();
		Gui.closeAll();
		dir.mkdirs();
	}

	/**
	 * The same value serves as width and height in mm.
	 */
	private static void save(String name, String size) throws Exception {
		Gui.newLabel(size, size);
		Gui.saveLabelAs(name);
	}

	private static int count(String name) throws Exception {
		return (Integer) Gui.query("select count(*) from etCards where name=?", name);
	}

	/** Chooses the file in the chooser dialog with the title. */
	private static void choose(String title, File f) throws Exception {
		// approveSelection, run on the event thread, accepts the file as the chooser's approve
		// button would.
		JFileChooser fc = Gui.find(Gui.window(title), JFileChooser.class, null);
		Gui.edt(() -> {
			fc.setSelectedFile(f);
			fc.approveSelection();
		});
	}

	/**
	 * The command runs later on the event thread and blocks in each modal dialog in turn, so the
	 * chooser, the mode question and the final message are answered in that order before waiting
	 * for the command to end.
	 */
	private void importFile(File f, String mode, String message) throws Exception {
		CountDownLatch done = Gui.action("Import etykiet");
		choose("Otw\u00f3rz kopi\u0119 bezpiecze\u0144stwa", f);
		if (mode != null)
			Gui.answer("W jakim trybie", mode);
		if (message != null)
			Gui.answer(message, null);
		Gui.await(done);
	}

	@Test
	public void exportAndImportInBothModes() throws Exception {
		// Both tables are emptied so that the counts below refer to this test's labels only.
		Gui.update("delete from etCards");
		Gui.update("delete from etCardsElements");
		save("Pierwsza", "100");
		save("Druga", "50");

		CountDownLatch done = Gui.action("Eksport etykiet");
		// The program appends ".etb" to the chosen name, which is why the message and the checked
		// file use kopia.etb.
		choose("Zapisz kopi\u0119 bezpiecze\u0144stwa", new File(dir, "kopia"));
		Gui.answer("zachowana do pliku kopia.etb", null);
		Gui.await(done);
		File backup = new File(dir, "kopia.etb");
		assertTrue(backup.length() > 0);
		// The export's working folder must be gone once it has finished.
		assertFalse(new File("temp_backup").exists());

		// overwrite mode: the labels are those of the backup only
		save("Trzecia", "60");
		importFile(backup, "Tryb nadpisywania", "Kopia bezpiecze\u0144stwa odtworzona");
		// 16 elements means 2 labels of 8 elements each; the label Trzecia, saved after the
		// export, is gone.
		assertEquals(2, Gui.query("select count(*) from etCards"));
		assertEquals(0, count("Trzecia"));
		assertEquals(16, Gui.query("select count(*) from etCardsElements"));

		// append mode: the unchanged label is skipped, the changed one added under a new id
		Gui.update("update etCardsElements set x=x+1 where idc="
				+ Gui.query("select idc from etCards where name='Pierwsza'"));
		// The changed coordinates make Pierwsza differ from its copy in the backup, while Druga
		// still matches.
		importFile(backup, "Tryb dopisywania", "Kopia bezpiecze\u0144stwa odtworzona");
		assertEquals(1, count("Druga"));
		assertEquals(2, count("Pierwsza"));
		// 24 = 16 + 8 for the second Pierwsza, which is stored under a third idc.
		assertEquals(24, Gui.query("select count(*) from etCardsElements"));
		assertEquals(3, Gui.query("select count(distinct idc) from etCardsElements"));

		// Anuluj, closing the mode question and a file that is no backup change nothing
		importFile(backup, "Anuluj", null);
		done = Gui.action("Import etykiet");
		choose("Otw\u00f3rz kopi\u0119 bezpiecze\u0144stwa", backup);
		Gui.close(Gui.pane("W jakim trybie"));
		Gui.await(done);
		File bad = new File(dir, "zly.etb");
		FileWriter w = new FileWriter(bad);
		w.write("to nie jest kopia");
		w.close();
		importFile(bad, null, "Plik ma nieprawid\u0142owy format");
		// Druga and two copies of Pierwsza, so none of the three cancelled or failed imports
		// changed anything.
		assertEquals(3, Gui.query("select count(*) from etCards"));

		// the imported labels open
		done = Gui.action("Otw\u00f3rz etykiet\u0119");
		java.awt.Window d = Gui.window("\u0141adowanie etykiet z bazy");
		JList<?> labels = Gui.find(d, JList.class, null);
		int druga = ((DefaultListModel<?>) labels.getModel()).indexOf("Druga");
		Gui.edt(() -> labels.setSelectedIndex(druga));
		Gui.click(d, "OK");
		Gui.await(done);
		assertEquals("Druga", Gui.lista().getCurrentLabel().s_labelName);
		// A width of 50 mm becomes 140 units, the same width
		// patternSavedByWzorzecAppearsInNewLabel expects for 50 mm.
		assertEquals(140, Gui.lista().getCurrentLabel()._w);
		assertEquals(8, Gui.lista().getCurrentLabel().elemVector.size());
	}
}
