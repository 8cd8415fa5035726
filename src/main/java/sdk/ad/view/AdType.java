/*
 * Chooses how AdView.show presents an ad: PAGE opens the reward page, and any other value takes
 * the video route.
 */
package sdk.ad.view;

public enum AdType {
    MEDIA,
    PAGE
}
