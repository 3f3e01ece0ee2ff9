package com.solsatra.glads;

/**
 * View tag marking a view that FrontOrderManager keeps in front of its siblings.
 */
final class FrontOrderTag {
    FrontOrderTag(byte unused) {
    }
}
