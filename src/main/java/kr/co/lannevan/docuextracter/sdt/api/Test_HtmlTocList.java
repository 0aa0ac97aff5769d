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
			
			// The trailing "/" matters because converted files are moved to this path plus their
			// file name. A successful run deletes the original HTML files here and puts converted
			// copies in their place, so the sample directory is changed.
			inputVo.setHtmlDirPath("/data/docuextract/sample/2022070400000119/synap/2022070400000119.docx.files/");
			
			XOutputExtractVo outputVo = api.getTocList(inputVo);
			
			// On failure nothing is printed except the stack trace.
			if(outputVo.getResultCode() == 0){
				
				//리턴 목차리스트 수신
				ArrayList<XTocInfoVo> tocList = outputVo.getTocInfoList();
				XTocInfoVo tocInfo;
				
				for(int i=0; i < tocList.size(); i++){
					
					tocInfo = tocList.get(i);
					
					System.out.println(new StringBuilder().append("TOC LEVEL=======[").append(tocInfo.getTocLevel()).append("]").toString());
					
					System.out.println(new StringBuilder().append("TOC PATTERN=====[").append(tocInfo.getTocPattern()).append("]").toString());
					
					System.out.println(new StringBuilder().append("TOC ITEM CD=====[").append(tocInfo.getTocItemCd()).append("]").toString());
					
					System.out.println(new StringBuilder().append("TOC SNO=========[").append(tocInfo.getTocSNO()).append("]").toString());
					
					System.out.println(new StringBuilder().append("TOC UPPER PATH==[").append(tocInfo.getTocUpperPath()).append("]").toString());
					
					System.out.println(new StringBuilder().append("TOC ANO=========[").append(tocInfo.getTocANO()).append("]").toString());
					
					System.out.println(new StringBuilder().append("TOC NO==========[").append(tocInfo.getTocNoStr()).append("]").toString());
					
					System.out.println(new StringBuilder().append("TOC TITLE=======[").append(tocInfo.getTocTitle()).append("]\n").toString());
				}
			}
			
		}catch(Exception ex){
			
			ex.printStackTrace();
		}
	}
}
