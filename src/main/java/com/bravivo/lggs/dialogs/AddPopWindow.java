/*
 * Drop-down popup with three entries; each opens a different event submission screen and then
 * closes the popup. The constructor inflates popupwindow_add and makes the window focusable and
 * dismissable by outside touches. It shows each entry only when the permission string saved under
 * LoginActivityAllPower contains that entry's code. showPopupWindow toggles the popup below a
 * given anchor view.
 */
package com.bravivo.lggs.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.bravivo.lggs.R;
import com.bravivo.lggs.ui.activity.event.SubmitConstructEventActivity;
import com.bravivo.lggs.ui.activity.event.SubmitOtherEventActivity;
import com.bravivo.lggs.ui.activity.event.SubmitTollEventActivity;
import com.bravivo.lggs.utils.SPUtil;

public class AddPopWindow extends PopupWindow implements View.OnClickListener {
    private Activity context;
    private RelativeLayout construct, charge, other;
    private View conentView;
    private String power;

    @SuppressLint({"InflateParams", "NewApi"})
    public AddPopWindow(Activity context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.popupwindow_add, null);
        setContentView(conentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        //点击其它地方消失
        setOutsideTouchable(true);
        update();
        // A background drawable, here fully transparent, is set because older platform versions
        // dismiss a PopupWindow on outside touch only when it has one.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.AnimationPreview);

        construct = (RelativeLayout) conentView.findViewById(R.id.re_construct);
        charge = (RelativeLayout) conentView.findViewById(R.id.re_charge);
        other = (RelativeLayout) conentView.findViewById(R.id.re_other);

        construct.setOnClickListener(this);
        charge.setOnClickListener(this);
        other.setOnClickListener(this);

        power = SPUtil.getString(context, "LoginActivityAllPower", "");

        // Each code is matched together with its trailing comma, so the saved string is read as
        // comma-ended codes. For example, "P040403,P040405," shows the first and third entries and
        // hides the second.
        if (power.contains("P040403,")) {
            construct.setVisibility(View.VISIBLE);
        } else {
            construct.setVisibility(View.GONE);
        }
        if (power.contains("P040404,")) {
            charge.setVisibility(View.VISIBLE);
        } else {
            charge.setVisibility(View.GONE);
        }

        if (power.contains("P040405,")) {
            other.setVisibility(View.VISIBLE);
        } else {
            other.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // Each entry starts its screen from the hosting activity and then dismisses the popup;
        // clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.re_construct:
                context.startActivity(new Intent(context, SubmitConstructEventActivity.class));
                dismiss();
                break;
            case R.id.re_charge:
                context.startActivity(new Intent(context, SubmitTollEventActivity.class));
                dismiss();
                break;
            case R.id.re_other:
                context.startActivity(new Intent(context, SubmitOtherEventActivity.class));
                dismiss();
                break;
            default:
                break;
        }
    }

    public void showPopupWindow(View parent) {
        // Calling this while the popup is open closes it instead, so one button can both open and
        // close it. The popup opens directly below the anchor with no offset.
        if (!this.isShowing()) {
            this.showAsDropDown(parent, 0, 0);
        } else {
            this.dismiss();
        }
    }
}
