/*
 * Looks up hazard and precautionary label texts in three static tables keyed by code strings.
 * getPclpsFromH reads the first word of its input, finds that hazard code in h2p and returns the
 * precautionary codes listed for it as a sorted, duplicate-free set. Each such code can then be
 * passed to getPclp, which returns the code followed by its text from pclp, with the first "###"
 * slot filled from any words after the code. getHclp returns the text for a whole hazard code from
 * hclp, or an empty string when the code is absent. The tables are scanned from start to end on
 * every call and the methods keep no other state, so they can be called in any order.
 */
package pl.com.brarazo.etchem4;

import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;

/**
 * Every member is static, so callers use the class without creating an instance.
 */
public class PfromHgenerator {
	/**
	 * Returns an empty set rather than null when nothing matches, so callers can iterate over the
	 * result without a check.
	 */
	public static Set<String> getPclpsFromH(String data) {
		// A TreeSet keeps the codes in String order and drops repeats. For H314 the stored list
		// has P363 before P304+P340, but the set yields P260, P264, P280, P301+P330+P331,
		// P303+P361+P353, P304+P340, P305+P351+P338, P310, P321, P363, P405, P501.
		Set<String> retval = new TreeSet<String>();
		// Splitting with a limit of 2 separates the code from whatever follows it, and only the
		// code is used. So "H200 any text" behaves like "H200". An empty input gives [""] and a
		// leading space gives an empty first token; both match no row and return an empty set. A
		// null input throws from split.
		String[] thishclp = data.split(" ", 2);
		// The loop runs to the end without stopping at a match. Each key in h2p occurs once, so at
		// most one row contributes.
		for (int i = 0; i < h2p.length; i++) {
			// The comparison is exact and case-sensitive. "h200" or "H200," finds nothing, and
			// "H360FD" and "H360fd" are separate rows.
			if (thishclp[0].equals(h2p[i][0])) {
				String spclps = h2p[i][1];
				// The split on commas does not trim spaces. A plus-joined code such as
				// "P370+P380+P375" stays one element, and it matches a single row of pclp as a
				// whole.
				String[] pclps = spclps.split(",");
				for (String pclp : pclps) {
					retval.add(pclp);
				}
			}
		}
		// A code with no row in h2p yields the empty set. H336, for example, has text in hclp but
		// no precautionary list here.
		return retval;
	}

	/**
	 * Returns the first word of the input, one space and the text of the last pclp row with that
	 * key. The input may carry a value after the code, which goes into the text's first "###".
	 */
	public static String getPclp(String data) {
		// Starts empty, so an unknown code such as "P999" comes back as "P999 ", the code with a
		// trailing space and no text.
		String retval = "";
		// With limit 2 the second element holds everything after the first space unchanged, so
		// "P501 a b" gives the code "P501" and the value "a b".
		String[] thispclp = data.split(" ", 2);
		// There is no break, and pclp lists P261, P280, P302, P302+P352 and P501 twice. Later rows
		// overwrite earlier ones, so P501 yields the longer text near the end of the table.
		for (int i = 0; i < pclp.length; i++) {
			// Codes must match exactly, including case and the plus signs of combined codes. "P370
			// + P378" with spaces would be split at the first space and look up "P370" instead.
			if (thispclp[0].equals(pclp[i][0])) {
				// Each match resets the result from the table row, so a value filled in for an
				// earlier duplicate row does not carry over to the later one.
				retval = pclp[i][1];
				// The value is only used when the row's text contains "###". For "P210 abc" the
				// text has no slot, and "abc" is dropped. An input ending in a space, such as
				// "P411 ", gives an empty value, which removes the first "###" and leaves nothing
				// in its place.
				if (thispclp.length > 1) {
					// Only the first placeholder is filled. For P411 with "25", the result is "…
					// 25 oC/###oF", with the second placeholder kept. Everything after the first
					// space, inner spaces included, is inserted as it is, '$' and '\' too.
					retval = retval.replaceFirst("###", Matcher.quoteReplacement(thispclp[1]));
				}
			}
		}
		// The code is echoed as the caller gave it, not as stored. For example, "P378 X" becomes
		// "P378 Użyć X do gaszenia".
		return thispclp[0] + " " + retval;
	}

