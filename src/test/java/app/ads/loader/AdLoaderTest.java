/*
 * Tests that Options.build calls the provider's steps in a fixed order and picks where the ad URL
 * comes from. When groupId indexes an existing item, the steps go straight from initialize to
 * resolved. When groupId is past the end of the item list, applyDefaults and getDefaultUrl are
 * called in between. The Provider stub records each step it is asked to run.
 */
package app.ads.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ads.provider.AdItem;
import app.ads.provider.AdPolicy;
import app.ads.provider.AdProvider;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {

    /** A provider from the ad plug-in, recording the steps the loader runs on it. */
    static class Provider implements AdProvider {
        final List<String> steps = new ArrayList<>();
        List<AdItem> items;

        public int getState() { return 3; }
        public int getStatusCode() { return 0; }
        public long getStartTime() { return 1L; }
        public void reset() { steps.add("reset"); }
        public void initialize() { steps.add("initialize"); }
        public List<AdItem> getItems() { return items; }
        public void applyDefaults() { steps.add("defaults"); }
        public String getDefaultUrl() { steps.add("defaultUrl"); return "https://default"; }
        public void onUrlResolved() { steps.add("resolved"); }
        public void applySettings() { steps.add("settings"); }
        public AdPolicy getPolicy() { return () -> "policy"; }
        public void prepareView() { steps.add("prepareView"); }
        public void attach() { steps.add("attach"); }
        public void finishSetup() { steps.add("finish"); }
    }

    @Test
    public void buildRunsProviderSteps() {
        // The static counter is set before build, because it is shared state that build may read.
        AdSlotCounter.count = 1;
        Provider provider = new Provider();
        provider.items = Collections.singletonList(new AdItem() {
            public String getId() { return "item"; }
            public String getUrl() { return "https://item"; }
        });
        AdLoader.Options options = new AdLoader.Options(provider);
        // Group 0 indexes the single item in the list.
        options.groupId = 0;
        assertNotNull(options.build());
        assertEquals(List.of("reset", "initialize", "resolved", "settings", "prepareView",
                "attach", "finish"), provider.steps);

        // a group past the item list falls back to the defaults
        provider.steps.clear();
        // Group 1 equals the list size of 1, one past the last item, which forces the default
        // path.
        options.groupId = 1;
        options.build();
        assertEquals(List.of("reset", "initialize", "defaults", "defaultUrl", "resolved",
                "settings", "prepareView", "attach", "finish"), provider.steps);
    }
}
