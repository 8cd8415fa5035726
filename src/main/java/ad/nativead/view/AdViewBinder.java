/*
 * Holds the view references used to bind a native ad layout. ViewHolder carries a container View
 * plus a set of integer view ids, and an AdViewBinder is built from a ViewHolder. ViewHolder's
 * constructor sets only the container and a defaultId of 0, so every other id stays 0 until it is
 * changed through its public fields or its native methods. The static accessors on ViewHolder read
 * those fields, and the AdViewBinder constructor uses getContainer to keep the container as
 * rootView.
 */
package ad.nativead.view;

import android.support.util._25G8p;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.Collections;

/**
 * 广告视图绑定类
 */
public class AdViewBinder {

    /**
     * Set only by the constructor, from the holder's container, so it is null if the holder was
     * built with a null view.
     */
    public View rootView;

    static {
        // Runs once when the class is first initialized, before any constructor or static method
        // of the class executes.
        _25G8p.classes2Init0(819);
    }

    /**
     * Reads each id accessor on the holder in turn, but only the container value is stored; the
     * other values leave no state in this object. A null holder throws NullPointerException at the
     * first accessor, because each accessor dereferences it.
     */
    public AdViewBinder(@NonNull ViewHolder viewHolder) {
        ViewHolder.getDefaultId(viewHolder);
        ViewHolder.getPriceId(viewHolder);
        ViewHolder.getTitleId(viewHolder);
        ViewHolder.getCtaId(viewHolder);
        ViewHolder.getStoreId(viewHolder);
        ViewHolder.getMediaId(viewHolder);
        ViewHolder.getRatingId(viewHolder);
        ViewHolder.getDescId(viewHolder);
        this.rootView = ViewHolder.getContainer(viewHolder);
        ViewHolder.getBodyId(viewHolder);
        ViewHolder.getAdChoicesId(viewHolder);
        ViewHolder.getIconId(viewHolder);
    }

    public native View OOo0O0o();

    /**
     * AdViewBinder构造器类
     * 用于创建AdViewBinder实例
     */
    public static final class ViewHolder {

        public View container;
        /**
         * Final and assigned 0 in the only constructor, so it is 0 for every holder.
         */
        public final int defaultId;
        /**
         * These ids start at 0 as Java int defaults and stay public and mutable.
         */
        public int adChoicesId;
        public int bodyId;
        public int ctaId;
        public int descId;
        public int iconId;
        public int mediaId;
        public int priceId;
        public int ratingId;
        public int storeId;
        public int titleId;

        static {
            _25G8p.classes2Init0(948);
        }

        /**
         * The view becomes the container that AdViewBinder later exposes as rootView.
         */
        public ViewHolder(View view) {
            Collections.emptyMap();
            defaultId = 0;
            container = view;
        }

        @NonNull
        public final native ViewHolder O0O0O0O0(int id);

        @NonNull
        public final native ViewHolder O0o0O0(int id);

        @NonNull
        public final native ViewHolder O0o0OO0(int id);

        @NonNull
        public final native ViewHolder OOO0OOO(int id);

        @NonNull
        public final native ViewHolder o0oOOOO(int id);

        @NonNull
        public final native ViewHolder oo0oO(int id);

        @NonNull
        public final native AdViewBinder O0ooOOOO();

        public static int getTitleId(ViewHolder holder) {
            return holder.titleId;
        }

        public static int getDescId(ViewHolder holder) {
            return holder.descId;
        }

        public static int getIconId(ViewHolder holder) {
            return holder.iconId;
        }

        public static int getMediaId(ViewHolder holder) {
            return holder.mediaId;
        }

        public static int getDefaultId(ViewHolder holder) {
            return holder.defaultId;
        }

        public static int getStoreId(ViewHolder holder) {
            return holder.storeId;
        }

        public static int getBodyId(ViewHolder holder) {
            return holder.bodyId;
        }

        public static int getCtaId(ViewHolder holder) {
            return holder.ctaId;
        }

        public static int getRatingId(ViewHolder holder) {
            return holder.ratingId;
        }

        public static View getContainer(ViewHolder holder) {
            return holder.container;
        }

        public static int getAdChoicesId(ViewHolder holder) {
            return holder.adChoicesId;
        }

        public static int getPriceId(ViewHolder holder) {
            return holder.priceId;
        }
    }

    /**
     * Delegates to the one-argument constructor, so the result is the same as
     * AdViewBinder(viewHolder).
     */
    public AdViewBinder(ViewHolder viewHolder, AdViewBinderAccess access) {
        this(viewHolder);
    }
}