	/**
	 * Each row maps one hazard code to a comma-separated list of precautionary codes. The order
	 * within a list does not matter, because getPclpsFromH sorts the result. Any code added to a
	 * list needs its own row in pclp, or getPclp will return only the code and a space. No entry
	 * may contain spaces, because lookups compare the first word of the input.
	 */
	static String[][] h2p = { { "EUH059", "P273,P501" }, {
			"H200",
			"P201,P202,P281,P372,P373,P380,P401,P501" }, {
			"H201",
			"P210,P230,P240,P250,P280,P370+P380,P372,P373,P401,P501" }, {
			"H202",
			"P210,P230,P240,P250,P280,P370+P380,P372,P373,P401,P501" }, {
			"H203",
			"P210,P230,P240,P250,P280,P370+P380,P372,P373,P401,P501" }, {
			"H204",
			"P210,P240,P250,P280,P370+P380,P372,P373,P401,P501" }, {
			"H205",
			"P210,P230,P240,P250,P280,P370+P380,P372,P373,P401,P501" }, { "H220",
			"P210,P377,P381,P403" }, { "H221", "P210,P377,P381,P403" }, {
					"H222",
					"P210,P211,P251,P410+P412" }, {
					"H223",
					"P210,P211,P251,P410+P412" }, {
					"H224",
					"P210,P233,P240,P241,P242,P243,P280,P303+P361+P353,P370+P378,P403+P235," + "P501" }, {
					"H225",
					"P210,P233,P240,P241,P242,P243,P280,P303+P361+P353,P370+P378,P403+P235," + "P501" }, {
					"H226",
					"P210,P233,P240,P241,P242,P243,P280,P303+P361+P353,P370+P378,P403+P235," + "P501" }, {
					"H228", "P210,P240,P241,P280,P370+P378" }, {
							"H240",
							"P210,P220,P234,P280,P370+P378,P370+P380+P375,P403+P235,P411,P420,P501" }, {
							"H241",
							"P210,P220,P234,P280,P370+P378,P370+P380+P375,P403+P235,P411,P420,P501" }, {
							"H242",
							"P210,P220,P234,P280,P370+P378,P403+P235,P411,P420,P501" }, {
							"H250",
							"P210,P222,P280,P302+P334,P370+P378,P422" }, {
							"H251",
							"P235+P410,P280,P407,P413,P420" }, {
							"H252",
							"P235+P410,P280,P407,P413,P420" }, {
							"H260",
							"P223,P231+P232,P280,P335+P334,P370+P378,P402+P404,P501" }, {
							"H261",
							"P223,P231+P232,P280,P335+P334,P370+P378,P402+P404,P501" }, {
							"H270",
							"P220,P244,P370+P376,P403" }, {
							"H271",
							"P210,P220,P221,P280,P283,P306+P360,P371+P380+P375,P370+P378,P501" }, {
							"H272",
							"P210,P220,P221,P280,P370+P378,P501" }, {
							"H290",
							"P234,P390,P406" }, {
							"H300",
							"P264,P270,P301+P310,P321,P330,P405,P501" }, {
							"H301",
							"P264,P270,P301+P310,P321,P330,P405,P501" }, {
							"H302",
							"P264,P270,P301+P312,P321,P330,P501" }, {
							"H304",
							"P260,P264,P270,P301+P310,P331,P501" }, {
							"H310",
							"P262,P264,P270,P280,P302+P350,P310,P322,P361,P363,P405,P501" }, {
							"H311",
							"P280,P302+P352,P312,P322,P361,P363,P405,P501" }, {
							"H312",
							"P280,P302+P352,P312,P322,P363,P405,P501" }, {
							"H314",
							"P260,P264,P280,P301+P330+P331,P303+P361+P353,P363,P304+P340,P310,P321,P305+P351+P338,P405,P501" }, {
							"H315",
							"P260,P280,P302+P352,P321,P332+P313,P362" }, {
							"H317",
							"P261,P272,P280,P302+P352,P333+P313,P321,P363,P501" }, {
							"H318",
							"P280,P305+P351+P338,P310" }, {
							"H319",
							"P264,P280,P305+P351+P338,P337+P313" }, {
							"H330",
							"P260,P271,P284,P304+P340,P310,P320,P403+P233,P405,P501" }, {
							"H331",
							"P261,P271,P304+P340,P311,P321,P403+P233,P405,P501" }, {
							"H332",
							"P261,P271,P304+P340,P312,P501" }, {
							"H334",
							"P261,P285,P304+P341,P342+P311,P501" }, {
							"H335",
							"P261,P271,P304+P340,P312,P403+P233,P405,P501" }, {
							"H340",
							"P201,P202,P281,P308+P313,P405,P501" }, {
							"H341",
							"P201,P202,P281,P308+P313,P405,P501" }, {
							"H350",
							"P201,P202,P281,P308+P313,P405" }, {
							"H351",
							"P201,P202,P281,P308+P313,P405,P501" }, {
							"H360",
							"P201,P202,P281,P308+P313,P405,P501" }, {
							"H360FD",
							"P201,P202,P281,P308+P313,P405,P501" }, {
							"H360fd",
							"P201,P202,P281,P308+P313,P405,P501" }, {
							"H360F",
							"P201,P202,P281,P308+P313,P405,P501" }, {
							"H360D",
							"P201,P202,P281,P308+P313,P405,P501" }, {
							"H360d",
							"P201,P202,P281,P308+P313,P405,P501" }, {
							"H361",
							"P201,P202,P281,P308+P313,P405,P501" }, {
							"H362",
							"P201,P260,P263,P264,P270,P308+P313" }, {
							"H370",
							"P260,P264,P270,P307+P311,P321,P405,P501" }, {
							"H371",
							"P260,P264,P270,P309+P311,P405,P501" }, {
							"H372",
							"P260,P264,P270,P314,P501" }, {
							"H373",
							"P260,P314,P501" }, {
							"H400",
							"P273,P391,P501" }, {
							"H410",
							"P273,P391,P501" }, {
							"H411",
							"P273,P391,P501" }, {
							"H412",
							"P273,P501" }, {
							"H413",
							"P273,P501" } };

