// Stand-in for Play in-app review's ReviewInfo (Play Core, not served).
package com.google.android.play.core.review;

public class ReviewInfo {
}
