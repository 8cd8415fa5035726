/*
 * Shows a consent screen for agreement and privacy terms and records whether the user grants or
 * denies it. onCreate builds the screen: it shows link rows according to NoticePopup.items(),
 * builds clickable link text, tags the three buttons 1 close, 2 agree and 3 disagree, and picks
 * which buttons appear from AdController's flag. onClick routes each tagged button: agreeing
 * stores the flag through PrefsHelper and calls the shared callback's onGranted, denying goes
 * through closeDialog, and some flag values first show a confirmation dialog built by
 * createMyDialog. A grant may also schedule an age-limit dialog 1.5 seconds later on whichever
 * activity ActivityTracker reports.
 */
package com.taltatia;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.ss.diytpw.vivoad.vivo.R;

import app.prefs.PrefsHelper;
import app.prefs.dialog.SizedDialog;
import handler.AdController;
import app.notice.popup.NoticePopup;
import app.sdk.core.service.tracking.ActivityTracker;
import sdk.platform.lib.main.core.EventTracker;
import app.ads.ui.AdSizeBridge;
import app.nativebridge.AppUtil;
import ad.cache.util.MainThread;
import app.nativebridge.Logger;
import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

public class ProtocolDialogActivity extends FragmentActivity implements View.OnClickListener {
    private Button nagativeBtn;
    private Button positiveBtn;
    private Button closeBtn;
    private ImageView ageAppropriateTips;
    private View rootView = null;
    /**
     * Set in onCreate from NoticePopup.timeoutMs(); values 1 to 3 select an age tip image and any
     * other value hides it, and onClick passes it to getPolicyUrl when that image is tapped.
     */
    public int flag = 0;
    /**
     * Read from the launching intent in onCreate, defaulting to 0; every clickable span reads this
     * field at click time and passes it to AdController.
     */
    public int companyIndex = 0;
    private final String TAG = StringDecoder.decodeString(new byte[]{}, 57);

    /**
     * Held in a field so the anonymous listeners in showCancelDialog can cancel the same instance;
     * each call to showCancelDialog replaces it.
     */
    private Dialog cancelDialog;
    /**
     * Delay in milliseconds before the age-limit dialog appears after a grant; by then this
     * activity has finished, so the posted runnable shows it on the activity ActivityTracker
     * returns.
     */
    private static final long DELAYED_SHOW_AGE_TIP = 1500L;
    /**
     * Kept in a field so the click listener inside showAgeDialog can cancel the dialog it belongs
     * to.
     */
    private Dialog mLimitDialog;

    // 点击空白不会消失
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    // 返回键不消失
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key leaves the buttons as the only way out, so leaving always goes
        // through the grant or deny handling in onClick.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Denial path: clears the stored flag, calls onDenied on the PrefsHelper callback when one is
     * registered, then finishes this activity.
     */
    private void closeDialog() {
        PrefsHelper.getInstance(this).resetFlag();
        if (PrefsHelper.getInstance(this).callback != null) {
            PrefsHelper.getInstance(this).callback.onDenied();
        }
        finish();
    }

