/*
 * Checks that DirectCollectionField packs its values into a single PropertyBag entry and reads
 * them back unchanged, including values with a comma, a semicolon or a backslash, and an empty
 * value. Each value is written as two tokens, the value and "x", and read back by joining both
 * tokens with "|", so "a,b" comes back as "a,b|x" and "" as "|x".
 */
package com.welrizo.PolicyBroker.Utils;

import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.Impl.UndoStack;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

class StoredFormTest
{
	/** Records packed into one bag value come back whole, whatever separators their tokens hold. */
	@Test
	void packedRecordsRoundTrip()
	{
		// Each field gets its own UndoStack, so the reading field starts from nothing.
		DirectCollectionField<String, String> field = new DirectCollectionField<String, String>(new UndoStack());
		for (String value : new String[] { "a,b", "c;d", "e\\f", "" })
			field.add(value);
		PropertyBag bag = new PropertyBag();
		field.writeToBag(bag, "List", value -> new String[] { value, "x" });

		DirectCollectionField<String, String> loaded = new DirectCollectionField<String, String>(new UndoStack());
		loaded.reset(bag, "List", tokens -> tokens.next() + "|" + tokens.next());
		List<String> values = new ArrayList<String>();
		loaded.getValue().forEach(values::add);
		assertEquals(List.of("a,b|x", "c;d|x", "e\\f|x", "|x"), values);
		// Values loaded through reset must not count as changes.
		assertFalse(loaded.isChanged());
	}
}
