package com.example.adsexitlib;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A stable, file-name-safe name for an image URL's copy.
 */
public class FileNameUtil {

	/** The MD5 of the URL in hex. */
	public static String fromUrl(String url) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes());
			// Signum 1 keeps the digest non-negative, and %032x pads leading zeros so every name
			// is 32 hex digits.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
