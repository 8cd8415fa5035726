/*
 * Inspects an Android view and its ancestors to report alpha, visibility and screen bounds, and to
 * find siblings that are drawn over the view. The hierarchy walks climb getParent() only while the
 * parent is a ViewGroup. The two overlap methods share clampRect and indexOfChild to scan the
 * later siblings at each level, then format the hits as joined text through describeView or as
 * JSON through buildViewJson. isWithinLimit stands apart and compares an ad's count with a
 * configured limit.
 */
package com.vivo.mobilead.util.view;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.AdConfig;

import java.util.ArrayList;
import java.util.List;

import app.crypto.StringCrypto;
import app.crypto.StringDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewUtils {
    public static int getEffectiveAlpha(View view) {
        if (view == null) {
            return -1;
        }
        try {
            // A zero alpha counts as 1, so a fully transparent view reports 100; other values are
            // truncated, e.g. 0.456 gives 45.
            float alpha = view.getAlpha() == 0 ? 1 : view.getAlpha();
            int alphaPercent = (int) (alpha * 100);
            View parent = view;
            float parentAlpha;
            // walks up to the first more transparent ancestor; the result stays the view's own alpha
            while (parent.getParent() instanceof ViewGroup) {
                parent = (ViewGroup) parent.getParent();
                parentAlpha = parent.getAlpha();
                if (parentAlpha < alpha) {
                    break;
                }
            }
            return alphaPercent;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Reads only the view's own alpha, with no ancestor walk, and returns -1 for INVISIBLE or GONE
     * views as well as null; alpha 0 again reports 100.
     */
    public static int getAlphaPercent(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return -1;
        }
        float alpha = view.getAlpha() == 0 ? 1 : view.getAlpha();
        return (int) (alpha * 100);
    }

    /**
     * Returns the view's own visibility unless it is VISIBLE, in which case the first non-VISIBLE
     * ViewGroup ancestor's state is returned instead; a null view counts as GONE.
     */
    public static int getEffectiveVisibility(View view) {
        if (view == null) {
            return View.GONE;
        }

        int vis = view.getVisibility();
        View parent = view;
        if (vis == View.VISIBLE) {
            while (parent.getParent() instanceof ViewGroup) {
                parent = (ViewGroup) parent.getParent();
                int v = parent.getVisibility();
                if (v != View.VISIBLE) {
                    vis = v;
                    break;
                }
            }
        } else {
            vis = view.getVisibility();
        }
        return vis;
    }

    /**
     * True only when the view and every ViewGroup ancestor are VISIBLE; alpha, size and screen
     * position play no part.
     */
    public static boolean isVisibleInHierarchy(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        View parent = view;
        while (parent.getParent() instanceof ViewGroup) {
            parent = (ViewGroup) parent.getParent();
            if (parent.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    /**
     * A countLimit of -1 means unlimited; a missing item, config or ad info, or a limit-exempt ad,
     * also passes. Otherwise the test is strict: with countLimit 3, a count of 2 passes and a
     * count of 3 fails.
     */
    public static boolean isWithinLimit(AdItem adItem, AdConfig adConfig) {
        if (adItem == null || adConfig == null) return true;
        if (adConfig.countLimit == -1) return true;
        AdInfo adInfo = adItem.getAdInfo();
        if (adInfo == null || adInfo.isLimitExempt()) return true;
        return adInfo.getCount() < adConfig.countLimit;
    }

    public static String getScreenBounds(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Bounds are the top-left screen position plus the current size, e.g. location (10, 20)
        // with size 100×50 gives right 110 and bottom 70, joined with decoded separators.
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        int left = loc[0];
        int top = loc[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();
        return left + StringCrypto.decode(new byte[]{}, 80) + top + StringDecoder.decode(new byte[]{-41}, 251) + right + StringDecoder.decode(new byte[]{-8}, 212) + bottom;
    }

    /**
     * A null list means the view is hidden, has no visible area, or has a hidden ancestor, and it
     * gives an empty string; the decoded separator goes only between kept entries.
     */
    public static String getOverlappingViewsText(View view) {
        List<String> items = collectOverlappingDescriptions(view);
        if (items == null) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        int count = 0;
        for (String entry : items) {
            // describeView returns an empty string for hidden siblings, and skipping those entries
            // keeps separators from doubling.
            if (TextUtils.isEmpty(entry)) {
                continue;
            }
            if (count > 0) {
                result.append(StringCrypto.decode(new byte[]{}, 176));
            }
            result.append(entry);
            count++;
        }
        return result.toString();
    }

    /**
     * Lists the view and then each ViewGroup ancestor from nearest to root as class name plus
     * alpha percent, with zero counted as 100; ancestor visibility is not checked here.
     */
    public static String describeParents(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        result.append(describeWithAlpha(view));
        View current = view;
        while (current.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) current.getParent();
            result.append(StringDecoder.decode(new byte[]{24}, 35));
            float alpha = parent.getAlpha() == 0 ? 1 : parent.getAlpha();
            result.append(parent.getClass().getSimpleName() + StringCrypto.decode(new byte[]{}, 221) + (int) (alpha * 100));
            current = parent;
        }
        return result.toString();
    }

    /**
     * Returns null if the view is hidden, has no visible area, or any ViewGroup ancestor is
     * hidden; otherwise it returns an array, possibly empty, with one object per intersecting
     * sibling.
     */
    public static JSONArray getOverlappingViewsJson(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // This first call only tests whether any part of the view is visible; its rectangle is
        // discarded, and targetRect is filled by the second call.
        if (!view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        Rect targetRect = new Rect();
        view.getGlobalVisibleRect(targetRect);
        clampRect(targetRect);
        JSONArray result = new JSONArray();
        View child = view;
        while (child.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) child.getParent();
            if (parent.getVisibility() != View.VISIBLE) {
                return null;
            }
            // Only siblings with a higher index are scanned, which a ViewGroup by default draws
            // after the child. If the child is not found, the index equals the child count and
            // nothing is scanned at this level.
            int index = indexOfChild(child, parent);
            for (int i = index + 1; i < parent.getChildCount(); i++) {
                View sibling = parent.getChildAt(i);
                Rect siblingRect = new Rect();
                // The boolean result is ignored here; whatever rectangle is left is clamped and
                // then tested like the target's.
                sibling.getGlobalVisibleRect(siblingRect);
                clampRect(siblingRect);
                if (Rect.intersects(targetRect, siblingRect)) {
                    JSONObject json = buildViewJson(sibling);
                    if (json != null) {
                        result.put(json);
                    }
                }
            }
            child = parent;
        }
        return result;
    }

    /**
     * Builds a one-key object that maps the simple class name to the screen bounds string; a
     * hidden view or a JSON error gives null, and the caller skips it.
     */
    private static JSONObject buildViewJson(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        int left = loc[0];
        int top = loc[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();
        String bounds = left + StringCrypto.decode(new byte[]{}, 69) + top + StringCrypto.decode(new byte[]{}, 41) + right + StringCrypto.decode(new byte[]{}, 208) + bottom;
        try {
            JSONObject json = new JSONObject();
            json.put(view.getClass().getSimpleName(), bounds);
            return json;
        } catch (Exception ignored) {
            return null;
        }
    }

    private static String describeWithAlpha(View view) {
        if (view == null) {
            return "";
        }
        float alpha = view.getAlpha() == 0 ? 1 : view.getAlpha();
        int alphaPercent = (int) (alpha * 100);
        return view.getClass().getSimpleName() + StringCrypto.decode(new byte[]{}, 125) + alphaPercent;
    }

    /**
     * Follows the same walk as getOverlappingViewsJson but collects describeView strings, which
     * may be empty for hidden siblings.
     */
    private static List<String> collectOverlappingDescriptions(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (!view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        Rect targetRect = new Rect();
        view.getGlobalVisibleRect(targetRect);
        clampRect(targetRect);
        List<String> results = new ArrayList<>();
        View child = view;
        while (child.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) child.getParent();
            if (parent.getVisibility() != View.VISIBLE) {
                return null;
            }
            int index = indexOfChild(child, parent);
            for (int i = index + 1; i < parent.getChildCount(); i++) {
                View sibling = parent.getChildAt(i);
                Rect siblingRect = new Rect();
                sibling.getGlobalVisibleRect(siblingRect);
                clampRect(siblingRect);
                if (Rect.intersects(targetRect, siblingRect)) {
                    results.add(describeView(sibling));
                }
            }
            child = parent;
        }
        return results;
    }

    private static String describeView(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return "";
        }
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        int left = loc[0];
        int top = loc[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();
        return view.getClass().getSimpleName() + StringDecoder.decode(new byte[]{-7}, 195) + left + StringDecoder.decode(new byte[]{-124}, 168) + top + StringDecoder.decode(new byte[]{-124}, 168) + right + StringCrypto.decode(new byte[]{}, 48) + bottom;
    }

    /**
     * Replaces each edge with its absolute value, e.g. (-20, 10, 80, 60) becomes (20, 10, 80, 60),
     * before the intersection tests.
     */
    private static void clampRect(Rect rect) {
        if (rect == null) {
            return;
        }
        rect.set(
            Math.abs(rect.left),
            Math.abs(rect.top),
            Math.abs(rect.right),
            Math.abs(rect.bottom)
        );
    }

    /**
     * Matches by identity; if the child is absent it returns getChildCount(), which leaves the
     * callers' sibling loops empty.
     */
    private static int indexOfChild(View child, ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) == child) {
                return i;
            }
        }
        return parent.getChildCount();
    }
}
