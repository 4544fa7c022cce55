/*
 * Reports format version 2; construction defers entirely to CryptorFormat.
 */
package com.selvara.sdk.android.launcher.jncryptor;

class FormatVersion2 extends CryptorFormat
{

	FormatVersion2(byte[] data) throws CryptorException
	{
		super(data);
	}

	@Override
	int getVersion()
	{
		return 2;
	}
}
