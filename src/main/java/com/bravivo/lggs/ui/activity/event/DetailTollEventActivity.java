/*
 * Shows the details of one toll event. initData reads an event id from the launching intent and
 * asks RequestHandler for that event's detail. TollEventDetailListener then fills the text views
 * and adds one tappable image per photo path. The EmptyLayout goes to one state before each
 * request and another on a failure, shows a third on a null result, and is dismissed on success.
 * Tapping the EmptyLayout sends the same request again with the stored eventId and a fresh
 * listener.
 */
package com.bravivo.lggs.ui.activity.event;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravivo.lggs.R;
import com.bravivo.lggs.base.BaseActivity;
import com.bravivo.lggs.interfaces.RequestListener;
import com.bravivo.lggs.model.TollEventDetailInfo;
import com.bravivo.lggs.network.RequestHandler;
import com.bravivo.lggs.utils.DateFormatUtil;
import com.bravivo.lggs.utils.DensityUtil;
import com.bravivo.lggs.utils.ImageManager;
import com.bravivo.lggs.utils.SPUtil;
import com.bravivo.lggs.utils.photoview.ImageBrowseActivity;
import com.bravivo.lggs.view.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

public class DetailTollEventActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    RelativeLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_station_name)
    TextView tvStationName;
    @BindView(R.id.tv_event_type)
    TextView tvEventType;
    @BindView(R.id.tv_manager)
    TextView tvManager;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_event_detail)
    TextView tvEventDetail;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;

    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    /**
     * Set in initData from the intent; the retry click reads it when tapped, so it sends whatever
     * is held then, null if the extra was absent.
     */
    private String eventId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_toll_detail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTitle.setText("收费事件详情");

        // 提示窗点击
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each retry gets its own listener, so its callbacks run the same state changes as
                // the first request.
                RequestHandler.getInstance().getTollEventDetail(SPUtil.getToken(mContext), eventId, new TollEventDetailListener());
            }
        });
    }

    @Override
    protected void initData() {
        // getStringExtra returns null when the intent carries no "eventId" extra, and that null is
        // passed to the request.
        eventId = getIntent().getStringExtra("eventId");
        RequestHandler.getInstance().getTollEventDetail(SPUtil.getToken(mContext), eventId, new TollEventDetailListener());
    }

    @OnClick(R.id.ll_back)
    void toBack() {
        finish();
    }


    /**
     * Non-static inner class, so it can reach the activity's bound views, mContext and
     * isActivityDestroy.
     */
    class TollEventDetailListener extends RequestListener<TollEventDetailInfo> {

        @Override
        public void onBefore() {
            emptyLayout.setErrorType(2);
        }

        @Override
        public void onError() {
            // Once the activity is destroyed its views may already be unbound, so the error state
            // is skipped.
            if (!isActivityDestroy()) {
                emptyLayout.setErrorType(1);
            }
        }

        @Override
        public void onResponse(TollEventDetailInfo result) {
            // Same guard as onError: the views are unbound once the screen is destroyed.
            if (isActivityDestroy()) {
                return;
            }
            // A null result shows a separate EmptyLayout state instead of leaving the previous
            // one.
            if (result == null) {
                emptyLayout.setErrorType(5);
            } else {
                emptyLayout.dismiss();

                tvStationName.setText(result.getTollStationName());
                tvManager.setText("值班站长：" + result.getDutyMonitor());
                // With no occur time, tvTime keeps whatever text the layout gave it.
                if (result.getOccurTime() != null) {
                    tvTime.setText("发生时间：" + DateFormatUtil.formatDateSecond(result.getOccurTime()));
                }
                tvEventDetail.setText(result.getEventDescription());

                // Only types 1, 2 and 3 set a label; any other value leaves tvEventType unchanged.
                if (result.getEventType() == 1) {
                    tvEventType.setText("逃费事件");
                } else if (result.getEventType() == 2) {
                    tvEventType.setText("冲卡事件");
                } else if (result.getEventType() == 3) {
                    tvEventType.setText("纠纷事件");
                }

                //显示图片列表
                List<String> photoList = result.getPicturePath();
                // A null photo list skips the image section entirely.
                if (photoList != null) {
                    // Copied into a final ArrayList so every click handler can capture it and pass
                    // the whole list to the image browser.
                    final ArrayList<String> picList = new ArrayList<>();
                    picList.addAll(result.getPicturePath());
                    if (picList.size() > 0) {
                        for (int i = 0; i < picList.size(); i++) {
                            String pic = picList.get(i);
                            // Final copy of the loop index for capture; tapping the third image
                            // opens the browser at index 2.
                            final int position = i;
                            ImageView img = new ImageView(mContext);
                            LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // Width fills the container while height is fixed at 200dp, converted
                            // to pixels for this screen's density.
                            imgParams.height = DensityUtil.dp2px(mContext, 200);
                            imgParams.leftMargin = DensityUtil.dp2px(mContext, 8);
                            imgParams.rightMargin = DensityUtil.dp2px(mContext, 8);
                            imgParams.bottomMargin = DensityUtil.dp2px(mContext, 8);
                            img.setLayoutParams(imgParams);
                            ImageManager.showImage(mContext, pic, img);
                            img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ImageBrowseActivity.startActivity(mContext, picList, position);
                                }
                            });
                            // Images are appended in list order below anything already in the
                            // container.
                            llContainer.addView(img);
                        }
                    }
                }


            }
        }
    }

}
