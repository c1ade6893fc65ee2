/*
 * Runs the app's main screen: five fragments (camera, videos, photos, audios, settings) in a view
 * pager, tied to a bottom TabLayout, plus an options menu, back-press handling and reactions to
 * BaseEvent instances passed to onEvent. onCreate sets the layout, snapshots theme colors,
 * restores or creates the fragments and wires the pager, builds the tabs, then runs password
 * protection and the consent dialog. Swipes select the tab at the same index and tab taps move the
 * pager, so both rely on the same 0–4 order. The tabsHidden flag is shared by
 * ToggleFullscreenEvent and back presses to enter and leave fullscreen. Colors saved by loadColors
 * are compared in onResume so only changed parts are repainted.
 */
package com.dalrerio.player.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dalrerio.commons.activities.BaseSimpleActivity;
import com.dalrerio.commons.activities.FAQActivity;
import com.dalrerio.commons.dialogs.ExitDialog;
import com.dalrerio.commons.extensions.ActivityKt;
import com.dalrerio.commons.extensions.ContextKt;
import com.dalrerio.commons.extensions.DrawableKt;
import com.dalrerio.commons.extensions.TabLayoutKt;
import com.dalrerio.commons.extensions.ThemeHelper;
import com.dalrerio.commons.extensions.ThemeColorsKt;
import com.dalrerio.commons.extensions.ViewExtensionsKt;
import com.dalrerio.commons.extensions.ViewPagerKt;
import com.dalrerio.commons.views.MyViewPager;
import com.dalrerio.player.App;
import com.dalrerio.player.fragments.AudiosFragment;
import com.dalrerio.player.fragments.BaseSimpleFragment;
import com.dalrerio.player.fragments.CameraFragment;
import com.dalrerio.player.fragments.PhotosFragment;
import com.dalrerio.player.fragments.SettingsFragment;
import com.dalrerio.player.fragments.VideosFragment;
import com.google.android.material.tabs.TabLayout;
import com.smart.player.music.videoplayer.hd.video.player.cn.R;

import app.adapters.FragmentListPagerAdapter;
import dialogs.ConsentDialog;
import events.LanguageChangedEvent;
import app.gallery.AlarmScheduler;
import app.gallery.AlbumArt;
import app.gallery.ContextExtensionsKt;
import app.gallery.ToggleFullscreenEvent;
import app.gallery.ShowExitDialogEvent;
import app.gallery.FullscreenExitedEvent;
import app.gallery.RefreshVideosEvent;
import app.gallery.RefreshPhotosEvent;
import app.gallery.ShortcutToggledEvent;
import models.Alarm;
import common.BaseEvent;
import models.FAQItem;
import models.PassThroughEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

/**
 * Views are reached through findCachedView, and fragment instances are kept in fields so
 * onSaveInstanceState can store the same objects that restoreFragments handed to the pager
 * adapter.
 */
public final class MainActivity extends BaseSimpleActivity {
    public static final Companion Companion = new Companion();
    /**
     * True while the action bar, tabs and system UI are hidden; flipped by ToggleFullscreenEvent
     * and reset by the first branch of onBackPressed.
     */
    private boolean tabsHidden;
    /**
     * Set when onBackPressed shows the exit dialog so later presses fall through to the finish or
     * press-twice logic; cleared by ShowExitDialogEvent.
     */
    private boolean exitDialogShown;
    /**
     * Stays 0 unless restoreFragments replaces it with the saved last page.
     */
    private int initialPage;
    /**
     * Snapshots taken by loadColors in onCreate and onPause; onResume compares the current theme
     * against them to decide what to repaint.
     */
    private int lastIconColor;
    private int lastBackgroundColor;
    private int lastAccentColor;
    /**
     * Set only in restoreFragments; onSaveInstanceState stores these same instances under their
     * class names.
     */
    private CameraFragment cameraFragment;
    private VideosFragment videosFragment;
    private PhotosFragment photosFragment;
    private AudiosFragment audiosFragment;
    private SettingsFragment settingsFragment;
    /**
     * Its order fixes page and tab indices: 0 camera, 1 videos, 2 photos, 3 audios, 4 settings,
     * matching the icon and label arrays in setupTabs and the five indices in getTabIndicesExcept.
     */
    private List<? extends Fragment> fragmentList;
    private FragmentListPagerAdapter pagerAdapter;
    private Menu optionsMenu;
    /**
     * protectionHandled is stored under "was_protection_handled", so a recreated activity does not
     * ask for the password again once it has passed.
     */
    private boolean protectionEnabled;
    private boolean protectionHandled;
    /**
     * True for 2.5 seconds after a first back press when press-back-twice is enabled; a second
     * press in that window finishes the activity.
     */
    private boolean backPressPending;
    /**
     * Maps view id to view and is filled lazily by findCachedView; it only holds views of this
     * instance's content.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Empty holder with a private constructor; the static field above is its only instance.
     */
    public static final class Companion {
        private Companion() {}
    }

