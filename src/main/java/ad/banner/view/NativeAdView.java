package ad.banner.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util._25G8p;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ad.nativead.view.base.AbstractNativeAdView;
import ads.agent.core.AdContainer;
import ads.agent.core.AdHandler;
import app.crypto.StringCrypto;
import androidx.annotation.NonNull;

import com.widget2.RatioFrameLayout;

public class NativeAdView extends AbstractNativeAdView {
    static {
        _25G8p.classes2Init0(609);
        StringCrypto.decodeString(new byte[]{}, 67);
    }


    public static int defaultSize = 100;
    public LinearLayout adContent;
    public RatioFrameLayout adData;
    public RelativeLayout Content;
    public ViewGroup ad_label;
    public TextView ad_intro;
    public Bitmap bitmap;


    public NativeAdView(@NonNull Context context, ad.nativead.view.NativeAdView nativeAd) {
        super(context, nativeAd);
    }

    public static ad.nativead.view.NativeAdView getNativeAd(NativeAdView view) {
        return view.adView;
    }

    public static AdHandler getAdHandler(NativeAdView view) {
        return view.adHandler;
    }

    public static ad.nativead.view.NativeAdView nativeAdOf(NativeAdView view) {
        return view.adView;
    }

    public static ad.nativead.view.NativeAdView accessNativeAd(NativeAdView view) {
        return view.adView;
    }

    public static Bitmap getBitmap(NativeAdView view) {
        return view.bitmap;
    }

    public static AdHandler adHandlerOf(NativeAdView view) {
        return view.adHandler;
    }

    public static Bitmap setBitmap(NativeAdView view, Bitmap bitmap) {
        view.bitmap = bitmap;
        return bitmap;
    }

    public static ad.nativead.view.NativeAdView readNativeAd(NativeAdView view) {
        return view.adView;
    }

    @Override
    public native void OOO0OOO(TextView textView);

    @Override
    public native void oo0oO();

    @Override
    public native boolean o0oOOo();

    @Override
    public native void ooooo0O(Bitmap bitmap);

    public final native void OOO0O(FrameLayout frameLayout, Bitmap bitmap);

    @Override
    public native String O0ooOOOO();

    @Override
    public native void OOOOOoo(View clickableAdView);

    @Override
    public native void o0oOOOO(AdContainer container, String text);

    @Override
    public native void OOo0O0o();
}
