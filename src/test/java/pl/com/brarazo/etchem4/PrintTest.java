package pl.com.brarazo.etchem4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import javax.swing.JComboBox;
import javax.swing.JSpinner;

import org.junit.Before;
import org.junit.Test;

/** Podgląd wydruku and Drukuj on the CUPS PDF printer. */
public class PrintTest {
	private static final File PDF = new File(System.getProperty("user.home"), "PDF");

	@Before
	public void start() throws Exception {
		Gui.start();
		Gui.closeAll();
	}

	/** The waste label "Odpady F": one element, 390 x 280. */
	private static void wasteLabel(int copies) throws Exception {
		CountDownLatch done = Gui.action("Otw\u00f3rz etykiet odpadow\u0105");
		Gui.click(Gui.window("Wyb\u00f3r etykiety odpad\u00f3w"), "OK");
		Gui.await(done);
		Gui.edt(() -> EtChem4.window.setLabelCount(copies));
	}

	/** Chooses the PDF printer, and a vertical gap of 1 cm, in the print dialog. */
	private static void choosePdf(Window d) throws Exception {
		JComboBox<?> printers = Gui.combos(d)[0];
		JSpinner gap = Gui.find(d, JSpinner.class, s -> s.getParent().getComponent(
				s.getParent().getComponentZOrder(s) - 1).toString().contains("Odst\u0119p pionowy"));
		Gui.edt(() -> {
			printers.setSelectedItem("PDF");
			gap.setValue(1.0);
		});
		assertEquals("PDF", printers.getSelectedItem());
	}

	private static Set<String> pdfs() {
		String[] names = PDF.list();
		return new HashSet<String>(Arrays.asList(names == null ? new String[0] : names));
	}

	private static String run(String... command) throws Exception {
		Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
		Scanner sc = new Scanner(p.getInputStream(), "UTF-8").useDelimiter("\\A");
		String s = sc.hasNext() ? sc.next() : "";
		p.waitFor();
		return s;
	}

	interface PreviewCheck {
		void check(LabelsPrintPreview lpp) throws Exception;
	}

	/** Podgląd wydruku on the PDF printer; the check looks at the preview before it is closed. */
	private static void preview(PreviewCheck c) throws Exception {
		CountDownLatch done = Gui.action("Podgl\u0105d wydruku");
		Window props = Gui.window("Podgl\u0105d wydruku", PrintPropDialog.class);
		choosePdf(props);
		Gui.click(props, "OK");
		LabelsPrintPreview lpp = Gui.window("Podgl\u0105d wydruku", LabelsPrintPreview.class);
		c.check(lpp);
		Gui.edt(lpp::dispose);
		Gui.await(done);
	}

	@Test
	public void previewShowsThePagesAndMovesBetweenThem() throws Exception {
		wasteLabel(5);
		preview(lpp -> {
			assertEquals(28, LabelsPodjednostka.difY);
			// an A4-like page of 21 x 29.5 cm, as its printable area assumes
			assertEquals(826, lpp.v_pages.get(0).getHeight());
			// two labels of 280 with their gaps fit on a page of 798
			assertEquals(3, lpp.pageCount);
			assertEquals(3, lpp.v_pages.size());
			Gui.click(lpp, "Nast\u0119pna strona");
			Gui.click(lpp, "Nast\u0119pna strona");
			Gui.click(lpp, "Nast\u0119pna strona");
			assertEquals(2, lpp.pageIndex);
			Gui.click(lpp, "Poprzednia strona");
			Gui.click(lpp, "Poprzednia strona");
			Gui.click(lpp, "Poprzednia strona");
			assertEquals(0, lpp.pageIndex);
			Gui.edt(() -> lpp.paint(lpp.getGraphics()));
			assertEquals("Strona 1 / 3", lpp.jl_pageCounter.getText());

			// the one-element label fills its whole box: green in its lower right quarter too
			BufferedImage page = lpp.v_pages.get(0);
			int green = 0;
			for (int x = 14 + 200; x < 14 + 385; x += 5)
				for (int y = 42 + 145; y < 42 + 275; y += 5)
					if ((page.getRGB(x, y) & 0xffffff) == 0x00a000)
						green++;
			assertTrue("green points: " + green, green > 300);
		});
	}

	@Test
	public void previewKeepsRowsApartAndPrintsALabelTallerThanThePage() throws Exception {
		// a wide short label, then four narrow tall ones, which join its row and the next
		Gui.newLabel("120", "50");
		Gui.newLabel("50", "100");
		Gui.edt(() -> EtChem4.window.setLabelCount(4));
		preview(lpp -> {
			assertEquals(1, lpp.pageCount);
			List<LabelCardLayout> page = Gui.get(() -> EtChem4.manager.getPage(
					lpp.pf.getImageableWidth(), lpp.pf.getImageableHeight(), 0));
			assertEquals(5, page.size());
			for (LabelCardLayout a : page)
				for (LabelCardLayout b : page)
					assertTrue(a == b || !new Rectangle(a.x, a.y, a.lc._w, a.lc._h)
							.intersects(new Rectangle(b.x, b.y, b.lc._w, b.lc._h)));
		});

		Gui.closeAll();
		Gui.newLabel("300", "400");
		preview(lpp -> assertEquals(1, lpp.pageCount));
	}

	@Test
	public void printSendsAllLabelsWithTheirCopiesToThePrinter() throws Exception {
		Gui.refusedWithNoLabel("Drukuj");

		Gui.newLabel(null, null);
		Gui.edt(() -> EtChem4.window.setLabelCount(2));
		wasteLabel(1);
		Set<String> before = pdfs();

		CountDownLatch done = Gui.action("Drukuj");
		Gui.click(Gui.window("Drukowanie"), "Anuluj");
		Gui.await(done);

		done = Gui.action("Drukuj");
		Window d = Gui.window("Drukowanie");
		choosePdf(d);
		Gui.click(d, "OK");
		Gui.await(done);
		Set<String> after = pdfs();
		for (int i = 0; i < 600 && after.size() == before.size(); i++) {
			Thread.sleep(100);
			after = pdfs();
		}
		after.removeAll(before);
		assertEquals("one new PDF for one printed job", 1, after.size());
		File pdf = new File(PDF, after.iterator().next());
		String info = "";
		for (int i = 0; i < 100 && !info.contains("Pages:"); i++) {
			Thread.sleep(100);
			info = run("pdfinfo", pdf.getPath());
		}
		// three labels of 280 with 1 cm gaps: two on the first page, one on the second
		assertTrue(info, info.matches("(?s).*Pages: +2\\n.*"));
		for (String p : new String[] { "1", "2" })
			assertTrue(run("pdftotext", "-f", p, "-l", p, pdf.getPath(), "-").contains("Wersja demo"));
	}
}
