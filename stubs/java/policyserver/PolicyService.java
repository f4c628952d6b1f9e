package policyserver;

import com.welrizo.shared.WIFFLE.types.WsWIFFLEMessage;

import java.io.IOException;

/**
 * Stand-in for the Policy Server (see PolicyServer): one WIFFLE service of it. A service answers
 * each request by writing the int status and, on success, its outputs into the reply.
 */
public abstract class PolicyService
{
	/** Status of a request for a path or value that is not there. */
	public static final int NOT_FOUND = 0x41910002;
	/** Status of a request the service does not know. */
	public static final int FAILED = 0x41910001;

	final String m_name;
	final int m_version;

	protected PolicyService(String name, int version)
	{
		m_name = name;
		m_version = version;
	}

	/**
	 * @param operation the request's operation name, already read from it
	 * @param request the request, positioned at its first argument
	 */
	protected abstract void Answer(String operation, WsWIFFLEMessage request, WsWIFFLEMessage reply) throws IOException;
}
