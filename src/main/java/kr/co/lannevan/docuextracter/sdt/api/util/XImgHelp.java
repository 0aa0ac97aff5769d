/*
 * Reads image files through ImageIO to report sizes, format names, the bounding box of non-blank
 * pixels and Base64 data URIs, and writes cropped, resized, reformatted or vertically stacked
 * copies to new paths. Higher-level operations are built from lower ones: percent resizing calls
 * getImgSize then makeImgResize, and blank removal calls getImgExcludeBlankPoint then makeImgCut.
 * Cut, resize and the data URI reuse getImgFormat so the output keeps the source's format name.
 * Failures inside the working methods are caught and printed, leaving zeros, an empty string or no
 * output file, so callers must check results rather than expect the declared exception. Only
 * stream closing in makeHtmlAddImgBase64Str can throw to the caller.
 */
package kr.co.lannevan.docuextracter.sdt.api.util;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public class XImgHelp {
	
	/**
	 * Created eagerly when the class loads; with the private constructor, getInstance hands out
	 * this one object, which carries no other state.
	 */
	private static XImgHelp imgH = new XImgHelp();
	
	private XImgHelp() {
		// 싱글톤 인스턴스 생성
	}
	
	public static XImgHelp getInstance() {
		return imgH;
	}
	
	// 이미지 사이즈 추출
	public int[] getImgSize(String imgFilePath) throws Exception {
		//////////////////////////
		int[] imgSize = new int[2];
		//////////////////////////
		try {
			//////////////////////////
			File imgFile = new File(imgFilePath);
			// ImageIO.read returns null when no registered reader accepts the file, so the next
			// line then throws a NullPointerException, which the catch turns into a {0, 0} result.
			BufferedImage imgBI = ImageIO.read(imgFile);
			//////////////////////////
			imgSize[0] = imgBI.getWidth();
			imgSize[1] = imgBI.getHeight();
			//////////////////////////
			
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		
		return imgSize;
	}
	
	// 이미지 넓이 추출
	public int getImgWidth(String imgFilePath) throws Exception {
		//////////////////////////
		int imgWidth = 0;
		//////////////////////////
		try {
			//////////////////////////
			int[] imgSize = getImgSize(imgFilePath);
			//////////////////////////
			imgWidth = imgSize[0];
			//////////////////////////
			
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		
		// Each call decodes the whole image through getImgSize; an unreadable file gives 0 because
		// getImgSize has already absorbed the error.
		return imgWidth;
	}
	
	// 이미지 높이 추출
	public int getImgHeight(String imgFilePath) throws Exception {
		//////////////////////////
		int imgHeight = 0;
		//////////////////////////
		try {
			//////////////////////////
			int[] imgSize = getImgSize(imgFilePath);
			//////////////////////////
			imgHeight = imgSize[1];
			//////////////////////////
			
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		
		return imgHeight;
	}
	
	// 이미지 여백없는 이미지가 있는 영역의 좌표 계산
	public int[] getImgExcludeBlankPoint(String imgFilePath) throws Exception {
		//////////////////////////
		int[] imgPoint = new int[4];
		//////////////////////////
		try {
			//////////////////////////
			BufferedImage tarImgBI = ImageIO.read(new File(imgFilePath));
			//////////////////////////
			Point minPoint = new Point(Integer.MAX_VALUE, Integer.MAX_VALUE);
			// Starting from opposite extremes lets the first qualifying pixel set both corners; if
			// no pixel qualifies, the result stays {MAX_VALUE, MAX_VALUE, MIN_VALUE, MIN_VALUE}.
			Point maxPoint = new Point(Integer.MIN_VALUE, Integer.MIN_VALUE);
			//////////////////////////
			for(int point_X = 0; point_X < tarImgBI.getWidth(); point_X ++) {
				// Visits every pixel column by column, so the cost grows with width times height.
				for(int point_Y = 0; point_Y < tarImgBI.getHeight(); point_Y ++) {
					// The packed ARGB int from getRGB is compared with a fixed threshold; pixels
					// below it count as content. For example, content at (10,5) and (20,40) gives
					// {10, 5, 20, 40}.
					if(tarImgBI.getRGB(point_X, point_Y) < -1000000) {
						minPoint.x = Math.min(point_X, minPoint.x);
						minPoint.y = Math.min(point_Y, minPoint.y);
						maxPoint.x = Math.max(point_X, maxPoint.x);
						maxPoint.y = Math.max(point_Y, maxPoint.y);				
					}
				}
			}
			//////////////////////////
			imgPoint[0] = minPoint.x;
			imgPoint[1] = minPoint.y;
			imgPoint[2] = maxPoint.x;
			imgPoint[3] = maxPoint.y;
			//////////////////////////
			
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		
		// All four values stay 0 if the file could not be read.
		return imgPoint;
	}
	
	// 이미지 포맷 추출
	public String getImgFormat(String imgFilePath) throws Exception {
		//////////////////////////
		String imgFormat = "";
		//////////////////////////
		try {
			//////////////////////////
			ImageInputStream imgIS = null;
			Iterator<ImageReader> imgReaderIter = null;
			ImageReader imgReader = null;
			//////////////////////////
			try {
				//////////////////////////
				imgIS = ImageIO.createImageInputStream(new File(imgFilePath));
				// Readers are found by probing the stream contents, not the file extension.
				imgReaderIter = ImageIO.getImageReaders(imgIS);
				//////////////////////////
				if(imgReaderIter.hasNext()) {
					// Only the first matching reader's format name is used; with no reader the
					// result stays an empty string.
					imgReader = imgReaderIter.next();
					imgFormat = imgReader.getFormatName();
				}
				//////////////////////////
				
			} catch(Exception ex) {
				ex.printStackTrace();
				
			} finally {
				try {
					//////////////////////////
					if(imgIS != null) {
						// Closing in finally releases the file even when probing fails; errors
						// from close are dropped.
						imgIS.close();
					}
					//////////////////////////
					
				} catch (Exception ex) {}
			}
			//////////////////////////
			
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		
		return imgFormat;
	}
	
	// 이미지 자르기
	public void makeImgCut(String tarImgFilePath, String makeImgFilePath, int cutX, int cutY, int cutW, int cutH) throws Exception {
		try {
			//////////////////////////
			String imgFormat = getImgFormat(tarImgFilePath);
			//////////////////////////
			BufferedImage targetImgBI = ImageIO.read(new File(tarImgFilePath));
			// getSubimage throws RasterFormatException when the rectangle leaves the image bounds;
			// the catch below absorbs it and no file is written.
			BufferedImage cuttingImgBI = targetImgBI.getSubimage(cutX, cutY, cutW, cutH);
			// ImageIO.write returns false and creates no file when no writer matches the format
			// name, such as an empty name from getImgFormat.
			ImageIO.write(cuttingImgBI, imgFormat, new File(makeImgFilePath));
			//////////////////////////
			
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	// 이미지 리사이징
	public void makeImgResize(String tarImgFilePath, String makeImgFilePath, int imgWidth, int imgHeight) throws Exception {
		try {
			///////////////////////////
			String imgFormat = getImgFormat(tarImgFilePath);
			///////////////////////////
			BufferedImage targetImgBI = ImageIO.read(new File(tarImgFilePath));
			// The image is stretched to exactly imgWidth by imgHeight, so the aspect ratio is not
			// kept; SCALE_SMOOTH favours quality over speed.
			Image resizeImage = targetImgBI.getScaledInstance(imgWidth, imgHeight, Image.SCALE_SMOOTH);
			///////////////////////////
			BufferedImage resizeImgBI = new BufferedImage(imgWidth, imgHeight, BufferedImage.TYPE_INT_RGB);
			// The TYPE_INT_RGB canvas drops any transparency. A width or height of zero or less
			// makes the constructor above throw before anything is written.
			Graphics resizeImgGraphics = resizeImgBI.getGraphics();
			resizeImgGraphics.drawImage(resizeImage, 0, 0, null);
			resizeImgGraphics.dispose();
			///////////////////////////
			ImageIO.write(resizeImgBI, imgFormat, new File(makeImgFilePath));
			///////////////////////////
			
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	// 이미지 비율로 리사이징
	public void makeImgResizePercent(String tarImgFilePath, String makeImgFilePath, int percent) throws Exception {
		try {
			///////////////////////////
			int[] imgSize = null;
			int imgWidth = 0;
			int imgHeight = 0;
			///////////////////////////
			imgSize = getImgSize(tarImgFilePath);		// 이미지 넓이, 높이 추출
			// Integer division truncates: 800x600 at 50 gives 400x300, and a width of 333 at 50
			// gives 166.
			imgWidth = (imgSize[0] * percent / 100);	// 이미지 넓이 계산
			imgHeight = (imgSize[1] * percent / 100);	// 이미지 높이 계산
			///////////////////////////
			makeImgResize(tarImgFilePath, makeImgFilePath, imgWidth, imgHeight);
			///////////////////////////
			
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	// 이미지 여백 제거
	public void makeImgExcludeBlank(String tarImgFilePath, String makeImgFilePath) throws Exception {
		// The blank point box is inclusive, so the cut is maxX - minX + 1 wide: content spanning
		// x=10..20 yields an 11-pixel cut covering columns 10..20.
		try {
			//////////////////////////
			int[] imgCutPoint = getImgExcludeBlankPoint(tarImgFilePath);
			//////////////////////////
			makeImgCut(tarImgFilePath, makeImgFilePath, imgCutPoint[0], imgCutPoint[1], (imgCutPoint[2] - imgCutPoint[0] + 1), (imgCutPoint[3] - imgCutPoint[1] + 1));
			//////////////////////////
			
		} catch(Exception ex) {
			// When no pixel passes the content test, the sentinel box yields a rectangle that
			// getSubimage rejects inside makeImgCut, so no file is written.
			ex.printStackTrace();
		}
	}
	
	// 이미지 포멧 변경
	public void makeImgFormatChang(String tarImgFilePath, String makeImgFilePath, String changFormat) throws Exception {
		try {
			//////////////////////////
			BufferedImage targetImgBI = ImageIO.read(new File(tarImgFilePath));
			// The image is decoded and re-encoded, so the output bytes follow changFormat
			// regardless of the source format.
			ImageIO.write(targetImgBI, changFormat, new File(makeImgFilePath));
			//////////////////////////
			
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	// 이미지 병합
	public void makeImgMerge(ArrayList<String> tarImgFilePathList, String makeImgFilePath, String imgFormat) throws Exception {
		try {
			//////////////////////////
			BufferedImage targetImgBI = null;
			BufferedImage mergeImgBI = null;
			// An empty list leaves both sizes 0, and the BufferedImage constructor then throws,
			// which is caught below.
			int mergeImgWidth = 0;
			int mergeImgHeight = 0;
			int drawImgHeight = 0;
			Graphics2D mergeImgGraphics = null;
			//////////////////////////
			// 이미지 병합 가로, 세로 사이즈 계산
			for(int tarImgFileIdx = 0; tarImgFileIdx < tarImgFilePathList.size(); tarImgFileIdx ++) {
				//////////////////////////
				targetImgBI = ImageIO.read(new File(tarImgFilePathList.get(tarImgFileIdx)));
				//////////////////////////
				mergeImgWidth = Math.max(mergeImgWidth, targetImgBI.getWidth());		// 이미지 최대 넓이 계산
				// The canvas is as wide as the widest input and as tall as all inputs together:
				// 100x50 and 80x30 give 100x80.
				mergeImgHeight = mergeImgHeight + targetImgBI.getHeight();				// 이미지 전체 영역 높이 계산
				//////////////////////////
			}
			//////////////////////////
			mergeImgBI = new BufferedImage(mergeImgWidth, mergeImgHeight, BufferedImage.TYPE_INT_RGB);
			// 이미지 전체 영역 흰색으로 채우기
			for(int mergeImgBI_X = 0; mergeImgBI_X < mergeImgWidth; mergeImgBI_X ++) {
				for(int mergeImgBI_Y = 0; mergeImgBI_Y < mergeImgHeight; mergeImgBI_Y ++) {
					// Filling white keeps the area right of narrower images white instead of the
					// default black.
					mergeImgBI.setRGB(mergeImgBI_X, mergeImgBI_Y, 0xFFFFFF);
				}
			}
			// The second loop decodes every file again, so each input is read twice.
			mergeImgGraphics = (Graphics2D) mergeImgBI.getGraphics();
			//////////////////////////
			for(int tarImgFileIdx = 0; tarImgFileIdx < tarImgFilePathList.size(); tarImgFileIdx ++) {
				//////////////////////////
				targetImgBI = ImageIO.read(new File(tarImgFilePathList.get(tarImgFileIdx)));
				//////////////////////////
				if(tarImgFileIdx == 0) {			// 첫 번째 이미지
					// drawImgHeight is still 0 here, so both branches draw at the running offset;
					// in the example, the second image starts at y=50.
					mergeImgGraphics.drawImage(targetImgBI, 0, 0, null);
				} else {							// 두 번째부터 이미지
					mergeImgGraphics.drawImage(targetImgBI, 0, drawImgHeight, null);
				}
				//////////////////////////
				drawImgHeight += targetImgBI.getHeight();	// 이미지 그림의 세로 위치 증가
			}
			//////////////////////////
			ImageIO.write(mergeImgBI, imgFormat, new File(makeImgFilePath));
			//////////////////////////
			
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	// HTML 이미지 태그에 추가할 이미지 Base64 추출
	public String makeHtmlAddImgBase64Str(String imgFilePath) throws Exception {
		//////////////////////////
		String imgBase64Str = "";
		//////////////////////////
		String imgFormat = "";
		FileInputStream imgFIS = null;
		ByteArrayOutputStream imgBAOS = null;
		// The basic encoder inserts no line breaks, so the data URI stays on one line.
		Base64.Encoder base64Enc = Base64.getEncoder();
		//////////////////////////
		try {
			//////////////////////////
			imgFormat = getImgFormat(imgFilePath);
			//////////////////////////
			imgFIS = new FileInputStream(new File(imgFilePath));
			//////////////////////////
			imgBAOS = new ByteArrayOutputStream();
			int readLen = 0;
			byte[] readBuf = new byte[1024];
			// Copies the raw file bytes in 1024-byte chunks, so the URI carries the original
			// encoding rather than a re-encoded image.
			while( (readLen = imgFIS.read(readBuf)) != -1 ) {
				imgBAOS.write(readBuf, 0, readLen);
			}
			//////////////////////////
			byte[] readImgBytes = imgBAOS.toByteArray();
			//////////////////////////
			imgBase64Str = "data:image/" + imgFormat + ";base64," + new String(base64Enc.encode(readImgBytes));
			
		} catch(Exception ex) {
			ex.printStackTrace();
			
		} finally {
			if(imgBAOS != null ) {
				// An exception from either close in this finally block is not caught and leaves
				// the method.
				imgBAOS.close();
			}
			
			if(imgFIS != null ) {
				imgFIS.close();
			}
		}
		
		// Empty when reading failed; the MIME subtype is the reader's format name exactly as
		// ImageIO reports it.
		return imgBase64Str;
	}
	
}
