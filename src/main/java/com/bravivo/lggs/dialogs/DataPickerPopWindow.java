package com.bravivo.lggs.dialogs;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import com.bravivo.lggs.R;

import java.util.Locale;

/**
 * Picks a date and a time (24 h) and hands them back as "yyyy-MM-dd HH:mm:ss"; the seconds are
 * the ones it was opened with. month is 0-based, as Calendar.MONTH.
 */
public class DataPickerPopWindow extends PopupWindow implements View.OnClickListener {
    private DatePicker mDatePicker;
    private TimePicker mTimePicker;
    private int mSecond;
    private PopDataPickerWindow mListener;

    public DataPickerPopWindow(Context context, int year, int month, int day, int hour, int minute, int second) {
        View view = LayoutInflater.from(context).inflate(R.layout.popwindow_data_picker, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Outside taps dismiss the window only with a background set.
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        mDatePicker = view.findViewById(R.id.dp_picker_date);
        mTimePicker = view.findViewById(R.id.tp_picker_time);
        mDatePicker.init(year, month, day, null);
        mTimePicker.setIs24HourView(true);
        mTimePicker.setCurrentHour(hour);
        mTimePicker.setCurrentMinute(minute);
        mSecond = second;
        view.findViewById(R.id.tv_picker_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_picker_ok).setOnClickListener(this);
    }

    public void setOnBirthdayListener(PopDataPickerWindow listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_picker_ok && mListener != null) {
            // Commits a value still being typed into a spinner.
            mDatePicker.clearFocus();
            mTimePicker.clearFocus();
            mListener.SaveData(String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d:%02d",
                    mDatePicker.getYear(), mDatePicker.getMonth() + 1, mDatePicker.getDayOfMonth(),
                    mTimePicker.getCurrentHour(), mTimePicker.getCurrentMinute(), mSecond));
        }
        dismiss();
    }

    public interface PopDataPickerWindow {
        void SaveData(String birthday);
    }
}
