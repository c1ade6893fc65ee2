/*
 * Screen with three tappable cards, each tinted with the theme's primary colour. The pick card
 * opens the system content picker for videos, and onActivityResult passes the chosen URI to
 * PlayerActivity. The more-tools card builds a ToolsDialog, and the edit card starts EditActivity.
 * Views are found lazily through findViewCached, whose cache is cleared in onDestroyView so it
 * never returns views from a destroyed layout. pickRequestCode links the picker launch to its
 * result.
 */
package com.dalrerio.player.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import com.dalrerio.commons.extensions.ContextKt;
import com.dalrerio.commons.extensions.ContextStylingKt;
import com.dalrerio.commons.extensions.ImageViewKt;
import com.dalrerio.player.activities.EditActivity;
import com.dalrerio.player.just.PlayerActivity;
import com.smart.player.music.videoplayer.hd.video.player.cn.R;

import java.util.LinkedHashMap;
import java.util.Map;


import dialogs.ToolsDialog;

public final class ToolsFragment extends BaseSimpleFragment {
    /**
     * Holds views found by findViewCached, keyed by resource id.
     */
    public Map<Integer, View> viewCache;
    private int editRequestCode = 100201;
    /**
     * Must match between startActivityForResult in pickVideo and the check in onActivityResult.
     */
    private int pickRequestCode = 100202;

    public ToolsFragment() {
        this.viewCache = new LinkedHashMap<>();
    }

    private static final void onPickClicked(ToolsFragment fragment, View v) {
        fragment.pickVideo();
    }

    private static final void onMoreToolsClicked(ToolsFragment fragment, View view) {
        FragmentActivity activity = fragment.requireActivity();
        // The dialog is built with the host activity, and no reference to it is kept here.
        new ToolsDialog(activity);
    }

    private static final void onEditClicked(ToolsFragment fragment, View view) {
        fragment.requireContext().startActivity(new Intent(fragment.requireContext(), EditActivity.class));
    }

    /**
     * Returns true once the picker is launched. If no app can handle the request, it shows the
     * no-app toast and returns false; any other launch error shows an error toast and returns
     * false.
     */
    private final boolean pickVideo() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // With the persistable and read grant flags, read
        // access to the returned URI can be kept across restarts.
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Restricts the picker to video MIME types.
        intent.setType("video/*");
        try {
            startActivityForResult(intent, this.pickRequestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            FragmentActivity activity = requireActivity();
            ContextKt.toast(activity, R.string.no_app_found, Toast.LENGTH_SHORT);
            return false;
        } catch (Exception e) {
            FragmentActivity activity = requireActivity();
            ContextKt.showErrorToast(activity, e);
            return false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Context context = requireContext();
        int primaryColor = ContextStylingKt.getPrimaryColor(context);
        AppCompatImageView[] icons = new AppCompatImageView[3];
        icons[0] = (AppCompatImageView) findViewCached(R.id.img_pick_video);
        icons[1] = (AppCompatImageView) findViewCached(R.id.img_more_tools);
        icons[2] = (AppCompatImageView) findViewCached(R.id.img_edit_video);
        int length = icons.length;
        // All three icons get the same primary-colour filter.
        for (int i = 0; i < length; i++) {
            AppCompatImageView icon = icons[i];
            ImageViewKt.applyColorFilter(icon, primaryColor);
        }
        ((CardView) findViewCached(R.id.card_pick)).setOnClickListener(v -> onPickClicked(this, v));
        ((CardView) findViewCached(R.id.card_more)).setOnClickListener(v -> onMoreToolsClicked(this, v));
        ((CardView) findViewCached(R.id.card_edit)).setOnClickListener(v -> onEditClicked(this, v));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled picks and results for other request codes are ignored.
        if (this.pickRequestCode == requestCode && Activity.RESULT_OK == resultCode) {
            // A successful result without a URI cannot be played, so only a generic error toast is
            // shown.
            if (intent == null || intent.getData() == null) {
                FragmentActivity activity = requireActivity();
                ContextKt.toast(activity, R.string.unknown_error_occurred, Toast.LENGTH_SHORT);
                return;
            }
            // The picked content URI is handed to the player as the intent data, not as an extra.
            Intent playerIntent = new Intent(getContext(), PlayerActivity.class);
            playerIntent.setData(intent.getData());
            requireActivity().startActivity(playerIntent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tools;
    }

    /**
     * Checks the cache first and then the current root view. A miss is not cached, so a later call
     * after the view exists looks it up again. Returns null when the fragment has no view or the
     * id is absent.
     */
    public View findViewCached(int id) {
        View view = this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            if (root == null || (view = root.findViewById(id)) == null) {
                return null;
            }
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
