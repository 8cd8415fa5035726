/*
 * Shows a rounded popup listing dislike reasons for an ad, with one level of drill-down into
 * sub-reasons. Builder collects the ad data, place id, listeners and callback, then creates the
 * dialog, passes everything in and shows it. show displays the dialog only when the context is a
 * live Activity and the ad has dislike items, and shows a toast instead if the ad is already
 * marked disliked. Tapping a row either opens that row's sub-items under a header with a back
 * button, or records the choice: the dialog closes, a toast appears, the callback is notified, the
 * event is reported and the ad is marked disliked.
 */
package com.vivo.ad.dislike;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.mobilead.listener.DismissListenerWrapper;
import com.vivo.mobilead.listener.ShowListenerWrapper;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.AdStatReporter;
import com.vivo.mobilead.util.DrawableLoader;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.DislikeItem;

import java.util.ArrayList;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

public class DislikeDialog extends Dialog {

    /**
     * Collects settings in any order; nothing is checked until show, and each showWithGravity call
     * creates a new dialog.
     */
    public static class Builder {
        private Context context;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnShowListener showListener;
        private DislikeCallback callback;
        private String placeId;
        private AdItem adData;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAdData(AdItem adData) {
            this.adData = adData;
            return this;
        }

        public Builder setPlaceId(String placeId) {
            this.placeId = placeId;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder setOnShowListener(DialogInterface.OnShowListener listener) {
            this.showListener = listener;
            return this;
        }

        public Builder setCallback(DislikeCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Centers the dialog with no vertical offset.
         */
        public void show() {
            showWithGravity(Gravity.CENTER, 0.0f);
        }

        /**
         * marginBottom is in dp and becomes the window's y offset relative to the given gravity.
         * Data must be set before dialog.show, which reads it to decide whether anything is
         * displayed.
         */
        public void showWithGravity(int gravity, float marginBottom) {
            DislikeDialog dialog = new DislikeDialog(context, gravity, marginBottom);
            dialog.setData(adData, placeId);
            dialog.setOnDismissListener(new DismissListenerWrapper<>(dismissListener));
            dialog.setOnShowListener(new ShowListenerWrapper<>(showListener));
            dialog.setCallback(callback);
            dialog.show();
        }
    }

    private Context context;
    private DislikeAdapter adapter;
    private DislikeCallback callback;
    private View titleView;
    private TextView titleText;
    private String placeId;
    private AdItem adData;
    private DislikeLayout container;
    private ListView listView;

    public DislikeDialog(@NonNull Context context, int gravity, float marginBottom) {
        super(context);
        this.context = context;
        setupWindow(gravity, marginBottom);
    }

    /**
     * Configures the window and builds the fixed part of the content: a DislikeLayout given 249
     * dp, holding only the ListView at first, set as a 320 dp wide content view. This runs in the
     * constructor because requestWindowFeature must be called before content is set.
     */
    private void setupWindow(int gravity, float marginBottom) {
        setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        if (window != null) {
            // The dp offset is converted to pixels in the window's y attribute, which the window
            // manager reads relative to the gravity set next.
            window.getAttributes().y = DensityUtils.dp2px(context, marginBottom);
            window.setGravity(gravity);
            // A transparent window background lets the white GradientDrawable's 10 dp rounded
            // corners show instead of a rectangular frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }

        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setColor(Color.WHITE);
        background.setCornerRadius(DensityUtils.dp2px(context, 10.0f));

        container = new DislikeLayout(context, DensityUtils.dp2px(context, 249.0f));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackground(background);

        adapter = new DislikeAdapter(context);
        listView = new ListView(context);
        listView.setBackground(background);
        // Divider height is zero because each row draws its own divider view.
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter's current list, which is either the top-level
                // reasons or the open sub-list, depending on its mode.
                DislikeAdapter adapter = DislikeDialog.getAdapter(DislikeDialog.this);
                DislikeItem item = adapter.getItem(position);
                if (item == null) {
                    return;
                }
                // Rows with sub-items open a nested list instead of being recorded; only rows
                // without sub-items end the flow.
                if (item.getSubItems() != null && item.getSubItems().size() != 0) {
                    DislikeDialog.showHeader(DislikeDialog.this, item.getTitle(), item.getSubItems());
                } else {
                    DislikeDialog.handleItemSelected(DislikeDialog.this, item);
                }
            }
        });

