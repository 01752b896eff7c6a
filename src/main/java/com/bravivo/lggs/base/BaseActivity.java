package com.bravivo.lggs.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bravivo.lggs.eventbus.EventUtil;
import com.bravivo.lggs.eventbus.event.EventToLogin;
import com.bravivo.lggs.ui.activity.MainActivity;
import com.bravivo.lggs.utils.ToastUtil;
import com.zhy.m.permission.MPermissions;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Sets the layout, binds the views, then calls initViews and initData. Registered with EventBus
 * between onStart and onStop, like the other base classes.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Activity mContext;

    private Unbinder mUnbinder;

    private boolean mDestroyed;

    /**
     * Shared by the loading and content dialogs, so hideLoadingDialog also closes a content dialog.
     */
    private MaterialDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        mUnbinder = ButterKnife.bind(this);
        initViews(savedInstanceState);
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventUtil.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventUtil.unregister(this);
    }

    @Override
    protected void onDestroy() {
        mDestroyed = true;
        hideLoadingDialog();
        super.onDestroy();
        mUnbinder.unbind();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void initData();

    /**
     * Token refresh failed: back to MainActivity (singleTask, so the screens above it close),
     * which opens the login screen on "toLogin" 1003.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void navigateToMain(EventToLogin eventToLogin) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("toLogin", 1003);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * True once the screen is finishing or destroyed; network callbacks then leave the views alone.
     */
    public boolean isActivityDestroy() {
        return mDestroyed || isFinishing();
    }

    public void showToast(String msg) {
        ToastUtil.showShortToast(msg);
    }

    /**
     * Does nothing while a dialog is already showing, so the shown text is not replaced.
     */
    public void showLoadingDialog(String content) {
        if (null == mLoadingDialog || !mLoadingDialog.isShowing()) {
            mLoadingDialog = new MaterialDialog.Builder(mContext)
                    .content(content)
                    .progress(true, 0)
                    .canceledOnTouchOutside(false)
                    .progressIndeterminateStyle(true)
                    .show();
        }
    }

    public void showLoadingDialog(int content) {
        showLoadingDialog(getString(content));
    }

    public void showContentDialog(String content) {
        if (null == mLoadingDialog || !mLoadingDialog.isShowing()) {
            mLoadingDialog = new MaterialDialog.Builder(mContext)
                    .content(content)
                    .show();
        }
    }

    public void hideLoadingDialog() {
        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Closes the loading dialog where no result follows (errors, or a result handled after it).
     */
    public void hideLoadingDialogNo() {
        hideLoadingDialog();
    }
}
