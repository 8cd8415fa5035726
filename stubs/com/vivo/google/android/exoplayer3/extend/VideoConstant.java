package com.vivo.google.android.exoplayer3.extend;

/**
 * Stand-in for the outside video player library's constants (not in this tree): the player type
 * that the ad video view names.
 */
public final class VideoConstant {
    private VideoConstant() {
    }

    public enum PlayerType {
        EXO
    }
}
