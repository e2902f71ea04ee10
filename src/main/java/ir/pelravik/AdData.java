/*
 * A plain holder with no checks, so text and options stay null until set.
 */
package ir.pelravik;

/**
 * One quiz question and its options.
 */
final class AdData {
    String text;
    String[] options;
}
