/*
 * One bar icon, laid out as a centred vertical column. Callers first store a bitmap and label
 * text, then hand in the ImageView and TextView, and each view setter copies the stored value into
 * the view at that moment.
 */
package com.midadex.shapcamera.finalworkspace;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One icon of the camera bar: the icon over its label. The bitmap and text are stored first and
 * show up when setIconImage and setIconName hand in the child views.
 */
public class CustomLinearLayout extends LinearLayout
{
    /**
     * tag is this class's own field, separate from View.getTag, which is what findViewWithTag
     * searches.
     */
    String tag,text;
    Bitmap bitmap;
    ImageView iconImage;
    TextView iconName;

    public CustomLinearLayout(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getTAG() {
        return tag;
    }

    public void setTAG(String tag) {
        this.tag = tag;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setIconName(TextView iconName) {
        this.iconName = iconName;
        // Call setText before this, since a later setText does not reach a view already handed in;
        // setBitmap and setIconImage follow the same order.
        this.iconName.setText(text);
    }

    public ImageView getIconImage() {
        return iconImage;
    }

    public void setIconImage(ImageView iconImage) {
        this.iconImage = iconImage;
        this.iconImage.setImageBitmap(bitmap);
    }
}
