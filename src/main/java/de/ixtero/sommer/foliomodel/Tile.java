package de.ixtero.sommer.foliomodel;

/**
 * One page of an article: its content, and a small image to show while the content loads.
 */
public class Tile {
    /**
     * Either asset stays null when its element is missing from the tile.
     */
    public Asset browseThumbnail;
    public Asset content;
}
