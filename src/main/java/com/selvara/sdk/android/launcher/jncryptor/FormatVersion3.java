/*
 * Reports format version 3 and forwards each constructor shape (one key array, two salts, or two
 * salts plus iv and message) unchanged to CryptorFormat.
 */
package com.selvara.sdk.android.launcher.jncryptor;

class FormatVersion3 extends CryptorFormat
{
	public FormatVersion3(byte[] secretKey) throws CryptorException
	{
		super(secretKey);
	}

	public FormatVersion3(byte[] encryptionSalt, byte[] hmacSalt)
	{
		super(encryptionSalt, hmacSalt);
	}

	public FormatVersion3(byte[] encryptionSalt, byte[] hmacSalt,
                          byte[] iv, byte[] message)
	{
		super(encryptionSalt, hmacSalt, iv, message);
	}

	@Override
	int getVersion()
	{
		return 3;
	}
}
