// Stand-in for the ad-agent framework's native ad registration base, outside code. It holds the ad
// record; the framework's settings, rendering, click and download handling are not rebuilt.
package ad.nativead.view;

import android.content.Context;
import android.util.Log;
import android.view.View;

import ads.agent.core.AdInfo;

public abstract class ViewRegister {
    private final AdInfo adParam;
    private final Config config = new Config();

    public ViewRegister(Context context, AdInfo adParam) {
        this.adParam = adParam;
    }

    public AdInfo getADParam() {
        return adParam;
    }

    public Config getConfig() {
        return config;
    }

    public abstract String getTitle();

    public abstract String getDesc();

    public abstract String getButtonText();

    public abstract View getMediaView();

    /** A click on one of the page links; the framework opens the page, this stand-in logs it. */
    public void onViewClick(PageAction action, View view) {
        Log.i("ViewRegister", "page link " + action);
    }

    public static class Config {
        public void setValue(String key, String value) {
        }
    }

    public enum PageAction {
        INTRODUCE, PRIVACY, PERMISSION
    }

    public interface DownloadListener2 {
        void downloadActive(int progress);

        void downloadFailed(int errorCode, String errorMessage);

        void downloadFinished();

        void appInstalled();
    }

    public interface NativeRegisterListener {
    }

    public interface ViewBinder {
    }

    public interface RegisterCallback {
    }
}
