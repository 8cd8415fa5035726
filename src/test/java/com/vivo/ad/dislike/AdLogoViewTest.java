/*
 * Drives an ad logo view under Robolectric. A click on the logo shows the dislike dialog, and the
 * test finds the dialog's list by walking its view tree. Picking one row closes the dialog and
 * flags the ad as disliked. The assertions rely on the order click, pick, click again: the second
 * click only raises a toast and opens no new dialog.
 */
package com.vivo.ad.dislike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.vivo.ad.model.AdItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdLogoViewTest {
    /**
     * Depth-first search that returns the first ListView met in pre-order, or null when the
     * subtree holds none. A view that is neither a ListView nor a ViewGroup ends its branch.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void logoOpensDislikeListAndAChoiceMarksTheAdDisliked() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Two dislike items go in, so the adapter below must report exactly 2 rows.
        AdItem ad = new AdItem(new JSONObject("{\"dislikeItems\":["
                + "{\"id\":\"1\",\"title\":\"Seen it\"},{\"id\":\"2\",\"title\":\"Not relevant\",\"subtitle\":\"topic\"}]}"));
        // The list's colours are hidden strings: drawing it stops there, so the main looper is
        // not run here.
        AdLogoView logo = new AdLogoView.AdLogoBuilder(activity, ad, "place").build();

        logo.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DislikeDialog);
        assertTrue(dialog.isShowing());
        ListView list = findList(dialog.getWindow().getDecorView());
        assertNotNull(list);
        assertEquals(2, list.getAdapter().getCount());

        // Position 1 with id 1 picks the second row. The null view is passed straight on to the
        // item listener, which is all this test needs.
        list.performItemClick(null, 1, 1);
        assertFalse(dialog.isShowing());
        assertTrue(ad.getAdStatus().isDisliked());

        // Once disliked, the logo only shows the notice.
        logo.performClick();
        // getLatestDialog still returning the first dialog shows that no new dialog was opened, so
        // the toast is the only visible effect of the second click.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertNotNull(ShadowToast.getLatestToast());
    }
}
