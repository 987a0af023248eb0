/*
 * Encrypts a password with an RSA public key embedded as Base64 X.509 text, then Base64-encodes
 * and URL-encodes the ciphertext so it can travel as a form or query value. loadPublicKey decodes
 * the key text, encryptRsa applies PKCS#1 v1.5 padding in ECB mode, and encryptPassword chains the
 * two and catches every failure.
 */
package com.velmetia.oldmaster.utils;

import android.util.Base64;

import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaUtil {
	public static String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCzkLH7JErpRXmDPi2IQcBYoooHUh/Id07QvyOaJXNKJ9owjuW8hBfnc6pIPhkhZJ6kmkOeamth4YwQ+MVnx3IlPg+AYrMH44HFl3DJe1NSjByoQJ4C7tD9ymB9TwcGXfl5W1jc0+AAoraF5ufUAVkpqrduzR7QbQ0jcstPzLRHtwIDAQAB";
	
	public static PublicKey loadPublicKey(String publicKeyStr)
			throws NoSuchAlgorithmException, InvalidKeySpecException {

		// The decoded bytes must be a DER SubjectPublicKeyInfo structure, or generatePublic throws
		// InvalidKeySpecException.
		byte[] buffer = Base64.decode(publicKeyStr, Base64.DEFAULT);
		KeySpec keySpec = new X509EncodedKeySpec(buffer);

		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		PublicKey key = keyFactory.generatePublic(keySpec);

		return key;
	}

	public static byte[] encryptRsa(byte[] plainTextData, String publicKey)
			throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		PublicKey key = loadPublicKey(publicKey);

		// Get a cipher object.
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

		// Initialise the cipher for encryption with the public key.
		cipher.init(Cipher.ENCRYPT_MODE, key);

		// PKCS#1 padding limits the input to the key's byte length minus 11, and a longer
		// plaintext throws IllegalBlockSizeException. The output is always as long as the key
		// modulus.
		byte[] encrypedCipher = cipher.doFinal(plainTextData);

		return encrypedCipher;
	}
	
	//use this api to encrypt
	public static String encryptPassword(String plainPwd) {
		// A failed encryption returns "", so the plain password is never sent.
		String password = "";
		try {
			// PKCS#1 v1.5 padding is randomized, so the same password gives different ciphertext
			// on each call.
			byte[] secretBytes = encryptRsa(plainPwd.getBytes("UTF8"), PUBLIC_KEY);
			// Base64.DEFAULT can emit '+', '/', '=' and line breaks, which URLEncoder then turns
			// into %2B, %2F, %3D and %0A.
			String secretStr = Base64.encodeToString(secretBytes, Base64.DEFAULT);
			password = URLEncoder.encode(secretStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Logger.debug("RSACipher", "password prepared");
		return password;
	}
}
