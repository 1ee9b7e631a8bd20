/*
 * Runs the command-line tools of pl.alvenor.unloader against the application's database, opened
 * through Gui.start, and checks the SQL files they write and the rows Loader reads back. Loader
 * replaces casdat with the insert statements of an export file. Unload and UnloadBis write such
 * files from the application's tables, while UnloadGrossman and UnloadIchem read from a local
 * MySQL server that each test fills first. UnloadGrossman's output is fed straight into Loader, so
 * both sides must agree on quoting and nulls. Every tool runs through main with no arguments and
 * uses relative file names, so the working directory matters.
 */
package pl.com.brarazo.etchem4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import pl.alvenor.unloader.Loader;
import pl.alvenor.unloader.MetaData;
import pl.alvenor.unloader.Unload;
import pl.alvenor.unloader.UnloadBis;
import pl.alvenor.unloader.UnloadGrossman;
import pl.alvenor.unloader.UnloadIchem;

/** The tools of pl.alvenor.unloader, run in the folder holding etchem. */
public class UnloaderTest {

	@Before
	public void start() throws Exception {
		Gui.start();
	}

	/**
	 * Reads a file a tool wrote, relative to the working directory, as UTF-8 lines.
	 */
	private static List<String> lines(String file) throws Exception {
		return Files.readAllLines(new File(file).toPath(), StandardCharsets.UTF_8);
	}

