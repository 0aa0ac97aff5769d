/*
 * Mutable record for one table-of-contents entry: its level, two numbering strings and a display
 * number string, a title, an upper path, an item path and a pattern. Plain getters and setters
 * expose each value with no validation or conversion.
 */
package kr.co.lannevan.docuextracter.sdt.api.vo;

public class XTocInfoVo {

	/**
	 * The level starts at 0, and the setter keeps any int, including negatives.
	 */
	private int tocLevel = 0;// TOC LEVEL 
	/**
	 * Each string field starts empty, not null; the setters store whatever they are given, null
	 * included.
	 */
	private String tocSNO = "";//TOC SNO
	private String tocANO = "";//TOC ANO
	private String tocNoStr = "";//TOC ANO 문자열
	private String tocTitle = "";//TOC TITLE
	private String tocUpperPath = "";//상위항목경로
	private String tocItemCd = "";//항목경로
	private String tocPattern = "";//패턴
	
	public int getTocLevel() {
		return tocLevel;
	}
	public void setTocLevel(int tocLevel) {
		this.tocLevel = tocLevel;
	}
	public String getTocSNO() {
		return tocSNO;
	}
	public void setTocSNO(String tocSNO) {
		this.tocSNO = tocSNO;
	}
	public String getTocANO() {
		return tocANO;
	}
	public void setTocANO(String tocANO) {
		this.tocANO = tocANO;
	}
	public String getTocNoStr() {
		return tocNoStr;
	}
	public void setTocNoStr(String tocNoStr) {
		this.tocNoStr = tocNoStr;
	}
	public String getTocTitle() {
		return tocTitle;
	}
	public void setTocTitle(String tocTitle) {
		this.tocTitle = tocTitle;
	}
	public String getTocUpperPath() {
		return tocUpperPath;
	}
	public void setTocUpperPath(String tocUpperPath) {
		this.tocUpperPath = tocUpperPath;
	}
	public String getTocPattern() {
		return tocPattern;
	}
	public void setTocPattern(String tocPattern) {
		this.tocPattern = tocPattern;
	}
	public String getTocItemCd() {
		return tocItemCd;
	}
	public void setTocItemCd(String tocItemCd) {
		this.tocItemCd = tocItemCd;
	}
	
	
}
