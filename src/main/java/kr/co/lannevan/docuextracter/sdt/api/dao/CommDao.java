package kr.co.lannevan.docuextracter.sdt.api.dao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.rmi.dgc.VMID;
import java.util.Base64;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import kr.co.lannevan.docuextracter.sdt.api.util.XFileHelp;

import net.htmlparser.jericho.Source;
import net.htmlparser.jericho.SourceFormatter;

import org.w3c.dom.Document;

/**
 * Helpers for one extraction job: document id, work directories, and html or xml reformatting.
 * Every method catches its own exceptions and only prints the stack trace, so callers get a
 * returned value instead of an exception.
 */
public class CommDao {
	
	private XFileHelp fH = XFileHelp.getInstance();
	
	/**
	 * 문서ID 생성
	 * 
	 * @return String, 생성된 문서ID
	 * @throws IOException
	 */
	public String getDocId() throws IOException{
		
		// Stays empty if VMID creation or encoding fails, so the caller receives "" rather than an
		// exception.
		String docId = "";
		String vmId = "";
	
		try{
			vmId = (new VMID()).toString();
			// Base64 padding characters are dropped from the id, which makeTempDir later appends
			// to a path. The URL-safe alphabet has no '/', so the id stays one directory name.
			docId = Base64.getUrlEncoder().encodeToString(vmId.getBytes()).replaceAll("=","");
		}catch(Exception ex){
			ex.printStackTrace();
		}

		return docId;
	}
	
	/**
	 * 메소드 설명<br/>
	 *     작업 Temp 디렉토리 생성
	 * @param tempDirPath String, 생성할 작업 temp 디렉토리 경로
	 * @param docId String, 작업 문서ID
	 * @return String, 생성된 작업 temp 하위 디렉토리 경로
	 * @throws IOException
	 */
	public String makeTempDir(String tempDirPath, String docId) throws IOException{
		
		try{
			
			StringBuilder tempDirPathSB = new StringBuilder();
			
			tempDirPathSB.append(tempDirPath);
			// The result always ends with "/". Callers such as ExtractDao append "conv/" or
			// "extract_bon/..." directly and rely on that trailing slash.
			tempDirPathSB.append("/").append(docId).append("/");
			
			tempDirPath = tempDirPathSB.toString();
			
			// One replaceAll pass can leave a double slash. "a///b" becomes "a//b", so the loop
			// runs again to get "a/b". A leading "//" is collapsed as well.
			while(tempDirPath.indexOf("//") > -1){
				tempDirPath = tempDirPath.replaceAll("//", "/");
			}

			// Any exception is swallowed and a path string is returned either way, so a returned
			// path does not prove the directory exists.
			fH.makeDir(tempDirPath);
		}catch(Exception ex){
			ex.printStackTrace();
		}
				
		return tempDirPath;
	}
	

