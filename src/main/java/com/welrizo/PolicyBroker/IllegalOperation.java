package com.welrizo.PolicyBroker;

/**
 * An operation that the object's state or kind never allows.
 */
public class IllegalOperation extends RuntimeException
{
	public static enum ErrorCode
	{
		DeleteNotAllowed, EditNotAllowed, NotCheckedOut, ObjectDeleted
	}

	private final ErrorCode m_Code;

	public IllegalOperation(ErrorCode code)
	{
		// The code's name becomes the message, for example "NotCheckedOut".
		super(code.name());
		m_Code = code;
	}

	public ErrorCode getErrorCode()
	{
		return m_Code;
	}
}
