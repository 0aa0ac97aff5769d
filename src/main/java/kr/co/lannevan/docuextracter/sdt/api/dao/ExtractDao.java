package kr.co.lannevan.docuextracter.sdt.api.dao;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kr.co.lannevan.docuextracter.sdt.api.dao.xml.parser.handler.DocxSdtSaxParsHandler;
import kr.co.lannevan.docuextracter.sdt.api.sys.SysContents;
import kr.co.lannevan.docuextracter.sdt.api.util.XFileHelp;
import kr.co.lannevan.docuextracter.sdt.api.util.XStrHelp;
import kr.co.lannevan.docuextracter.sdt.api.util.XZipHelp;
import kr.co.lannevan.docuextracter.sdt.api.vo.XFieldInfoVo;
import kr.co.lannevan.docuextracter.sdt.api.vo.XTocInfoVo;
import kr.co.lannevan.docuextracter.sdt.api.vo.proc.XTocProcVo;

import net.htmlparser.jericho.Element;
import net.htmlparser.jericho.Source;

/**
 * Builds table-of-contents entries from converted html files and reads content-control fields from
 * the source docx.
 */
public class ExtractDao {
	
	private XStrHelp sH = XStrHelp.getInstance();
	private XFileHelp fH = XFileHelp.getInstance();
	private XZipHelp zH = XZipHelp.getInstance();

