/*
 * Inflates and binds a subclass layout once per view, then runs the subclass's initView and
 * initData after the host activity is created. It registers with the event bus only between
 * onStart and onStop, cancels OkHttp requests tagged "cancelRequest" when the view or the fragment
 * is destroyed, and offers a single shared dialog slot for loading and content messages.
 */
package com.bravivo.lggs.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bravivo.lggs.AppContext;
import com.bravivo.lggs.eventbus.EventUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment {

    protected AppContext mAppContext;
    protected Context mContext;
    private View rootView;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // mContext is set here, before onCreateView, so it is available to every later callback.
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getRootView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The application context, view setup and data loading come after onCreateView, so bound
        // views exist when initView and initData run, and initView always precedes initData.
        mAppContext = AppContext.getAppContext();

        initView(savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Requests tagged "cancelRequest" are cancelled as soon as the view goes away, not only
        // when the fragment is destroyed.
        OkHttpUtils.getInstance().cancelTag("cancelRequest");
        unbinder.unbind();
        // The unbound view is not reused: a recreated view is inflated and bound again.
        rootView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag("cancelRequest");
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);

    }

    /**
     * 每次创建视图时加载根布局并绑定控件
     */
    protected View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and binding happen only when no root view is held; onDestroyView clears it, so
        // each new view gets a fresh layout and Unbinder.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            unbinder = ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    /**
     * 布局的id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化view
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 初始化数据
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * One field holds both loading and content dialogs, so hideLoadingDialog also dismisses a
     * content dialog, and while either is showing further show calls do nothing and their text is
     * never displayed.
     */
    MaterialDialog loadingDialog;

    public void showLoadingDialog(String content) {
        if (null == loadingDialog || !loadingDialog.isShowing()) {
            loadingDialog = new MaterialDialog.Builder(getActivity()).
                    content(content).
                    progress(true, 0).
                    canceledOnTouchOutside(false).
                    progressIndeterminateStyle(true).
                    show();
        }
    }

    public void showLoadingDialog(int content) {
        if (null == loadingDialog || !loadingDialog.isShowing()) {
            loadingDialog = new MaterialDialog.Builder(getActivity()).
                    content(content).
                    progress(true, 0).
                    canceledOnTouchOutside(false).
                    progressIndeterminateStyle(true).
                    show();
        }
    }

    public void hideLoadingDialog() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showContentDialog(String mString) {
        if (null == loadingDialog || !loadingDialog.isShowing()) {
            loadingDialog = new MaterialDialog.Builder(getActivity()).
                    content(mString).
                    show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventUtil.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object object) {

    }

}
