/*
 * Checks FrontPageActivity's service choice and camera button, PhotosoftAdActivity's promo taps,
 * and the setters of LinearLayoutCamera, LinearLayoutEditSeekbar and CustomSeekbar. Started
 * services and activities are read back in order from the Robolectric shadows, and each read takes
 * the next one off the queue.
 */
package com.midadex.shapcamera.finalworkspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.midadex.shapcamera.camera.CameraActivity;
import com.midadex.shapcamera.service.AppRegisterService;
import com.midadex.shapcamera.service.GenuineReportService;
import com.midadex.shapcamera.service.NotificationService;
import com.midadex.timeslapecamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class FrontPageAndPromoTest {

    @Test
    public void theFrontPageStartsTheServicesAndOpensTheCamera() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        FrontPageActivity activity = Robolectric.setupActivity(FrontPageActivity.class);
        // A fresh test has no isRegistered flag, so registration comes first, then the
        // notification service.
        assertEquals(AppRegisterService.class.getName(), app.getNextStartedService().getComponent().getClassName());
        assertEquals(NotificationService.class.getName(), app.getNextStartedService().getComponent().getClassName());

        activity.findViewById(R.id.openCamera).performClick();
        assertEquals(CameraActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // commit writes synchronously, so the next activity's onCreate already reads true.
        activity.getSharedPreferences("Shared_pref_online", Context.MODE_PRIVATE).edit().putBoolean("isRegistered", true).commit();
        Robolectric.setupActivity(FrontPageActivity.class);
        // The first two services were already taken off the queue, so the next one is this second
        // start's licence report.
        assertEquals(GenuineReportService.class.getName(), app.getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void aTapOnThePromoOpensTheStoreAndCloses() {
        // Each promo view gets its own fresh activity, because the first tap finishes the screen.
        for (int id : new int[] { R.id.promoAd, R.id.tryOurAppContainer }) {
            PhotosoftAdActivity activity = Robolectric.setupActivity(PhotosoftAdActivity.class);
            activity.findViewById(id).performClick();
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            // Both views must lead to a store details page and close the promo.
            assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void theIconItemAndSeekbarRowBehaveAsDocumented() {
        Context context = RuntimeEnvironment.getApplication();
        LinearLayoutCamera item = new LinearLayoutCamera(context);
        ImageView image = new ImageView(context);
        item.setIconImage(image);
        // With no bitmap stored yet, setIconImage gives the image a solid background colour
        // instead.
        assertEquals(Color.argb(255, 30, 160, 190), ((ColorDrawable) image.getBackground()).getColor());
        item.setIconBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // Handing the same view in again after setIconBitmap makes it show the 4 by 4 bitmap.
        item.setIconImage(image);
        assertEquals(4, image.getDrawable().getIntrinsicWidth());

        TextView name = new TextView(context);
        name.setClickable(true);
        item.setIconNameText("");
        item.setIconName(name);
        // setIconName makes the label not clickable, even though it started out clickable.
        assertFalse(name.isClickable());

        LinearLayoutEditSeekbar row = new LinearLayoutEditSeekbar(context);
        // The row's weight sum is 100, so child weights read as percentages.
        assertEquals(100.0f, row.getWeightSum(), 0f);
        CustomSeekbar seekbar = new CustomSeekbar(context);
        row.setSeekbar(seekbar);
        // getSeekbar returns the very instance that was passed in.
        assertSame(seekbar, row.getSeekbar());
    }
}
