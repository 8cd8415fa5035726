package com.vivo.mobilead.unified.base.callback;

/** Listens to the light components (small interactive widgets) of an ad's web page. */
public interface LightComponentsListener {
}
