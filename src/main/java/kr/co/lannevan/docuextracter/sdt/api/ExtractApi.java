/*
 * Forwards TOC and DOCX-field extraction requests to ExtractBiz, first turning on the shared
 * static SysContents.DEBUG_MODE flag when the input asks for it. Nothing here turns that flag off,
 * so it stays on for later calls.
 */
package kr.co.lannevan.docuextracter.sdt.api;

import kr.co.lannevan.docuextracter.sdt.api.biz.ExtractBiz;
import kr.co.lannevan.docuextracter.sdt.api.sys.SysContents;
import kr.co.lannevan.docuextracter.sdt.api.vo.XInputExtractVo;
import kr.co.lannevan.docuextracter.sdt.api.vo.XOutputExtractVo;

public class ExtractApi {

	/** 선언부 **/
	private ExtractBiz apiBiz = new ExtractBiz();
	
	public XOutputExtractVo getTocList(XInputExtractVo inDataVo) {
		XOutputExtractVo outDataVo = new XOutputExtractVo();
		
		try {
			//디버그 모드 설정 검증
			if( inDataVo.isDebugMode() ){
				
				SysContents.DEBUG_MODE = true;
			}
			
			//BL영역 호출
			outDataVo = apiBiz.getTocListBiz(inDataVo);
			
		} catch(Exception ex) {
			
			// A null input fails at isDebugMode and ends up here, and the unfilled output object
			// created above is then returned.
			ex.printStackTrace();
		}
		
		return outDataVo;
	}
	
	public XOutputExtractVo getDocxFieldList(XInputExtractVo inDataVo) {
		XOutputExtractVo outDataVo = new XOutputExtractVo();
		
		try {
			//디버그 모드 설정 검증
			if( inDataVo.isDebugMode() ){
				
				SysContents.DEBUG_MODE = true;
			}
			
			//BL영역 호출
			outDataVo = apiBiz.getDocxFieldListBiz(inDataVo);
			
		} catch(Exception ex) {
			
			ex.printStackTrace();
		}
		
		return outDataVo;
	}
}
