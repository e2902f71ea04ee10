/*
 * getDgadToken also stores the manifest's value here when this is null or empty.
 */
package ir.pelravik;

/**
 * The token given in code; it takes the place of the manifest's.
 */
final class DeviceCache {
    static String token;
}
