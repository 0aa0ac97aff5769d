package kr.co.lannevan.docuextracter.sdt.api.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads fixed-width binary fields in file order. The trim flag, charset, byte order and source
 * path are static, so every instance of this class shares them. The last setter call wins.
 */
public class XFileInStreamHelp extends FileInputStream {
	private static int LONG_SIZE	= 8;
	private static int INT_SIZE		= 4;
	private static int SHORT_SIZE	= 2;
	
	private static String readFilePath	= "";
	private static String defCharSet	= "UTF-8";
	private static boolean autoTrim		= true;
	private static long fileSize		= 0;
	private static ByteOrder byteOrder	= ByteOrder.LITTLE_ENDIAN;
	
	private static XFileHelp fH			= XFileHelp.getInstance();
	
	/**
	 * <pre> 설명
	 * - 읽어들일 파일의 경로설정
	 * </pre>
	 * 
	 * @param filePath
	 * @throws Exception
	 */
	public XFileInStreamHelp(String filePath) throws Exception {
		super(filePath);
		try {
			// Static, so the most recently constructed instance decides which file isUTFchk
			// reopens.
			XFileInStreamHelp.readFilePath = filePath;
		} catch (Exception ex) { ex.printStackTrace(); }
	}
	
	/**
	 * <pre> 설명
	 * - 읽어들일 Byte 길이만큼 읽음
	 * - Hex 문자열로 변환 및 반환
	 * </pre>
	 * 
	 * @param readLen
	 * @return HEX문자열
	 * @throws Exception
	 */
	private String byteToHexString(int readLen) throws Exception {
		String					readHexStrData	= null;					// 읽어들인 헥스 데이터
		byte[]					readHexStrBytes	= null;					// 읽어들임 바이트 데이터 버퍼
		StringBuffer			readHexStrDataSB	= null;					// 읽어들인 헥스 데이터 StringBuffer
		
		try {
			readHexStrBytes = new byte[readLen];								// 읽어들임 바이트 데이터 버퍼 크기설정
			
			// Bytes the read does not fill stay 0 in the new array, so the result always has 2 hex
			// chars per requested byte.
			super.read(readHexStrBytes);										// 읽어들일 바이트 데이트의 크기만큼 읽음
			
			readHexStrDataSB = new StringBuffer();								// 읽어들인 헥스 데이터 StringBuffer 생성
			
			for (int readHexStrBytesIdx = 0; readHexStrBytesIdx < readHexStrBytes.length; readHexStrBytesIdx++) {
				// 읽어들인 Byte 타입을 Hex문자열로 변환하여 StringBuffer에 추가
				readHexStrDataSB.append(byteToHexString(readHexStrBytes[readHexStrBytesIdx]).toUpperCase()); 
			}
			
			readHexStrData = readHexStrDataSB.toString();						// 읽어들인 헥스 문자열 데이터를 StringBuffer에서 String으로 변환
			
			if (isAutoTrim()) {													// AutoTrim 설정여부에 따라
				readHexStrData = readHexStrData.trim();							// 읽어들인 Hex문자열 데이터 Trim처리
			}
		} catch (Exception e) {
			throw e;
		} finally {
			readHexStrBytes		= null;
			readHexStrDataSB	= null;
		}
		
		return readHexStrData;
	}
	
	/**
	 * <pre> 설명
	 * - Byte 1개당 Hex문자열로 변환
	 * </pre>
	 * 
	 * @param readHexData
	 * @return
	 */
	private String byteToHexString(byte readHexData) {
		StringBuffer	chgHexDataBF	= null;						// byte to hex string 변환시 데이터 처리를 위한 Buffer
		
		chgHexDataBF = new StringBuffer();							// byte to hex string 변환시 데이터 처리를 위한 Buffer 생성
		// The byte is sign-extended to int first, so the mask is needed. For 0xA3, >>>4 gives
		// 0x0FFFFFFA, and & 0xF leaves 0xA, giving 'a' then '3'.
		chgHexDataBF.append(toHexChar(readHexData >>>  4 & 0xF));	// 1Byte의 Byte 타입을 Char 타입 읽어들인 Byte 데이터 처리
		chgHexDataBF.append(toHexChar(readHexData & 0xF));			// 1Byte의 Byte 타입을 Char 타입 읽어들인 Byte 데이터 처리
		
		return chgHexDataBF.toString();								// 읽어들인 Byte 타입이 Hex문자열로 변환처리된 데이터 반환
	}
	
