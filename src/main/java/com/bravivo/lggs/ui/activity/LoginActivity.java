/*
 * Runs the login screen. On start it fills the fields with any remembered credentials. On the
 * first launch it records that launch and seeds update times; on later launches it goes straight
 * to the main screen if a token is stored. The login button checks the trimmed input, saves or
 * clears the remembered credentials according to the checkbox, and sends a login request. On
 * success LoginListener stores the user name, password and token pair, opens the main screen and
 * closes this one. isRememberPwd, name and pwd carry state from the click to that callback.
 */
package com.bravivo.lggs.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;
import com.bravivo.lggs.AppContext;
import com.bravivo.lggs.Navigator;
import com.bravivo.lggs.R;
import com.bravivo.lggs.base.BaseActivity;
import com.bravivo.lggs.eventbus.event.EventToLogin;
import com.bravivo.lggs.greendao.helper.UpdateTimeHelper;
import com.bravivo.lggs.interfaces.RequestListener;
import com.bravivo.lggs.model.TokenModel;
import com.bravivo.lggs.network.Api;
import com.bravivo.lggs.network.RequestHandler;
import com.bravivo.lggs.utils.SPUtil;
import com.bravivo.lggs.utils.ToastUtil;

public class LoginActivity extends BaseActivity {

    public static final String SP_FIRST_INSTALL = "FirstInstall";
    public static final String USER_NAME = "USER_NAME";
    public static final String USER_PASS_WORD = "USER_PASS_WORD";
    public static final String SP_MAIN_POWER = "LoginActivityAllPower";

    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.cb_pawss)
    CheckBox cbRemember;

    /**
     * Set only by the checkbox listener, so it tracks the box, including the check made when
     * remembered credentials are restored.
     */
    boolean isRememberPwd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The listener must be registered before the restore below, because setChecked(true)
        // triggers it and that is what sets isRememberPwd to true.
        cbRemember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                isRememberPwd = isChecked;
            }
        });
        String userName = SPUtil.getString(mContext, USER_NAME, "");
        String userPwd = SPUtil.getString(mContext, USER_PASS_WORD, "");
        // If either value is non-empty, the box is checked and both fields are filled. Blank
        // values, written when remembering is off, leave the form empty.
        if (!TextUtils.isEmpty(userName) || !TextUtils.isEmpty(userPwd)) {
            cbRemember.setChecked(true);
            etAccount.setText(userName);
            etPwd.setText(userPwd);
        }

    }

    @Override
    protected void initData() {
        checkFirstInstall();
    }

    /**
     * 检查是否是第一次安装
     */
    private void checkFirstInstall() {
        // A missing key defaults to true, so a fresh install counts as the first launch. On that
        // launch checkLoginState is skipped and the login form always shows.
        boolean isFirstInstall = SPUtil.getBoolean(this, SP_FIRST_INSTALL, true);
        if (isFirstInstall) {
            SPUtil.putBoolean(this, SP_FIRST_INSTALL, false);
            UpdateTimeHelper.initInsertUpdateTime();
        } else {
            checkLoginState();
        }
    }

    /**
     * Goes straight to the main screen when a token is already stored.
     */
    private void checkLoginState() {
        String token = SPUtil.getToken(this);
        if (!TextUtils.isEmpty(token)) {
            Navigator.INSTANCE.navigateToMain(this);
            finish();
        }
    }

    @OnClick(R.id.btn_login)
    public void toLogin(View view) {
        name = etAccount.getText().toString().trim();
        pwd = etPwd.getText().toString().trim();
        // Checked after trimming, so input made only of whitespace is rejected here too.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)) {
            ToastUtil.showShortToast("用户名或密码不能为空");
            return;
        }
        // When remembering is off, empty strings are written rather than keeping old values, and
        // initViews treats those as nothing remembered.
        if (isRememberPwd) {
            SPUtil.putString(mContext, USER_NAME, name);
            SPUtil.putString(mContext, USER_PASS_WORD, pwd);
        } else {
            SPUtil.putString(mContext, USER_NAME, "");
            SPUtil.putString(mContext, USER_PASS_WORD, "");
        }
        // name and pwd must be assigned before this call, because LoginListener reads them when
        // the response arrives.
        RequestHandler.getInstance().login(name, pwd, new LoginListener());
    }

    /**
     * Values from the most recent login click, shared with LoginListener.
     */
    private String name;
    private String pwd;

    @Override
    public void navigateToMain(EventToLogin eventToLogin) {
    }

    /**
     * Inner class, so its callbacks use the activity's dialog helpers, context and the name, pwd
     * and isRememberPwd fields.
     */
    private class LoginListener extends RequestListener<TokenModel> {

        @Override
        public void onBefore() {
            showLoadingDialog(R.string.dialog_login_loading);
        }

        @Override
        public void onResponse(TokenModel result) {
            hideLoadingDialog();
            // A null result is reported with the same toast as onError.
            if (result == null) {
                ToastUtil.showShortToast(R.string.toast_login_error);
            } else {
                SPUtil.putString(mContext, "userName", name);
                // kept on disk only when remembered; the session's fallback login reads it from memory
                SPUtil.putString(mContext, "userPassword", isRememberPwd ? pwd : "");
                AppContext.loginPassword = pwd;
                // The token pair is stored before navigating, so checkLoginState finds it on the
                // next launch and skips this screen.
                SPUtil.putTokenAndRefreshToken(mContext, result.getAccess_token(),
                        result.getRefresh_token());
                Navigator.INSTANCE.navigateToMain(mContext);
                finish();
            }
        }

        @Override
        public void onError() {
            hideLoadingDialog();
            ToastUtil.showShortToast(R.string.toast_login_error);
        }
    }

    private void getPower(String accessToken) {
        RequestHandler.getInstance().getSysRightGroupCodes(accessToken, new RequestListener<String>() {
            @Override
            public void onBefore() {
                super.onBefore();
            }

            @Override
            public void onError() {
                super.onError();
                Logger.d("onError");
            }

            @Override
            public void onResponse(String result) {
                super.onResponse(result);
                if (!result.equals(Api.CODE_401)) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    String PermissionStr = jsonObject.getString("DataValue");
                    SPUtil.putString(mContext, SP_MAIN_POWER, PermissionStr);
                    Logger.d("PermissionStr：" + PermissionStr);
                }
            }
        });
    }

}
