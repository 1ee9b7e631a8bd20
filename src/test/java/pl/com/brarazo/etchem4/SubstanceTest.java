/*
 * Fills casdat with rows for three CAS numbers, then drives the "Wypełnij danymi..." dialog. It
 * searches by CAS fragment and name words, selects a result and checks the dialog's preview
 * fields, then checks the elements that OK writes into the current label. Each casdat row is a
 * triple of CAS number, data type and value, and one substance may have several rows of a type, as
 * the two hclp and three gclp rows of 64-17-5 show.
 */
package pl.com.brarazo.etchem4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.PreparedStatement;
import java.util.concurrent.CountDownLatch;

import javax.swing.JList;

import org.junit.Before;
import org.junit.Test;

/** Wypełnij danymi... searches casdat and fills the label's source-bound elements. */
public class SubstanceTest {

	@Before
	public void start() throws Exception {
		Gui.start();
		Gui.closeAll();
		// Clearing the table first means the search results depend only on the rows inserted
		// below, so the expected counts of 0 and 1 hold whatever the database held before.
		Gui.update("delete from casdat");
		String[][] rows = { { "64-17-5", "name", "Alkohol etylowy" },
				{ "64-17-5", "sum", "C<SUB>2</SUB>H<SUB>5</SUB>OH" },
				{ "64-17-5", "we", "200-578-6" }, { "64-17-5", "hclp", "H225" },
				{ "64-17-5", "hclp", "H319" }, { "64-17-5", "gclp", "Dgr" },
				{ "64-17-5", "gclp", "GHS02" }, { "64-17-5", "gclp", "GHS07" },
				// the database holds Polish letters in their Windows-1250 form: ę as ê
				{ "7758-99-8", "name", "Siarczan miedzi pi\u00eaciowodny" },
				{ "7758-99-8", "index", "029-004-00-0" }, { "7758-99-8", "info2", "2" },
				{ "7757-82-6", "name", "Siarczan(VI) sodu [bezw.]" },
				{ "7757-82-6", "sum", "Na<SUB>2</SUB>SO<SUB>4</SUB> Siarczan(VI) sodu [bezw.]" } };
		// One prepared statement serves every row; its three placeholders take the CAS, type and
		// data columns in table order.
		PreparedStatement ps = EtChem4.con.prepareStatement("insert into casdat values (?, ?, ?)");
		for (String[] r : rows) {
			for (int i = 0; i < 3; i++)
				ps.setString(i + 1, r[i]);
			ps.executeUpdate();
		}
		ps.close();
	}

	/**
	 * Both fields are set on the event dispatch thread before Szukaj is pressed, so the search
	 * sees the pair; the tests pass an empty CAS when searching by name alone.
	 */
	private static void search(LabelSourceDialog d, String cas, String name) throws Exception {
		Gui.edt(() -> {
			d.jtf_CAS.setText(cas);
			d.jtf_NAME.setText(name);
		});
		Gui.click(d, "Szukaj");
	}

	@Test
	public void fillLabelFromTheFoundSubstance() throws Exception {
		// The action must be refused while no label exists, before one is created.
		Gui.refusedWithNoLabel("Wype\u0142nij danymi...");

		Gui.newLabel(null, null);
		// closing the window chooses nothing and keeps the suggested name
		CountDownLatch done = Gui.action("Wype\u0142nij danymi...");
		Gui.close(Gui.window("\u0179r\u00f3d\u0142o danych"));
		Gui.await(done);
		assertEquals("Etykieta", Gui.lista().getCurrentLabel().potentialName);

		done = Gui.action("Wype\u0142nij danymi...");
		LabelSourceDialog d = (LabelSourceDialog) Gui.window("\u0179r\u00f3d\u0142o danych");
		JList<?> found = d.jl_list;

		search(d, "", "nic takiego");
		// A search that finds nothing raises this message and leaves the result list empty.
		Gui.answer("Brak substancji o podanych parametrach", null);
		assertEquals(0, found.getModel().getSize());

		// The name words come cut short and in another order, yet match; the query written with ę
		// finds the row stored in its other form, and the name field shows ę again.
		search(d, "", "pi\u0119cio miedzi");
		assertEquals(1, found.getModel().getSize());
		Gui.edt(() -> found.setSelectedIndex(0));
		assertEquals("Siarczan miedzi pi\u0119ciowodny", d.jtf_contNazwa.getText());
		assertEquals("Index 029-004-00-0", d.jtf_contWE.getText());
		// This substance has an index row but no we row, so the number field and its caption
		// switch to "Index".
		assertEquals("Index", d.jl_we_or_index.getText());
		assertTrue(d.jtp_contOznP.getText().startsWith("Substancja nie wymaga oznakowania"));

		// the name, brackets and dot included, is cut out of the formula
		search(d, "7757", "sodu");
		Gui.edt(() -> found.setSelectedIndex(0));
		// Each <SUB>n</SUB> becomes {n}, and trim drops the space left where the name was cut out.
		assertEquals("Na{2}SO{4}", d.jtf_contWzor.getText().trim());

		// "17-" matches inside the CAS number, and the name words again come in reverse order.
		search(d, "17-", "etylowy alkohol");
		assertEquals(1, found.getModel().getSize());
		Gui.edt(() -> found.setSelectedIndex(0));
		assertEquals("64-17-5", d.jtf_contCAS.getText());
		assertEquals("C{2}H{5}OH", d.jtf_contWzor.getText());
		assertEquals("WE 200-578-6", d.jtf_contWE.getText());
		// The text follows the rows of 64-17-5: the gclp signal word Dgr gives the first line,
		// then one sentence for each of H225 and H319.
		assertEquals("NIEBEZPIECZE\u0143STWO\nWysoce \u0142atwopalna ciecz i pary. "
				+ "Dzia\u0142a dra\u017cni\u0105co na oczy.", d.jtp_contOznP.getText());
		assertTrue(d.jtp_contP.getText().startsWith("P210 "));
		Gui.click(d, "OK");
		Gui.await(done);

		// OK writes elements 0 to 5 of the label in this order: CAS, WE number, name, formula kept
		// in its <SUB> form, hazard text and pictograms; the found name also becomes the suggested
		// label name.
		Etykieta et = Gui.lista().getCurrentLabel();
		assertEquals("64-17-5", et.elemVector.get(0).elemText);
		assertEquals("WE 200-578-6", et.elemVector.get(1).elemText);
		assertEquals("Alkohol etylowy", et.elemVector.get(2).elemText);
		assertEquals("C<SUB>2</SUB>H<SUB>5</SUB>OH", et.elemVector.get(3).elemText);
		assertTrue(et.elemVector.get(4).elemText.startsWith("NIEBEZPIECZE\u0143STWO\nWysoce"));
		// The pictogram string begins with its count, 2, followed by one img: entry for each GHS
		// code, so Dgr yields no image.
		assertEquals("2img:ghs02img:ghs07", et.elemVector.get(5).s_image);
		assertEquals("Alkohol etylowy", et.potentialName);
	}
}
