package com.selvara.sdk.android.launcher.jncryptor;

/**
 * Checked exception for the cryptor classes, with the usual message and cause constructors.
 */
class CryptorException2 extends Exception
{

	/**
	 * The class is Serializable through Exception, so it carries a fixed version id.
	 */
	private static final long serialVersionUID = 1L;

	public CryptorException2()
	{
		super();
	}

	public CryptorException2(String message)
	{
		super(message);
	}

	public CryptorException2(Throwable t)
	{
		super(t);
	}

	public CryptorException2(String message, Throwable cause)
	{
        super(message, cause);
    }
}
