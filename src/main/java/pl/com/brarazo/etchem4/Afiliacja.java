package pl.com.brarazo.etchem4;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;

import org.apache.log4j.Logger;

/**
 * Klasa reprezentuj¹ca aktywacjê wersji testowej aplikacji.
 * Do³¹czenie klucza aktywacyjnego umo¿liwia zarejestrowanie produktu.
 * Klucz jest odczytywany z pliku "aktywacja.act".
 * 
 */
public class Afiliacja {

	static Logger logger = Logger.getLogger(Afiliacja.class);
	/**
	 * pole przechowuj¹ce nazwê firmy do której nale¿y dana kopia programu.
	 */
	String afiliacja = "Wersja demo";
	
	/**
	 * pole przechowuj¹ce nazwê w³asciciela programu
	 */
	String owner="Kopia niezarejestrowana";

	public String getAfiliacja() {
		return afiliacja;
	}

	public String getOwner() {
		return owner;
	}

	public Afiliacja() {
		readAfiliacja();
		
	}
	
	private void readAfiliacja(){
		RSAKey publicKey=new RSAKey();
		ByteArray ba=new ByteArray();
		File f=new File("aktywacja.act");
		if (!f.exists()){
			logger.debug("Brak pliku aktywacyjnego");
			return;
		}
		try {
			FileInputStream fis=new FileInputStream("aktywacja.act");
			byte[] data=new byte[fis.available()];
			fis.read(data);
			fis.close();
			ba.add(data);
			
			int shift=publicKey.fromByte(ba);
			data=ba.getByte(shift, ba.length());
			ba.clear();
			ba.add(data);
			String s_text=decrypt(publicKey, ba);
			String[] tab=s_text.split("\n");
			logger.debug("Wczytany plik aktywacyjny : \n"+s_text);
			afiliacja=tab[1];
			owner=tab[2];
		} catch (IOException ioe) {
			logger.debug(ioe.getMessage());
		}
	}

	private String decrypt(RSAKey key, ByteArray baEncr) {
		ByteArray baDecr=new ByteArray();//inicjalizacja bufora
		BigInteger d = key.part1;
		BigInteger n = key.part2;
		int length1,index1;	//length1 - a signed length of number, index1 - a current reading element
		BigInteger bi_message, bi;
		index1=0;	//index1 - Array index
		while (index1<baEncr.length()){
			//wyodrêbnienie pojedynczego bloku (bajt d³ugoœci + dane) oraz jego odszyfrowanie
			length1=baEncr.getByte(index1);
			bi_message = new BigInteger(baEncr.getByte(index1+1, index1+1+length1));
			index1=index1+1+length1;
			bi = bi_message.modPow(d, n);
			//po odszyfrowaniu s¹ to bajty tekstu
			baDecr.add(bi.toByteArray());
		}
		
		return Tool.decodePL(baDecr.getString());
		
	}
	
}
