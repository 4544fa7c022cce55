/*
 * Checked exception for this package's cryptor code; each of its four constructors passes its
 * message and cause straight to Exception.
 */
package com.selvara.sdk.android.launcher.jncryptor;

class CryptorException extends Exception
{

	private static final long serialVersionUID = 1L;

	public CryptorException()
	{
		super();
	}

	public CryptorException(String message)
	{
		super(message);
	}

	public CryptorException(Throwable t)
	{
		super(t);
	}

	public CryptorException(String message, Throwable cause)
	{
        super(message, cause);
    }
}
