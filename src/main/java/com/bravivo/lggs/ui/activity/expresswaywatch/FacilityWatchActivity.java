/*
 * Shows one road's list of merged entries and lets the user open toll-station details or jump to a
 * connected road. initData builds the adapter and then loads the default road's record, parsed
 * from JSON, into the title and list. Item-child clicks branch on view type: stations post a
 * sticky event and open StationDetailActivity, and route entries pick a connected road, through a
 * dialog when there are several. That road is then opened as another FacilityWatchActivity with
 * its UID under ROAD_CODE. onNewIntent reloads the list from ROAD_CODE.
 */
package com.bravivo.lggs.ui.activity.expresswaywatch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.bravivo.lggs.R;
import com.bravivo.lggs.adapter.FacilityWatchListAdapter;
import com.bravivo.lggs.base.BaseActivity;
import com.bravivo.lggs.eventbus.EventUtil;
import com.bravivo.lggs.eventbus.event.EventRedirectToStationDetail;
import com.bravivo.lggs.model.HighWayRoadRecordRelationInfo;
import com.bravivo.lggs.model.HighwayMergeInfo;
import com.bravivo.lggs.model.HighwayMergeRoadRecord;
import com.bravivo.lggs.model.TollStationModel;
import com.bravivo.lggs.utils.BaseDataUtil;
import com.bravivo.lggs.utils.SPUtil;
import com.bravivo.lggs.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 设施稽查主界面
 */
public class FacilityWatchActivity extends BaseActivity {

  @BindView(R.id.recycler_facility)
  RecyclerView recyclerFacility;

  @BindView(R.id.tv_title)
  TextView tvTitle;

  @BindView(R.id.ll_power)
  LinearLayout llPower;

  @BindView(R.id.tv_power)
  TextView tvPower;
  /**
   * Created in initRecyclerView. setDefaultRoad and onNewIntent replace its data, so both need it
   * to exist first.
   */
  private FacilityWatchListAdapter mAdapter;


  /**
   * Extras key carrying the UID of the road to show; openSwipeActivity sets it and onNewIntent
   * reads it.
   */
  public static final String ROAD_CODE = "roadCode";

  @Override
  protected int getLayoutId() {
    return R.layout.activity_facility_watch;
  }

