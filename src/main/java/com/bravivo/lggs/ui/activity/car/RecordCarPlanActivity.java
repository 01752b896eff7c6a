/*
 * Collects a vehicle-use plan (plate number, departure, arrival and return times, start and end
 * address, driver, riders, description), checks it field by field and posts it as JSON through
 * RequestHandler. On start, initData loads vehicle base info to fill the plate-number suggestions.
 * The three time rows share one date picker; its SaveData callback writes into whichever field
 * pickTarget names. The address rows open MapChoosePointActivity, and the chosen address returns
 * as a sticky EventCarPlanAddress. After a successful submit the plan list is fetched, posted as a
 * sticky event for the plan screen, and this activity finishes.
 */
package com.bravivo.lggs.ui.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bravivo.lggs.Navigator;
import com.bravivo.lggs.R;
import com.bravivo.lggs.base.BaseActivity;
import com.bravivo.lggs.dialogs.DataPickerPopWindow;
import com.bravivo.lggs.eventbus.EventUtil;
import com.bravivo.lggs.eventbus.event.EventCarPlanAddress;
import com.bravivo.lggs.interfaces.RequestListener;
import com.bravivo.lggs.model.EditedResultInfo;
import com.bravivo.lggs.model.IntVclBaseInfo;
import com.bravivo.lggs.model.IntVclDrivedRecordInfo;
import com.bravivo.lggs.model.IntVclUserInfo;
import com.bravivo.lggs.network.RequestHandler;
import com.bravivo.lggs.ui.activity.event.MapChoosePointActivity;
import com.bravivo.lggs.utils.DateFormatUtil;
import com.bravivo.lggs.utils.SPUtil;
import com.bravivo.lggs.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;

public class RecordCarPlanActivity extends BaseActivity implements DataPickerPopWindow.PopDataPickerWindow {

