/*
 * Photo pager whose delete action removes the current photo and announces its index on the event
 * bus as an IndexHolder, so subscribers can drop the same entry.
 */
package cn.com.beldenor.pro.ui.activity;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.common.EventBusHelper;
import cn.com.beldenor.pro.common.IndexHolder;

import me.iwf.photopicker.PhotoPagerActivity;
import me.iwf.photopicker.fragment.ImagePagerFragment;

public class CustomPhotoPagerActivity extends PhotoPagerActivity {
    /**
     * Home goes back and delete acts on the shown photo; any other item returns false so the base
     * handling still runs.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.delete) {
            ImagePagerFragment pagerFragment = (ImagePagerFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.photoPagerFragment);
            // Taken before any dialog opens, so the index posted later is the photo shown when
            // delete was pressed.
            final int index = pagerFragment.getCurrentItem();
            // When getPaths() holds one item or fewer, deletion is confirmed in a dialog and the activity
            // closes with RESULT_OK. Otherwise the entry is removed at once, without asking.
            if (pagerFragment.getPaths().size() <= 1) {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.__picker_confirm_to_delete)
                        .setPositiveButton(R.string.__picker_yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Posted before finish so subscribers learn the index even though
                                // this screen then closes with RESULT_OK.
                                EventBusHelper.getBus().post(new IndexHolder(index));
                                dialog.dismiss();
                                setResult(RESULT_OK);
                                finish();
                            }
                        })
                        .setNegativeButton(R.string.__picker_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            } else {
                // The path is removed before the adapter is notified so the pager redraws without
                // it; the same index then goes out on the bus.
                pagerFragment.getPaths().remove(index);
                pagerFragment.getViewPager().getAdapter().notifyDataSetChanged();
                EventBusHelper.getBus().post(new IndexHolder(index));
            }
        } else {
            return false;
        }

        return true;
    }
}
