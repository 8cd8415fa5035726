// Stand-in for the ad SDK's bundled template engine (outside code, not served): only the
// members this app calls, doing the plain work their names say.
package com.vivo.advv.vaf.virtualview.view.line;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

/** A divider line node. */
public class NativeLine extends ViewBase {
}