	/**
	 * 메소드 설명<br/>
	 *     html 변환 파일에서 목차 정보를 추출
	 * @param procVo XTocProcVo, 목차 처리 VO
	 * @param tempDirPath String, 작업 임시 디렉토리 경로
	 * @param htmlFilePath String, 목차 추출할 html 파일 경로
	 * @return XTocProcVo, 목차 추출 내용에 따른 갱신된 XTocProcVo
	 * @throws IOException
	 */
	public XTocProcVo getHtmlTocInfoAndHtmlConversion(XTocProcVo procVo, String tempDirPath, String htmlFilePath) throws IOException{
		
		// Only top-level <p> elements whose text matches a rule become entries. Each one gets an
		// anchor, and the result is written to tempDirPath + "conv/" + file name. Counters are
		// stored back into procVo so the next file continues numbering. Any exception is passed on
		// as an IOException, so the caller keeps the original pages of a job that failed.
		try{
			
			//-- 처리 변수 정의 --/
			String bonType = procVo.getBonType(); //-- 원문 타입 Document(Regex Pattern Code Prefix)
			
			// Carried across calls, so sequence numbers keep increasing over all files of one
			// document.
			int tocLevelSNOIdx = procVo.getTocLevelSNOIdx(); //-- 목차 전체 정렬 시퀀스 번호
			
			// Indexed by level, so its length must exceed the highest level in the rule tables.
			// Entries below a matched level must be non-null, because equals is called on them.
			String[] tocLevelANOMap = procVo.getTocLevelANOMap(); //-- 목차 레벨 앵커번호 맵 배열
			
			ArrayList tocInfoList = procVo.getTocInfoList(); //-- 추출된 목차 정보 목록
			
			ArrayList convHtmlFilePath = procVo.getConvHtmlFilePath(); //-- html 심볼 변환 된 파일 경로 목록
			
			//-- 내부 처리 변수 --/
			String readHtmlStr = "";
			String saveHtmlStr = "";
			
			boolean bodyStartTagChk = false;
			boolean bodyEndTagChk = false;
			String bodyPrevStr = "";
			String bodyNextStr = "";
			
			Source htmlSource = null;
			List<Element> htmlElementList = null;
			Iterator<Element> htmlElementIterator = null;
			Element htmlElement = null;
			
			StringBuffer convHtmlSB = new StringBuffer(); //-- 변환된 html 저장을 위한 StringBuffer
			
			int htmlTagLevel = 0;
			String htmlTagName = "";
			String htmlTagStr = "";
			String htmlTagCont = "";
			String htmlTagText = "";
			String htmlTocAddStr = "";
			
			String tocPatternType = "";
			String tocItemCd = "";
			int tocLevel = 0;
			String tocNoStr = "";
			String tocSNoStr = "";
			String tocANoStr = "";
			String tocTitle = "";
			String tocUpperPath = "";
			XTocInfoVo tocVo = null;
			
			String convFilePath = "";
			String convFileName = "";
			
			//-- 목차 정보 추출 --/
			readHtmlStr = fH.readFile(htmlFilePath, "UTF-8");
			
			//-- body 태그가 존재 시 body 이전, 이후 html 말단 태그 처리 --/
			if(readHtmlStr.indexOf("<body") > -1){ //-- <body> 태그 시작 체크
				
				bodyStartTagChk = true;
				
				bodyPrevStr = readHtmlStr.substring(0, readHtmlStr.indexOf(">",readHtmlStr.indexOf("<body"))+1);
				
				readHtmlStr = readHtmlStr.substring(readHtmlStr.indexOf(">",readHtmlStr.indexOf("<body"))+1,readHtmlStr.length());
			}
			
			if(readHtmlStr.indexOf("</body>") > -1){ //-- </body> 태그 종료 체크
				
				bodyEndTagChk = true;
				
				bodyNextStr = readHtmlStr.substring(readHtmlStr.indexOf("</body>"),readHtmlStr.length());
				readHtmlStr = readHtmlStr.substring(0, readHtmlStr.indexOf("</body>"));
			}
			
			htmlSource = new Source(readHtmlStr);
			htmlSource.fullSequentialParse(); //-- 태그 내 중첩된 내용 독립 추출
			
			htmlElementList = htmlSource.getAllElements();
			htmlElementIterator = htmlElementList.iterator();
			
			while(htmlElementIterator.hasNext()){
				
				htmlElement = htmlElementIterator.next();
				
				htmlTagLevel = htmlElement.getDepth();
				htmlTagName = htmlElement.getName();
				
				// Only depth-0 elements are copied. Nested ones are already inside their parent's
				// toString, so copying them would duplicate content. Text sitting directly in the
				// body outside any element is not carried over.
				if(htmlTagLevel == 0){ //-- 처리대상 태그가 최상위 태그인 경우
					
					if(htmlTagName.toUpperCase().equals("P")){ //-- 레벨 0의 <p /> 태그인경우, 목차 앵커 추가

						{ //-- 초기화
							
							// Reset per paragraph, so a non-matching paragraph keeps tocLevel 0
							// and takes the plain-copy branch.
							tocLevel = 0;
							tocNoStr = "";
							tocSNoStr = "";
							tocANoStr = "";
							tocTitle = "";
							tocItemCd = "";
							tocPatternType = "";
						}
						
						htmlTagText = htmlElement.getTextExtractor().toString(); //-- <p /> 텍스트 추출
						htmlTagText = htmlTagText.trim();
						
						if(bonType.equals("BON")){ //-- 일반경우, 목차 레벨(깊이) 추출
							
							// Rows are tried in table order and the first match wins, so more
							// specific patterns must come first. Columns used are [0] type, [1]
							// level, [2] code, [3] pattern class and [4] regex. find() may match
							// anywhere in the text.
							for(int ridx=0; ridx < SysContents.TOC_REGEX_STR.length; ridx++){
								
								Pattern tocPattern = Pattern.compile(SysContents.TOC_REGEX_STR[ridx][4]); //-- 목차 패턴 추출
								Matcher tocMatcher = tocPattern.matcher(htmlTagText);
								
								if(tocMatcher.find()){
									
									//-- 원문 타입 확정
									bonType = SysContents.TOC_REGEX_STR[ridx][0]; 
									
									//-- 매스터 코드
									tocItemCd = SysContents.TOC_REGEX_STR[ridx][2];
									//-- 매칭된 패턴 분류
									tocPatternType = SysContents.TOC_REGEX_STR[ridx][3];
									
									tocLevel = Integer.parseInt(SysContents.TOC_REGEX_STR[ridx][1]);
									tocNoStr = tocMatcher.group(0);
									
									break;
								}else{
									continue;
								}
								
							}//-- end 원문 타입에 따른 일반 Regex 판별 loop
							
						}else if(bonType.equals("BUC")){ //-- 부칙조문 형태의 경우, 목차 레벨(깊이) 추출
							
							for(int ridx=0; ridx < SysContents.BUC_REGEX_STR.length; ridx++){
								
								Pattern tocPattern = Pattern.compile(SysContents.BUC_REGEX_STR[ridx][4]);
								Matcher tocMatcher = tocPattern.matcher(htmlTagText);
								
								if(tocMatcher.find()){
									
									//-- 원문 타입 확정
									bonType = SysContents.BUC_REGEX_STR[ridx][0]; 
									
									//-- 매스터 코드
									tocItemCd = SysContents.BUC_REGEX_STR[ridx][2];
									//-- 매칭된 패턴 분류
									tocPatternType = SysContents.BUC_REGEX_STR[ridx][3];
									
									
									
									tocLevel = Integer.parseInt(SysContents.BUC_REGEX_STR[ridx][1]);
									tocNoStr = tocMatcher.group(0);
									
									break;
								}else{
									continue;
								}
								
							}//-- end 원문 타입에 따른 부칙조문 형태 Regex 판별 loop
							
						}//-- end 원문 타입 판별, 목차 레벨(깊이) 추출 if else
						
						if(tocLevel > 0){ //-- 목차 레벨(깊이) 추출된 경우
							
							tocVo = new XTocInfoVo();
							
							// Overwrites this level's number and clears the deeper levels, so a deeper
							// level holds a number only while it belongs to the current branch and the
							// path never names a heading of an earlier branch.
							tocLevelANOMap[tocLevel] = tocNoStr; //-- 추출 레벨 ANO map 저장
							Arrays.fill(tocLevelANOMap, tocLevel + 1, tocLevelANOMap.length, ""); //-- 하위 레벨 ANO 초기화
							
							//-- 본문 정렬 SNO 갱신
							tocLevelSNOIdx ++; //-- 전체 목차 순서 카운터
							tocSNoStr = sH.getZeroBaseString(tocLevelSNOIdx, 8); //-- 0 채움 형태로 치환

							// The title is cut by the match length counted from the start of the
							// text. For example, "3. Scope" with number "3." gives "Scope".
							tocTitle = htmlTagText.substring(tocNoStr.length(), htmlTagText.length()).trim();
							
							tocUpperPath = "";
							
							//-- 상위 목차 Path 조합
							for(int tidx=0; tidx <= tocLevel-1; tidx ++){
								
								if(!tocLevelANOMap[tidx].equals("")){
									
									tocUpperPath += tocLevelANOMap[tidx] + "/";
								}
							}
							
							//-- ANO 는 목차 번호로 한다
							tocANoStr = tocNoStr;
							
							if(SysContents.DEBUG_MODE){ //-- 디버깅 모드인 경우, 추출된 정보 console log
								System.out.println("    * Getting Toc Info : LV:[" + tocLevel + "],"
													+ " SNO:[" + tocSNoStr + "],"
													+ " CD:[" + tocItemCd + "],"
													+ " PATTERN:[" + tocPatternType + "],"
													+ " PATH:[" + tocUpperPath + "],"
													+ " ANO:[" + tocANoStr + "],"
													+ " NO:[" + tocNoStr + "],"
													+ " TITLE:[" + tocTitle + "]");
							}
							
							tocVo.setTocLevel(tocLevel);
							tocVo.setTocSNO(tocSNoStr);
							tocVo.setTocANO(tocANoStr);
							tocVo.setTocUpperPath(tocUpperPath);
							tocVo.setTocNoStr(tocNoStr);
							tocVo.setTocTitle(tocTitle);
							
							//-- 매칭된 매스터 코드 / Regex 패턴 정보 저장
							tocVo.setTocItemCd(tocItemCd); 
							tocVo.setTocPattern(tocPatternType);
							
							tocInfoList.add(tocVo);
							
							//-- html 목차 태그 변환/조합 --/
							htmlTagStr = htmlElement.getStartTag().toString(); //-- <p /> 형태의 태그 시작 부분 추출
							
							htmlTagCont = htmlElement.toString();
							
							htmlTocAddStr = "";
							
							htmlTocAddStr += "\r\n\t\t" + htmlTagStr;
							
							// id and name both hold the number text, so paragraphs with identical
							// numbers in one file produce identical anchors.
							htmlTocAddStr += "<a id=\"" + tocANoStr + "\" name=\"" + tocANoStr + "\"></a>";
							
							htmlTocAddStr += htmlTagCont.substring(htmlTagStr.length(), htmlTagCont.length());
							
							convHtmlSB.append(htmlTocAddStr);
							
						}else{ //-- 목차 추출되지 않는 경우, 기존 태그 저장
							
							// Each copied element goes on a new line with two tabs, the same
							// prefix as converted paragraphs.
							convHtmlSB.append("\r\n\t\t" + htmlElement.toString());
														
						}//-- end 목차 추출 여부에 따른 if else
												
					}else{
						
						convHtmlSB.append("\r\n\t\t" + htmlElement.toString()); //-- 줄바꿈 및 tab 추가
					}
					
				}//-- end 최상위 태그 여부 if
				
			}//-- end html 엘리먼트 loop
			
			convFileName = fH.getFileName(htmlFilePath);
			convFilePath = tempDirPath + "conv/" + convFileName;
			
			convHtmlFilePath.add(convFilePath);
			
			saveHtmlStr = convHtmlSB.toString();
			
			// Only the CR and LF of the first "\r\n\t\t" prefix are removed. The two tabs stay.
			if(!saveHtmlStr.equals("")){
				
				//-- <html /> 태그 시작 첫줄 binary CR 삭제
				if(saveHtmlStr.charAt(0) == 13){ //-- CR
					saveHtmlStr = saveHtmlStr.substring(1, saveHtmlStr.length());
				}
				
				//-- <html /> 태그 시작 첫줄 binary LF 삭제
				if(saveHtmlStr.charAt(0) == 10){ //-- LF
					saveHtmlStr = saveHtmlStr.substring(1, saveHtmlStr.length());
				}
			}
			
			if(bodyStartTagChk){ //-- body 시작 태그 추가
				saveHtmlStr = bodyPrevStr + saveHtmlStr;
			}
			
			if(bodyEndTagChk){ //-- body 종료 태그 추가
				// The tail goes on its own line, indented by one tab.
				saveHtmlStr += "\r\n\t" + bodyNextStr;
			}
			
			//-- html 변환 파일 저장
			fH.writeFile(convFilePath, saveHtmlStr,"UTF-8");
			
			//-- 변경된 정보 갱신
			procVo.setBonType(bonType);
			procVo.setTocLevelSNOIdx(tocLevelSNOIdx);
			procVo.setTocLevelANOMap(tocLevelANOMap);
			procVo.setTocInfoList(tocInfoList);
			procVo.setConvHtmlFilePath(convHtmlFilePath);
			
		}catch(Exception ex){
			throw new IOException(ex);
		}
		
		return procVo;
	}
	
