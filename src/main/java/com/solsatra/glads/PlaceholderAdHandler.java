/*
 * Empty class with only a package-private no-argument constructor and no state.
 */
package com.solsatra.glads;

public class PlaceholderAdHandler {
    PlaceholderAdHandler() {
    }
}
