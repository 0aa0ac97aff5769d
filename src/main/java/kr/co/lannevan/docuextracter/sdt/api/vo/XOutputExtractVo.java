package kr.co.lannevan.docuextracter.sdt.api.vo;

import java.util.ArrayList;

/**
 * Result of one extraction run. The code stays -1 until the biz layer sets 0 on success, so an
 * unfilled result does not read as success.
 */
public class XOutputExtractVo {

	private int resultCode = -1;//결과 코드
	private String resultMsg = "";//결과 메시지
	private ArrayList<XTocInfoVo> tocInfoList = new ArrayList<XTocInfoVo>();//목차 목록
	private ArrayList<XFieldInfoVo> fieldList = new ArrayList<XFieldInfoVo>();//필드 목록
	
	public int getResultCode() {
		return resultCode;
	}
	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
	public String getResultMsg() {
		return resultMsg;
	}
	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}
	public ArrayList<XTocInfoVo> getTocInfoList() {
		return tocInfoList;
	}
	public void setTocInfoList(ArrayList<XTocInfoVo> tocInfoList) {
		this.tocInfoList = tocInfoList;
	}
	public ArrayList<XFieldInfoVo> getFieldList() {
		return fieldList;
	}
	public void setFieldList(ArrayList<XFieldInfoVo> fieldList) {
		this.fieldList = fieldList;
	}
	
	
}
