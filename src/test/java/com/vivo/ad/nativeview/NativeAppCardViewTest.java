package com.vivo.ad.nativeview;

import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeAppCardViewTest {
    @Test
    public void appCardStopsAtItsHiddenTitleColour() {
        // The card's colours are hidden strings: Color.parseColor("") fails while it builds.
        assertThrows(StringIndexOutOfBoundsException.class, () -> new NativeAppCardView(RuntimeEnvironment.getApplication()));
    }
}