    /**
     * Builds the confirmation dialog used by showCancelDialog, 330 wide with wrapped height; its
     * message is always the short variant from createSpannableString(1), and a null listener
     * leaves that button without a click handler.
     */
    private Dialog createMyDialog(Context context, String title, String sPositive,
                                  String sNegative, View.OnClickListener positiveClick,
                                  View.OnClickListener nagetiveClick, View.OnClickListener closeClick) {

        Dialog myDialog = new SizedDialog(context, 330, ViewGroup.LayoutParams.WRAP_CONTENT, R.layout.kzq, R.style.ll1);
        myDialog.setContentView(R.layout.kzq);

        TextView textMessage = (TextView) myDialog.findViewById(R.id.ee5);
        Button btnPositive = (Button) myDialog.findViewById(R.id.btn_positive);
        Button btnNegative = (Button) myDialog.findViewById(R.id.btn_negative);
        ImageView closeBtn = (AppCompatImageView) myDialog.findViewById(R.id.y5n);

        textMessage.setMovementMethod(LinkMovementMethod.getInstance());
        textMessage.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);
        btnPositive.setText(sPositive);
        btnNegative.setText(sNegative);
        if (positiveClick != null) {
            btnPositive.setOnClickListener(positiveClick);
        }
        if (nagetiveClick != null) {
            btnNegative.setOnClickListener(nagetiveClick);
        }
        if (closeClick != null) {
            closeBtn.setOnClickListener(closeClick);
        }
        return myDialog;
    }

    /**
     * Builds the terms text with colored, clickable links at fixed character offsets, end
     * exclusive. With type 0 the policy link spans 7 to 13, the service link 14 to 20 and the
     * permission link 21 to 29; with type 1 they span 2 to 6, 7 to 11 and 12 to 18. The chosen
     * string resource must be at least as long as the largest end used, or setSpan throws
     * IndexOutOfBoundsException.
     */
    private SpannableStringBuilder createSpannableString(int type) {
        String agentName = NoticePopup.getInstance().pending();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int policyIndex = 7;
        int permissionIndex = 21;
        int serviceIndex = 14;
        int permissionLength = 8;
        int linkLength = 6;
        // The resource pair depends on whether NoticePopup.pending() returned text; only the
        // variant with text gets the third, permission link.
        String protocolTips = TextUtils.isEmpty(agentName) ? getResources().getString(R.string.pio) : getResources().getString(R.string.yf0);
        if (type == 1) {
            protocolTips = TextUtils.isEmpty(agentName) ? getResources().getString(R.string.mvn) : getResources().getString(R.string.p06);
            permissionLength = 6;
            linkLength = 4;
            policyIndex = 2;
            permissionIndex = 12;
            serviceIndex = 7;
        }
        builder.append(protocolTips);
        // Without pending text only the policy and service ranges are colored, matching the two
        // clickable spans added below.
        if (TextUtils.isEmpty(agentName)) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 174))), policyIndex, policyIndex + linkLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 178))), serviceIndex, serviceIndex + linkLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 239))), policyIndex, policyIndex + linkLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 85))), serviceIndex, serviceIndex + linkLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 17))), permissionIndex, permissionIndex + permissionLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // Tapping the policy range sends a tracking event and then opens the protocol page for the
        // current companyIndex; updateDrawState recolors the text and removes the default link
        // underline.
        ClickableSpan protocolLink = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                EventTracker.track(StringDecoder.decodeString(new byte[]{}, 74));
                AdController.getInstance().showProtocol(ProtocolDialogActivity.this, companyIndex);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringCrypto.decodeString(new byte[]{}, 218)));
                ds.setUnderlineText(false);
            }
        };
        builder.setSpan(protocolLink, policyIndex, policyIndex + linkLength, 0);
        // Tapping the service range opens the company page first and sends its tracking event
        // afterwards, the reverse order of the policy link.
        ClickableSpan companyLink = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AdController.getInstance().showCompany(ProtocolDialogActivity.this, companyIndex);
                EventTracker.track(StringCrypto.decodeString(new byte[]{}, 83));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringCrypto.decodeString(new byte[]{}, 203)));
                ds.setUnderlineText(false);
            }
        };
        builder.setSpan(companyLink, serviceIndex, serviceIndex + linkLength, 0);
        // The permission link exists only when pending text was found, reusing the permissionIndex
        // and permissionLength chosen for the current type.
        if (!TextUtils.isEmpty(agentName)) {
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    AdController.getInstance().showPermission(ProtocolDialogActivity.this, companyIndex);
                    EventTracker.track(StringCrypto.decodeString(new byte[]{}, 22));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 132)));
                    ds.setUnderlineText(false);
                }
            }, permissionIndex, permissionIndex + permissionLength, 0);
        }
        return builder;
    }

    /**
     * Returns true only when the NoticePopup config value, lowercased with the default locale,
     * equals the expected marker; a null or empty value gives false, and the result decides
     * whether a grant schedules the age dialog.
     */
    private boolean enableEighteenAgeLimit() {
        String salePoint = NoticePopup.getInstance().getString(StringCrypto.decodeString(new byte[]{}, 214));
        if (TextUtils.isEmpty(salePoint)) {
            return false;
        }
        return salePoint.toLowerCase().equals(StringDecoder.decodeString(new byte[]{}, 69));
    }

    /**
     * Maps AdController's -1 to 6. For example -1 becomes 6, which shows the disagree button,
     * sends both close and disagree to the confirmation dialog, and makes that dialog's disagree
     * button deny outright.
     */
    private int getAgreementFlag() {
        int policyType = AdController.getInstance().getFlag();
        if (policyType == -1) {
            return 6;
        }
        return policyType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int targetSdkVersion = this.getApplicationInfo().targetSdkVersion;
        int sdk = Build.VERSION.SDK_INT;
        // Only on API 26 and 27, with a target of API 28 or higher, is the fixed orientation
        // skipped and a log line written instead; in every other case the orientation from
        // NoticePopup.locked() is requested before super.onCreate.
        if (targetSdkVersion >= Build.VERSION_CODES.P && (sdk >= Build.VERSION_CODES.O) && (sdk < Build.VERSION_CODES.P)) {
            Logger.log(StringCrypto.decodeString(new byte[]{}, 34), StringCrypto.decodeString(new byte[]{}, 140));
        } else {
            setRequestedOrientation(NoticePopup.getInstance().locked());
        }
        NoticePopup.getInstance().attach(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wb_protocol_dialog);
        rootView = findViewById(R.id.egm);
        // 充满屏幕
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);

        final TextView linkUserAgreement = (TextView) findViewById(R.id.bjf);
        final TextView linkPrivateApi = (TextView) findViewById(R.id.xye);
        final TextView linkThirdPartySdks = (TextView) findViewById(R.id.r24);
        // All three link rows start hidden. When items is null or empty only the private API row
        // is shown; otherwise each row appears only if some item contains its marker text.
        linkUserAgreement.setVisibility(View.GONE);
        linkPrivateApi.setVisibility(View.GONE);
        linkThirdPartySdks.setVisibility(View.GONE);
        String[] items = NoticePopup.getInstance().items();
        if (items == null || items.length <= 0) {
            linkPrivateApi.setVisibility(View.VISIBLE);
            linkPrivateApi.setText(getResources().getString(R.string.a48) + getResources().getString(R.string.e_w));
        } else {
            // One item can match several markers, and repeated matches only set the same
            // visibility and text again.
            for (int i = 0; i < NoticePopup.getInstance().items().length; i++) {
                String item = NoticePopup.getInstance().items()[i];
                if (item.contains(StringCrypto.decodeString(new byte[]{}, 68))) {
                    linkPrivateApi.setVisibility(View.VISIBLE);
                    linkPrivateApi.setText(getResources().getString(R.string.a48) + getResources().getString(R.string.e_w));
                }
                if (item.contains(StringDecoder.decodeString(new byte[]{}, 240))) {
                    linkUserAgreement.setVisibility(View.VISIBLE);
                    linkUserAgreement.setText(getResources().getString(R.string.pbt) + getResources().getString(R.string.l9j));
                }
                if (item.contains(StringDecoder.decodeString(new byte[]{}, 11))) {
                    linkThirdPartySdks.setVisibility(View.VISIBLE);
                    linkThirdPartySdks.setText(getResources().getString(R.string.cc) + getResources().getString(R.string.uvi));
                }
            }
        }

        Intent intent = getIntent();
        // The extra defaults to 0 when absent; the spans built next read this field when clicked,
        // not when they are created.
        companyIndex = intent.getIntExtra(StringDecoder.decodeString(new byte[]{}, 89), 0);

        final TextView linkProtocol = (TextView) findViewById(R.id.yif);
        linkProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        linkProtocol.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);


        // These tags drive onClick: 1 close, 2 agree, 3 disagree. The age tip image gets no tag,
        // so its taps fall through to the id check.
        closeBtn = (Button) findViewById(R.id.hoi);
        closeBtn.setTag(1);
        nagativeBtn = (Button) findViewById(R.id.cfh);
        nagativeBtn.setTag(3);
        positiveBtn = (Button) findViewById(R.id.mi2);
        positiveBtn.setTag(2);
        ageAppropriateTips = (ImageView) findViewById(R.id.bv4);


        Logger.log(StringDecoder.decodeString(new byte[]{}, 195), StringDecoder.decodeString(new byte[]{}, 70) + NoticePopup.getInstance().timeoutMs());
        flag = NoticePopup.getInstance().timeoutMs();
        // Values 1, 2 and 3 pick one of three drawables; any other value hides the image, so it
        // cannot be tapped.
        switch (flag) {
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.ijy));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.fcl));
                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.koe));
                break;
            default:
                ageAppropriateTips.setVisibility(View.GONE);
                break;
        }

        closeBtn.setOnClickListener(this);
        nagativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);

        int agreementFlag = getAgreementFlag();
        // The disagree button appears only for flags 4, 5 and 6; close and agree stay visible for
        // every flag.
        if (agreementFlag == 4 || agreementFlag == 5 || agreementFlag == 6) {
            nagativeBtn.setVisibility(View.VISIBLE);
        } else {
            nagativeBtn.setVisibility(View.GONE);
        }

        AppUtil.initialize(this);
        EventTracker.track(StringCrypto.decodeString(new byte[]{}, 103));
    }

    /**
     * Shows a dialog 300dp wide on the given context that ignores back and outside taps and closes
     * only through its own text view; a null context, such as when ActivityTracker has no current
     * activity, skips it.
     */
    private void showAgeDialog(Context ctx) {
        if (ctx == null) {
            return;
        }
        mLimitDialog = new Dialog(ctx, R.style.cat);
        View view = LayoutInflater.from(ctx).inflate(R.layout.zio, null);
        ((TextView) view.findViewById(R.id.fne)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLimitDialog.cancel();
            }
        });
        mLimitDialog.setContentView(view);
        mLimitDialog.setCancelable(false);
        mLimitDialog.setCanceledOnTouchOutside(false);
        Window window = mLimitDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = AdSizeBridge.dpToPx(ctx, 300);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        mLimitDialog.show();
    }

    /**
     * Shows the confirmation dialog and hides the main content with INVISIBLE, which keeps its
     * layout space. Each button in the dialog either restores the content or finishes the
     * activity; agreementFlag decides whether disagreeing here denies outright.
     */
    private void showCancelDialog(final int agreementFlag) {
        EventTracker.track(StringDecoder.decodeString(new byte[]{}, 174));
        cancelDialog = createMyDialog(this,
                "",
                getString(R.string.zbb),
                getString(R.string.ffr), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Agreeing here runs the same steps as tag 2 in onClick: store the flag,
                        // notify onGranted, maybe schedule the age dialog, then finish.
                        EventTracker.track(StringCrypto.decodeString(new byte[]{}, 47));
                        cancelDialog.cancel();
                        PrefsHelper.getInstance(ProtocolDialogActivity.this).setFlag();
                        if (PrefsHelper.getInstance(ProtocolDialogActivity.this).callback != null) {
                            PrefsHelper.getInstance(ProtocolDialogActivity.this).callback.onGranted();
                        }
                        if (enableEighteenAgeLimit()) {
                            MainThread.getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showAgeDialog(ActivityTracker.getInstance().getActivity());
                                }
                            }, DELAYED_SHOW_AGE_TIP);
                        }
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventTracker.track(StringDecoder.decodeString(new byte[]{}, 141));
                        // With flag 3 or 6 a second refusal denies and finishes; with any other
                        // flag the dialog closes and the main content becomes visible again.
                        if (agreementFlag == 3 || agreementFlag == 6) {
                            closeDialog();
                        } else {
                            cancelDialog.cancel();
                            rootView.setVisibility(View.VISIBLE);
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog's close icon never denies; it only returns to the main
                        // content.
                        EventTracker.track(StringDecoder.decodeString(new byte[]{}, 178));
                        cancelDialog.cancel();
                        rootView.setVisibility(View.VISIBLE);
                    }
                });
        // Back and outside taps are ignored, so one of the three dialog buttons must be used.
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        rootView.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onClick(View view) {
        if (view.getTag() != null) {
            int tag = (Integer) view.getTag();
            switch (tag) {
                case 1:
                    EventTracker.track(StringDecoder.decodeString(new byte[]{}, 151));
                    int flag = getAgreementFlag();
                    // Close opens the confirmation dialog for flags 2, 3, 5 and 6 and denies at
                    // once for any other value; for example flag 4 calls closeDialog directly.
                    if (flag == 2 || flag == 3 || flag == 5 || flag == 6) {
                        showCancelDialog(flag);
                    } else {
                        closeDialog();
                    }
                    break;

                case 2:
                    EventTracker.track(StringDecoder.decodeString(new byte[]{}, 215));
                    // The flag is stored and the callback notified before finish(); the posted
                    // runnable runs after this activity is gone and uses the tracked activity
                    // instead.
                    PrefsHelper.getInstance(this).setFlag();
                    if (PrefsHelper.getInstance(this).callback != null) {
                        PrefsHelper.getInstance(this).callback.onGranted();
                    }
                    if (enableEighteenAgeLimit()) {
                        MainThread.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showAgeDialog(ActivityTracker.getInstance().getActivity());
                            }
                        }, DELAYED_SHOW_AGE_TIP);
                    }
                    finish();
                    break;

                case 3:
                    EventTracker.track(StringDecoder.decodeString(new byte[]{}, 36));
                    int flag1 = getAgreementFlag();
                    // Disagree opens the confirmation dialog only for 5 and 6; flag 4, the other
                    // value that shows this button, denies directly.
                    if (flag1 == 5 || flag1 == 6) {
                        showCancelDialog(flag1);
                    } else {
                        closeDialog();
                    }
                    break;
                default:
                    break;
            }
        } else {
            if (view.getId() == R.id.bv4) {
                // The URL is looked up with the same flag that chose the image; an empty result
                // leaves the tap without effect.
                String tipUrl = NoticePopup.getInstance().getPolicyUrl(this, flag);
                if (!TextUtils.isEmpty(tipUrl)) {
                    NoticePopup.getInstance().openUrl(this, tipUrl);
                    return;
                }
                return;
            }
            return;
        }
    }
}
