// Stand-in for PhotoPicker's photo pager screen (PhotoPicker is not served): it shows "photos" from "current_item" in an ImagePagerFragment (id photoPagerFragment) under a toolbar, with a Delete item when "show_delete"; subclasses handle Delete.
package me.iwf.photopicker;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import me.iwf.photopicker.fragment.ImagePagerFragment;

import java.util.ArrayList;

public class PhotoPagerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // a toolbar for the menu, unless the theme gives an action bar
        Toolbar toolbar = getSupportActionBar() == null ? new Toolbar(this) : null;
        if (toolbar != null) {
            root.addView(toolbar);
        }
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.photoPagerFragment);
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (savedInstanceState == null) {
            ArrayList<String> photos = getIntent().getStringArrayListExtra("photos");
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.photoPagerFragment, ImagePagerFragment.newInstance(photos, getIntent().getIntExtra("current_item", 0)))
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getIntent().getBooleanExtra("show_delete", false)) {
            menu.add(Menu.NONE, R.id.delete, 0, R.string.__picker_delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // A Delete click falls through to super here and has no effect, unlike PhotoPicker's own
        // pager, which removes the shown photo itself and hands the remaining ones back as the
        // result.
        return super.onOptionsItemSelected(item);
    }
}
