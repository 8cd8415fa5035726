/*
 * Builds an abstract interstitial ad panel: a full-size root layout holding a centered,
 * fixed-width vertical content column, with a close area, an ad widget container, subclass overlay
 * and content views, and a center button. The constructor runs a fixed order. initViews builds the
 * layout and calls initOverlay between the container and the center button; then come the
 * subclass's initContent, an optional looping animation in the root, and the logo view inside the
 * ad container. The close area and the center button both route to one OnCloseListener, and
 * setInterstitialStyle picks which is visible per orientation and moves the privacy column. After
 * attachment, a pre-draw listener reports the ad container's screen bounds to the OnShowListener
 * and then unregisters itself.
 */
package com.vivo.ad.interstitial;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.dislike.AdLogoView;
import com.vivo.ad.model.AdAppInfo2;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.InteractiveMaterial;
import com.vivo.ad.view.AdChildView;
import com.vivo.ad.view.PrivacyPopup;
import com.vivo.mobilead.cache2.ImageCache;
import com.vivo.mobilead.player.AdLoader;
import com.vivo.mobilead.unified.base.callback.AdViewCallback;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickable;
import com.vivo.mobilead.unified.base.view.clickable.AdPlainView;
import com.vivo.mobilead.unified.base.view.clickable.InterstitialWidgetView;
import com.vivo.mobilead.util.AdStatReporter;
import com.vivo.mobilead.util.AdTextBinder;
import com.vivo.mobilead.util.AdValidator;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.CommonUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableLoader;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.LogUtil;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

public abstract class AbstractInterstitialView extends FrameLayout {
    public RelativeLayout rootLayout;
    private FrameLayout closeContainer;
    public LinearLayout contentLayout;
    public TextView titleText;
    public TextView subtitleText;
    public TextView descriptionText;
    public TextView actionText;
    private Button closeButton;
    private LinearLayout privacyLayout;
    public AdItem adModel;
    public int adPosition;
    public String positionId;
    public TextView tipText;
    public TextView footerText;
    public AdLoader adLoader;
    /**
     * Only 0 and 1 change anything in refreshStyle; any other value leaves the close controls and
     * privacy margin as they are.
     */
    private int interstitialStyle = 0;
    public AdViewCallback adClickCallback;
    /**
     * Index of the tapped privacy entry (0, 1 or 2 from top to bottom), read by showPopup when it
     * opens the popup.
     */
    public int privacyChoice;
    /**
     * Values are in dp; setPrivacyMargin converts them to pixels.
     */
    private float portraitTopMargin = 20;

    /**
     * Used only by style 0 in a non-portrait orientation, where the close area replaces the center
     * button.
     */
    private float landscapeTopMargin = 45;
    /**
     * Receives ad clicks through adClickCallback and also hosts the logo view added by loadDialog.
     */
    public InterstitialWidgetView adContainer;
    /**
     * Stays null when the material is absent, disabled or uncached, when setAnimation throws, or
     * after a failed composition load; isAnimationReady depends on this.
     */
    private AdChildView animView;
    public AdLogoView dialog;
    public OnShowListener showListener;


    /**
     * Fields are assigned before initViews so that needShowPrivacy and the click listener see
     * them. Because initOverlay and initContent are called from here, subclass overrides run
     * before the subclass's own field initializers and must not rely on them. loadAnimation and
     * loadDialog need rootLayout and adContainer, so they must follow initViews.
     */
    public AbstractInterstitialView(final Context context, AdItem ad, final AdAppInfo2 appInfo, ImageOption imgOption,
                                    String positionId, final AdViewCallback adClickCallback, final AdLoader adLoader, int adPosition) {
        super(context);
        this.adPosition=adPosition;
        this.adLoader=adLoader;
        adModel=ad;
        this.positionId=positionId;
        this.adClickCallback=adClickCallback;
        this.initViews();
        this.initContent();
        this.loadAnimation();
        this.loadDialog(adModel,context);

        AdTextBinder.bindText(context,ad);


    }

