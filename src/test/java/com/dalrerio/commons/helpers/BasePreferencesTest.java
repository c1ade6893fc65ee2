package com.dalrerio.commons.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalrerio.commons.extensions.ConfigExtensionsKt;
import com.dalrerio.commons.extensions.ContextKt;
import com.dalrerio.commons.extensions.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BasePreferencesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void lockSetInSettingsIsTheLockMainActivityReads() {
        assertFalse(ContextKt.getBaseConfig(context).isAppPasswordProtectionOn());
        // as SettingsFragment stores a new password
        ConfigExtensionsKt.getConfig(context).setProtectionOn(true);
        ConfigExtensionsKt.getConfig(context).setPasswordHash("abc");
        ConfigExtensionsKt.getConfig(context).setProtectionType(1);
        BasePreferences config = ContextKt.getBaseConfig(context);
        assertTrue(config.isAppPasswordProtectionOn());
        assertEquals("abc", Prefs.getConfig(context).getPasswordHash());
        assertEquals(1, config.getProtectionType());
    }

    @Test
    public void firstRunDefaultsAreWrittenOnce() {
        // App.onCreate writes its defaults only while "app_install_version" is absent: the version code is that key
        assertTrue(Prefs.getConfig(context).contains("app_install_version"));
        assertEquals(100010006L, Prefs.getConfig(context).getVersionCode());
    }

    @Test
    public void choosingEnglishMarksTheToggleUsed() {
        assertFalse(ConfigExtensionsKt.getConfig(context).isUseEnglishToggled());
        ConfigExtensionsKt.getConfig(context).setUseEnglish(false);
        assertTrue(ConfigExtensionsKt.getConfig(context).isUseEnglishToggled());
        assertFalse(ConfigExtensionsKt.getConfig(context).isUseEnglish());
    }
}
