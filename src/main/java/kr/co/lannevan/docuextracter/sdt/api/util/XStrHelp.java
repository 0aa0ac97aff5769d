package kr.co.lannevan.docuextracter.sdt.api.util;

import java.io.UnsupportedEncodingException;

/**
 * Singleton string utility.
 */
public class XStrHelp {
	
	private static XStrHelp sH = new XStrHelp();
	
	private XStrHelp() {
		// 싱글톤 인스턴스 생성
	}
	
	public static XStrHelp getInstance() {
		return sH;
	}
	
	// 문자열 코드변환
	public String getConvertCharset(String targetStr, String fromEncode, String toEncode) {
		//////////////////////////////
		String returnStr = "";
		//////////////////////////////
		if( (targetStr != null) && (targetStr != "") ) {
			//////////////////////////////
			try {
				// Re-encodes the text: the string is encoded with fromEncode and the bytes are
				// decoded as toEncode. An unsupported charset name leaves the result "".
				returnStr = new String( targetStr.getBytes(fromEncode), toEncode );
			} catch(UnsupportedEncodingException UEE) {
				//////////////////////////////
			}
			//////////////////////////////
		} else {
			// null is returned as null here, not converted to "".
			returnStr = targetStr;
		}
		//////////////////////////////
		return returnStr;
	}
	////////////////////////////////////////////////////////////////////////////////

	// 8859_1 to EUC-KR
	public String getEUC_KR(String targetStr) {
		//////////////////////////////
		String returnStr = "";
		//////////////////////////////
		if( (targetStr != null) && (targetStr != "") ) {
			// "8859_1" is Java's legacy alias for ISO-8859-1.
			returnStr = getConvertCharset(targetStr, "8859_1", "euc-kr");
		} else {
			returnStr = targetStr;
		}
		//////////////////////////////
		return returnStr;
	}

	// EUC-KR to 8859_1
	public String get8859_1(String targetStr) {
		//////////////////////////////
		String returnStr = "";
		//////////////////////////////
		if( (targetStr != null) && (targetStr != "") ) {
			returnStr = getConvertCharset(targetStr, "euc-kr", "8859_1");
		} else {
			returnStr = targetStr;
		}
		//////////////////////////////
		return returnStr;
	}

	/** 문자열에 null, "null" 값이 있을 경우 ""로 반환
	 * @param : targetStr -> 대상문자열 */
	public String getNullToEmpty(String targetStr) {
		//////////////////////////////
		String returnStr = getNullToEmpty(targetStr, true);
		//////////////////////////////
		return returnStr;
	}
	
	/** 문자열에 null, "null" 값이 있을 경우 ""로 반환
	 * @param : targetStr -> 대상문자열 
	 * @param : isNull -> "null"까지 처리할 경우 */
	public String getNullToEmpty(String targetStr, boolean isNull) {
		//////////////////////////////
		String returnStr = "";
		//////////////////////////////
		if( (targetStr != null) && (!targetStr.equals("")) ) {
			//////////////////////////////
			if( (isNull) && (targetStr.toLowerCase().equals("null")) ) {
				// The "null" match ignores case but comes before trimming, so " null " is not
				// matched and becomes "null".
				returnStr = "";
			} else {
				// A whitespace-only input such as "  " ends up as "".
				returnStr = targetStr.trim();
			}
			//////////////////////////////
		} else {
			returnStr = "";
		}
		//////////////////////////////
		return returnStr;
	}

	/** 문자열이 null, "null" 경우 ""로 반환 (Trim 처리 안함)
	 * @param : targetStr -> 대상문자열 */
	public String getNullToEmptyNoTrim(String targetStr) {
		//////////////////////////////
		String returnStr = getNullToEmptyNoTrim(targetStr, true);
		//////////////////////////////
		return returnStr;
	}
	
	/** 문자열이 null, "null" 경우 ""로 반환 (Trim 처리 안함)
	 * @param : targetStr -> 대상문자열 
	 * @param : isNull -> "null"까지 처리할 경우 */
	public String getNullToEmptyNoTrim(String targetStr, boolean isNull) {
		//////////////////////////////
		String returnStr = "";
		//////////////////////////////
		if( (targetStr != null) && (!targetStr.equals("")) ) {
			//////////////////////////////
			if( (isNull) && (targetStr.toLowerCase().equals("null")) ) {
				returnStr = "";
			} else {
				// Same rules as the trimming variant, but surrounding spaces are kept.
				returnStr = targetStr;
			}
			//////////////////////////////
		} else {
			returnStr = "";
		}
		//////////////////////////////
		return returnStr;
	}

