package de.ixtero.sommer.utils;

/**
 * Named only by ApplicationModule's injects list; the part of the viewer it belongs to is not
 * in this project.
 */
public class FolioDescriptorUtils {
}