    /**
     * Returns the fixed tab indices 0–4 except the given one, in order, e.g. 2 gives [0, 1, 3, 4].
     * An index outside 0–4 removes nothing and yields all five, so the hard-coded count must match
     * the number of tabs built in setupTabs.
     */
    private final List<Integer> getTabIndicesExcept(int selectedIndex) {
        List<Integer> tabIndices = CollectionsKt.arrayListOf(new Integer[]{0, 1, 2, 3, 4});
        ArrayList<Integer> arrayList = new ArrayList<>();
        for (Integer index : tabIndices) {
            if (index.intValue() != selectedIndex) {
                arrayList.add(index);
            }
        }
        return arrayList;
    }

    /**
     * After a recreation the fragment manager already holds the old fragments, so each one is
     * fetched under the class-name key that onSaveInstanceState wrote; a missing entry or one of
     * another type is replaced by a new instance. On a fresh start all five are created.
     */
    private final void restoreFragments(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            Fragment savedCamera = getSupportFragmentManager().getFragment(savedInstanceState, CameraFragment.class.getName());
            CameraFragment cameraFragment = savedCamera instanceof CameraFragment ? (CameraFragment) savedCamera : null;
            if (cameraFragment == null) {
                cameraFragment = new CameraFragment();
            }
            this.cameraFragment = cameraFragment;
            Fragment savedVideos = getSupportFragmentManager().getFragment(savedInstanceState, VideosFragment.class.getName());
            VideosFragment videosFragment = savedVideos instanceof VideosFragment ? (VideosFragment) savedVideos : null;
            if (videosFragment == null) {
                videosFragment = new VideosFragment();
            }
            this.videosFragment = videosFragment;
            Fragment savedPhotos = getSupportFragmentManager().getFragment(savedInstanceState, PhotosFragment.class.getName());
            PhotosFragment photosFragment = savedPhotos instanceof PhotosFragment ? (PhotosFragment) savedPhotos : null;
            if (photosFragment == null) {
                photosFragment = new PhotosFragment();
            }
            this.photosFragment = photosFragment;
            Fragment savedAudios = getSupportFragmentManager().getFragment(savedInstanceState, AudiosFragment.class.getName());
            AudiosFragment audiosFragment = savedAudios instanceof AudiosFragment ? (AudiosFragment) savedAudios : null;
            if (audiosFragment == null) {
                audiosFragment = new AudiosFragment();
            }
            this.audiosFragment = audiosFragment;
            Fragment savedSettings = getSupportFragmentManager().getFragment(savedInstanceState, SettingsFragment.class.getName());
            SettingsFragment settingsFragment = savedSettings instanceof SettingsFragment ? (SettingsFragment) savedSettings : null;
            if (settingsFragment == null) {
                settingsFragment = new SettingsFragment();
            }
            this.settingsFragment = settingsFragment;
        } else {
            this.cameraFragment = new CameraFragment();
            this.videosFragment = new VideosFragment();
            this.photosFragment = new PhotosFragment();
            this.audiosFragment = new AudiosFragment();
            this.settingsFragment = new SettingsFragment();
        }
        // Each throwUninitializedPropertyAccessException call throws, so the null assignment after
        // it is never reached; after the branches above every field is set.
        CameraFragment cameraFragment2 = this.cameraFragment;
        if (cameraFragment2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cameraFragment");
            cameraFragment2 = null;
        }
        VideosFragment videosFragment2 = this.videosFragment;
        if (videosFragment2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("videosFragment");
            videosFragment2 = null;
        }
        PhotosFragment photosFragment2 = this.photosFragment;
        if (photosFragment2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("photosFragment");
            photosFragment2 = null;
        }
        AudiosFragment audiosFragment2 = this.audiosFragment;
        if (audiosFragment2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("audiosFragment");
            audiosFragment2 = null;
        }
        SettingsFragment settingsFragment2 = this.settingsFragment;
        if (settingsFragment2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("settingsFragment");
            settingsFragment2 = null;
        }
        // This list order becomes the page order of the adapter and therefore the tab index each
        // page maps to.
        this.fragmentList = CollectionsKt.listOf(new BaseSimpleFragment[]{cameraFragment2, videosFragment2, photosFragment2, audiosFragment2, settingsFragment2});
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<? extends Fragment> list = this.fragmentList;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("list");
            list = null;
        }
        this.pagerAdapter = new FragmentListPagerAdapter(fragmentManager, list);
        // The adapter must be set before the page listener and setCurrentItem below, which act on
        // its pages.
        int viewPagerId = R.id.view_pager;
        ((MyViewPager) findCachedView(viewPagerId)).setAdapter(this.pagerAdapter);
        MyViewPager myViewPager = (MyViewPager) findCachedView(viewPagerId);
        // keep the bottom tabs in sync with the swiped page
        ViewPagerKt.onPageChangeListener(myViewPager, (Integer position) -> {
            TabLayout.Tab tab = ((TabLayout) findCachedView(R.id.main_tabs_holder)).getTabAt(position);
            if (tab != null) {
                tab.select();
            }
            // the menu is built again, and onCreateOptionsMenu repaints the bar
            invalidateOptionsMenu();
            return Unit.INSTANCE;
        });
        ((MyViewPager) findCachedView(viewPagerId)).setOffscreenPageLimit(this.fragmentList.size() - 1);
        // The saved page is used only when the start-on-first-tab preference is off; e.g. with it
        // off and page 3 saved, the pager opens on audios, otherwise initialPage stays 0.
        if (!ContextExtensionsKt.getAppPreferences(this).getStartOnFirstTab()) {
            this.initialPage = ContextKt.getBaseConfig(this).getLastUsedViewPagerPage();
        }
        ((MyViewPager) findCachedView(viewPagerId)).setCurrentItem(this.initialPage);
    }

    /**
     * Opens the shared about screen with the app name, a fixed numeric argument, a version string
     * and the same three FAQ entries that openFaq sends.
     */
    private final void showAboutDialog() {
        startAboutActivity(R.string.app_name, 536870910L, "1.1.6", CollectionsKt.arrayListOf(new FAQItem[]{new FAQItem(R.string.faq_1_title_commons, R.string.faq_1_text_commons), new FAQItem(R.string.faq_21_title_commons, R.string.faq_21_text_commons), new FAQItem(R.string.faq_22_title_commons, R.string.faq_22_text_commons)}), false);
    }

    /**
     * Passes the three FAQ title/text resource pairs as a list under the "app_faq" extra for
     * FAQActivity to show.
     */
    private final void openFaq() {
        Intent intent = new Intent(this, FAQActivity.class);
        intent.putExtra("app_faq", CollectionsKt.arrayListOf(new FAQItem[]{new FAQItem(Integer.valueOf(R.string.faq_1_title_commons), Integer.valueOf(R.string.faq_1_text_commons)), new FAQItem(Integer.valueOf(R.string.faq_21_title_commons), Integer.valueOf(R.string.faq_21_text_commons)), new FAQItem(Integer.valueOf(R.string.faq_22_title_commons), Integer.valueOf(R.string.faq_22_text_commons))}));
        startActivity(intent);
    }

    /**
     * share_text is a format string filled with two arguments, the app name then the store URL;
     * the chooser is titled with share_via.
     */
    private final void shareApp() {
        String string = getString(R.string.share_text);
        String text = String.format(string, Arrays.copyOf(new Object[]{getString(R.string.app_name), ContextKt.getStoreUrl(this)}, 2));
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
    }

    /**
     * Static helper run by the delayed runnable in onBackPressed; clearing the flag means the next
     * press shows the toast again instead of finishing.
     */
    private static final void resetBackPressPending(MainActivity mainActivity) {
        mainActivity.backPressPending = false;
    }

    /**
     * Paints the pager's current tab with selected colors and the other four with unselected ones,
     * then reselects that tab so the TabLayout agrees with the pager. Finally the
     * bottom-navigation background color goes to both the tabs and the system navigation bar so
     * they match.
     */
    private final void updateTabColors() {
        int tabsHolderId = R.id.main_tabs_holder;
        TabLayout tabLayout = (TabLayout) findCachedView(tabsHolderId);
        int viewPagerId = R.id.view_pager;
        TabLayout.Tab currentTab = tabLayout.getTabAt(((MyViewPager) findCachedView(viewPagerId)).getCurrentItem());
        ContextKt.updateBottomTabItemColors(this, currentTab != null ? currentTab.getCustomView() : null, true);
        Iterator<Integer> iterator = getTabIndicesExcept(((MyViewPager) findCachedView(viewPagerId)).getCurrentItem()).iterator();
        while (iterator.hasNext()) {
            int intValue = iterator.next().intValue();
            TabLayout.Tab otherTab = ((TabLayout) findCachedView(R.id.main_tabs_holder)).getTabAt(intValue);
            ContextKt.updateBottomTabItemColors(this, otherTab != null ? otherTab.getCustomView() : null, false);
        }
        TabLayout.Tab selectedTab = ((TabLayout) findCachedView(tabsHolderId)).getTabAt(((MyViewPager) findCachedView(viewPagerId)).getCurrentItem());
        if (selectedTab != null) {
            selectedTab.select();
        }
        int backgroundColor = ThemeColorsKt.getBottomNavigationBackgroundColor(this);
        ((TabLayout) findCachedView(tabsHolderId)).setBackgroundColor(backgroundColor);
        updateNavigationBarColor(backgroundColor);
    }

    /**
     * Clears existing tabs first so a repeated call cannot add duplicates, then builds one
     * custom-view tab per icon, taking the label from the parallel labels array at the same index.
     */
    private final void setupTabs() {
        ((TabLayout) findCachedView(R.id.main_tabs_holder)).removeAllTabs();
        Integer[] icons = {R.drawable.ic_home_vector, R.drawable.ic_gallery_videos_vector, R.drawable.ic_gallery_photos_vector, R.drawable.ic_music_note_vector, R.drawable.ic_settings_cog_vector};
        Integer[] labels = {R.string.home, R.string.gallery_videos, R.string.gallery_photos, R.string.gallery_audios, R.string.settings};
        int index = 0;
        for (Integer icon : icons) {
            int nextIndex = index + 1;
            int intValue = icon.intValue();
            // The icon and label views are looked up in the inflated custom layout; if either view
            // is missing the tab is still added without it.
            TabLayout.Tab tab = ((TabLayout) findCachedView(R.id.main_tabs_holder)).newTab().setCustomView(R.layout.bottom_tablayout_item);
            View iconHolder = tab.getCustomView();
            if (iconHolder != null) {
                ImageView imageView = (ImageView) iconHolder.findViewById(R.id.tab_item_icon);
                if (imageView != null) {
                    imageView.setImageDrawable(getDrawable(intValue));
                }
            }
            View labelHolder = tab.getCustomView();
            if (labelHolder != null) {
                TextView textView = (TextView) labelHolder.findViewById(R.id.tab_item_label);
                if (textView != null) {
                    textView.setText(labels[index].intValue());
                }
            }
            ((TabLayout) findCachedView(R.id.main_tabs_holder)).addTab(tab);
            index = nextIndex;
        }
        // The selected callback moves the pager without smooth scroll; the pager's own listener
        // then selects the same tab again, which is already selected, so the two listeners do not
        // loop.
        TabLayout tabLayout = (TabLayout) findCachedView(R.id.main_tabs_holder);
        // first callback handles the unselected tab, second one the selected tab
        TabLayoutKt.onTabSelectionChanged(tabLayout, (TabLayout.Tab it) -> {
            ContextKt.updateBottomTabItemColors(this, it.getCustomView(), false);
            return Unit.INSTANCE;
        }, (TabLayout.Tab it) -> {
            ((MyViewPager) findCachedView(R.id.view_pager)).setCurrentItem(it.getPosition(), false);
            ContextKt.updateBottomTabItemColors(this, it.getCustomView(), true);
            return Unit.INSTANCE;
        });
    }

    /**
     * Called in onCreate and onPause; onResume reads these snapshots to detect theme changes made
     * while the activity was paused.
     */
    private final void loadColors() {
        this.lastIconColor = ThemeColorsKt.getProperTextColor(this);
        this.lastBackgroundColor = ThemeColorsKt.getProperBackgroundColor(this);
        this.lastAccentColor = ThemeColorsKt.getProperPrimaryColor(this);
    }

    /**
     * Shown only while consent is not stored; accepting persists it so the dialog never appears
     * again, declining closes the activity.
     */
    private final void showConsentIfNeeded() {
        if (!ContextExtensionsKt.getAppPreferences(this).getConsentAccepted()) {
            new ConsentDialog(this, (Boolean accepted) -> {
                if (accepted) {
                    ContextExtensionsKt.getAppPreferences(this).setConsentAccepted(true);
                } else {
                    finish();
                }
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Shows or hides the floating control held by the App companion; used at startup when the
     * shortcut preference is on and on ShortcutToggledEvent.
     */
    private final void showFloatControl(boolean show) {
        if (show) {
            App.companion.getFloatControl().show();
        } else {
            App.companion.getFloatControl().hide();
        }
    }

    public final boolean getTabsHidden() {
        return this.tabsHidden;
    }

    /**
     * Asks for permissions in a chain: videos first, then images, then an additional one whose
     * result is ignored. Each grant posts a refresh event with false for that media type. A denied
     * videos permission shows a toast and stops the chain; a denied images permission stops it
     * silently.
     */
    public void requestStoragePermission() {
        handlePermission(AlbumArt.getVideosPermission(), (Boolean granted) -> {
            if (granted) {
                EventBus.getDefault().post(new RefreshVideosEvent(false));
                handlePermission(AlbumArt.getImagesPermission(), (Boolean secondaryGranted) -> {
                    if (secondaryGranted) {
                        EventBus.getDefault().post(new RefreshPhotosEvent(false));
                        requestAdditionalPermission((Boolean result) -> Unit.INSTANCE);
                    }
                    return Unit.INSTANCE;
                });
            } else {
                ContextKt.toast(this, R.string.no_storage_permissions, Toast.LENGTH_SHORT);
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Returns the cached view or falls back to findViewById; only non-null results are cached, so
     * an id absent from the layout is looked up again on each call and the caller gets null.
     */
    public View findCachedView(int viewId) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(viewId));
        if (view == null) {
            view = findViewById(viewId);
            if (view != null) {
                map.put(Integer.valueOf(viewId), view);
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        if (this.tabsHidden) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.show();
            }
            TabLayout tabLayout = (TabLayout) findCachedView(R.id.main_tabs_holder);
            ViewExtensionsKt.beVisible(tabLayout);
            ActivityKt.showSystemUI(this);
            // tabsHidden was true here, so this sets it to false, matching the
            // ToggleFullscreenEvent handler's state.
            this.tabsHidden = !this.tabsHidden;
            EventBus.getDefault().post(new FullscreenExitedEvent());
        } else if (!this.exitDialogShown && !ContextKt.getBaseConfig(this).getExitDialogDisabled()) {
            // The exit dialog is shown only once per activity instance; ShowExitDialogEvent clears the
            // flag and shows it again.
            this.exitDialogShown = true;
            new ExitDialog(this);
        } else if (this.backPressPending || !ContextKt.getBaseConfig(this).getPressBackTwice()) {
            // Guards against calling finish again while a finish is already in progress.
            if (!isFinishing()) {
                finish();
            }
        } else {
            this.backPressPending = true;
            ContextKt.toast(this, R.string.press_back_again, Toast.LENGTH_SHORT);
            ((RelativeLayout) findCachedView(R.id.main_holder)).postDelayed(() -> resetBackPressPending(MainActivity.this), 2500L);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        ActivityKt.appLaunched(this, "com.smart.player.music.videoplayer.hd.video.player.cn");
        loadColors();
        restoreFragments(bundle);
        setupTabs();
        if (ContextExtensionsKt.getAppPreferences(this).isShortcutEnabled()) {
            showFloatControl(true);
        }
        // Schedules an alarm with two fixed values through the shared scheduler each time the
        // activity is created.
        AlarmScheduler.INSTANCE.scheduleAlarm(this, new Alarm(20231002L, 73800000L));
        this.protectionEnabled = ContextKt.getBaseConfig(this).isAppPasswordProtectionOn();
        // A saved true value skips the password prompt after a rotation or recreation.
        this.protectionHandled = bundle != null ? bundle.getBoolean("was_protection_handled") : false;
        // Consent is asked only once the password step is off or passed; a failed check finishes
        // the activity, and a successful one turns protection off for this instance.
        if (!this.protectionEnabled || this.protectionHandled) {
            showConsentIfNeeded();
        } else {
            ActivityKt.handleAppPasswordProtection(this, (Boolean success) -> {
                this.protectionHandled = success;
                if (success) {
                    this.protectionEnabled = false;
                    showConsentIfNeeded();
                } else {
                    finish();
                }
                return Unit.INSTANCE;
            });
        }
        finishSetup();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        updateMenuItemColors(menu);
        finishSetup();
        this.optionsMenu = menu;
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.companion.release();
    }

    @Override
    public void onEvent(BaseEvent event) {
        super.onEvent(event);
        if (event instanceof ShowExitDialogEvent) {
            this.exitDialogShown = false;
            new ExitDialog(this);
        } else if (event instanceof LanguageChangedEvent) {
            // The theme is applied before recreate, so the new instance starts with fresh views
            // and cache and gets its fragments back from the saved state.
            ThemeHelper.apply(this);
            recreate();
        } else if (event instanceof PassThroughEvent) {
            // nothing to do here for this event
        } else if (event instanceof ShortcutToggledEvent) {
            // The settings' shortcut switch shows or hides the floating control.
            showFloatControl(((ShortcutToggledEvent) event).isEnabled());
        } else {
            // Hides or shows the action bar, tabs and system UI together, then flips tabsHidden so
            // the next event or back press does the opposite.
            if (event instanceof ToggleFullscreenEvent) {
                if (!this.tabsHidden) {
                    ActionBar actionBar = getSupportActionBar();
                    if (actionBar != null) {
                        actionBar.hide();
                    }
                    TabLayout tabLayout = (TabLayout) findCachedView(R.id.main_tabs_holder);
                    ViewExtensionsKt.beGone(tabLayout);
                    ActivityKt.hideSystemUI(this);
                } else {
                    ActionBar actionBar = getSupportActionBar();
                    if (actionBar != null) {
                        actionBar.show();
                    }
                    TabLayout tabLayout = (TabLayout) findCachedView(R.id.main_tabs_holder);
                    ViewExtensionsKt.beVisible(tabLayout);
                    ActivityKt.showSystemUI(this);
                }
                this.tabsHidden = !this.tabsHidden;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.about) {
            showAboutDialog();
        } else if (itemId == R.id.custom) {
            startCustomizationActivity();
        } else if (itemId == R.id.settings) {
            openFaq();
        } else if (itemId == R.id.share) {
            shareApp();
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        loadColors();
        ContextKt.getBaseConfig(this).setLastUsedViewPagerPage(((MyViewPager) findCachedView(R.id.view_pager)).getCurrentItem());
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        this.protectionHandled = bundle.getBoolean("was_protection_handled", false);
    }

    @Override
    protected void onResume() {
        Drawable selectedIcon;
        Drawable otherIcon;
        super.onResume();
        int iconColor = ThemeColorsKt.getProperTextColor(this);
        if (this.lastIconColor != iconColor) {
            Iterator<Integer> iterator = getTabIndicesExcept(((MyViewPager) findCachedView(R.id.view_pager)).getCurrentItem()).iterator();
            while (iterator.hasNext()) {
                int intValue = iterator.next().intValue();
                TabLayout.Tab otherTab = ((TabLayout) findCachedView(R.id.main_tabs_holder)).getTabAt(intValue);
                if (!(otherTab == null || (otherIcon = otherTab.getIcon()) == null)) {
                    DrawableKt.applyColorFilter(otherIcon, iconColor);
                }
            }
        }
        int backgroundColor = ThemeColorsKt.getProperBackgroundColor(this);
        if (this.lastBackgroundColor != backgroundColor) {
            ((TabLayout) findCachedView(R.id.main_tabs_holder)).setBackground(new ColorDrawable(backgroundColor));
        }
        int accentColor = ThemeColorsKt.getProperPrimaryColor(this);
        if (this.lastAccentColor != accentColor) {
            // the menu is built again, and onCreateOptionsMenu repaints the bar
            invalidateOptionsMenu();
            ((TabLayout) findCachedView(R.id.main_tabs_holder)).setSelectedTabIndicatorColor(ThemeColorsKt.getProperPrimaryColor(this));
            TabLayout.Tab currentTab = ((TabLayout) findCachedView(R.id.main_tabs_holder)).getTabAt(((MyViewPager) findCachedView(R.id.view_pager)).getCurrentItem());
            if (!(currentTab == null || (selectedIcon = currentTab.getIcon()) == null)) {
                DrawableKt.applyColorFilter(selectedIcon, ThemeColorsKt.getProperPrimaryColor(this));
            }
        }
        updateTabColors();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("was_protection_handled", this.protectionHandled);
        if (this.cameraFragment != null) {
            CameraFragment cameraFragment2 = this.cameraFragment;
            if (cameraFragment2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cameraFragment");
                cameraFragment2 = null;
            }
            if (cameraFragment2.isAdded()) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                String name = CameraFragment.class.getName();
                CameraFragment cameraFragment3 = this.cameraFragment;
                if (cameraFragment3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cameraFragment");
                    cameraFragment3 = null;
                }
                fragmentManager.putFragment(bundle, name, cameraFragment3);
            }
        }
        if (this.videosFragment != null) {
            VideosFragment videosFragment3 = this.videosFragment;
            if (videosFragment3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("videosFragment");
                videosFragment3 = null;
            }
            if (videosFragment3.isAdded()) {
                FragmentManager fragmentManager2 = getSupportFragmentManager();
                String name2 = VideosFragment.class.getName();
                VideosFragment videosFragment4 = this.videosFragment;
                if (videosFragment4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("videosFragment");
                    videosFragment4 = null;
                }
                fragmentManager2.putFragment(bundle, name2, videosFragment4);
            }
        }
        if (this.photosFragment != null) {
            PhotosFragment photosFragment2 = this.photosFragment;
            if (photosFragment2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("photosFragment");
                photosFragment2 = null;
            }
            if (photosFragment2.isAdded()) {
                FragmentManager fragmentManager3 = getSupportFragmentManager();
                String name3 = PhotosFragment.class.getName();
                PhotosFragment photosFragment3 = this.photosFragment;
                if (photosFragment3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("photosFragment");
                    photosFragment3 = null;
                }
                fragmentManager3.putFragment(bundle, name3, photosFragment3);
            }
        }
        if (this.audiosFragment != null) {
            AudiosFragment audiosFragment2 = this.audiosFragment;
            if (audiosFragment2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("audiosFragment");
                audiosFragment2 = null;
            }
            if (audiosFragment2.isAdded()) {
                FragmentManager fragmentManager4 = getSupportFragmentManager();
                String name4 = AudiosFragment.class.getName();
                AudiosFragment audiosFragment3 = this.audiosFragment;
                if (audiosFragment3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("audiosFragment");
                    audiosFragment3 = null;
                }
                fragmentManager4.putFragment(bundle, name4, audiosFragment3);
            }
        }
        if (this.settingsFragment != null) {
            SettingsFragment settingsFragment2 = this.settingsFragment;
            // Only a non-null fragment reaches putFragment, since a null field throws in the check
            // below before any call.
            SettingsFragment settingsToSave = null;
            if (settingsFragment2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("settingsFragment");
                settingsFragment2 = null;
            }
            if (settingsFragment2.isAdded()) {
                FragmentManager fragmentManager5 = getSupportFragmentManager();
                String name5 = SettingsFragment.class.getName();
                SettingsFragment settingsFragment3 = this.settingsFragment;
                if (settingsFragment3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("settingsFragment");
                } else {
                    settingsToSave = settingsFragment3;
                }
                fragmentManager5.putFragment(bundle, name5, settingsToSave);
            }
        }
    }
}