	/** 문자열에 null, "null" 값이 있을 경우 원하는 문자열로 반환 (defaultStr)
	 * @param : targetStr -> 대상문자열
	 * @param : defaultStr -> "null" 또는 "" 일때 대체할 문자열*/
	public String getNullToDefault(String targetStr, String defaultStr) {
		//////////////////////////////
		String returnStr = getNullToDefault(targetStr, defaultStr, true);
		//////////////////////////////
		return returnStr;
	}
	
	/** 문자열에 null, "null" 값이 있을 경우 원하는 문자열로 반환 (defaultStr)
	 * @param : targetStr -> 대상문자열
	 * @param : defaultStr -> "null" 또는 "" 일때 대체할 문자열
	 * @param : isNull -> "null"까지 처리할 경우*/
	public String getNullToDefault(String targetStr, String defaultStr, boolean isNull) {
		//////////////////////////////
		String returnStr = "";
		//////////////////////////////
		if( (targetStr != null) && (!targetStr.equals("")) ) {
			//////////////////////////////
			if( (isNull) && (targetStr.toLowerCase().equals("null")) ) {
				//////////////////////////////
				returnStr = defaultStr;
				//////////////////////////////
			} else {
				// Only null, "" and "null" yield defaultStr; "  " yields "".
				returnStr = targetStr.trim();
			}
			//////////////////////////////
		} else {
			returnStr = defaultStr;
		}
		//////////////////////////////
		return returnStr;
	}

	/** 문자열의 대상숫자의 String앞에 0 붙여서 반환
	 * @param : targetNumber -> 대상숫자
	 * @param : makeStrSize -> 0으로 문자열 채워진 결과문자열의 크기*/
	public String getZeroBaseString(int targetNumber, int makeStrSize) {
		//////////////////////////////
		String returnStr = makeZeroBaseString(String.valueOf(targetNumber), makeStrSize, "0");
		//////////////////////////////
		return returnStr;
	}

	/** 문자열의 대상숫자의 String앞에 0 붙여서 반환
	 * @param : targetNumberStr -> 대상숫자 문자열
	 * @param : makeStrSize -> 0으로 문자열 채워진 결과문자열의 크기*/
	public String getZeroBaseString(String targetNumberStr, int makeStrSize) {
		//////////////////////////////
		String returnStr = makeZeroBaseString(targetNumberStr, makeStrSize, "0");
		//////////////////////////////
		return returnStr;
	}

	/** 대상숫자의 String앞에 0 붙이는 함수
	 * @param : targetNumberStr -> 대상숫자 문자열
	 * @param : makeStrSize -> paddingStr로 채워진 결과 문자열의 크기*/
	public String makeZeroBaseString(String targetNumberStr, int makeStrSize, String paddingStr) {
		//////////////////////////////
		String returnStr = "";
		// Pads on the left: ("7", 3, "0") gives "007". Inputs already at least makeStrSize long,
		// such as ("12345", 3), are returned unchanged.
		int zeroIdx = 0;
		//////////////////////////////
		if( targetNumberStr.length() < makeStrSize ) {
			//////////////////////////////
			for(zeroIdx = 0; zeroIdx < (makeStrSize - targetNumberStr.length()); zeroIdx ++) {
				// paddingStr is appended once per missing character, so a multi-character padding
				// makes the result longer than makeStrSize.
				returnStr += paddingStr;
			}
			//////////////////////////////
			returnStr += targetNumberStr;
			//////////////////////////////
		} else {
			returnStr = targetNumberStr;
		}
		//////////////////////////////
		return returnStr;
	}
	
	/** 문자가 숫자 또는 '-' 인지 체크
	 * @param : chkChar -> 체크 대상문자*/
	public boolean getCharNumberTypeChk(char chkChar) {
		//////////////////////////////
		boolean returnChk = false;
		//////////////////////////////
		if((chkChar >= '0' && chkChar <= '9') || chkChar == '-') {
			// '-' is accepted so signed numbers can be scanned character by character.
			returnChk = true;
		} else {
			returnChk = false;
		}
		//////////////////////////////
		return returnChk;
	}
	
	// 텍스트에 공백 제거
	public String removeWhiteSpace(String targetStr) {
		//////////////////////////////
		String returnTextStr = targetStr.replaceAll(" ", "");
		//////////////////////////////
		return returnTextStr;
	}
	
