package kr.co.lannevan.docuextracter.sdt.api.biz;

import java.util.ArrayList;

import kr.co.lannevan.docuextracter.sdt.api.dao.CommDao;
import kr.co.lannevan.docuextracter.sdt.api.dao.ExtractDao;
import kr.co.lannevan.docuextracter.sdt.api.sys.SysContents;
import kr.co.lannevan.docuextracter.sdt.api.util.XFileHelp;
import kr.co.lannevan.docuextracter.sdt.api.util.XStrHelp;
import kr.co.lannevan.docuextracter.sdt.api.vo.XInputExtractVo;
import kr.co.lannevan.docuextracter.sdt.api.vo.XOutputExtractVo;
import kr.co.lannevan.docuextracter.sdt.api.vo.proc.XTocProcVo;

public class ExtractBiz {

	/** 선언부 **/
	private XStrHelp sH = XStrHelp.getInstance();
	private XFileHelp fH = XFileHelp.getInstance();
	private CommDao commDao = new CommDao();
	private ExtractDao extractDao = new ExtractDao();
	
	/**
	 * Works on copies in a per-job temp directory, extracts the TOC from them, then replaces the
	 * originals in the HTML directory with the converted files. Returns result code 0 with the TOC
	 * list, or -1 on any exception.
	 */
	public XOutputExtractVo getTocListBiz(XInputExtractVo inDataVo) {
		XOutputExtractVo outDataVo = new XOutputExtractVo();
		
		try {
			/** 선언부: 처리기 공통 **/
			String docId = commDao.getDocId();				//작업 문서 ID
			String tempDirPath = inDataVo.getTempDirPath();	//temp dir 기본 경로 복제
			
			String tarHtmlDirPath = inDataVo.getHtmlDirPath();						//target directory path 복제
			ArrayList<String> tarHtmlFilePathList = new ArrayList<String>();		//대상  html file path list
			ArrayList<String[]> tarHtmlFileCopyList = new ArrayList<String[]>();	//대상 html file copy list(원본->복사)
			String[] tarHtmlFileCopyInfo = {"", "", ""};							//대상 html file copy 정보
			
			/** 선언부: 처리기 관련 VO **/
			XTocProcVo procVo = new XTocProcVo();
			ArrayList tocInfoList = new ArrayList();
			ArrayList htmlConvList = new ArrayList();
			String htmlFilePath = "";
			String htmlSavePath = "";
			
			/** 1. Temp 디렉토리 생성 진행 **/
			if(SysContents.DEBUG_MODE){System.out.println("1. Temp Directory Create Start...");}
			
			tempDirPath = commDao.makeTempDir(tempDirPath, docId); //Temp Directory Create
			// The path from makeTempDir must end with a separator, because "copy/" and "conv/" are
			// appended to it directly.
			fH.makeDir(tempDirPath + "copy/"); //복사 대상 디렉토리 경로
			fH.makeDir(tempDirPath + "conv/"); //변환 대상 디렉토리 경로
			
			if(SysContents.DEBUG_MODE){System.out.println("1. Temp Directory Create End...");}
			
			/** 2. Synap HTML 파일 탐색 및 카피 처리 **/
			if(SysContents.DEBUG_MODE){System.out.println("\n2. HTML File Search And Copy Start...");}
			
			tarHtmlFilePathList = fH.getDirFileList(tarHtmlFilePathList, tarHtmlDirPath, "HTML"); //html 변환 대상 directory ttl file path list
			
			for(int fIdx=0; fIdx < tarHtmlFilePathList.size(); fIdx++){
				//파일 복사 정보 설정
				tarHtmlFileCopyInfo = new String[] {"",""};
				tarHtmlFileCopyInfo[0] = tarHtmlFilePathList.get(fIdx);							//원본 파일 path
				tarHtmlFileCopyInfo[1] = tempDirPath + "copy/" + fH.getFileName(tarHtmlFilePathList.get(fIdx)); //대상 파일 path
				
				//디버깅
				if(SysContents.DEBUG_MODE){System.out.println("  * Move File : [" + tarHtmlFileCopyInfo[0] + "]->[" + tarHtmlFileCopyInfo[1] + "]");}
				
				//HTML File Copy Begin
				commDao.makeHtmlFormatter(tarHtmlFileCopyInfo[0], tarHtmlFileCopyInfo[1]);
				
				tarHtmlFileCopyList.add(tarHtmlFileCopyInfo);
			}
			
			if(SysContents.DEBUG_MODE){System.out.println("2. Synap HTML File Search And Copy End...");}
			
			/** 3. Synap HTML 파일 목차 추출 및 HTML 수정 처리 **/
			//copy대상 html file list 각각 검색 및 추출
			if(SysContents.DEBUG_MODE){System.out.println("\n3. HTML Pars To Toc Info Extract And Toc A Tag Add Start...");}
			
			for(int fIdx=0; fIdx < tarHtmlFileCopyList.size(); fIdx++){
				
				tarHtmlFileCopyInfo = tarHtmlFileCopyList.get(fIdx);
				
				//디버깅
				if(SysContents.DEBUG_MODE){
					if(fIdx == 0){
						System.out.println("  * Pars File : [" + tarHtmlFileCopyInfo[1] + "]");
					}else{
						System.out.println("\n  * Pars File : [" + tarHtmlFileCopyInfo[1] + "]");
					}
				}
				
				// The same procVo goes into every call and is replaced by the return value, so
				// whatever it collects carries over from file to file.
				procVo = extractDao.getHtmlTocInfoAndHtmlConversion(procVo, tempDirPath, tarHtmlFileCopyInfo[1]);
			}
			
			if(SysContents.DEBUG_MODE){System.out.println("3. HTML Pars To Toc Info Extract And Toc A Tag Add End...");}
			
			/** 4. 리턴 객체 설정 및 HTML 원본 삭제 및 HTML 변환 결과 반영 처리 **/
			if(SysContents.DEBUG_MODE){System.out.println("\n4. Return Object Create And Taget HTML Delete To Conversion HTML Move Start...");}
			
			tocInfoList = procVo.getTocInfoList();
			htmlConvList = procVo.getConvHtmlFilePath();
			
			//대상 path 파일 삭제
			for(int fIdx=0; fIdx < tarHtmlFilePathList.size(); fIdx++){
				fH.delFile(tarHtmlFilePathList.get(fIdx));
			}
			
			//변환 API 파일 원본 저장 path로 이동
			for(int fIdx=0; fIdx < htmlConvList.size(); fIdx++){
				htmlFilePath = (String)htmlConvList.get(fIdx);
				// For example, "/dir/" plus "a.html" gives "/dir/a.html". Without a trailing "/"
				// on the HTML directory, the name would be glued onto the directory name.
				htmlSavePath = tarHtmlDirPath + fH.getFileName(htmlFilePath);
				
				//디버깅
				if(SysContents.DEBUG_MODE){System.out.println("  * Move File : [" + htmlFilePath + "]->[" + htmlSavePath + "]");}
				
				fH.moveFile(htmlFilePath, htmlSavePath);
			}
			
			//리턴 객체 생성
			outDataVo.setResultCode(0);
			outDataVo.setResultMsg("성공");
			outDataVo.setTocInfoList(tocInfoList);
			
			if(SysContents.DEBUG_MODE){System.out.println("4. Return Object Create And Taget HTML Delete To Conversion HTML Move End...");}
			
			/** 5. 작업 Temp 디렉토리 삭제 **/
			//작업 Temp 디렉토리 정리
			if(SysContents.DEBUG_MODE){System.out.println("\n5. Temp Directory Delete Start...");}
			
			// Cleanup runs only when every earlier step succeeded; an exception skips it and
			// leaves the temp directory behind.
			if(tempDirPath != null && !tempDirPath.equals("")){fH.delDir(tempDirPath);}
			
			if(SysContents.DEBUG_MODE){System.out.println("5. Temp Directory Delete End...");}
			
		} catch(Exception ex) {
			
			outDataVo.setResultCode(-1);
			outDataVo.setResultMsg("실패");
			
			ex.printStackTrace();
		}
		
		return outDataVo;
	}
	
