package com.welrizo.PolicyBroker;

/**
 * The datastore refused the credentials or the operation.
 */
public class SecurityException extends RuntimeException
{
	public static enum ErrorCode
	{
		InvalidUsernameOrPassword, AccessDenied
	}

	private final ErrorCode m_Code;

	/**
	 * Within this package this name hides java.lang.SecurityException. The message is the code's
	 * name.
	 */
	public SecurityException(ErrorCode code)
	{
		super(code.name());
		m_Code = code;
	}

	public ErrorCode getErrorCode()
	{
		return m_Code;
	}
}
