// Stand-in for Play In-App Review (com.google.android.play:core): the token requestReviewFlow answers with,
// to be passed to launchReviewFlow.
package com.google.android.play.core.review;

public final class ReviewInfo {
    ReviewInfo() {
    }
}
