/*
 * Empty class with no fields and only a package-private no-argument constructor.
 */
package com.solsatra.glads;

public class PlaceholderAdViewer {
    PlaceholderAdViewer() {
    }
}
