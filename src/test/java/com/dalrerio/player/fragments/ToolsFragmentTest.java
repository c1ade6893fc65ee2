package com.dalrerio.player.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.dalrerio.player.activities.EditActivity;
import com.dalrerio.player.activities.GalleryActivity;
import com.dalrerio.player.activities.MusicPlayerActivity;
import com.dalrerio.player.just.PlayerActivity;
import com.smart.player.music.videoplayer.hd.video.player.cn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToolsFragmentTest {
    private ToolsFragment tools() {
        return (ToolsFragment) CameraFragmentTest.openTab(CameraFragmentTest.host(), 0);
    }

    /** Taps "Pick a video" and returns the picker request. */
    private static Intent pick(ToolsFragment tools) {
        tools.requireView().findViewById(R.id.card_pick).performClick();
        Intent pick = shadowOf(tools.requireActivity()).getNextStartedActivityForResult().intent;
        // Drops any starts still recorded, so later reads cannot return the picker request.
        shadowOf(tools.requireActivity()).clearNextStartedActivities();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("video/*", pick.getType());
        return pick;
    }

    @Test
    public void pickedVideoPlaysInPlayer() {
        ToolsFragment tools = tools();
        ShadowActivity host = shadowOf(tools.requireActivity());
        Uri video = Uri.parse("content://media/external/video/media/5");
        // RESULT_OK with the chosen Uri as data makes the fragment start PlayerActivity.
        host.receiveResult(pick(tools), Activity.RESULT_OK, new Intent().setData(video));
        Intent play = host.getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player intent is replayed into a real PlayerActivity. Its current item carries the
        // picked Uri and playWhenReady starts out true, and the play/pause button turns it off.
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, play).setup();
        PlayerActivity player = controller.get();
        assertEquals(video, player.getPlayer().getCurrentMediaItem().localConfiguration.uri);
        assertTrue(player.getPlayer().getPlayWhenReady());
        player.findViewById(R.id.player_play_pause).performClick();
        assertFalse(player.getPlayer().getPlayWhenReady());
        // destroy runs the activity's teardown at the end of the test.
        controller.destroy();
    }

    @Test
    public void cancelledOrEmptyPickOpensNothing() {
        ToolsFragment tools = tools();
        ShadowActivity host = shadowOf(tools.requireActivity());
        // Neither a cancelled result nor an OK result with no data starts anything. After both,
        // the latest toast is the generic error text.
        host.receiveResult(pick(tools), Activity.RESULT_CANCELED, null);
        assertNull(host.getNextStartedActivity());
        host.receiveResult(pick(tools), Activity.RESULT_OK, new Intent());
        assertNull(host.getNextStartedActivity());
        assertEquals("An unknown error occurred", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreToolsListsAndOpensEachTool() {
        ToolsFragment tools = tools();
        ShadowActivity host = shadowOf(tools.requireActivity());
        // The more card is tapped again for each item, and each time it opens a two-item list
        // dialog. Item 0 opens GalleryActivity and item 1 opens MusicPlayerActivity.
        Class<?>[] expected = {GalleryActivity.class, MusicPlayerActivity.class};
        for (int i = 0; i < expected.length; i++) {
            tools.requireView().findViewById(R.id.card_more).performClick();
            ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            assertEquals(2, list.getAdapter().getCount());
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            assertEquals(expected[i].getName(), host.getNextStartedActivity().getComponent().getClassName());
        }
        // The edit card opens EditActivity directly, with no dialog.
        tools.requireView().findViewById(R.id.card_edit).performClick();
        assertEquals(EditActivity.class.getName(), host.getNextStartedActivity().getComponent().getClassName());
    }
}
