/*
 * Supplies the rows of a dislike-reason list and builds each row in code, with no layout
 * resources. setItems and setHeaderItems replace the whole item list and set the headerMode flag
 * that getItemViewType reads. getView picks one of three row builders by that type. Each builder
 * either creates a fresh row and stores a ViewHolder in its tag, or reuses the holder from a
 * recycled view, and then binds the item's title and subtitle. Finally getView hides the divider
 * of the last row.
 */
package com.vivo.ad.dislike;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.DrawableLoader;
import com.vivo.ad.model.DislikeItem;

import java.util.ArrayList;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

public class DislikeAdapter extends BaseAdapter {

    /**
     * Caches a row's child views in the row's tag so recycled rows are rebound without searching
     * the view tree; subtitleText stays null in one-line rows, which never read it.
     */
    public static class ViewHolder {
        public TextView titleText;
        public TextView subtitleText;
        public ImageView divider;
    }

    /**
     * True while the list shows the sub-items of one entry (set by setHeaderItems) and false after
     * setItems; it forces every row to type 1 and selects the tighter vertical padding in one-line
     * rows.
     */
    private boolean headerMode = false;
    private Context context;

    /**
     * The adapter's own list of rows; both setters clear it and add the caller's entries, so later
     * additions or removals in the caller's list are not seen here.
     */
    private ArrayList<DislikeItem> items = new ArrayList<>();

    public DislikeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Builds or rebinds a row with one ellipsized title above a 0.5 dp divider. Padding is applied
     * on every bind, not at creation, because this builder serves both header mode (14.33 dp top
     * and bottom) and normal mode (19.33 dp top, 20.33 dp bottom).
     */
    private View createOneLineView(int position, View convertView) {
        ViewHolder holder;

        // A null convertView means the ListView has no recycled row of this view type, so the full
        // hierarchy and its holder are created here.
        if (convertView == null) {
            LinearLayout container = new LinearLayout(context);
            convertView = container;
            container.setOrientation(LinearLayout.VERTICAL);
            container.setPadding(DensityUtils.dp2px(context, 20.33f), 0, DensityUtils.dp2px(context, 20.33f), 0);

            TextView titleText = new TextView(context);
            titleText.setTextColor(Color.parseColor(StringCrypto.decodeString(new byte[]{}, 135)));
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            titleText.setSingleLine();
            titleText.setGravity(Gravity.LEFT);
            titleText.setEllipsize(TextUtils.TruncateAt.END);
            container.addView(titleText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ImageView divider = new ImageView(context);
            divider.setBackgroundColor(Color.parseColor(StringCrypto.decodeString(new byte[]{}, 171)));
            container.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f)));

