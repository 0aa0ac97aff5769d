/*
 * Tests two CommDao helpers. XML formatting must put each child element on its own indented line.
 * The two work-folder builders must create the folder and return its path with the doubled slash
 * folded and a trailing slash added.
 */
package kr.co.lannevan.docuextracter.sdt.api.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommDaoTest {

	@TempDir
	Path tmp;

	private CommDao commDao = new CommDao();

	@Test
	void anXmlFileIsWrittenIndented() throws Exception {
		Path xml = tmp.resolve("in.xml");
		Files.write(xml, "<root><item>1</item><item>2</item></root>".getBytes(StandardCharsets.UTF_8));

		commDao.makeXmlFormatter(xml.toString(), tmp.resolve("out.xml").toString());

		String formatted = new String(Files.readAllBytes(tmp.resolve("out.xml")), StandardCharsets.UTF_8);
		// \R accepts any line break and " +" any run of spaces, so the check fixes neither the
		// indent width nor the line ending.
		assertTrue(formatted.matches("(?s).*<root>\\R +<item>1</item>\\R +<item>2</item>\\R</root>.*"), formatted);
	}

	@Test
	void workFoldersFoldDoubleSlashesAndEndWithASlash() throws Exception {
		// makeTempDir joins a base path and a name, while makeReturnDir takes one whole path; both
		// inputs carry a doubled slash.
		assertEquals(tmp + "/job/", commDao.makeTempDir(tmp + "//", "job"));
		assertEquals(tmp + "/out/", commDao.makeReturnDir(tmp + "//out"));
		assertTrue(Files.isDirectory(tmp.resolve("job")));
		assertTrue(Files.isDirectory(tmp.resolve("out")));
	}
}
