/*
 * Shows a shape picker: a horizontal bar of category icons above a three-column GridView filled by
 * ShapeGridAdapter. onActivityCreated sizes both from the host CameraActivity's screen width and
 * height, builds one icon per category tagged with its string from categoryTags, loads the first
 * category into the grid and slides the panel in. Tapping an icon stores its tag in
 * selectedCategory, tints it as selected and swaps in a new adapter for that category. Tapping a
 * grid cell reports that category and a 1-based item number to the host through
 * OnGridItemClickedListener.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midadex.shapcamera.camera.CameraActivity;
import com.midadex.timeslapecamera.R;

import java.util.LinkedList;

/**
 * Handles both category icon taps through onClick and grid cell taps through onItemClick.
 */
public class ShapeCategoryFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    LinearLayout categoryLayout, parentLayout;
    /**
     * Category icons in the same order as categoryLayout's children; onClick indexes both with one
     * counter, so they must stay aligned.
     */
    LinkedList<ImageView> iconViews;
    ImageView gridIcon;
    int  margin, screenWidth, screenHeight;
    LinearLayout.LayoutParams iconParams, gridParams, scrollerParams;
    View rootView;
    TextView label;
    GridView shapesGrid;
    HorizontalScrollView categoryScroller;
    OnGridItemClickedListener listener;
    double aspectRatio;

    /**
     * selectedColor marks the current category icon, unselectedColor the others.
     */
    int backgroundColor = Color.argb(255, 36,41,45);
    int dimColor = Color.argb(255, 65, 61, 61);
    int selectedColor = Color.argb(255, 0, 182, 153);
    int unselectedColor = Color.argb(255, 110, 110, 110);
    /**
     * Number of icons built, so only the first nine entries of categoryTags get an icon.
     */
    int categoryCount = 9;
    /**
     * Each tag is a category number as text; it becomes the icon's View tag and, through
     * Integer.parseInt, the category passed to ShapeGridAdapter and to the host.
     */
    String[] categoryTags  = {"600","0","400","300","200","500","700","100","800","900","1000"};
    /**
     * Starts at the first tag, "600", matching the icon tinted selected and the grid loaded in
     * onActivityCreated, so a grid tap before any category tap reports 600.
     */
    String selectedCategory = categoryTags[0];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent; the view is kept for the lookups in onActivityCreated.
        rootView = inflater.inflate(R.layout.shape_category, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(getActivity() != null){
            try {
                screenWidth = ((CameraActivity)getActivity()).screenWidth;
                screenHeight = ((CameraActivity)getActivity()).screenHeight;
                aspectRatio  = ((CameraActivity)getActivity()).aspectRatio;
                // For a width of 1080: margin = 3240 / 80 = 40 by integer division, and the
                // scroller bar and each icon are 1080 / 8 = 135 pixels.
                margin = 3* screenWidth / 80;
                categoryLayout = (LinearLayout)rootView.findViewById(R.id.shapeCategory);
                shapesGrid = (GridView)rootView.findViewById(R.id.shapesGrid);
                categoryScroller = (HorizontalScrollView)rootView.findViewById(R.id.categoryScroller);
                parentLayout = (LinearLayout)rootView.findViewById(R.id.shapeParent);

                scrollerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth /8);
                categoryScroller.setLayoutParams(scrollerParams);

                // The grid takes the height left under the bar, e.g. 1920 - 135 = 1785, with a
                // right margin of (int)12.96 = 12.
                gridParams = new LinearLayout.LayoutParams(screenWidth, screenHeight - (screenWidth /8));
                gridParams.rightMargin = (int)(screenWidth * 0.012f);
                shapesGrid.setNumColumns(3);
                // For a 1080 width the vertical spacing is (int)12.96 = 12 and the horizontal
                // (int)6.48 = 6.
                shapesGrid.setVerticalSpacing((int)(screenWidth * 0.012));
                shapesGrid.setHorizontalSpacing((int)(screenWidth * 0.006));
                shapesGrid.setLayoutParams(gridParams);

                // Consume clicks on the category bar so they do not fall through to the views below
                categoryLayout.setOnClickListener(new NoOpClickListener());

                iconViews = new LinkedList<ImageView>();
                // One shared params object makes every icon a square of width / 8 pixels, with
                // margin on left and right.
                iconParams = new LinearLayout.LayoutParams(screenWidth /8 , screenWidth /8 );
                iconParams.setMargins(margin,0,margin,0);

                // The grid opens on the first category; the integer after the category is fixed
                // per category and repeats in onClick's first branch.
                shapesGrid.setAdapter(new ShapeGridAdapter(getActivity(), screenWidth, Integer.parseInt(categoryTags[0]), 31, screenHeight));
                shapesGrid.setOnItemClickListener(this);

                // loop, creating icon views
                for (int i=0; i < categoryCount; i++){

                    // A fresh grey-tinted icon each pass, tagged with categoryTags[i] so onClick
                    // can tell which category was tapped.
                    gridIcon = new ImageView(getActivity());
                    gridIcon.setColorFilter(unselectedColor);
                    label = new TextView(getActivity());
                    label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8.6f);
                    label.setGravity(Gravity.CENTER);
                    label.setTextColor(unselectedColor);

                    // set image icon parameters

                    gridIcon.setLayoutParams(iconParams);
                    // The icon is appended before get(i) is used, so get(i) is this pass's icon.
                    iconViews.add(gridIcon);
                    iconViews.get(i).setTag(categoryTags[i]);

                    switch (i){

                        case 0:

                            iconViews.get(i).setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.basic));
                            // Only the first icon starts with the selected tint.
                            gridIcon.setColorFilter(selectedColor);
                        break;

                        case 1:
                            iconViews.get(i).setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.circles));
                        break;


                        case 2:
                            iconViews.get(i).setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.complex));
                        break;


                        case 3:
                            iconViews.get(i).setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.stars));
                        break;

                        case 4:
                            iconViews.get(i).setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.filled));
                        break;

                        case 5:
                            iconViews.get(i).setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.three_d));
                        break;


                        case 6:
                            iconViews.get(i).setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.twisted));
                        break;

                        case 7:
                            iconViews.get(i).setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.crystals));
                        break;


                        case 8:
                            iconViews.get(i).setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.superfine));
                        break;

                        case 9:
                            iconViews.get(i).setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.shape));
                        break;


                        default:
                        break;
                    }


                    // Icons get a click listener and join the bar only when the bar view was
                    // found.
                    if (categoryLayout != null){
                        iconViews.get(i).setOnClickListener(this);
                        categoryLayout.addView(iconViews.get(i));
                    }

                }


                // Load and run slide-in animation

                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
                // The slide_up animation's own duration is replaced with 180 ms, and its listener
                // does nothing.
                animation.setDuration(180);
                animation.setAnimationListener(new NoOpAnimationListener());
                if(parentLayout != null){
                    parentLayout.startAnimation(animation);
                }

            }catch (Exception e){
                // Failures are printed and leave the panel partly built.
                e.printStackTrace();
            }

        }

    }


    @Override
    public void onClick(View v) {

        // Needs a host and a grid found by onActivityCreated; otherwise the tap is ignored.
        if(getActivity() != null && shapesGrid != null){
            // Stored before the grid changes, so later grid taps report this category.
            selectedCategory = v.getTag().toString();

            // Loop the container and make all  unselected
            for( int j=0; j < categoryLayout.getChildCount(); j++){
                if(iconViews != null){
                    // Every icon is tinted grey, then the one carrying the tapped tag is found in
                    // the bar and tinted selected; tags are distinct, so that is the tapped icon.
                    iconViews.get(j).setColorFilter(unselectedColor);
                }
            }
            ((ImageView)categoryLayout.findViewWithTag(selectedCategory)).setColorFilter(selectedColor);

            // load the grid for the chosen category
            if(v.getTag().toString().equals(categoryTags[0])){
                // Each branch passes the tapped tag parsed to an int, e.g. "400" gives 400, plus
                // that category's fixed integer; a tag matching no branch keeps the current
                // adapter.
                shapesGrid.setAdapter(new ShapeGridAdapter(getActivity(), screenWidth, Integer.parseInt(categoryTags[0]), 31, screenHeight));
            }else if (v.getTag().toString().equals(categoryTags[1])){

                shapesGrid.setAdapter(new ShapeGridAdapter(getActivity(), screenWidth, Integer.parseInt(categoryTags[1]), 24, screenHeight));
            }else if (v.getTag().toString().equals(categoryTags[2])){

                shapesGrid.setAdapter(new ShapeGridAdapter(getActivity(), screenWidth, Integer.parseInt(categoryTags[2]), 34, screenHeight));
            }else if (v.getTag().toString().equals(categoryTags[3])){

                shapesGrid.setAdapter(new ShapeGridAdapter(getActivity(), screenWidth, Integer.parseInt(categoryTags[3]), 14, screenHeight));
            }else if (v.getTag().toString().equals(categoryTags[4])){

                shapesGrid.setAdapter(new ShapeGridAdapter(getActivity(), screenWidth, Integer.parseInt(categoryTags[4]), 37, screenHeight));
            }else if (v.getTag().toString().equals(categoryTags[5])){

                shapesGrid.setAdapter(new ShapeGridAdapter(getActivity(), screenWidth, Integer.parseInt(categoryTags[5]), 10, screenHeight));
            }else if (v.getTag().toString().equals(categoryTags[6])){

                shapesGrid.setAdapter(new ShapeGridAdapter(getActivity(), screenWidth, Integer.parseInt(categoryTags[6]), 7, screenHeight));
            }else if (v.getTag().toString().equals(categoryTags[7])){

                shapesGrid.setAdapter(new ShapeGridAdapter(getActivity(), screenWidth, Integer.parseInt(categoryTags[7]), 11, screenHeight));
            }else if (v.getTag().toString().equals(categoryTags[8])){

                shapesGrid.setAdapter(new ShapeGridAdapter(getActivity(), screenWidth, Integer.parseInt(categoryTags[8]), 20, screenHeight));
            }else if (v.getTag().toString().equals(categoryTags[9])){

                shapesGrid.setAdapter(new ShapeGridAdapter(getActivity(), screenWidth, Integer.parseInt(categoryTags[9]), 20, screenHeight));
            }
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try{
            // The host must implement OnGridItemClickedListener; otherwise attach fails with a
            // message naming the host.
            listener = (OnGridItemClickedListener)activity;
        }catch (ClassCastException e){
            throw new ClassCastException(activity.toString() + " must implement onGridItemClickedListener");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if(getActivity() != null){
            // Grid positions start at 0, so the first cell is item 1; with "600" selected, tapping
            // the third cell sends (600, 3).
            listener.onGridItemClicked(Integer.parseInt(selectedCategory), position + 1);
        }

    }


    // Call backs

    public interface OnGridItemClickedListener {

        /**
         * category is the selected tag as a number; itemNumber is 1-based.
         */
        void onGridItemClicked(int category, int itemNumber);
    }


    /**
     * Fills the animation's listener slot with empty callbacks.
     */
    class NoOpAnimationListener implements Animation.AnimationListener{

        @Override
        public void onAnimationStart(Animation animation) {
            // no-op
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // no-op
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            // no-op
        }
    }

    /**
     * Its empty onClick still makes the category bar clickable, so taps that land between icons
     * stop at the bar.
     */
    class NoOpClickListener implements  View.OnClickListener{

        @Override
        public void onClick(View view) {
            // no-op
        }
    }


}
