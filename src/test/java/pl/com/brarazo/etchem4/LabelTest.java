/*
 * Drives label work end to end: menu commands, the dialogs they open, and synthetic mouse events
 * on the canvas. Results are checked in the Etykieta objects, the label list and the database.
 * Each test starts with no open labels, but database rows remain between tests in the same JVM, so
 * queries select by name or by max(idc). Canvas coordinates are label units at zoom 1x unless a
 * test changes the zoom.
 */
package pl.com.brarazo.etchem4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.swing.AbstractButton;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SpinnerNumberModel;

import org.junit.Before;
import org.junit.Test;

/** Making, opening, closing and saving labels and editing them on the canvas. */
public class LabelTest {

	@Before
	public void start() throws Exception {
		Gui.start();
		Gui.closeAll();
	}

	private static Etykieta current() {
		return Gui.lista().getCurrentLabel();
	}

	private static JList<?> labelList() {
		return Gui.find(EtChem4.window.getListaEtykiet(), JList.class, null);
	}

	private static String row(int i) throws Exception {
		return Gui.get(() -> labelList().getModel().getElementAt(i).toString());
	}

	@Test
	public void newLabelListsFiltersAndScalesThePattern() throws Exception {
		CountDownLatch done = Gui.action("Nowa etykieta");
		Window d = Gui.window("Wyb\u00f3r szablonu etykiety");
		JList<?> patterns = Gui.find(d, JList.class, null);
		assertTrue(((DefaultListModel<?>) patterns.getModel()).contains("Szablon standardowy"));
		// Skips the text field that serves as the editor of an editable size combo, so the search
		// filter field is found.
		JTextField filter = Gui.find(d, JTextField.class, f -> !(f.getParent() instanceof JComboBox));
		Gui.edt(() -> filter.setText("xyz"));
		Gui.click(d, "Szukaj");
		// No pattern matches "xyz". The comma-separated words of the next filter both occur in the
		// standard pattern's name, in any order.
		assertEquals(0, patterns.getModel().getSize());
		Gui.edt(() -> filter.setText("standard, szablon"));
		Gui.click(d, "Szukaj");
		assertEquals(1, patterns.getModel().getSize());
		assertEquals("Szablon standardowy", patterns.getModel().getElementAt(0));
		JComboBox<?>[] sizes = Gui.combos(d);
		Gui.edt(() -> {
			sizes[0].setSelectedItem("100");
			// A comma is used as the decimal separator in the height.
			sizes[1].setSelectedItem("50,5");
		});
		Gui.click(d, "OK");
		Gui.await(done);

		Etykieta et = current();
		// The size entered as 100 x 50,5 mm gives a label of 280 x 140 units.
		assertEquals(280, et._w);
		assertEquals(140, et._h);
		assertEquals(8, et.elemVector.size());
		// the WE element of the 400 x 280 pattern stands at x 200, y 10
		assertEquals(140, et.elemVector.get(1).getX());
		// The pattern's coordinates scale with the label: x 200 × 280/400 = 140 and y 10 × 140/280
		// = 5.
		assertEquals(5, et.elemVector.get(1).getY());
		assertEquals("Wersja demo", et.elemVector.get(6).elemText);
		assertEquals(LabelsPodjednostka.s_podjednostka, et.elemVector.get(7).elemText);
		// At zoom 1x the canvas's preferred size equals the label size.
		assertEquals(new Dimension(280, 140), EtChem4.canvas.getPreferredSize());
		assertEquals("Szablon standardowy[1 kopia]", row(0));

		Gui.newLabel("300", "400");
		assertEquals(588, current()._w);
		assertEquals(784, current()._h);
		// A second new label is added beside the first rather than replacing it.
		assertEquals(2, labelList().getModel().getSize());
	}

