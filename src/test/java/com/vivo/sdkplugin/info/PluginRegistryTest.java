/*
 * Checks PluginRegistry lookups after init with the application, and also the phone masker. An
 * entry registered under the app's package with a parent is expected to be found by that package,
 * and its parent by account key. An entry registered without a parent under another package is not
 * found by findEntry.
 */
package com.vivo.sdkplugin.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PluginRegistryTest {
    @Test
    public void registeredAccountIsFoundByPackageAndItsParentByName() {
        Application app = RuntimeEnvironment.getApplication();
        PluginRegistry registry = PluginRegistry.getInstance();
        registry.init(app);
        // As the login callback builds it: open id, token, user name.
        PluginInfo parent = new PluginInfo();
        parent.setKey("open-1");
        parent.setParentKey("token-1");
        parent.setAccountKey("parent");
        PluginInfo child = new PluginInfo();
        child.setName("child");
        child.setOpenId("open-2");
        child.setSlot("parent");
        // The child goes under the app's package with parent as its second entry. The parent is
        // then registered alone under another package.
        registry.register(app.getPackageName(), child, parent);
        registry.register("other.package", parent, null);

        PluginInfo found = registry.findEntry(app.getPackageName());
        assertSame(child, found);
        // getEntry finds the parent by "parent", the value set both as its account key and as the
        // child's slot.
        assertSame(parent, registry.getEntry("parent"));
        assertNull(registry.findEntry("other.package"));
    }

    @Test
    public void entryKeyedByItsOwnNameGivesItsOwnType() {
        Application app = RuntimeEnvironment.getApplication();
        PluginRegistry.getInstance().init(app);
        PluginInfo entry = new PluginInfo();
        entry.setName("self");
        // Name and open id are equal here, so the entry is keyed by its own name. resolveType is
        // expected to return the type set on that same entry.
        entry.setOpenId("self");
        entry.setType("game");
        PluginRegistry.getInstance().register(app.getPackageName(), entry, null);
        assertEquals("game", entry.resolveType());
    }

    @Test
    public void maskerKeepsTheEndsOfAName() {
        // The mask text is a hidden string, so only the kept ends show.
        assertEquals("13818", PhoneMasker.maskPhone("13812345678"));
        assertEquals("a", PhoneMasker.maskPhone("ab"));
        // Null input is expected to give an empty string rather than throw.
        assertEquals("", PhoneMasker.maskPhone(null));
    }
}
