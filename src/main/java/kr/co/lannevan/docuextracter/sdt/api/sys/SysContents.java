package kr.co.lannevan.docuextracter.sdt.api.sys;

/**
 * System constants: debug mode and the TOC rule tables.
 * Rule columns are {type, level, item code, pattern class, regex}. Rows are tried in order and the
 * first match wins; each regex is anchored with ^, since the title is cut after the match length.
 */
public class SysContents {

	/** 디버그 모드 **/
	public static boolean DEBUG_MODE = false;
	
	/** 본문 목차 규칙: 부칙 행에서 부칙 규칙으로 전환 **/
	public static String[][] TOC_REGEX_STR = {
		{"BUC", "1", "BUC", "부칙", "^부\\s*칙"},
		{"BON", "1", "PYEON", "제N편", "^제\\s*\\d+\\s*편"},
		{"BON", "2", "JANG", "제N장", "^제\\s*\\d+\\s*장"},
		{"BON", "3", "JEOL", "제N절", "^제\\s*\\d+\\s*절"},
		{"BON", "4", "JO", "제N조", "^제\\s*\\d+\\s*조(의\\s*\\d+)?"},
		{"BON", "5", "HANG", "①", "^[①-⑳]"},
		{"BON", "6", "HO", "N.", "^\\d+\\."},
		{"BON", "7", "MOK", "가.", "^[가-힣]\\."}
	};
	
	/** 부칙 목차 규칙: 부칙 아래에서 레벨을 다시 시작 **/
	public static String[][] BUC_REGEX_STR = {
		{"BUC", "1", "BUC", "부칙", "^부\\s*칙"},
		{"BUC", "2", "BUC_JO", "제N조", "^제\\s*\\d+\\s*조(의\\s*\\d+)?"},
		{"BUC", "3", "BUC_HANG", "①", "^[①-⑳]"},
		{"BUC", "4", "BUC_HO", "N.", "^\\d+\\."},
		{"BUC", "5", "BUC_MOK", "가.", "^[가-힣]\\."}
	};
}