  @Override
  protected void initViews(Bundle savedInstanceState) {
    // The stored power string must contain the token "P05," with its comma. When it does, llPower
    // is shown and tvPower is hidden; otherwise the reverse. A missing entry yields "" and takes
    // the else branch.
    String powerStr = SPUtil.getString(mContext, "LoginActivityAllPower", "");
    if(powerStr.contains("P05,")){
      llPower.setVisibility(View.VISIBLE);
      tvPower.setVisibility(View.GONE);
    }else{
      llPower.setVisibility(View.GONE);
      tvPower.setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected void initData() {
    // The order matters: setDefaultRoad calls mAdapter.setNewData, so the adapter must be built
    // first.
    initRecyclerView();
    setDefaultRoad();
  }

  private void setDefaultRoad() {
    String uid = BaseDataUtil.getDefaultRoadUID();

    String orgHighWayJson = BaseDataUtil.getHighWayRoadJson(uid);
    // A null record, such as from missing JSON, leaves the empty list in place and shows the retry
    // toast.
    HighwayMergeRoadRecord highWayRoadRecord = JSON.parseObject(orgHighWayJson, HighwayMergeRoadRecord.class);
    if (highWayRoadRecord != null) {
      tvTitle.setText(highWayRoadRecord.getRoadName());
      final List<HighwayMergeInfo> mergeInfoList = highWayRoadRecord.getMergeInfoList();
      mAdapter.setNewData(mergeInfoList);
    } else {
      ToastUtil.showShortToast("没有数据，请重新尝试");
    }
  }

  private void initRecyclerView() {
    recyclerFacility.setLayoutManager(new LinearLayoutManager(mContext));
    mAdapter = new FacilityWatchListAdapter(new ArrayList<HighwayMergeInfo>());
    recyclerFacility.setAdapter(mAdapter);
    recyclerFacility.addOnItemTouchListener(new OnItemChildClickListener() {

      @Override
      public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked entry is read before the type switch. Both branches parse its mergeJson, one
        // into a station and one into a list of relations.
        HighwayMergeInfo mergeInfo = (HighwayMergeInfo) adapter.getItem(position);
        List<HighwayMergeInfo> item;
        // View type 1 is a toll station and 2 is a route link. Any other type does nothing.
        switch (adapter.getItemViewType(position)) {

          //收费站
          case 1://站
            item = (List<HighwayMergeInfo>) adapter.getData();
            final List<TollStationModel> stationModelList = new ArrayList<>();
            // Collects every station on the road, those with mergeType 1, in list order. Example:
            // entries typed [1, 2, 1] give two stations. The full list travels with the current
            // station to the detail screen.
            for (HighwayMergeInfo highwayMergeInfo : item) {
              if (highwayMergeInfo.getMergeType() == 1) {
                stationModelList.add(
                    JSON.parseObject(highwayMergeInfo.getMergeJson(), TollStationModel.class)
                );
              }
            }
            TollStationModel currStation = JSON.parseObject(mergeInfo.getMergeJson(), TollStationModel.class);
            controlStationChildClick(currStation, stationModelList, adapter, view, position);

            break;
          //路线
          case 2://线

            final List<HighWayRoadRecordRelationInfo> modelList = JSON.parseArray(mergeInfo.getMergeJson(), HighWayRoadRecordRelationInfo.class);

            controlHubChildClick(modelList, adapter, view, position);
            break;
        }
      }

      /**
       * 处理收费站下级
       * @param adapter
       */
      private void controlStationChildClick(TollStationModel currStation, List<TollStationModel> stationModelList, BaseQuickAdapter adapter, View view, int position) {

        // Only a click on btn_station_name acts; other child views of a station row do nothing.
        switch (view.getId()) {
          case R.id.btn_station_name:
            // The event is posted sticky before the activity starts, so StationDetailActivity can
            // still receive it after it starts.
            EventUtil.postStickyEvent(new EventRedirectToStationDetail(currStation, stationModelList));
            openSwipeActivity(StationDetailActivity.class);
            break;
        }
      }

      /**
       * 处理枢纽下级
       * @param adapter
       * @param view
       * @param position
       */
      private void controlHubChildClick(final List<HighWayRoadRecordRelationInfo> modelList, BaseQuickAdapter adapter, View view, int position) {
        // These two lists run in parallel by index, so the dialog's which picks the UID at the
        // same position as the shown name.
        final List<String> crossNameList = new ArrayList<>();
        final List<String> crossUIDList = new ArrayList<>();
        Bundle bundle;
        switch (view.getId()) {
          //左侧路线选择
          case R.id.btn_left_hub:

            //选择左侧路线
            if (modelList.size() == 1) {
              if (modelList.get(0).getIsUse() == 0) {
                ToastUtil.showShortToast("无此路线数据");
              } else {
                bundle = new Bundle();
                bundle.putString(ROAD_CODE, modelList.get(0).getCrossRoadUID());
                openSwipeActivity(FacilityWatchActivity.class, bundle);
              }
              break;
            }

            for (HighWayRoadRecordRelationInfo info : modelList) {
              crossNameList.add(info.getCrossName());
              crossUIDList.add(info.getCrossRoadUID());
            }
            new MaterialDialog.Builder(mContext)
                .content("请选择")
                .items(crossNameList)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                  @Override
                  public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                    // which is the index of the selected item in crossNameList, so it indexes
                    // modelList at the same position.
                    if (modelList.get(which).getIsUse() == 0) {
                      ToastUtil.showShortToast("无此路线数据");
                    } else {
                      Bundle bundle1 = new Bundle();
                      bundle1.putString(ROAD_CODE, crossUIDList.get(which));
                      openSwipeActivity(FacilityWatchActivity.class, bundle1);
                    }
                    return false;
                  }
                })
                .show();
            break;

          //右侧路线选择
          case R.id.btn_right_hub:

            if (modelList.size() == 1) {
              if (modelList.get(0).getIsUse() == 0) {
                ToastUtil.showShortToast("无此路线数据");
              } else {
                bundle = new Bundle();
                bundle.putString(ROAD_CODE, modelList.get(0).getCrossRoadUID());
                openSwipeActivity(FacilityWatchActivity.class, bundle);
              }
              break;
            }

            for (HighWayRoadRecordRelationInfo info : modelList) {
              // The right button labels its options with getCrossRoadName, where the left one uses
              // getCrossName. Both take the UID from getCrossRoadUID.
              crossNameList.add(info.getCrossRoadName());
              crossUIDList.add(info.getCrossRoadUID());
            }
            new MaterialDialog.Builder(mContext)
                .content("请选择")
                .items(crossNameList)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                  @Override
                  public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                    if (modelList.get(which).getIsUse() == 0) {
                      ToastUtil.showShortToast("无此路线数据");
                    } else {
                      Bundle bundle1 = new Bundle();
                      bundle1.putString(ROAD_CODE, crossUIDList.get(which));
                      openSwipeActivity(FacilityWatchActivity.class, bundle1);
                    }
                    return false;
                  }
                })
                .show();
            break;
        }
      }


    });

  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // ButterKnife.bind fills the @BindView fields and wires doFinish through
    // FacilityWatchActivity_ViewBinding.
    ButterKnife.bind(this);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    Bundle bundle = intent.getExtras();
    // ROAD_CODE in the extras names the road; without it getHighWayRoadJson gives the default road.
    // The title and list are replaced with that road's data.
    String uid = bundle == null ? null : bundle.getString(ROAD_CODE);

    String orgHighWayJson = BaseDataUtil.getHighWayRoadJson(uid);
    HighwayMergeRoadRecord highWayRoadRecord = JSON.parseObject(orgHighWayJson, HighwayMergeRoadRecord.class);
    // As in setDefaultRoad, a road without data keeps the list and shows the retry toast.
    if (highWayRoadRecord == null) {
      ToastUtil.showShortToast("没有数据，请重新尝试");
      return;
    }

    tvTitle.setText(highWayRoadRecord.getRoadName());
    final List<HighwayMergeInfo> mergeInfoList = highWayRoadRecord.getMergeInfoList();
    mAdapter.setNewData(mergeInfoList);
  }

  protected void openSwipeActivity(Class<? extends BaseActivity> toActivity) {
    openSwipeActivity(toActivity, null);
  }


  /**
   * Extras are copied only when a bundle is given. The one-argument overload passes null, so those
   * launches carry no ROAD_CODE.
   */
  protected void openSwipeActivity(Class<? extends BaseActivity> toActivity, Bundle parameter) {
    Intent intent = new Intent(mContext, toActivity);
    if (parameter != null) {
      intent.putExtras(parameter);
    }
    startActivity(intent);
  }

  @OnClick(R.id.ll_back)
  public void doFinish() {
    finish();
  }
}
