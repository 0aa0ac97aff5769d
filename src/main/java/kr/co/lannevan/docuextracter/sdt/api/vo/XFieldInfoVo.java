package kr.co.lannevan.docuextracter.sdt.api.vo;

/**
 * One content-control field of a docx: its w:tag value and its text.
 */
public class XFieldInfoVo {

	private String fieldKey = "";//FIELD KEY (w:tag)
	private String fieldValue = "";//FIELD VALUE
	
	public String getFieldKey() {
		return fieldKey;
	}
	public void setFieldKey(String fieldKey) {
		this.fieldKey = fieldKey;
	}
	public String getFieldValue() {
		return fieldValue;
	}
	public void setFieldValue(String fieldValue) {
		this.fieldValue = fieldValue;
	}
	
	
}
