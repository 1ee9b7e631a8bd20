package pl.com.brarazo.etchem4;

/**
 * Odbiorca zmian tekstu pola JTextDynamicField.
 */
interface TextDynamicListener {
	void textChanged(String s_text, JTextDynamicField field);

	void numberChanged(int number, JTextDynamicField field);
}
