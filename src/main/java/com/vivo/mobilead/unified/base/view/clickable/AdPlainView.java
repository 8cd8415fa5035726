/*
 * Ad view that adds no behaviour to AdWidgetView beyond implementing S8View and holding three
 * string fields that are filled in at construction.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;

import com.vivo.ad.view.AdWidgetView;
import com.vivo.mobilead.nnative.viewcallback.S8View;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

/**
 * 广告视图的实现类
 * @see AdWidgetView
 * @see S8View
 */
public class AdPlainView extends AdWidgetView implements S8View {
    private String landingUrl = StringDecoder.decode(new byte[]{-97}, 174);
    private String trackUrl = StringCrypto.decodeString(new byte[]{}, 2);
    private String sourceTag = StringCrypto.decodeString(new byte[]{}, 106);

    /**
     * Only forwards the context; all rendering and touch handling stay with AdWidgetView.
     */
    public AdPlainView(Context context) {
        super(context);
    }
}