	@Test
	public void saveAsSaveAndOverwrite() throws Exception {
		Gui.newLabel(null, null);
		// a label made from a pattern asks for a name on its first Zapisz
		CountDownLatch done = Gui.action("Zapisz");
		Window d = Gui.window("Zapis etykiety");
		// The name field suggests "Etykieta" for a label that has no name yet.
		assertEquals("Etykieta", Gui.find(d, JTextField.class, null).getText());
		Gui.saveAs("Kwas testowy");
		Gui.await(done);
		Object idc = Gui.query("select idc from etCards where name=?", "Kwas testowy");
		assertEquals(8, Gui.query("select count(*) from etCardsElements where idc=?", idc));
		assertEquals(8, Gui.query("select count(distinct ide) from etCardsElements where idc=?", idc));

		// Zapisz on a saved label replaces its rows without asking
		Gui.edt(() -> current().elemVector.get(0).elemText = "CAS 64-17-5");
		// The element text was changed directly on the event thread, so this save must store the
		// new text.
		Gui.await(Gui.action("Zapisz"));
		assertEquals(1, Gui.query("select count(*) from etCards where name=?", "Kwas testowy"));
		// idc is read again, so the checks hold whether or not the save kept the same idc.
		idc = Gui.query("select idc from etCards where name=?", "Kwas testowy");
		assertEquals(8, Gui.query("select count(*) from etCardsElements where idc=?", idc));
		assertEquals(1, Gui.query("select count(*) from etCardsElements where idc=? and text=?", idc,
				"CAS 64-17-5"));

		// Zapisz jako under a taken name asks whether to overwrite
		done = Gui.action("Zapisz jako...");
		Gui.saveAs("Kwas testowy");
		// The overwrite question contains "już istnieje"; Tak, zapisz confirms it.
		Gui.answer("ju\u017c istnieje", "Tak, zapisz");
		Gui.await(done);
		assertEquals(1, Gui.query("select count(*) from etCards where name=?", "Kwas testowy"));
		assertEquals(8, Gui.query("select count(*) from etCardsElements e, etCards c "
				+ "where e.idc=c.idc and c.name=?", "Kwas testowy"));

		// closing the name dialog's window saves nothing
		Object cards = Gui.query("select count(*) from etCards");
		done = Gui.action("Zapisz jako...");
		// Closes the name dialog through its window's close event instead of a button.
		Gui.close(Gui.window("Zapis etykiety"));
		Gui.await(done);
		assertEquals(cards, Gui.query("select count(*) from etCards"));

		// an empty name keeps the suggested one
		Gui.newLabel(null, null);
		done = Gui.action("Zapisz");
		// An empty name is replaced by the suggested "Etykieta", which max(idc) then finds.
		Gui.saveAs("");
		Gui.await(done);
		idc = Gui.query("select max(idc) from etCards");
		assertEquals("Etykieta", Gui.query("select name from etCards where idc=?", idc));
		assertEquals(8, Gui.query("select count(*) from etCardsElements where idc=?", idc));
	}

	@Test
	public void openLabelDeletesAndOpensSavedLabels() throws Exception {
		Gui.newLabel("100", "100");
		Gui.saveLabelAs("Do otwarcia");
		// Saving the same open label under a second name creates a second row in etCards.
		Gui.saveLabelAs("Do usuni\u0119cia");
		Gui.closeAll();

		CountDownLatch done = Gui.action("Otw\u00f3rz etykiet\u0119");
		Window d = Gui.window("\u0141adowanie etykiet z bazy");
		JList<?> labels = Gui.find(d, JList.class, null);
		int del = ((DefaultListModel<?>) labels.getModel()).indexOf("Do usuni\u0119cia");
		Gui.edt(() -> labels.setSelectedIndex(del));
		Gui.click(d, "Usu\u0144");
		Gui.answer("Czy skasowa\u0107", "Tak, usu\u0144");
		// An empty task on the event thread lets the list update from the deletion finish before
		// the checks.
		Gui.edt(() -> {});
		assertFalse(((DefaultListModel<?>) labels.getModel()).contains("Do usuni\u0119cia"));
		assertEquals(0, Gui.query("select count(*) from etCards where name=?", "Do usuni\u0119cia"));
		int open = ((DefaultListModel<?>) labels.getModel()).indexOf("Do otwarcia");
		Gui.edt(() -> labels.setSelectedIndex(open));
		Gui.click(d, "OK");
		Gui.await(done);
		assertEquals("Do otwarcia", current().s_labelName);
		assertEquals(280, current()._w);
		assertEquals(8, current().elemVector.size());
		assertEquals(140, current().elemVector.get(1).getX());
	}

