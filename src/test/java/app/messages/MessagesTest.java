/*
 * Checks that the generated protocol buffer messages keep repeated values and defaults when they
 * are written to bytes and read back.
 */
package app.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MessagesTest {
    @Test
    public void arrayValueKeepsItsValuesThroughBytes() throws Exception {
        Value v = Value.getDefaultInstance();
        ArrayValue array = ArrayValue.newBuilder().addValue(v).addValue(v).build();
        assertEquals(2, array.getValuesCount());
        // The builder keeps the very instance it was given, not a copy.
        assertSame(v, array.getValues(1));

        byte[] bytes = array.toByteArray();
        assertEquals(4, bytes.length); // two empty length-delimited entries of field 1
        // Parsing with the default instance's parser gives an equal message, so the bytes carry
        // both entries.
        ArrayValue parsed = ArrayValue.getDefaultInstance().getParserForType().parseFrom(bytes);
        assertEquals(2, parsed.getValuesCount());
        assertEquals(array, parsed);
    }

    @Test
    public void documentChangeDefaults() throws Exception {
        DocumentChange change = DocumentChange.getDefaultInstance();
        assertEquals("", change.getDocument());
        assertEquals(0L, change.getReadTime().getSeconds());
        assertTrue(change.getRemovedTargetIdsList().isEmpty());
        // A message holding only default values writes no bytes, and parsing zero bytes gives back
        // an equal message.
        assertEquals(0, change.toByteArray().length);
        assertEquals(change, change.getParserForType().parseFrom(new byte[0]));
    }
}
