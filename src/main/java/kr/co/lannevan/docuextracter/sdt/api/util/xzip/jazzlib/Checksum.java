package kr.co.lannevan.docuextracter.sdt.api.util.xzip.jazzlib;

/**
 * Running checksum: update calls build on each other until reset restores the initial value.
 */
public
interface Checksum {

	/**
	 * Returns the Checksum's current value.
	 */
	public long getValue();

	/**
	 * Resets the Checksum to initial value.
	 */
	public void reset();

	/**
	 * Updates the current checksum with the specified byte.
	 */
	public void update(int ch);

	/**
	 * Updates the current checksum with an array of bytes.
	 */
	public void update(byte[] buffer, int offset, int length);
}
