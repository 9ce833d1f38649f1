/*
 * Checks that MD5Util.getMD5 gives the expected 32-character lowercase hex digests for the empty
 * string and "abc".
 */
package com.ralledor.baselibrary.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MD5UtilTest {
    @Test
    public void lowerCaseHexDigest() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5Util.getMD5(""));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.getMD5("abc"));
    }
}
