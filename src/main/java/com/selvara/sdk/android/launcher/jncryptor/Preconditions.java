/*
 * Static argument checks that throw unchecked exceptions whose messages String.format builds from
 * a template and arguments. checkLength runs the null check first, so a null array gets a
 * NullPointerException with a readable message before its length is read. For example, a 16-byte
 * array checked against 32 fails with "should be 32 bytes, found 16 bytes."
 */
package com.selvara.sdk.android.launcher.jncryptor;

class Preconditions
{
	static void checkLength(byte[] array, int expectedLength, String paramName)
	{
		checkNotNull(array, "%s cannot be null.", paramName);
		checkArgument(array.length == expectedLength,
				"%s should be %d bytes, found %d bytes.", paramName,
				expectedLength, array.length);
  }

	static void checkArgument(boolean expression,
                              String errorMessageTemplate, Object... errorMessageArgs)
	{
		if ( !expression ) {
			throw new IllegalArgumentException(String.format(
					errorMessageTemplate, errorMessageArgs));
		}
  }

	static void checkNotNull(Object reference,
                             String errorMessageTemplate, Object... errorMessageArgs)
	{
		if ( reference == null ) {
			throw new NullPointerException(String.format(errorMessageTemplate,
					errorMessageArgs));
		}
  }
}
