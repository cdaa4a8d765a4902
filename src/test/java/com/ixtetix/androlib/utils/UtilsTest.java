/*
 * Pins the helper rules: unescapeJava decodes the standard escapes, keeps an unknown escape or a
 * trailing lone backslash as written and passes null through, and hex gives uppercase digits with
 * negatives in their unsigned 32-bit form.
 */
package com.ixtetix.androlib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class UtilsTest {
    @Test
    public void helpersKeepTheirStatedRules() {
        assertEquals("a\nb\t'\"\\", StringEscapeUtils.unescapeJava("a\\nb\\t\\'\\\"\\\\"));
        assertEquals("\\q", StringEscapeUtils.unescapeJava("\\q"));
        assertEquals("a\\", StringEscapeUtils.unescapeJava("a\\"));
        assertNull(StringEscapeUtils.unescapeJava(null));
        assertEquals("FF", CharSequenceTranslator.hex(255));
        assertEquals("FFFFFFFF", CharSequenceTranslator.hex(-1));
    }
}
