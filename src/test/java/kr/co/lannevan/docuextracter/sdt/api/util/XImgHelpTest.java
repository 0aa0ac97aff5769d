/*
 * Tests XImgHelp on PNGs drawn by the test: cutting the white margin, resizing by percent,
 * stacking two images, converting the format, and encoding a file as a base64 data URI. Sizes are
 * read back with getImgSize as {width, height}.
 */
package kr.co.lannevan.docuextracter.sdt.api.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XImgHelpTest {

	@TempDir
	Path tmp;

	private XImgHelp imgH = XImgHelp.getInstance();

	/** A white PNG of width x height with a black box over the inclusive columns x0..x1 and rows y0..y1. */
	private String png(String name, int width, int height, int x0, int y0, int x1, int y1) throws Exception {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics graphics = image.getGraphics();
		graphics.setColor(Color.WHITE);
		graphics.fillRect(0, 0, width, height);
		graphics.setColor(Color.BLACK);
		// fillRect takes a width and height, so the +1 makes x1 and y1 inclusive.
		graphics.fillRect(x0, y0, x1 - x0 + 1, y1 - y0 + 1);
		graphics.dispose();
		File file = tmp.resolve(name).toFile();
		ImageIO.write(image, "png", file);
		return file.getPath();
	}

	private String out(String name) {
		return tmp.resolve(name).toString();
	}

	@Test
	void theBlankMarginIsCutAroundTheWholeContent() throws Exception {
		// The box covers columns 10 to 20 and rows 5 to 9, so the cut image must be 11 by 5.
		imgH.makeImgExcludeBlank(png("in.png", 40, 20, 10, 5, 20, 9), out("cut.png"));

		assertArrayEquals(new int[] { 11, 5 }, imgH.getImgSize(out("cut.png")));
	}

	@Test
	void imagesAreResizedMergedConvertedAndEncoded() throws Exception {
		String top = png("top.png", 100, 50, 0, 0, 9, 9);
		String bottom = png("bottom.png", 80, 30, 0, 0, 9, 9);

		// Half of 100x50 is expected as 50x25.
		imgH.makeImgResizePercent(top, out("half.png"), 50);
		// Merging 100x50 and 80x30 gives the wider width, 100, and the summed height, 80, so the
		// images are stacked top to bottom.
		imgH.makeImgMerge(new ArrayList<String>(Arrays.asList(top, bottom)), out("merged.png"), "png");
		imgH.makeImgFormatChang(top, out("top.jpg"), "jpg");
		String dataUri = imgH.makeHtmlAddImgBase64Str(top);

		assertArrayEquals(new int[] { 50, 25 }, imgH.getImgSize(out("half.png")));
		assertArrayEquals(new int[] { 100, 80 }, imgH.getImgSize(out("merged.png")));
		// A file written as jpg must report the format name jpeg, in any case.
		assertEquals("jpeg", imgH.getImgFormat(out("top.jpg")).toLowerCase());
		// The data URI prefix is 22 characters, and the rest must decode to the file's exact
		// bytes.
		assertEquals("data:image/png;base64,", dataUri.substring(0, 22));
		assertArrayEquals(Files.readAllBytes(Paths.get(top)), Base64.getDecoder().decode(dataUri.substring(22)));
	}
}
