package ir.pelravik;

/**
 * Marks the library's public classes, whose names must stay as they are.
 */
interface Proguard {
}