	// Dot 문자 바이트 치환 처리
	public String getReplaceDotChar(String targetStr, String encType) {
		//////////////////////////////
		byte[] tempByte = null;
		// Works on raw bytes in encType: each byte pair 0xA1 0xA4 is replaced by 0xA4 0xFD (-92
		// and -3 as signed bytes).
		int startByte = 0;
		int nextByte = 0;
		//////////////////////////////
		String returnStr = "";
		//////////////////////////////
		try {
			//////////////////////////////
			tempByte = targetStr.getBytes(encType);
			//////////////////////////////
			for(int byteIdx = 0; byteIdx < tempByte.length-1; byteIdx ++) {
				//////////////////////////////
				startByte = tempByte[byteIdx] & 0xff;
				nextByte = tempByte[byteIdx+1] & 0xff;
				//////////////////////////////
				if(startByte == 161 && nextByte == 164) {
					//////////////////////////////
					tempByte[byteIdx] = -92;
					tempByte[byteIdx+1] = -3;
					// Skips the second byte of the replaced pair so it is not matched again. The
					// scan is not aligned to character boundaries, so a matching pair that
					// straddles two characters is replaced too.
					byteIdx ++;
					//////////////////////////////
				}
				//////////////////////////////
			}
			//////////////////////////////
			returnStr = new String(tempByte, encType);
			//////////////////////////////
			
		} catch(Exception ex) {
			////////////////////////////
			ex.printStackTrace();
		}
		//////////////////////////////
		return returnStr;
	}
	
	// 문자열 치환
	public String getReplaceString(String targetStr, String srchStr, String changStr) {
		//////////////////////////////
		int srchIdx = 0;
		int curIdx = 0;
		//////////////////////////////
		StringBuffer resultSB = new StringBuffer();
		//////////////////////////////
		curIdx = targetStr.indexOf(srchStr, srchIdx);
		// Literal match, not a regex. srchStr must be non-empty: an empty one matches at the same
		// index every time and the loop never advances.
		while(curIdx >= 0) {
			//////////////////////////////
			resultSB.append(targetStr.substring(srchIdx, curIdx)).append(changStr);
			//////////////////////////////
			srchIdx = curIdx + srchStr.length();
			curIdx = targetStr.indexOf(srchStr, srchIdx);
		}
		//////////////////////////////
		if(srchIdx <= targetStr.length()) {
			// Appends the text after the last match, or the whole string when nothing matched.
			resultSB.append(targetStr.substring(srchIdx, targetStr.length()));
		}
		//////////////////////////////
		return resultSB.toString();
	}
	
	// RGB Byte 배열 문자열 형태로 반환
	public String getRgbByteToString(byte[] rgbBytes) {
		//////////////////////////////
		String rgbStr = "";
		// Two lowercase hex digits per byte: {0x0A, (byte)0xFF} gives "0aff".
		byte rgbByte = 0x0;
		//////////////////////////////
		for(int rgbByteidx = 0; rgbByteidx < rgbBytes.length; rgbByteidx ++) {
			//////////////////////////////
			rgbByte = rgbBytes[rgbByteidx];
			//////////////////////////////
			rgbStr += String.format("%02x", rgbByte & 0xff);
		}
		//////////////////////////////
		return rgbStr;
	}
	
	// HTML 특수 코드를 문자로 치환
	public String getHtmlCodeToStr(String tarStr) {
		//////////////////////////////
		String resultStr = tarStr;
		//////////////////////////////
		// &amp; is decoded last, so "&amp;lt;" becomes "&lt;" rather than "<".
		resultStr = resultStr.replaceAll("&nbsp;", " ");
		resultStr = resultStr.replaceAll("&lt;", "<");
		resultStr = resultStr.replaceAll("&gt;", ">");
		resultStr = resultStr.replaceAll("&quot;", "\"");
		resultStr = resultStr.replaceAll("&ldquo;", "“");
		resultStr = resultStr.replaceAll("&rdquo;", "”");
		resultStr = resultStr.replaceAll("&lsquo;", "‘");				// 좌 single quotation mark
		resultStr = resultStr.replaceAll("&rsquo;", "’");				// 우 single quotation mark
		resultStr = resultStr.replaceAll("&middot;", "·");				// Middle Dot
		resultStr = resultStr.replaceAll("&amp;", "&");
		//////////////////////////////
		return resultStr;
	}
}