            holder = new ViewHolder();
            holder.titleText = titleText;
            holder.divider = divider;
            convertView.setTag(holder);
        } else {
            // getView routes both type 0 and type 1 here, so a recycled row of either type has
            // this same layout and a ViewHolder tag.
            holder = (ViewHolder) convertView.getTag();
        }
        DislikeItem item = getItem(position);
        holder.titleText.setText(item.getTitle());
        if (headerMode) {
            holder.titleText.setPadding(0, DensityUtils.dp2px(context, 14.33f), 0, DensityUtils.dp2px(context, 14.33f));
        } else {
            holder.titleText.setPadding(0, DensityUtils.dp2px(context, 19.33f), 0, DensityUtils.dp2px(context, 20.33f));
        }
        return convertView;
    }

    /**
     * Builds or rebinds a row with a title over a smaller 11.33 dp subtitle, for items with a
     * subtitle but no sub-items; its padding is fixed at creation because header mode never routes
     * here.
     */
    private View createTwoLineView(int position, View convertView) {
        ViewHolder holder;

        if (convertView == null) {
            LinearLayout container = new LinearLayout(context);
            convertView = container;
            container.setOrientation(LinearLayout.VERTICAL);
            container.setPadding(DensityUtils.dp2px(context, 20.33f), 0, DensityUtils.dp2px(context, 20.33f), 0);

            TextView titleText = new TextView(context);
            titleText.setTextColor(Color.parseColor(StringCrypto.decodeString(new byte[]{}, 239)));
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            titleText.setEllipsize(TextUtils.TruncateAt.END);
            titleText.setSingleLine();
            titleText.setPadding(0, DensityUtils.dp2px(context, 10.33f), 0, 0);
            container.addView(titleText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView subtitleText = new TextView(context);
            subtitleText.setTextColor(Color.parseColor(StringCrypto.decodeString(new byte[]{}, 38)));
            subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33f);
            subtitleText.setSingleLine();
            subtitleText.setEllipsize(TextUtils.TruncateAt.END);
            subtitleText.setPadding(0, DensityUtils.dp2px(context, 2.33f), 0, DensityUtils.dp2px(context, 9.33f));
            container.addView(subtitleText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ImageView divider = new ImageView(context);
            divider.setBackgroundColor(Color.parseColor(StringCrypto.decodeString(new byte[]{}, 34)));
            container.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f)));

            holder = new ViewHolder();
            holder.titleText = titleText;
            holder.subtitleText = subtitleText;
            holder.divider = divider;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DislikeItem item = getItem(position);
        holder.titleText.setText(item.getTitle());
        // The subtitle is set on every bind so a recycled row never keeps the previous item's
        // text.
        holder.subtitleText.setText(item.getSubtitle());
        return convertView;
    }

    /**
     * Builds or rebinds the row for an item that has sub-items: title and subtitle on the left and
     * a 7.67 by 13.27 dp icon pinned right; the dialog opens the sub-items when such a row is
     * tapped. The icon's 25.67 dp top and 29.73 dp bottom margins set the row height, and the
     * divider sits below the icon rather than below the text.
     */
    private View createIconView(int position, View convertView) {
        RelativeLayout container;
        TextView titleText;
        TextView subtitleText;
        ViewHolder holder;

        if (convertView == null) {
            container = new RelativeLayout(context);
            container.setPadding(DensityUtils.dp2px(context, 20.33f), 0, DensityUtils.dp2px(context, 20.33f), 0);

            ImageView icon = new ImageView(context);
            // Generated ids are needed because the RelativeLayout rules below refer to the icon
            // and title by id; LEFT_OF keeps the text from running under the icon.
            icon.setId(IdUtils.generateViewId());
            icon.setImageDrawable(DrawableLoader.loadDrawable(context, StringCrypto.decodeString(new byte[]{}, 36)));
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 7.67f), DensityUtils.dp2px(context, 13.27f));
            iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            iconParams.topMargin = DensityUtils.dp2px(context, 25.67f);
            iconParams.bottomMargin = DensityUtils.dp2px(context, 29.73f);
            iconParams.leftMargin = DensityUtils.dp2px(context, 20.53f);
            container.addView(icon, iconParams);

            titleText = new TextView(context);
            titleText.setId(IdUtils.generateViewId());
            titleText.setTextColor(Color.parseColor(StringCrypto.decodeString(new byte[]{}, 254)));
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            titleText.setEllipsize(TextUtils.TruncateAt.END);
            titleText.setSingleLine();
            titleText.setPadding(0, DensityUtils.dp2px(context, 14.0f), 0, 0);
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            titleParams.addRule(RelativeLayout.LEFT_OF, icon.getId());
            container.addView(titleText, titleParams);

            subtitleText = new TextView(context);
            subtitleText.setTextColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 31)));
            subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33f);
            subtitleText.setSingleLine();
            subtitleText.setEllipsize(TextUtils.TruncateAt.END);
            subtitleText.setPadding(0, DensityUtils.dp2px(context, 2.33f), 0, DensityUtils.dp2px(context, 14.67f));
            RelativeLayout.LayoutParams subtitleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            subtitleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            subtitleParams.addRule(RelativeLayout.LEFT_OF, icon.getId());
            subtitleParams.addRule(RelativeLayout.BELOW, titleText.getId());
            container.addView(subtitleText, subtitleParams);

            ImageView divider = new ImageView(context);
            divider.setBackgroundColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 59)));
            RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f));
            dividerParams.addRule(RelativeLayout.BELOW, icon.getId());
            container.addView(divider, dividerParams);

            holder = new ViewHolder();
            holder.titleText = titleText;
            holder.subtitleText = subtitleText;
            holder.divider = divider;
            container.setTag(holder);
        } else {
            // Only type 3 rows are recycled into this method, and those are always the
            // RelativeLayouts built above, so the cast holds.
            container = (RelativeLayout) convertView;
            holder = (ViewHolder) container.getTag();
        }
        DislikeItem item = getItem(position);
        holder.titleText.setText(item.getTitle());
        holder.subtitleText.setText(item.getSubtitle());
        return container;
    }

    /**
     * Narrows the return type to DislikeItem; a position outside 0..getCount()-1 throws from
     * ArrayList.get rather than returning null.
     */
    @Override
    public DislikeItem getItem(int position) {
        return items.get(position);
    }

    /**
     * Switches to header mode and shows the given sub-items; a null or empty list is ignored,
     * leaving the current rows and mode unchanged.
     */
    public void setHeaderItems(ArrayList<DislikeItem> newItems) {
        if (newItems != null && newItems.size() > 0) {
            headerMode = true;
            items.clear();
            items.addAll(newItems);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Four types are reported although only three layouts exist, because getItemViewType returns
     * 0, 1, 2 or 3 and each value must be below this count.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * Header mode takes priority over item contents, so every row is type 1 there. Otherwise
     * sub-items give 3, a non-empty subtitle gives 2, and anything else gives 0. For example, an
     * item with one sub-item and a subtitle is type 3, not 2.
     */
    @Override
    public int getItemViewType(int position) {
        DislikeItem item = getItem(position);
        if (headerMode) {
            return 1;
        }
        if (item.getSubItems() != null && item.getSubItems().size() > 0) {
            return 3;
        }
        if (!TextUtils.isEmpty(item.getSubtitle())) {
            return 2;
        }
        return 0;
    }

    /**
     * Dispatches on the view type; types 0 and 1 share the one-line builder, whose padding then
     * depends on headerMode.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View child;
        if (getItemViewType(position) == 3) {
            child = createIconView(position, convertView);
        } else if (getItemViewType(position) == 2) {
            child = createTwoLineView(position, convertView);
        } else {
            child = createOneLineView(position, convertView);
        }
        // Every builder stores a holder with a divider, so the tag is never null here. The last
        // row's divider is INVISIBLE rather than GONE, so it still takes its 0.5 dp. The else
        // branch is needed because a recycled former last row would otherwise keep its divider
        // hidden.
        ViewHolder holder = (ViewHolder) child.getTag();
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return child;
    }

    /**
     * Ids are only positions, so they change whenever the list is replaced.
     */
    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Returns to top-level list mode; as with setHeaderItems, null or empty input is ignored and
     * the current rows stay.
     */
    public void setItems(ArrayList<DislikeItem> newItems) {
        if (newItems != null && newItems.size() > 0) {
            headerMode = false;
            items.clear();
            items.addAll(newItems);
            notifyDataSetChanged();
        }
    }
}
