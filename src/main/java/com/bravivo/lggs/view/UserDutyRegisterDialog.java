/*
 * An untitled dialog with two buttons that share one click handler. The constructor reads the
 * cached user JSON once and shows the user name. Each click builds a JSON record from that user,
 * the button's duty type and the current time, then sends it with the stored token. A result with
 * state 1 toasts success and closes the dialog; anything else toasts an error and leaves it open.
 */
package com.bravivo.lggs.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bravivo.lggs.R;
import com.bravivo.lggs.interfaces.RequestListener;
import com.bravivo.lggs.model.EditedResultInfo;
import com.bravivo.lggs.model.SysUserInfo;
import com.bravivo.lggs.network.RequestHandler;
import com.bravivo.lggs.utils.DateFormatUtil;
import com.bravivo.lggs.utils.SPUtil;
import com.bravivo.lggs.utils.ToastUtil;

/**
 * Signs the logged-in user in (DutyType 1) or out (DutyType 2) of duty through
 * SaveSysDutyRecordInfo. The user comes from the cached "spUserInfo" JSON.
 */
public class UserDutyRegisterDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private SysUserInfo mUserInfo;

    public UserDutyRegisterDialog(Context context) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_user_duty_register);
        // Without cached JSON, mUserInfo stays null and the name label keeps its layout text.
        String userJson = SPUtil.getString(context, "spUserInfo", "");
        if (!TextUtils.isEmpty(userJson)) {
            mUserInfo = JSON.parseObject(userJson, SysUserInfo.class);
            ((TextView) findViewById(R.id.tv_duty_user)).setText(mUserInfo.getUserName());
        }
        findViewById(R.id.btn_duty_sign_in).setOnClickListener(this);
        findViewById(R.id.btn_duty_sign_out).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        JSONObject record = new JSONObject();
        // With no cached user, the record is sent without UserUID and UserName; only DutyType and
        // DutyTime are always present.
        if (mUserInfo != null) {
            record.put("UserUID", mUserInfo.getUserUID());
            record.put("UserName", mUserInfo.getUserName());
        }
        // Any view other than the sign-in button counts as sign-out, so the type is 1 only for
        // btn_duty_sign_in.
        record.put("DutyType", v.getId() == R.id.btn_duty_sign_in ? 1 : 2);
        // The time uses the shared seconds pattern in the device's default time zone, taken at
        // click time.
        record.put("DutyTime", DateFormatUtil.getCurrentTimeStr());
        RequestHandler.getInstance().saveSysDutyRecordInfo(SPUtil.getToken(mContext), record.toJSONString(),
                new RequestListener<EditedResultInfo>() {
                    @Override
                    public void onResponse(EditedResultInfo result) {
                        if (result != null && result.getState() == 1) {
                            ToastUtil.showShortToast(R.string.views_duty_success);
                            dismiss();
                        } else {
                            ToastUtil.showShortToast(R.string.views_duty_error);
                        }
                    }

                    @Override
                    public void onError() {
                        ToastUtil.showShortToast(R.string.views_duty_error);
                    }
                });
    }
}
