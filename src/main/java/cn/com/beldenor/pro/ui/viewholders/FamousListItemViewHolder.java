/*
 * Binds one RoleListItem to a home list row. createView inflates item_home_famous and injects the
 * annotated views into this holder, then showData fills them for each item. createView must run
 * first, because showData reads the fields it sets.
 */
package cn.com.beldenor.pro.ui.viewholders;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.data.RoleListItem;
import cn.com.beldenor.pro.image.ImageLoader2;
import cn.com.beldenor.pro.util.ScreenUtils;

import com.brivatec.annotation.ResourceId;
import com.brivatec.inject.ViewInjector;

import in.srain.cube.views.list.ViewHolderBase;

/**
 * Home页面list adapter item view holder
 */
public class FamousListItemViewHolder extends ViewHolderBase<RoleListItem> {

    @ResourceId(value = R.id.famous_name)
    private TextView mName;
    @ResourceId(value = R.id.famous_detail)
    private TextView mDetail;
    @ResourceId(value = R.id.famous_portrait)
    private ImageView mPortrait;
    @ResourceId(value = R.id.famous_post_title)
    private TextView mPostTitle;



    @Override
    public View createView(LayoutInflater inflater) {
        // The layout is inflated with no parent, so the root's layout_ attributes are not resolved
        // against a parent here.
        final View view = inflater.inflate(R.layout.item_home_famous, null);
        ViewInjector.inject(view,this);
        return view;
    }

    @Override
    public void showData(int position, RoleListItem itemData) {
        int width = ScreenUtils.dpToPx(mPortrait.getContext(), 70.0F);
        // Requests a square image at the portrait's pixel size; if dpToPx returns 210, the URL
        // ends with ?imageView2/1/w/210/h/210.
        String suffix = String.format("?imageView2/1/w/%d/h/%d",width,width);
        ImageLoader2.display(mPortrait.getContext(), itemData.getUserImage() + suffix, R.drawable.default_portrait_comment, mPortrait);
        mName.setText(itemData.getNickName());
        mDetail.setText(itemData.getUserDetail());


        // "其他" (other) is not shown as a post title
        if(TextUtils.isEmpty(itemData.getPostTitle()) || "\u5176\u4ed6".equals(itemData.getPostTitle())){
            mPostTitle.setVisibility(View.GONE);
        }else{
            mPostTitle.setVisibility(View.VISIBLE);
            mPostTitle.setText(itemData.getPostTitle());
        }

    }

}
