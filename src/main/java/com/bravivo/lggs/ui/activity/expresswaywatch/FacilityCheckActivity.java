/*
 * Fetches toll-station lists for all highway roads, caches one list per road code in preferences,
 * and shows the main-line list. initData sends the token and the last stored update time;
 * RoadRecordListener drives the EmptyLayout states and fills FacilityCheckAdapter. When the server
 * reports no change, the cached main-line JSON is parsed and shown instead. Tapping the
 * EmptyLayout retries the same request.
 */
package com.bravivo.lggs.ui.activity.expresswaywatch;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bravivo.lggs.AppContext;
import com.bravivo.lggs.R;
import com.bravivo.lggs.adapter.FacilityCheckAdapter;
import com.bravivo.lggs.base.BaseActivity;
import com.bravivo.lggs.interfaces.RequestListener;
import com.bravivo.lggs.model.HighWayRoadRecord;
import com.bravivo.lggs.model.TollStationModel;
import com.bravivo.lggs.network.RequestHandler;
import com.bravivo.lggs.utils.BaseDataUtil;
import com.bravivo.lggs.utils.DateFormatUtil;
import com.bravivo.lggs.utils.SPUtil;
import com.bravivo.lggs.view.EmptyLayout;

import java.util.Collections;
import java.util.List;

/**
 * 设备预览状态
 */
public class FacilityCheckActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    RelativeLayout llBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.rv_facility_check)
    RecyclerView rv_facility;

    /**
     * Created in initData, so it must exist before any listener callback uses it.
     */
    private FacilityCheckAdapter mFacilityAdapter;
    private List<TollStationModel> recordList;
    private List<TollStationModel> northList;
    private List<TollStationModel> southList;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_facility_check;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle.setText(R.string.title_facility_check);
        rv_facility.setHasFixedSize(true);
        rv_facility.setLayoutManager(new LinearLayoutManager(mContext));
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The retry sends AppContext.updateTime, not the "updateAllRecord" preference that
                // initData uses.
                RequestHandler.getInstance().getAllHighWayRoadInfo(SPUtil.getToken(AppContext.getAppContext()), AppContext.updateTime, new RoadRecordListener());
            }
        });
    }

    @Override
    protected void initData() {
        mFacilityAdapter = new FacilityCheckAdapter(this, 2);

        String updateTime = SPUtil.getString(mContext, "updateAllRecord", null);
        // The first run has no stored time, so BaseDataUtil.UPDATE_TIME_EARLY is sent instead.
        if (TextUtils.isEmpty(updateTime)) updateTime = BaseDataUtil.UPDATE_TIME_EARLY;
        RequestHandler.getInstance().getAllHighWayRoadInfo(SPUtil.getToken(AppContext.getAppContext()), updateTime, new RoadRecordListener());
    }

    @OnClick(R.id.ll_back)
    public void backs(View v) {
        finish();
    }

    class RoadRecordListener extends RequestListener<HighWayRoadRecord> {

        @Override
        public void onBefore() {
            // Puts the empty layout into state 2 while the request runs; onError switches it to
            // state 1.
            emptyLayout.setErrorType(2);
        }

        @Override
        public void onDataNoChange() {
            // Posted to the UI thread so the view updates are safe whatever thread calls
            // onDataNoChange.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    emptyLayout.dismiss();

                    // nothing changed on the server, show the cached main line
                    String recordListStr = SPUtil.getString(FacilityCheckActivity.this, "recordLine", null);
                    // Without a cached "recordLine" the layout is dismissed but no list is shown.
                    if (!TextUtils.isEmpty(recordListStr)) {
                        recordList = JSON.parseArray(recordListStr, TollStationModel.class);
                        mFacilityAdapter.setData(recordList);
                        rv_facility.setAdapter(mFacilityAdapter);
                        mFacilityAdapter.notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public void onResponse(List<HighWayRoadRecord> roadRecords) {
            // A null or empty response leaves the stored update time and the list unchanged and
            // only hides the loading UI.
            if (roadRecords != null && roadRecords.size() != 0) {
                // Stamped only after a non-empty response; initData sends this time with the next
                // request.
                SPUtil.putString(mContext, "updateAllRecord", DateFormatUtil.getCurrentTimeStr());
                for (HighWayRoadRecord model : roadRecords) {
                    // Road code "001" is the list shown and is cached as "recordLine", "002" as
                    // "northLine", "003" as "southLine"; other codes are ignored. Each list is
                    // sorted by TollStationModel's natural order before it is cached.
                    if (model.getRoadCode().equals("001")) {
                        recordList = model.getTollStationList();
                        Collections.sort(recordList);
                        SPUtil.putString(mContext, "recordLine", JSON.toJSONString(model.getTollStationList(), true));
                    } else if (model.getRoadCode().equals("002")) {
                        northList = model.getTollStationList();
                        Collections.sort(northList);
                        SPUtil.putString(mContext, "northLine", JSON.toJSONString(northList));
                    } else if (model.getRoadCode().equals("003")) {
                        southList = model.getTollStationList();
                        Collections.sort(southList);
                        SPUtil.putString(mContext, "southLine", JSON.toJSONString(southList));
                    }

                    // Runs once per record, so the adapter always holds the latest main-line list;
                    // if "001" is absent it gets whatever recordList held before, which is null on
                    // first load.
                    mFacilityAdapter.setData(recordList);
                    mFacilityAdapter.notifyDataSetChanged();
                }
                // Attached once, after every record is processed.
                rv_facility.setAdapter(mFacilityAdapter);

                hideLoadingDialog();
                emptyLayout.dismiss();
            } else {
                hideLoadingDialog();
                emptyLayout.dismiss();
            }
        }

        @Override
        public void onError() {
            hideLoadingDialog();
            // State 1 keeps the layout visible, so the user can tap it to retry.
            emptyLayout.setErrorType(1);
        }
    }
}
