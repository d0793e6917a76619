/*
 * Runs CameraActivity under Robolectric with the camera permission already granted, tapping bar
 * icons found by View tag in bottomContainer. Fragment transactions use commit, which runs later
 * on the main thread, so each tap and recreate idles the main looper before the picker fragment is
 * checked.
 */
package com.midadex.shapcamera.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midadex.shapcamera.ShareActivity;
import com.midadex.shapcamera.finalworkspace.CustomLinearLayout;
import com.midadex.timeslapecamera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import unnamed.ShapeCategoryFragment;

/** The camera screen as the user runs it: the bar, the shape picker and capture. */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    CameraActivity activity;

    @Before
    public void launch() {
        // Granting before setup means onResume opens the camera, which the bar test checks as a
        // non-null field.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity = Robolectric.setupActivity(CameraActivity.class);
    }

    CustomLinearLayout icon(String tag) {
        return (CustomLinearLayout) activity.bottomContainer.findViewWithTag(tag);
    }

    void tap(String tag) {
        icon(tag).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    ShapeCategoryFragment panel() {
        return (ShapeCategoryFragment) activity.getFragmentManager().findFragmentById(R.id.shapePanel);
    }

    @Test
    public void theBarShowsFiveIconsInTheAssetFont() {
        LinearLayout bar = (LinearLayout) activity.findViewById(R.id.level1Fragment_container);
        assertEquals(5, bar.getChildCount());
        assertNotNull(activity.camera);
        // The label is the icon's second child, after the image.
        TextView label = (TextView) icon("shapes").getChildAt(1);
        assertEquals("Shapes", label.getText().toString());
        // A drawable here shows that the bitmap was stored before the ImageView was handed to
        // setIconImage.
        assertNotNull(icon("capture").getIconImage().getDrawable());
    }

    @Test
    public void theShapePickerReloadsByCategoryAndClosesOnAGridTap() {
        tap("shapes");
        assertNotNull(panel());
        LinearLayout categories = (LinearLayout) activity.findViewById(R.id.shapeCategory);
        // There are nine category tabs; the grid opens with 31 cells, and tab "0" switches it to
        // 24.
        assertEquals(9, categories.getChildCount());
        GridView grid = (GridView) activity.findViewById(R.id.shapesGrid);
        assertEquals(31, grid.getAdapter().getCount());
        // Cells are numbered from 1, as ShapeGridAdapter shows them.
        assertEquals("1", ((TextView) grid.getAdapter().getView(0, null, grid)).getText().toString());

        categories.findViewWithTag("0").performClick();
        assertEquals(24, grid.getAdapter().getCount());

        // While the picker is open the shapes icon carries a colour filter, and closing the picker
        // clears it.
        assertNotNull(icon("shapes").getIconImage().getColorFilter());
        // A grid click reaches CameraActivity.onGridItemClicked, which closes the picker.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(panel());
        assertNull(icon("shapes").getIconImage().getColorFilter());
    }

    @Test
    public void aSecondTapOnShapesClosesThePicker() {
        tap("shapes");
        assertNotNull(panel());
        tap("shapes");
        assertNull(panel());
    }

    @Test
    public void aRecreatedScreenKeepsOneBarAndItsOpenPicker() {
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class).setup();
        activity = controller.get();
        tap("shapes");
        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // One child means onCreate reused the restored bar instead of adding a second.
        assertEquals(1, activity.bottomContainer.getChildCount());
        assertNotNull(panel());
        // The tap closes the picker rather than opening one because onCreate picked up the
        // restored picker into its field.
        tap("shapes");
        assertNull(panel());
    }

    @Test
    public void captureSavesAPictureAndOpensTheShareScreen() {
        // The test expects the JPEG callback to have run, and the share screen to have started, by
        // the time the tap returns.
        tap("capture");

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
        File picture = new File(started.getStringExtra("imageToShareAddress"));
        assertTrue(picture.exists());
        // The picture sits directly in the app's external pictures folder.
        assertEquals(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), picture.getParentFile());
    }
}
