/*
 * Mutable working state for table-of-contents processing: a body type label, per-level numbering
 * strings, an index counter, an entry list and a list of converted HTML file paths.
 */
package kr.co.lannevan.docuextracter.sdt.api.vo.proc;

import java.util.ArrayList;

public class XTocProcVo {
	private String bonType = "BON";
	/**
	 * Eight slots, indexes 0 to 7; a caller indexing with a level outside that range gets
	 * ArrayIndexOutOfBoundsException.
	 */
	private String[] tocLevelANOMap = { "", "", "", "", "", "", "", "" };// TOC ANO LEVEL 별합계
	private int tocLevelSNOIdx = 0;
	/**
	 * Raw ArrayLists, so element types are not checked at compile time.
	 */
	private ArrayList tocInfoList = new ArrayList();
	
	private ArrayList convHtmlFilePath = new ArrayList();
	
	/**
	 * Returns the live array, and the list getters likewise return the live lists, so changes made
	 * by callers alter this object's state.
	 */
	public String[] getTocLevelANOMap() {
		return tocLevelANOMap;
	}
	public void setTocLevelANOMap(String[] tocLevelANOMap) {
		this.tocLevelANOMap = tocLevelANOMap;
	}
	public int getTocLevelSNOIdx() {
		return tocLevelSNOIdx;
	}
	public void setTocLevelSNOIdx(int tocLevelSNOIdx) {
		this.tocLevelSNOIdx = tocLevelSNOIdx;
	}
	public ArrayList getTocInfoList() {
		return tocInfoList;
	}
	public void setTocInfoList(ArrayList tocInfoList) {
		this.tocInfoList = tocInfoList;
	}
	public ArrayList getConvHtmlFilePath() {
		return convHtmlFilePath;
	}
	public void setConvHtmlFilePath(ArrayList convHtmlFilePath) {
		this.convHtmlFilePath = convHtmlFilePath;
	}
	public String getBonType() {
		return bonType;
	}
	public void setBonType(String bonType) {
		this.bonType = bonType;
	}
	
	
	
}
