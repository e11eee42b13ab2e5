package com.ixvovex.pro.common;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.HexFormat;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Digests used for passcodes and tickets.
 */
public final class TicketTools {

	/**
	 * Utility class, not to be instantiated
	 */
	private TicketTools() {
		throw new IllegalStateException("An utility class should never be initiated.");
	}

	/**
	 * Keyed digest of msg, e.g. alg "hmacSHA256", as lower-case hex.
	 */
	public static String hmacDigest(String msg, String key, String alg) {
		try {
			Mac mac = Mac.getInstance(alg);
			mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), alg));
			return HexFormat.of().formatHex(mac.doFinal(msg.getBytes(StandardCharsets.UTF_8)));
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException("Could not create digest with " + alg, e);
		}
	}

	/**
	 * SHA-256 of text, as upper-case hex; this is what a stored passcode holds.
	 */
	public static String createHash(String text) {
		try {
			byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
			return HexFormat.of().withUpperCase().formatHex(hash);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
