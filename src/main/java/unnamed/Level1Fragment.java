/*
 * Builds the first-level tool row of the camera screen: five tappable cells, each a
 * CustomLinearLayout holding an image and usually a label, added in order to the level1 container.
 * Every size is derived from the screen width held by the host CameraActivity, so the host's
 * screen fields must be set before onActivityCreated runs. Taps reach onClick, which recolors the
 * cells and forwards the tapped cell's TAG string to the host through OnLevel1ClickedCamera.
 * onTouch applies the same recoloring with a drag tolerance, and highlightIcon lets the host
 * restore one cell's resting tint by TAG.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midadex.shapcamera.camera.CameraActivity;
import com.midadex.shapcamera.finalworkspace.CustomLinearLayout;
import com.midadex.timeslapecamera.R;

import java.util.LinkedList;

/**
 * Acts as the click and touch listener for its own icon cells, so tap handling and tinting live in
 * one place.
 */
public class Level1Fragment extends Fragment implements View.OnClickListener, View.OnTouchListener{

    /**
     * Host activity, cast in onAttach; onClick and onTouch call it with the tapped cell's TAG, so
     * it must be set before any cell is tapped.
     */
    OnLevel1ClickedCamera listener;

    /**
     * Cells in build order: shapes, stroke width, capture, blur, color overlay. onClick and
     * highlightIcon walk this list, and it stays null until onActivityCreated creates it.
     */
    LinkedList<CustomLinearLayout> iconViews;
    LinearLayout container, bottomContainer;
    CustomLinearLayout selectedItem;
    View rootView;
    ImageView iconImage;
    TextView iconLabel;
    LinearLayout.LayoutParams iconLayoutParams,centerIconLayoutParams;
    /**
     * index is the build counter for the cell loop; it starts at 0 in the constructor and is 5
     * after a full build. iconSize also serves as the drag tolerance in onTouch.
     */
    int screenWidth, screenHeight,margin,index,iconSize, spacing;
    /**
     * downX and downY hold where the current touch started, touchX and touchY the latest move or
     * lift point, both in the touched view's own coordinates.
     */
    float downY,downX,touchX,touchY;
    ImageView spareIconOne,spareIconTwo,spareIconThree,spareIconFour,spareIconFive,spareIconSix;

    String blurTag = "blur";
    String captureTag = "capture";
    String colorOverlayTag = "colorOverlay";
    String effectsTag = "effects";
    String glowTag = "glow";
    /**
     * The light tint marks a pressed or chosen cell; accentColor is the resting tint of the
     * stroke-width (and effects) cells.
     */
    int lightColor = Color.argb(255, 245, 245, 245);
    int accentColor = Color.argb(255, 30, 160, 180);
    String shapesTag = "shapes";
    String strokeWidthTag = "strokeWidth";
    String strokeColorTag = "strokeColor";

