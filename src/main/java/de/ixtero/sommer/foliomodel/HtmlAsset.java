package de.ixtero.sommer.foliomodel;

/**
 * An HTML page.
 */
public class HtmlAsset extends Asset {
}
