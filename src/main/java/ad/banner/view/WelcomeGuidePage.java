/*
 * Welcome guide page implemented as a native ad view. It extends AbstractNativeAdView and exposes
 * many public view, counter and color fields. Introduce, privacy and permission link clicks reach
 * the ad view tagged with a PageAction. Apart from the constructor and those click methods, every
 * method, including the base-class overrides, is native. The helper listeners and runnables in
 * this package each take a page reference in their constructors, and PageChangeListener lets a
 * caller react to a page change.
 */
package ad.banner.view;

import ad.nativead.view.NativeAdView;
import ad.nativead.view.AdViewBinder.ViewHolder;
import ad.nativead.view.ViewRegister.PageAction;
import ad.nativead.view.base.AbstractNativeAdView;
import ads.agent.core.AdContainer;
import ads.agent.core.AdInfo;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.util._25G8p;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.widget2.RatioFrameLayout;

import java.util.List;

public class WelcomeGuidePage extends AbstractNativeAdView {

    public View rootView;
    public FrameLayout dotsView;
    public RatioFrameLayout frameView;
    public int currentPageSize;
    public TextView titleView;
    public TextView skipView;
    public TextView nextView;
    public TextView doneView;
    public TextView perView;
    public TextView nextBtn;
    public TextView introduceView;
    public TextView privacyView;
    public TextView permissionView;
    public LinearLayout contentView;
    public int currentPage;
    public int retryCount;
    public int loadCount;
    public int pageCount;
    public int themeColor;
    public int textColor;
    public View closeView;
    public View maskView;
    public PageChangeListener pageListener;

    static {
        _25G8p.classes2Init0(732);
    }

    /**
     * Both arguments must be non-null and go straight to the base constructor; no field is set
     * here. Every public field therefore starts as null or 0 until other code assigns it.
     */
    public WelcomeGuidePage(@NonNull Context context, @NonNull NativeAdView adView) {
        super(context, adView);
    }

    /**
     * Each private handler passes the clicked view to the inherited adView along with a fixed
     * PageAction, so the ad view can tell the three links apart. The public perform methods below
     * simply delegate to these handlers.
     */
    private void onIntroduceClick(View view) {
        adView.onViewClick(PageAction.INTRODUCE, view);
    }

    private void onPrivacyClick(View view) {
        adView.onViewClick(PageAction.PRIVACY, view);
    }

    private void onPermissionClick(View view) {
        adView.onViewClick(PageAction.PERMISSION, view);
    }

    // Public entry points that forward the guide's link clicks to the ad view.
    public void performIntroduceClick(View view) {
        onIntroduceClick(view);
    }

    public void performPermissionClick(View view) {
        onPermissionClick(view);
    }

    public void performPrivacyClick(View view) {
        onPrivacyClick(view);
    }

    @Override
    public native void oo0oO();

    @Override
    public native String O0ooOOOO();

    public native List<View> O0oo0O();

    public native TextView O0ooOOo();

    public final native void O0oOOo();

    public native void o0oooOO(PageChangeListener listener);

    public final native void OO0oO0();

    @Override
    public native void o0O(int theme);

    @Override
    public native void OOOOOoo(View view);

    @Override
    public native void OOo0O0o();

    public final native void o0O0o();

    @Override
    public native void o0oOOOO(AdContainer container, String type);

    @Override
    public native boolean o0oOOo();

    @Override
    public native void ooooo0O(Bitmap bitmap);

    @Override
    public native void onClick();

    public native RatioFrameLayout ooo0ooo();

    public final native void ooOooo0(RatioFrameLayout frameWrapper);

    public final native void Oo0O0O(RatioFrameLayout frameWrapper, Bitmap bitmap);

    public final native void Ooo0OO(RatioFrameLayout frameWrapper, FrameLayout.LayoutParams frameParams);

    public final native void o0OOoO();

    public final native void o0o0OOo();

    public native ViewHolder oo0o();

    /**
     * Single-method callback, so it can be written as a lambda. It receives the AdInfo for a page
     * change and returns an int to the caller.
     */
    public interface PageChangeListener {
        int onPageChanged(AdInfo adInfo);
    }
}
