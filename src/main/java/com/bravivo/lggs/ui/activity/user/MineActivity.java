/*
 * Shows the user settings screen: the title and app version label, the signed-in user's name and
 * first organization, and rows leading to message settings, offline map, feedback and password
 * change. The user record comes from the JSON cached under spUserInfo, or is fetched from the
 * server once and then cached, and either path ends in setUserInfo. The exit row opens a
 * confirmation dialog. Its positive button stops the event service, clears notifications and
 * stored credentials, and returns to MainActivity with a login request.
 */
package com.bravivo.lggs.ui.activity.user;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.bravivo.lggs.Navigator;
import com.bravivo.lggs.R;
import com.bravivo.lggs.base.BaseActivity;
import com.bravivo.lggs.interfaces.RequestListener;
import com.bravivo.lggs.model.OrganizationInfo;
import com.bravivo.lggs.model.SysUserInfo;
import com.bravivo.lggs.network.RequestHandler;
import com.bravivo.lggs.service.EventReceiveService;
import com.bravivo.lggs.ui.activity.MainActivity;
import com.bravivo.lggs.utils.AppUtil;
import com.bravivo.lggs.utils.SPUtil;
import com.bravivo.lggs.view.EmptyLayout;
import com.bravivo.lggs.view.UserDutyRegisterDialog;

import java.util.List;

/**
 * 基本设置
 */
public class MineActivity extends BaseActivity {
    /**
     * ButterKnife fills each BindView field with the view of that id from activity_user_main; the
     * fields stay null until binding has run.
     */
    @BindView(R.id.ll_back)
    RelativeLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_department)
    TextView tvUserDepartment;
    @BindView(R.id.layout_password_edit)
    RelativeLayout layoutPasswordEdit;
    @BindView(R.id.layout_offline_map)
    RelativeLayout layoutOfflineMap;
    @BindView(R.id.layout_opinion_feedback)
    RelativeLayout layoutOpinionFeedback;
    @BindView(R.id.layout_message_setting)
    RelativeLayout layoutMessageSetting;
    @BindView(R.id.ll_container)
    LinearLayout layoutContainer;
    @BindView(R.id.empty_layout)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.tv_version_name)
    TextView tvVersionName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_main;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle.setText(R.string.title_user_setting);
        SPUtil.getString(mContext, "LoginActivityAllPower", "");
        String versionName = AppUtil.getVersionName(mContext);
        // A non-empty version gets a V prefix, so 2.3.1 shows as V2.3.1. An empty one leaves the
        // label as the layout set it.
        if (!TextUtils.isEmpty(versionName)){
            tvVersionName.setText("V" + versionName);
        }
    }

    @Override
    protected void initData() {
        requestUserInfo();
    }

    /**
     * Cache first: a non-empty spUserInfo string is parsed and shown with no request at all. Only
     * when it is empty does the server call run, and only a non-null result is shown and written
     * back. A null reply leaves the name and department untouched and the cache still empty, so
     * the next visit asks again.
     */
    private void requestUserInfo() {
        String userJson = SPUtil.getString(mContext, "spUserInfo", "");
        if (TextUtils.isEmpty(userJson)) {
            RequestHandler
                    .getInstance()
                    .getUserInfo(new RequestListener<SysUserInfo>() {
                        @Override
                        public void onResponse(SysUserInfo result) {
                            if (result != null) {
                                setUserInfo(result);
                                SPUtil.putString(mContext, "spUserInfo", JSON.toJSONString(result));
                            }

                        }
                    });
        } else {
            SysUserInfo userInfo = JSON.parseObject(userJson, SysUserInfo.class);
            setUserInfo(userInfo);
        }
    }

    /**
     * Only the first organization is shown as the department, so a user in two organizations shows
     * the first one's name. With a null or empty list the department text is not changed.
     */
    private void setUserInfo(SysUserInfo userInfo) {
        List<OrganizationInfo> organizationInfoList = userInfo.getOrganizationInfoList();
        tvUserName.setText(userInfo.getUserName());
        if (organizationInfoList != null && organizationInfoList.size() > 0) {
            tvUserDepartment.setText(organizationInfoList.get(0).getOrgName());
        }
    }

    @OnClick({R.id.ll_back, R.id.layout_message_setting, R.id.layout_offline_map, R.id.layout_opinion_feedback,
            R.id.layout_password_edit, R.id.layout_exit_login})
    public void onClick(View view) {
        // Each id listed in the OnClick annotation has its own case. Back finishes this screen,
        // and the exit row asks for confirmation before anything is cleared.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.layout_message_setting:
                Navigator.INSTANCE.navigateToMessageSetting(mContext);
                break;
            case R.id.layout_offline_map:
                Navigator.INSTANCE.navigateToOfflineMap(mContext);
                break;
            case R.id.layout_opinion_feedback:
                Navigator.INSTANCE.navigateToFeedback(mContext);
                break;
            case R.id.layout_password_edit:
                Navigator.INSTANCE.navigateToPasswordEdit(mContext);
                break;
            case R.id.layout_exit_login:
                showExitLoginDialog();
                break;
        }
    }

    /**
     * 退出登录
     */
    private void showExitLoginDialog() {
        // Confirming stops EventReceiveService, cancels notifications 0, 1 and 2, empties both
        // tokens and the stored user JSON, then opens MainActivity and finishes this screen.
        // Cancelling only dismisses the dialog.
        new MaterialDialog.Builder(mContext)
                .title("友情提示")
                .content("确定要退出登录吗？")
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        stopService(new Intent(MineActivity.this, EventReceiveService.class));
                        NotificationManager nManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        nManager.cancel(1);
                        nManager.cancel(2);
                        nManager.cancel(0);
                        SPUtil.putTokenAndRefreshToken(mContext, "", "");
                        SPUtil.putUserJson(mContext, "");
                        Intent intent = new Intent(MineActivity.this, MainActivity.class);
                        // toLogin set to 1003 is the same extra PasswordEditActivity sends after a
                        // successful change, so both exits reach MainActivity the same way.
                        intent.putExtra("toLogin", 1003);
                        startActivity(intent);
                        // Finishing removes this screen from the back stack, so going back from
                        // MainActivity does not return to the signed-out settings.
                        finish();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    //签到签退
    private void doShowRegisterDialog() {
        // A new dialog is built on each call, tied to this screen's context.
        UserDutyRegisterDialog dialog = new UserDutyRegisterDialog(mContext);
        dialog.show();
    }
}