	/**
	 * 메소드 설명<br/>
	 *     원문 docx 파일 내 컨텐츠 컨트롤 field 목록 조합
	 * @param tempDirPath String, 작업 임시 디렉토리 경로
	 * @param docxFilePath String, Field 정보 추출할 원문 docx 파일 경로
	 * @return ArrayList, Field 정보 목록
	 * @throws IOException 
	 */
	public ArrayList getDocxFieldList(String tempDirPath, String docxFilePath) throws IOException{
		
		ArrayList fieldList = new ArrayList();
		
		try{
			
			DocxSdtSaxParsHandler sdtParser = new DocxSdtSaxParsHandler();
			XFieldInfoVo fieldVo = null;
			
			String docxXmlPath = "";
			String docxXmlStr = "";
			
			ArrayList<String[]> docxSdtInfoList = new ArrayList<String[]>();
			String[] docxSdtInfo = null;
			
			// document.xml is then read from "extract_bon/word/document.xml" under tempDirPath, so
			// the unzip must place the entries there.
			zH.getUnzipItemListToFileNmMake(tempDirPath, docxFilePath); //-- docx 파일 압축해제
			
			docxXmlPath = tempDirPath + "extract_bon/word/document.xml"; //-- document xml 파일 경로
			
			docxXmlStr = fH.readFile(docxXmlPath, "UTF-8");
			
			sdtParser.parseRun(docxXmlStr);
			docxSdtInfoList = sdtParser.getSdtInfoList();
			
			// Each parser entry holds the key at [0] and the value at [1].
			for(int idx=0; idx < docxSdtInfoList.size(); idx++){
				
				docxSdtInfo = docxSdtInfoList.get(idx);
				
				fieldVo = new XFieldInfoVo();
				
				fieldVo.setFieldKey(docxSdtInfo[0]);
				fieldVo.setFieldValue(docxSdtInfo[1]);
				
				if(SysContents.DEBUG_MODE){
					System.out.println("  * KEY:[" + fieldVo.getFieldKey() + "], VALUE:[" + fieldVo.getFieldValue() + "]");
				}
				
				fieldList.add(fieldVo);
			}

		}catch(Exception ex){
			// Any failure, such as a file that is no docx, is passed on, so callers get all fields
			// or a failed job, never a partial or empty list in its place.
			throw new IOException(ex);
		}
		
		return fieldList;
	}
	
}//-- end class
