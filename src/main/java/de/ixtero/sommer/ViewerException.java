/*
 * Abstract base for viewer errors. It carries a ViewerExceptionCode and a temporary flag, and
 * appends the code to the message, so "Download failed" becomes "Download failed (Code …)", with
 * the code's string in place of the dots.
 */
package de.ixtero.sommer;

public abstract class ViewerException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to false. Only the two constructors that take a boolean set it, and because the
	 * field is public, callers can change it later.
	 */
	public boolean temporary = false;

	private final ViewerExceptionCode _errorCode;

	public ViewerException(ViewerExceptionCode errorCode, String errorMessage) {
		super(errorMessage + " (Code " + errorCode + ")");
		_errorCode = errorCode;
	}

	public ViewerException(ViewerExceptionCode errorCode, String errorMessage, Throwable cause) {
		super(errorMessage + " (Code " + errorCode + ")", cause);
		_errorCode = errorCode;
	}

	public ViewerException(ViewerExceptionCode errorCode, String errorMessage, Throwable cause, boolean temporary) {
		super(errorMessage + " (Code " + errorCode + ")", cause);
		_errorCode = errorCode;
		this.temporary = temporary;
	}

	public ViewerException(ViewerExceptionCode errorCode, String errorMessage, boolean temporary) {
		super(errorMessage + " (Code " + errorCode + ")");
		_errorCode = errorCode;
		this.temporary = temporary;
	}

	public ViewerExceptionCode getErrorCode() {
		return _errorCode;
	}

	/**
	 * Returns null here; a subclass may override it to supply text meant for display.
	 */
	public String getUserFacingErrorMessage() {
		return null;
	}
}
