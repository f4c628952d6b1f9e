package com.welrizo.PolicyBroker;

/**
 * The client lost step with the datastore: it cannot be reached, or it failed.
 */
public class OutOfSyncException extends RuntimeException
{
	public static enum ErrorCode
	{
		CommProblem, ServerProblem, ServerUnstable
	}

	private final ErrorCode m_Code;

	public OutOfSyncException(ErrorCode code)
	{
		this(code, null);
	}

	public OutOfSyncException(ErrorCode code, Throwable cause)
	{
		// The message is the code's name, such as ServerProblem. A null code throws
		// NullPointerException here.
		super(code.name(), cause);
		m_Code = code;
	}

	public ErrorCode getErrorCode()
	{
		return m_Code;
	}
}