	/**
	 * 메소드 설명<br/>
	 *     추출 디렉토리 생성
	 * @param returnDirPath String, 추출 디렉토리 경로
	 * @return String, 생성된 추출 디렉토리 경로
	 * @throws Exception
	 */
	public String makeReturnDir(String returnDirPath) throws Exception {
		
		try{

			StringBuilder returnDirPathSB = new StringBuilder();
			
			returnDirPathSB.append(returnDirPath);
			// Same rule as makeTempDir. "out" becomes "out/", and "out/" becomes "out//" and then
			// "out/".
			returnDirPathSB.append("/");
			
			returnDirPath = returnDirPathSB.toString();
			
			while(returnDirPath.indexOf("//") > -1){
				returnDirPath = returnDirPath.replaceAll("//", "/");
			}
	
			fH.makeDir(returnDirPath);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		return returnDirPath;
	}
	
	/**
	 * 메소드 설명<br/>
	 *     html 을 tab 단위 들여쓰기 형태로 변환
	 * @param readFilePath String, 읽을 html 파일 경로
	 * @param saveFilePath String, 저장할 html 파일 경로
	 * @throws IOException
	 */
	public void makeHtmlFormatter(String readFilePath, String saveFilePath) throws IOException{
		
		// The file is split into a head (through the body start tag), body content and a tail
		// (from </body>). Only the body content goes through Jericho, then the three parts are
		// joined again.
		try{
			
			String readHtmlStr = "";	
			boolean bodyStartTagChk = false;
			boolean bodyEndTagChk = false;
			String bodyPrevStr = "";
			String bodyNextStr = "";
			Source htmlSource = null;
			SourceFormatter htmlFormatter = null;
			String saveHtmlStr = "";
			
			readHtmlStr = fH.readFile(readFilePath,"UTF-8");
			
			//-- body 태그 체크
			
			if(readHtmlStr.indexOf("<body") > -1){ //-- <body> 태그 시작 체크
				
				bodyStartTagChk = true;
				
				//-- <body> 이전 html 헤더 부분 줄바꿈 정리
				
				bodyPrevStr = readHtmlStr.substring(0, readHtmlStr.indexOf(">",readHtmlStr.indexOf("<body"))+1);
				// Each replacement fires only on the exact tag pair written with no whitespace
				// between. Any other head layout is kept unchanged.
				bodyPrevStr = bodyPrevStr.replaceAll("><head>",">\r\n\t<head>");
				bodyPrevStr = bodyPrevStr.replaceAll("<head><style", "<head>\r\n\t\t<style");
				bodyPrevStr = bodyPrevStr.replaceAll("</style></head>", "</style>\r\n\t</head>");
				bodyPrevStr = bodyPrevStr.replaceAll("</head><body>", "</head>\r\n\t<body>");
				
				// If "<body" has no later '>', indexOf gives -1 and the +1 makes both cuts start
				// at 0. The head is then empty and the text is kept whole.
				readHtmlStr = readHtmlStr.substring(readHtmlStr.indexOf(">",readHtmlStr.indexOf("<body"))+1,readHtmlStr.length());
			}
			
			if(readHtmlStr.indexOf("</body>") > -1){ //-- </body> 태그 종료 체크
				
				bodyEndTagChk = true;
				
				// The tail runs from "</body>" to the end of the file, so it includes the closing
				// html tag and anything after it.
				bodyNextStr = readHtmlStr.substring(readHtmlStr.indexOf("</body>"),readHtmlStr.length());
				bodyNextStr = bodyNextStr.replaceAll("</body></html>", "</body>\r\n</html>");
				
				readHtmlStr = readHtmlStr.substring(0, readHtmlStr.indexOf("</body>"));
			}
			
			// Wrapping the content in fixed html and body tags gives the formatter a complete
			// document. The body content is cut back out below.
			readHtmlStr = "<html><body>" + readHtmlStr + "</body></html>";
			
			htmlSource = new Source(readHtmlStr);
			htmlFormatter = new SourceFormatter(htmlSource);  
			htmlFormatter.setIndentString("\t"); //-- 들여쓰기 
			htmlFormatter.setTidyTags(false); //-- 태그 줄바꿈
			htmlFormatter.setCollapseWhiteSpace(true); //-- 빈칸, 줄바꿈 공백처리 압축
			
			saveHtmlStr = htmlFormatter.toString();
			
			// The +6 is the length of "<body>". This relies on the formatter output containing
			// both wrapper tags literally. Otherwise substring throws, the exception is caught,
			// and no file is written.
			saveHtmlStr = saveHtmlStr.substring(saveHtmlStr.indexOf("<body>")+6, saveHtmlStr.indexOf("</body>"));
			
			// A leading CR and then a leading LF are each removed once, so the formatted content
			// starts right after the preserved head.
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
			
			// Reassembly order is head, formatted body, tail. A part whose tag was absent is
			// simply left out.
			if(bodyStartTagChk){ //-- <body> 태그 시작 추가
				saveHtmlStr = bodyPrevStr + saveHtmlStr;
			}
			
			if(bodyEndTagChk){ //-- </body> 태그 종료 추가
				saveHtmlStr += bodyNextStr;
			}
			
			fH.writeFile(saveFilePath, saveHtmlStr,"UTF-8");
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * 메소드 설명<br/>
	 *     xml 문서를 tab 단위 들여쓰기 형태로 변환
	 * @param readFilePath String, 읽을 xml 파일 경로
	 * @param saveFilePath String, 저장할 xml 파일 경로
	 * @throws IOException
	 */
	public void makeXmlFormatter(String readFilePath, String saveFilePath) throws IOException{

		FileOutputStream saveFileFOS = null;
		
		try{
			
			DocumentBuilderFactory documentFactory = DocumentBuilderFactory.newInstance();
			//-- 외부 엔티티 / 외부 DTD 로딩 차단
			documentFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			documentFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// This is a parser-specific feature name. A factory that does not support it throws
			// here, which is caught, and nothing is written.
			documentFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		    DocumentBuilder docBuilder = documentFactory.newDocumentBuilder();
		    Document readFileDoc = docBuilder.parse(new File(readFilePath));
		    
		    // The target file is created or truncated before the transform runs, so a failed
		    // transform still leaves an empty or partial file. It is closed on every path.
		    saveFileFOS = new FileOutputStream(new File(saveFilePath));
		    
		    TransformerFactory transFactory = TransformerFactory.newInstance();
		    Transformer transForm = transFactory.newTransformer();
		    
		    transForm.setOutputProperty(OutputKeys.INDENT, "yes");
		    // The document is parsed as XML but serialized with HTML output rules. DOCTYPE_SYSTEM
		    // adds a doctype that names item.dtd.
		    transForm.setOutputProperty(OutputKeys.METHOD, "html");
		    transForm.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, "item.dtd");
		    transForm.setOutputProperty(OutputKeys.ENCODING,"UTF-8");
		    transForm.transform(new DOMSource(readFileDoc), new StreamResult(saveFileFOS));
		    
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			try{ if(saveFileFOS != null){ saveFileFOS.close(); } }catch(Exception ex){ ex.printStackTrace(); }
		}
		
	}
	
}//-- end class
