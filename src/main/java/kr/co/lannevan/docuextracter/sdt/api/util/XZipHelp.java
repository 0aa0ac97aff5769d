package kr.co.lannevan.docuextracter.sdt.api.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;
import org.apache.tools.zip.ZipOutputStream;

/**
 * 
 * uzip , zip 처리 Class 입니다.<br>
 * ZIP Zip 압축 처리 <br>
 * Apache Ant 라이브러리를 사용함.
 */
public class XZipHelp {

    /** singleton. */
    private static XZipHelp instance = new XZipHelp();

    /** The zip item list. apache ant 용 */
    private ArrayList zipItemList = null;

    /** The zip entry list. apache ant 용 */
    private ArrayList zipEntryList = null;

    /**
     * The zip item cnt.
     */
    private int zipItemCnt = 0;

    /**
     * Instantiates a new x zip help for singleTon.
     */
    private XZipHelp() {

    }

    /**
     * Gets the single instance of XZipHelp.
     *
     * @return single instance of XZipHelp
     */
    public static XZipHelp getInstance() {
        // Every caller gets this same instance, so the item lists built by setZipStart or
        // setAddZipItem are shared by all callers until setZipClose clears them. The methods that
        // touch the lists lock the instance, so one makeDirZip runs at a time.
        return instance;
    }

