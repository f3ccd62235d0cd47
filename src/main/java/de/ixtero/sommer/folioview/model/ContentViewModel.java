package de.ixtero.sommer.folioview.model;

/**
 * Named only by ApplicationModule's injects list; the part of the viewer it belongs to is not
 * in this project.
 */
public class ContentViewModel {
}
