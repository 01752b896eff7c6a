/*
 * Collects a plate number and a start and end time, checks the range and hands the values to a
 * listener. Tapping either time field sets start to 1 or 2 and shows one shared
 * DataPickerPopWindow. The window calls back SaveData, which writes the picked string into the
 * matching field and clears start. Confirm parses both strings to millisecond timestamps and
 * rejects a start after the end or an end later than now. Otherwise it passes the trimmed plate
 * and the two raw strings to the listener set through setOnOkListener.
 */
package com.bravivo.lggs.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivo.lggs.R;
import com.bravivo.lggs.utils.DateFormatUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * 历史数据弹出的dialog
 * 选择车牌号码和开始时间和结束时间
 */
public class HistoryDataPopDialog extends Dialog implements DataPickerPopWindow.PopDataPickerWindow {
    private Context mContext;
    private Button cencel;
    private Button confirm;
    private RelativeLayout main;
    private TextView et_startTime;
    private TextView et_endtTime;
    private EditText et_carNum;
    private String carNum;//车牌号
    private String endTime;
    private String startTime;
    /**
     * Plate shown when the dialog is created; the theme constructor leaves it null, so the plate
     * field then starts empty.
     */
    private String carNumber;//初始车牌号
    private OnOkClickListener listener;
    private DataPickerPopWindow dataPickerPopWindow;
    /**
     * Filled with the current time on every tap of a time field, but read only when the picker is
     * first built, so the picker opens on the time of the first tap.
     */
    private Calendar calendar1;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;
    private Date beginTimeData;//开始时间Date
    private Date endTimeData;//结束时间Date
    /**
     * 1 while the start time is being picked, 2 for the end time, 0 after a pick; SaveData writes
     * nothing while it is 0.
     */
    int start;//判断是开始时间还是结束时间
    private long beginTimeL;//开始时间时间戳
    private long endTimeL;//结束时间时间戳

    public HistoryDataPopDialog(Context context,String carNumber) {
        super(context);
        this.mContext = context;
        this.carNumber = carNumber;
    }

    public HistoryDataPopDialog(Context context, int theme){
        super(context, theme);
        this.mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since Android throws if a window feature is requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_view_dialogs);
        cencel = (Button) findViewById(R.id.bt_cancel);
        confirm = (Button) findViewById(R.id.bt_confirm);
        main = (RelativeLayout) findViewById(R.id.llmain);
        et_carNum = (EditText) findViewById(R.id.et_number);
        et_startTime = (TextView) findViewById(R.id.et_start_time);
        et_endtTime = (TextView) findViewById(R.id.et_end_time);

        if(carNumber != null){//设置当前输入框车牌号码
            et_carNum.setText(carNumber);
        }

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // If parsing throws, a time is not picked yet: the user is told and nothing is
                // checked or handed on.
                try {
                    //把时间字符串转化成时间戳
                     beginTimeData = DateFormatUtil.parseStringToSecondS(startTime);
                     endTimeData = DateFormatUtil.parseStringToSecondS(endTime);
                     beginTimeL = beginTimeData.getTime();
                     endTimeL = endTimeData.getTime();

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext,"开始时间或结束时间不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Wall-clock milliseconds, the same unit as getTime(), so the end can be compared
                // with now directly.
                long currentTime = System.currentTimeMillis();
                //判断开始时间和结束时间
                if(beginTimeL > endTimeL){
                    Toast.makeText(mContext,"结束时间必须大于开始时间",Toast.LENGTH_SHORT).show();
                    et_startTime.setText("");
                }else if(endTimeL > currentTime){
                    Toast.makeText(mContext,"结束时间不能大于当前时间",Toast.LENGTH_SHORT).show();
                    et_endtTime.setText("");
                }else{
                    carNum = et_carNum.getText().toString().trim();
                    // The listener gets the picked strings, not the parsed timestamps, and this
                    // handler does not dismiss the dialog.
                    listener.onOkClick(carNum,startTime,endTime);
                }

            }
        });

        cencel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               dismiss();
            }
        });

        //结束时间
        et_endtTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                start = 2;

                calendar1 = Calendar.getInstance();
                calendar1.setTimeInMillis(System.currentTimeMillis());


                year = calendar1.get(Calendar.YEAR);
                month = calendar1.get(Calendar.MONTH);
                day = calendar1.get(Calendar.DAY_OF_MONTH);
                hour = calendar1.get(Calendar.HOUR_OF_DAY);
                minute = calendar1.get(Calendar.MINUTE);
                second = calendar1.get(Calendar.SECOND);


                // Built once and reused by both time fields, so the start and end picks share one
                // window and one callback.
                if (dataPickerPopWindow == null) {
                    dataPickerPopWindow = new DataPickerPopWindow(mContext, year, month, day, hour, minute, second);
                    dataPickerPopWindow.setOnBirthdayListener(HistoryDataPopDialog.this);
                }
                dataPickerPopWindow.showAtLocation(main, Gravity.CENTER, 0, 0);
            }
        });

        //开始时间
        et_startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                start = 1;

                calendar1 = Calendar.getInstance();
                calendar1.setTimeInMillis(System.currentTimeMillis());


                year = calendar1.get(Calendar.YEAR);
                month = calendar1.get(Calendar.MONTH);
                day = calendar1.get(Calendar.DAY_OF_MONTH);
                hour = calendar1.get(Calendar.HOUR_OF_DAY);
                minute = calendar1.get(Calendar.MINUTE);
                second = calendar1.get(Calendar.SECOND);

                if (dataPickerPopWindow == null) {
                    dataPickerPopWindow = new DataPickerPopWindow(mContext, year, month, day, hour,minute,second);
                    dataPickerPopWindow.setOnBirthdayListener(HistoryDataPopDialog.this);
                }
                dataPickerPopWindow.showAtLocation(main, Gravity.CENTER, 0, 0);

            }
        });

    }

    /**
     * Picker callback with the chosen date-time string; which field it fills depends on which time
     * field was tapped last.
     */
    @Override
    public void SaveData(String birthday) {

       if (start == 2){//结束时间
           et_endtTime.setText(birthday);
           endTime = birthday;
       }else if (start == 1){
           et_startTime.setText(birthday);
           startTime = birthday;
       }
        // Reset so a later callback without a new tap changes neither time.
        start = 0;
    }

    /*
    * 点击确定按钮的接口
    * */
    public interface OnOkClickListener {
        void onOkClick(String carNum,String startTime,String endTime);
    }


    /**
     * A null argument is ignored, keeping any listener set earlier.
     */
    public void setOnOkListener(OnOkClickListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

}
