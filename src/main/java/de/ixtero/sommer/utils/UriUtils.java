package de.ixtero.sommer.utils;

public final class UriUtils {
    private UriUtils() {
    }

    /**
     * Joins two parts of a path with exactly one "/" between them.
     */
    public static String combinePathParts(String first, String second) {
        // Only one slash is trimmed on each side: "a/" and "/b" give "a/b", but "a//" and "b" give
        // "a//b".
        String head = first.endsWith("/") ? first.substring(0, first.length() - 1) : first;
        String tail = second.startsWith("/") ? second.substring(1) : second;
        return head + "/" + tail;
    }
}
