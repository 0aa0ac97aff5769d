/*
 * Tests XFileOutStreamHelp and XFileInStreamHelp together. Fields written in a chosen byte order
 * must read back in that order, and fixed-width strings are padded with zero bytes. The reader
 * must report a UTF-8 BOM and copy a run of bytes to a new file.
 */
package kr.co.lannevan.docuextracter.sdt.api.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XFileStreamHelpTest {

	@TempDir
	Path tmp;

	@Test
	void writtenFieldsReadBackInEitherByteOrder() throws Exception {
		// Both orders run the same write and read sequence; each file is named after its order,
		// such as BIG_ENDIAN.bin, which the byte check below relies on.
		for (ByteOrder order : new ByteOrder[] { ByteOrder.LITTLE_ENDIAN, ByteOrder.BIG_ENDIAN }) {
			String file = tmp.resolve(order + ".bin").toString();
			XFileOutStreamHelp outStream = new XFileOutStreamHelp(file);
			outStream.setByteOrder(order);
			outStream.setInt(0x01020304, 4);
			outStream.setInt(0x0102, 2);
			// "AB" in a 5-byte field is followed by three zero bytes, which getString(5) drops on
			// the way back.
			outStream.setString("AB", 5);
			// 42 is padded on the left with '0' to five characters, giving "00042".
			outStream.setZeroLpadString(42, 5);
			outStream.setBytes(new byte[] { 'x' }, 1);
			// With no width the whole UTF-8 encoding is written; "한글" is two 3-byte characters,
			// hence getString(6).
			outStream.setString("한글");
			outStream.close();

			XFileInStreamHelp inStream = new XFileInStreamHelp(file);
			inStream.setByteOrder(order);
			assertEquals(0x01020304, inStream.getInt(), order.toString());
			assertEquals(0x0102, inStream.getInt(2), order.toString());
			assertEquals("AB", inStream.getString(5));
			assertEquals("00042", inStream.getString(5));
			assertEquals('x', inStream.getChar());
			assertEquals("한글", inStream.getString(6));
			inStream.close();
		}
		// The big-endian file starts 01 02 03 04, then 01 02 from the 2-byte int, then A, B and
		// three zero bytes, 11 bytes in all.
		assertArrayEquals(new byte[] { 1, 2, 3, 4, 1, 2, 'A', 'B', 0, 0, 0 },
				Arrays.copyOf(Files.readAllBytes(tmp.resolve("BIG_ENDIAN.bin")), 11));
	}

	@Test
	void theBomTellsUtf8AndTheNextBytesGoToANewFile() throws Exception {
		Path withBom = tmp.resolve("bom.txt");
		// The first file is the UTF-8 BOM EF BB BF followed by 'a'; the second file has no BOM.
		Files.write(withBom, new byte[] { (byte) 0xEF, (byte) 0xBB, (byte) 0xBF, 'a' });
		Path plain = tmp.resolve("plain.txt");
		Files.write(plain, "HEADpayload".getBytes(StandardCharsets.US_ASCII));

		XFileInStreamHelp bomStream = new XFileInStreamHelp(withBom.toString());
		assertEquals("UTF-8", bomStream.isUTFchk());
		bomStream.close();
		XFileInStreamHelp plainStream = new XFileInStreamHelp(plain.toString());
		// With no BOM the check gives an empty string, and the next read still starts at the first
		// byte, returning HEAD.
		assertEquals("", plainStream.isUTFchk());
		assertEquals("HEAD", plainStream.getString(4));
		// Copies the next 7 bytes, "payload", to the given path, creating the missing sub folder,
		// and returns true.
		assertTrue(plainStream.getFile(tmp.resolve("sub/part.dat").toString(), 7));
		plainStream.close();

		assertEquals("payload", new String(Files.readAllBytes(tmp.resolve("sub/part.dat")), StandardCharsets.US_ASCII));
	}
}
