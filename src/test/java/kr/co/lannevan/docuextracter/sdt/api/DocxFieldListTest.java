/*
 * Tests that ExtractApi.getDocxFieldList reports each content control of a docx as its tag and
 * text, and that it returns -1 for bad input. Each test builds a minimal docx by hand as a zip,
 * runs the API with a fresh temp folder, and checks the result code and the field list. The first
 * test also checks that the temp folder is left empty.
 */
package kr.co.lannevan.docuextracter.sdt.api;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import kr.co.lannevan.docuextracter.sdt.api.vo.XFieldInfoVo;
import kr.co.lannevan.docuextracter.sdt.api.vo.XInputExtractVo;
import kr.co.lannevan.docuextracter.sdt.api.vo.XOutputExtractVo;

class DocxFieldListTest {

	@TempDir
	Path tmp;

	/**
	 * Wraps the given runs in one w:sdt whose w:tag value is the expected field key; only the tag
	 * and the content parts are written.
	 */
	private static String sdt(String tag, String runs) {
		return "<w:sdt><w:sdtPr><w:tag w:val=\"" + tag + "\"/></w:sdtPr><w:sdtContent><w:p>" + runs + "</w:p></w:sdtContent></w:sdt>";
	}

	/**
	 * A non-null vertAlign adds run properties with that alignment, so superscript and subscript
	 * text can be tested; null gives a plain run.
	 */
	private static String run(String vertAlign, String text) {
		String props = vertAlign == null ? "" : "<w:rPr><w:vertAlign w:val=\"" + vertAlign + "\"/></w:rPr>";
		return "<w:r>" + props + "<w:t>" + text + "</w:t></w:r>";
	}

	/**
	 * The temp folder is created before the call and passed with a trailing slash, like every
	 * folder path these tests give the API.
	 */
	private XOutputExtractVo runFieldList(String docxPath) throws Exception {
		Files.createDirectories(tmp.resolve("temp"));
		XInputExtractVo inputVo = new XInputExtractVo();
		inputVo.setTempDirPath(tmp.resolve("temp") + "/");
		inputVo.setDocxFilePath(docxPath);
		return new ExtractApi().getDocxFieldList(inputVo);
	}

	@Test
	void eachContentControlGivesItsTagAndTextInDocumentOrder() throws Exception {
		// The paragraph outside any sdt, superscript included, must not become a field. Inside a
		// field a superscript run comes back as <SUP>2</SUP> and a subscript run as <SUB>2</SUB>.
		// The entity &amp; comes back as a plain &.
		String body = "<w:p>" + run(null, "본문 밖") + "</w:p>"
				+ sdt("TITLE", run(null, "계약서 제목"))
				+ sdt("AREA", run(null, "10m") + run("superscript", "2"))
				+ "<w:p>" + run(null, "면적 m") + run("superscript", "2") + "</w:p>"
				+ sdt("WATER", run(null, "H") + run("subscript", "2") + run(null, "O &amp; 물"));
		Path docx = tmp.resolve("in.docx");
		// Only word/document.xml is written, with the w prefix bound to urn:w, so passing shows
		// the extractor needs no other docx part.
		try (ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(docx.toFile()))) {
			zipOut.putNextEntry(new ZipEntry("word/document.xml"));
			zipOut.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?><w:document xmlns:w=\"urn:w\"><w:body>" + body
					+ "</w:body></w:document>").getBytes(StandardCharsets.UTF_8));
		}

		XOutputExtractVo outputVo = runFieldList(docx.toString());

		assertEquals(0, outputVo.getResultCode());
		List<String> fields = new ArrayList<String>();
		for (XFieldInfoVo fieldInfo : outputVo.getFieldList()) {
			fields.add(fieldInfo.getFieldKey() + "=" + fieldInfo.getFieldValue());
		}
		assertArrayEquals(new String[] { "TITLE=계약서 제목", "AREA=10m<SUP>2</SUP>", "WATER=H<SUB>2</SUB>O & 물" }, fields.toArray());
		// The run must remove everything it unpacked into the temp folder.
		assertEquals(0, tmp.resolve("temp").toFile().list().length);
	}

	@Test
	void aMissingDocxOrOneThatIsNoZipFails() throws Exception {
		// A path to a file that does not exist must give -1 and an empty field list rather than an
		// exception.
		XOutputExtractVo outputVo = runFieldList(tmp.resolve("none.docx").toString());

		assertEquals(-1, outputVo.getResultCode());
		assertTrue(outputVo.getFieldList().isEmpty());

		// A file with a .docx name but plain text content must also give -1.
		Path notZip = tmp.resolve("old.docx");
		Files.write(notZip, "not a zip".getBytes(StandardCharsets.UTF_8));
		assertEquals(-1, runFieldList(notZip.toString()).getResultCode());
	}
}
