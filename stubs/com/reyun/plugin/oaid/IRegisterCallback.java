// Stand-in for an outside OAID plug-in's callback interface (not served by Maven Central).
package com.reyun.plugin.oaid;

public interface IRegisterCallback {
    void onComplete(String oaid, Exception exception);
}
