package kr.co.lannevan.docuextracter.sdt.api.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Singleton file utility. Failures are thrown to the caller, not swallowed.
 */
public class XFileHelp {
	
	private static XFileHelp fH = new XFileHelp();
	
	private XFileHelp() {
		// 싱글톤 인스턴스 생성
	}
	
	public static XFileHelp getInstance() {
		return fH;
	}
	
	// 디렉토리 생성 (상위 디렉토리 포함)
	public void makeDir(String dirPath) throws Exception {
		Files.createDirectories(Paths.get(dirPath));
	}
	
	// 디렉토리 바로 아래의 확장자(대소문자 무시) 일치 파일 경로를 이름순으로 목록에 추가
	public ArrayList<String> getDirFileList(ArrayList<String> fileList, String dirPath, String fileExt) throws Exception {
		//////////////////////////////
		File[] dirFiles = new File(dirPath).listFiles();
		//////////////////////////////
		if(dirFiles == null) {
			throw new FileNotFoundException(dirPath);
		}
		//////////////////////////////
		Arrays.sort(dirFiles);
		//////////////////////////////
		for(int fileIdx = 0; fileIdx < dirFiles.length; fileIdx ++) {
			String fileNm = dirFiles[fileIdx].getName();
			if(dirFiles[fileIdx].isFile() && fileNm.toUpperCase().endsWith("." + fileExt.toUpperCase())) {
				fileList.add(dirFiles[fileIdx].getPath());
			}
		}
		//////////////////////////////
		return fileList;
	}
	
	// 경로에서 마지막 '/' 이후의 파일명 추출
	public String getFileName(String filePath) {
		return filePath.substring(filePath.lastIndexOf("/") + 1);
	}
	
	// 파일 복사 (덮어쓰기), 대상 파일 경로 반환
	public String copyFile(String fromFilePath, String toFilePath) throws Exception {
		Files.copy(Paths.get(fromFilePath), Paths.get(toFilePath), StandardCopyOption.REPLACE_EXISTING);
		return toFilePath;
	}
	
	// 파일 이동 (다른 파일 시스템 간에도 복사 후 삭제로 이동)
	public void moveFile(String fromFilePath, String toFilePath) throws Exception {
		Files.move(Paths.get(fromFilePath), Paths.get(toFilePath), StandardCopyOption.REPLACE_EXISTING);
	}
	
	// 파일 삭제
	public void delFile(String filePath) throws Exception {
		Files.delete(Paths.get(filePath));
	}
	
	// 디렉토리와 하위 전체 삭제
	public void delDir(String dirPath) throws Exception {
		//////////////////////////////
		List<Path> delPathList = null;
		//////////////////////////////
		try(Stream<Path> walkPaths = Files.walk(Paths.get(dirPath))) {
			delPathList = walkPaths.sorted(Collections.reverseOrder()).collect(Collectors.toList());
		}
		//////////////////////////////
		for(Path delPath : delPathList) {
			Files.delete(delPath);
		}
	}
	
	// 파일 전체를 지정 글자셋의 문자열로 읽기
	public String readFile(String filePath, String charset) throws Exception {
		return new String(Files.readAllBytes(Paths.get(filePath)), charset);
	}
	
	// 문자열을 지정 글자셋으로 파일에 쓰기
	public void writeFile(String filePath, String text, String charset) throws Exception {
		Files.write(Paths.get(filePath), text.getBytes(charset));
	}
	
	// 경로 및 확장자 여부에 따라 파일 생성: 확장자가 있으면 true, 없으면 파일을 만들지 않고 false
	public boolean makeNewFile(String filePath) throws Exception {
		//////////////////////////////
		File newFile = new File(filePath);
		//////////////////////////////
		if(newFile.getParentFile() != null) {
			makeDir(newFile.getParent());
		}
		//////////////////////////////
		if(newFile.getName().lastIndexOf(".") < 0) {
			return false;
		}
		//////////////////////////////
		if(!newFile.exists()) {
			newFile.createNewFile();
		}
		//////////////////////////////
		return true;
	}
}
