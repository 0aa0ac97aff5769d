package kr.co.lannevan.docuextracter.sdt.api.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Writes fixed-width binary fields in call order. The trim flag, charset and byte order are static
 * and shared by every instance.
 */
public class XFileOutStreamHelp extends FileOutputStream {
	
	private static int LONG_SIZE	= 8;
	private static int INT_SIZE		= 4;
	private static int SHORT_SIZE	= 2;
	
	private static String defCharSet	= "UTF-8";
	private static boolean autoTrim		= true;
	private static long fileSize		= 0;
	private static ByteOrder byteOrder	= ByteOrder.LITTLE_ENDIAN;
	
	private static XFileHelp fH			= XFileHelp.getInstance();
	public XFileOutStreamHelp(String filePath) throws Exception{
		super(filePath);
	}
	
	/**
	 * <pre>설명
	 * - 글자열 자동 Trim처리 
	 * </pre>
	 * 
	 * @param autoTrimValue
	 * @throws Exception
	 */
	public void setAutoTrim (boolean autoTrimValue) throws Exception {
		XFileOutStreamHelp.autoTrim = autoTrimValue;
	}
	
	public boolean isAutoTrim() throws Exception {
		return XFileOutStreamHelp.autoTrim;
	}
	
	/**
	 * <pre> 설명
	 * - 파일에 쓰기 시 문자열의 글자셋 설정
	 * </pre>
	 * 
	 * @param charsetValue
	 * @throws Exception
	 */
	public void setCharSet(String charsetValue) throws Exception {
		XFileOutStreamHelp.defCharSet = charsetValue;
	}
	
	public String getCharSet() throws Exception {
		return XFileOutStreamHelp.defCharSet;
	}
	
	/**
	 * <pre> 설명
	 * - Byte 처리순서 설정(LITTLE_ENDIAN/BIG_ENDIAN)
	 * </pre>
	 * 
	 * @param byteOrderValue
	 */
	public void setByteOrder(ByteOrder byteOrderValue) {
		XFileOutStreamHelp.byteOrder = byteOrderValue;
	}
	
	/**
	 * <pre> 설명
	 * - Byte 처리순서 반환(LITTLE_ENDIAN/BIG_ENDIAN)
	 * </pre>
	 * 
	 * @return
	 */
	public ByteOrder getByteOrder() {
		return byteOrder;
	}
	
	/**
	 * <pre> 설명
	 * - 널을 지정된 크기만큼 쓰기처리
	 * </pre>
	 * 
	 * @param writeLen
	 * @throws Exception
	 */
	public void setNullWrite(int writeLen) throws Exception {
		try {
			for (int writeIdx = 0; writeIdx < writeLen; writeIdx++) {
				// Writes one byte per call, writeLen bytes in total. Zero or negative writes
				// nothing.
				super.write(0x00);											// 널(0x00) 쓰기처리
			}
		} catch (Exception ex) { ex.printStackTrace(); }
	}
	
	/**
	 * <pre> 설명
	 * - 문자 '0'(0x30)을 지정된 크기만큼 쓰기처리
	 * </pre>
	 * 
	 * @param writeLen
	 * @throws Exception
	 */
	public void setZeroWrite(int writeLen) throws Exception {
		try {
			for (int writeIdx = 0; writeIdx < writeLen; writeIdx++) {
				super.write(0x30);											// 문자 '0'의 헥스값 30을 전달처리
			}
		} catch (Exception ex) { ex.printStackTrace(); }
	}
	
	/**
	 * <pre> 설명
	 * - Byte형 타입으로 읽어들인 바이너리 데이터를 헥스값이 표시되는 문자열로 변환처리
	 * </pre>
	 * 
	 * @param targetBytes
	 * @return HEX문자열
	 * @throws Exception
	 */
	public String toHexString(byte[] targetBytes) throws Exception {
		String makeHexStr = "";
		
		try {
			for (int byteIdx = 0; byteIdx < targetBytes.length; byteIdx++) {
				makeHexStr = makeHexStr + Integer.toHexString(targetBytes[byteIdx] & 0xFF).toUpperCase() + " ";
			}
		} catch (Exception ex) { ex.printStackTrace(); }
		
		return makeHexStr;
	}
	
