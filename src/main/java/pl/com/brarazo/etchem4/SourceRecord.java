package pl.com.brarazo.etchem4;

/**
 * Jeden wynik wyszukiwania substancji: numer CAS i nazwa.
 */
class SourceRecord {
	String s_sourceCAS;
	String s_sourceName;

	SourceRecord(String cas, String name) {
		s_sourceCAS = cas;
		s_sourceName = name;
	}
}
