package ad.banner.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util._25G8p;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import ad.nativead.view.NativeAdView;
import ad.nativead.view.base.AbstractNativeAdView;
import app.crypto.StringCrypto;
import app.crypto.StringDecoder;
import app.nativebridge.Logger;
import androidx.annotation.NonNull;

public class NativeAdLayout extends AbstractNativeAdView {
    static {
        _25G8p.classes2Init0(15);
    }

    public TextView titleView;
    public LinearLayout bodyLayout;
    public FrameLayout mediaContainer;
    public View contentView;
    public FrameLayout imageContainer;


    public NativeAdLayout(@NonNull Context context, NativeAdView nativeAd) {
        super(context, nativeAd);
        Logger.log(StringCrypto.decodeString(new byte[]{}, 177), StringDecoder.decode(new byte[]{}, 150) + nativeAd);

    }

    @Override
    public native String O0ooOOOO();

    @Override
    public native void OOOOOoo(View clickableViews);

    @Override
    public native void oo0oO();

    @Override
    public native boolean o0oOOo();

    @Override
    public native void ooooo0O(Bitmap bitmap);
}
