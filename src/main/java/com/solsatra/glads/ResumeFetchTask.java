package com.solsatra.glads;

/**
 * Refetches the offline banner and full-screen pages when the game comes back, as at start-up.
 */
final class ResumeFetchTask extends OfflineFetchTask {
}
