package com.vivo.mobilead.unified.base.view.interaction;

/** The ad view's interaction callback handed to the float layer; the layer calls none of it. */
public interface AdInteractionCallback {
}
