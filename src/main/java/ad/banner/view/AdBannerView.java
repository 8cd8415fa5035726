package ad.banner.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.util._25G8p;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.ss.app.vivoad.vivo.R;

import java.util.List;

import ads.agent.core.AdInfo;
import adsdk.core.nativead.data.AdManager;
import ads.agent.core.AdContainer;
import ad.nativead.view.NativeAdView;
import ad.nativead.view.base.CloseListener;
import ad.nativead.view.base.AdEventHandler;
import adsdk.util.text.codec.decoder.AltStringDecoder;
import app.crypto.StringDecoder;

public class AdBannerView
            extends FrameLayout
            implements AdEventHandler
{
    public AdPanelView firstPanel;
    public AdPanelView secondPanel;
    public LinearLayout contentLayout;
    public LinearLayout footerLayout;
    public ImageView closeButton;
    public int retryCount;
    public View inflatedView;
    public AdBannerView partner;
    public List<AdInfo> ads;
    public NativeAdView firstAdView;
    public NativeAdView secondAdView;
    public int firstDelay;
    public int secondDelay;

    static {
        _25G8p.classes2Init0(208);
    }

    public AdBannerView(@NonNull Context context, String placement) {
        super(context);

        ads = AdManager.getInstance().getAdList(placement);
        firstAdView = (NativeAdView) AdManager.getInstance().getAdView(ads.get(0));
        firstDelay = ads.get(0).getDelay();
        secondDelay = ads.get(1).getDelay();
        secondAdView = (NativeAdView) AdManager.getInstance().getAdView(ads.get(1));

        String firstKey = StringDecoder.decodeString(new byte[]{}, 168);
        String firstValue = StringDecoder.decodeString(new byte[]{}, 141);
        firstAdView.getConfig().setValue(firstKey, firstValue);

        String secondKey = StringDecoder.decodeString(new byte[]{}, 95);
        String secondValue = AltStringDecoder.decodeString(new byte[]{}, 194);
        secondAdView.getConfig().setValue(secondKey, secondValue);

        /**
         * 创建第一个和第二个广告面板
         */
        firstPanel = new AdPanelView(context, firstAdView);
        secondPanel = new AdPanelView(context, secondAdView);

        /**
         * 使用 LayoutInflater 从 XML 资源文件中填充视图
         */
        inflatedView = LayoutInflater.from(getContext()).inflate(R.layout.dy6, null);
        contentLayout = inflatedView.findViewById(R.id.ib_);
        footerLayout = inflatedView.findViewById(R.id.dho);

        /**
         * 设置第一个和第二个广告面板的背景颜色
         */
        String firstColor = StringDecoder.decodeString(new byte[]{}, 112);
        String secondColor = StringDecoder.decodeString(new byte[]{}, 52);
        firstPanel.setBackgroundColor(Color.parseColor(firstColor));
        secondPanel.setBackgroundColor(Color.parseColor(secondColor));

        String backgroundColor = AltStringDecoder.decodeString(new byte[]{}, 212);
        setBackgroundColor(Color.parseColor(backgroundColor));
        closeButton = inflatedView.findViewById(R.id.y5n);
        closeButton.setOnClickListener(new OnClickListener() {
            static {
                _25G8p.classes2Init0(65);
            }

            @Override
            public native void onClick(View v);
        });

        contentLayout.setOnClickListener(new OnClickListener() {
            static {
                _25G8p.classes2Init0(555);
            }

            @Override
            public native void onClick(View v);
        });

        closeButton.setVisibility(View.INVISIBLE);

        int firstDelay = O0oO0o0(ads.get(0));
        if (firstDelay > 0) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                static {
                    _25G8p.classes2Init0(138);
                }

                @Override
                public native void run();
            }, firstDelay);
        } else {
            if (closeButton != null) {
                closeButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public static int decrementRetryCount(AdBannerView banner) {
        return banner.retryCount--;
    }

    public static LinearLayout getContentLayout(AdBannerView banner) {
        return banner.contentLayout;
    }

    public static AdPanelView setSecondPanel(AdBannerView banner, AdPanelView secondPanel) {
        banner.secondPanel = secondPanel;
        return secondPanel;
    }

    public static int getSecondDelay(AdBannerView banner) {
        return banner.secondDelay;
    }

    public static AdPanelView setFirstPanel(AdBannerView banner, AdPanelView firstPanel) {
        banner.firstPanel = firstPanel;
        return firstPanel;
    }

    public static AdPanelView getFirstPanel(AdBannerView banner) {
        return banner.firstPanel;
    }

    public static int getRetryCount(AdBannerView banner) {
        return banner.retryCount;
    }

    public static List getAds(AdBannerView banner) {
        return banner.ads;
    }

    public static ImageView getCloseButton(AdBannerView banner) {
        return banner.closeButton;
    }

    public static AdPanelView getSecondPanel(AdBannerView banner) {
        return banner.secondPanel;
    }

    public static int getFirstDelay(AdBannerView banner) {
        return banner.firstDelay;
    }

    @Override
    public native void O0O0O0O0(CloseListener event);

    public native boolean O0o0OO0(String first, String second);

    public native int O0oO0o0(AdInfo info);

    public final native void OOO0ooO();

    @Override
    public native void OOo0O0o();

    @Override
    public native void onClick();

    public native boolean ooOOo0OO(String placement);

    @Override
    public native void oooO0O0(AdContainer result);
}
