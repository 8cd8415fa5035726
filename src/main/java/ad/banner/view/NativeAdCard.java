package ad.banner.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util._25G8p;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ad.nativead.view.NativeAdView;
import ad.nativead.view.base.AbstractNativeAdView;
import ads.agent.core.AdContainer;
import ads.agent.core.AdHandler;
import androidx.annotation.NonNull;

import com.widget2.RatioFrameLayout;

public class NativeAdCard extends AbstractNativeAdView {
    static {
        _25G8p.classes2Init0(314);
    }

    public TextView titleView;
    public LinearLayout contentLayout;
    public TextView descriptionView;
    public int viewWidth;
    public int viewHeight;
    public TextView actionView;
    public View contentView;
    public Bitmap bitmap;
    public RatioFrameLayout adData;
    public ImageView imageView;

    public NativeAdCard(@NonNull Context context, @NonNull NativeAdView nativeAd) {
        super(context, nativeAd);
    }

    public static NativeAdView getNativeAd(NativeAdCard card) {
        return card.adView;
    }

    public static AdHandler getAdHandler(NativeAdCard card) {
        return card.adHandler;
    }

    public static ImageView getImageView(NativeAdCard card) {
        return card.imageView;
    }

    public static Bitmap setBitmap(NativeAdCard card, Bitmap bitmap) {
        card.bitmap = bitmap;
        return bitmap;
    }

    public static String transformText(NativeAdCard card, String text) {
        return card.O0Oo0O(text);
    }

    public static NativeAdView nativeAdOf(NativeAdCard card) {
        return card.adView;
    }

    public static AdHandler adHandlerOf(NativeAdCard card) {
        return card.adHandler;
    }

    public static NativeAdView accessNativeAd(NativeAdCard card) {
        return card.adView;
    }

    public static View contentViewOf(NativeAdCard card) {
        return card.contentView;
    }

    public static NativeAdView readNativeAd(NativeAdCard card) {
        return card.adView;
    }

    public final native void O0OO();

    public final native String O0Oo0O(String text);

    @Override
    public native String O0ooOOOO();

    @Override
    public native void OOOOOoo(View clickableAdView);

    @Override
    public native void OOo0O0o();

    @Override
    public native void o0oOOOO(AdContainer container, String text);

    @Override
    public native boolean o0oOOo();

    public final native void oOo0O0(TextView textView);

    public final native void oo0O0oo(RatioFrameLayout layout, Bitmap bitmap);

    @Override
    public native void oo0oO();

    @Override
    public native void ooooo0O(Bitmap bitmap);
}
