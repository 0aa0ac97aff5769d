/*
 * Mutable holder for one extraction request: a debug flag plus a temp directory path, a DOCX file
 * path and an HTML directory path, each with a plain getter and setter that do no checks.
 */
package kr.co.lannevan.docuextracter.sdt.api.vo;

public class XInputExtractVo {
	/**
	 * Debug mode starts off, and each path starts as an empty string rather than null, so the
	 * getters return non-null values until a setter is given null.
	 */
	private boolean debugMode = false;
	private String tempDirPath = "";
	private String docxFilePath = "";
	private String htmlDirPath = "";
	
	
	public boolean isDebugMode() {
		return debugMode;
	}
	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}
	public String getTempDirPath() {
		return tempDirPath;
	}
	public void setTempDirPath(String tempDirPath) {
		this.tempDirPath = tempDirPath;
	}
	public String getDocxFilePath() {
		return docxFilePath;
	}
	public void setDocxFilePath(String docxFilePath) {
		this.docxFilePath = docxFilePath;
	}
	public String getHtmlDirPath() {
		return htmlDirPath;
	}
	public void setHtmlDirPath(String htmlDirPath) {
		this.htmlDirPath = htmlDirPath;
	}
	
	
}
