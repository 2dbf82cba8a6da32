/*
 * Base screen behaviour shared by the app's activities. onCreate drops a duplicate launcher start
 * and applies a white status bar with dark text. onPostCreate runs after a subclass's onCreate has
 * set its content view, and it wires the toolbar title and back navigation from the protected
 * flags, so subclasses must set customTitle, hideTitle or hideBack before then. Two helpers build
 * a two-button confirm dialog from the view_dialog_tip layout and report the tapped button through
 * DialogActionListener, dismissing the dialog before the callback runs.
 */
package com.zalsalia.fireworksphone.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalsalia.fireworksphone.R;
import com.zalsalia.fireworksphone.utils.DialogUtil;
import com.zalsalia.fireworksphone.utils.StatusBarUtil;

public class BaseActivity extends AppCompatActivity {

    /**
     * Text for the toolbar's title view; when null or empty, onPostCreate uses the activity title
     * instead.
     */
    protected String customTitle;
    /**
     * When true, onPostCreate hides the whole toolbar, not just the back arrow.
     */
    protected boolean hideBack = false;
    protected boolean hideTitle = false;
    /**
     * Assigned in onPostCreate only when the layout contains a toolbar; it stays null otherwise.
     */
    protected TextView tvTitle;

    static {
        //允许从资源中加载矢量图
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //防止app重复启动
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            // Only a launcher MAIN intent is dropped; any other intent reaching a non-root
            // activity continues normally. Returning here also skips setStatusBar for the
            // finishing instance.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        setStatusBar();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            tvTitle = toolbar.findViewById(R.id.title);
            // customTitle takes priority over the activity title; if both are empty, the title
            // view keeps whatever text its layout gave it.
            if (TextUtils.isEmpty(customTitle)) {
                String title = (String) getTitle();
                if (!TextUtils.isEmpty(title)) {
                    tvTitle.setText(title);
                }
            } else {
                tvTitle.setText(customTitle);
            }
            if (hideTitle) {
                tvTitle.setVisibility(View.GONE);
            }
            // Clears the toolbar's own title so that only tvTitle shows text once the toolbar
            // becomes the action bar.
            toolbar.setTitle("");
            if (hideBack) {
                toolbar.setVisibility(View.GONE);
            }
        }
        // This runs even when the layout has no toolbar, and the up arrow is enabled on whatever
        // support action bar results.
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back-arrow taps go through handBack, so subclasses can override what leaving
                    // the screen does.
                    handBack();
                }
            });
        }
    }

    /**
     * 显示选择提示窗口
     *
     * @param title               窗口标题
     * @param postiveMessage      确定按钮文字
     * @param negativeMessage     取消按钮文字
     * @param dialogActionListener 监听事件
     */
    public void showChooseDiaog(String title, String postiveMessage, String negativeMessage, final DialogActionListener dialogActionListener) {
        //加载布局
        View view = LayoutInflater.from(BaseActivity.this).inflate(R.layout.view_dialog_tip, null);
        //获取弹窗对象
        final Dialog dialog = DialogUtil.showDialogAtCenter(BaseActivity.this, view);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        Button tvPositive = view.findViewById(R.id.bt_positive);
        tvPositive.setText(postiveMessage);
        Button tvNegative = view.findViewById(R.id.bt_negative);
        // The negative button and the split line are both forced visible, which gives
        // view_dialog_tip its two-choice form.
        tvNegative.setVisibility(View.VISIBLE);
        tvNegative.setText(negativeMessage);
        view.findViewById(R.id.view_splitline).setVisibility(View.VISIBLE);
        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button dismisses first, so the listener can open another dialog or finish
                // the activity without this one still showing.
                dialog.dismiss();
                dialogActionListener.handlerPositive();
            }
        });
        tvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogActionListener.handlerNegative();
            }
        });
        dialog.show();
    }

    /**
     * Same dialog as showChooseDiaog, except that cancelAble decides whether a touch outside
     * closes it. A close by touching outside calls neither listener method.
     */
    public void showChooseDiaogWithCancelAble(String title, String postiveMessage, String negativeMessage, final DialogActionListener dialogActionListener, boolean cancelAble) {
        //加载布局
        View view = LayoutInflater.from(BaseActivity.this).inflate(R.layout.view_dialog_tip, null);
        //获取弹窗对象
        final Dialog dialog = DialogUtil.showDialogAtCenter(BaseActivity.this, view);
        dialog.setCanceledOnTouchOutside(cancelAble);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        Button tvPositive = view.findViewById(R.id.bt_positive);
        tvPositive.setText(postiveMessage);
        Button tvNegative = view.findViewById(R.id.bt_negative);
        tvNegative.setVisibility(View.VISIBLE);
        tvNegative.setText(negativeMessage);
        view.findViewById(R.id.view_splitline).setVisibility(View.VISIBLE);
        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogActionListener.handlerPositive();
            }
        });
        tvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogActionListener.handlerNegative();
            }
        });
        dialog.show();
    }

    /**
     * Receives the choice from both dialog helpers; each method is called after the dialog has
     * been dismissed.
     */
    public interface DialogActionListener {
        void handlerPositive();

        void handlerNegative();
    }


    /**
     * Default back-arrow action; a subclass overrides it to add behaviour before finishing or
     * instead of finishing.
     */
    protected void handBack() {
        finish();
    }

    /**
     * 白色状态栏，深色字体
     */
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
    }

    /**
     * Red counterpart of setStatusBar, using StatusBarUtil's dark mode; a subclass that calls it
     * after super.onCreate replaces the white default.
     */
    protected void setStatusBarRed() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.statusbar_color_red), 0);
        StatusBarUtil.setDarkMode(this);
    }

}
