/*
 * Callbacks for an ad's lifecycle: receipt, failure with error info, exposure, close, click and
 * leaving the app.
 */
package app.ad.banner;

import gdt.util.ErrorInfo;

public interface AdListener {

    void onADReceive();

    void onNoAD(ErrorInfo error);

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();
}
