/*
 * Carries a ViewerExceptionCode, a message and an optional cause when an article's Folio.xml
 * cannot be read. FolioXmlReader raises it with PARSE_ERROR or FOLIO_FORMAT_VERSION_NOT_SUPPORTED.
 */
package de.ixtero.sommer.foliomodel.parser;

import de.ixtero.sommer.ViewerException;
import de.ixtero.sommer.ViewerExceptionCode;

/**
 * A Folio.xml that cannot be read.
 */
public class FolioReaderException extends ViewerException {
    private static final long serialVersionUID = 1L;

    public FolioReaderException(ViewerExceptionCode errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }

    public FolioReaderException(ViewerExceptionCode errorCode, String errorMessage, Throwable cause) {
        super(errorCode, errorMessage, cause);
    }
}
