/*
 * Runs getDocxFieldList in debug mode on a fixed sample .docx and a fixed temp directory, then
 * prints each returned field key and value if the result code is 0.
 */
package kr.co.lannevan.docuextracter.sdt.api;

import java.util.ArrayList;

import kr.co.lannevan.docuextracter.sdt.api.vo.XFieldInfoVo;
import kr.co.lannevan.docuextracter.sdt.api.vo.XInputExtractVo;
import kr.co.lannevan.docuextracter.sdt.api.vo.XOutputExtractVo;

public class Test_DocxFieldList {

	public static void main(String[] args) {
		
		try{

			ExtractApi api = new ExtractApi();
			
			XInputExtractVo inputVo = new XInputExtractVo();
			inputVo.setDebugMode(true);			//디버깅 모드 설정
			inputVo.setTempDirPath("/data/docuextract/temp/");
			
			inputVo.setDocxFilePath("/data/docuextract/sample/sample002.docx");
			
			XOutputExtractVo outputVo = api.getDocxFieldList(inputVo);
			
			// Any other code, such as the -1 that ExtractBiz sets when extraction fails, prints
			// only the stack trace.
			if(outputVo.getResultCode() == 0){
				
				//리턴 필드리스트 수신
				ArrayList<XFieldInfoVo> fieldList = outputVo.getFieldList();
				XFieldInfoVo fieldInfo;
				
				for(int i=0; i < fieldList.size(); i++){
					
					fieldInfo = fieldList.get(i);
					System.out.println("FIELD KEY / VALUE=====[" + fieldInfo.getFieldKey() + "][" + fieldInfo.getFieldValue() + "]");
				}
			}
			
		}catch(Exception ex){
			
			ex.printStackTrace();
		}
	}
}
