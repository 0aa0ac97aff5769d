/*
 * Tests ExtractApi.getTocList over a folder of HTML pages, and CommDao.makeHtmlFormatter. Each TOC
 * test writes pages into an html folder and runs the API with a temp folder. It then checks each
 * entry against the SysContents rules and checks that matched paragraphs in the pages were
 * rewritten with an anchor. Serial numbers and the heading path run on across files. A 부칙 row
 * switches the rest to the addenda rules.
 */
package kr.co.lannevan.docuextracter.sdt.api;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import kr.co.lannevan.docuextracter.sdt.api.dao.CommDao;
import kr.co.lannevan.docuextracter.sdt.api.vo.XInputExtractVo;
import kr.co.lannevan.docuextracter.sdt.api.vo.XOutputExtractVo;
import kr.co.lannevan.docuextracter.sdt.api.vo.XTocInfoVo;

class HtmlTocListTest {

	@TempDir
	Path tmp;

	private XOutputExtractVo runTocList(Path htmlDir) throws Exception {
		Files.createDirectories(tmp.resolve("temp"));
		XInputExtractVo inputVo = new XInputExtractVo();
		inputVo.setTempDirPath(tmp.resolve("temp") + "/");
		inputVo.setHtmlDirPath(htmlDir + "/");
		return new ExtractApi().getTocList(inputVo);
	}

	/**
	 * Joins the fields in a fixed order with "|", so a single string compares a whole entry; an
	 * empty upper path shows as two bars with nothing between.
	 */
	private static String entry(XTocInfoVo tocInfo) {
		return tocInfo.getTocLevel() + "|" + tocInfo.getTocSNO() + "|" + tocInfo.getTocItemCd() + "|" + tocInfo.getTocPattern()
				+ "|" + tocInfo.getTocUpperPath() + "|" + tocInfo.getTocANO() + "|" + tocInfo.getTocTitle();
	}

	private static String read(Path file) throws Exception {
		return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
	}

