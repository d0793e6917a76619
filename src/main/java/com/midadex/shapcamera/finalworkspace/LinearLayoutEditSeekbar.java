/*
 * A horizontal LinearLayout row that pairs a SeekBar with a name label. It also carries a
 * default-value string and a script path for the entry it edits. Each constructor calls initViews,
 * which creates default children that are not attached. initViews also sets a weight sum of 100,
 * so the children's layout weights act as percentages of the row width.
 */
package com.midadex.shapcamera.finalworkspace;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class LinearLayoutEditSeekbar extends LinearLayout
{
    String iconClickedDefault,scriptPath;
    SeekBar seekbar;
    TextView iconName;
    Context context;

    public LinearLayoutEditSeekbar(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.context = context;
        initViews();
    }

    public LinearLayoutEditSeekbar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initViews();
    }

    public LinearLayoutEditSeekbar(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public void initViews(){
        seekbar = new SeekBar(context);
        iconName = new TextView(context);
        iconClickedDefault = null;
        scriptPath = null;
        setWeightSum(100.0f);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public SeekBar getSeekbar() {
        return seekbar;
    }

    /**
     * Accepts only a CustomSeekbar, which must be a SeekBar subclass to fit the field; the getter
     * hands it back as a plain SeekBar.
     */
    public void setSeekbar(CustomSeekbar seekbar) {
        this.seekbar = seekbar;
    }

    public TextView getIconName() {
        return iconName;
    }

    public void setIconName(TextView iconName) {
        this.iconName = iconName;
    }

    public String getIconClickedDefault() {
        return iconClickedDefault;
    }

    public void setIconClickedDefault(String iconClickedDefault) {
        this.iconClickedDefault = iconClickedDefault;
    }

    public String getScriptPath() {
        return scriptPath;
    }

    public void setScriptPath(String scriptPath) {
        this.scriptPath = scriptPath;
    }
}
