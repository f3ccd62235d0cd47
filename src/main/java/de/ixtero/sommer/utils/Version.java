/*
 * Holds three ints compared field by field, major first, so ordering, equality, hashing and
 * toString all rest on the same triple. fromString fills at most three dot-separated parts.
 */
package de.ixtero.sommer.utils;

/**
 * A version of the form major.minor.patch; missing parts count as 0.
 */
public class Version implements Comparable<Version> {
    private final int _major;
    private final int _minor;
    private final int _patch;

    public Version(int major, int minor, int patch) {
        _major = major;
        _minor = minor;
        _patch = patch;
    }

    public Version(int major, int minor) {
        this(major, minor, 0);
    }

    /**
     * Parses "1", "1.2" or "1.2.3"; a part that is not a number throws NumberFormatException.
     */
    public static Version fromString(String version) {
        // Only surrounding whitespace is trimmed. An empty string splits into one empty part,
        // which parseInt rejects.
        String[] parts = version.trim().split("\\.");
        int[] numbers = new int[3];
        for (int i = 0; i < parts.length && i < numbers.length; i++) {
            numbers[i] = Integer.parseInt(parts[i]);
        }
        return new Version(numbers[0], numbers[1], numbers[2]);
    }

    @Override
    public int compareTo(Version other) {
        // A later field is compared only on a tie: 1.10.0 is greater than 1.9.5 because 10 > 9.
        int result = Integer.compare(_major, other._major);
        if (result == 0) {
            result = Integer.compare(_minor, other._minor);
        }
        if (result == 0) {
            result = Integer.compare(_patch, other._patch);
        }
        return result;
    }

    @Override
    public boolean equals(Object other) {
        // Equal exactly when compareTo gives 0, so Version(1, 2) equals fromString("1.2.0").
        return other instanceof Version && compareTo((Version) other) == 0;
    }

    @Override
    public int hashCode() {
        // Built only from the three fields, so versions that are equal always hash alike.
        return (_major * 31 + _minor) * 31 + _patch;
    }

    @Override
    public String toString() {
        // Always prints all three parts: fromString("1") prints "1.0.0".
        return _major + "." + _minor + "." + _patch;
    }
}
