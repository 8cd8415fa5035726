// Stand-in for the ad SDK's bundled template engine (outside code, not served): only the
// members this app calls, doing the plain work their names say.
package com.vivo.advv.vaf.virtualview.core;

/** A native view that hosts a template's virtual view tree. */
public interface IContainer {
    ViewBase getVirtualView();
}
