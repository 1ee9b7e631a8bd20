/*
 * Checks that Podjednostka writes its name to prop.pref, that a fresh load of LabelsPodjednostka
 * reads the name back, and that new labels show it. Also checks that Pomoc opens the help page and
 * that O programie shows the demo, unregistered state with an icon.
 */
package pl.com.brarazo.etchem4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.apache.log4j.Logger;
import org.junit.Before;
import org.junit.Test;

/** Podjednostka, Pomoc and O programie. */
public class InfoTest {

	@Before
	public void start() throws Exception {
		Gui.start();
		Gui.closeAll();
	}

	@Test
	public void podjednostkaIsSavedReadAtStartAndPutIntoLabels() throws Exception {
		CountDownLatch done = Gui.action("Podjednostka");
		Window d = Gui.window("Podjednostka");
		JTextField name = Gui.find(d, JTextField.class, null);
		Gui.edt(() -> name.setText("Pracownia 12"));
		Gui.click(d, "OK");
		Gui.await(done);
		// The exact bytes of prop.pref after the save, decoded as UTF-8.
		assertEquals("2\n2\nPracownia 12", new String(Files.readAllBytes(new File("prop.pref").toPath()), "UTF-8"));

		// a new start of the program reads the name back
		URL[] path = { LabelsPodjednostka.class.getProtectionDomain().getCodeSource().getLocation(),
				Logger.class.getProtectionDomain().getCodeSource().getLocation() };
		// The parent is the system loader's parent, so LabelsPodjednostka and log4j are loaded
		// again from their own locations. The class's static initialisation then runs afresh, as
		// at a new start of the program.
		URLClassLoader next = new URLClassLoader(path, ClassLoader.getSystemClassLoader().getParent());
		Class<?> c = Class.forName(LabelsPodjednostka.class.getName(), true, next);
		java.lang.reflect.Field f = c.getDeclaredField("s_podjednostka");
		f.setAccessible(true);
		assertEquals("Pracownia 12", f.get(null));
		next.close();

		Gui.newLabel(null, null);
		// Element 7 of the standard pattern carries the subunit name.
		assertEquals("Pracownia 12", Gui.lista().getCurrentLabel().elemVector.get(7).elemText);
	}

	@Test
	public void helpAndAbout() throws Exception {
		Gui.await(Gui.action("Pomoc"));
		Window help = Gui.window("Pomoc");
		JEditorPane page = Gui.find(help, JEditorPane.class, null);
		// The page may load in the background, so the text is polled for up to 100 × 100 ms.
		for (int i = 0; i < 100 && !page.getText().contains("Eksport etykiet"); i++)
			Thread.sleep(100);
		assertTrue(page.getText().contains("Eksport etykiet"));
		Gui.edt(help::dispose);

		CountDownLatch done = Gui.action("O programie...");
		Window about = Gui.window("Informacje o programie");
		JLabel owner = Gui.find(about, JLabel.class, l -> l.getText() != null
				&& l.getText().contains("Afiliacja"));
		// The affiliation text is HTML, with the demo marker in red.
		assertTrue(owner.getText().contains("Afiliacja: <font color=red>Wersja demo</font>"));
		assertTrue(owner.getText().contains("Kopia niezarejestrowana"));
		assertNotNull(Gui.find(about, JLabel.class, l -> l.getIcon() != null));
		Gui.click(about, "OK");
		Gui.await(done);
	}
}
