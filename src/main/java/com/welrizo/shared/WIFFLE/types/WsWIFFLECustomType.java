package com.welrizo.shared.WIFFLE.types;

import java.io.IOException;

/**
 * A value that writes itself into a WIFFLE message and reads itself back, field by field in the
 * same order.
 */
public interface WsWIFFLECustomType
{
	/**
	 * This must write exactly the fields GetFromMessage reads, in the same order, since nothing on
	 * the wire tags them.
	 */
	void AddToMessage(WsWIFFLEMessage message) throws IOException;

	void GetFromMessage(WsWIFFLEMessage message) throws IOException;
}
