package com.vivo.mobilead.player;

/** The loader an interstitial view was made by; the view only keeps it. */
public interface AdLoader {
}
