package pl.com.brarazo.etchem4;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * Swoistego rodzaju bufor skonstruowany na potrzeby obs³ugi RSA 
 * i zapisywania danych na dysk oraz ich ponownego odczytu.
 * 
 *
 */
class ByteArray
{
	static Logger logger = Logger.getLogger(ByteArray.class);
	private byte[] data = null;
	// Dane przechowywane w obiekcie.
	
	/**
	 * Zwraca d³ugoœæ tablicy
	 */
	public int length()
	{
		return data.length;
	}	
	
	/**
	 * Zwraca tablicê byte
	 */
	public byte[] getByte()
	{
		return data;
	}
	
	/**
	 * Zwraca element z podanego indexu, lub 0 gdy index jest poza tablic¹
	 */
	public byte getByte(int i)
	{
		if (i < data.length)
		{
			return data[i];
		}
		return 0;
	}	
	
	public void clear()
	{
		data = null;
	}
	
	/**
	 * Zwraca podsekcjê tablicy od indexu i (w³¹cznie) do j (wy³¹cznie)
	 * U¿ywane przy deszyfrowaniu RSA.
	 */
	public byte[] getByte(int i, int j)
	{
		if (i < data.length && j <= data.length)
		{
			byte[] ret = new byte[j-i];
			for (int t = 0; t < j - i; t++)
				ret[t] = data[i + t];
			return ret;
		}
		return null;
	}
	
	/**
	 * Zamienia znaki napisu na bajty i dopisuje je do tablicy.
	 */
	public void add(String s)
	{
		char[] ct = s.toCharArray();
		byte[] bt = new byte[ct.length];
		for (int i = 0; i < ct.length; i++)
			bt[i] = (byte) ct[i];
		add(bt);
	}
	
	public void toFile(String fileName)
	{
		try
		{
			FileOutputStream fos=new FileOutputStream(fileName);
			toFile(fos);
			fos.close();	
		}
		catch (IOException ioe)
		{
			logger.debug(ioe.getMessage());
		}
	}
	
	public void toFile(FileOutputStream fos)
	{
		try
		{
			fos.write(data);	
		}
		catch (IOException ioe)
		{
			logger.debug(ioe.getMessage());
		}
	}	
	
	public void fromFile(String fileName)
	{
		try
		{
			File file = new File(fileName);
			if (file.exists())
			{
				FileInputStream fis=new FileInputStream(fileName);
				data = new byte[fis.available()];
				fis.read(data);
				fis.close();
			}
		}
		catch (IOException ioe)
		{
			logger.debug(ioe.getMessage());
		}
	}	
	
	public void add(int intValue)
	{
		if (data != null)
		{
			byte[] dataBis = new byte[data.length+1];
			int len = data.length;
			for (int i = 0; i < len; i++)
				dataBis[i] = data[i];
			dataBis[data.length] = (byte)intValue;
			data = dataBis;
			return;
		}
		data = new byte[1];
		data[0] = (byte)intValue;
	}	
	
	//Dopisuje tablicê byte do istniej¹cej tablicy data
	public void add(byte[] byteTab)
	{
		if (data == null)
		{
			data = new byte[byteTab.length];// rezerwowanie pamieci
			int len = byteTab.length;
			for (int i = 0; i < len; i++)
				data[i] = byteTab[i];
			return;
		}

		byte[] dataBis = new byte[data.length+byteTab.length];
		//rezerwowanie bufora
		int len = data.length;

		for (int i = 0; i < len; i++)
			dataBis[i] = data[i];
		int len2 = byteTab.length;
		for (int i = 0; i < len2; i++)
			dataBis[len + i] = byteTab[i];
		data = dataBis;

	}
	
	//Odczytuje bufor i podaje jako String
	public String getString()
	{
		String s = new String(data);
		return s;
	}
}
