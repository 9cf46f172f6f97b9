/*
 * Pins down the byte layout of the HUD navigation and tips frames that Navi builds in static
 * buffers, and what its encode and decode steps change. setUp resets Navi and sets the speed,
 * turn, distances, rest time and names, and each test builds from those. It then compares slices
 * of a copy cut at the frame length against expected bytes. Byte 1 is the frame length minus 4 and
 * byte 3 is 0xFF minus byte 1: 70 bytes give 66 and 189.
 */
package com.baidu.location.demo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NaviTest {

	@Before
	public void setUp() {
		Navi.InitNavi();
		Navi.CarSpeed = 60;
		Navi.Turning = 3;
		Navi.TurnDistance = 1000;
		// Appears low byte first at bytes 20 to 23 as 0x45, 0x23, 0x01, 0x00.
		Navi.DestinationDistance = 0x012345;
		// Only the low three bytes, 0x58, 0x02, 0x00, reach bytes 24 to 26; the top 0x01 is
		// dropped.
		Navi.resttimes = 0x01000258;
		Navi.ServiceAreaDistance = 2500;
		names("中山路", "人民大道", "服务区");
	}

	private static void names(String current, String next, String serviceArea) {
		Navi.CurLen = UTF2GBK.StringtoByteGBK(current, Navi.CurRoadName);
		Navi.NexLen = UTF2GBK.StringtoByteGBK(next, Navi.NexRoadName);
		Navi.SerAreLen = UTF2GBK.StringtoByteGBK(serviceArea, Navi.ServiceAreaName);
	}

	/** Only the low three bytes of the distance are sent. */
	private static void tips() {
		Navi.Assistanttips2 = 5;
		Navi.SpeedLimit2 = 80;
		Navi.AssDistance2 = 0x7F011170;
		Navi.clcNaviData_Astips();
	}

	private static char[] frame() {
		return Arrays.copyOf(Navi.NaviData, Navi.AllLen);
	}

	private static char[] slice(char[] data, int from, int length) {
		return Arrays.copyOfRange(data, from, from + length);
	}

	/** The checksum makes bytes 7 to the checksum add up to 0xFF, and the frame ends with 0x03. */
	private static void assertChecksumAndEnd(char[] frame) {
		// Sums from byte 7 through the checksum byte; bytes 0 to 6, including the mode byte 6, lie
		// outside it.
		int sum = 0;
		for (int i = 7; i < frame.length - 1; i++) {
			sum += frame[i];
		}
		assertTrue(frame[frame.length - 2] <= 0xFF);
		assertEquals(0xFF, sum & 0xFF);
		assertEquals(0x03, frame[frame.length - 1]);
	}

	@Test
	public void navigationFrameHoldsFieldsAndNamesBetweenMarks() {
		Navi.clcNaviData();
		char[] frame = frame();

		// 50 fixed bytes plus the three name lengths 6, 8 and 6.
		assertEquals(6 + 8 + 6 + 50, frame.length);
		assertArrayEquals(new char[] {0x02, 66, 0x00, 0xFF - 66, 0xFF, 0x01, 0x10, 0x01, 0x88, 60, 3,
				0xE8, 0x03, 0x00, 0x00, 0, 0, 0, 0, 0, 0x45, 0x23, 0x01, 0x00, 0x58, 0x02, 0x00,
				6, 8, 6, 0x0D, '<'}, slice(frame, 0, 32));
		assertArrayEquals(slice(Navi.CurRoadName, 0, 6), slice(frame, 32, 6));
		assertArrayEquals(new char[] {'>', 0x0D, 0x0D, '{'}, slice(frame, 38, 4));
		assertArrayEquals(slice(Navi.NexRoadName, 0, 8), slice(frame, 42, 8));
		assertArrayEquals(new char[] {'}', 0x0D, 0xC4, 0x09, 0x00, 0x00, 0x0D, '('}, slice(frame, 50, 8));
		assertArrayEquals(slice(Navi.ServiceAreaName, 0, 6), slice(frame, 58, 6));
		assertArrayEquals(new char[] {')', 0, 0, 0}, slice(frame, 64, 4));
		assertChecksumAndEnd(frame);
	}

	@Test
	public void emptyNamesLeaveOnlyTheirMarks() {
		names("", "", "");
		Navi.clcNaviData();
		char[] frame = frame();

		// With all names empty only the 50 fixed bytes remain, each name reduced to its two marks.
		assertEquals(50, frame.length);
		assertArrayEquals(new char[] {0, 0, 0, 0x0D, '<', '>', 0x0D, 0x0D, '{', '}', 0x0D},
				slice(frame, 27, 11));
		assertArrayEquals(new char[] {0x0D, '(', ')', 0, 0, 0}, slice(frame, 42, 6));
		assertChecksumAndEnd(frame);
	}

	@Test
	public void longestNamesFillTheLengthByteAndChecksumStaysAByte() {
		names("中".repeat(50), "路".repeat(50), "服务区abc");
		Navi.clcNaviData();
		char[] frame = frame();

		// Names of 100, 100 and 9 GBK bytes give 259 bytes, so byte 1 reaches its maximum 255 and
		// byte 3 becomes 0.
		assertEquals(259, frame.length);
		assertEquals(0xFF, frame[1]);
		assertEquals(0x00, frame[3]);
		assertChecksumAndEnd(frame);
	}

	@Test
	public void encodingScramblesFieldsAndNamesAndKeepsTheLayout() {
		Navi.clcNaviData();
		char[] clear = frame();
		Navi.codeNaviData();
		char[] coded = frame();

		// Encoding turns the mode byte from 0x10 to 0x11, leaves the header and the zero gap at 15
		// to 19 alone, and changes the numeric fields.
		assertEquals(0x11, coded[6]);
		assertArrayEquals(slice(clear, 0, 6), slice(coded, 0, 6));
		assertArrayEquals(slice(clear, 15, 5), slice(coded, 15, 5));
		assertFalse(Arrays.equals(slice(clear, 9, 6), slice(coded, 9, 6)));
		assertFalse(Arrays.equals(slice(clear, 20, 10), slice(coded, 20, 10)));
		assertEquals(0x49, coded[31]);
		for (int i = 0; i < 6; i++) {
			// Each name byte is subtracted from 0xFF and XORed with 0x86; the GBK byte 0xD6 gives
			// 0x29, then 0xAF.
			assertEquals(0x86 ^ (0xFF - clear[32 + i]), coded[32 + i]);
		}
		// The 0x0D separators stay as they are while the bracket marks change.
		assertArrayEquals(new char[] {0x58, 0x0D, 0x0D, 0x1C}, slice(coded, 38, 4));
		assertArrayEquals(new char[] {0x0B, 0x0D}, slice(coded, 50, 2));
		assertArrayEquals(new char[] {0x0D, 0x7E}, slice(coded, 56, 2));
		assertEquals(0xB1, coded[64]);
		assertChecksumAndEnd(coded);
	}

	@Test
	public void decodingGivesBackTheClearFrame() {
		Navi.clcNaviData();
		char[] expected = frame();
		// Decoding sets byte 6 to 0x12; since byte 6 is outside the checksum, the clear checksum
		// still matches.
		expected[6] = 0x12;
		Navi.codeNaviData();
		Navi.uncodeNaviData();

		assertArrayEquals(expected, frame());
	}

	@Test
	public void tipsFrameCarriesTipSpeedLimitAndThreeDistanceBytes() {
		tips();

		// Same length rule: 18 bytes give 0x0E in byte 1 and 0xF1 in byte 3.
		assertEquals(18, Navi.AllLen2);
		assertArrayEquals(new char[] {0x02, 0x0E, 0x00, 0xF1, 0xFF, 0x01, 0x00, 0x01, 0x86, 0x00,
				0x05, 0x50, 0x70, 0x11, 0x01, 0x00, 0xA1, 0x03}, Arrays.copyOf(Navi.NaviData2, 18));
	}

	@Test
	public void tipsEncodingScramblesBytesTenToFourteen() {
		tips();
		Navi.codenavitips();

		// Only bytes 10 to 14 change, and the checksum is redone to 0x38 so bytes 7 onward still
		// sum to 0x2FF, low byte 0xFF.
		assertArrayEquals(new char[] {0x02, 0x0E, 0x00, 0xF1, 0xFF, 0x01, 0x00, 0x01, 0x86, 0x00,
				0x80, 0x3B, 0x26, 0x9A, 0xC5, 0x00, 0x38, 0x03}, Arrays.copyOf(Navi.NaviData2, 18));
	}
}