	private static void write(Path file, String text) throws Exception {
		Files.write(file, text.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	void tocEntriesRunOnAcrossFilesIntoTheAddendaAndAnchorsReplaceTheFiles() throws Exception {
		Path htmlDir = Files.createDirectories(tmp.resolve("html"));
		// Files are taken in name order and the upper-case extension of b.HTML must still match.
		// Only p elements count: the div's 제9조 is neither an entry nor anchored, and a plain
		// paragraph is left unchanged.
		write(htmlDir.resolve("a.html"), "<html><head><style>p{}</style></head><body><p>제1장 총칙</p><p>제1조(목적) 목적</p>"
				+ "<p>본문 문단</p><div>제9조 div</div></body></html>");
		write(htmlDir.resolve("b.HTML"), "<html><head></head><body><p>① 항</p><p>1. 호</p><p>가. 목</p><p>부칙</p>"
				+ "<p>제1조(시행일) 시행</p></body></html>");

		XOutputExtractVo outputVo = runTocList(htmlDir);

		assertEquals(0, outputVo.getResultCode());
		List<String> entries = new ArrayList<String>();
		for (XTocInfoVo tocInfo : outputVo.getTocInfoList()) {
			entries.add(entry(tocInfo));
		}
		// The serial is the entry's position from 1, padded to eight digits. The number is the
		// matched prefix and the title is the rest without the leading space, so "제1조(목적) 목적"
		// gives 제1조 and "(목적) 목적". The path carries over into b.HTML, which puts ① under 제1장/제1조/.
		// After 부칙 the level restarts at 1, and 제1조 becomes level 2 BUC_JO under 부칙/.
		assertArrayEquals(new String[] {
				"2|00000001|JANG|제N장||제1장|총칙",
				"4|00000002|JO|제N조|제1장/|제1조|(목적) 목적",
				"5|00000003|HANG|①|제1장/제1조/|①|항",
				"6|00000004|HO|N.|제1장/제1조/①/|1.|호",
				"7|00000005|MOK|가.|제1장/제1조/①/1./|가.|목",
				"1|00000006|BUC|부칙||부칙|",
				"2|00000007|BUC_JO|제N조|부칙/|제1조|(시행일) 시행" }, entries.toArray());

		// The anchor uses the number as both id and name and is put first inside the heading's p.
		String pageA = read(htmlDir.resolve("a.html"));
		assertTrue(pageA.contains("<p><a id=\"제1장\" name=\"제1장\"></a>제1장 총칙</p>"), pageA);
		assertTrue(pageA.contains("<p>본문 문단</p>"), pageA);
		assertTrue(pageA.contains("<div>제9조 div</div>"), pageA);
		assertTrue(read(htmlDir.resolve("b.HTML")).contains("<p><a id=\"제1조\" name=\"제1조\"></a>제1조(시행일) 시행</p>"));
		assertEquals(0, new File(tmp.resolve("temp").toString()).list().length);
	}

	@Test
	void anUpperPathNamesOnlyTheHeadingsOfTheCurrentBranch() throws Exception {
		Path htmlDir = Files.createDirectories(tmp.resolve("html"));
		// A heading clears the path from its own level down. So ② keeps the path of ①, and 제2조
		// goes back to 제1장/제1절/. 제2장 clears the path to empty, and 제3조 then sits under 제2장/ alone.
		// The page has no html or body tags.
		write(htmlDir.resolve("a.html"), "<p>제1장 총칙</p><p>제1절 통칙</p><p>제1조(목적) 목적</p><p>① 첫째</p><p>② 둘째</p>"
				+ "<p>제2조(정의) 뜻은 다음과 같다.</p><p>1. \"문서\"란 기록이다.</p><p>제2장 보칙</p><p>제3조(위임) 위임</p>"
				+ "<p>부칙</p><p>제1조(시행일) 시행</p><p>1. 경과:</p>");

		List<String> paths = new ArrayList<String>();
		for (XTocInfoVo tocInfo : runTocList(htmlDir).getTocInfoList()) {
			paths.add(tocInfo.getTocANO() + ":" + tocInfo.getTocUpperPath());
		}
		assertArrayEquals(new String[] { "제1장:", "제1절:제1장/", "제1조:제1장/제1절/", "①:제1장/제1절/제1조/", "②:제1장/제1절/제1조/",
				"제2조:제1장/제1절/", "1.:제1장/제1절/제2조/", "제2장:", "제3조:제2장/", "부칙:", "제1조:부칙/", "1.:부칙/제1조/" },
				paths.toArray());
	}

	@Test
	void aMissingHtmlFolderFails() throws Exception {
		// A folder that does not exist must give -1 and an empty list.
		XOutputExtractVo outputVo = runTocList(tmp.resolve("none"));

		assertEquals(-1, outputVo.getResultCode());
		assertTrue(outputVo.getTocInfoList().isEmpty());
	}

	@Test
	void aPageWithoutBodyStillGetsItsEntriesAndAnchors() throws Exception {
		Path htmlDir = Files.createDirectories(tmp.resolve("html"));
		// Without html, head or body tags the page still yields its entry and gets its anchor.
		write(htmlDir.resolve("a.html"), "<p>제2조 정의</p><p>본문</p>");

		XOutputExtractVo outputVo = runTocList(htmlDir);

		assertEquals(1, outputVo.getTocInfoList().size());
		assertEquals("정의", outputVo.getTocInfoList().get(0).getTocTitle());
		String page = read(htmlDir.resolve("a.html"));
		assertTrue(page.contains("<p><a id=\"제2조\" name=\"제2조\"></a>제2조 정의</p>"), page);
		assertTrue(page.contains("<p>본문</p>"), page);
	}

	@Test
	void theFormattedHeadKeepsItsStyleTag() throws Exception {
		Path page = tmp.resolve("in.html");
		write(page, "<html><head><style>p{color:red}</style></head><body><p>x</p></body></html>");

		new CommDao().makeHtmlFormatter(page.toString(), tmp.resolve("out.html").toString());

		// The formatter puts each tag on its own line with CRLF and one tab per depth, and keeps
		// the style element whole on one line.
		assertTrue(read(tmp.resolve("out.html")).startsWith("<html>\r\n\t<head>\r\n\t\t<style>p{color:red}</style>\r\n\t</head>\r\n\t<body>"));
	}
}
