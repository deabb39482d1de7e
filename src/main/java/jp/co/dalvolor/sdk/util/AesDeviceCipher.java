/*
 * Decrypts AES/CBC data with a key taken from this device: the Wi-Fi MAC address and the Android
 * ID are joined and hashed with MD5, and a fixed IV is used. decryptString takes Base64 text and
 * decryptIfNeeded chooses between a plain string and raw bytes; both end in decryptBytes, which
 * runs deriveKey and then aesDecrypt. The MAC address is read once and kept in a static field for
 * the life of the process.
 */
package jp.co.dalvolor.sdk.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesDeviceCipher
{
	/**
	 * AES-CBC needs exactly 16 IV bytes here; changing any of them changes the first decrypted
	 * block of every message.
	 */
	private static final byte[] iv = new byte[] {
		(byte)0x00
		, (byte)0x10
		, (byte)0x4A
		, (byte)0x47
		, (byte)0xB0 // -80
		, (byte)0x20
		, (byte)0x65
		, (byte)0xD1 //-47
		, (byte)0x48
		, (byte)0x75
		, (byte)0xF2 //-14
		, (byte)0x00
		, (byte)0xE3 //-29
		, (byte)0x46
		, (byte)0x41
		, (byte)0xF4 //-12
	};
	
	/**
	 * Set on the first getMacAddress call that gets a non-null address and never reset, so later
	 * calls skip WifiManager.
	 */
	private static String cachedMacAddress = null;
	
	/**
	 * Null or empty input comes back unchanged. decryptBytes swallows its own errors and returns
	 * null, so new String(null) throws a NullPointerException that is caught here; bad Base64, a
	 * wrong key or bad padding therefore all end as "".
	 */
	public static String decryptString(Context context, String encrypted)
	{
		String decrypted = encrypted;
		try 
		{
			if(encrypted != null && !TextUtils.isEmpty(encrypted))
			{
				// encrypted は base64 テキストからここで decryptBytes() を呼ぶ
				byte raw[] = decryptBytes(context, Base64.decode(encrypted, Base64.DEFAULT));
				// Bytes are turned into text with the platform default charset.
				decrypted = new String(raw);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			decrypted = "";
		}
		return decrypted;
	}

	/**
	 * A non-null encrypted string is returned as is and raw is ignored. When both are null the
	 * result is null, not "". When only raw is given, a failed decryption gives "" and an empty
	 * array also gives "".
	 */
	public static String decryptIfNeeded(Context context, String encrypted, byte raw[])
	{
		String decrypted = "";
		if(encrypted == null && raw != null)
		{
			byte decryptedRaw[] = decryptBytes(context, raw);
			if(decryptedRaw != null)
				decrypted = new String(decryptedRaw);
		}
		else
		{
			decrypted = encrypted;
		}
		return decrypted;
	}

	/**
	 * Null or zero-length input is returned unchanged without touching the cipher; any decryption
	 * error prints a stack trace and the method returns null.
	 */
	public static byte[] decryptBytes(Context context, byte raw[])
	{
		byte[] decrypted = null;
		if(raw != null && raw.length > 0)
		{
			try
			{
				decrypted = aesDecrypt(raw, deriveKey(context));
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		else
		{
			decrypted = raw;
		}
		return decrypted;
	}
	
	static private byte[] aesDecrypt(byte[] srcByteText, SecretKeySpec key) throws Exception
	{
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
		return cipher.doFinal(srcByteText);
	}
	
	/**
	 * The key changes if the MAC address or Android ID changes, so data encrypted under the old
	 * values no longer decrypts. The order is MAC first, then ID; swapping them gives a different
	 * key.
	 */
	static private SecretKeySpec deriveKey(Context context)
	{
		//set MacAddress & AndroidID
		ContentResolver contentResolver = context.getContentResolver();
		String androidID = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);
		String macAddress = getMacAddress(context);
		
		return md5Key(macAddress + androidID);
	}
	
	static private SecretKeySpec md5Key(String srcString)
	{
		// MD5 gives 16 bytes, which is an AES-128 key. Nulls in the input have already become the
		// text "null" through string concatenation, so the input is never empty here.
		byte[] hashed = digest(srcString.getBytes(), "MD5");
		return new SecretKeySpec(hashed, "AES");
	}

	public static String getMacAddress(Context context)
	{
		if (cachedMacAddress == null)
		{
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifiManager.getConnectionInfo();
			// If the platform reports no address, the cache stays null and WifiManager is queried
			// again on the next call.
			cachedMacAddress = info.getMacAddress();
		}
		return cachedMacAddress;
	}
	
	/**
	 * Returns src unchanged when it is null or empty, or when the algorithm is unknown.
	 */
	private static byte[] digest(byte[] src, String algorithm)
	{
		byte[] dst = src;

		if (src != null && src.length != 0)
		{
			MessageDigest md = null;
			try
			{
				md = MessageDigest.getInstance(algorithm);
			}
			catch (NoSuchAlgorithmException e)
			{
				e.printStackTrace();
				return dst;
			}
			md.update(src);

			dst = md.digest();
		}
		return dst;
	}
}