	@Test
	public void wasteLabelShowsTheClassImage() throws Exception {
		CountDownLatch done = Gui.action("Otw\u00f3rz etykiet odpadow\u0105");
		Window d = Gui.window("Wyb\u00f3r etykiety odpad\u00f3w");
		JComboBox<?> classes = Gui.find(d, JComboBox.class, null);
		// Index 6 of the class combo gives the label named Odpady TN.
		Gui.edt(() -> classes.setSelectedIndex(6));
		Gui.click(d, "OK");
		Gui.await(done);
		Etykieta et = current();
		assertEquals("Odpady TN", et.s_labelName);
		assertEquals(390, et._w);
		assertEquals(280, et._h);
		assertEquals("Limg:qTN", et.elemVector.get(0).s_image);
		BufferedImage img = Gui.get(() -> {
			// Paints the whole list at label size into an image, with no window involved.
			BufferedImage i = new BufferedImage(390, 280, BufferedImage.TYPE_INT_RGB);
			Gui.lista().paint((Graphics2D) i.getGraphics());
			return i;
		});
		// the placeholder image is flat green and covers the element, 370 x 270
		assertEquals(0x00a000, img.getRGB(360, 260) & 0xffffff);
		// The masks drop the alpha byte. Two opposite points inside the 370 x 270 image area must
		// both be the flat green.
		assertEquals(0x00a000, img.getRGB(20, 20) & 0xffffff);
	}

	@Test
	public void closeLabelAsksAndSaves() throws Exception {
		// With no open label the command only shows its notice and then ends.
		Gui.refusedWithNoLabel("Zamknij etykiet\u0119");

		Gui.newLabel(null, null);
		CountDownLatch done = Gui.action("Zamknij etykiet\u0119");
		// Both Anuluj zamykanie and closing the question keep the label open.
		Gui.answer("Czy zapisa\u0107 etykiet\u0119?", "Anuluj zamykanie");
		Gui.await(done);
		assertEquals(1, Gui.lista().getEtykiety().size());
		done = Gui.action("Zamknij etykiet\u0119");
		Gui.close(Gui.pane("Czy zapisa\u0107 etykiet\u0119?"));
		Gui.await(done);
		assertEquals(1, Gui.lista().getEtykiety().size());

		done = Gui.action("Zamknij etykiet\u0119");
		Gui.answer("Czy zapisa\u0107 etykiet\u0119?", "Nie, pomi\u0144");
		Gui.await(done);
		assertEquals(0, Gui.lista().getEtykiety().size());
		assertEquals(0, labelList().getModel().getSize());

		Gui.newLabel(null, null);
		done = Gui.action("Zamknij etykiet\u0119");
		Gui.answer("Czy zapisa\u0107 etykiet\u0119?", "Tak, zapisz");
		// The label was never saved, so Tak, zapisz first asks for a name.
		Gui.saveAs("Zamkni\u0119ta");
		Gui.await(done);
		assertEquals(0, Gui.lista().getEtykiety().size());
		assertEquals(1, Gui.query("select count(*) from etCards where name=?", "Zamkni\u0119ta"));
	}

	@Test
	public void patternSavedByWzorzecAppearsInNewLabel() throws Exception {
		Gui.newLabel("50", "50");
		CountDownLatch done = Gui.action("Wzorzec");
		Gui.saveAs("Szablon ma\u0142y");
		Gui.await(done);
		// 50 mm becomes 140 units in the stored pattern.
		assertEquals(140, Gui.query("select width from patCards where name=?", "Szablon ma\u0142y"));

		done = Gui.action("Nowa etykieta");
		Window d = Gui.window("Wyb\u00f3r szablonu etykiety");
		JList<?> patterns = Gui.find(d, JList.class, null);
		assertTrue(((DefaultListModel<?>) patterns.getModel()).contains("Szablon ma\u0142y"));
		Gui.click(d, "Anuluj");
		Gui.await(done);
		// Anuluj creates no label, so only the one made at the start remains.
		assertEquals(1, Gui.lista().getEtykiety().size());
	}

	private static void mouse(int id, int x, int y) throws Exception {
		// Moves carry no button mask; the other events have button 1 down. dispatchEvent on the
		// event thread runs the canvas listeners before edt returns.
		Gui.edt(() -> EtChem4.canvas.dispatchEvent(new MouseEvent(EtChem4.canvas, id,
				System.currentTimeMillis(), id == MouseEvent.MOUSE_MOVED ? 0
						: MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1)));
	}

