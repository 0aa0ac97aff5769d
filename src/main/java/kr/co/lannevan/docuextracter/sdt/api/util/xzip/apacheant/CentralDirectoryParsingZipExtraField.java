package kr.co.lannevan.docuextracter.sdt.api.util.xzip.apacheant;

import java.util.zip.ZipException;

import org.apache.tools.zip.ZipExtraField;

/**
 * Implemented by extra fields whose central directory data is parsed through this separate entry
 * point.
 */
public interface CentralDirectoryParsingZipExtraField extends ZipExtraField {
    /**
     * Populates this field from central directory data - without Header-ID
     * or length specifier.
     */
    void parseFromCentralDirectoryData(byte[] buffer, int offset, int length)
        throws ZipException;

}