	/**
	 * <pre> 설명
	 * - 읽어들인 Byte 데이터(Int타입)를 Hex 문자열(Char타입)로 변환
	 * - 10~15까지는 ASCII Code a~f 문자 반환처리
	 * </pre>
	 * 
	 * @param readHex
	 * @return HEX문자열
	 */
	private char toHexChar(int readHex) {
		// byte to hex string 변환 처리
		// 0~9까지는 ASCII Code가 48~57까지의 숫자로 변환하려면 48을 더해야함
		// 10~15까지는 ASCII Code a~f 문자로 변환처리
		if (readHex >= 0 && readHex <=9 ) {									
			// Input is always 0..15 from the masks. 48 is '0' and 97 is 'a', so 11 maps to 'b'.
			return (char) (readHex + 48);									// 1Byte의 Byte 데이터를 Hex문자열로 변환하여 반환
		} else {
			return (char) ((readHex - 10) + 97);							// 1Byte의 Byte 데이터를 Hex문자열(a~f)로 변환하여 반환
		}
	}
	
	/**
	 * <pre> 설명
	 * - UTF Type(8, 16, 32) 체크
	 * </pre>
	 * 
	 * @return
	 * @throws Exception
	 */
	public String isUTFchk() throws Exception {
		XFileInStreamHelp	chkFISH		= null;
		String				chkFileEnc	= "";
		String				chkHexEncTemp	= "";
		
		try {
			// A separate stream on the same path reads the BOM, so this stream's position is left
			// untouched. The result is "" when no BOM matches.
			chkFISH	= new XFileInStreamHelp(XFileInStreamHelp.readFilePath);
			
			// Always 8 hex chars, even for files under 4 bytes, so the substring calls cannot go
			// out of range.
			chkHexEncTemp = chkFISH.byteToHexString(4);
			
			if("EFBBBF".equalsIgnoreCase(chkHexEncTemp.substring(0, 6))) {
				chkFileEnc = "UTF-8";
			} else if ("FEFF".equalsIgnoreCase(chkHexEncTemp.substring(0, 4))) {
				chkFileEnc = "UTF-16BE";
			} else if ("FFFE0000".equalsIgnoreCase(chkHexEncTemp)) {		// UTF-16LE BOM과 앞부분이 같으므로 먼저 체크
				chkFileEnc = "UTF-32LE";
			} else if ("FFFE".equalsIgnoreCase(chkHexEncTemp.substring(0, 4))) {
				chkFileEnc = "UTF-16LE";
			} else if ("0000FEFF".equalsIgnoreCase(chkHexEncTemp)) {
				chkFileEnc = "UTF-32BE";
			}
		} finally {
			try { if(chkFISH != null) { chkFISH.close(); } } catch (Exception e) {}
		}
		
		return chkFileEnc;
	}

	/**
	 * <pre> 설명
	 * - 읽어들인 문자열의 Trim처리여부 설정
	 * </pre>
	 * 
	 * @param autoTrimValue
	 * @throws Exception
	 */
	public void setAutoTrim (boolean autoTrimValue) throws Exception {
		XFileInStreamHelp.autoTrim = autoTrimValue;
	}
	
	public boolean isAutoTrim() throws Exception {
		return XFileInStreamHelp.autoTrim;
	}
	
	/**
	 * <pre> 설명
	 * - 읽어들인 문자열의 글자셋 설정
	 * </pre>
	 * 
	 * @param charsetValue
	 * @throws Exception
	 */
	public void setCharSet(String charsetValue) throws Exception {
		XFileInStreamHelp.defCharSet = charsetValue;
	}
	
	/**
	 * <pre> 설명
	 * - 읽어들인 문자열의 글자셋 반환처리
	 * </pre>
	 * 
	 * @return
	 * @throws Exception
	 */
	public String getCharSet() throws Exception {
		return XFileInStreamHelp.defCharSet;
	}
	