	/**
	 * Unlike the other two lookups, the whole argument is compared, with no split at spaces. So
	 * "H200 x" finds nothing, while combined keys such as "H300+H310" and suffixed ones such as
	 * "H360Fd" match only when written exactly.
	 */
	static String getHclp(String h) {
		// The scan returns at the first matching row, so if a key were added twice only the
		// earlier text would ever be returned.
		for (int i = 0; i < hclp.length; i++) {
			// equals is called on the table key, so a null argument compares false for every row
			// and ends in the empty string instead of throwing.
			if (hclp[i][0].equals(h)) {
				return hclp[i][1];
			}
		}
		// The caller gets only the text, or "" for an unknown code. No code prefix is added, in
		// contrast to getPclp, which always puts the code first.
		return "";
	}

	/**
	 * Keys are single hazard codes, suffixed variants such as "H361fd" and "H360Df", EU-specific
	 * codes, and plus-joined combinations. Case in the suffix letters matters, so "H361f" and
	 * "H361F" are different lookups. The row keyed by a bare "H" has text starting with " - ",
	 * unlike the others.
	 */
	static String[][] hclp = {
			{ "H",
					" - Substancja nie występuje w wykazie substancji niebezpiecznych w rozporządzeniu WE 1272/2008" },
			{ "H200", "Materiały wybuchowe niestabilne" },
			{ "H201", "Materiał wybuchowy; zagrożenie wybuchem masowym" },
			{ "H202", "Materiał wybuchowy, poważne zagrożenie rozrzutem" },
			{ "H203", "Materiał wybuchowy; zagrożenie pożarem, wybuchem lub rozrzutem" },
			{ "H204", "Zagrożenie pożarem lub rozrzutem" },
			{ "H205", "Może wybuchać masowo w przypadku pożaru" },
			{ "H220", "Skrajnie łatwopalny gaz" },
			{ "H221", "Gaz łatwopalny" },
			{ "H222", "Skrajnie łatwopalny aerozol" },
			{ "H223", "Aerozol łatwopalny" },
			{ "H224", "Skrajnie łatwopalna ciecz i pary" },
			{ "H225", "Wysoce łatwopalna ciecz i pary" },
			{ "H226", "Łatwopalna ciecz i pary" },
			{ "H227", "Łatwopalna ciecz" },
			{ "H228", "Substancja stała łatwopalna" },
			{ "H240", "Ogrzanie grozi wybuchem" },
			{ "H241", "Ogrzanie może spowodować pożar lub wybuch" },
			{ "H242", "Ogrzanie może spowodować pożar" },
			{ "H250", "Zapala się samorzutnie w przypadku wystawienia na działanie powietrza" },
			{ "H251", "Substancja samonagrzewająca się: może się zapalić" },
			{ "H252", "Substancja samonagrzewająca się w dużych ilościach; może się zapalić" },
			{
					"H260",
					"W kontakcie z wodą uwalniają łatwopalne gazy, które mogą ulegać samozapaleniu" },
			{ "H261", "W kontakcie z wodą uwalnia łatwopalne gazy" },
			{ "H270", "Może spowodować lub intensyfikować pożar; utleniacz" },
			{ "H271", "Może spowodować pożar lub wybuch; silny utleniacz" },
			{ "H272", "Może intensyfikować pożar; utleniacz" },
			{ "H280", "Zawiera gaz pod ciśnieniem; ogrzanie grozi wybuchem" },
			{
					"H281",
					"Zawiera schłodzony gaz; może spowodować oparzenia kriogeniczne lub obrażenia" },
			{ "H290", "Może powodować korozję metali" },
			{ "H300", "Połknięcie grozi śmiercią" },
			{ "H301", "Działa toksycznie po połknięciu" },
			{ "H302", "Działa szkodliwie po połknięciu" },
			{ "H304", "Połknięcie i dostanie się przez drogi oddechowe może grozić śmiercią" },
			{ "H310", "Grozi śmiercią w kontakcie ze skórą" },
			{ "H311", "Działa toksycznie w kontakcie ze skórą" },
			{ "H312", "Działa szkodliwie w kontakcie ze skórą" },
			{ "H314", "Powoduje poważne oparzenia skóry oraz uszkodzenia oczu" },
			{ "H315", "Działa drażniąco na skórę" },
			{ "H317", "Może powodować reakcję alergiczną skóry" },
			{ "H318", "Powoduje poważne uszkodzenie oczu" },
			{ "H319", "Działa drażniąco na oczy" },
			{ "H330", "Wdychanie grozi śmiercią" },
			{ "H331", "Działa toksycznie w następstwie wdychania" },
			{ "H332", "Działa szkodliwie w następstwie wdychania" },
			{
					"H334",
					"Może powodować objawy alergii lub astmy lub trudności w oddychaniu w następstwie wdychania" },
			{ "H335", "Może powodować podrażnienie dróg oddechowych" },
			{ "H336", "Może wywoływać uczucie senności lub zawroty głowy" },
			{ "H340", "Może powodować wady genetyczne" },
			{ "H341", "Podejrzewa się, że powoduje wady genetyczne" },
			{ "H350", "Może powodować raka" },
			{ "H351", "Podejrzewa się, że powoduje raka" },
			{ "H360", "Może działać szkodliwie na płodność lub na dziecko w łonie matki" },
			{
					"H361",
					"Podejrzewa się, że działa szkodliwie na płodność lub na dziecko w łonie matki" },
			{ "H362", "Może działać szkodliwie na dzieci karmione piersią" },
			{ "H370", "Powoduje uszkodzenie narządów" },
			{ "H371", "Może powodować uszkodzenie narządów" },
			{ "H372", "Powoduje uszkodzenie narządów (podać wszystkie znane narządy których to dotyczy) poprzez długotrwałe lub powtarzane narażenie (podać drogę narażenia, jeśli udowodniono, że inne drogi narażenia nie stwarzają zagrożenia)" },
			{ "H373", "Może powodować uszkodzenie narządów poprzez długotrwałe lub narażenie powtarzane" },
			{ "H400", "Działa bardzo toksycznie na organizmy wodne" },
			{ "H410", "Działa bardzo toksycznie na organizmy wodne, powodując długotrwałe skutki" },
			{ "H411", "Działa toksycznie na organizmy wodne, powodując długotrwałe skutki" },
			{ "H412", "Działa szkodliwie na organizmy wodne, powodując długotrwałe skutki" },
			{ "H413", "Może powodować długotrwałe szkodliwe skutki dla organizmów wodnych" },
			{ "H350i", "Wdychanie może spowodować raka" },
			{ "H360F", "Może działać szkodliwie na płodność" },
			{ "H360D", "Może działać szkodliwie na dziecko w łonie matki" },
			{ "H361f", "Podejrzewa się, że działa szkodliwie na płodność" },
			{ "H361d", "Podejrzewa się, że działa szkodliwie na dziecko w łonie matki" },
			{ "H360FD", "Może działać szkodliwie na płodność. Może działać szkodliwie na dziecko w łonie matki" },
			{ "H361fd", "Podejrzewa się, że działa szkodliwie na płodność. Podejrzewa się, że działa szkodliwie na dziecko w łonie matki" },
			{ "H360Fd", "Może działać szkodliwie na płodność. Podejrzewa się, że działa szkodliwie na dziecko w łonie matki" },
			{ "H360Df", "Może działać szkodliwie na dziecko w łonie matki. Podejrzewa się, że działa szkodliwie na płodność" },
			{ "EUH001", "Produkt wybuchowy w stanie suchym" },
			{ "EUH006", "Produkt wybuchowy z dostępem lub bez dostępu powietrza" },
			{ "EUH014", "Reaguje gwałtownie z wodą" },
			{ "EUH018", "Podczas stosowania mogą powstawać łatwopalne lub wybuchowe mieszaniny par z powietrzem" },
			{ "EUH019", "Może tworzyć wybuchowe nadtlenki" },
			{ "EUH044", "Zagrożenie wybuchem po ogrzaniu w zamkniętym pojemniku" },
			{ "EUH029", "W kontakcie z wodą uwalnia toksyczne gazy" },
			{ "EUH031", "W kontakcie z kwasami uwalnia toksyczne gazy" },
			{ "EUH032", "W kontakcie z kwasami uwalnia bardzo toksyczne gazy" },
			{ "EUH066", "Powtarzające się narażenie może powodować wysuszanie lub pękanie skóry" },
			{ "EUH070", "Działa toksycznie w kontakcie z oczami" },
			{ "EUH071", "Działa żrąco na drogi oddechowe" },
			{ "EUH059", "Stwarza zagrożenie dla warstwy ozonowej" },
			{ "EUH201", "Zawiera ołów. Nie należy stosować na powierzchniach, które mogą być gryzione lub ssane " + "przez dzieci" },
			{ "EUH201A", "Uwaga! Zawiera ołów" },
			{ "EUH202", "Cyjanoakrylany. Niebezpieczeństwo. Skleja skórę i powieki w ciągu kilku sekund. Chronić " + "przed dziećmi" },
			{ "EUH203", "Zawiera chrom (VI). Może powodować wystąpienie reakcji alergicznej" },
			{ "EUH204", "Zawiera izocyjaniany. Może powodować wystąpienie reakcji alergicznej" },
			{ "EUH205", "Zawiera składniki epoksydowe. Może powodować wystąpienie reakcji alergicznej" },
			{ "EUH206", "Uwaga! Nie stosować razem z innymi produktami. Może wydzielać niebezpieczne gazy " + "(chlor)" },
			{ "EUH207", "Uwaga! Zawiera kadm. Podczas stosowania wydziela niebezpieczne pary. Zapoznaj się z " + "informacją dostarczoną przez producenta. Przestrzegaj instrukcji bezpiecznego " + "stosowania" },
			{ "EUH208", "Zawiera (nazwa substancji uczulającej). Może powodować wystąpienie reakcji alergicznej" },
			{ "EUH209", "Podczas stosowania może przekształcić się w substancję wysoce łatwopalną" },
			{ "EUH209A", "Podczas stosowania może przekształcić się w substancję łatwopalną" },
			{ "EUH210", "Karta charakterystyki dostępna na żądanie" },
			{ "EUH401", "W celu uniknięcia zagrożeń dla zdrowia ludzi i środowiska, należy postępować zgodnie " + "z instrukcją użycia" },
			{ "H300+H310", "Grozi śmiercią po połknięciu lub w kontakcie ze skórą" },
			{ "H300+H330", " Grozi śmiercią po połknięciu lub w następstwie wdychania" },
			{ "H310+H330", "Grozi śmiercią w kontakcie ze skórą lub w następstwie wdychania" },
			{ "H300+H310+H330", "Grozi śmiercią po połknięciu, w kontakcie ze skórą lub w następstwie wdychania" },
			{ "H301+H311", "Działa toksycznie po połknięciu lub w kontakcie ze skórą" },
			{ "H301+H331", "Działa toksycznie po połknięciu lub w następstwie wdychania" },
			{ "H311+H331", "Działa toksycznie w kontakcie ze skórą lub w następstwie wdychania" },
			{ "H301+H311+H331", "Działa toksycznie po połknięciu, w kontakcie ze skórą lub w następstwie wdychania" },
			{ "H302+H312", "Działa szkodliwie po połknięciu lub w kontakcie ze skórą" },
			{ "H302+H332", "Działa szkodliwie po połknięciu lub w następstwie wdychania" },
			{ "H312+H332", "Działa szkodliwie w kontakcie ze skórą lub w następstwie wdychania" },
			{ "H302+H312+H332", "Działa szkodliwie po połknięciu, w kontakcie ze skórą lub w następstwie wdychania" },
			{ "H420", "Działa szkodliwie na zdrowie publiczne i środowisko poprzez niszczące oddziaływanie" } };
	/**
	 * Keys are single or plus-joined precautionary codes, and some texts hold "###" slots for
	 * getPclp to fill. P411 has two slots and P413 has four, but only the first is ever filled.
	 * P412 has its numbers written in and no slot. Rows near the end repeat earlier keys, and
	 * because getPclp keeps the last match, these later texts are the ones returned.
	 */
	static String[][] pclp = {
			{ "P101",
					"W razie konieczności zasięgnięcia porady lekarza należy pokazać pojemnik lub etykietę" },
			{ "P102", "Chronić przed dziećmi" },
			{ "P103", "Przed użyciem przeczytać etykietę" },
			{ "P201", "Przed użyciem zapoznać się ze specjalnymi środkami ostrożności" },
			{ "P202",
					"Nie używać przed zapoznaniem się i zrozumieniem wszystkich środków bezpieczeństwa" },
			{ "P210",
					"Przechowywać z dala od źródeł ciepła/iskrzenia/otwartego ognia/gorących powierzchni. Palenie wzbronione" },
			{ "P211", "Nie rozpylać nad otwartym ogniem lub innym źródłem zapłonu" },
			{ "P220", "Trzymać/przechowywać z dala od odzieży/###/materiałów zapalnych" },
			{ "P221",
					"Zastosować wszelkie środki ostrożności w celu uniknięcia mieszania z innymi materiałami zapalnymi ###" },
			{ "P222", "Nie dopuszczać do kontaktu z powietrzem" },
			{ "P223",
					"Chronić przed wszelkim kontaktem z wodą z powodu gwałtownej reakcji i możliwości wystąpienia błyskawicznego pożaru" },
			{ "P230", "Przechowywać produkt zwilżony###" },
			{ "P231", "Używać w atmosferze obojętnego gazu" },
			{ "P232", "Chronić przed wilgocią" },
			{ "P233", "Przechowywać pojemnik szczelnie zamknięty" },
			{ "P234", "Przechowywać wyłącznie w oryginalnym pojemniku" },
			{ "P235", "Przechowywać w chłodnym miejscu" },
			{ "P240", "Uziemić/połączyć pojemnik i sprzęt odbiorczy" },
			{ "P241",
					"Używać elektrycznego/wentylującego/oświetleniowego/###/ przeciwwybuchowego sprzętu" },
			{ "P242", "Używać wyłącznie nieiskrzących narzędzi" },
			{ "P243",
					"Przedsięwziąć środki ostrożności zapobiegające statycznemu rozładowaniu" },
			{ "P244", "Chronić zawory redukcyjne przed tłuszczem i olejem" },
			{ "P250", "Nie poddawać szlifowaniu/wstrząsom/###/tarciu" },
			{ "P251",
					"Pojemnik pod ciśnieniem. Nie przekłuwać ani nie spalać, nawet po zużyciu" },
			{ "P260", "Nie wdychać pyłu/dymu/gazu/mgły/par/rozpylonej cieczy" },
			{ "P261", "Unikać wdychania pyłu/dymu/gazu/mgły/par/rozpylonej cieczy" },
			{ "P262", "Nie wprowadzać do oczu, na skórę lub na odzież" },
			{ "P263", "Unikać kontaktu w czasie ciąży/karmienia piersią" },
			{ "P264", "Dokładnie umyć ### po użyciu" },
			{ "P270", "Nie jeść, nie pić i nie palić podczas używania produktu" },
			{ "P271", "Stosować wyłącznie na zewnątrz lub w dobrze wentylowanym pomieszczeniu" },
			{ "P272", "Zanieczyszczonej odzieży ochronnej nie wynosić poza miejsce pracy" },
			{ "P273", "Unikać uwolnienia do środowiska" },
			{ "P280", "Stosować rękawice ochronne/ odzież ochronną/ ochronę oczu /ochronę twarzy" },
			{ "P281", "Stosować wymagane środki ochrony indywidualnej" },
			{ "P282", "Nosić rękawice izolujące od zimna/maski na twarz/ochronę oczu" },
			{ "P283", "Nosić odzież ognioodporną/płomienioodporną/opóźniającą zapalenie" },
			{ "P284", "Stosować indywidualne środki ochrony dróg oddechowych" },
			{ "P285", "W przypadku niedostatecznej wentylacji stosować indywidualne środki ochrony dróg oddechowych" },
			{ "P231+P232", "Używać w atmosferze obojętnego gazu Chronić przed wilgocią" },
			{ "P235+P410", "Przechowywać w chłodnym miejscu. Chronić przed światłem słonecznym" },
			{ "P301", "W PRZYPADKU POŁKNIĘCIA:" },
			{ "P302", "W PRZYPADKU KONTAKTU ZE SKÓRĄ:" },
			{ "P303", "W PRZYPADKU KONTAKTU ZE SKÓRĄ (lub z włosami):" },
			{ "P304", "W PRZYPADKU DOSTANIA SIĘ DO DRÓG ODDECHOWYCH:" },
			{ "P305", "W PRZYPADKU DOSTANIA SIĘ DO OCZU:" },
			{ "P306", "W PRZYPADKU KONTAKTU Z ODZIEŻĄ:" },
			{ "P307", "W PRZYPADKU narażenia:" },
			{ "P308", "W PRZYPADKU narażenia lub styczności:" },
			{ "P309", "W PRZYPADKU narażenia lub złego samopoczucia:" },
			{ "P310", "Natychmiast skontaktować się z OŚRODKIEM ZATRUĆ lub lekarzem" },
			{ "P311", "Skontaktować się z OŚRODKIEM ZATRUĆ lub lekarzem" },
			{ "P312",
					"W przypadku złego samopoczucia skontaktować się z OŚRODKIEM ZATRUĆ lub z lekarzem" },
			{ "P313", "Zasięgnąć porady/zgłosić się pod opiekę lekarza" },
			{ "P314", "W przypadku złego samopoczucia zasięgnąć porady/zgłosić się pod opiekę lekarza" },
			{ "P315", "Natychmiast zasięgnąć porady/zgłosić się pod opiekę lekarza" },
			{ "P320", "Pilnie zastosować określone leczenie (patrz ### na etykiecie)" },
			{ "P321", "Zastosować określone leczenie (patrz ### na etykiecie)" },
			{ "P322", "Środki szczególne (patrz ### na etykiecie)" },
			{ "P330", "Wypłukać usta" },
			{ "P331", "NIE wywoływać wymiotów" },
			{ "P332", "W przypadku wystąpienia podrażnienia skóry:" },
			{ "P333", "W przypadku wystąpienia podrażnienia skóry lub wysypki:" },
			{ "P334", "Zanurzyć w zimnej wodzie/owinąć mokrym bandażem" },
			{ "P335", "Nie związaną pozostałość strzepnąć ze skóry" },
			{ "P336", "Rozmrozić oszronione obszary letnią wodą. Nie trzeć oszronionego obszaru" },
			{ "P337", "W przypadku utrzymywania się działania drażniącego na oczy:" },
			{ "P338", "Wyjąć soczewki kontaktowe, jeżeli są i można je łatwo usunąć. Nadal płukać" },
			{ "P340", "Wyprowadzić lub wynieść poszkodowanego na świeże powietrze i zapewnić warunki do " + "odpoczynku w pozycji umożliwiającej swobodne oddychanie" },
			{ "P341", "W przypadku trudności z oddychaniem, wyprowadzić lub wynieść poszkodowanego na świeże " + "powietrze i zapewnić warunki do odpoczynku w pozycji umożliwiającej swobodne " + "oddychanie" },
			{ "P342", "W przypadku wystąpienia objawów ze strony układu oddechowego:" },
			{ "P350", "Delikatnie umyć dużą ilością wody z mydłem" },
			{ "P351", "Ostrożnie płukać wodą przez kilka minut" },
			{ "P352", "Umyć dużą ilością wody z mydłem" },
			{ "P353", "Spłukać skórę pod strumieniem wody/prysznicem" },
			{ "P360", "Natychmiast spłukać zanieczyszczoną odzież i skórę dużą ilością wody przed zdjęciem " + "odzieży" },
			{ "P361", "Natychmiast usunąć/zdjąć całą zanieczyszczoną odzież" },
			{ "P362", "Zanieczyszczoną odzież zdjąć i wyprać przed ponownym użyciem" },
			{ "P363", "Wyprać zanieczyszczoną odzież przed ponownym użyciem" },
			{ "P370", "W przypadku pożaru:" },
			{ "P371", "W przypadku poważnego pożaru i dużych ilości:" },
			{ "P372", "Ryzyko wybuchu w razie pożaru" },
			{ "P373", "NIE gasić pożaru, jeżeli ogień dosięgnie materiały wybuchowe" },
			{ "P374", "Gasić pożar z rozsądnej odległości z zachowaniem zwykłych środków ostrożności" },
			{ "P375", "Z powodu ryzyka wybuchu gasić pożar z odległości" },
			{ "P376", "Jeżeli jest to bezpieczne zahamować wyciek" },
			{ "P377", "W przypadku płonięcia wyciekającego gazu: Nie gasić, jeżeli nie można bezpiecznie " + "zahamować wycieku" },
			{ "P378", "Użyć ### do gaszenia" },
			{ "P380", "Ewakuować teren" },
			{ "P381", "Wyeliminować wszystkie źródła zapłonu, jeżeli jest to bezpieczne" },
			{ "P390", "Usunąć wyciek, aby zapobiec szkodom materialnym" },
			{ "P391", "Zebrać wyciek" },
			{ "P301+P310", "W PRZYPADKU POŁKNIĘCIA: Natychmiast skontaktować się z OŚRODKIEM ZATRUĆ lub z " + "lekarzem" },
			{ "P301+P312", "W PRZYPADKU POŁKNIĘCIA: W przypadku złego samopoczucia skontaktować się z " + "OŚRODKIEM ZATRUĆ lub z lekarzem" },
			{ "P301+P330+P331", "W PRZYPADKU POŁKNIĘCIA: wypłukać usta. NIE wywoływać wymiotów" },
			{ "P302+P334", "W PRZYPADKU KONTAKTU ZE SKÓRĄ: Zanurzyć w zimnej wodzie/owinąć mokrym " + "bandażem" },
			{ "P302+P350", "W PRZYPADKU DOSTANIA SIĘ NA SKÓRĘ: Delikatnie umyć dużą iloścą wody z mydłem" },
			{ "P302+P352", "W PRZYPADKU KONTAKTU ZE SKÓRĄ: Umyć dużą ilością wody z mydłem" },
			{ "P303+P361+P353", "W PRZYPADKU KONTATKU ZE SKÓRĄ (lub z włosami): Natychmiast usunąć/zdjąć całą " + "zanieczyszczoną odzież. Spłukać skórę pod strumieniem wody/prysznicem" },
			{ "P304+P340", "W PRZYPADKU DOSTANIA SIĘ DO DRÓG ODDECHOWYCH: wyprowadzić lub wynieść " + "poszkodowanego na świeże powietrze i zapewnić warunki do odpoczynku w pozycji " + "umożliwiającej swobodne oddychanie" },
			{ "P304+P341", "W PRZYPADKU DOSTANIA SIĘ DO DRÓG ODDECHOWYCH: W przypadku trudności z " + "oddychaniem, wyprowadzić lub wynieść poszkodowanego na świeże powietrze i zapewnić " + "warunki do odpoczynku w pozycji umożliwiającej swobodne oddychanie" },
			{ "P305+P351+P338", "W PRZYPADKU DOSTANIA SIĘ DO OCZU: Ostrożnie płukać wodą przez kilka minut. Wyjąć " + "soczewki kontaktowe, jeżeli są i można je łatwo usunąć. Nadal płukać" },
			{ "P306+P360", "W PRZYPADKU KONTAKTU Z ODZIEŻĄ: natychmiast spłukać zanieczyszczoną odzież i skórę " + "dużą ilością wody przed zdjęciem odzieży" },
			{ "P307+P311", "W przypadku narażenia: Skontaktować się z OŚRODKIEM ZATRUĆ lub z lekarzem" },
			{ "P308+P313", "W przypadku narażenia lub styczności: Zasięgnąć porady/zgłosić się pod opiekę " + "lekarza" },
			{ "P309+P311", "W przypadku narażenia lub złego samopoczucia: Skontaktować się z OŚRODKIEM " + "ZATRUĆ lub z lekarzem" },
			{ "P332+P313", "W przypadku wystąpienia podrażnienia skóry: Zasięgnąć porady/zgłosić się pod " + "opiekę lekarza" },
			{ "P333+P313", "W przypadku wystąpienia podrażnienia skóry lub wysypki: Zasięgnąć porady/zgłosić " + "się pod opiekę lekarza" },
			{ "P335+P334", "Nie związaną pozostałość strzepnąć ze skóry. Zanurzyć w zimnej wodzie/owinąć " + "mokrym bandażem" },
			{ "P337+P313", "W przypadku utrzymywania się działania drażniącego na oczy: Zasięgnąć porady/" + "zgłosić się pod opiekę lekarza" },
			{ "P342+P311", "W przypadku wystąpienia objawów ze strony układu oddechowego: Skontaktować się z " + "OŚRODKIEM ZATRUĆ lub z lekarzem" },
			{ "P370+P376", "W przypadku pożaru: Jeżeli jest to bezpieczne zahamować wyciek" },
			{ "P370+P378", "W przypadku pożaru: Użyć ### do gaszenia" },
			{ "P370+P380", "W przypadku pożaru: Ewakuować teren" },
			{ "P370+P380+P375", "W przypadku pożaru: Ewakuować teren. Z powodu ryzyka wybuchu gasić pożar z " + "odległości" },
			{ "P371+P380+P375", "W przypadku poważnego pożaru i dużych ilości: Ewakuować teren. Z powodu " + "ryzyka wybuchu gasić pożar z odległości" },
			{ "P401", "Przechowywać ###" },
			{ "P402", "Przechowywać w suchym miejscu" },
			{ "P403", "Przechowywać w dobrze wentylowanym miejscu" },
			{ "P404", "Przechowywać w zamkniętym pojemniku" },
			{ "P405", "Przechowywać pod zamknięciem" },
			{ "P406", "Przechowywać w pojemniku odpornym na korozję /### o odpornej powłoce " + "wewnętrznej" },
			{ "P407", "Zachować szczelinę powietrzną pomiędzy stosami/paletami" },
			{ "P410", "Chronić przed światłem słonecznym" },
			{ "P411", "Przechowywać w temperaturze nieprzekraczającej ### oC/###oF" },
			{ "P412", "Nie wystawiać na działanie temperatury przekraczającej 50 oC/122 oF" },
			{ "P413", "Przechowywać luzem masy przekraczające ### kg/### funtów w temperaturze " + "nieprzekraczającej ### oC/###oF" },
			{ "P420", "Przechowywać z dala od innych materiałów" },
			{ "P422", "Zawartość przechowywać w ###" },
			{ "P402+P404", "Przechowywać w suchym miejscu. Przechowywać w zamkniętym pojemniku" },
			{ "P403+P233", "Przechowywać w dobrze wentylowanym miejscu. Przechowywać pojemnik szczelnie " + "zamknięty" },
			{ "P403+P235", "Przechowywać w dobrze wentylowanym miejscu. Przechowywać w chłodnym miejscu" },
			{ "P410+P403", "Chronić przed światłem słonecznym. Przechowywać w dobrze wentylowanym miejscu" },
			{ "P410+P412", "Chronić przed światłem słonecznym. Nie wystawiać na działanie temperatury " + "przekraczającej 50 oC/122 oF" },
			{ "P411+P235", "Przechowywać w temperaturze nieprzekraczającej ### oC/### oF. Przechowywać w " + "chłodnym miejscu" },
			{ "P501", "Zawartość/pojemnik usuwać do ###" },
			{ "P261", "Unikać wdychania pyłu/dymu/gazu/mgły/par/rozpylonej cieczy. (Producent/dostawca " + "określają właściwe warunki)" },
			{ "P280", "Stosować rękawice ochronne/odzież ochronną/ochronę oczu/ochronę twarzy. (Producent/" + "dostawca określają rodzaj sprzętu)" },
			{ "P302", "W PRZYPADKU DOSTANIA SIĘ NA SKÓRĘ:" },
			{ "P302+P352", "W PRZYPADKU DOSTANIA SIĘ NA SKÓRĘ: Umyć dużą ilością wody z mydłem" },
			{ "P501", "Zawartość/pojemnik usuwać do ### zgodnie z miejscowymi/regionalnymi/krajowymi/" + "międzynarodowymi przepisami (do określenia)" },
			{ "P502", "Przestrzegać wskazówek producenta lub dostawcy dotyczących odzysku lub wtórnego " + "wykorzystania" } };
}
