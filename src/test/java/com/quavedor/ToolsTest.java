/*
 * Checks that Tools.bytesToMD5 turns the UTF-8 bytes of "abc" into their MD5 digest as lowercase
 * hex.
 */
package com.quavedor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

public class ToolsTest {
    @Test
    public void bytesToMD5GivesTheKnownDigest() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Tools.bytesToMD5("abc".getBytes(StandardCharsets.UTF_8)));
    }
}