	public XOutputExtractVo getDocxFieldListBiz(XInputExtractVo inDataVo) {
		XOutputExtractVo outDataVo = new XOutputExtractVo();
		
		try {
			/** 선언부: 공통 **/
			String docId = commDao.getDocId();				//작업 문서 ID
			String tempDirPath = inDataVo.getTempDirPath();	//temp dir 기본 경로 복제
			
			String tarFilePath = inDataVo.getDocxFilePath();	//input: docx file path
			// A fixed name is enough because the copy sits inside the temp directory built from
			// docId.
			String procFileNm = "extract_bon.docx";				//temp dir: real target docx file name
			String procFilePath = "";							//temp dir: real target docx file path
			
			/** 선언부: 처리기 관련 VO **/
			ArrayList fieldList = new ArrayList();
			
			/** 1. Temp 디렉토리 생성 진행 및 docx 파일 카피 수행**/
			if(SysContents.DEBUG_MODE){System.out.println("1. Temp Directory Create And DOCX File Copy Start...");}
			
			tempDirPath = commDao.makeTempDir(tempDirPath, docId); //Temp Directory Create
			// Later steps use the path that copyFile returns, not the built one.
			procFilePath = fH.copyFile(tarFilePath, tempDirPath + procFileNm);
			
			if(SysContents.DEBUG_MODE){System.out.println("1. Temp Directory Create And DOCX File Copy End...");}
			
			/** 2. DOCX SDT 필드 추출 처리 **/
			if(SysContents.DEBUG_MODE){System.out.println("\n2. DOCX Extract SDT Field Start...");}
			
			fieldList = extractDao.getDocxFieldList(tempDirPath, procFilePath);
			
			if(SysContents.DEBUG_MODE){System.out.println("2. DOCX Extract SDT Field End...");}
			
			/** 3. 리턴 객체 설정 **/
			if(SysContents.DEBUG_MODE){System.out.println("\n3. Return Object Create Start...");}
			
			//리턴 객체 생성
			outDataVo.setResultCode(0);
			outDataVo.setResultMsg("성공");
			outDataVo.setFieldList(fieldList);
			
			if(SysContents.DEBUG_MODE){System.out.println("3. Return Object Create End...");}
			
			/** 4. 작업 Temp 디렉토리 삭제 **/
			//작업 Temp 디렉토리 정리
			if(SysContents.DEBUG_MODE){System.out.println("\n4. Temp Directory Delete Start...");}
			
			// As above, an exception before this line leaves the temp directory and the copied
			// docx in place.
			if(tempDirPath != null && !tempDirPath.equals("")){fH.delDir(tempDirPath);}
			
			if(SysContents.DEBUG_MODE){System.out.println("4. Temp Directory Delete End...");}
			
		} catch(Exception ex) {
			
			outDataVo.setResultCode(-1);
			outDataVo.setResultMsg("실패");
			
			ex.printStackTrace();
		}
		
		return outDataVo;
	}
}
