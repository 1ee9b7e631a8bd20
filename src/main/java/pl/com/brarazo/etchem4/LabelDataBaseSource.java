/*
 * Builds the text fields of a chemical label for one CAS number from `casdat` rows, and searches
 * those rows for substance names. `loadSource` runs a single query and then rescans the same
 * result set once per label field, calling `beforeFirst` before each new pass. Each pass picks
 * rows by their `type` column and either overwrites or appends to one slot of the returned array.
 * `getSourcesNames` turns the words of a name into LIKE conditions and returns the matching CAS
 * and name pairs. `getFieldsList` returns a fixed list of field captions.
 */
package pl.com.brarazo.etchem4;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class LabelDataBaseSource {
	/**
	 * Used only by `getSourcesNames`; `loadSource` reports its errors on standard error instead.
	 */
	static Logger logger = Logger.getLogger(LabelDataBaseSource.class);
	/**
	 * 
	 * @param s_cas - CAS of specified substance
	 * @param s_name - Name of specified substance from source selection dialog,
	 *            removed from the formula field
	 * @return - String tab filled with label fields:
	 *         tab[0]=s_cas;
	 *         tab[1]=s_name;
	 *         tab[2]=formula;
	 *         tab[3]=WE or index;
	 *         tab[4]=hclp codes;
	 *         tab[5]=oznaczenia;
	 *         tab[6]=ikony;
	 *         tab[7]=precaution statements;
	 */
	public static String[] loadSource(String s_cas, String s_name) {
		// If an `SQLException` occurs, the array is still returned, with the slots that were not
		// reached left null.
		String  []tab = new String[8];
		try {
			Statement stmt = Tool.mkStmt();
			ResultSet rs = null;

			// The name is converted with `Tool.encodePL`, the same conversion applied to the
			// search text in `getSourcesNames`, before it is removed from the formula.
			String s_name2 = Tool.encodePL(s_name);
			// Single quotes are doubled so the CAS stays inside the SQL literal. Ordering by type
			// and data decides which row wins in the passes that overwrite a slot.
			rs = stmt.executeQuery("select cas, type, data from casdat where cas='"
					+ s_cas.replace("'", "''") + "' order by type,data");
			Tool.showWarnings(EtChem4.con);
			tab[0] = s_cas;
			tab[1] = s_name;
			// quote the name, so regex characters like "() + - [ . *" stand for themselves
			s_name2 = Pattern.quote(s_name2);
			// formula
			tab[2] = " ";
			// If there are several `sum` rows, the last one in data order becomes the formula.
			while (rs.next()) {
				String text = rs.getString("type").trim();
				if (text.equals("sum")) {
					tab[2] = rs.getString("data").trim()
							.replaceAll(s_name2, "");
				}
			}
			tab[3] = " ";
			// Rewinding needs a scrollable result set; a forward-only one would throw here, and
			// the partly filled array would be returned.
			rs.beforeFirst();
			while (rs.next()) {
				String text = rs.getString("type").trim();
				if (text.equals("we")) {
					text = rs.getString("data").trim();
					tab[3] = "WE " + text;
				}
			}
			// index replaces WE when present
			rs.beforeFirst();
			// This pass runs after the WE pass, so an index row overwrites any WE value already in
			// `tab[3]`.
			while (rs.next()) {
				String text = rs.getString("type").trim();
				if (text.equals("index")) {
					text = rs.getString("data").trim();
					tab[3] = "Index " + text;
				}
			}
			// hazard statements
			tab[4] = " ";
			rs.beforeFirst();
			String s_part = "";
			String separator = "";
			// Codes are joined with commas, for example `H225,H319`; with no `hclp` rows the slot
			// ends up as an empty string.
			while (rs.next()) {
				String text = rs.getString(2).trim();
				if (text.equals("hclp")) {
					text = rs.getString(3).trim();
					s_part += separator + text;
					separator = ",";
				}
			}
			tab[4] = s_part;
			// danger labels
			tab[5] = "";
			String s_oznaczeniaEU = "";
			rs.beforeFirst();
			while (rs.next()) {
				String text = rs.getString(2).trim();
				if (text.equals("gclp")) {
					text = rs.getString(3).trim();
					// Both signal words are added if both rows exist, each on its own line.
					if (text.equals("Dgr"))
						s_oznaczeniaEU += "NIEBEZPIECZEŃSTWO\n";
					if (text.equals("Wng"))
						s_oznaczeniaEU += "UWAGA\n";
				}
			}
			tab[5] = s_oznaczeniaEU;
			rs.beforeFirst();
			s_part = "";
			separator = "";
			while (rs.next()) {
				String text = rs.getString(2).trim();
				if (text.equals("hclp")) {
					text = rs.getString(3).trim();
					s_part += separator + PfromHgenerator.getHclp(text);
					separator = ". ";
				}
			}
			s_part = s_part.trim()+".";
			tab[5] = tab[5] + s_part;
			// general information replaces the labels when present
			rs.beforeFirst();
			String txt = "";
			separator = "";
			// The last recognised `info2` code wins, and any non-empty text replaces the whole of
			// `tab[5]`.
			while (rs.next()) {
				String text = rs.getString(2).trim();
				if (text.equals("info2")) {
					text = rs.getString(3).trim();
					if (text.equals("4"))
						txt = "Substancja była oznakowana jako niebezpieczna zgodnie z 67/485/EC. Oznakowanie należy sprawdzić w kartach MSDS";
					if (text.equals("2"))
						txt = "Substancja nie wymaga oznakowania zgodnie z dyrektywami UE lub odpowiadającymi im przepisami krajowymi";
					if (text.equals("0"))
						txt = "Informację o zagrożeniach należy sprawdzić w kartach MSDS";
				}
			}
			txt = txt.trim();
			if (!txt.equals(""))
				tab[5] = txt;
			tab[6] = " ";
			// pictograms, prefixed with the default size
			rs.beforeFirst();
			// The leading "2" is the size digit that `LabelImageDialog.setSelection` reads, so it
			// selects the second size, 12 mm. For example, `GHS02` and `GHS07` give
			// `2img:ghs02img:ghs07`.
			String s_zagrozenia = "2";
			while (rs.next()) {
				String text = rs.getString(2).trim();
				if (text.equals("gclp")) {
					String data = rs.getString(3).trim();
					if (!data.equals("Dgr") && !data.equals("Wng")) {
						s_zagrozenia = s_zagrozenia + "img:" + data.toLowerCase();
					}
				}
			}
			// With no pictograms the slot is empty, so no bare size digit is left behind.
			if (s_zagrozenia.equals("2")) s_zagrozenia = "";
			tab[6] = s_zagrozenia.trim();
			
			//precaution statements
			tab[7] = " ";
			rs.beforeFirst();
			// The `TreeSet` merges precaution codes that several hazard codes share and keeps them
			// sorted.
			Set<String> allP = new TreeSet<String>();
			while (rs.next()) {
				String text = rs.getString(2).trim();
				if (text.equals("hclp")) {
					text = rs.getString(3).trim();
					Set<String> ps = PfromHgenerator.getPclpsFromH(text);
					allP.addAll(ps);
				}
			}
			s_part = "";
			separator = "";
			for (String x : allP) {
				s_part += separator + PfromHgenerator.getPclp(x);
				separator = "\n";
			}
			s_part = s_part.trim();
			tab[7] = s_part;
			// The statement is closed only on this path; the catch block leaves it open.
			stmt.close();
			return tab;
		} catch (SQLException ec) {
			System.err.println(ec.getMessage());
		}
		return tab;
	}

	/**
	 * @return Vector<String> with list of labels fields
	 */
	public static Vector<String> getFieldsList() {
		Vector<String> v_ret = new Vector<String>();
		v_ret.add("Brak");
		v_ret.add("CAS");
		v_ret.add("Nazwa związku");
		v_ret.add("Wzór");
		v_ret.add("WE");
		v_ret.add("Oznaczenia");
		v_ret.add("Oznaczenia z opisem");
		v_ret.add("Zagrożenia");
		v_ret.add("Afiliacja");
		v_ret.add("Podjednostka");
		return v_ret;
	}

	/**
	 * Finds substance names in casdat matching all words of the name and the CAS
	 * fragment
	 * 
	 * @param s_cas
	 * @param s_name
	 * @return Vector<SourceRecord>, or null on database problems
	 */
	public static Vector<SourceRecord> getSourcesNames(String s_cas, String s_name) {

		Statement stmt;
		ResultSet rs = null;
		try {
			Connection con = EtChem4.con;
			stmt = Tool.mkStmt();
			// Each non-empty word adds a case-insensitive substring condition. The first loop sets
			// the clause from the first non-empty word, and the second loop appends the rest, so
			// "kwas  octowy" gives two conditions and the empty piece between the spaces is
			// skipped.
			String s_mask = Tool.encodePL(s_name).trim();
			String s_where = "";
			if (!s_mask.equals("")) {
				String[] s_cond = s_mask.split(" ");
				int i;
				for (i = 0; i < s_cond.length; i++) {
					if (!s_cond[i].trim().equals("")) {
						s_where = " and lower(data) like '%"
								+ s_cond[i].trim().toLowerCase().replace("'", "''") + "%' ";
						break;
					}
				}
				for (i++; i < s_cond.length; i++) {
					if (!s_cond[i].trim().equals("")) {
						s_where += " and lower(data) like '%"
								+ s_cond[i].trim().toLowerCase().replace("'", "''") + "%' ";
					}
				}
			}
			// The CAS is also matched as a substring, so an empty CAS places no limit on the
			// results.
			rs = stmt
					.executeQuery("select cas, data from casdat where type='name' "
							+ s_where
							+ " and cas like '%"
							+ s_cas.replace("'", "''")
							+ "%'"
							+ " order by data, cas");
			Tool.showWarnings(con);
			Tool.printColNames(rs);
			Vector<SourceRecord> v_res = new Vector<SourceRecord>();
			while (rs.next()) {
				String cas = rs.getString("cas").trim();
				String name = rs.getString("data").trim();
				name = Tool.decodePL(name);
				v_res.add(new SourceRecord(cas, name));
			}
			stmt.close();
			return v_res;
		} catch (SQLException ec) {
			logger.error(ec.getMessage());
			logger.debug("Nie skomunikowano się z bazą");
		}
		catch (Exception e) {
			logger.debug("Kłopoty z bazą");
		}
		// Null tells the caller the lookup failed, as distinct from an empty vector, which means
		// nothing matched.
		return null;
	}
}