        container.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(container, new ViewGroup.LayoutParams(DensityUtils.dp2px(context, 320.0f), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows a short centered toast unless the owning Activity is finishing; it casts the context
     * to Activity, the same condition show checks.
     */
    private void showToast() {
        if (!((Activity) context).isFinishing()) {
            String message = StringCrypto.decodeString(new byte[]{}, 45);
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Displays nothing unless the context is a non-finishing Activity and the ad has at least one
     * dislike item. An ad already marked disliked gets a toast instead. Otherwise the adapter is
     * reset to the top-level list before super.show, so a reopened dialog never starts inside a
     * sub-list.
     */
    @Override
    public void show() {
        if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            AdItem adItem = adData;
            if (adItem != null && adItem.getDislikeItems() != null && adItem.getDislikeItems().size() != 0) {
                if (adItem.getAdStatus() != null && adItem.getAdStatus().isDisliked()) {
                    showToast();
                } else {
                    showList();
                    super.show();
                }
            }
        }
    }

    public void setData(AdItem adData, String placeId) {
        this.adData = adData;
        this.placeId = placeId;
    }

    public void setCallback(DislikeCallback callback) {
        this.callback = callback;
    }

    public static DislikeAdapter getAdapter(DislikeDialog dialog) {
        return dialog.adapter;
    }

    public static void handleItemSelected(DislikeDialog dialog, DislikeItem item) {
        dialog.handleItemSelected(item);
    }

    /**
     * Dismisses first, so the toast and the callback follow a closed dialog; the callback receives
     * only the item id. Marking the ad disliked at the end makes later show calls toast instead of
     * reopening the list.
     */
    private void handleItemSelected(DislikeItem item) {
        dismiss();
        showToast();
        if (callback != null) {
            callback.onDislikeSelected(item.getId());
        }
        AdStatReporter.reportDislike(adData, item.getId(), placeId);
        adData.getAdStatus().setDisliked(true);
    }

    public static void showHeader(DislikeDialog dialog, String title, ArrayList<DislikeItem> items) {
        dialog.showHeader(title, items);
    }

    public static void backToList(DislikeDialog dialog) {
        dialog.showList();
    }

    /**
     * Removes the header only when the container holds exactly two children, the header and the
     * list. It then restores the ad's top-level items, which also clears the adapter's header
     * mode.
     */
    private void showList() {
        if (titleView != null && container.getChildCount() == 2) {
            container.removeView(titleView);
        }
        adapter.setItems(adData.getDislikeItems());
    }

    /**
     * Empty sub-lists or an empty title are ignored, so such a tap does nothing. The header view
     * is built once and reused; it is inserted at index 0 so it sits above the list, and showList
     * removes it again.
     */
    private void showHeader(String title, ArrayList<DislikeItem> items) {
        if (items == null || items.size() == 0 || TextUtils.isEmpty(title)) {
            return;
        }

        if (titleView == null) {
            titleView = createHeaderView();
        }

        titleText.setText(title);
        container.addView(titleView, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adapter.setHeaderItems(items);
    }

    /**
     * Builds the header: a padded back button on the left whose tap calls backToList, a centered
     * single-line title to its right, and a 0.5 dp divider under the title inset 20.33 dp from the
     * left. It also assigns the titleText field, so it must run before showHeader sets the title.
     */
    private View createHeaderView() {
        RelativeLayout container = new RelativeLayout(context);
        container.setPadding(0, 0, DensityUtils.dp2px(context, 20.33f), 0);

        // The same 10 dp gap pads the back button's top, right and bottom, so the clickable area
        // is larger than the 7.67 dp icon.
        int gap = DensityUtils.dip2px(context, 10.0f);
        RelativeLayout backContainer = new RelativeLayout(context);
        backContainer.setId(IdUtils.generateViewId());
        backContainer.setPadding(DensityUtils.dp2px(context, 20.33f), gap, gap, gap);

        ImageView backIcon = new ImageView(context);
        backIcon.setImageDrawable(DrawableLoader.loadDrawable(context, StringDecoder.decodeString(new byte[]{}, 122)));
        backContainer.addView(backIcon, new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 7.67f), DensityUtils.dp2px(context, 13.27f)));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        container.addView(backContainer, params);

        backContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DislikeDialog.backToList(DislikeDialog.this);
            }
        });

        titleText = new TextView(context);
        titleText.setId(IdUtils.generateViewId());
        titleText.setTextColor(Color.parseColor(StringCrypto.decodeString(new byte[]{}, 48)));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setGravity(Gravity.CENTER);
        titleText.setPadding(DensityUtils.dp2px(context, 5.0f), DensityUtils.dp2px(context, 15.33f), DensityUtils.dp2px(context, 5.0f), DensityUtils.dp2px(context, 16.67f));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        titleParams.addRule(RelativeLayout.RIGHT_OF, backContainer.getId());
        titleParams.rightMargin = DensityUtils.dip2px(context, 17.67f);
        container.addView(titleText, titleParams);

        ImageView divider = new ImageView(context);
        int dividerColor = Color.parseColor(StringCrypto.decodeString(new byte[]{}, 77));
        divider.setImageDrawable(new ColorDrawable(dividerColor));
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f));
        dividerParams.addRule(RelativeLayout.BELOW, titleText.getId());
        dividerParams.leftMargin = DensityUtils.dp2px(context, 20.33f);
        container.addView(divider, dividerParams);
        return container;
    }

    /**
     * Receives the id of the chosen reason, one without sub-items, after the dialog has been
     * dismissed.
     */
    public interface DislikeCallback {
        void onDislikeSelected(String id);
    }
}
