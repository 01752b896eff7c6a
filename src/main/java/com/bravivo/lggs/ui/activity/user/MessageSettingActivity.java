/*
 * Loads the user's personal settings with the stored token and sets two alarm toggles from the
 * alarm content, which the settings carry as JSON. initData starts the load, and
 * personalSettingInfoListener switches the EmptyLayout state while loading, on empty data and on
 * error. It dismisses the layout once the alarm content parses. Each toggle click writes its flag
 * into alarmContent and serialises that back into settingInfo. It then posts the whole settings
 * object; EditedResultInfoListener reports only failures.
 */
package com.bravivo.lggs.ui.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bravivo.lggs.R;
import com.bravivo.lggs.base.BaseActivity;
import com.bravivo.lggs.interfaces.RequestListener;
import com.bravivo.lggs.model.AlarmContent;
import com.bravivo.lggs.model.EditedResultInfo;
import com.bravivo.lggs.model.SysPersonalSettingInfo;
import com.bravivo.lggs.network.RequestHandler;
import com.bravivo.lggs.utils.SPUtil;
import com.bravivo.lggs.utils.ToastUtil;
import com.bravivo.lggs.view.EmptyLayout;

public class MessageSettingActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tog_traffic)
    ToggleButton togTraffic;
    @BindView(R.id.tog_bus_danger)
    ToggleButton togBusDanger;
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;

    /**
     * Both are set only by personalSettingInfoListener. settingInfo is set on any non-null result.
     * alarmContent is set only when that result's alarm content text is non-empty. onClick saves
     * only once settingInfo is set.
     */
    private AlarmContent alarmContent;
    private SysPersonalSettingInfo settingInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_message_setting;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle.setText(R.string.title_user_message_setting);
    }

    @Override
    protected void initData() {
        RequestHandler.getInstance().getSysPersonalSettingInfo(SPUtil.getToken(mContext),
                new personalSettingInfoListener());

    }

    /**
     * Needs alarmContent to be non-null; the only call comes right after it is parsed.
     */
    private void setToggleCheckState() {
        togBusDanger.setChecked(alarmContent.isBusDangerousAlarm());
        togTraffic.setChecked(alarmContent.isTrafficAccidentAlarm());
    }

    @OnClick({R.id.tog_traffic, R.id.tog_bus_danger})
    public void onClick(View view) {
        // Nothing loaded to save into: the toggle goes back. Empty alarm content starts with both off.
        if (settingInfo == null) {
            ((ToggleButton) view).toggle();
            return;
        }
        if (alarmContent == null) {
            alarmContent = new AlarmContent();
        }
        switch (view.getId()) {
            case R.id.tog_traffic:
                // A ToggleButton flips its own state before the click listener runs, so isChecked
                // is already the new value: a switch from off to on sets the traffic flag to true.
                if (togTraffic.isChecked()) {
                    alarmContent.setTrafficAccidentAlarm(true);
                } else {
                    alarmContent.setTrafficAccidentAlarm(false);
                }
                break;
            case R.id.tog_bus_danger:
                if (togBusDanger.isChecked()) {
                    alarmContent.setBusDangerousAlarm(true);
                } else {
                    alarmContent.setBusDangerousAlarm(false);
                }
                break;
        }
        // Alarm content lives inside settingInfo as a JSON string, so it is serialised again
        // before the whole object is posted, and each click sends one request.
        settingInfo.setAlarmContent(JSON.toJSONString(alarmContent));
        postSettingInfo();
    }


    private void postSettingInfo() {
        // No token is passed here, unlike the load in initData.
        RequestHandler.getInstance().saveSysPersonalSettingInfo(JSON.toJSONString(settingInfo),
                new EditedResultInfoListener());
    }

    @OnClick(R.id.ll_back)
    public void doFinish() {
        finish();
    }

    private class personalSettingInfoListener extends RequestListener<SysPersonalSettingInfo> {
        @Override
        public void onBefore() {
            // Sets the loading state of the layout while the request is running.
            emptyLayout.setErrorType(2);
        }

        @Override
        public void onResponse(SysPersonalSettingInfo result) {
            if (result == null) {
                // A null result leaves settingInfo null, so later toggle clicks only revert.
                emptyLayout.setErrorType(5);
            } else {
                // settingInfo is kept even when the alarm content is empty, so clicks can still
                // save, starting from a fresh AlarmContent.
                settingInfo = result;
                String msg = result.getAlarmContent();
                if (TextUtils.isEmpty(msg)) {
                    emptyLayout.setErrorType(5);
                } else {
                    emptyLayout.dismiss();
                    // Parsing replaces any earlier alarmContent, and the toggles are then set to
                    // match it.
                    alarmContent = JSON.parseObject(msg, AlarmContent.class);
                    setToggleCheckState();
                }
            }
        }

        @Override
        public void onError() {
            emptyLayout.setErrorType(1);
        }
    }

    private class EditedResultInfoListener extends RequestListener<EditedResultInfo> {
        @Override
        public void onResponse(EditedResultInfo result) {
            // Only failures give feedback: a null result or state 0 shows the error toast, and any
            // other state shows nothing. In every case the toggles keep their new position.
            if (result == null) {
                ToastUtil.showShortToast(R.string.toast_request_error);
            } else {
                if (result.getState() == 0) {
                    ToastUtil.showShortToast(R.string.toast_request_error);
                }
            }
        }

        @Override
        public void onError() {
            super.onError();
            ToastUtil.showShortToast(R.string.toast_request_error);
        }
    }
}
