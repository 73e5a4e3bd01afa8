// Stand-in for PhotoPicker's ImagePagerFragment (PhotoPicker is not served): a ViewPager of the given photos (file paths or URLs, loaded with Picasso); removing a path and notifying the adapter drops its page.
package me.iwf.photopicker.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds its own copy of the paths, filled once in onCreate from the arguments; getPaths hands out
 * that copy for changes, and getViewPager gives null until onCreateView has run.
 */
public class ImagePagerFragment extends Fragment {

    private static final String ARG_PATHS = "PATHS";
    private static final String ARG_CURRENT_ITEM = "ARG_CURRENT_ITEM";

    private final ArrayList<String> mPaths = new ArrayList<String>();
    private ViewPager mViewPager;

    public static ImagePagerFragment newInstance(List<String> paths, int currentItem) {
        ImagePagerFragment fragment = new ImagePagerFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_PATHS, paths == null ? new ArrayList<String>() : new ArrayList<String>(paths));
        args.putInt(ARG_CURRENT_ITEM, currentItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPaths.addAll(getArguments().getStringArrayList(ARG_PATHS));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewPager = new ViewPager(getContext());
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPaths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                String path = mPaths.get(position);
                if (path.contains("://")) {
                    Picasso.with(getContext()).load(path).into(image);
                } else {
                    Picasso.with(getContext()).load(new File(path)).into(image);
                }
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
        mViewPager.setCurrentItem(getArguments().getInt(ARG_CURRENT_ITEM));
        return mViewPager;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public ArrayList<String> getPaths() {
        return mPaths;
    }

    public int getCurrentItem() {
        return mViewPager.getCurrentItem();
    }
}