	private static void drag(int x1, int y1, int x2, int y2) throws Exception {
		// One drag step goes straight to the end point, and the release happens there as well.
		mouse(MouseEvent.MOUSE_PRESSED, x1, y1);
		mouse(MouseEvent.MOUSE_DRAGGED, x2, y2);
		mouse(MouseEvent.MOUSE_RELEASED, x2, y2);
	}

	@Test
	public void canvasSelectsMovesAndResizesAtEveryZoom() throws Exception {
		Gui.newLabel(null, null);
		Etykieta et = current();
		ElementEtykiety cas = et.elemVector.get(0);
		ElementEtykiety name = et.elemVector.get(2);
		JTextPane text = Gui.find(EtChem4.window.getWlasnosciEtykiety(), JTextPane.class, null);

		// (100, 60) lies inside element 2, so the properties panel enables and shows its text.
		mouse(MouseEvent.MOUSE_PRESSED, 100, 60);
		assertSame(name, et.currentElement);
		assertTrue(text.isEnabled());
		assertEquals("Nazwa", text.getText());
		// Moving by +20, +10 leaves the element at 30, 50 with its width unchanged at 380.
		drag(100, 60, 120, 70);
		assertEquals(30, name.getX());
		assertEquals(50, name.getY());
		assertEquals(380, name.getWidth());

		mouse(MouseEvent.MOUSE_PRESSED, 50, 20);
		assertSame(cas, et.currentElement);
		// (185, 32) is at the lower right corner of the CAS element, where dragging resizes; (100,
		// 20) is inside it, where dragging moves.
		mouse(MouseEvent.MOUSE_MOVED, 185, 32);
		assertEquals(Cursor.SE_RESIZE_CURSOR, EtChem4.canvas.getCursor().getType());
		mouse(MouseEvent.MOUSE_MOVED, 100, 20);
		assertEquals(Cursor.MOVE_CURSOR, EtChem4.canvas.getCursor().getType());
		// Dragging the corner by +20, +10 grows the element to 200 x 35 while x stays at 10.
		drag(185, 32, 205, 42);
		assertEquals(10, cas.getX());
		assertEquals(200, cas.getWidth());
		assertEquals(35, cas.getHeight());

		// No element is at (395, 275), so the selection is cleared and the text pane is disabled.
		mouse(MouseEvent.MOUSE_PRESSED, 395, 275);
		assertNull(et.currentElement);
		assertFalse(text.isEnabled());

		Gui.await(Gui.action("2x"));
		// At 2x, pixel (100, 40) is unit (50, 20), the CAS element. The 20-pixel drag is 10 units,
		// so x goes from 10 to 20.
		mouse(MouseEvent.MOUSE_PRESSED, 100, 40);
		assertSame(cas, et.currentElement);
		drag(100, 40, 120, 60);
		assertEquals(20, cas.getX());
		Gui.await(Gui.action("1.5x"));
		// At 1.5x, pixel (150, 120) is unit (100, 80), inside the Nazwa element.
		mouse(MouseEvent.MOUSE_PRESSED, 150, 120);
		assertSame(name, et.currentElement);
		Gui.await(Gui.action("1x"));

		// a corner or an edge dragged past the opposite side stops above 10
		drag(32, 52, 407, 82);
		// (32, 52) is the top-left corner of Nazwa at 30, 50. Dragging it far past the right side
		// must leave both sides above 10.
		assertTrue(name.getWidth() > 10 && name.getHeight() > 10);
		ElementEtykiety signs = et.elemVector.get(4);
		// The press at (100, 122) picks element 4. Dragging it down to 300, far past its other
		// edge, stops the height at 11.
		drag(100, 122, 100, 300);
		assertSame(signs, et.currentElement);
		assertEquals(11, signs.getHeight());
	}