	/**
	 * <pre> 설명
	 * - 문자열 쓰기(글자셋 지정 및 전달된 문자열의 전달받은 바이트길이만큼 쓰기처리)
	 * </pre>
	 * 
	 * @param writeStr
	 * @param writeLen
	 * @param writeCharset
	 * @throws Exception
	 */
	public void setString(String writeStr, int writeLen, String writeCharset) throws Exception {
		byte[] writeStrBytes = null;
		
		try {
			writeStrBytes = writeStr.getBytes(writeCharset);					// 전달받은 글자셋으로 문자열을 Byte타입으로 변환
			// Fits the encoded bytes to exactly writeLen. "AB" with 5 gives 41 42 00 00 00. Longer
			// input is cut at a byte boundary, which can split a multibyte character. Errors are
			// printed, not passed on.
			if (writeLen - writeStrBytes.length > 0) {						// 전달받은 바이트 길이보다 작을경우
				super.write(writeStrBytes);									// Byte길이만큼 문자열을 쓰기처리
				setNullWrite(writeLen - writeStrBytes.length);				// 전달받은 길이에 맞게 널처리
			} else {
				super.write(writeStrBytes, 0, writeLen);						// 전달받은 길이의 데이터만큼 쓰기처리
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			writeStrBytes = null;
		}
	}
	
	/**
	 * <pre> 설명
	 * - 문자열 쓰기(설정된 글자셋 및 전달된 문자열의 전달받은 바이트길이만큼 쓰기처리)
	 * </pre>
	 * 
	 * @param writeStr
	 * @param writeLen
	 * @throws Exception
	 */
	public void setString(String writeStr, int writeLen) throws Exception {
		try {
			setString(writeStr, writeLen, getCharSet());
		} catch (Exception ex) { ex.printStackTrace(); }
	}
	
	/**
	 * <pre> 설명
	 * - 문자열 쓰기(설정된 글자셋 및 전달된 문자열의 문자열길이만큼 쓰기처리)
	 * </pre>
	 * 
	 * @param writeStr
	 * @throws Exception
	 */
	public void setString(String writeStr) throws Exception {
		try {
			// writeLen is the byte count in the set charset, so non-ASCII text under UTF-8 is
			// written whole.
			setString(writeStr, writeStr.getBytes(getCharSet()).length, getCharSet());
		} catch (Exception ex) { ex.printStackTrace(); }
	}
	
	/**
	 * <pre> 설명
	 * - 문자열 쓰기(전달된 Byte데이터의 전달받은 바이트길이만큼 쓰기처리)
	 * </pre>
	 * 
	 * @param writeStrBytes
	 * @param writeLen
	 * @throws Exception
	 */
	public void setBytes(byte[] writeStrBytes, int writeLen) throws Exception {
		try {
			if (writeLen - writeStrBytes.length > 0) {						// 전달받은 바이트 길이보다 작을경우
				super.write(writeStrBytes);									// Byte길이만큼 문자열을 쓰기처리
				setNullWrite(writeLen - writeStrBytes.length);				// 전달받은 길이에 맞게 널처리
			} else {
				super.write(writeStrBytes, 0, writeLen);						// 전달받은 길이의 데이터만큼 쓰기처리
			}
		} catch (Exception ex) { ex.printStackTrace(); }
	}
	
	/**
	 * <pre> 설명
	 * - 숫자 쓰기(전달받은 Byte길이 만큼 쓰기처리)
	 * </pre>
	 * 
	 * @param writeNum
	 * @param writeLen
	 * @throws Exception
	 */
	public void setInt(Integer writeNum, int writeLen) throws Exception {
		
		Integer		writeTempNum		= writeNum;						// 숫자데이터를 쓰기위해 임시 Integer 변수생성 및 데이터 전달
		byte[]		writeNumValueBytes	= null;							// 전달받은 숫자 데이터를 쓰기위해 빈 byte[] 변수 생성
		ByteBuffer	writeNumBF			= null;							// Int형 타입 데이터를 쓰기위해 ByteBuffer 변수 생성
		
		try {
			writeNumValueBytes = new byte[writeLen];					// 숫자데이터를 쓰기위해 전달받은 숫자 길이만큼 빈 byte[] 변수 크기 설정
			writeNumBF = ByteBuffer.allocate(writeLen);
			
			int byteLen = writeNumValueBytes.length;
			
			// Bytes are placed in byteOrder, since order() does not reorder the backing array:
			// lowest first under LITTLE_ENDIAN, lowest last under BIG_ENDIAN. 0x01020304 with 4
			// gives 04 03 02 01 or 01 02 03 04, and with 2 gives 04 03 or 03 04. The >> keeps the
			// sign, so -1 with 6 gives six FF bytes.
			for (int byteIdx = 0; byteIdx < byteLen && byteIdx < writeLen; byteIdx++) {
				// byte[] 변수(writeNumValueBytes)에 하위 1바이트씩 저장 후 8비트 shift 처리
				writeNumValueBytes[ByteOrder.BIG_ENDIAN.equals(byteOrder) ? (byteLen - 1 - byteIdx) : byteIdx] = writeTempNum.byteValue();
				writeTempNum = writeTempNum >> 8;
			}
			
			writeNumBF = ByteBuffer.wrap(writeNumValueBytes);
			writeNumBF.order(byteOrder);
			
			super.write(writeNumBF.array());
		} catch (Exception ex) { ex.printStackTrace(); }
		finally {
			writeTempNum		= null;
			writeNumValueBytes	= null;
			
			try {
				if (writeNumBF != null) {
					writeNumBF.clear();
				}
				writeNumBF = null;
			} catch (Exception e) {
				writeNumBF = null;
			} finally {
				writeNumBF = null;
			}
		}
	}
	
	public void setInt(String writeNumStr, int writeLen) throws Exception {
		// A NumberFormatException from parseInt reaches the caller. Errors inside setInt are only
		// printed.
		setInt(Integer.parseInt(writeNumStr), writeLen);				// 전달받은 숫자를 Interger 형식으로 변환하여 전달받은 byte길이로 쓰기처리
	}
	
	/**
	 * <pre> 설명
	 * - 숫자 0을 앞에 붙여서 텍스트로 전달처리
	 * </pre>
	 * 
	 * @param num
	 * @param length
	 * @throws Exception
	 */
	public void setZeroLpadString(long num, int length) throws Exception {
		String temp = null;
		try {
			temp = Long.toString(num);
			// 42 with length 5 writes "00042", and -42 writes "-0042", the sign ahead of the
			// zeros. Numbers with more digits than length are written whole.
			if (num < 0) {
				setString("-");
				temp = temp.substring(1);
				length--;
			}
			if (length - temp.length() > 0) {
				setZeroWrite(length - temp.length());
			}
			// Digits and '-' are single-byte in ASCII-compatible charsets, so the char count
			// equals the byte count.
			setString(temp);
		} catch (Exception e) {
			throw e;
		} finally {
			temp = null;
		}
	}
	
	/**
	 * <pre> 설명
	 * - 숫자 0을 앞에 붙여서 텍스트로 전달처리
	 * </pre>
	 * 
	 * @param num
	 * @param length
	 * @throws Exception
	 */
	public void setZeroLpadString(int num, int length) throws Exception {
		try {
			setZeroLpadString((long)num, length);							// Int으로 받은 데이터를 Long으로 변환
		} catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * <pre> 설명
	 * - 전달받은 경로의 파일을 읽어들여 그 내용을 쓰기처리
	 * </pre>
	 * 
	 * @param writeFilePath
	 * @throws Exception
	 */
	public void setFile(String writeFilePath) throws Exception {
		FileInputStream		readFileFIS = null;		// 파일입력 처리를 위한 변수 선언
		byte[]				readFileBUF = null;		// 읽어들인 파일정보를 저장처리할 byte[] 변수 선언
		int					readInLen	= -1;		// 파일입력 처리를 위한 여부 판별 변수 선언
		
		try {
			File readFile = new File(writeFilePath);			// 전달받은 해당 파일 정보 경로처리
			
			// A missing file writes nothing and raises nothing.
			if (readFile.exists()) {							// 파일존재여부를 체크
				readFileFIS = new FileInputStream(readFile);	// 파일존재시 읽어들일 파일 FileInputStream 생성
				readFileBUF = new byte[1024];					// buffer byte 변수 생성
				
				// Copies in 1024-byte chunks. Only readInLen bytes of each chunk are written, so
				// the last partial chunk adds no stale bytes.
				while ((readInLen = readFileFIS.read(readFileBUF)) != -1) {	// buffer byte 변수 읽음
					super.write(readFileBUF, 0, readInLen);						// 읽어들인 데이터를 쓰기처리
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			readFileBUF = null;
			
			try {
				if (readFileFIS != null) {
					readFileFIS.close();
				}
				readFileFIS = null;
			} catch(Exception ex2) {
				readFileFIS = null;
			} finally {
				readFileFIS = null;
			}
		}
	}
	
	public void close() {
		try {
			super.close();
		} catch (IOException ex) {}
	}
	
	protected void finalize() {
		try {
			close();
			super.finalize();
		} catch (IOException ex) {}
	}
}
