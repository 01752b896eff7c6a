/*
 * Lets the user change their password. The three fields are trimmed and checked in turn, and only
 * input that passes every check is sent to the server with the stored token. The request's
 * listener shows a loading dialog before the call. On a success state it clears the tokens and
 * sends the user back to MainActivity to sign in again.
 */
package com.bravivo.lggs.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.bravivo.lggs.R;
import com.bravivo.lggs.base.BaseActivity;
import com.bravivo.lggs.interfaces.RequestListener;
import com.bravivo.lggs.model.EditedResultInfo;
import com.bravivo.lggs.network.RequestHandler;
import com.bravivo.lggs.ui.activity.MainActivity;
import com.bravivo.lggs.utils.SPUtil;
import com.bravivo.lggs.utils.ToastUtil;

/**
 * 编辑密码和确认密码
 */
public class PasswordEditActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_old_password)
    EditText tvOldPassword;
    @BindView(R.id.tv_new_password)
    EditText tvNewPassword;
    @BindView(R.id.tv_ok_password)
    EditText tvOkPassword;

    /**
     * These hold the trimmed values from the last tap on OK and are refilled on each tap.
     */
    private String oldPass;
    private String newPass;
    private String okPass;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_edit_password;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle.setText(R.string.user_password_edit);
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.bt_OK)
    public void onClick() {
        // Trimming means input of only spaces counts as empty, and passwords that differ only in
        // outer spaces compare equal.
        oldPass = tvOldPassword.getText().toString().trim();
        newPass = tvNewPassword.getText().toString().trim();
        okPass = tvOkPassword.getText().toString().trim();
        // Checks run in order and stop at the first failure: empty old, empty new, new same as
        // old, then confirmation differing from new. An empty confirmation with a filled new
        // password fails the last check. Example: old a1, new b2 and confirmation b2 pass all four
        // and send the request.
        if (TextUtils.isEmpty(oldPass)) {
            showToast("密码不能为空");
        } else if (TextUtils.isEmpty(newPass)) {
            ToastUtil.showShortToast("请输入新密码");
        } else if (newPass.equals(oldPass)) {
            ToastUtil.showShortToast("新密码不能与旧密码相同");
        } else if (!newPass.equals(okPass)) {
            showToast("两次密码不一致，请重新输入");
        } else {
            RequestHandler
                    .getInstance()
                    .updateUserPassword(SPUtil.getToken(this), oldPass, newPass, new PasswordEditActivity.UpdateUserPasswordListener());
        }
    }

    @OnClick(R.id.bt_back)
    public void onBackClick() {
        finish();
    }

    private class UpdateUserPasswordListener extends RequestListener<EditedResultInfo> {
        @Override
        public void onBefore() {
            super.onBefore();
            showLoadingDialog(R.string.dialog_loading);
        }

        @Override
        public void onResponse(EditedResultInfo result) {
            super.onResponse(result);
            Logger.d(result);
            hideLoadingDialogNo();
            // A null result only closes the dialog, with no message.
            if (result != null) {
                // State 1 is the only success value. Any other state shows the retry message and
                // keeps the user on this screen.
                if (result.getState() == 1) {
                    showToast("修改成功");
                    // Emptying both tokens forces a new sign-in, which MainActivity is asked for
                    // through toLogin 1003.
                    SPUtil.putTokenAndRefreshToken(mContext, "", "");
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.putExtra("toLogin", 1003);
                    startActivity(intent);
                    mContext.finish();
                } else {
                    showToast("修改失败，请重新尝试");
                }
            }
        }

        @Override
        public void onError() {
            super.onError();
            hideLoadingDialog();
        }
    }
}
