/*
 * Takes a feedback text and a contact number, checks them on the device, and sends them to the
 * server as JSON together with the stored token. Clicks on the back area and on the submit button
 * both reach onClick. Submit runs doSubmitFeedback, which builds a SysCommentRecordInfo and hands
 * submitListener to the request. That listener shows a loading dialog before the request starts;
 * on state 1 it clears the form, shows the server's message and closes the screen.
 */
package com.bravivo.lggs.ui.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bravivo.lggs.R;
import com.bravivo.lggs.base.BaseActivity;
import com.bravivo.lggs.interfaces.RequestListener;
import com.bravivo.lggs.model.EditedResultInfo;
import com.bravivo.lggs.model.SysCommentRecordInfo;
import com.bravivo.lggs.network.RequestHandler;
import com.bravivo.lggs.utils.SPUtil;
import com.bravivo.lggs.utils.ToastUtil;

public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    RelativeLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindView(R.id.et_contact)
    EditText etContact;
    @BindView(R.id.btn_submit)
    Button btnSubmit;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_feedback;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle.setText(R.string.title_user_feedback);
    }

    @Override
    protected void initData() {

    }

    /**
     * One handler serves both bound views, and the view id picks the action.
     */
    @OnClick({R.id.ll_back, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_submit:
                doSubmitFeedback();
                break;
        }
    }

    private void doSubmitFeedback() {
        String sDesc = etDesc.getText().toString();
        String sContact = etContact.getText().toString();
        // The checks run in order, and only the first one that fails shows its toast; nothing is
        // sent until all of them pass.
        if (TextUtils.isEmpty(sDesc)) {
            showToast("请输入您的意见或反馈");

        } else if (sDesc.length() > 100) {
            ToastUtil.showShortToast("意见或反馈内容不能超过100个字长度");
        } else if (!(sContact.length() <= 11 && sContact.length() >= 11)) {
            ToastUtil.showShortToast("联系方式只能是11个数字电话号码格式");
        } else {
            SysCommentRecordInfo info = new SysCommentRecordInfo();
            info.setContent(sDesc);
            if (!TextUtils.isEmpty(sContact)) {
                info.setContact(sContact);
            }
            // The token is read through SPUtil for mContext, and fastjson turns the record into
            // the JSON string that is posted.
            RequestHandler.getInstance().saveSysCommentRecordInfo(SPUtil.getToken(mContext),
                    JSON.toJSONString(info), new submitListener());
        }
    }

    /**
     * Its callbacks drive the loading dialog, so the dialog opened in onBefore is closed in both
     * onResponse and onError.
     */
    private class submitListener extends RequestListener<EditedResultInfo> {
        @Override
        public void onBefore() {
            super.onBefore();
            showLoadingDialog(R.string.toast_in_sumint);
        }

        @Override
        public void onResponse(EditedResultInfo result) {
            hideLoadingDialog();
            // A null result only closes the dialog, a refusal shows the server's message; in both the
            // form keeps its text and the screen stays open.
            if (result != null && result.getState() == 1) {
                etContact.setText("");
                etDesc.setText("");
                showToast(result.getMessage());
                mContext.finish();
            } else if (result != null) {
                showToast(result.getMessage());
            }
        }

        @Override
        public void onError() {
            // The error toast appears before the dialog hides, and the form keeps its text so the
            // user can retry.
            super.onError();
            ToastUtil.showShortToast(R.string.toast_sumint_error);
            hideLoadingDialog();
        }
    }
}
