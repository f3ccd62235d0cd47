package de.ixtero.sommer.foliomodel;

/**
 * An image file.
 */
public class RasterAsset extends Asset {
}
