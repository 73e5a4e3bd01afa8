/*
 * Opens CustomPhotoPagerActivity over the given activity, with the photo list and the page to
 * start on passed as intent extras.
 */
package cn.com.beldenor.pro.image;

import android.app.Activity;
import android.content.Intent;

import cn.com.beldenor.pro.ui.activity.CustomPhotoPagerActivity;

import java.util.ArrayList;

/**
 * Shows pictures full screen, one page each, to look at only: the pager offers no delete.
 */
public class ImagePreview {

    public static void show(Activity activity, ArrayList<String> photos, int position) {
        Intent intent = new Intent(activity, CustomPhotoPagerActivity.class);
        // position is the index in photos of the page shown first.
        intent.putExtra("current_item", position);
        intent.putExtra("photos", photos);
        intent.putExtra("show_delete", false);
        activity.startActivity(intent);
    }
}
