/*
 * Card-style native ad view that passes its Context and NativeAdView straight to the
 * AbstractNativeAdView constructor. All six overridden base-class hooks are declared native, so
 * their behavior lives outside Java. The public container, loader, image, badge and stateCode
 * fields are never assigned in this Java code. After construction they stay null or 0 unless
 * something else sets them.
 */
package ad.banner.view;

import ad.nativead.view.NativeAdView;
import ad.nativead.view.base.AbstractNativeAdView;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.util._25G8p;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.widget2.RatioFrameLayout;

public class ImageCardView extends AbstractNativeAdView {

    public View container;
    public RatioFrameLayout loader;
    public ImageView imageView, badgeImage;
    public int stateCode;

    static {
        _25G8p.classes2Init0(285);
    }

    public ImageCardView(@NonNull Context context, NativeAdView adView) {
        super(context, adView);
    }

    @Override
    public native void oo0oO();

    @Override
    public native void OOo0O0o();

    @Override
    public native boolean o0oOOo();

    @Override
    public native String O0ooOOOO();

    @Override
    public native void OOOOOoo(View view);

    @Override
    public native void ooooo0O(Bitmap bitmap);
}