    /**
     * Extra key for the map picker: value 1 asks for the start address and 2 for the end address,
     * the same two values getChoosePointAddress checks on the returned event.
     */
    public static final String EXTRA_ADDRESS_TYPE = "EXTRA_ADDRESS_TYPE";
    @BindView(R.id.et_car_no)
    AutoCompleteTextView etCarNo;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.rl_start_time)
    RelativeLayout rlStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.rl_end_time)
    RelativeLayout rlEndTime;
    @BindView(R.id.tv_back_time)
    TextView tvBackTime;
    @BindView(R.id.rl_back_time)
    RelativeLayout rlBackTime;
    @BindView(R.id.tv_start_address)
    TextView tvStartAddress;
    @BindView(R.id.tv_end_address)
    TextView tvEndAddress;
    @BindView(R.id.et_driver)
    EditText etDriver;
    @BindView(R.id.et_driver_phone)
    EditText etDriverPhone;
    @BindView(R.id.et_car_user)
    EditText etCarUser;
    @BindView(R.id.et_use_desc)
    EditText etUseDesc;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.layout_submit)
    RelativeLayout layoutSubmit;

    /**
     * Filled with the current time by each time-row click; they reach the picker only as its
     * starting values.
     */
    private int year, month, day, hour, minute, second;
    private Calendar calendar1;
    /**
     * 0 means no pending pick; 1, 2 and 3 route the picked text to departure, arrival and return
     * time in SaveData.
     */
    int pickTarget;

    private List<IntVclBaseInfo> list;
    private DataPickerPopWindow dataPickerPopWindow;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_plan_record;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // Uses the stored token; GetCarBaseInfoResult turns the reply into the plate-number
        // dropdown.
        RequestHandler.getInstance().getCarBaseInfo(SPUtil.getToken(mContext), new GetCarBaseInfoResult());
    }

    /**
     * Every bound click lands here and is dispatched by view id.
     */
    @OnClick({R.id.rl_start_time, R.id.rl_end_time, R.id.ll_back, R.id.layout_submit, R.id.rl_back_time,
            R.id.tv_start_address, R.id.tv_end_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_start_time:
                startTime();
                break;
            case R.id.rl_end_time:
                endTime();
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.layout_submit:
                submitUseCarPlan();
                break;
            case R.id.rl_back_time:
                backTime();
                break;
            case R.id.tv_start_address:
                // The address does not come back through onActivityResult; it arrives later as a
                // sticky event handled by getChoosePointAddress.
                Intent intent = new Intent(mContext, MapChoosePointActivity.class);
                intent.putExtra(EXTRA_ADDRESS_TYPE, 1);
                mContext.startActivity(intent);
                break;
            case R.id.tv_end_address:
                Intent endIntent = new Intent(mContext, MapChoosePointActivity.class);
                endIntent.putExtra(EXTRA_ADDRESS_TYPE, 2);
                mContext.startActivity(endIntent);
                break;
        }

    }

    private void submitUseCarPlan() {
        // Only the plate number is trimmed; the other values are checked and sent as typed, so
        // spaces count toward their length limits.
        String carNo = etCarNo.getText().toString().trim();
        String startTime = tvStartTime.getText().toString();
        String endTime = tvEndTime.getText().toString();
        String backTime = tvBackTime.getText().toString();
        String startAddress = tvStartAddress.getText().toString();
        String endAddress = tvEndAddress.getText().toString();
        String driver = etDriver.getText().toString();
        String driverPhone = etDriverPhone.getText().toString();
        String useCarPerson = etCarUser.getText().toString();
        String useCarDesc = etUseDesc.getText().toString();
        // Checks run in order and the first failure shows one toast and ends the submit. Example:
        // a 7-character plate passes the length check while 6 or 8 characters fail; the driver
        // name may have up to 5 characters and the phone up to 11.
        if (TextUtils.isEmpty(carNo)) {
            ToastUtil.showShortToast("车牌号不能为空");
        } else if (carNo.length() != 7) {
            ToastUtil.showShortToast("请输入7个正确车牌号码的长度");
        } else if (TextUtils.isEmpty(startTime)) {
            ToastUtil.showShortToast("出发时间不能为空");
        } else if (TextUtils.isEmpty(endTime)) {
            ToastUtil.showShortToast("预计到达时间不能为空");
        } else if (TextUtils.isEmpty(backTime)) {
            ToastUtil.showShortToast("返程时间不能为空");
        } else if (TextUtils.isEmpty(startAddress)) {
            ToastUtil.showShortToast("出发地不能为空");
        } else if (TextUtils.isEmpty(endAddress)) {
            ToastUtil.showShortToast("目的地不能为空");
        } else if (TextUtils.isEmpty(driver)) {
            ToastUtil.showShortToast("司机姓名不能为空");
        } else if (driver.length() > 5) {
            ToastUtil.showShortToast("请输入4个字内的司机名字");
        } else if (TextUtils.isEmpty(driverPhone)) {
            ToastUtil.showShortToast("司机电话不能为空");
        } else if (driverPhone.length() > 11) {
            ToastUtil.showShortToast("司机电话不能大于11个数字长度");
        } else {
            // This check runs only after the phone has passed the empty and length checks.
            Pattern p = Pattern.compile("[一-龥]");
            Matcher m = p.matcher(driverPhone);
            // rejects a phone number containing any Chinese character
            if (m.find()) {
                ToastUtil.showShortToast("只能输入数字");
                return;
            }
            // The rider limit of 18 counts the commas too. The description may be empty but is
            // capped at 100 characters.
            if (TextUtils.isEmpty(useCarPerson)) {
                ToastUtil.showShortToast("用车人不能为空");
            } else if (useCarPerson.length() > 18) {
                ToastUtil.showShortToast("用车人不能大于18个字的长度");
            } else if (useCarDesc.length() > 100) {
                ToastUtil.showShortToast("用车描述不能大于100个字的长度");
            } else {
                // The three time strings are the picker's output and are parsed back into dates
                // only for the order checks below.
                Date startDate = null;
                Date endDate = null;
                Date backDate = null;
                try {
                    startDate = DateFormatUtil.parseStringToSecondS(startTime);
                    endDate = DateFormatUtil.parseStringToSecondS(endTime);
                    backDate = DateFormatUtil.parseStringToSecondS(backTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                long startLong = startDate.getTime();
                long endLong = endDate.getTime();
                long backLong = backDate.getTime();
                // Equal times pass: departure 08:00 with arrival 08:00 is accepted, but arrival
                // 07:59 is rejected. Return time must likewise be no earlier than arrival.
                if (endLong < startLong) {
                    ToastUtil.showShortToast("预计到达时间必须大于出发时间");
                } else if (endLong > backLong) {
                    ToastUtil.showShortToast("返程时间必须大于预计到达时间");
                } else {
                    // Riders are split on commas without trimming. Example: "A,B" gives two
                    // entries, "A, B" gives "A" and " B", "A,,B" keeps an empty middle name, and a
                    // trailing "A," gives only "A" because String.split drops trailing empties.
                    List<IntVclUserInfo> infoList = new ArrayList<>();
                    if (useCarPerson.contains(",")) {
                        String[] useCarPersons = useCarPerson.split(",");
                        for (String carPerson : useCarPersons) {
                            IntVclUserInfo intVclUserInfo = new IntVclUserInfo();
                            intVclUserInfo.setVclUserName(carPerson);
                            infoList.add(intVclUserInfo);
                        }
                    } else {
                        IntVclUserInfo intVclUserInfo = new IntVclUserInfo();
                        intVclUserInfo.setVclUserName(useCarPerson);
                        infoList.add(intVclUserInfo);
                    }
                    // The times are sent as the displayed strings, not as the parsed dates.
                    IntVclDrivedRecordInfo model = new IntVclDrivedRecordInfo();
                    model.setVehicleNo(carNo);
                    model.setDriver(driver);
                    model.setDriverTel(driverPhone);
                    model.setPlanDepartureTime(startTime);
                    model.setPlanArrivalTime(endTime);
                    model.setPlanReturnTime(backTime);
                    model.setRemark(useCarDesc);
                    model.setOrigin(startAddress);
                    model.setDestination(endAddress);
                    model.setRecordUID("00000000-0000-0000-0000-000000000000");
                    model.setIntVclUserInfoList(infoList);
                    // Serialized with fastjson and sent with the stored token; SubmitResult
                    // handles the reply.
                    String modelJson = JSON.toJSONString(model);
                    RequestHandler.getInstance().submitUseCarPlan(SPUtil.getToken(mContext), modelJson, new SubmitResult());
                }
            }
        }
    }

    /**
     * `pickTarget` must be set before the picker shows, because SaveData reads it when the pick
     * comes back. The current-time fields only matter if the picker does not exist yet.
     */
    private void backTime() {
        pickTarget = 3;
        calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(System.currentTimeMillis());
        year = calendar1.get(Calendar.YEAR);
        month = calendar1.get(Calendar.MONTH);//月
        day = calendar1.get(Calendar.DAY_OF_MONTH);//日
        hour = calendar1.get(Calendar.HOUR_OF_DAY);//时
        minute = calendar1.get(Calendar.MINUTE);//分
        second = calendar1.get(Calendar.SECOND);//秒

        if (dataPickerPopWindow == null) {
            dataPickerPopWindow = new DataPickerPopWindow(mContext, year, month, day, hour, minute, second);
            dataPickerPopWindow.setOnBirthdayListener(this);
        }

        dataPickerPopWindow.showAtLocation(ll, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Same as backTime except that it marks the arrival field (2) as the pick target.
     */
    private void endTime() {
        pickTarget = 2;
        calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(System.currentTimeMillis());
        year = calendar1.get(Calendar.YEAR);
        month = calendar1.get(Calendar.MONTH);//月
        day = calendar1.get(Calendar.DAY_OF_MONTH);//日
        hour = calendar1.get(Calendar.HOUR_OF_DAY);//时
        minute = calendar1.get(Calendar.MINUTE);//分
        second = calendar1.get(Calendar.SECOND);//秒

        if (dataPickerPopWindow == null) {
            dataPickerPopWindow = new DataPickerPopWindow(mContext, year, month, day, hour, minute, second);
            dataPickerPopWindow.setOnBirthdayListener(this);
        }

        dataPickerPopWindow.showAtLocation(ll, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Same as backTime except that it marks the departure field (1) as the pick target.
     */
    private void startTime() {
        pickTarget = 1;
        calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(System.currentTimeMillis());
        year = calendar1.get(Calendar.YEAR);
        month = calendar1.get(Calendar.MONTH);//月
        day = calendar1.get(Calendar.DAY_OF_MONTH);//日
        hour = calendar1.get(Calendar.HOUR_OF_DAY);//时
        minute = calendar1.get(Calendar.MINUTE);//分
        second = calendar1.get(Calendar.SECOND);//秒

        if (dataPickerPopWindow == null) {
            dataPickerPopWindow = new DataPickerPopWindow(mContext, year, month, day, hour, minute, second);
            dataPickerPopWindow.setOnBirthdayListener(this);
        }

        dataPickerPopWindow.showAtLocation(ll, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Picker callback. Resetting `pickTarget` afterwards means a later callback without a new open
     * changes no field.
     */
    @Override
    public void SaveData(String birthday) {
        // The text set here is exactly what submitUseCarPlan later parses and submits.
        if (pickTarget == 1) {
            tvStartTime.setText(birthday);
        }
        if (pickTarget == 2) {
            tvEndTime.setText(birthday);
        }
        if (pickTarget == 3) {
            tvBackTime.setText(birthday);
        }
        pickTarget = 0;
    }

    /**
     * Runs only after a successful submit. A non-empty list is posted as a sticky event before
     * navigating, so the plan screen can read it on arrival; then this screen closes. An empty or
     * null list keeps this screen open with a toast.
     */
    private class GetCarPlanResult extends RequestListener<IntVclDrivedRecordInfo> {

        @Override
        public void onBefore() {
            showLoadingDialog(R.string.dialog_loading);
        }

        @Override
        public void onResponse(List<IntVclDrivedRecordInfo> result) {
            hideLoadingDialog();
            if (result != null && result.size() > 0) {
                EventUtil.postStickyEvent(result);
                Navigator.INSTANCE.navigateToCarPlan(mContext);
                finish();
            } else {
                ToastUtil.showShortToast("暂无用车计划");
            }
        }

        @Override
        public void onError() {
            ToastUtil.showShortToast(R.string.toast_request_error);
            hideLoadingDialog();
        }
    }

    /**
     * State 1 counts as success and starts the plan-list fetch; any other state shows the failure
     * toast. A null result only hides the loading dialog, with no toast.
     */
    private class SubmitResult extends RequestListener<EditedResultInfo> {

        @Override
        public void onBefore() {
            showLoadingDialog(R.string.dialog_loading);
        }

        @Override
        public void onResponse(EditedResultInfo result) {
            hideLoadingDialog();
            if (result != null) {
                if (result.getState() == 1) {
                    ToastUtil.showShortToast("录入成功");
                    RequestHandler.getInstance().getCarPlan(SPUtil.getToken(mContext), new GetCarPlanResult());
                } else {
                    ToastUtil.showShortToast("录入失败，请重新尝试");
                }
            }
        }

        @Override
        public void onError() {
            ToastUtil.showShortToast("录入失败，请重新尝试");
            hideLoadingDialog();
        }
    }

    /**
     * Overrides only onResponse, so this load shows no loading dialog and has no error toast of
     * its own.
     */
    private class GetCarBaseInfoResult extends RequestListener<IntVclBaseInfo> {

        @Override
        public void onResponse(List<IntVclBaseInfo> result) {
            if (result != null && result.size() > 0) {
                ArrayList<String> carNoList = new ArrayList<>();
                list = result;
                for (IntVclBaseInfo intVclBaseInfo : result) {
                    // Only entries with vehicle type 5 and use state 1 become suggestions. The
                    // filter limits the dropdown only; submit accepts any 7-character plate.
                    if (intVclBaseInfo.getVehicleType() == 5 && intVclBaseInfo.getUseState() == 1) {
                        carNoList.add(intVclBaseInfo.getVehicleNo());
                    }
                }
                // A null or empty result leaves the field without an adapter, so it works as plain
                // text input.
                etCarNo.setAdapter(new ArrayAdapter<>(mContext,
                        android.R.layout.simple_dropdown_item_1line, carNoList));
            }
        }
    }

    /**
     * Removing the sticky event first stops the same address from being delivered again later.
     * Type 1 fills the start address, 2 fills the end address, and any other type is ignored.
     */
    @Subscribe(sticky = true)
    public void getChoosePointAddress(EventCarPlanAddress eventCarPlanAddress) {
        EventUtil.removeStickyEvent(eventCarPlanAddress);
        String address = eventCarPlanAddress.getAddress();
        if (eventCarPlanAddress.getType() == 1) {
            tvStartAddress.setText(address);
        } else if (eventCarPlanAddress.getType() == 2) {
            tvEndAddress.setText(address);
        }
    }
}
