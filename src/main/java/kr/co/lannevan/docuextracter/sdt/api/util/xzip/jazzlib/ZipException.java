package kr.co.lannevan.docuextracter.sdt.api.util.xzip.jazzlib;

import java.io.IOException;

/**
 * Separate from java.util.zip.ZipException, so catch blocks must name the right one.
 */
public 
class ZipException extends IOException {

	private static final long serialVersionUID = 8000196834066748623L;

	/**
	 * Invoke super constructor.
     */
    public ZipException() { super(); }

	/**
	 * Invoke super constructor.
	 * 
	 * @param s the detail message.
     */
    public ZipException(String s) { super(s); }
}
