/*
 * Lists the south-line toll stations from JSON saved under the "southLine" preference key. It
 * mirrors NorthLineActivity and shares the facility-check layout; only its title, preference key
 * and adapter arguments differ. initViews prepares the list, initData fills it, and the back
 * control finishes the activity.
 */
package com.bravivo.lggs.ui.activity.expresswaywatch;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bravivo.lggs.R;
import com.bravivo.lggs.adapter.FacilityCheckAdapter;
import com.bravivo.lggs.base.BaseActivity;
import com.bravivo.lggs.model.TollStationModel;
import com.bravivo.lggs.utils.SPUtil;

import java.util.List;

/**
 * Description: 南线收费站列表
 **/
public class SouthLineActivity extends BaseActivity {

  @BindView(R.id.ll_back)
  RelativeLayout llBack;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.rv_facility_check)
  RecyclerView rv_facility;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_facility_check;
  }

  @Override
  protected void initViews(Bundle savedInstanceState) {
    tvTitle.setText(R.string.title_south_line);
    rv_facility.setHasFixedSize(true);
    rv_facility.setLayoutManager(new LinearLayoutManager(mContext));

  }

  @Override
  protected void initData() {
    // A missing preference returns null. Like "", that leaves the list with no adapter.
    String stationJson = SPUtil.getString(this, "southLine", null);

    if (!TextUtils.isEmpty(stationJson)) {
      List<TollStationModel> mStationModelList = JSON.parseArray(stationJson, TollStationModel.class);
      // Built with false and 1, where the north screen passes true and 0. The stations parsed
      // above become its data before it is attached.
      FacilityCheckAdapter mFacilityAdapter = new FacilityCheckAdapter(this, false, 1);
      mFacilityAdapter.setData(mStationModelList);
      rv_facility.setAdapter(mFacilityAdapter);
    }
  }

  @OnClick(R.id.ll_back)
  public void toBack() {
    // Bound to ll_back through SouthLineActivity_ViewBinding.
    finish();
  }
}
