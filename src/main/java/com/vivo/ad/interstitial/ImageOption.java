package com.vivo.ad.interstitial;

/** Image options handed to an interstitial view; the view reads none of them. */
public class ImageOption {
}
