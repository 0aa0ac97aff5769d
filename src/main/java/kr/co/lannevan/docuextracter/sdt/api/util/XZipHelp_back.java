package kr.co.lannevan.docuextracter.sdt.api.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * 
 * uzip , zip 처리 Class 입니다.
 */
public class XZipHelp_back {

	/** singleton. */
	private static XZipHelp_back instance = new XZipHelp_back();
	
	/** The zip item list. */
	private ArrayList zipItemList = null;
	
	/**
	 * The zip entry list.
	 */
	private ArrayList zipEntryList = null;
	
	/**
	 * The zip item cnt.
	 */
	private int   zipItemCnt = 0;
	
	
	   /**
	 * Instantiates a new x zip help_back.
	 */
	private XZipHelp_back() {

       
    }

    /**
	 * Instance.
	 *
	 * @return the x zip help_back
	 */
	public static XZipHelp_back getInstance() {
        // Every caller shares this one instance and its item lists. The methods that touch the
        // lists lock the instance, so one makeDirZip runs at a time.
        return instance;
    }
    
   /**
    * set Zip Start.
    *
    * @throws Exception the exception
    */
   public synchronized boolean setZipStart() throws Exception{
	   boolean result = true;
	   try{
		   this.zipItemCnt = 0;
		   this.zipItemList = new ArrayList();
		   this.zipEntryList = new ArrayList();
	   }catch(Exception ex){
		   result = false;
		   ex.printStackTrace();
	   }
	   return result;
   }
   
   /**
    * set Zip Close.
    *
    * @throws Exception the exception
    */
   public synchronized boolean setZipClose() throws Exception{
	   boolean result = true;
	   try{
		   this.zipItemCnt = 0;
		   this.zipItemList = null;
		   this.zipEntryList = null;
	   }catch(Exception ex){
		   result = false;
		   ex.printStackTrace();
	   }
	   return result;
   }
   
   /**
    * set Add Zip Item
    *
    * @param zipItemEntryPath zip entry name
    * @param zipItemFilePath zip entry path
    * @throws Exception the exception
    */
   public synchronized boolean setAddZipItem(String zipItemEntryPath, String zipItemFilePath) throws Exception{
	   // The file path and the entry name go in at the same index, and zipItemCnt rises with them;
	   // makeAddListZip reads both lists by that count. One leading '/' is removed, so "/a/b.txt"
	   // is stored as "a/b.txt". The entry name must not be empty.
	   boolean result = true;
	   try{
		   if(this.zipItemList == null){
			   this.setZipStart();
			   this.zipItemCnt++;
			   this.zipItemList.add(zipItemFilePath);
			   if(zipItemEntryPath.charAt(0) == '/'){
				   zipItemEntryPath = zipItemEntryPath.substring(1, zipItemEntryPath.length());
			   }
			   this.zipEntryList.add(zipItemEntryPath);
		   }else{
			   this.zipItemCnt++;
			   this.zipItemList.add(zipItemFilePath);
			   if(zipItemEntryPath.charAt(0) == '/'){
				   zipItemEntryPath = zipItemEntryPath.substring(1, zipItemEntryPath.length());
			   }
			   this.zipEntryList.add(zipItemEntryPath);
		   }
	   }catch(Exception ex){
		   result = false;
		   ex.printStackTrace();
	   }
	   return result;
   }
   
