/*
 * Round-trips text through Puzzle's three encodings using plain JUnit with no Android runtime. The
 * sample mixes punctuation, digits and non-ASCII characters so multi-byte text is covered.
 */
package com.lorvatia.bankbeken.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PuzzleTest {
    private static final String TEXT = "Hello, Bank Beken! 0-9 \u00e9\u20ac";

    @Test
    public void base32RoundTripsThroughSeparatedDigits() {
        String encoded = new Puzzle().EncodeB32(TEXT);
        assertTrue(encoded.matches("[0-9A-Za-z]+"));
        assertEquals(TEXT, new Puzzle().DecodeB32(encoded));
    }

    @Test
    public void hexRoundTripsInUppercase() {
        String encoded = new Puzzle().EncodeHex(TEXT);
        assertTrue(encoded.matches("[0-9A-Z]+"));
        assertEquals(TEXT, new Puzzle().DecodeHex(encoded));
    }

    @Test
    public void shiftRoundTripsAndEmptyInputReusesTheLastText() {
        Puzzle puzzle = new Puzzle();
        String encoded = puzzle.Encode(TEXT);
        assertFalse(encoded.contains(TEXT));
        // A fresh instance decodes the text, so decoding needs no state from the encoder.
        assertEquals(TEXT, new Puzzle().Decode(encoded));
        // A Puzzle keeps the last text it handled, so an empty input to Decode or EncodeHex works
        // on that text.
        assertEquals(TEXT, puzzle.Decode(""));
        assertEquals(TEXT, new Puzzle().DecodeHex(puzzle.EncodeHex("")));
    }
}
