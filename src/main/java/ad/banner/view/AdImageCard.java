package ad.banner.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util._25G8p;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.widget2.RatioFrameLayout;

import ads.agent.core.AdInfo;
import ad.nativead.view.NativeAdView;
import ad.nativead.view.base.AbstractNativeAdView;

public class AdImageCard
            extends AbstractNativeAdView {

    private static final String TAG;
    private RelativeLayout container;
    private Bitmap bitmap;
    private ImageView imageView;
    private View.OnClickListener clickListener;
    private View overlayView;
    private ImageView badgeView;
    private RatioFrameLayout ratioFrame;

    static {
        _25G8p.classes2Init0(322);
        TAG = AdImageCard.class.getSimpleName();
    }

    public AdImageCard(@NonNull Context context, NativeAdView adView) {
        super(context, adView);
    }

    public static String getLogTag() {
        return TAG;
    }

    public static AdInfo getAdInfo(AdImageCard card) {
        return card.adData;
    }

    public static Bitmap setBitmap(AdImageCard card, Bitmap bitmap) {
        card.bitmap = bitmap;
        return bitmap;
    }

    public static AdInfo getAdInfoForListener(AdImageCard card) {
        return card.adData;
    }

    public static Bitmap getBitmap(AdImageCard card) {
        return card.bitmap;
    }

    private native void oo0o0oo(RatioFrameLayout frame, Bitmap bitmap);

    @Override
    public native String O0ooOOOO();

    @Override
    public native void OOOOOoo(View view);

    @Override
    public native void OOo0O0o();

    public native RelativeLayout o0o0o0o();

    @Override
    public native boolean o0oOOo();

    @Override
    public native void oo0oO();

    @Override
    public native void ooooo0O(Bitmap bitmap);
}