	/** The lowest dark row when the element alone is painted with the text at 10, 85, 380 x 200. */
	private static int lowestRow(ElementEtykiety e, String text) throws Exception {
		// Runs on the event thread because it changes the element and paints it.
		return Gui.get(() -> {
			e.elemText = text;
			e.reshape(10, 85, 380, 200);
			BufferedImage i = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = (Graphics2D) i.getGraphics();
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, 400, 400);
			e.paint(g);
			// A pixel is dark when its blue byte is below 128. low ends at the last such row, or
			// stays -1 when nothing dark is painted.
			int low = -1;
			for (int y = 0; y < 400; y++)
				for (int x = 0; x < 400; x++)
					if ((i.getRGB(x, y) & 0xff) < 128)
						low = y;
			return low;
		});
	}

	@Test
	public void formulaLinesStackInsideTheElement() throws Exception {
		Gui.newLabel(null, null);
		ElementEtykiety formula = current().elemVector.get(3);
		String c6 = "C<SUB>6</SUB>H<SUB>12</SUB>O<SUB>6</SUB>";
		// the lower line ends in the lower part of the element, which spans rows 85-284
		int low = lowestRow(formula, "Glukoza\n" + c6);
		// The element spans rows 85 to 284. The lowest dark row must fall in its lower part,
		// whichever line comes second.
		assertTrue(low + "", low > 190 && low < 285);
		low = lowestRow(formula, c6 + "\nGlukoza");
		assertTrue(low + "", low > 190 && low < 285);
		// the font fits the widest line, not all lines in a row
		assertTrue(formula.getFontSize() > 60);
	}

	@Test
	public void propertiesPanelEditsTextFontAndPictograms() throws Exception {
		Gui.newLabel(null, null);
		Etykieta et = current();
		ElementEtykiety formula = et.elemVector.get(3);
		ElementEtykiety pictograms = et.elemVector.get(5);
		JTextPane text = Gui.find(EtChem4.window.getWlasnosciEtykiety(), JTextPane.class, null);
		JSpinner font = Gui.find(EtChem4.window.getWlasnosciEtykiety(), JSpinner.class, null);

		// (100, 100) lies in the formula element.
		mouse(MouseEvent.MOUSE_PRESSED, 100, 100);
		assertSame(formula, et.currentElement);
		Gui.edt(() -> {
			text.selectAll();
			// Braces in the editor are stored as SUB tags, and they are shown again as braces when
			// the element is reselected.
			text.replaceSelection("H{2}O");
		});
		assertEquals("H<SUB>2</SUB>O", formula.elemText);
		// Deselecting and then selecting again makes the panel reload its text from the element.
		mouse(MouseEvent.MOUSE_PRESSED, 395, 275);
		mouse(MouseEvent.MOUSE_PRESSED, 100, 100);
		assertEquals("H{2}O", text.getText());
		// The spinner sets the element's font size directly.
		Gui.edt(() -> font.setValue(20));
		assertEquals(20, formula.getFontSize());

		// (330, 150) lies in the pictogram element.
		mouse(MouseEvent.MOUSE_PRESSED, 330, 150);
		assertSame(pictograms, et.currentElement);
		AbstractButton ustaw = Gui.find(EtChem4.window.getWlasnosciEtykiety(), AbstractButton.class,
				b -> "Ustaw".equals(b.getText()));
		// Ustaw opens a modal dialog, so it is clicked through later; the latch opens only after
		// the dialog closes.
		CountDownLatch done = Gui.later(ustaw::doClick);
		Window d = Gui.window("Piktogramy zagro\u017ce\u0144");
		List<JCheckBox> boxes = new ArrayList<JCheckBox>();
		Gui.collect(d, JCheckBox.class, boxes);
		Gui.edt(() -> {
			// Boxes 0 and 4 give ghs01 and ghs05, stored in box order.
			boxes.get(0).setSelected(true);
			boxes.get(4).setSelected(true);
		});
		Gui.click(d, "OK");
		Gui.await(done);
		assertEquals("img:ghs01img:ghs05", pictograms.s_image);

		// a selection with no size opens with its pictograms and no size
		done = Gui.later(ustaw::doClick);
		// With no size chosen, the pictograms are kept and the 17 mm option starts off.
		Window again = Gui.window("Piktogramy zagro\u017ce\u0144");
		List<JCheckBox> preset = new ArrayList<JCheckBox>();
		Gui.collect(again, JCheckBox.class, preset);
		assertTrue(preset.get(0).isSelected() && preset.get(4).isSelected() && !preset.get(1).isSelected());
		assertFalse(Gui.find(again, AbstractButton.class, b -> "17 mm".equals(b.getText())).isSelected());
		Gui.click(again, "17 mm");
		Gui.click(again, "OK");
		Gui.await(done);
		// The chosen 17 mm size is stored as the prefix 3 before the pictograms.
		assertEquals("3img:ghs01img:ghs05", pictograms.s_image);

		done = Gui.later(ustaw::doClick);
		Window third = Gui.window("Piktogramy zagro\u017ce\u0144");
		assertTrue(Gui.find(third, AbstractButton.class, b -> "17 mm".equals(b.getText())).isSelected());
		Gui.click(third, "OK");
		Gui.await(done);
	}

	@Test
	public void labelListSelectsAndCountsCopies() throws Exception {
		Gui.newLabel(null, null);
		Gui.newLabel("50", "50");
		// The label made last becomes the current one, at index 1.
		assertEquals(1, Gui.lista().getCurrent());
		Gui.edt(() -> labelList().setSelectedIndex(0));
		assertEquals(0, Gui.lista().getCurrent());
		// Selecting row 0 makes its 400 x 280 label current and resizes the canvas to it.
		assertEquals(new Dimension(400, 280), EtChem4.canvas.getPreferredSize());
		JSpinner copies = Gui.find(EtChem4.window, JSpinner.class,
				s -> ((SpinnerNumberModel) s.getModel()).getMaximum().equals(40));
		String[] expected = { "1 kopia", "3 kopie", "5 kopii", "12 kopii", "22 kopie" };
		int[] counts = { 1, 3, 5, 12, 22 };
		// Each count must appear in the row with the plural form given by Tool.numPlur.
		for (int i = 0; i < counts.length; i++) {
			int n = counts[i];
			Gui.edt(() -> copies.setValue(n));
			assertEquals("Szablon standardowy[" + expected[i] + "]", row(0));
		}
		// The count changes only on the label current at the time; the second label keeps 1.
		assertEquals(22, Gui.lista().getEtykiety().get(0).i_count);
		assertEquals(1, Gui.lista().getEtykiety().get(1).i_count);
	}

	@Test
	public void zoomFromMenuAndToolbar() throws Exception {
		Gui.newLabel(null, null);
		// The zoom items are in the second menu of the menu bar.
		JMenuItem scale2 = Gui.find(EtChem4.window.getJMenuBar().getMenu(1).getPopupMenu(), JMenuItem.class,
				m -> "2x".equals(m.getText()));
		Gui.edt(scale2::doClick);
		assertEquals(20, EtChem4.canvas.skala);
		// The 400 x 280 label at 2x.
		assertEquals(new Dimension(800, 560), EtChem4.canvas.getPreferredSize());
		assertEquals("Powi\u0119kszenie 2x", EtChem4.window.getZoomLabel().getText());
		AbstractButton out = Gui.find(EtChem4.window, AbstractButton.class,
				b -> "Pomniejsz".equals(b.getToolTipText()));
		AbstractButton in = Gui.find(EtChem4.window, AbstractButton.class,
				b -> "Powi\u0119ksz".equals(b.getToolTipText()));
		Gui.edt(out::doClick);
		// Each Pomniejsz step lowers the zoom by 5 tenths: 20, then 15, then 10.
		assertEquals(15, EtChem4.canvas.skala);
		assertEquals(new Dimension(600, 420), EtChem4.canvas.getPreferredSize());
		Gui.edt(out::doClick);
		assertEquals(10, EtChem4.canvas.skala);
		assertEquals("Powi\u0119kszenie 1x", EtChem4.window.getZoomLabel().getText());
		Gui.edt(out::doClick);
		// Zooming out stops at 10, and a further click leaves the zoom at 1x.
		assertEquals(10, EtChem4.canvas.skala);
		Gui.edt(in::doClick);
		assertEquals(15, EtChem4.canvas.skala);
		assertEquals("Powi\u0119kszenie 1.5x", EtChem4.window.getZoomLabel().getText());
		// The canvas zoom is shared by all tests, so it is set back to 1x.
		Gui.await(Gui.action("1x"));
	}
}
