/*
 * Pins StrUtils results on edge cases of counting, splitting, trimming, joining, validating,
 * masking and shortening strings.
 */
package cc.game.emu_psp.test.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StrUtilsTest {
	@Test
	public void rulesTheCommentsState() {
		// Matches do not overlap, so aa fits twice in aaaa, not three times; an empty or null
		// pattern counts 0.
		assertEquals(2, StrUtils.countStr("aaaa", "aa"));
		assertEquals(0, StrUtils.countStr("aaaa", ""));
		assertEquals(0, StrUtils.countStr("aaaa", null));

		assertEquals(Arrays.asList("a", "", "b"), StrUtils.splitStr("a,,b", ",", true));
		// The separator string acts as a set of single characters; with false, empty pieces,
		// including a trailing one, are dropped.
		assertEquals(Arrays.asList("a", "b"), StrUtils.splitStr("a,;b,", ",;", false));
		// Here the whole :: string is one separator, so a::::b yields a, an empty piece and b.
		assertEquals(Arrays.asList("a", "", "b"), StrUtils.splitStrWithSepStr("a::::b", "::", true));
		assertEquals(Arrays.asList("a", "b"), StrUtils.splitStrWithSepStr("a::::b::", "::", false));

		// Cuts at the first character from the set, so abc*def becomes abc; if no such character
		// occurs, the text is unchanged.
		assertEquals("abc", StrUtils.trimStr("abc*def", "*#"));
		assertEquals("abc", StrUtils.trimStr("abc", "*"));
		assertEquals("/media/index.html", StrUtils.removeHost("https://cdn.example/media/index.html"));
		assertEquals("a,b", StrUtils.listToStr(Arrays.asList("a", "b"), ',', false));
		assertEquals("", StrUtils.listToStr(Collections.<String>emptyList(), ',', false));
		// A null list gives an empty string when the flag is true and null when it is false.
		assertEquals("", StrUtils.listToStr(null, ',', true));
		assertNull(StrUtils.listToStr(null, ',', false));
		assertEquals(2, StrUtils.skipEmptyLetters(" \tx"));
		assertEquals(3, StrUtils.skipEmptyLetters("\r\n "));

		assertTrue(StrUtils.isNumeric(""));
		assertFalse(StrUtils.isNumeric("12a"));
		// An 18-character number may end in X but may not hold X elsewhere, and 16 characters
		// fail.
		assertTrue(StrUtils.isValidIDCard("11010519491231002X"));
		assertFalse(StrUtils.isValidIDCard("1101051949123100"));
		assertFalse(StrUtils.isValidIDCard("1101051949X231002X"));
		// Keeps the first six and the last three characters around six asterisks; a short input
		// comes back unchanged.
		assertEquals("110105******02X", StrUtils.idCardWithAsterisk("11010519491231002X"));
		assertEquals("123", StrUtils.idCardWithAsterisk("123"));
		assertEquals("abc...", StrUtils.subStringEllipsizeEnd("abcdef", 3));
		assertEquals("abc", StrUtils.subStringEllipsizeEnd("abc", 3));
		assertTrue(StrUtils.isContainChinese("PSP游戏"));
		assertFalse(StrUtils.isContainChinese("PSP"));
	}
}
