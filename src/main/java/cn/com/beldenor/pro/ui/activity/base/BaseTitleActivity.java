/*
 * Base activity for screens with the custom TitleView bar. initViews binds the views, then fills
 * the bar by showing the left button and the subclass's title. Clicks on the back and close
 * buttons both finish the activity; the generated binding wires those clicks. The other protected
 * methods pass straight to mTitleView, so they only work after initViews has bound it.
 */
package cn.com.beldenor.pro.ui.activity.base;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.widget.TitleView;

/**
 * Description:
 * 自定义TitleBar
 */

public abstract class BaseTitleActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TitleView mTitleView;

    @Override
    protected void initViews() {
        // Binding must come before setupTitleBar, which dereferences mTitleView.
        ButterKnife.bind(this);

        //在基类预设titleBar样式
        setupTitleBar();
    }

    /**
     * Subclasses may override this to change the bar. getTitleText() is read once here; later
     * title changes go through setTitleText.
     */
    protected void setupTitleBar() {
        mTitleView.showLeftButton();
        mTitleView.setTitleText(getTitleText());
    }

    /**
     * Back and close behave the same way: each just ends this activity.
     */
    @OnClick(R.id.titlebar_btn_back)
    void onBackClick() {
        finish();
    }

    @OnClick(R.id.titlebar_btn_close)
    void onCloseClick() {
        finish();
    }

    //标题
    protected abstract String getTitleText();

    //用于动态设置标题
    protected void setTitleText(String title) {
        // Can be called any time after initViews to replace the title that came from
        // getTitleText().
        mTitleView.setTitleText(title);
    }

    //显示titlebar左侧默认样式
    protected void resetTitleView() {
        mTitleView.showCloseButton();
    }

    // -------------左侧按钮点击事件---------
    protected void setLeftButtonListener(View.OnClickListener onClickListener) {
        mTitleView.setLeftButtonListener(onClickListener);
    }

    protected void setCloseButtonListener(View.OnClickListener onClickListener) {
        mTitleView.setCloseButtonListener(onClickListener);
    }

    // --------------右侧按钮点击事件---------
    protected void setRightBtnText(@StringRes int resId) {
        mTitleView.setRightBtnText(resId);
    }

    protected void setRightBtnImage(@DrawableRes int drawableResId) {
        mTitleView.setRightBtnImage(drawableResId);
    }

    protected void hideRightTextButton() {
        mTitleView.showRightTextButton();
    }

    protected void hideRightImageButton() {
        mTitleView.showRightImageButton();
    }

    //点击事件设置（参数：文字按钮事件、图片按钮事件）
    protected void setRightTextBtnListener(View.OnClickListener onClickListener) {
        mTitleView.setRightTextBtnListener(onClickListener);
    }

    protected void setRightImageBtnListener(View.OnClickListener onClickListener) {
        mTitleView.setRightImageBtnListener(onClickListener);
    }

    //设置透明度和可点用（该按钮为文字按钮）
    protected void setRightTextBtnAlpha(float alpha) {
        mTitleView.setRightTextBtnAlpha(alpha);
    }

    protected void setRightTextBtnEnabled(boolean isEnabled) {
        mTitleView.setRightTextBtnEnabled(isEnabled);
    }
}
