/*
 * Checks that StringtoByteGBK fills a char array with one unsigned GBK byte per slot and returns
 * the count, and that StringUTF8toGBK returns the length of the GBK URL-encoded text.
 */
package com.baidu.location.demo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UTF2GBKTest {

	@Test
	public void roadNameBecomesUnsignedGbkBytes() {
		char[] chars = new char[100];

		// Three ASCII bytes plus two per Chinese character: 3 + 3 × 2 = 9.
		assertEquals(9, UTF2GBK.StringtoByteGBK("G15中山路", chars));
		assertArrayEquals(new char[] {'G', '1', '5', 0xD6, 0xD0, 0xC9, 0xBD, 0xC2, 0xB7},
				Arrays.copyOf(chars, 9));
	}

	/**
	 * Six bytes at three characters each, plus '+' for the space and "G15": 18 + 1 + 3 = 22.
	 */
	@Test
	public void lengthOfTheTextUrlEncodedAsGbk() {
		// %D6%D0%C9%BD%C2%B7+G15
		assertEquals(22, UTF2GBK.StringUTF8toGBK("中山路 G15", ""));
	}
}
