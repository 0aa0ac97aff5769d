package kr.co.lannevan.docuextracter.sdt.api.util.xzip.jazzlib;

/**
 * Buffer that holds the bytes waiting to be written; the subclass gives its size.
 */
class PendingBuffer {
	protected byte[] buf;

	public PendingBuffer(int bufsize) {
		buf = new byte[bufsize];
	}
}
