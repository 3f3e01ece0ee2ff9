/*
 * Empty class with only a package-private no-argument constructor and no fields.
 */
package com.solsatra.glads;

public class PlaceholderAdReceiver {
    PlaceholderAdReceiver() {
    }
}
