package pl.com.brarazo.etchem4;

import org.apache.log4j.Logger;

class LabelSource {
	static Logger logger = Logger.getLogger(LabelSource.class);
	LabelSourceDialog lsd;

	/**
	 * Shows the source dialog and loads the chosen record
	 */
	public void selectSource() {
		lsd = new LabelSourceDialog(null);
		lsd.setVisible(true);
		// Fields are loaded only when okPressed is non-negative. Otherwise previously loaded
		// fields stay.
		if (lsd.okPressed > -1) {
			loadSource();
		}
	}

	// ----------------------------------
	private String[] s_fields = null;

	/**
	 * @param fieldNumber
	 * @return field value, or null when nothing is loaded or the number is out
	 *         of range
	 */

	public String getField(int fieldNumber) {
		if (s_fields != null) {
			if (fieldNumber < s_fields.length) {
				return s_fields[fieldNumber];
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * Ladowanie danych
	 */
	public void loadSource() {
		// Only the first seven entries of s_record are copied, so it must hold at least seven.
		s_fields = new String[7];
		for (int i = 0; i < s_fields.length; i++) {
			s_fields[i] = lsd.s_record[i];
		}
	}
}