   /**
    * 입력 받은 파일 목록을 Entry 로 추가함.
    *
    * @param zipTargetDirPath zip target dir
    * @param zipEntryDirPath zip entry dir
    * @throws Exception the exception
    */
   public synchronized boolean setDirFileItemAdd(String zipTargetDirPath, String zipEntryDirPath) throws Exception{
	   // Depth-first walk in which each subdirectory adds "name/" to the entry prefix. Under
	   // target /data, the file /data/a/b.txt becomes "a/b.txt". Empty directories add no entry.
	   boolean result = true;
	   try{
		   File targetDir = new File(zipTargetDirPath);
		   if(targetDir.exists()){
			   if(targetDir.isDirectory()){
				     String[] targetFileList = targetDir.list();
				     for (int targetFileListIdx = 0; targetFileListIdx < targetFileList.length; targetFileListIdx++) {
				    	 File targetSubFiles = new File(zipTargetDirPath, targetFileList[targetFileListIdx]);
				    	 if (targetSubFiles.isDirectory()) {
				    		 this.setDirFileItemAdd(targetSubFiles.getPath(), zipEntryDirPath + targetSubFiles.getName() +"/");
				    	 }else {
				    		 this.setAddZipItem(zipEntryDirPath + targetSubFiles.getName(), targetSubFiles.getPath());
				    	 }
					}
			   }else{
				   if(targetDir.isFile()){
					  // A plain file uses its own path as entry name, with the leading '/'
					  // stripped by setAddZipItem.
					  this.setAddZipItem(zipTargetDirPath,zipTargetDirPath);
				   }
			   }
		   }
	   }catch(Exception ex){
		   result = false;
		   ex.printStackTrace();
	   }
	   
	   return result;
   }
   
   /**
    * 입력 받은 파일 목록을 Zip 으로 압축 처리 함.
    *
    * @param zipSaveFilePath zip save file path
    * @throws Exception the exception
    */
   public synchronized boolean makeAddListZip(String zipSaveFilePath) throws Exception{
	   // Writes one DEFLATED entry per item, in insertion order. Returns false and creates nothing
	   // when no item was added. No entry-name charset is set here.
	   boolean result = true;
	   File zipFile = null;
	   FileOutputStream zipFileFOS = null;
	   ZipOutputStream zipFileZOS = null;
	   ZipEntry zipFileEntry = null;
	   byte[] readBytes = new byte[1024];
	   int readInLen = 0;
	   try{
		   if(this.zipItemCnt > 0){
			   zipFile = new File(zipSaveFilePath);
			   zipFileFOS = new FileOutputStream(zipFile);
			   zipFileZOS = new ZipOutputStream(zipFileFOS);
			   
			   for(int itemIdx = 0; itemIdx < this.zipItemCnt; itemIdx++){
				   File itemFile = new File((String)this.zipItemList.get(itemIdx));
				   FileInputStream itemFileFIS = new FileInputStream(itemFile);
				   zipFileEntry = new ZipEntry((String)this.zipEntryList.get(itemIdx));
				   zipFileEntry.setMethod(ZipEntry.DEFLATED);
				   zipFileZOS.putNextEntry(zipFileEntry);
				   
				   readBytes = new byte[1024];
				   readInLen = 0;
				   
				   // Copies in 1024-byte chunks until read signals end of file.
				   while ((readInLen = itemFileFIS.read(readBytes)) > 0) {
					   zipFileZOS.write(readBytes, 0, readInLen);
					}
				   
				   itemFileFIS.close();
			   }
			   
			   
			   zipFileZOS.closeEntry();
			   // Closing writes the central directory the archive needs to be opened.
			   zipFileZOS.close();
			   
		   }else{
			   result = false;
		   }
		   
	   }catch(Exception ex){
		   result = false;
		   ex.printStackTrace();
	   }
	   return result;
   }
   
   /**
    * 입력 받은 Directory 의 하위 모든 파일을 Zip 으로 압축 함.
    *
    * @param zipTargetDirPath zip target dir
    * @param zipSaveFilePath zip save file path
    * @throws Exception the exception
    */
   public synchronized boolean makeDirZip(String zipTargetDirPath, String zipSaveFilePath) throws Exception{
	   // Reset, collect, write, clear; the lists are empty again afterward. Every step runs, and a
	   // step that fails, as the write does for a folder with no file, makes the result false.
	   boolean result = true;
	   try{
		   result = this.setZipStart();
		   result &= this.setDirFileItemAdd(zipTargetDirPath, "");
		   result &= this.makeAddListZip(zipSaveFilePath);
		   result &= this.setZipClose();
	   }catch(Exception ex){
		   result = false;
		   ex.printStackTrace();
	   }
	   return result;
   }
   
