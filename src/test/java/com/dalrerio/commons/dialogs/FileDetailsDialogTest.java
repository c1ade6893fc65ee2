package com.dalrerio.commons.dialogs;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.widget.TextView;

import com.dalrerio.commons.activities.BaseSimpleActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FileDetailsDialogTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void showsNamePathSizeAndResolutionOfAPhoto() throws Exception {
        File photo = folder.newFile("beach.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BaseSimpleActivity activity = Robolectric.buildActivity(BaseSimpleActivity.class).setup().get();
        new FileDetailsDialog(activity, photo.getPath());
        String shown = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue(shown, shown.contains("Name: beach.png"));
        assertTrue(shown, shown.contains("Path: " + photo.getPath()));
        assertTrue(shown, shown.contains("Size: " + photo.length() + " B"));
        assertTrue(shown, shown.contains("Resolution: 8 x 6"));
    }
}
