package de.ixtero.sommer.content;

/**
 * What a layer of a tile's content is for.
 */
public class LoadPriority {
    public enum ContentType {
        /**
         * AssetView names the type in its log line when drawing fails.
         */
        TILE_BACKGROUND, TILE_FOREGROUND, TILE_VIEWPORT
    }
}