    /**
     * set Zip Start.
     *
     * @throws Exception
     *             the exception
     */
    public synchronized boolean setZipStart() throws Exception {
        // Starts new, empty item lists; anything added before and not yet written is dropped. From
        // here both lists grow together and zipItemCnt equals their length.
        boolean result = true;
        try {
            this.zipItemCnt = 0;
            this.zipItemList = new ArrayList();
            this.zipEntryList = new ArrayList();
        } catch (Exception ex) {
            result = false;
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * set Zip Close.
     *
     * @throws Exception
     *             the exception
     */
    public synchronized boolean setZipClose() throws Exception {
        // Drops the lists after a build; a later setAddZipItem starts fresh lists on its own.
        boolean result = true;
        try {
            this.zipItemCnt = 0;
            this.zipItemList = null;
            this.zipEntryList = null;
        } catch (Exception ex) {
            result = false;
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * set Add Zip Item
     *
     * @param zipItemEntryPath
     *            zip entry name
     * @param zipItemFilePath
     *            zip entry path
     * @throws Exception
     *             the exception
     */
    public synchronized boolean setAddZipItem(String zipItemEntryPath, String zipItemFilePath) throws Exception {
        // The file path and the entry name are stored at the same index, and zipItemCnt rises with
        // them, because makeAddListZip walks both lists by that count.
        boolean result = true;
        try {
            // Without a prior setZipStart, the first item starts the lists itself.
            if (this.zipItemList == null) {
                this.setZipStart();
                this.zipItemCnt++;
                this.zipItemList.add(zipItemFilePath);
                // One leading '/' is removed so the entry name is relative, e.g. "/a/b.txt" is
                // stored as "a/b.txt". zipItemEntryPath must not be empty, since charAt(0) is
                // read.
                if(zipItemEntryPath.charAt(0) == '/'){
                    zipItemEntryPath = zipItemEntryPath.substring(1, zipItemEntryPath.length());
                }
                this.zipEntryList.add(zipItemEntryPath);
            } else {
                this.zipItemCnt++;
                this.zipItemList.add(zipItemFilePath);                
                if(zipItemEntryPath.charAt(0) == '/'){
                    zipItemEntryPath = zipItemEntryPath.substring(1, zipItemEntryPath.length());
                }
                this.zipEntryList.add(zipItemEntryPath);
            }
        } catch (Exception ex) {
            result = false;
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * 입력 받은 파일 목록을 Entry 로 추가함.
     *
     * @param zipTargetDirPath
     *            zip target dir
     * @param zipEntryDirPath
     *            zip entry dir
     * @throws Exception
     *             the exception
     */
    public synchronized boolean setDirFileItemAdd(String zipTargetDirPath, String zipEntryDirPath) throws Exception {
        // Walks the directory depth-first and adds each subdirectory name plus '/' to the entry
        // prefix. With target "/data" and prefix "", the file /data/a/b.txt becomes entry
        // "a/b.txt". A path that does not exist adds nothing and still returns true.
        boolean result = true;
        try {
            File targetDir = new File(zipTargetDirPath);
            if (targetDir.exists()) {
                if (targetDir.isDirectory()) {
                    String[] targetFileList = targetDir.list();
                    for (int targetFileListIdx = 0; targetFileListIdx < targetFileList.length; targetFileListIdx++) {
                        File targetSubFiles = new File(zipTargetDirPath, targetFileList[targetFileListIdx]);
                        // Empty subdirectories add no entry, because only files are listed.
                        if (targetSubFiles.isDirectory()) {
                            this.setDirFileItemAdd(targetSubFiles.getPath(),
                                    zipEntryDirPath + targetSubFiles.getName() + "/");
                        } else {
                            this.setAddZipItem(zipEntryDirPath + targetSubFiles.getName(), targetSubFiles.getPath());
                        }
                    }
                } else if (targetDir.isFile()) {
                    // A plain file is added under its own path as entry name. setAddZipItem strips
                    // the leading '/', so /tmp/x.txt becomes entry "tmp/x.txt".
                    this.setAddZipItem(zipTargetDirPath, zipTargetDirPath);
                }
            }
        } catch (Exception ex) {
            result = false;
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * 입력 받은 파일 목록을 Zip 으로 압축 처리 함. EUC-KR 로 한글 인코딩
     * 처리.
     *
     * @param zipSaveFilePath
     *            zip save file path
     * @throws Exception
     *             the exception
     */
    public synchronized boolean makeAddListZip(String zipSaveFilePath) throws Exception {
        // Entry names in the archive are encoded in EUC-KR so Korean file names stay readable.
        boolean result = true;
        try {
            result = this.makeAddListZip(zipSaveFilePath, "EUC-KR");
        } catch (Exception ex) {
            result = false;
            ex.printStackTrace();
        }
        return result;
    }
    
    /**
     * 입력 받은 파일 목록을 Zip 으로 압축 처리 함.
     *
     * @param zipSaveFilePath
     *            zip save file path
     * @throws Exception
     *             the exception
     */
    public synchronized boolean makeAddListZip(String zipSaveFilePath, String zipFileEnc) throws Exception {
        // Writes one DEFLATED entry per listed item, in the order the items were added. Returns
        // false without creating a file when nothing was added. The item lists are left in place,
        // so setZipClose is still needed to reset them.
        boolean result = true;
        File zipFile = null;
        FileOutputStream zipFileFOS = null;
        ZipOutputStream zipFileZOS = null;
        ZipEntry zipFileEntry = null;
        byte[] readBytes = new byte[1024];
        int readInLen = 0;
        try {
            if (this.zipItemCnt > 0) {
                zipFile = new File(zipSaveFilePath);
                zipFileFOS = new FileOutputStream(zipFile);
                zipFileZOS = new ZipOutputStream(zipFileFOS);
                // This charset encodes the entry names, e.g. "EUC-KR" from the one-argument
                // overload.
                zipFileZOS.setEncoding(zipFileEnc);
                for (int itemIdx = 0; itemIdx < this.zipItemCnt; itemIdx++) {
                    File itemFile = new File((String) this.zipItemList.get(itemIdx));
                    FileInputStream itemFileFIS = new FileInputStream(itemFile);
                    zipFileEntry = new ZipEntry((String) this.zipEntryList.get(itemIdx));
                    zipFileEntry.setMethod(ZipEntry.DEFLATED);
                    zipFileZOS.putNextEntry(zipFileEntry);
                    readBytes = new byte[1024];
                    readInLen = 0;
                    // Copies in 1024-byte chunks; read returns -1 at end of file, which ends the
                    // loop.
                    while ((readInLen = itemFileFIS.read(readBytes)) > 0) {
                        zipFileZOS.write(readBytes, 0, readInLen);
                    }
                    itemFileFIS.close();
                }
                zipFileZOS.closeEntry();
                // Closing the stream writes the ZIP central directory; without it the archive
                // cannot be opened.
                zipFileZOS.close();
            } else {
                result = false;
            }

        } catch (Exception ex) {
            result = false;
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * 입력 받은 Directory 의 하위 모든 파일을 Zip 으로 압축 함. EUC-KR로 한글인코딩 처리.
     *
     * @param zipTargetDirPath
     *            zip target dir
     * @param zipSaveFilePath
     *            zip save file path
     * @throws Exception
     *             the exception
     */
    public synchronized boolean makeDirZip(String zipTargetDirPath, String zipSaveFilePath) throws Exception {
        boolean result = true;
        try {
            result = this.makeDirZip(zipTargetDirPath, zipSaveFilePath, "EUC-KR");
        } catch (Exception ex) {
            result = false;
            ex.printStackTrace();
        }
        return result;
    }
    
    /**
     * 입력 받은 Directory 의 하위 모든 파일을 Zip 으로 압축 함.
     *
     * @param zipTargetDirPath
     *            zip target dir
     * @param zipSaveFilePath
     *            zip save file path
     * @throws Exception
     *             the exception
     */
    public synchronized boolean makeDirZip(String zipTargetDirPath, String zipSaveFilePath, String zipFileEnc) throws Exception {
        // Full sequence for one archive: reset the lists, collect every file under
        // zipTargetDirPath with entry names relative to it, write the zip, then clear the lists.
        // Every step runs, and a step that fails, as the write does for a folder with no file,
        // makes the result false.
        boolean result = true;
        try {
            result = this.setZipStart();
            result &= this.setDirFileItemAdd(zipTargetDirPath, "");
            result &= this.makeAddListZip(zipSaveFilePath, zipFileEnc);
            result &= this.setZipClose();
        } catch (Exception ex) {
            result = false;
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * 입력받은 unzipFile 을 unZipMainDirPath 경로상에 unzipFileNm + "/"
     * 경로로 생성하여 압축을 해제 함. 한글 인코딩 EUC-KR
     *
     * @param unZipMainDirPath
     *            unzip main dir
     * @param unzipFilePath
     *            unzip file path
     * @throws Exception
     *             the exception
     */
    public ArrayList getUnzipItemListToFileNmMake(String unZipMainDirPath, String unzipFilePath) throws Exception {
        ArrayList unzipItemList = new ArrayList();
        try {
            unzipItemList = this.getUnzipItemListToFileNmMake(unZipMainDirPath, unzipFilePath, "EUC-KR");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return unzipItemList;
    }

    /**
     * 입력받은 unzipFile 을 unZipMainDirPath 경로상에 unzipFileNm + "/"
     * 경로로 생성하여 압축을 해제 함.
     *
     * @param unZipMainDirPath
     *            unzip main dir
     * @param unzipFilePath
     *            unzip file path
     * @throws Exception
     *             the exception
     */
    public ArrayList getUnzipItemListToFileNmMake(String unZipMainDirPath, String unzipFilePath, String unZipFileEnc) throws Exception {
        // The archive's base name becomes a subdirectory of unZipMainDirPath. With "/out" and
        // "/in/docs.zip", the files go under "/out/docs/".
        ArrayList unzipItemList = new ArrayList();

        String unzipFileNm = "";
        try {

            // 압축 파일명 assist
            if (unzipFilePath.lastIndexOf("/") > -1) {
                // The archive name needs a '.' after its last '/'. Otherwise substring throws and
                // an empty list is returned.
                unzipFileNm = unzipFilePath.substring(unzipFilePath.lastIndexOf("/") + 1, unzipFilePath.lastIndexOf("."));
            } else {
                unzipFileNm = unzipFilePath.substring(0, unzipFilePath.lastIndexOf("."));
            }

            // unZipMainDirPath must not be empty. A '/' is added only when missing, so "/out" and
            // "/out/" give the same result.
            if (unZipMainDirPath.charAt(unZipMainDirPath.length() - 1) != '/') {
                unZipMainDirPath = unZipMainDirPath + "/";
            }
            unZipMainDirPath = unZipMainDirPath + unzipFileNm + "/";
            unzipItemList = this.getUnzipItemList(unZipMainDirPath, unzipFilePath, unZipFileEnc);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return unzipItemList;
    }

    /**
     * 입력받은 unzipFile 을 unZipMainDirPath 경로로 압축을 해제 함. 한글 인코딩 EUC-KR
     *
     * @param unZipMainDirPath
     *            unzip main dir
     * @param unzipFilePath
     *            unzip file path
     * @throws Exception
     *             the exception
     */
    public ArrayList getUnzipItemListToFileNmNotMake(String unZipMainDirPath, String unzipFilePath) throws Exception {
        ArrayList unzipItemList = new ArrayList();
        try {
            unzipItemList = this.getUnzipItemListToFileNmNotMake(unZipMainDirPath, unzipFilePath, "EUC-KR");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return unzipItemList;
    }
    
    /**
     * 입력받은 unzipFile 을 unZipMainDirPath 경로로 압축을 해제 함.
     *
     * @param unZipMainDirPath
     *            unzip main dir
     * @param unzipFilePath
     *            unzip file path [1] unzip main dir + 파일명
     *            zipEntity 의 경로 포함 파일명 [2] unzip main + zipEntity 경로 [1] 과 [2]
     *            가 다를 경우 [1] 경로가 없을 경우 생성 처리 됨. [1] 경로 하위에 [2] 경로 추가 되어 process
     *            됨.
     * @throws Exception
     *             the exception
     */
    public ArrayList getUnzipItemListToFileNmNotMake(String unZipMainDirPath, String unzipFilePath, String unZipFileEnc) throws Exception {
        ArrayList unzipItemList = new ArrayList();
        try {
            // Entry paths are appended directly to this directory, so it must end with '/'.
            if (unZipMainDirPath.charAt(unZipMainDirPath.length() - 1) != '/') {
                unZipMainDirPath = unZipMainDirPath + "/";
            }
            unzipItemList = this.getUnzipItemList(unZipMainDirPath, unzipFilePath, unZipFileEnc);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return unzipItemList;
    }
    
    /**
     * 입력받은 unzipFile 을 unZipMainDirPath 경로로 압축을 해제 함.
     *
     * @param unZipMainDirPath
     *            unzip main dir
     * @param unzipFilePath
     *            unzip file path [1] unzip main dir + 파일명
     *            zipEntity 의 경로 포함 파일명 [2] unzip main + zipEntity 경로 [1] 과 [2]
     *            가 다를 경우 [1] 경로가 없을 경우 생성 처리 됨. [1] 경로 하위에 [2] 경로 추가 되어 process
     *            됨.
     * @return 압축 해제 후 파일 목록 정보
     * @throws Exception
     *             the exception
     */
    public ArrayList getUnzipItemList(String unZipMainDirPath, String unzipFilePath, String unZipFileEnc) throws Exception {
        // Extracts every file entry under unZipMainDirPath, which must end with '/', and returns
        // the paths written, in archive order. Directory entries are skipped; directories are made
        // as files need them. Opening the archive sits outside the try, so an unreadable archive
        // is thrown to the caller. Later errors are printed and the list written so far is
        // returned.
        ArrayList unzipItemList = new ArrayList();
        
        // unZipFileEnc decodes the entry names stored in the archive.
        ZipFile unzipFile = new ZipFile(unzipFilePath, unZipFileEnc);
        
        try {
            Enumeration unzipFileEnum = unzipFile.getEntries();
            ZipEntry unzipFileEntry = null;
            
            InputStream unzipItemFileIS = null;
            FileOutputStream unzipItemFileFOS = null;

            String unzipFileItemDirPath = "";
            String unzipFileItemNm = "";
            String unzipFileItemExt = "";
            int unzipFileItemIdx = 0;
            File unzipFileItemFile = null;
            byte[] readBytes = new byte[1024];
            int readInLen = 0;

            while (unzipFileEnum.hasMoreElements()) {
                unzipFileEntry = (ZipEntry)unzipFileEnum.nextElement();

                if(!unzipFileEntry.isDirectory()){
                    unzipFileItemIdx = 0;

                    // Splits the entry name into directory, base name and extension with its dot.
                    // For example, "a/b/c.txt" gives dir unZipMainDirPath + "a/b/", name "c" and
                    // ext ".txt", and "a.d/README" gives dir unZipMainDirPath + "a.d/", name
                    // "README" and ext "".
                    if (unzipFileEntry.getName().lastIndexOf("/") > -1
                            && unzipFileEntry.getName().lastIndexOf(".") > unzipFileEntry.getName().lastIndexOf("/")) {
                        unzipFileItemNm = unzipFileEntry.getName().substring(
                                unzipFileEntry.getName().lastIndexOf("/") + 1, unzipFileEntry.getName().lastIndexOf("."));
                        unzipFileItemExt = unzipFileEntry.getName().substring(
                                unzipFileEntry.getName().lastIndexOf("."), unzipFileEntry.getName().length());
                        unzipFileItemDirPath = unZipMainDirPath
                        + unzipFileEntry.getName().substring(0, unzipFileEntry.getName().lastIndexOf("/") + 1);
                    } else if (unzipFileEntry.getName().lastIndexOf(".") > unzipFileEntry.getName().lastIndexOf("/")) {
                        unzipFileItemNm = unzipFileEntry.getName().substring(0, unzipFileEntry.getName().lastIndexOf("."));
                        unzipFileItemExt = unzipFileEntry.getName().substring(
                                unzipFileEntry.getName().lastIndexOf("."), unzipFileEntry.getName().length());
                        unzipFileItemDirPath = unZipMainDirPath;
                    } else {
                        unzipFileItemNm = unzipFileEntry.getName().substring(unzipFileEntry.getName().lastIndexOf("/") + 1);
                        unzipFileItemExt = "";
                        unzipFileItemDirPath = unZipMainDirPath
                        + unzipFileEntry.getName().substring(0, unzipFileEntry.getName().lastIndexOf("/") + 1);
                    }
                    // The canonical path resolves ".." parts. An entry such as "../x.txt" would
                    // land outside unZipMainDirPath, so it is skipped and not listed.
                    if (!isInsideDir(unZipMainDirPath,
                            new File(unzipFileItemDirPath + unzipFileItemNm + unzipFileItemExt))) {
                        continue;
                    }
                    this.makeZipSubDir(unzipFileItemDirPath);
                    unzipFileItemFile = new File(unzipFileItemDirPath + unzipFileItemNm + unzipFileItemExt);

                    // 동일한 파일명이 있으면 파일명 뒤에 "_" + index 를 붙임
                    while (unzipFileItemFile.exists()) {
                        // Existing files are never overwritten; c_1, c_2 and so on are probed
                        // against the unchanged base name, so with c.txt and c_1.txt present the
                        // entry is written as c_2.txt.
                        unzipFileItemIdx++;
                        unzipFileItemFile = new File(unzipFileItemDirPath + unzipFileItemNm + "_" + unzipFileItemIdx + unzipFileItemExt);
                    }

                    if (unzipFileItemIdx > 0) {
                        unzipFileItemNm = unzipFileItemNm + "_" + unzipFileItemIdx;
                    }

                    if (!unzipFileItemFile.exists()) {
                        // Each entry is read through its own stream taken from the ZipFile.
                        unzipItemFileIS = unzipFile.getInputStream(unzipFileEntry);
                        unzipItemFileFOS = new FileOutputStream(unzipFileItemDirPath + unzipFileItemNm + unzipFileItemExt);

                        unzipItemList.add(unzipFileItemDirPath + unzipFileItemNm + unzipFileItemExt);

                        readBytes = new byte[1024];
                        readInLen = 0;
                        while ((readInLen = unzipItemFileIS.read(readBytes)) > 0) {
                            unzipItemFileFOS.write(readBytes, 0, readInLen);
                        }

                        unzipItemFileFOS.close();
                        unzipItemFileIS.close();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally{
            if(unzipFile != null){
                // The archive is closed on every path once it was opened, including after an
                // error.
                unzipFile.close();
            }
        }
        return unzipItemList;
    }

    /**
     * True when target resolves to baseDirPath or a path below it. The separator is appended
     * before the prefix test, so with base /out/a the path /out/ab/x does not count as inside.
     * Resolving canonical paths can throw IOException.
     */
    private static boolean isInsideDir(String baseDirPath, File target) throws IOException {
        String base = new File(baseDirPath).getCanonicalPath();
        String path = target.getCanonicalPath();
        return path.equals(base) || path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    /**
     * 입력받은 dir 경로 생성 처리 함.
     *
     * @param dirPath
     * @return the boolean
     * @throws Exception
     */
    public boolean makeZipSubDir(String dirPath) throws Exception {
        // Missing parent directories are created too. Returns false only when an exception is
        // thrown.
        boolean dirCreate = true;
        try {
            File targetDir = new File(dirPath);

            if (!targetDir.exists()) {
                targetDir.mkdirs();
            }
        } catch (Exception ex) {
            dirCreate = false;
            ex.printStackTrace();
        }
        return dirCreate;
    }

}
