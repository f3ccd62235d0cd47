package de.ixtero.sommer.content.overlays;

/**
 * Provided by ApplicationModule for the overlays, which are not part of this project.
 */
public class AnimatorSetFactory {
}
