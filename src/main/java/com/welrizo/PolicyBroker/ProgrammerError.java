package com.welrizo.PolicyBroker;

/**
 * A state that only a fault in the code can reach.
 */
public class ProgrammerError extends RuntimeException
{
	public ProgrammerError(String message)
	{
		super(message);
	}

	/**
	 * Keeps the cause, such as a reflective failure while loading a plug-in.
	 */
	public ProgrammerError(String message, Throwable cause)
	{
		super(message, cause);
	}
}
