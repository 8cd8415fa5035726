/*
 * WebView based on CommonWebView that implements S5View and holds three string fields set at
 * construction; it adds no methods of its own.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S5View;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

/**
 * 实现S5View的WebView
 * @see CommonWebView
 * @see S5View
 */
public class ClickableWebView extends CommonWebView implements S5View {
    private String clickUrl = StringDecoder.decode(new byte[]{122}, 72);
    private String trackUrl = StringCrypto.decodeString(new byte[]{}, 214);
    private String sourceTag = StringDecoder.decode(new byte[]{-22}, 223);

    /**
     * isHardware is forwarded unchanged to CommonWebView's constructor.
     */
    public ClickableWebView(Context context, boolean isHardware) {
        super(context, isHardware);
    }
}
