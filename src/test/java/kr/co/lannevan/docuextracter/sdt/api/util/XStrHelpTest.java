/*
 * Tests three XStrHelp conversions: padding numbers with zeros to a width, turning null or the
 * text "NULL" into an empty string and trimming the rest, and decoding HTML character references.
 */
package kr.co.lannevan.docuextracter.sdt.api.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class XStrHelpTest {

	private XStrHelp sH = XStrHelp.getInstance();

	@Test
	void numbersArePaddedWithZerosButNeverCut() {
		assertEquals("00000007", sH.getZeroBaseString(7, 8));
		// A number longer than the width, such as 12345 at width 3, comes back whole.
		assertEquals("12345", sH.getZeroBaseString(12345, 3));
	}

	@Test
	void nullAndTheWordNullBecomeEmptyAndTheRestIsTrimmed() {
		assertEquals("", sH.getNullToEmpty(null));
		assertEquals("", sH.getNullToEmpty("NULL"));
		assertEquals("a b", sH.getNullToEmpty(" a b "));
	}

	@Test
	void htmlCodesBecomeTheirCharacters() {
		assertEquals("A&B <p> \"x\" ·", sH.getHtmlCodeToStr("A&amp;B &lt;p&gt; &quot;x&quot; &middot;"));
	}
}
