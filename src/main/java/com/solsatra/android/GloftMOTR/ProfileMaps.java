/*
 * Pairs two profile maps: the first constructor argument is stored in keyedItems and the second in
 * indexedItems.
 */
package com.solsatra.android.GloftMOTR;

import java.util.HashMap;

public final class ProfileMaps {
    HashMap indexedItems;
    HashMap keyedItems;

    public ProfileMaps(HashMap profilesByName, HashMap profilesByIndex) {
        this.keyedItems = profilesByName;
        this.indexedItems = profilesByIndex;
    }
}
