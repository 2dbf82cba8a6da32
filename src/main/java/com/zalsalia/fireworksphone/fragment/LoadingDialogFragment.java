/*
 * One shared loading dialog, shown and dismissed through static methods so that any screen can
 * drive it with just a FragmentManager. The static isShow flag blocks a second show while the
 * dialog is up, and staticDismiss acts only when the flag is set. The cancel flag chosen at show
 * time decides whether the back key closes it. A back-key close also shows a toast and cancels
 * every request through RxApiManager. Optional hint text is kept in showText and applied when the
 * dialog's view is created. All state is static, so every caller shares one instance and one flag,
 * and each show needs a matching dismiss.
 */
package com.zalsalia.fireworksphone.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsalia.fireworksphone.R;
import com.zalsalia.fireworksphone.network.RxApiManager;
import com.zalsalia.fireworksphone.utils.ToastUtil;

/**
 * loading
 */
public class LoadingDialogFragment extends BaseDialogFragment{


    /**
     * The same instance is reused for every show.
     */
    private static LoadingDialogFragment mFragment = new LoadingDialogFragment();

    public static TextView tv_hint;
    /**
     * Reset from the outside argument on each show, and read by the back-key listener in onStart.
     */
    public static boolean cancel = true;
    /**
     * True from a show until staticDismiss or a back-key close, and any show call made while it is
     * true is ignored.
     */
    public static boolean isShow = false;
    /**
     * Only the text overloads write this, so text set by an earlier call stays for later shows
     * made through the boolean-only overloads.
     */
    public static String showText;

    /**
     * 返回实例
     */
    public static LoadingDialogFragment getInstance(){
        return mFragment;
    }

    /**
     * Defaults to a dialog the back key can close.
     */
    public static void staticShow(FragmentManager fragmentManager){
        staticShow(fragmentManager,true);
    }

    public static void staticShow(FragmentManager fragmentManager,String text){
        staticShow(fragmentManager,true,text);
    }

    /**
     * 静态显示 (禁止多次弹出)
     * @param outside 是否可以点击外部关闭  也是是否可以返回键关闭
     */
    public static void staticShow(FragmentManager fragmentManager,boolean outside){
        if (!isShow){
            cancel = outside;
            mFragment.setCancelable(outside);
            mFragment.show(fragmentManager);
            isShow = true;
        }
    }

    /**
     * 静态显示 (禁止多次弹出)
     * @param outside 是否可以点击外部关闭  也是是否可以返回键关闭
     */
    public static void staticShow(FragmentManager fragmentManager,boolean outside,String str){
        // The text is stored even when the dialog is already up, but it only reaches the screen
        // the next time the view is created.
        showText = str;
        if (!isShow){
            cancel = outside;
            mFragment.setCancelable(outside);
            mFragment.show(fragmentManager);
            isShow = true;
        }
    }


    /**
     * 静态关闭
     */
    public static void staticDismiss(){
        // The flag check means calling dismiss when nothing is showing does nothing.
        if (isShow){
            if (mFragment!=null)
            mFragment.dismiss();
            isShow = false;
        }
    }


    @Override
    public void onStart() {
        super.onStart();

        /**
         * 弹出框布居中
         */
        getDialog().getWindow().setGravity(Gravity.CENTER);

        /**
         * 让背景色透明
         */
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        /**
         * 不可以点击区域消失
         */
        getDialog().setCanceledOnTouchOutside(false);

        /**
         * 监听Dialog的返回键
         */
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only a dialog shown with outside true reacts to back here, and clearing isShow
                // lets the next staticShow display it again.
                if (keyCode == KeyEvent.KEYCODE_BACK&&cancel) {
                    dismiss();
                    isShow = false;
                    ToastUtil.showToast("已取消");
                    /**
                     * 取消所有请求
                     */
                    RxApiManager.get().cancelAll();
                }
                // Returning false reports the key as not handled by this listener.
                return false;
            }
        });
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_loading,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The static field is pointed at the newest view each time the dialog is created.
        tv_hint = view.findViewById(R.id.tv_hint);

        // Null or empty text leaves the layout's own hint in place.
        if (!TextUtils.isEmpty(showText)){
            tv_hint.setText(showText);
        }
    }

    /**
     * 监听返回键
     */
    public void setonKeyDownListener( DialogInterface.OnKeyListener onKeyListener){
        // onStart installs its own key listener, so a listener set here before onStart is
        // overwritten, and getDialog() is null until the dialog exists.
        getDialog().setOnKeyListener(onKeyListener);

    }

}
