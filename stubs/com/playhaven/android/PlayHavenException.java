/* Stand-in for the PlayHaven SDK, which no registry here serves: only what InterstitialPlayhaven calls. */
package com.playhaven.android;

public class PlayHavenException extends Exception {
}
