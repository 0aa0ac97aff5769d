/*
 * Subclass of PendingBuffer that fixes the constructor argument at 65536.
 */
package kr.co.lannevan.docuextracter.sdt.api.util.xzip.jazzlib;

class DeflaterPending extends PendingBuffer {
	public DeflaterPending() {
		super(65536);
	}
}
