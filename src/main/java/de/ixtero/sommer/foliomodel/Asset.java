package de.ixtero.sommer.foliomodel;

import java.net.URI;

/**
 * A file of an article that a tile shows.
 */
public abstract class Asset {
    /**
     * A file URI built from the article folder and the href attribute.
     */
    public URI uri;
}
