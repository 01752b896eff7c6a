/*
 * Lets the user search one of four event lists, either by a typed keyword or by a date picked in a
 * dialog, and shows the results in one RecyclerView. Tapping a row opens a detail or edit screen.
 * currentPageEvent must run before any search or tap: it fixes currPage and installs the adapter
 * for that page. executeSearch, hideRecyclerView, the row handler and the three response listeners
 * all branch on currPage or fill the adapter it chose. A non-empty result swaps the date prompt
 * area for the list, and clearing the text field empties the list and brings the prompt back.
 */
package com.bravivo.lggs.ui.activity.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.bravivo.lggs.Navigator;
import com.bravivo.lggs.R;
import com.bravivo.lggs.adapter.ConstructionEventListAdapter;
import com.bravivo.lggs.adapter.CurrentEventListAdapter;
import com.bravivo.lggs.adapter.TollEventListAdapter;
import com.bravivo.lggs.base.BaseActivity;
import com.bravivo.lggs.eventbus.EventUtil;
import com.bravivo.lggs.eventbus.event.EventCurrentPage;
import com.bravivo.lggs.interfaces.RequestListener;
import com.bravivo.lggs.model.EventInfoModel;
import com.bravivo.lggs.model.TollStationEventInfo;
import com.bravivo.lggs.network.RequestHandler;
import com.bravivo.lggs.utils.CommonUtil;
import com.bravivo.lggs.utils.SPUtil;
import com.bravivo.lggs.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Searches events by keyword or by a picked date. Which list is searched, page 1 to 4, is set in
 * currPage from the intent's page extra or a sticky EventCurrentPage event.
 */
public class SearchKeywordActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {
    public static final String EXTRA_CURRENT_PAGE = "CurrentPage";

    /**
     * Builds the intent that opens this screen. currentPage is stored as given and initData adds
     * one to it, so an index of 0 selects page 1.
     */
    public static Intent getSearchKeywordIntent(Context context, int currentPage) {
        Intent i = new Intent(context, SearchKeywordActivity.class);
        i.putExtra(EXTRA_CURRENT_PAGE, currentPage);
        return i;
    }

    /**
     * Passed unchanged as the searchWay argument of each search request, telling a keyword search
     * (1) apart from a date search (2).
     */
    public static final int SEARCH_WAY_KEYWORD = 1;//关键字搜索方式
    public static final int SEARCH_WAY_CALENDAR = 2;//日历搜索方式

