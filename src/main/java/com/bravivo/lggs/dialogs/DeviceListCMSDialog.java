/*
 * Title-less dialog that lists DMCMSCurrentDataInfo records in a vertical RecyclerView through
 * DeviceListCMSDialogAdapter. The list is taken in the first constructor and handed to the adapter
 * only when the dialog is created, in onCreate.
 */
package com.bravivo.lggs.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;

import com.bravivo.lggs.R;
import com.bravivo.lggs.adapter.DeviceListCMSDialogAdapter;
import com.bravivo.lggs.model.DMCMSCurrentDataInfo;

import java.util.List;

public class DeviceListCMSDialog extends Dialog {


    /**
     * Only this constructor sets the list that onCreate hands to the adapter. onCreate reads
     * CMSData once, so the list must be in place before the dialog is first shown.
     */
    public DeviceListCMSDialog(Context context, List<DMCMSCurrentDataInfo> list) {
        super(context);
        this.context = context;
        this.CMSData = list;
    }

    public DeviceListCMSDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected DeviceListCMSDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    private Context context;
    private List<DMCMSCurrentDataInfo> CMSData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature is requested before setContentView, because window features cannot
        // be requested after content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.common_cms_dialog);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        RecyclerView recycler_common = (RecyclerView) findViewById(R.id.recycler_common);
        DeviceListCMSDialogAdapter dialogAdapter = new DeviceListCMSDialogAdapter(CMSData);

        recycler_common.setLayoutManager(linearLayoutManager);
        recycler_common.setAdapter(dialogAdapter);
    }
}