	/**
	 * <pre> 설명
	 * - Byte 처리순서 설정(LITTLE_ENDIAN/BIG_ENDIAN)
	 * </pre>
	 * 
	 * @param byteOrderValue
	 */
	public void setByteOrder(ByteOrder byteOrderValue) {
		XFileInStreamHelp.byteOrder = byteOrderValue;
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
	 * - 읽어들인 Int데이터의 Byte길이가 Int Size보다 작은경우 길이를 Int Size에 맞게 0으로 채움
	 * </pre>
	 * 
	 * @param readIntBytes
	 * @return
	 * @throws Exception
	 */
	private byte[] getIntZeroPadBytes(byte[] readIntBytes) throws Exception {	
		
		byte[]	zeroPadBytes;
		
		try {
			zeroPadBytes = new byte[INT_SIZE];
			
			for (int i = 0; i < INT_SIZE; i++) {
				// Pads a 1..3 byte field to 4 bytes on the high-order side. For bytes {01,02},
				// little-endian gives {01,02,00,00} = 513 and big-endian gives {00,00,01,02} =
				// 258. With more than 4 bytes, little-endian keeps the first four and big-endian
				// the last four.
				if (ByteOrder.LITTLE_ENDIAN.equals(getByteOrder())) {
					if (i < readIntBytes.length) {
						zeroPadBytes[i] = readIntBytes[i];
					} else {
						zeroPadBytes[i] = 0;
					}
				} else { 
					if (i < (INT_SIZE - readIntBytes.length)) {
						zeroPadBytes[i] = 0;
					} else {
						zeroPadBytes[i] = readIntBytes[i - (INT_SIZE - readIntBytes.length)];
					}
				}
			}
		} catch (Exception e) {
			throw e;
		}
		
		return zeroPadBytes;
	}
	
	/**
	 * <pre> 설명
	 * - Int형 타입으로 파일내 데이터 읽어들임
	 * - 읽어들일 Byte길이는 Int Size로 고정
	 * </pre>
	 * 
	 * @return
	 * @throws Exception
	 */
	public int getInt() throws Exception {
		return getInt(XFileInStreamHelp.INT_SIZE);
	}
	
	/**
	 * <pre> 설명
	 * - Int형 타입으로 파일내 데이터 읽어들임
	 * - 전달받은 Byte길이만큼 읽어들임(4Byte이하로 설정)
	 * </pre>
	 * 
	 * @param size
	 * @return
	 * @throws Exception
	 */
	public int getInt(int size) throws Exception {
		// Consumes size bytes from the stream, whatever the padding keeps.
		int			readIntData	= -1;
		byte[] 		readIntBytes	= null;
		ByteBuffer	readIntBF		= null;
		
		try {
			readIntBytes = new byte[size];
			
			readIntBF = ByteBuffer.allocate(XFileInStreamHelp.INT_SIZE);
			
			super.read(readIntBytes);

			readIntBF = ByteBuffer.wrap(getIntZeroPadBytes(readIntBytes));
			
			// A wrapped buffer starts big-endian, so the order must be set before getInt.
			readIntBF.order(XFileInStreamHelp.byteOrder);
			
			readIntData	= readIntBF.getInt();
		} catch (Exception e) {
			throw e;
		} finally {
			readIntBytes = null;
			
			try {
				if (readIntBF != null) {
					readIntBF.clear();
				}
				readIntBF = null;
			} catch (Exception e) {
				readIntBF = null;
			} finally {
				readIntBF = null;
			}
		}
		
		return readIntData;
	}
	
	/**
	 * <pre> 설명
	 * - Short형 타입으로 파일내 데이터 읽어들임
	 * - 읽어들일 Byte길이는 Short Size로 고정
	 * </pre>
	 * 
	 * @return
	 * @throws Exception
	 */
	public short getShort() throws Exception {
		short			readShortData	= -1;
		byte[] 			readShortBytes	= null;
		ByteBuffer		readShortBF		= null;
		
		try {
			readShortBytes = new byte[XFileInStreamHelp.SHORT_SIZE];
			
			readShortBF = ByteBuffer.allocate(XFileInStreamHelp.SHORT_SIZE);
			
			super.read(readShortBytes);
			
			readShortBF = ByteBuffer.wrap(readShortBytes);
			
			readShortBF.order(XFileInStreamHelp.byteOrder);
			
			// Always consumes exactly 2 bytes; getLong likewise consumes 8.
			readShortData	= readShortBF.getShort();
		} catch (Exception e) {
			throw e;
		} finally {
			readShortBytes = null;
			
			try {
				if (readShortBF != null) {
					readShortBF.clear();
				}
				readShortBF = null;
			} catch (Exception e) {
				readShortBF = null;
			} finally {
				readShortBF = null;
			}
		}
		
		return readShortData;
	}
	
	/**
	 * <pre> 설명
	 * - Long형 타입으로 파일내 데이터 읽어들임
	 * - 읽어들일 Byte길이는 Long Size로 고정
	 * </pre>
	 * 
	 * @return
	 * @throws Exception
	 */
	public long getLong() throws Exception {
		long			readLongData	= -1;
		byte[] 			readLongBytes	= null;
		ByteBuffer		readLongBF		= null;
		
		try {
			readLongBytes = new byte[XFileInStreamHelp.LONG_SIZE];
			
			readLongBF = ByteBuffer.allocate(XFileInStreamHelp.LONG_SIZE);
			
			super.read(readLongBytes);
			
			readLongBF = ByteBuffer.wrap(readLongBytes);
			
			readLongBF.order(XFileInStreamHelp.byteOrder);
			
			readLongData	= readLongBF.getLong();
		} catch (Exception e) {
			throw e;
		} finally {
			readLongBytes = null;
			
			try {
				if (readLongBF != null) {
					readLongBF.clear();
				}
				readLongBF = null;
			} catch (Exception e) {
				readLongBF = null;
			} finally {
				readLongBF = null;
			}
		}
		
		return readLongData;
	}
	
	/**
	 * <pre> 설명
	 * - 전달받은 Byte길이만큼 설정된 글자셋으로 읽어들임
	 * </pre>
	 * 
	 * @param readLen
	 * @param strEnc
	 * @return
	 * @throws Exception
	 */
	public String getString(int readLen, String strEnc) throws Exception {
		String			readStringData	= null;
		byte[]			readStringBytes	= null;
		
		try {
			readStringBytes = new byte[readLen];
			
			super.read(readStringBytes);
			
			// Decodes all readLen bytes, padding included. trim drops leading and trailing chars
			// up to U+0020, which includes NUL padding.
			readStringData = new String(readStringBytes, strEnc);
			
			if (isAutoTrim()) {
				readStringData = readStringData.trim();
			}
		} catch (Exception e) {
			throw e;
		} finally {
			readStringBytes = null;
		}
		
		return readStringData;
	}
	
	/**
	 * <pre> 설명
	 * - 전달받은 Byte길이와 설정된 글자셋으로 읽어들임
	 * </pre>
	 * 
	 * @param length
	 * @return
	 * @throws Exception
	 */
	public String getString(int length) throws Exception {
		String readStringData = null;
		
		try {
			readStringData = getString(length, getCharSet());
		} catch (Exception e) {
			throw e;
		}
		
		return readStringData;
	}
	
	/**
	 * <pre> 설명
	 * - char형 값을 읽음
	 * </pre>
	 * 
	 * @return
	 * @throws Exception
	 */
	public char getChar() throws Exception{
		char		readCharData	= 0;
		byte[]		readCharBytes	= null;
		
		try {
			readCharBytes = new byte[1]; 
			
			super.read(readCharBytes, 0, 1);
			
			// The mask keeps a byte of 0x80 or more from being sign-extended: 0xE9 reads as U+00E9.
			readCharData = (char) (readCharBytes[0] & 0xFF);
			
		} catch (Exception e) {
			throw e;
		} finally {
			readCharBytes = null;
		}
		
		return readCharData;
	}
	
	/**
	 * <pre> 설명 
	 * - 전달받은 Byte길이만큼 파일의 데이터를 읽음
	 * - 읽어들인 데이터의 크기를 파일로 저장처리
	 * </pre>
	 * 
	 * @param writeFileFullPath
	 * @param readLen
	 * @return boolean
	 * @throws Exception
	 */
	public boolean getFile(String writeFileFullPath, int readLen) throws Exception {
		boolean				getFileChk	= false;
		FileOutputStream	writeFOS	= null;
		byte[]				readFileBytes	= null;
		
		try {
			readFileBytes	= new byte[readLen];
			
			// These bytes are consumed from this stream even when no file gets written and false
			// is returned, as when fewer than readLen bytes are left.
			int readInLen = super.read(readFileBytes);				// 전달받은 Byte길이의 파일데이터를 읽어들임
			
			if (readInLen == readLen && fH.makeNewFile(writeFileFullPath)) {		// 전달받은 파일의 경로 및 확장자 여부에 따라 파일생성
				writeFOS = new FileOutputStream(writeFileFullPath);
				writeFOS.write(readFileBytes);
				
				getFileChk = true;
			}
		} catch (Exception e) {
			throw e;
		} finally {
			readFileBytes	= null;
			
			try {
				if(writeFOS != null) {
					writeFOS.flush();
					writeFOS.close();
				}
				writeFOS = null;
			} catch(Exception ex) {
				writeFOS = null;
			} finally {
				writeFOS = null;
			}
		}
		
		return getFileChk;
	}
	
	/**
	 * <pre> 설명 
	 * - 전달받은 시작/끝 위치로 계산한 Byte길이만큼 파일의 데이터를 읽음
	 * - 읽어들인 데이터의 크기를 파일로 저장처리
	 * </pre>
	 * 
	 * @param writeFileFullPath
	 * @param startPos
	 * @param endPos
	 * @return boolean
	 * @throws Exception
	 */
	public boolean getFile(String writeFileFullPath, int startPos, int endPos) throws Exception {
		boolean		getFileChk	= false;
		
		try {
			// The end position is inclusive: 10..19 reads 10 bytes. startPos is not a seek, so
			// reading starts at the current position.
			getFileChk	= getFile(writeFileFullPath, endPos-startPos+1);
		} catch (Exception e) {
			throw e;
		}
		
		return getFileChk;
	}
	
	/**
	 * IOException is swallowed, so close needs no handling by callers.
	 */
	public void close() {
		try {
			super.close();
		} catch (IOException ex) {}
	}
	
	/**
	 * Closes the stream on collection if the owner never did.
	 */
	protected void finalize() {
		try {
			close();
			super.finalize();
		} catch (IOException ex) {}
	}
}