    public Level1Fragment() {
        index=0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so the root's layout_ attributes are not resolved against
        // one; the view is kept so onActivityCreated can look up the container in it.
        rootView = inflater.inflate(R.layout.level1, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(getActivity() != null){
            try {

                // All sizes scale from the host's screen width. For a width of 1080: margin =
                // (int)48.6 = 48 and iconSize = 108; spacing is 5 dp in pixels, e.g. 15 at density
                // 3.0.
                screenWidth  = ((CameraActivity) getActivity()).screenWidth;
                screenHeight = ((CameraActivity) getActivity()).screenHeight;
                margin       = (int)(0.045 * screenWidth);
                iconSize     = screenWidth /10;
                spacing      = (int)((10) * getResources().getDisplayMetrics().density /2.0);
                // The Roboto font is loaded once and shared by every label in the loop.
                Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Regular.ttf");
                container = (LinearLayout)rootView.findViewById(R.id.level1Fragment_container);
                bottomContainer = ((CameraActivity)getActivity()).bottomContainer;

                iconViews = new LinkedList<CustomLinearLayout>();
                iconLayoutParams = new LinearLayout.LayoutParams(iconSize, iconSize );
                // Side cells get margin on left and right and 20 pixels under the image.
                iconLayoutParams.setMargins(margin, 0, margin, 20);
                centerIconLayoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
                // The centre capture cell has no label and takes 1.6 times the side margin with
                // none below: 1080 * 0.045 * 1.6 = 77.76, truncated to 77.
                centerIconLayoutParams.setMargins((int)(screenWidth * 0.045 * 1.6), 0, (int)(screenWidth * 0.045 * 1.6), 0);

                // One cell per pass; the list starts empty and index starts at 0, so get(index) is
                // always the cell just added and index also picks the case.
                while (index < 5 ){

                    iconViews.add(new CustomLinearLayout(getActivity()));
                    iconImage = new ImageView(getActivity());
                    iconLabel = new TextView(getActivity());
                    // Label size is 10 * 24 / 25 = 9.6 dip.
                    iconLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (10.0f * 24)/25.0f);
                    iconLabel.setTypeface(tf);
                    iconLabel.setGravity(Gravity.CENTER);
                    iconLabel.setTextColor(lightColor);

                    switch (index){
                        case 0:
                            // The same string goes through setTAG and the View's setTag; onClick
                            // and highlightIcon compare getTAG while onTouch compares getTag, so
                            // the two must stay equal.
                            iconViews.get(index).setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.shapes_camera));
                            iconViews.get(index).setTAG(shapesTag);
                            iconViews.get(index).setTag(shapesTag);
                            iconViews.get(index).setText(getString(R.string.shapes));
                            iconViews.get(index).setIconName(iconLabel);
                            iconViews.get(index).setIconImage(iconImage);
                            iconImage.setLayoutParams(iconLayoutParams);
                            iconViews.get(index).addView(iconImage);
                            iconViews.get(index).addView(iconLabel);
                        break;

                        case 1:
                            iconViews.get(index).setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.stroke_camera));
                            iconViews.get(index).setTAG(strokeWidthTag);
                            iconViews.get(index).setTag(strokeWidthTag);
                            iconViews.get(index).setText(getString(R.string.stroke));
                            iconViews.get(index).setIconName(iconLabel);
                            iconViews.get(index).setIconImage(iconImage);
                            iconImage.setLayoutParams(iconLayoutParams);
                            iconViews.get(index).addView(iconImage);
                            iconViews.get(index).addView(iconLabel);
                        break;

                        case 2:
                            // The capture cell gets only an image, with no text or label, and uses
                            // the wider centre layout params.
                            iconViews.get(index).setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.seek_thumb_khaali));
                            iconViews.get(index).setTAG(captureTag);
                            iconViews.get(index).setTag(captureTag);
                            iconViews.get(index).setIconImage(iconImage);
                            iconImage.setLayoutParams(centerIconLayoutParams);
                            iconViews.get(index).addView(iconImage);
                        break;

                        case 3:
                            // The blur image starts accent-tinted in SRC_ATOP mode.
                            iconImage.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);
                            iconViews.get(index).setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.blur_camera));
                            iconViews.get(index).setTAG(blurTag);
                            iconViews.get(index).setTag(blurTag);
                            iconViews.get(index).setText(getString(R.string.blurType));
                            iconViews.get(index).setIconName(iconLabel);
                            iconViews.get(index).setIconImage(iconImage);
                            iconImage.setLayoutParams(iconLayoutParams);
                            iconViews.get(index).addView(iconImage);
                            iconViews.get(index).addView(iconLabel);
                        break;


                        case 4:
                            iconViews.get(index).setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.coloroverlay_camera));
                            iconViews.get(index).setTAG(colorOverlayTag);
                            iconViews.get(index).setTag(colorOverlayTag);
                            iconViews.get(index).setText(getString(R.string.colorOverlay));
                            iconViews.get(index).setIconName(iconLabel);
                            iconViews.get(index).setIconImage(iconImage);
                            iconImage.setLayoutParams(iconLayoutParams);
                            iconViews.get(index).addView(iconImage);
                            iconViews.get(index).addView(iconLabel);
                        break;

                        default:
                        break;
                    }

                    // Only a click listener is attached; appending here keeps each cell's position
                    // in the container equal to its list index.
                    iconViews.get(index).setOnClickListener(this);
                    container.addView(iconViews.get(index));
                    index++;
                }

            }catch (Exception e){
                // Any failure, including a host that is not a CameraActivity, is printed and
                // leaves the row partly built.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A host that does not implement the callback fails at attach time, with a message naming
        // the host, rather than on the first tap.
        try{
            // tells us when a user has pressed a bottom Icon at bottom containers list
            listener = (OnLevel1ClickedCamera)activity;
        }catch (ClassCastException e){
            throw new ClassCastException(activity.toString() + " must implement OnLevel1ClickedCamera");
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Down

        if(event.getAction()==MotionEvent.ACTION_DOWN){

            // The start point is recorded so later move and lift events can measure the drag, and
            // the icon is lit while pressed.
            downX = event.getX();
            downY = event.getY();
            ((CustomLinearLayout)v).getIconImage().setColorFilter(lightColor);


        }
        // Move
        if (event.getAction() == MotionEvent.ACTION_MOVE){

            // Clear the highlight once the finger has moved too far from where it went down
            touchX = event.getX();
            touchY = event.getY();
            // The box is iconSize in each axis. With iconSize 108, a touch going down at x = 50
            // and moving to x = 170 is off by 120 > 108, so the tint is cleared.
            if(Math.abs(touchX - downX) <= iconSize && Math.abs(touchY - downY) <= iconSize){

            }else{
                ((CustomLinearLayout) v).getIconImage().setColorFilter(null);
            }

        }else if (event.getAction() == MotionEvent.ACTION_UP){

            touchX = event.getX();
            touchY = event.getY();
            // A lift inside the same box counts as a tap: the resting tint is restored and the
            // host gets the cell's TAG. Down at (50,50), up at (100,140) gives offsets 50 and 90,
            // both within 108, so it fires.
            if(Math.abs(touchX - downX) <= iconSize && Math.abs(touchY - downY) <= iconSize){

                if(v.getTag().toString().equals(effectsTag) || v.getTag().toString().equals(strokeWidthTag)){

                    ((CustomLinearLayout) v).getIconImage().setColorFilter(accentColor);
                }else{
                    ((CustomLinearLayout) v).getIconImage().setColorFilter(null);
                }

                listener.onLevel1ItemClicked(((CustomLinearLayout) v).getTAG());

            }else{
                // A lift outside the box only restores the resting tint; the host is not told.
                if(v.getTag().toString().equals(effectsTag) || v.getTag().toString().equals(strokeWidthTag)){

                    ((CustomLinearLayout) v).getIconImage().setColorFilter(accentColor);
                }else{
                    ((CustomLinearLayout) v).getIconImage().setColorFilter(null);
                }
            }

        }
        // Returning true consumes every event, so this view keeps receiving the gesture through
        // ACTION_UP.
        return true;
    }

    @Override
    public void onClick(View v) {

        // Without a host the tap is ignored entirely, with no recoloring and no callback.
        if(getActivity() != null){
            // un-highlight the selected icon
            for (int i =0; i < iconViews.size(); i++){
                // Resets each cell to its resting tint, accent for stroke width (or effects) and
                // none for the rest; the tapped cell is lit on every pass right after, so it ends
                // light even after its own reset.
                if(iconViews.get(i).getTAG().equals(effectsTag) || iconViews.get(i).getTAG().equals(strokeWidthTag)){

                    iconViews.get(i).getIconImage().setColorFilter(accentColor);
                }else {
                    iconViews.get(i).getIconImage().setColorFilter(null);
                }
                ((CustomLinearLayout)v).getIconImage().setColorFilter(lightColor);
            }

            // relay to camera and select a command
            listener.onLevel1ItemClicked(((CustomLinearLayout) v).getTAG());
        }


    }

    /**
     * Restores the resting tint of the first cell whose getTAG equals TAG, then returns; other
     * cells keep their current tint, and an unknown TAG or a row not yet built changes nothing.
     */
    public void highlightIcon(String TAG){

        if(getActivity() != null){

            if(iconViews!=null){
                // Logs every call with the requested tag.
                Log.i("Level1","ImageIconCoontainer!null  " + TAG);
                for(int i=0; i < iconViews.size(); i++){


                if(iconViews.get(i).getTAG().equals(TAG)){

                    if(TAG.equals(effectsTag) || TAG.equals(strokeWidthTag)){

                        iconViews.get(i).getIconImage().setColorFilter(accentColor);
                    }else{
                        iconViews.get(i).getIconImage().setColorFilter(null);
                    }
                    return;

                }



            }
        }
        }
    }


    // Call-Backs
    public interface OnLevel1ClickedCamera {

        /**
         * Receives the tapped cell's TAG string: shapes, strokeWidth, capture, blur or
         * colorOverlay.
         */
        void onLevel1ItemClicked(String TAG);
    }

}
