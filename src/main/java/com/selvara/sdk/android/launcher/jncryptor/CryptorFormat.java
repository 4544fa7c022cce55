package com.selvara.sdk.android.launcher.jncryptor;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The password-based cryptor format that the wire values and the book files use:
 * [version][options 0x01][encryption salt 8][HMAC salt 8][IV 16][AES/CBC/PKCS5 ciphertext][HmacSHA256 32].
 * Both keys are PBKDF2WithHmacSHA1 of the password over their salt (1000 iterations, 256 bits); the HMAC
 * covers every byte before it. The subclasses only name the version. The class is public, unlike its
 * subclasses, because AppController (another package) encrypts and decrypts through encrypt/decrypt.
 */
public abstract class CryptorFormat
{
	static final int SALT_LENGTH = 8;
	static final int IV_LENGTH = 16;
	static final int HMAC_LENGTH = 32;
	static final int HEADER_LENGTH = 2;
	static final byte OPTION_PASSWORD = 0x01;
	static final int PBKDF2_ITERATIONS = 1000;
	private static final SecureRandom RANDOM = new SecureRandom();

	private final byte[] encryptionSalt;
	private final byte[] hmacSalt;
	private final byte[] iv;
	/** The ciphertext; null until encryptMessage fills it for a format built from the salts alone. */
	private byte[] message;
	/** The HMAC read from parsed data, or computed by encryptMessage. */
	private byte[] hmac;

	/**
	 * Parses data in this format. The version byte must be this format's and the options byte must
	 * mark a password-based message.
	 */
	CryptorFormat(byte[] data) throws CryptorException
	{
		Preconditions.checkNotNull(data, "data cannot be null.");
		int minimum = HEADER_LENGTH + 2 * SALT_LENGTH + IV_LENGTH + IV_LENGTH + HMAC_LENGTH;
		if ( data.length < minimum ) {
			throw new CryptorException(String.format("Data is %d bytes, at least %d expected.", data.length, minimum));
		}
		if ( data[0] != getVersion() ) {
			throw new CryptorException(String.format("Expected version %d but found %d.", getVersion(), data[0]));
		}
		if ( data[1] != OPTION_PASSWORD ) {
			throw new CryptorException("Unsupported options byte " + data[1] + ".");
		}
		int offset = HEADER_LENGTH;
		encryptionSalt = Arrays.copyOfRange(data, offset, offset += SALT_LENGTH);
		hmacSalt = Arrays.copyOfRange(data, offset, offset += SALT_LENGTH);
		iv = Arrays.copyOfRange(data, offset, offset += IV_LENGTH);
		message = Arrays.copyOfRange(data, offset, data.length - HMAC_LENGTH);
		hmac = Arrays.copyOfRange(data, data.length - HMAC_LENGTH, data.length);
	}

	/**
	 * A format for a new message under these salts, with a fresh random IV; encryptMessage supplies the
	 * message.
	 */
	CryptorFormat(byte[] encryptionSalt, byte[] hmacSalt)
	{
		this(encryptionSalt, hmacSalt, randomBytes(IV_LENGTH), null);
	}

	/**
	 * A format holding the salts, IV and ciphertext given; its HMAC is computed when it is written
	 * with encryptMessage or toBytes.
	 */
	CryptorFormat(byte[] encryptionSalt, byte[] hmacSalt, byte[] iv, byte[] message)
	{
		Preconditions.checkLength(encryptionSalt, SALT_LENGTH, "encryptionSalt");
		Preconditions.checkLength(hmacSalt, SALT_LENGTH, "hmacSalt");
		Preconditions.checkLength(iv, IV_LENGTH, "iv");
		this.encryptionSalt = encryptionSalt.clone();
		this.hmacSalt = hmacSalt.clone();
		this.iv = iv.clone();
		this.message = message == null ? null : message.clone();
	}

	/**
	 * The version byte that this format writes and accepts.
	 */
	abstract int getVersion();

	/**
	 * Encrypts plaintext under the password into this format and returns the complete bytes.
	 */
	byte[] encryptMessage(char[] password, byte[] plaintext) throws GeneralSecurityException
	{
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(deriveKey(password, encryptionSalt), "AES"), new IvParameterSpec(iv));
		message = cipher.doFinal(plaintext);
		return toBytes(password);
	}

	/**
	 * Checks the HMAC (constant-time) and only then decrypts the message.
	 */
	byte[] decryptMessage(char[] password) throws GeneralSecurityException
	{
		if ( message == null || hmac == null ) {
			throw new GeneralSecurityException("No message to decrypt.");
		}
		if ( !MessageDigest.isEqual(hmac, computeHmac(password, header())) ) {
			throw new GeneralSecurityException("HMAC mismatch.");
		}
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(deriveKey(password, encryptionSalt), "AES"), new IvParameterSpec(iv));
		return cipher.doFinal(message);
	}

	/**
	 * The complete bytes of this format: header, salts, IV, message and the HMAC under the password.
	 */
	byte[] toBytes(char[] password) throws GeneralSecurityException
	{
		byte[] body = header();
		hmac = computeHmac(password, body);
		byte[] out = Arrays.copyOf(body, body.length + HMAC_LENGTH);
		System.arraycopy(hmac, 0, out, body.length, HMAC_LENGTH);
		return out;
	}

	/** Every byte that the HMAC covers. */
	private byte[] header()
	{
		byte[] out = new byte[HEADER_LENGTH + 2 * SALT_LENGTH + IV_LENGTH + message.length];
		out[0] = (byte) getVersion();
		out[1] = OPTION_PASSWORD;
		int offset = HEADER_LENGTH;
		System.arraycopy(encryptionSalt, 0, out, offset, SALT_LENGTH);
		System.arraycopy(hmacSalt, 0, out, offset += SALT_LENGTH, SALT_LENGTH);
		System.arraycopy(iv, 0, out, offset += SALT_LENGTH, IV_LENGTH);
		System.arraycopy(message, 0, out, offset + IV_LENGTH, message.length);
		return out;
	}

	private byte[] computeHmac(char[] password, byte[] data) throws GeneralSecurityException
	{
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(deriveKey(password, hmacSalt), "HmacSHA256"));
		return mac.doFinal(data);
	}

	static byte[] deriveKey(char[] password, byte[] salt) throws GeneralSecurityException
	{
		PBEKeySpec spec = new PBEKeySpec(password, salt, PBKDF2_ITERATIONS, 256);
		try {
			return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
		} finally {
			spec.clearPassword();
		}
	}

	static byte[] randomBytes(int length)
	{
		byte[] bytes = new byte[length];
		RANDOM.nextBytes(bytes);
		return bytes;
	}

	/**
	 * Encrypts plaintext under the password in the current format (version 3), with random salts and IV.
	 */
	public static byte[] encrypt(char[] password, byte[] plaintext) throws GeneralSecurityException
	{
		return new FormatVersion3(randomBytes(SALT_LENGTH), randomBytes(SALT_LENGTH)).encryptMessage(password, plaintext);
	}

	/**
	 * Decrypts data in format version 3 (or 2, which has the same layout); throws when the data is not in
	 * the format or its HMAC does not match.
	 */
	public static byte[] decrypt(char[] password, byte[] data) throws GeneralSecurityException
	{
		try {
			if ( data == null || data.length == 0 ) {
				throw new CryptorException("No data.");
			}
			CryptorFormat format = data[0] == 2 ? new FormatVersion2(data) : new FormatVersion3(data);
			return format.decryptMessage(password);
		} catch (CryptorException e) {
			throw new GeneralSecurityException(e.getMessage(), e);
		}
	}
}
