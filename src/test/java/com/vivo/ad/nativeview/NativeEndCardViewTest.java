/*
 * Pins that constructing the native end card with the application context and 1 throws
 * StringIndexOutOfBoundsException, so any change in how its app card reads colours shows up here.
 */
package com.vivo.ad.nativeview;

import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeEndCardViewTest {
    @Test
    public void endCardStopsAtItsAppCardsHiddenColour() {
        // The end card first builds its app card, whose colours are hidden strings: Color.parseColor("") fails.
        assertThrows(StringIndexOutOfBoundsException.class, () -> new NativeEndCardView(RuntimeEnvironment.getApplication(), 1));
    }
}
