package kr.co.lannevan.docuextracter.sdt.api.vo;

/**
 * Input settings for one extraction run. Debug mode stays off unless it is set.
 */
public class XInputExtractVo {
	private boolean debugMode = false;
	/**
	 * Paths start as empty strings rather than null, so an unset path reads as "".
	 */
	private String TempDirPath = "";
	private String DocxFilePath = "";
	private String HtmlDirPath = "";
	
	
	public boolean isDebugMode() {
		return debugMode;
	}
	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}
	public String getTempDirPath() {
		return TempDirPath;
	}
	public void setTempDirPath(String tempDirPath) {
		TempDirPath = tempDirPath;
	}
	public String getDocxFilePath() {
		return DocxFilePath;
	}
	public void setDocxFilePath(String docxFilePath) {
		DocxFilePath = docxFilePath;
	}
	public String getHtmlDirPath() {
		return HtmlDirPath;
	}
	public void setHtmlDirPath(String htmlDirPath) {
		HtmlDirPath = htmlDirPath;
	}
	
	
}
