/*
 * Starts the application through Gui.start and checks the demo main window it shows: its title,
 * the names and order of its menus, the number of icon buttons on each toolbar, and that the label
 * list, canvas, label properties panel and zoom label are visible.
 */
package pl.com.brarazo.etchem4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

import org.junit.Test;

public class StartTest {

	@Test
	public void mainOpensTheDemoWindowWithMenusAndToolbars() throws Exception {
		Gui.start();
		assertTrue(EtChem4.window.isShowing());
		assertEquals("EtChem4 [Wersja demo, Kopia niezarejestrowana]", EtChem4.window.getTitle());
		JMenuBar mb = EtChem4.window.getJMenuBar();
		List<String> menus = new ArrayList<String>();
		for (int i = 0; i < mb.getMenuCount(); i++)
			menus.add(mb.getMenu(i).getText());
		assertEquals("[Lista, Etykieta, Baza etykiet, Pomoc]", menus.toString());
		List<JToolBar> bars = new ArrayList<JToolBar>();
		Gui.collect(EtChem4.window.getContentPane(), JToolBar.class, bars);
		List<Integer> buttons = new ArrayList<Integer>();
		// Only AbstractButton children are counted, so other components on a toolbar do not change
		// the numbers.
		for (JToolBar bar : bars) {
			int n = 0;
			for (Component b : bar.getComponents())
				if (b instanceof AbstractButton) {
					// Every counted button must carry an icon, or the test fails before the count
					// is compared.
					assertNotNull(((AbstractButton) b).getIcon());
					n++;
				}
			buttons.add(n);
		}
		// The expected list is order-sensitive, so it also fixes the order in which the two
		// toolbars are collected from the content pane.
		assertEquals("[5, 4]", buttons.toString());
		assertTrue(EtChem4.window.getListaEtykiet().isShowing());
		assertTrue(EtChem4.canvas.isShowing());
		assertTrue(EtChem4.window.getWlasnosciEtykiety().isShowing());
		assertEquals("Powi\u0119kszenie 1x", EtChem4.window.getZoomLabel().getText());
		assertNotNull(EtChem4.manager);
	}
}