   /**
    * 입력받은 unzipFile 을  unZipMainDirPath 경로상에  unzipFileNm + "/" 경로로 생성하여 압축을 해제 함.
    *
    * @param unZipMainDirPath unzip main dir
    * @param unzipFilePath  unzip file path
    * @throws Exception the exception
    */
   public ArrayList getUnzipItemListToFileNmMake(String unZipMainDirPath, String unzipFilePath) throws Exception{
	   // With "/out" and "/in/docs.zip", files go under "/out/docs/". The archive name needs a '.'
	   // after its last '/'; otherwise an empty list is returned.
	   ArrayList unzipItemList = new ArrayList();
	   String unzipFileNm = "";
	   try{
		   
		   //압축 파일명 assist
		   if(unzipFilePath.lastIndexOf("/") > -1){
			   unzipFileNm = unzipFilePath.substring(unzipFilePath.lastIndexOf("/") + 1, unzipFilePath.lastIndexOf("."));
		   }else{
			   unzipFileNm = unzipFilePath.substring(0, unzipFilePath.lastIndexOf("."));
		   }
		   
		   if(unZipMainDirPath.charAt(unZipMainDirPath.length()-1) != '/'){
			   unZipMainDirPath = unZipMainDirPath + "/";
		   }
		   unZipMainDirPath = unZipMainDirPath + unzipFileNm + "/";
		   unzipItemList = this.getUnzipItemList(unZipMainDirPath, unzipFilePath);
	   }catch(Exception ex){
		   ex.printStackTrace();
	   }
	   return unzipItemList;
   }
   
   /**
    * 입력받은 unzipFile 을  unZipMainDirPath 경로로 압축을 해제 함.
    *
    * @param unZipMainDirPath unzip main dir
    * @param unzipFilePath  unzip file path [1] unzip main dir + 파일명    zipEntity 의 경로 포함 파일명 [2] unzip main + zipEntity 경로 
    * [1] 과 [2] 가 다를 경우  [1] 경로가 없을 경우 생성 처리 됨.   [1] 경로 하위에 [2] 경로 추가 되어 process 됨.
    * @throws Exception the exception
    */
   public ArrayList getUnzipItemListToFileNmNotMake(String unZipMainDirPath, String unzipFilePath) throws Exception{
	   ArrayList unzipItemList = new ArrayList();
	   try{
		   if(unZipMainDirPath.charAt(unZipMainDirPath.length()-1) != '/'){
			   unZipMainDirPath = unZipMainDirPath + "/";
		   }
		   unzipItemList = this.getUnzipItemList(unZipMainDirPath, unzipFilePath);
	   }catch(Exception ex){
		   ex.printStackTrace();
	   }
	   return unzipItemList;
   }
   
