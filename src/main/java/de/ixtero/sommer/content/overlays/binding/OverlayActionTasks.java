package de.ixtero.sommer.content.overlays.binding;

/**
 * Named only by ApplicationModule's injects list (its two nested tasks); the part of the viewer it
 * belongs to is not in this project.
 */
public class OverlayActionTasks {
    /**
     * Static, so it can be created without an OverlayActionTasks instance.
     */
    public static class OpenLinkActionTask {
    }

    public static class ParallelActionTask {
    }
}
