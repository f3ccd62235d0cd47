/*
 * Distinguishes portrait from landscape; there are exactly two values.
 */
package de.ixtero.sommer.model;

public enum Orientation {
    PORTRAIT, LANDSCAPE
}
