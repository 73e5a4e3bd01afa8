/*
 * Provides a reusable title bar that inflates common_titlebar into itself. It exposes setters for
 * the title, a back button, a close button, and a right-side button that can show text or an
 * image. Each method acts on a single bound child, so show, content and listener calls can come in
 * any order after construction. No method here hides a button; visibility can only be turned on.
 */
package cn.com.beldenor.pro.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.beldenor.pro.R;

public class TitleView extends FrameLayout {

    @BindView(R.id.titlebar_btn_back)
    ImageButton mLeftButton;
    @BindView(R.id.titlebar_title)
    TextView mTitle;
    @BindView(R.id.titlebar_btn_close)
    TextView mCloseButton;
    @BindView(R.id.titlebar_btn_right_text)
    TextView mRightTextBtn;
    @BindView(R.id.titlebar_btn_right_image)
    ImageButton mRightImageBtn;

    public TitleView(@NonNull Context context) {
        // Delegates with null attributes, so both constructors share initView.
        this(context, null);
    }

    public TitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // This is the constructor used when the view is inflated from XML.
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Attaching to this makes the inflated views children of the FrameLayout, which
        // ButterKnife.bind(this) then searches.
        LayoutInflater.from(context).inflate(R.layout.common_titlebar,this);
        ButterKnife.bind(this);
    }

    public void setTitleText(String str) {
        mTitle.setText(str);
    }

    /** 显示返回按钮 */
    public void showLeftButton() {
        mLeftButton.setVisibility(View.VISIBLE);
    }
    
    public void setLeftButtonListener(OnClickListener l) {
        mLeftButton.setOnClickListener(l);
    }

    /** 显示关闭按钮 */
    public void showCloseButton() {
        mCloseButton.setVisibility(View.VISIBLE);
    }

    public void setCloseButtonListener(OnClickListener l) {
        mCloseButton.setOnClickListener(l);
    }

    /** 设置右部按钮text */
    public void setRightBtnText(String str) {
        mRightTextBtn.setText(str);
    }

    /** 设置右部按钮text */
    public void setRightBtnText(@StringRes int resid) {
        mRightTextBtn.setText(resid);
    }

    /** 设置右部按钮image */
    public void setRightBtnImage(@DrawableRes int resid) {
        mRightImageBtn.setImageResource(resid);
    }

    /** 显示右部按钮text*/
    public void showRightTextButton() {
        mRightTextBtn.setVisibility(View.VISIBLE);
    }

    /** 显示右部按钮image*/
    public void showRightImageButton() {
        mRightImageBtn.setVisibility(View.VISIBLE);
    }

    public void setRightTextBtnListener(OnClickListener l) {
        mRightTextBtn.setOnClickListener(l);
    }

    public void setRightImageBtnListener(OnClickListener l) {
        mRightImageBtn.setOnClickListener(l);
    }

    /** 设置右部按钮alpha */
    public void setRightTextBtnAlpha(float alpha) {
        mRightTextBtn.setAlpha(alpha);
    }

    public void setRightTextBtnEnabled(boolean enabled) {
        mRightTextBtn.setEnabled(enabled);
    }
}
