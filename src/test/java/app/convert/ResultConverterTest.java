/*
 * Checks that ResultConverter.convert copies an InputRecord's name and value unchanged into the
 * OutputRecord it returns.
 */
package app.convert;

import static org.junit.Assert.assertEquals;

import app.record.InputRecord;

import org.junit.Test;

public class ResultConverterTest {

    @Test
    public void carriesTheInputValues() {
        OutputRecord output = ResultConverter.convert(new InputRecord("yield", 42));
        assertEquals("yield", output.name);
        assertEquals(42, output.value);
    }
}
