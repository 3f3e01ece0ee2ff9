/*
 * Empty class holding no state, with just a package-private no-argument constructor.
 */
package com.solsatra.glads;

public class PlaceholderAdLoader {
    PlaceholderAdLoader() {
    }
}
