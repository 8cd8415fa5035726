package com.vivo.mobilead.unified.base.callback;

/**
 * Listens to the light components (small interactive widgets) of an ad's web page. The page's
 * calls are not known in this tree, so it declares none yet.
 */
public interface LightComponentsListener {
}
