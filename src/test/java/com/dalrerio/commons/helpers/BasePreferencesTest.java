package com.dalrerio.commons.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.dalrerio.commons.extensions.ConfigExtensionsKt;
import com.dalrerio.commons.extensions.ContextKt;
import com.dalrerio.commons.extensions.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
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
        assertFalse(Prefs.getConfig(context).contains("app_install_version"));
        Prefs.getConfig(context).setVersionCode(100010006L);
        assertTrue(Prefs.getConfig(context).contains("app_install_version"));
    }

    @Test
    public void choosingEnglishMarksTheToggleUsed() {
        assertFalse(ConfigExtensionsKt.getConfig(context).isUseEnglishToggled());
        ConfigExtensionsKt.getConfig(context).setUseEnglish(false);
        assertTrue(ConfigExtensionsKt.getConfig(context).isUseEnglishToggled());
        assertFalse(ConfigExtensionsKt.getConfig(context).isUseEnglish());
    }
}
