/*
 * Runs getTocList in debug mode on a fixed directory of HTML files and a fixed temp directory,
 * then prints every attribute of each returned TOC entry if the result code is 0.
 */
package kr.co.lannevan.docuextracter.sdt.api;

import java.util.ArrayList;

import kr.co.lannevan.docuextracter.sdt.api.vo.XInputExtractVo;
import kr.co.lannevan.docuextracter.sdt.api.vo.XOutputExtractVo;
import kr.co.lannevan.docuextracter.sdt.api.vo.XTocInfoVo;

public class Test_HtmlTocList {

	public static void main(String[] args) {
		
		try{

			ExtractApi api = new ExtractApi();
			
			XInputExtractVo inputVo = new XInputExtractVo();
			inputVo.setDebugMode(true);			//디버깅 모드 설정
			inputVo.setTempDirPath("/data/docuextract/temp/");
			
			// getTocListBiz deletes the HTML files it finds here and moves its converted files
			// into this directory, so each run rewrites it. The trailing slash is needed because
			// file names are appended to this path directly.
			inputVo.setHtmlDirPath("/data/docuextract/sample/2022070400000119/synap/2022070400000119.docx.files/");
			
			XOutputExtractVo outputVo = api.getTocList(inputVo);
			
			if(outputVo.getResultCode() == 0){
				
				//리턴 목차리스트 수신
				ArrayList<XTocInfoVo> tocList = outputVo.getTocInfoList();
				XTocInfoVo tocInfo;
				
				for(int i=0; i < tocList.size(); i++){
					
					tocInfo = tocList.get(i);
					
					System.out.println("TOC LEVEL=======[" + tocInfo.getTocLevel() + "]");
					
					System.out.println("TOC PATTERN=====[" + tocInfo.getTocPattern() + "]");
					
					System.out.println("TOC ITEM CD=====[" + tocInfo.getTocItemCd() + "]");
					
					System.out.println("TOC SNO=========[" + tocInfo.getTocSNO() + "]");
					
					System.out.println("TOC UPPER PATH==[" + tocInfo.getTocUpperPath() + "]");
					
					System.out.println("TOC ANO=========[" + tocInfo.getTocANO() + "]");
					
					System.out.println("TOC NO==========[" + tocInfo.getTocNoStr() + "]");
					
					// The trailing newline leaves a blank line between entries.
					System.out.println("TOC TITLE=======[" + tocInfo.getTocTitle() + "]\n");
				}
			}
			
		}catch(Exception ex){
			
			ex.printStackTrace();
		}
	}
}
