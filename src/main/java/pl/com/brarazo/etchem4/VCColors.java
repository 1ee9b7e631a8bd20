package pl.com.brarazo.etchem4;

import java.awt.Color;

/**
 * Paleta kolorów elementów etykiety: 0 - czarny, 1 - biały, 2 - czerwony.
 */
public class VCColors {
	private static final Color[] colors = { Color.BLACK, Color.WHITE, Color.RED };

	public static Color getColor(int i) {
		return colors[i];
	}
}