    /**
     * Adds the animation only when the material is enabled, has a non-empty URL and a secondary
     * cached copy. If setAnimation throws, nothing is added and animView is reset to null.
     */
    private void loadAnimation() {
        AdItem ad=adModel;
        if (ad == null || ad.getAdConfig() == null || ad.getAdConfig().getInteractiveMaterial() == null) {
            return;
        }

        InteractiveMaterial interactiveMaterial=ad.getAdConfig().getInteractiveMaterial();
        if (interactiveMaterial != null && interactiveMaterial.isEnabled() && !TextUtils.isEmpty(interactiveMaterial.getUrl()) && ImageCache.getInstance().hasSecondary(interactiveMaterial.getUrl())) {
            animView=new AdChildView(getContext());
            animView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            animView.loop(true);
            try {
                animView.setAnimation(ImageCache.getInstance().getSecondaryPath(getContext(),interactiveMaterial.getUrl()),interactiveMaterial.getUrl());
            } catch (Exception e) {
                LogUtil.printException(e);
                animView = null;
                return;
            }

            // The listener is attached before the view is added, so a failed composition is
            // handled whenever it is reported.
            animView.setOnCompositionLoadedListener(new AdChildView.OnCompositionLoadedListener() {
                @Override
                public void onCompositionLoaded(boolean result) {
                    // On failure the animation view is removed, the root background goes
                    // transparent, and the root loses its click listener and clickability, so taps
                    // no longer count as ad clicks.
                    if (rootLayout != null && !result) {
                        rootLayout.removeView(animView);
                        rootLayout.setBackgroundColor(Color.TRANSPARENT);
                        if (rootLayout instanceof AdWidgetClickable) {
                            ((AdWidgetClickable)rootLayout).setOnADWidgetClickListener(null);
                        }
                        rootLayout.setClickable(false);
                        animView = null;
                    }
                }
            });

            // The animation fills the whole root; its background color comes from the material,
            // and a root implementing AdWidgetClickable forwards taps to adClickCallback.
            rootLayout.addView(animView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootLayout.setBackgroundColor(ColorUtils.parseColor(interactiveMaterial.getBackgroundColor()));
            if (rootLayout instanceof AdWidgetClickable) {
                ((AdWidgetClickable)rootLayout).setOnADWidgetClickListener(adClickCallback);
            }
        }
    }

    public Button centerButton;

    public OnCloseListener closeListener;

    /**
     * Runs inside initViews after adContainer is added and before addCenterButton, so views it
     * appends to contentLayout sit between the ad container and the center button.
     */
    public abstract void initOverlay();

    /**
     * Shared by the close container and the center button; when no OnCloseListener is set, a tap
     * does nothing.
     */
    public View.OnClickListener closeClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (closeListener != null) {
                closeListener.onClose();
            }
        }
    };

    /**
     * Places the 16dp-wide privacy column to the left of the content column, top-aligned with it,
     * offset 20dp in portrait or 10dp in landscape. refreshStyle may later replace this offset
     * through setPrivacyMargin.
     */
    private RelativeLayout.LayoutParams getPrivacyPolicyParams() {
        int topMargin = DensityUtils.dp2px(getContext(), 20);

        if (DensityUtils.getOrientation(getContext()) == Configuration.ORIENTATION_LANDSCAPE) {
            topMargin = DensityUtils.dp2px(getContext(), 10);
        }

        RelativeLayout.LayoutParams privacyParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(getContext(), 16), ViewGroup.LayoutParams.WRAP_CONTENT);
        privacyParams.topMargin = topMargin;
        privacyParams.addRule(RelativeLayout.ALIGN_TOP, contentLayout.getId());
        privacyParams.addRule(RelativeLayout.LEFT_OF, contentLayout.getId());

        return privacyParams;
    }

    /**
     * Overridable width of the content column; at a density of 3 this is about 800 px, depending
     * on how dp2px rounds.
     */
    public int getRootWidth() {
        return DensityUtils.dp2px(getContext(), 266.67F);
    }

    /**
     * Overridable; if the returned layout implements AdWidgetClickable, loadAnimation wires ad
     * clicks onto it.
     */
    public RelativeLayout createRootLayout() {

        return new AdPlainView(getContext());
    }

    private void initViews() {
        rootLayout = createRootLayout();
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(getRootWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        rootLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // The ID must be set before getPrivacyPolicyParams, whose ALIGN_TOP and LEFT_OF rules
        // refer to it.
        this.contentLayout.setId(IdUtils.generateId());
        this.rootLayout.addView(this.contentLayout, rootLayoutParams);
        if (AdValidator.needShowPrivacy(adModel)) {
            View privacySetting = createPrivacyLayout();
            this.rootLayout.addView(privacySetting, getPrivacyPolicyParams());
        }
        this.addView(this.rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Adding the close area first makes it the top child of the column, above the ad
        // container.
        this.addCloseButton();
        adContainer = new InterstitialWidgetView(getContext());
        adContainer.setOnADWidgetClickListener(adClickCallback);
        contentLayout.addView(adContainer);
        this.initOverlay();
        this.addCenterButton();
    }

    public abstract void initContent();

    public void addCloseButton() {
        FrameLayout.LayoutParams closeLayoutParams = new FrameLayout.LayoutParams(
                DensityUtils.dp2px(getContext(), 15.33F),
                DensityUtils.dp2px(getContext(), 15.33F));
        closeLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

        closeButton = new Button(getContext());
        // The button itself is not clickable, so taps reach the 25dp container's listener and the
        // touch target is larger than the 15.33dp icon.
        closeButton.setClickable(false);
        Drawable closeDrawable= DrawableLoader.loadDrawable(getContext(), StringDecoder.decodeString(new byte[]{}, 110));
        closeButton.setBackgroundDrawable(closeDrawable);
        closeButton.setLayoutParams(closeLayoutParams);

        LinearLayout.LayoutParams closeContainerParams =new LinearLayout.LayoutParams(DensityUtils.dp2px(getContext(), 25), DensityUtils.dp2px(getContext(), 25));
        closeContainerParams.gravity = Gravity.RIGHT;

        closeContainer=new FrameLayout(getContext());
        closeContainer.setLayoutParams(closeContainerParams);
        closeContainer.addView(closeButton);
        contentLayout.addView(closeContainer);

        closeContainer.setOnClickListener(closeClickListener);
    }

    /**
     * Size 33dp and top margin 27dp match the portrait layout refreshStyle gives the button for
     * style 0 and style 1.
     */
    public void addCenterButton() {
        centerButton=new Button(getContext());
        Drawable centerDrawable=DrawableLoader.loadDrawable(getContext(),StringDecoder.decodeString(new byte[]{}, 185));
        centerButton.setBackgroundDrawable(centerDrawable);
        int size=DensityUtils.dp2px(getContext(), 33);
        LinearLayout.LayoutParams centerLayoutParams= new LinearLayout.LayoutParams(size, size);
        centerLayoutParams.topMargin=DensityUtils.dp2px(getContext(), 27);
        centerLayoutParams.gravity=Gravity.CENTER_HORIZONTAL;

        centerButton.setLayoutParams(centerLayoutParams);
        contentLayout.addView(centerButton);

        centerButton.setOnClickListener(closeClickListener);
    }

    /**
     * Builds the logo view once and pins it to the top right of adContainer; later calls reuse it
     * through update. adContainer must already exist, so this runs after initViews.
     */
    public void loadDialog(AdItem adModel,Context context) {
        AdLogoView.AdLogoBuilder builder=new AdLogoView.AdLogoBuilder(context,adModel,positionId);
        builder.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                onDialogStateChanged(true);
            }
        });

        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                onDialogStateChanged(false);
            }
        });
        if (dialog == null) {
            RelativeLayout.LayoutParams logoParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            logoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            dialog=builder.build();
            dialog.setId(IdUtils.generateId());
            adContainer.addView(dialog, logoParams);
        } else {
            dialog.update(builder);
        }
    }

    /**
     * Empty hook for subclasses: called with true when the logo dialog shows and false when it is
     * dismissed.
     */
    public void onDialogStateChanged(boolean showing) {

    }



    /**
     * Builds three stacked text entries, each with 10dp text, 3dp padding and its own decoded text
     * and colors. The second and third sit 4dp below the one above. Color.parseColor throws on a
     * string it cannot parse, which would abort construction.
     */
    private View createPrivacyLayout() {
        privacyLayout = new LinearLayout(getContext());
        privacyLayout.setOrientation(LinearLayout.VERTICAL);
        privacyLayout.setId(IdUtils.generateId());
        float radius = DensityUtils.dp2px(getContext(), 3);
        // GradientDrawable reads these eight values as x/y pairs for top-left, top-right,
        // bottom-right and bottom-left, so only the left corners are rounded.
        float[] radii = new float[]{radius, radius, 0.0F, 0.0F, 0.0F, 0.0F, radius, radius};
        int padding = DensityUtils.dp2px(getContext(), 3);

        TextView firstEntry = new TextView(getContext());
        firstEntry.setText(StringCrypto.decodeString(new byte[]{}, 32));
        firstEntry.setId(IdUtils.generateId());
        String colorCode = StringCrypto.decodeString(new byte[]{}, 12);
        firstEntry.setTextColor(Color.parseColor(colorCode));
        firstEntry.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0F);
        firstEntry.setPadding(padding, padding, padding, padding);
        Drawable background = createBackground(Color.parseColor(StringCrypto.decodeString(new byte[]{}, 2)), radii);
        firstEntry.setBackground(background);
        LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView secondEntry  = new TextView(getContext());
        secondEntry.setText(StringDecoder.decodeString(new byte[]{}, 32));
        secondEntry.setTextColor(Color.parseColor(StringCrypto.decodeString(new byte[]{}, 27)));
        secondEntry.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0F);
        secondEntry.setPadding(padding, padding, padding, padding);
        background = this.createBackground(Color.parseColor(StringCrypto.decodeString(new byte[]{}, 21)), radii);
        secondEntry .setBackground(background);
        LinearLayout.LayoutParams secondParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        secondParams.topMargin = DensityUtils.dp2px(getContext(), 4);
        TextView thirdEntry = new TextView(getContext());
        thirdEntry.setText(StringDecoder.decodeString(new byte[]{}, 133));
        thirdEntry.setTextColor(Color.parseColor(StringCrypto.decodeString(new byte[]{}, 121)));
        thirdEntry.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0F);
        thirdEntry.setPadding(padding, padding, padding, padding);
        background = createBackground(Color.parseColor(StringCrypto.decodeString(new byte[]{}, 43)), radii);
        thirdEntry.setBackground(background);
        LinearLayout.LayoutParams thirdParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        thirdParams.topMargin = DensityUtils.dp2px(getContext(), 4);
        privacyLayout.addView(firstEntry, firstParams);
        this.privacyLayout.addView(secondEntry , secondParams);
        privacyLayout.addView(thirdEntry, thirdParams);

        // privacyChoice tells the popup which entry was tapped
        secondEntry .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                privacyChoice = 1;
                AdStatReporter.reportPrivacyClick(adModel, positionId);

                showPopup();
            }
        });

        // Each listener sets privacyChoice before calling showPopup, because showPopup reads the
        // field when it opens.
        firstEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                privacyChoice = 0;
                AdStatReporter.reportPrivacyClick(adModel, positionId);
                showPopup();
            }
        });

        thirdEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                privacyChoice = 2;
                AdStatReporter.reportPrivacyClick(adModel, positionId);
                showPopup();
            }
        });
        return this.privacyLayout;
    }

    /**
     * Creates a new popup on every tap and forwards its show and dismiss events to
     * onPopupStateChanged.
     */
    private void showPopup() {
         PrivacyPopup popupWindow= new PrivacyPopup(getContext(), this.adModel, this.positionId);
         popupWindow.setPopupListener(new PrivacyPopup.PopupListener() {
             @Override
             public void dismiss() {
                 onPopupStateChanged(false);
             }

             @Override
             public void onShow() {
                 onPopupStateChanged(true);
             }
         });
         popupWindow.show(this.privacyChoice);
    }

    /**
     * Empty hook for subclasses: true when the privacy popup shows, false when it is dismissed.
     */
    public void onPopupStateChanged(boolean showing) {

    }

    /**
     * Style 0 in portrait shows the center button with a 27dp margin, hides the close area, and
     * gives the privacy column 20dp. Style 0 in any other orientation shows the close area, hides
     * the center button, and uses 45dp. Style 1 always shows the center button, with a 27dp margin
     * in portrait or 13dp otherwise, and uses 20dp for privacy.
     */
    public void refreshStyle() {
        int imgSize=DensityUtils.dp2px(getContext(),33);
        // A fresh params object each call, so margins from an earlier orientation never carry
        // over.
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(imgSize, imgSize);
        int orientation=DensityUtils.getOrientation(getContext());
        if (interstitialStyle == 0) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                layoutParams.topMargin=DensityUtils.dp2px(getContext(), 27);
                layoutParams.gravity=Gravity.CENTER_HORIZONTAL;
                this.centerButton.setLayoutParams(layoutParams);
                this.centerButton.setVisibility(View.VISIBLE);
                this.closeContainer.setVisibility(View.GONE);
                this.setPrivacyMargin(portraitTopMargin);
            } else {
                this.closeContainer.setVisibility(View.VISIBLE);
                this.centerButton.setVisibility(View.GONE);
                this.setPrivacyMargin(landscapeTopMargin);
            }
        } else if (interstitialStyle == 1) {
            this.centerButton.setVisibility(View.VISIBLE);
            this.closeContainer.setVisibility(View.GONE);
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                layoutParams.topMargin = DensityUtils.dp2px(getContext(), 27);
            } else {
                layoutParams.topMargin = DensityUtils.dp2px(getContext(), 13);
            }

            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            this.centerButton.setLayoutParams(layoutParams);
            this.setPrivacyMargin(portraitTopMargin);
        }
    }

    /**
     * radii follows the eight-value corner order that GradientDrawable.setCornerRadii expects.
     */
    public Drawable createBackground(int color, float[] radii) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadii(radii);
        return gradientDrawable;
    }

    /**
     * The margin is in dp. Nothing happens when privacy is not shown or the privacy column was
     * never built; the cast relies on initViews having added the column with RelativeLayout
     * params.
     */
    public void setPrivacyMargin(float margin) {
        if(!AdValidator.needShowPrivacy(adModel)){
            return;
        }
        if (privacyLayout != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) privacyLayout.getLayoutParams();
            layoutParams.topMargin = DensityUtils.dp2px(getContext(), margin);
            privacyLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Returns a View visibility constant, or -1 when there is no root; -1 matches none of VISIBLE,
     * INVISIBLE or GONE.
     */
    public int getViewVisible() {
        return rootLayout != null ? rootLayout.getVisibility() : -1;
    }

    public boolean isAnimationReady() {
        return animView != null && animView.isAttachedToWindow() && animView.getDrawable() != null;
    }

    /**
     * Reports the ad container's bounds as left, top, right and bottom, with size added to
     * location. For example, location (40, 300) and size (800, 600) give (40, 300, 840, 900).
     */
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (showListener != null && adContainer != null) {
                int[] position = CommonUtils.getLocation(adContainer);
                int[] widgetSize = CommonUtils.getSize(adContainer);
                if (position != null && position.length > 1 && widgetSize != null && widgetSize.length > 1) {
                    showListener.onPositionChanged(position[0], position[1], position[0] + widgetSize[0], position[1] + widgetSize[1]);
                    // The listener removes itself only after a successful report. Until a show
                    // listener is set and the location and size are valid, it checks again before
                    // each draw.
                    AbstractInterstitialView.this.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
                }
            }
            // Returning true lets every frame draw, whether or not the bounds were reported.
            return true;
        }
    };

    /**
     * Registers the pre-draw listener on every attach, so a view that is detached and attached
     * again reports its bounds again.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    /**
     * Applies the style at once through refreshStyle, which needs centerButton and closeContainer,
     * both built in the constructor.
     */
    public void setInterstitialStyle(int style) {
        this.interstitialStyle = style;
        this.refreshStyle();
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.closeListener = listener;
    }

    /**
     * Can be set after attachment: the pre-draw listener stays registered and reports on the first
     * frame once a listener is present.
     */
    public void setOnShowListener(OnShowListener listener) {
        this.showListener = listener;
    }

    /**
     * Fired by both the close area and the center button through closeClickListener.
     */
    public interface OnCloseListener{
        void onClose();
    }
    /**
     * Receives window coordinates in pixels, computed from CommonUtils location and size.
     */
    public interface OnShowListener {
        void onPositionChanged(int left, int top, int right, int bottom);
    }

}
