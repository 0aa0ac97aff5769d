package kr.co.lannevan.docuextracter.sdt.api.util.xzip.jazzlib;

/**
 * A checked exception, so callers must catch or declare it; the message may be absent.
 */
public 
class DataFormatException extends Exception {

	private static final long serialVersionUID = 2219632870893641452L;

	/**
     * Create DataFormatException with the given detail message.
     */
    public DataFormatException(String s) {
		super(s);
	}

    /**
     * Create DataFormatException with no detail message.
     */
    public DataFormatException() {
    }
}