   /**
    * 입력받은 unzipFile 을  unZipMainDirPath 경로로 압축을 해제 함.
    *
    * @param unZipMainDirPath unzip main dir
    * @param unzipFilePath  unzip file path [1] unzip main dir + 파일명    zipEntity 의 경로 포함 파일명 [2] unzip main + zipEntity 경로 
    * [1] 과 [2] 가 다를 경우  [1] 경로가 없을 경우 생성 처리 됨.   [1] 경로 하위에 [2] 경로 추가 되어 process 됨.
    * @return 압축 해제 후 파일 목록 정보
    * @throws Exception the exception
    */
   public ArrayList getUnzipItemList(String unZipMainDirPath, String unzipFilePath) throws Exception{
	   // Reads entries in stream order and returns the paths written. Any error, including failure
	   // to open the archive, is printed and the list so far is returned. unZipMainDirPath must
	   // end with '/'.
	   ArrayList unzipItemList = new ArrayList();
	   try{
		   FileInputStream unzipFileFIS = new FileInputStream(unzipFilePath);
		   ZipInputStream unzipFileZIS = new ZipInputStream(unzipFileFIS);
		   ZipEntry unzipFileEntry = null;
		   FileOutputStream unzipItemFileFOS = null;
		   
		   String unzipFileItemDirPath  = "";
		   String unzipFileItemNm = "";
		   String unzipFileItemExt = "";
		   int unzipFileItemIdx = 0;
		   File unzipFileItemFile = null;
		   byte[] readBytes = new byte[1024];
		   int readInLen = 0;
		   
		   // The copy below relies on read returning only the current entry's data.
		   while((unzipFileEntry = unzipFileZIS.getNextEntry()) != null){
			   if(!unzipFileEntry.isDirectory()){
				   unzipFileItemIdx = 0;
				   
				   // The extension keeps its dot and is "" when the name after the last '/' has no
				   // '.', so "a.d/README" is written as "a.d/README".
				   if(unzipFileEntry.getName().lastIndexOf(".") > unzipFileEntry.getName().lastIndexOf("/")){
					   unzipFileItemNm = unzipFileEntry.getName().substring(unzipFileEntry.getName().lastIndexOf("/") + 1, unzipFileEntry.getName().lastIndexOf("."));
					   unzipFileItemExt = unzipFileEntry.getName().substring(unzipFileEntry.getName().lastIndexOf("."), unzipFileEntry.getName().length());   
					   unzipFileItemDirPath = unZipMainDirPath + unzipFileEntry.getName().substring(0, unzipFileEntry.getName().lastIndexOf("/") + 1); 
				   }else{
					   unzipFileItemNm = unzipFileEntry.getName().substring(unzipFileEntry.getName().lastIndexOf("/") + 1);
					   unzipFileItemExt = "";
					   unzipFileItemDirPath = unZipMainDirPath + unzipFileEntry.getName().substring(0, unzipFileEntry.getName().lastIndexOf("/") + 1);
				   }
				   
				   // Entries whose canonical path leaves unZipMainDirPath, such as "../x.txt", are
				   // skipped and not listed.
				   if(!isInsideDir(unZipMainDirPath, new File(unzipFileItemDirPath +  unzipFileItemNm + unzipFileItemExt))){
					   continue;
				   }
				   
				   this.makeZipSubDir(unzipFileItemDirPath);
				   
				   unzipFileItemFile = new File(unzipFileItemDirPath +  unzipFileItemNm + unzipFileItemExt);
				   
				   // 동일한 파일명이 있으면 사용되지 않은 index 를 찾음
				   while(unzipFileItemFile.exists()){
					   // Probes c_1, c_2 and so on against the unchanged base name. With c.txt and
					   // c_1.txt present, the entry is written as c_2.txt.
					   unzipFileItemIdx++;
					   unzipFileItemFile = new File(unzipFileItemDirPath + unzipFileItemNm + "_" + unzipFileItemIdx + unzipFileItemExt);
				   }
				   
				   if(unzipFileItemIdx > 0){
					   unzipFileItemNm = unzipFileItemNm + "_" + unzipFileItemIdx;
				   }
				   
				   if(!unzipFileItemFile.exists()){  
					   unzipItemFileFOS =  new FileOutputStream(unzipFileItemDirPath +  unzipFileItemNm + unzipFileItemExt);
					   unzipItemList.add(unzipFileItemDirPath +  unzipFileItemNm + unzipFileItemExt); 
					   
					   readBytes = new byte[1024];
					   readInLen = 0;
					   
					   while ((readInLen = unzipFileZIS.read(readBytes)) > 0) {
						   unzipItemFileFOS.write(readBytes, 0, readInLen);
						}
					   
					   unzipItemFileFOS.close();
				   }
			   }
		   }
		   
		   unzipFileZIS.close();
	   }catch(Exception ex){
		   ex.printStackTrace();
	   }
	   return unzipItemList;
   }
   
   /**
    * True when target resolves to baseDirPath or a path below it. Appending the separator keeps
    * /out/ab/x from counting as inside /out/a.
    */
   private static boolean isInsideDir(String baseDirPath, File target) throws IOException{
	   String base = new File(baseDirPath).getCanonicalPath();
	   String path = target.getCanonicalPath();
	   return path.equals(base) || path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
   }
   
   /**
    * 입력받은 dir 경로 생성 처리 함.
    *
    * @param dirPath the dir path
    * @throws Exception the exception
    */
   public boolean makeZipSubDir(String dirPath) throws Exception{
	   // Missing parent directories are created too. Returns false only when an exception is
	   // thrown.
	   boolean dirCreate = true;
	   try{
		   File targetDir = new File(dirPath);
		   if(!targetDir.exists()){
			   targetDir.mkdirs();
		   }
	   }catch(Exception ex){
		   dirCreate = false;
		   ex.printStackTrace();
	   }
	   return dirCreate;
   }
   
}
