/*
 * Tests XZipHelp and XZipHelp_back on zipping a folder and unzipping an archive. Before each test
 * a src folder is made with a.txt and sub/한글.txt, so each round trip covers a nested folder and a
 * non-ASCII name. Other tests use archives written directly with ZipOutputStream. They check that
 * entries leaving the folder are skipped, existing files are not overwritten, names without an
 * extension are kept, a folder without files makes no archive, and two threads zipping at once
 * through the shared instance stay apart.
 */
package kr.co.lannevan.docuextracter.sdt.api.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XZipHelpTest {

	@TempDir
	Path tmp;

	private static String read(Path file) throws Exception {
		return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
	}

	@BeforeEach
	void makeSourceFolder() throws Exception {
		Files.write(Files.createDirectories(tmp.resolve("src")).resolve("a.txt"), "alpha".getBytes(StandardCharsets.UTF_8));
		Files.write(Files.createDirectories(tmp.resolve("src/sub")).resolve("한글.txt"), "베타".getBytes(StandardCharsets.UTF_8));
	}

	@Test
	void aFolderZipsAndUnzipsUnderTheArchiveName() throws Exception {
		String zip = tmp.resolve("docs.zip").toString();

		assertTrue(XZipHelp.getInstance().makeDirZip(tmp.resolve("src").toString(), zip));
		// The Make variant unpacks under a folder named after the archive, out/docs for docs.zip,
		// and returns one path per file. The base has no trailing slash here, while the next test
		// passes one.
		assertEquals(2, XZipHelp.getInstance().getUnzipItemListToFileNmMake(tmp + "/out", zip).size());

		assertEquals("alpha", read(tmp.resolve("out/docs/a.txt")));
		assertEquals("베타", read(tmp.resolve("out/docs/sub/한글.txt")));
	}

	@Test
	void anEntryLeavingTheFolderIsSkippedAndATakenNameGetsAnIndex() throws Exception {
		Path zip = tmp.resolve("evil.zip");
		try (ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(zip.toFile()))) {
			// "../x.txt" would resolve outside the output folder; "a.txt" collides with a file
			// made before the unzip.
			for (String name : new String[] { "../x.txt", "a.txt" }) {
				zipOut.putNextEntry(new ZipEntry(name));
				zipOut.write(name.getBytes(StandardCharsets.UTF_8));
			}
		}
		Files.write(Files.createDirectories(tmp.resolve("out/evil")).resolve("a.txt"), "taken".getBytes(StandardCharsets.UTF_8));

		// The existing a.txt makes the new one a_1.txt. The "../" entry is neither listed nor
		// written.
		assertEquals(Arrays.asList(tmp + "/out/evil/a_1.txt"), XZipHelp.getInstance().getUnzipItemListToFileNmMake(tmp + "/out/", zip.toString()));

		assertEquals("a.txt", read(tmp.resolve("out/evil/a_1.txt")));
		assertEquals("taken", read(tmp.resolve("out/evil/a.txt")));
		assertFalse(Files.exists(tmp.resolve("out/x.txt")));
	}

	@Test
	void namesWithoutAnExtensionOrWithADotInAFolderAreKeptByBothHelpers() throws Exception {
		Path zip = tmp.resolve("names.zip");
		try (ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(zip.toFile()))) {
			for (String name : new String[] { "LICENSE", "sub.d/README", "a.txt" }) {
				zipOut.putNextEntry(new ZipEntry(name));
				zipOut.write(name.getBytes(StandardCharsets.UTF_8));
			}
		}

		// The NotMake variant lists paths directly under the given folder, with no folder named
		// after the archive. Names without a dot and a dot inside a folder name must both survive.
		assertEquals(Arrays.asList(tmp + "/one/LICENSE", tmp + "/one/sub.d/README", tmp + "/one/a.txt"),
				XZipHelp.getInstance().getUnzipItemListToFileNmNotMake(tmp + "/one", zip.toString()));
		assertEquals(Arrays.asList(tmp + "/two/LICENSE", tmp + "/two/sub.d/README", tmp + "/two/a.txt"),
				XZipHelp_back.getInstance().getUnzipItemListToFileNmNotMake(tmp + "/two", zip.toString()));
		// The backup helper also writes the entry with its name as content.
		assertEquals("sub.d/README", read(tmp.resolve("two/sub.d/README")));
	}

	@Test
	void aFolderWithNoFileMakesNoArchiveAndFalse() throws Exception {
		String empty = Files.createDirectories(tmp.resolve("empty")).toString();

		// Both helpers must return false and leave no archive file behind.
		assertFalse(XZipHelp.getInstance().makeDirZip(empty, tmp + "/e.zip"));
		assertFalse(XZipHelp_back.getInstance().makeDirZip(empty, tmp + "/e.zip"));
		assertFalse(Files.exists(tmp.resolve("e.zip")));
	}

	@Test
	void twoThreadsZippingAtOnceEachGetOnlyTheirOwnFiles() throws Exception {
		// Two threads each zip their own folder of five files 50 times into separate archives
		// through the one shared instance. An archive is recorded as wrong if it cannot be read,
		// does not hold five entries, or holds an entry not starting with its folder's letter.
		ExecutorService pool = Executors.newFixedThreadPool(2);
		List<Future<List<String>>> results = new ArrayList<Future<List<String>>>();
		for (final String folder : new String[] { "x", "y" }) {
			for (int fileIdx = 0; fileIdx < 5; fileIdx++) {
				Files.write(Files.createDirectories(tmp.resolve(folder)).resolve(folder + fileIdx + ".txt"), folder.getBytes(StandardCharsets.UTF_8));
			}
			results.add(pool.submit(() -> {
				List<String> wrong = new ArrayList<String>();
				for (int run = 0; run < 50; run++) {
					String zip = tmp + "/" + folder + run + ".zip";
					XZipHelp.getInstance().makeDirZip(tmp.resolve(folder).toString(), zip);
					try (ZipFile zipFile = new ZipFile(zip)) {
						if (zipFile.size() != 5 || zipFile.stream().anyMatch(entry -> !entry.getName().startsWith(folder))) {
							wrong.add(zip);
						}
					} catch (Exception ex) {
						wrong.add(zip);
					}
				}
				return wrong;
			}));
		}
		pool.shutdown();
		for (Future<List<String>> result : results) {
			// Each thread's list of wrong archives must be empty.
			assertEquals(new ArrayList<String>(), result.get());
		}
	}

	@Test
	void theBackupHelperRoundTripsAFolder() throws Exception {
		String zip = tmp.resolve("docs.zip").toString();

		// The backup helper must give the same round trip as XZipHelp for the nested, non-ASCII
		// source folder.
		XZipHelp_back.getInstance().makeDirZip(tmp.resolve("src").toString(), zip);
		assertEquals(2, XZipHelp_back.getInstance().getUnzipItemListToFileNmMake(tmp + "/out", zip).size());

		assertEquals("alpha", read(tmp.resolve("out/docs/a.txt")));
		assertEquals("베타", read(tmp.resolve("out/docs/sub/한글.txt")));
	}
}
