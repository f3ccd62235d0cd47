/*
 * Four constants: AMAZON, GOOGLE, SAMSUNG, and NONE when no marketplace applies.
 */
package de.ixtero.sommer.library.model;

public enum Marketplace {
    AMAZON, GOOGLE, SAMSUNG, NONE
}
