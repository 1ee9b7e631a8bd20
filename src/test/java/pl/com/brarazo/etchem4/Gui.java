package pl.com.brarazo.etchem4;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.derby.tools.ij;

/**
 * Test helper: starts the program once per JVM in the tests' working folder, with a database
 * made from etchem.sql, and drives its windows and modal dialogs from the test thread.
 */
class Gui {
	private static boolean started = false;

	static synchronized void start() throws Exception {
		if (started)
			return;
		Tool.rmdirRec("etchem");
		new File("prop.pref").delete();
		File script = new File(System.getProperty("basedir", "../.."), "etchem.sql");
		System.setProperty("ij.outfile", "ij.log");
		ij.main(new String[] { script.getAbsolutePath() });
		// ij shuts the Derby engine down when it ends; a new driver instance boots it again
		Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
		EtChem4.main(new String[0]);
		started = true;
	}

	/** Closes every open label, so that a test starts with an empty list. */
	static void closeAll() throws Exception {
		for (Window w : Window.getWindows())
			if (w instanceof Dialog && w.isShowing())
				edt(() -> w.dispose());
		edt(() -> {
			ListaEtykiet l = EtChem4.canvas.listaEtykiet;
			while (l.getEtykiety().size() > 0) {
				l.setCurrentLabel(0);
				l.closeLabel();
			}
			EtChem4.window.getListaEtykiet().refereshModel();
		});
	}

	static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	static <T> T get(Callable<T> c) throws Exception {
		FutureTask<T> f = new FutureTask<T>(c);
		SwingUtilities.invokeAndWait(f);
		return f.get();
	}

	/** Runs r on the event thread without waiting; the latch opens when r has returned. */
	static CountDownLatch later(Runnable r) {
		CountDownLatch done = new CountDownLatch(1);
		SwingUtilities.invokeLater(() -> {
			try {
				r.run();
			} finally {
				done.countDown();
			}
		});
		return done;
	}

	/** A menu command as MainMenu runs it. */
	static CountDownLatch action(String name) {
		return later(() -> EtChem4.menu.executeAction(name));
	}

	static void await(CountDownLatch l) throws Exception {
		assertTrue("the command did not end", l.await(60, TimeUnit.SECONDS));
	}

	/** Waits for a showing window whose title is the given one. */
	static Window window(String title) throws Exception {
		return window(title, Window.class);
	}

	static <T extends Window> T window(String title, Class<T> type) throws Exception {
		return waitFor("window " + title, () -> {
			for (Window w : Window.getWindows()) {
				String t = w instanceof Dialog ? ((Dialog) w).getTitle()
						: w instanceof Frame ? ((Frame) w).getTitle() : null;
				if (w.isShowing() && title.equals(t) && type.isInstance(w))
					return type.cast(w);
			}
			return null;
		});
	}

	/** Waits for a showing option pane whose message contains the text. */
	static JOptionPane pane(String text) throws Exception {
		return waitFor("message " + text, () -> {
			for (Window w : Window.getWindows()) {
				if (!w.isShowing())
					continue;
				JOptionPane p = find(w, JOptionPane.class, null);
				if (p != null && String.valueOf(p.getMessage()).contains(text))
					return p;
			}
			return null;
		});
	}

	/** Polls for up to a minute until the search finds something. */
	private static <T> T waitFor(String what, Callable<T> search) throws Exception {
		for (int i = 0; i < 600; i++) {
			T t = search.call();
			if (t != null)
				return t;
			Thread.sleep(100);
		}
		fail("no " + what);
		return null;
	}

	/** Closes the window holding the component, as its title-bar button does. */
	static void close(Component c) throws Exception {
		Window w = c instanceof Window ? (Window) c : SwingUtilities.getWindowAncestor(c);
		edt(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
	}

	/** A command that needs an open label says so when none is open. */
	static void refusedWithNoLabel(String action) throws Exception {
		CountDownLatch done = action(action);
		answer("Brak otwartych etykiet", null);
		await(done);
	}

	/** Answers the option pane showing the text with the option (null for a message box). */
	static void answer(String text, Object option) throws Exception {
		JOptionPane p = pane(text);
		edt(() -> p.setValue(option == null ? Integer.valueOf(JOptionPane.OK_OPTION) : option));
	}

	interface Test<T> {
		boolean ok(T t);
	}

	@SuppressWarnings("unchecked")
	static <T> T find(Component c, Class<T> type, Test<T> test) {
		if (type.isInstance(c) && (test == null || test.ok((T) c)))
			return (T) c;
		if (c instanceof Container)
			for (Component k : ((Container) c).getComponents()) {
				T t = find(k, type, test);
				if (t != null)
					return t;
			}
		return null;
	}

	static void click(Container c, String text) throws Exception {
		AbstractButton b = find(c, AbstractButton.class, x -> text.equals(x.getText()));
		if (b == null)
			fail("no button " + text);
		// a click that opens a modal dialog returns only when it closes; the dialog's own event
		// loop runs the empty task, so the test goes on while the dialog shows
		SwingUtilities.invokeLater(() -> b.doClick());
		edt(() -> {
		});
	}

	static ListaEtykiet lista() {
		return EtChem4.canvas.listaEtykiet;
	}

	/** Nowa etykieta from the pattern of etchem.sql, at the given size in mm (null: its own). */
	static void newLabel(String w, String h) throws Exception {
		CountDownLatch done = action("Nowa etykieta");
		Window d = window("Wyb\u00f3r szablonu etykiety");
		JList<?> patterns = find(d, JList.class, null);
		edt(() -> patterns.setSelectedValue("Szablon standardowy", false));
		if (w != null) {
			JComboBox<?>[] sizes = combos(d);
			edt(() -> {
				sizes[0].setSelectedItem(w);
				sizes[1].setSelectedItem(h);
			});
		}
		click(d, "OK");
		await(done);
	}

	static JComboBox<?>[] combos(Container c) {
		java.util.List<JComboBox<?>> l = new java.util.ArrayList<JComboBox<?>>();
		collect(c, JComboBox.class, l);
		return l.toArray(new JComboBox<?>[0]);
	}

	@SuppressWarnings("unchecked")
	static <T> void collect(Component c, Class<?> type, java.util.List<T> l) {
		if (type.isInstance(c))
			l.add((T) c);
		if (c instanceof Container)
			for (Component k : ((Container) c).getComponents())
				collect(k, type, l);
	}

	/** Zapisz jako... of the current label under the name. */
	static void saveLabelAs(String name) throws Exception {
		CountDownLatch done = action("Zapisz jako...");
		saveAs(name);
		await(done);
	}

	/** Answers the label name dialog with the name and Zapisz. */
	static void saveAs(String name) throws Exception {
		Window d = window("Zapis etykiety");
		JTextField f = find(d, JTextField.class, null);
		edt(() -> f.setText(name));
		click(d, "Zapisz");
	}

	/** The first column of the first row of the query on the program's database. */
	static Object query(String sql, Object... params) throws Exception {
		PreparedStatement ps = EtChem4.con.prepareStatement(sql);
		for (int i = 0; i < params.length; i++)
			ps.setObject(i + 1, params[i]);
		ResultSet rs = ps.executeQuery();
		Object o = rs.next() ? rs.getObject(1) : null;
		ps.close();
		return o;
	}

	static void update(String sql) throws Exception {
		java.sql.Statement st = EtChem4.con.createStatement();
		st.executeUpdate(sql);
		st.close();
	}
}
