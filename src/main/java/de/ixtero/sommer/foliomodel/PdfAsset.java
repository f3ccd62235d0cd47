package de.ixtero.sommer.foliomodel;

/**
 * A page of a PDF file.
 */
public class PdfAsset extends Asset {
    /**
     * The page in the file. FolioXmlReader sets 1 when the page attribute is missing.
     */
    public int page;
}
