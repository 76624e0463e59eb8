/*
 * Single checked exception for failed conversions and remote calls, keeping the underlying cause
 * when there is one.
 */
package art.library.interop.serialization;

public class SerializationException extends Exception
{
	public SerializationException(String message)
	{
		super(message);
	}

	public SerializationException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