    //筛选项，当前事件，历史事件
    @BindView(R.id.et_keyword)
    EditText etKeyword;//关键字
    //筛选结果列表
    @BindView(R.id.recycler_search)
    RecyclerView recyclerSearch;
    @BindView(R.id.btn_time)
    ImageButton btnTime;
    @BindView(R.id.rl_to_time)
    RelativeLayout rlToTime;
    @BindView(R.id.layout_back)
    RelativeLayout layoutBack;
    @BindView(R.id.iv_clear)
    ImageView ivClear;//清除
    @BindView(R.id.iv_search)
    ImageView ivSearch;//搜索
    @BindView(R.id.view)
    View view;//当有输入内容时显示
    /**
     * Which list is searched, from 1 to 4. It is 0 when the intent has no page extra, and then no
     * branch installs an adapter or sends a request.
     */
    int currPage;
    CurrentEventListAdapter mEventAdapter;//当前、历史事件Adapter
    TollEventListAdapter mTollEventAdapter;//收费事件Adapter
    ConstructionEventListAdapter mSubmitEventAdapter;//申报施工Adapter

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_keyword;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        recyclerSearch.setLayoutManager(new LinearLayoutManager(this));
        // One touch listener on the RecyclerView handles row taps. It casts the item to the model
        // type of the adapter installed for currPage.
        recyclerSearch.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
              switch (currPage) {
                case 1:
                  EventInfoModel eventInfoModel = (EventInfoModel) adapter.getItem
                      (position);
                  // As in the current list: parent type 3 opens the construction detail; every
                  // other type opens the accident detail.
                  if (eventInfoModel.getIncidentParentType() == 3) {
                    Navigator.INSTANCE.navigateToConstructionDetail(mContext, eventInfoModel.getIncidentUID
                        ());
                  } else {
                    Navigator.INSTANCE.navigateToAccidentDetail(mContext, eventInfoModel.getIncidentUID
                        (),true);
                  }
                  break;
                case 2:
                  EventInfoModel historyModel = (EventInfoModel) adapter.getItem(position);
                  // History rows open the accident detail activity directly, marked with isCurrent
                  // false.
                  Intent intentS = new Intent(mContext, DetailAccidentEventActivity.class);
                  intentS.putExtra("eventId", historyModel.getIncidentParentType
                      ());
                  intentS.putExtra("eventId", historyModel.getIncidentUID
                      ());
                  intentS.putExtra("isCurrent", false);
                  startActivity(intentS);
                  break;
                case 3:
                  // Toll rows use the toll model and its own UID getter, matching the
                  // TollEventListAdapter set for page 3.
                  TollStationEventInfo eventInfo = (TollStationEventInfo)
                      adapter.getItem(position);
                  Navigator.INSTANCE.navigateToTollDetail(mContext, eventInfo.getEventUID());
                  break;

                case 4:
                  // Construction rows pick an editor by comparing now against the event's span.
                  // Example with occur 1000 and end 2000: now 500 opens the not-begun editor, now
                  // 1500 or 2000 opens the beginning editor, and now 2500 opens nothing. State 3
                  // opens nothing at any time.
                  EventInfoModel constructEventInfoModel = (EventInfoModel) adapter.getItem(position);
                  long occurTime = constructEventInfoModel.getOccurTime().getTime();
                  long endTime = constructEventInfoModel.getEndTime().getTime();
                  long currentTime = System.currentTimeMillis();
                  int state = constructEventInfoModel.getState();
                  if (currentTime < occurTime && state != 3) {
                    Navigator.INSTANCE.navigateToEditNotBeginDetail(mContext, constructEventInfoModel.getIncidentUID());
                  } else if (currentTime >= occurTime && currentTime <= endTime && state != 3) {
                    Navigator.INSTANCE.navigateToEditBeginningDetail(mContext, constructEventInfoModel.getIncidentUID());
                  }
                  break;
                default:
                  break;
              }
            }
        });

        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty field shows the clear icon and the bound view. Emptying the field,
                // whether by typing or by the clear icon, also empties the list and shows the date
                // prompt again through hideRecyclerView.
                if (s.length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                    view.setVisibility(View.VISIBLE);
                } else if (s.length() == 0) {
                    ivClear.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                    hideRecyclerView();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    protected void initData() {
        // The intent carries the zero-based tab index; a sticky EventCurrentPage, when posted,
        // sets the same page again once the screen starts.
        currentPageEvent(new EventCurrentPage(getIntent().getIntExtra(EXTRA_CURRENT_PAGE, -1) + 1));
    }

    @OnClick({R.id.iv_search, R.id.iv_clear})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search: // 查询
                toSearch();
                break;
            case R.id.iv_clear://清除
                // Setting empty text fires onTextChanged with length 0, and that handler clears
                // the results.
                etKeyword.setText("");
                break;
        }
    }

    /**
     * 查询
     */
    private void toSearch() {
        //关键字点击搜索
        String keyword = etKeyword.getText().toString().trim();
        // trim makes a space-only keyword blank, so it also only shows a toast and no request is
        // sent.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.showShortToast(R.string.toast_keyword_search);
        } else {
            // Makes the list visible. When old results are present, they are emptied first and the
            // list is shown again, so a new search starts from an empty list while the request
            // runs.
            hideCalendarView();
            if (recyclerSearch.getAdapter().getItemCount() > 0) {
                hideRecyclerView();
                hideCalendarView();
            }
            //搜索
            executeSearch(keyword, SEARCH_WAY_KEYWORD);
        }
    }

    /**
     * 隐藏选择日历界面,显示查询结果列表
     */
    public void hideCalendarView() {
        recyclerSearch.setVisibility(View.VISIBLE);
        rlToTime.setVisibility(View.GONE);

    }

    /**
     * 隐藏查询结果列表
     */
    public void hideRecyclerView() {
      // Empties the current page's adapter by giving it a new empty list, then hides the list and
      // shows the date prompt. INVISIBLE, unlike GONE, keeps the list's place in the layout.
      switch (currPage) {
        case 1:
          mEventAdapter.setNewData(new ArrayList<EventInfoModel>());
          break;
        case 2:
          mEventAdapter.setNewData(new ArrayList<EventInfoModel>());
          break;
        case 3:
          mTollEventAdapter.setNewData(new ArrayList<TollStationEventInfo>());
          break;
        case 4:
          mSubmitEventAdapter.setNewData(new ArrayList<EventInfoModel>());
          break;
      }

      recyclerSearch.setVisibility(View.INVISIBLE);
      rlToTime.setVisibility(View.VISIBLE);
    }

    //搜索  searchWay=1，标识关键字搜索，searchWay=2，标识日历搜索
    public void executeSearch(String keyword, int searchWay) {
      // Every request uses the same fixed arguments except the fifth, which equals currPage. Page
      // 3 calls the toll search and gets toll models; the other pages share getSearchEventList.
      if (currPage == 1) {
        RequestHandler.getInstance().getSearchEventList(SPUtil.getToken(this), "", 1, 10, 1, searchWay, keyword, new BaseEventInfoListListener());
      } else if (currPage == 2) {
        RequestHandler.getInstance().getSearchEventList(SPUtil.getToken(this), "", 1, 10, 2, searchWay, keyword, new BaseEventInfoListListener());
      } else if (currPage == 3) {
        RequestHandler.getInstance().getSearchTollEventList(SPUtil.getToken(this), "", 1, 10, 3, searchWay, keyword, new TollEventInfoListListener());
      } else if (currPage == 4) {
        RequestHandler.getInstance().getSearchEventList(SPUtil.getToken(this), "", 1, 10, 4, searchWay, keyword, new ConstructionEventInfoListListener());
      }
    }


    @Subscribe(sticky = true)
    public void currentPageEvent(EventCurrentPage currPageEvent) {
        EventUtil.removeStickyEvent(currPageEvent);
        // Each call makes a fresh adapter, so earlier results are dropped. Pages 1 and 2 both use
        // mEventAdapter, which BaseEventInfoListListener fills for either page.
        currPage = currPageEvent.getCurrentPage();
        if (currPage == 1) {
            etKeyword.setHint(R.string.hint_current_event);
            mEventAdapter = new CurrentEventListAdapter(null);
            recyclerSearch.setAdapter(mEventAdapter);
        } else if (currPage == 2) {
            etKeyword.setHint(R.string.hint_history_event);
            mEventAdapter = new CurrentEventListAdapter(null);
            recyclerSearch.setAdapter(mEventAdapter);
        } else if (currPage == 3) {
            etKeyword.setHint(R.string.hint_toll_event);
            mTollEventAdapter = new TollEventListAdapter(null);
            recyclerSearch.setAdapter(mTollEventAdapter);
        } else if (currPage == 4) {
            etKeyword.setHint(R.string.hint_submit_event);
            mSubmitEventAdapter = new ConstructionEventListAdapter(null);
            recyclerSearch.setAdapter(mSubmitEventAdapter);
        }
    }

    @OnClick(R.id.layout_back)
    void toBack() {
        finish();
    }

    @OnClick(R.id.btn_time)
    void toCalendar() {
        // The picker opens on today's date and allows only the years in the given range; the
        // chosen date comes back in onDateSet.
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar
                .get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false);
        datePickerDialog.setYearRange(2016, 2037);
        datePickerDialog.show(getSupportFragmentManager(), "");

    }

    /**
     * Used for pages 1 and 2. A null or empty result only shows a toast and leaves the list as it
     * was. Any other result replaces the adapter data and brings the list forward.
     */
    private class BaseEventInfoListListener extends RequestListener<EventInfoModel> {

        @Override
        public void onResponse(List<EventInfoModel> eventInfoModels) {
            super.onResponse(eventInfoModels);
            if (eventInfoModels != null && eventInfoModels.size() > 0) {
                mEventAdapter.setNewData(eventInfoModels);
                hideCalendarView();
            } else {
                ToastUtil.showShortToast(R.string.no_result);
            }
        }

        @Override
        public void onError() {
            // A network failure only shows a toast; the list and the prompt stay as they were.
            ToastUtil.showShortToast("网络错误，请重新尝试！");
        }
    }

    /**
     * Same handling as BaseEventInfoListListener, but it fills the construction adapter of page 4.
     */
    private class ConstructionEventInfoListListener extends RequestListener<EventInfoModel> {

        @Override
        public void onResponse(List<EventInfoModel> eventInfoModels) {
            super.onResponse(eventInfoModels);
            if (eventInfoModels != null && eventInfoModels.size() > 0) {
                mSubmitEventAdapter.setNewData(eventInfoModels);
                hideCalendarView();
            } else {
                ToastUtil.showShortToast(R.string.no_result);
            }
        }

        @Override
        public void onError() {
            ToastUtil.showShortToast("网络错误，请重新尝试！");
        }
    }


    /**
     * Same handling, applied to page 3's toll models and adapter.
     */
    private class TollEventInfoListListener extends RequestListener<TollStationEventInfo> {

        @Override
        public void onResponse(List<TollStationEventInfo> tollEventInfoModels) {
            super.onResponse(tollEventInfoModels);
            if (tollEventInfoModels != null && tollEventInfoModels.size() > 0) {
                mTollEventAdapter.setNewData(tollEventInfoModels);
                hideCalendarView();
            } else {
                ToastUtil.showShortToast(R.string.no_result);
            }
        }

        @Override
        public void onError() {
            ToastUtil.showShortToast("网络错误，请重新尝试！");
        }
    }


    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {

        String month;
        String day;
        // monthOfYear is zero-based, so it is raised by one and zero-padded: 2 becomes 03 and 9
        // becomes 10. Days below 10 get a leading zero, so 5 becomes 05.
        if (monthOfYear < 9) {
            month = "0" + (monthOfYear + 1);
        } else {
            month = String.valueOf(monthOfYear + 1);
        }
        if (dayOfMonth < 10) {
            day = "0" + dayOfMonth;
        } else {
            day = String.valueOf(dayOfMonth);
        }

        // The padded parts fill the event_search_time string resource, and that text is sent as
        // the keyword of a date search.
        String startTime = CommonUtil.strFormat(mContext, R.string.event_search_time, year, month, day);
        executeSearch(startTime, SEARCH_WAY_CALENDAR);
    }
}
