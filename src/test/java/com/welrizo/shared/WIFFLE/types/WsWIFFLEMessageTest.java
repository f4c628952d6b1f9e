/*
 * Passes typed values through a real frame and reads them back. throughFrame sets both addresses,
 * serializes the message, strips the 8-byte header and parses the rest the way a received message
 * is parsed. The loop reads the values in the order they were written.
 */
package com.welrizo.shared.WIFFLE.types;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class WsWIFFLEMessageTest
{
	private static WsWIFFLEMessage throughFrame(WsWIFFLEMessage message) throws IOException
	{
		InetAddress ip = InetAddress.getLoopbackAddress();
		message.SetToAddress(new WsWIFFLEObjectAddress(ip, 1, 2));
		message.SetFromAddress(new WsWIFFLEObjectAddress(ip, 3, 4));
		byte[] frame = message.GetMessageBuffer();
		// The two header ints are dropped, matching what the transport reads before the body.
		return new WsWIFFLEMessage(Arrays.copyOfRange(frame, 8, frame.length), frame.length - 8);
	}

	@Test
	void valuesKeepTheirRangeAndFormThroughAFrame() throws IOException
	{
		WsWIFFLEMessage message = new WsWIFFLEMessage();
		// Each unsigned value is its type's maximum. 0xFFFFFFFF is 4294967295, which is beyond
		// int, and 65535 and 255 lie above the signed short and byte ranges, so a sign-extending
		// read would give them back negative.
		new WsWIFFLEUnsignedInteger(0xFFFFFFFFL).AddToMessage(message);
		new WsWIFFLEUnsignedShort(65535).AddToMessage(message);
		WsWIFFLEUnsignedByte sentByte = new WsWIFFLEUnsignedByte();
		sentByte.setValue((short) 255);
		sentByte.AddToMessage(message);
		WsWIFFLEShort sentShort = new WsWIFFLEShort();
		sentShort.setValue((short) -2);
		sentShort.AddToMessage(message);
		new WsWIFFLEWideString("Gr\u00fc\u00dfe \u2713").AddToMessage(message);
		// A null wide string must come back as null, not as an empty string.
		new WsWIFFLEWideString(null).AddToMessage(message);
		new WsWIFFLEInetAddress(new InetSocketAddress(InetAddress.getByName("2001:db8::1"), 8080)).AddToMessage(message);
		new WsWIFFLEPassword("secret", false).AddToMessage(message);

		WsWIFFLEMessage received = throughFrame(message);
		WsWIFFLEUnsignedInteger unsignedInteger = new WsWIFFLEUnsignedInteger();
		WsWIFFLEUnsignedShort unsignedShort = new WsWIFFLEUnsignedShort();
		WsWIFFLEUnsignedByte unsignedByte = new WsWIFFLEUnsignedByte();
		WsWIFFLEShort signedShort = new WsWIFFLEShort();
		WsWIFFLEWideString text = new WsWIFFLEWideString();
		WsWIFFLEWideString nothing = new WsWIFFLEWideString();
		WsWIFFLEInetAddress address = new WsWIFFLEInetAddress();
		WsWIFFLEPassword password = new WsWIFFLEPassword();
		for (WsWIFFLECustomType value : new WsWIFFLECustomType[] { unsignedInteger, unsignedShort, unsignedByte, signedShort, text, nothing, address, password })
		{
			value.GetFromMessage(received);
		}
		assertEquals(0xFFFFFFFFL, unsignedInteger.getValue());
		assertEquals(65535, unsignedShort.getValue());
		assertEquals(255, unsignedByte.getValue());
		assertEquals(-2, signedShort.getValue());
		assertEquals("Gr\u00fc\u00dfe \u2713", text.getValue());
		assertNull(nothing.getValue());
		// The port is not part of the check, and the address prints in full eight-group form with
		// no :: compression.
		assertEquals("2001:db8:0:0:0:0:0:1", address.toString());
		assertEquals("secret", password.GetPlaintextPassword());
	}

	@Test
	void aParameterRunningPastTheMessageIsRefused() throws IOException
	{
		WsWIFFLEMessage message = new WsWIFFLEMessage();
		message.AddIntParameter(Integer.MAX_VALUE);
		WsWIFFLEMessage received = throughFrame(message);
		// The only parameter is an int of Integer.MAX_VALUE. Read as a wide string, its extent
		// runs past the end of the message, and the read must raise IOException rather than read
		// on.
		assertThrows(IOException.class, () -> received.GetWideStringParameter());
	}
}
