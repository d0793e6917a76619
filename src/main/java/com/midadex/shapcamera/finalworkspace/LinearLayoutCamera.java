/*
 * Holds the state of one icon tile. It is a RelativeLayout subclass that carries child views for
 * an icon image, a name label, a favourite badge and a horizontal bottom strip, plus plain
 * metadata such as address, category, folder, script path, seekbar settings, sort order and a lock
 * flag. Each constructor stores the context and then calls initViews, which builds fresh default
 * child views but does not add them to the layout. The view setters read the stored bitmap or text
 * at the moment they are called. So setIconBitmap, setFavBitmap and setIconNameText must run
 * before setIconImage, setFavIcon and setIconName, or the views show stale data.
 */
package com.midadex.shapcamera.finalworkspace;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LinearLayoutCamera extends RelativeLayout
{
    /**
     * Metadata strings. initViews resets only tag, folderAddress, iconNameText and scriptPath; the
     * others stay null until their setters run.
     */
    String tag,address,category,folderAddress,iconNameText,scriptPath,seekbarName;

    TextView iconName;
    ImageView favIcon,iconImage;
    LinearLayout bottomContainer;
    Bitmap iconBitmap,favBitmap;
    /**
     * Seekbar settings and ordering values default to 0. initViews explicitly resets only viewId
     * and seekbarType.
     */
    int viewId,seekbarCount,seekbarType,defaultValue,sortOrder;
    /**
     * Kept so that initViews can create child views, since it runs from each constructor.
     */
    Context context;

    boolean locked;


    public LinearLayoutCamera(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public LinearLayoutCamera(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public LinearLayoutCamera(Context c) {
        super(c);
        this.context = c;
        initViews();
    }




    /**
     * Creates new child views that are not attached, each time it is called. Calling it again
     * throws away any views or bitmaps set earlier and clears the lock.
     */
    public void initViews() {
        tag=null;
        viewId=0;
        iconImage = new ImageView(context);
        iconName = new TextView(context);
        favIcon = new ImageView(context);
        bottomContainer = new LinearLayout(context);
        bottomContainer.setOrientation(LinearLayout.HORIZONTAL);
        iconBitmap=null;
        favBitmap=null;
        iconNameText=null;
        folderAddress=null;
        seekbarType=0;
        scriptPath=null;

        locked=false;


    }




    /**
     * setId keeps the value only in viewId and does not call super, so the base View's own id
     * field is left unchanged by these accessors.
     */
    @Override
    public int getId() {
        return viewId;
    }

    @Override
    public void setId(int viewId) {
        this.viewId = viewId;
    }

    public String getTAG() {
        return tag;
    }

    public void setTAG(String tag) {
        this.tag = tag;
    }

    public ImageView getIconImage() {
        return iconImage;
    }

    /**
     * Replaces the icon view and fills it from iconBitmap when one is set. With no bitmap it
     * paints a fixed opaque background colour instead, so the bitmap must be stored first.
     */
    public void setIconImage(ImageView iconImage) {
        this.iconImage = iconImage;
        if (getIconBitmap() != null) {
            this.iconImage.setImageBitmap(getIconBitmap());
        }else{
            this.iconImage.setBackgroundColor(Color.argb(255,30,160,190));
        }

    }

    public TextView getIconName() {
        return iconName;


    }

    /**
     * Shows iconNameText on the new label and makes an empty name non-clickable. iconNameText must
     * be non-null before this call, because isEmpty is called on it and initViews leaves it null.
     */
    public void setIconName(TextView iconName) {
        this.iconName = iconName;
        this.iconName.setText(getIconNameText());
        if(getIconNameText().isEmpty()){
            this.iconName.setClickable(false);
        }
    }

    public ImageView getFavIcon() {
        return favIcon;
    }

    /**
     * When there is no favourite bitmap, setting the image to null keeps a reused view from still
     * showing an earlier badge.
     */
    public void setFavIcon(ImageView favIcon) {
        this.favIcon = favIcon;
        if(getFavBitmap()!=null){
            this.favIcon.setImageBitmap(getFavBitmap());
        }else{
            this.favIcon.setImageBitmap(null);
        }
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Bitmap getIconBitmap() {
        return iconBitmap;
    }

    public void setIconBitmap(Bitmap iconBitmap) {
        this.iconBitmap = iconBitmap;
    }

    public LinearLayout getBottomContainer() {
        return bottomContainer;
    }

    public void setBottomContainer(LinearLayout bottomContainer) {
        this.bottomContainer = bottomContainer;
    }

    public String getIconNameText() {
        return iconNameText;
    }

    public void setIconNameText(String iconNameText) {
        this.iconNameText = iconNameText;
    }

    public Bitmap getFavBitmap() {
        return favBitmap;
    }

    public void setFavBitmap(Bitmap favBitmap) {
        this.favBitmap = favBitmap;
    }

    public int getNo_of_Seekbars() {
        return seekbarCount;
    }

    public void setNo_of_Seekbars(int no_of_Seekbars) {
        this.seekbarCount = no_of_Seekbars;
    }

    public String getScript_path() {
        return scriptPath;
    }

    public void setScript_path(String script_path) {
        this.scriptPath = script_path;
    }

    public String getSeekbar_name() {
        return seekbarName;
    }

    public void setSeekbar_name(String seekbar_name) {
        this.seekbarName = seekbar_name;
    }

    public int getDefault_value() {
        return defaultValue;
    }

    public void setDefault_value(int default_value) {
        this.defaultValue = default_value;
    }

    public String getFolderAddress() {
        return folderAddress;
    }

    public void setFolderAddress(String folderAddress) {
        this.folderAddress = folderAddress;
    }

    public int getSeekbar_type() {
        return seekbarType;
    }

    public void setSeekbar_type(int seekbar_type) {
        this.seekbarType = seekbar_type;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }





    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
