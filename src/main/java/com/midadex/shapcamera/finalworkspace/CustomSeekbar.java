/*
 * A plain SeekBar subclass; the AttributeSet constructor lets layouts inflate it, and the other
 * lets code build it directly.
 */
package com.midadex.shapcamera.finalworkspace;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The seekbar that LinearLayoutEditSeekbar holds.
 */
public class CustomSeekbar extends SeekBar
{
    public CustomSeekbar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CustomSeekbar(Context context) {
        super(context);
    }
}