	/** What the tool prints to System.out while it runs. */
	private static String printed(Runnable tool) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The old stream is put back in finally, so a tool that throws does not leave System.out
		// redirected for later tests.
		PrintStream old = System.out;
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			tool.run();
		} finally {
			System.setOut(old);
		}
		return out.toString("UTF-8");
	}

	@Test
	public void loaderReplacesCasdatInBatches() throws Exception {
		// This row must be gone after loading, which shows that Loader deletes the earlier casdat
		// contents.
		Gui.update("insert into casdat values ('1-1-1', 'name', 'stary')");
		PrintWriter w = new PrintWriter(new File("grossman_export_012013.sql"), "UTF-8");
		// A semicolon inside each quoted value and a last statement without one check that
		// statements are split correctly; all 1001 must arrive.
		for (int i = 0; i < 1000; i++)
			w.println("insert into CASDAT(CAS,TYPE,DATA) values('" + i + "','name','n;" + i + "');");
		w.println("insert into CASDAT(CAS,TYPE,DATA) values('x','name','bez srednika')");
		w.close();
		String s = printed(() -> Loader.main(new String[0]));
		// The last thing Loader prints is the total count of inserted rows.
		assertTrue(s, s.endsWith("Inserted 1001 rows\n"));
		assertEquals(1001, Gui.query("select count(*) from casdat"));
		assertEquals(0, Gui.query("select count(*) from casdat where data='stary'"));
		assertEquals("n;999", Gui.query("select data from casdat where cas='999'"));
		assertEquals(1, Gui.query("select count(*) from casdat where data='bez srednika'"));
		// This file holds one good insert and one malformed one; the count stays 1001, so a failed
		// run leaves the earlier rows in place instead of replacing them with the single good row.
		w = new PrintWriter(new File("grossman_export_012013.sql"), "UTF-8");
		w.println("insert into CASDAT(CAS,TYPE,DATA) values('y','name','dobry');");
		w.println("insert into CASDAT(CAS,TYPE,DATA) values('z','name');");
		w.close();
		Loader.main(new String[0]);
		assertEquals(1001, Gui.query("select count(*) from casdat"));
	}

	@Test
	public void metaDataPrintsTheTables() throws Exception {
		// MetaData prints its results as pipe-separated rows under dashed headings, listing
		// schemas and then tables.
		String s = printed(() -> MetaData.main(new String[0]));
		assertTrue(s.contains("------------Schemas---------------\n|TABLE_SCHEM|TABLE_CATALOG\n"));
		assertTrue(s.contains("|APP|"));
		assertTrue(s.contains("|SYSTEM TABLE"));
		assertTrue(s.contains("|APP|ETCARDSELEMENTS|TABLE|"));
		assertTrue(s.contains("|APP|CASDATBIS|TABLE|"));
	}

	@Test
	public void unloadWritesEveryTableButCasdat() throws Exception {
		// The quote in O'Neil and the null name check how Unload doubles quotes and writes null
		// unquoted.
		Gui.update("insert into etCards values (901, 'O''Neil', 10, 20), (902, null, 30, 40)");
		// found in every schema, but read unqualified: the run stops there
		Gui.update("create table inny.dane (a int)");
		// Removing the two rows and the extra table in finally keeps them out of other tests even
		// when Unload throws.
		try {
			Unload.main(new String[0]);
		} finally {
			Gui.update("delete from etCards where idc in (901, 902)");
			Gui.update("drop table inny.dane");
		}
		// Tables written before the stop must still be in the file, the PATCARDS template row
		// among them.
		List<String> l = lines("export.sql");
		assertTrue(l.contains("insert into ETCARDS(IDC,NAME,WIDTH,HEIGHT) values(901,'O''Neil',10,20);"));
		assertTrue(l.contains("insert into ETCARDS(IDC,NAME,WIDTH,HEIGHT) values(902,null,30,40);"));
		assertTrue(l.contains("insert into PATCARDS(IDC,NAME,WIDTH,HEIGHT) values(1,'Szablon standardowy',400,280);"));
		// No casdat rows may be written, even though that table holds data.
		for (String s : l)
			assertFalse(s, s.startsWith("insert into CASDAT"));
	}

	@Test
	public void unloadBisWritesNameAndIndexFromWeRows() throws Exception {
		// Clearing casdatbis makes the export contain only the three rows inserted here.
		Gui.update("delete from casdatbis");
		Gui.update("insert into casdatbis values ('50-00-0', 'we', 'formalina''s 37% w wodzie'),"
				+ " ('50-00-0', 'name', 'Formaldehyd'), ('64-17-5', 'we', null)");
		UnloadBis.main(new String[0]);
		// Three rows give four lines: the we rows lead to the output, the name row Formaldehyd is
		// not written, and the null we value gives an empty index.
		assertEquals(4, lines("export.sql").size());
		assertTrue(lines("export.sql").contains("insert into CASDATBIS(cas,type,data) values('64-17-5','index','');"));
		// Each we value yields a name line and an index line with the same text; here " w wodzie"
		// is dropped and the quote is doubled.
		assertEquals("insert into CASDATBIS(cas,type,data) values('50-00-0','name','formalina''s 37%');",
				lines("export.sql").get(0));
		assertEquals("insert into CASDATBIS(cas,type,data) values('50-00-0','index','formalina''s 37%');",
				lines("export.sql").get(1));
	}

	/**
	 * Connects to the MySQL server on localhost with no database selected, so each statement names
	 * its database explicitly.
	 */
	private static void mysql(String... sql) throws Exception {
		Connection c = DriverManager.getConnection("jdbc:mysql://localhost/", "root", "");
		Statement st = c.createStatement();
		for (String s : sql)
			st.executeUpdate(s);
		c.close();
	}

	@Test
	public void unloadGrossmanWritesTheFileLoaderReads() throws Exception {
		// The escaped \r\n reaches MySQL as a carriage return and a newline, which the export
		// drops, giving "wierszdrugi".
		mysql("drop database if exists etchem", "create database etchem",
				"create table etchem.etchem3 (cas varchar(30), type varchar(20), data text)",
				"insert into etchem.etchem3 values ('7647-01-0', 'name', 'Kwas solny'),"
						+ " ('7647-01-0', 'info', 'wiersz\\r\\ndrugi ''cytat'''), ('7647-01-0', 'sum', null)");
		// The file is deleted first, so the assertion can only read what UnloadGrossman writes and
		// not a file an earlier test left behind.
		new File("grossman_export_012013.sql").delete();
		UnloadGrossman.main(new String[0]);
		// The info row is the file's second line, matching the order of insertion.
		assertEquals("insert into CASDAT(CAS,TYPE,DATA) values('7647-01-0','info','wierszdrugi ''cytat''');",
				lines("grossman_export_012013.sql").get(1));
		Loader.main(new String[0]);
		// Loader replaces casdat with exactly the three exported rows; the null sum comes back as
		// an empty string and the doubled quotes as single ones.
		assertEquals(3, Gui.query("select count(*) from casdat"));
		assertEquals("", Gui.query("select data from casdat where type='sum'"));
		assertEquals("wierszdrugi 'cytat'", Gui.query("select data from casdat where type='info'"));
	}

	@Test
	public void unloadIchemWritesOnlyTheListedTypes() throws Exception {
		mysql("drop database if exists ichem", "create database ichem",
				"create table ichem.casdat (cas varchar(30), type varchar(20), data text)",
				"insert into ichem.casdat values ('7664-93-9', 'name', 'Kwas siarkowy'),"
						+ " ('7664-93-9', 'hclp', 'H314'), ('7664-93-9', 'info2', '4'), ('7664-93-9', 'we', null)");
		UnloadIchem.main(new String[0]);
		List<String> l = lines("ichem_export.sql");
		// Four source rows give three lines: info2 is not among the listed types, while the null
		// we row is written with an empty value.
		assertEquals(3, l.size());
		assertTrue(l.contains("insert into CASDAT(CAS,TYPE,DATA) values('7664-93-9','we','');"));
		assertTrue(l.contains("insert into CASDAT(CAS,TYPE,DATA) values('7664-93-9','hclp','H314');"));
	}
}
