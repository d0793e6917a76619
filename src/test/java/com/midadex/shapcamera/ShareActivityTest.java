/*
 * Drives ShareActivity through Robolectric the same way CameraActivity launches it, with an image
 * path extra or with none. Each share icon is checked by reading toasts, logs and the intents the
 * shadow activity records. Installing a package on the shadow package manager switches a screen
 * from its missing-app toast to a real send intent. Each test starts with fresh preferences and
 * packages, so counters and installs do not leak between tests.
 */
package com.midadex.shapcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.LinearLayout;

import com.midadex.shapcamera.finalworkspace.FrontPageActivity;
import com.midadex.timeslapecamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The share screen, launched as CameraActivity launches it. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    static final String IMAGE = "/tmp/IMG_1.jpg";

    ShareActivity open(String imagePath) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class);
        intent.putExtra("imageToShareAddress", imagePath);
        // setup runs create, start, postCreate, resume and visible, so start-up listeners and
        // preference writes are in place when it returns.
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Adds a package record that later lookups on the application's package manager will find.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    void tapShare(ShareActivity activity, String tag) {
        ((LinearLayout) activity.findViewById(R.id.shareImagesContainer)).findViewWithTag(tag).performClick();
    }

    @Test
    public void theScreenShowsItsIconsAndCountsOpeningsWithoutTheEditor() {
        ShareActivity activity = open(IMAGE);
        assertEquals(4, ((LinearLayout) activity.findViewById(R.id.shareImagesContainer)).getChildCount());
        assertTrue(activity.findViewById(R.id.shareArrow).hasOnClickListeners());
        assertTrue(activity.findViewById(R.id.homeShare).hasOnClickListeners());
        assertTrue(activity.findViewById(R.id.shareScrollAd).hasOnClickListeners());
        open(IMAGE);
        // Each open bumps the shared counter, so two opens in this test give 2.
        assertEquals(2, activity.getSharedPreferences("MainActivityPrefFileOveram", Context.MODE_PRIVATE).getInt("sharingCounter", 0));

        tapShare(activity, "save");
        assertEquals("Image Saved to Gallery", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void facebookNeedsItsAppAndHandsTheResultToTheCallback() {
        tapShare(open(IMAGE), "fb");
        assertEquals("Please Install Facebook App to share.", ShadowToast.getTextOfLatestToast());
        // Without an image and without the app the toast still appears, making two toasts in all.
        tapShare(open(null), "fb");
        assertEquals(2, ShadowToast.shownToastCount());

        install("com.facebook.katana");
        ShareActivity activity = open(IMAGE);
        tapShare(activity, "fb");
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_SEND, sent.intent.getAction());
        assertEquals("com.facebook.katana", sent.intent.getPackage());
        assertEquals(Uri.parse("file://" + IMAGE), sent.intent.getParcelableExtra(Intent.EXTRA_STREAM));
        // Feeding RESULT_OK back must make the screen log its success message under the "Activity"
        // tag.
        shadowOf(activity).receiveResult(sent.intent, Activity.RESULT_OK, new Intent());
        assertEquals("Success!", ShadowLog.getLogsForTag("Activity").get(0).msg);

        ShareActivity linkOnly = open(null);
        tapShare(linkOnly, "fb");
        // With no image, the send carries a store link to this app as text instead of a stream.
        Intent link = shadowOf(linkOnly).getNextStartedActivityForResult().intent;
        assertTrue(link.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.midadex.timeslapecamera"));
    }

    @Test
    public void instagramNeedsItsAppAndThenClosesTheScreen() {
        ShareActivity activity = open(IMAGE);
        tapShare(activity, "instagram");
        assertEquals("Please Install Instagram App to share.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        install("com.instagram.android");
        tapShare(activity, "instagram");
        // Here the started intent is a wrapper whose EXTRA_INTENT holds the real send, aimed at
        // the app's package.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.instagram.android", send.getPackage());
        assertEquals(Uri.parse("file://" + IMAGE), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Unlike the missing-app case above, a real send closes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreSharesTheImageOrElseText() {
        ShareActivity activity = open(IMAGE);
        tapShare(activity, "more");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        // No package is set, so the chooser offers every app that accepts JPEGs.
        assertNull(send.getPackage());

        ShareActivity textOnly = open(null);
        tapShare(textOnly, "more");
        send = shadowOf(textOnly).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Without an image the send falls back to plain text.
        assertEquals("text/plain", send.getType());
    }

    @Test
    public void arrowHomeAndEditorLink() {
        ShareActivity activity = open(IMAGE);
        activity.findViewById(R.id.shareArrow).performClick();
        // The arrow saves the same way as the save icon and then closes the screen.
        assertEquals("Image Saved to Gallery", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        activity = open(IMAGE);
        activity.findViewById(R.id.homeShare).performClick();
        assertEquals(FrontPageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        activity = open(IMAGE);
        activity.findViewById(R.id.shareScrollAd).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().contains("id=com.midadex.shapcamera.camera.photoeditor"));

        install("com.midadex.shapcamera.camera.photoeditor");
        activity = open(IMAGE);
        // Once the editor package is installed, the banner gets no listener.
        assertFalse(activity.findViewById(R.id.shareScrollAd).hasOnClickListeners());
        // Four opens happened in this test, but the one after installing the editor did not count,
        // which leaves 3.
        assertEquals(3, activity.getSharedPreferences("MainActivityPrefFileOveram", Context.MODE_PRIVATE).getInt("sharingCounter", 0));
    }
}
