package pl.com.brarazo.etchem4;

import java.math.BigInteger;

import org.apache.log4j.Logger;

/**
 * Klucz RSA odczytywany z początku danych aktywacyjnych.
 */
class RSAKey {
	static Logger logger = Logger.getLogger(RSAKey.class);
	BigInteger part1;
	BigInteger part2;

	/**
	 * Czyta dwie liczby w postaci bloków (bajt długości, potem bajty liczby), najpierw part1.
	 * 
	 * @return liczba odczytanych bajtów
	 */
	public int fromByte(ByteArray ba) {
		int index = 0;
		int length = ba.getByte(index);
		part1 = new BigInteger(ba.getByte(index + 1, index + 1 + length));
		index = index + 1 + length;
		length = ba.getByte(index);
		part2 = new BigInteger(ba.getByte(index + 1, index + 1 + length));
		index = index + 1 + length;
		return index;
	}
}
