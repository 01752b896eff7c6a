/*
 * Drives the main screen's event tab: its four pages (current, history, toll and my reports), the
 * P04 permission gate, paging and pull-to-refresh, and the keyword and date search screen. Shared
 * static helpers (openEventTab, page, tab, loadsTheNextPage) are also used by the detail tests to
 * reach a list and tap a row. Tests change the server store before opening a page, by adding older
 * copies or removing events, so counts and order follow from the seed plus those edits. The toll
 * load-more test swaps OkHttp's client for one that fails the second page and restores the
 * original client in a finally block.
 */
package com.bravivo.lggs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.bravivo.lggs.base.BaseRefreshListFragment;
import com.bravivo.lggs.ui.activity.MainActivity;
import com.bravivo.lggs.ui.activity.event.DetailAccidentEventActivity;
import com.bravivo.lggs.ui.activity.event.DetailConstructionEventActivity;
import com.bravivo.lggs.ui.activity.event.DetailTollEventActivity;
import com.bravivo.lggs.ui.activity.event.EditBeginningConstructionActivity;
import com.bravivo.lggs.ui.activity.event.EditNotBeginConstructActivity;
import com.bravivo.lggs.ui.activity.event.SearchKeywordActivity;
import com.bravivo.lggs.ui.fragment.event.SubmitFragment;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.bravivo.lggs.utils.SPUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The event tab, its four pages and search. */
public class EventListJobsTest extends AppTest {

    // ---- helpers shared by the event job tests ----

    /** Adds n copies of an event, timed (by key) before every seeded one. */
    void addOlderEvents(String uid, String timeKey, int n) {
        // Copies are taken from the stored event of that UID; a new ordered JSONObject keeps the
        // source's key order.
        JSONObject src = mServer.store().find("Events", "IncidentUID", uid);
        for (int i = 0; i < n; i++) {
            JSONObject e = new JSONObject(true);
            e.putAll(src);
            // Each copy gets a distinct UID, so the list shows them as separate rows.
            e.put("IncidentUID", uid + "-more-" + i);
            // i counts down the day: i=0 gives 2017-01-09 and i=5 gives 2017-01-04. Dates stay
            // valid only for n up to 9, and all of them sort after the seeded events.
            e.put(timeKey, "2017-01-0" + (9 - i) + " 10:00:00");
            mServer.store().list("Events").add(e);
        }
    }

    /** Both lists: binding the tenth row loads the next page after its UID, then "no more". */
    static void loadsTheNextPage(RecyclerView rv, int total) {
        // Waits for the adapter to reach the full total, meaning the second page was appended
        // after the first ten rows.
        waitFor("load more", () -> rv.getAdapter().getItemCount() == total);
        // Laying out again binds the last row, which asks for one more page; the empty answer
        // brings the no-more toast.
        layoutAll(rv);
        waitFor("no more", () -> "没有更多数据了".equals(toast()));
    }

    /** Pull to refresh with those events gone: the no-data text shows. */
    void refreshesToEmpty(Fragment list, java.util.function.Predicate<JSONObject> gone) {
        // Events are removed from the server store before the refresh, so the reload returns
        // nothing.
        mServer.store().list("Events").removeIf(gone);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) list).onRefresh();
        // The refresh listener is the fragment itself, and the empty layout lives in that
        // fragment's view.
        View empty = list.getView().findViewById(R.id.empty_layout);
        waitFor("empty", () -> shown(empty).contains("暂无数据，下拉刷新试试..."));
    }

    /** A pager's list page told it is shown before its view exists, also when that view is made again. */
    @Test
    public void refreshListPageLoadsWhenShownBeforeItsView() {
        // The page is hidden while it is hosted, then detached, marked visible while it has no
        // view, and attached again, so its view is rebuilt after the visibility change.
        BaseRefreshListFragment page = new BaseRefreshListFragment();
        page.setUserVisibleHint(false);
        host(page);
        page.getFragmentManager().beginTransaction().detach(page).commitNow();
        page.setUserVisibleHint(true);
        page.getFragmentManager().beginTransaction().attach(page).commitNow();
        idle();
        // A laid-out list and a running refresh after reattach show the pending load was not lost
        // when the view was remade.
        assertNotNull(((RecyclerView) view(page, R.id.recycler_common)).getLayoutManager());
        assertTrue(((SwipeRefreshLayout) view(page, R.id.refresh_common)).isRefreshing());
    }

    static MainActivity openEventTab(String user) {
        MainActivity main = openMain(user);
        // openMain returns before the permission string is cached, and the tab's gate reads that
        // cache, so the test waits for it to become non-empty.
        waitFor("permissions", () -> !SPUtil.getString(main, "LoginActivityAllPower", "").isEmpty());
        click(main.findViewById(R.id.rb_event));
        return main;
    }

    static Fragment page(MainActivity main, int i) {
        ViewPager pager = main.findViewById(R.id.pager_event);
        // instantiateItem returns the pager's fragment at that position, giving tests the live
        // page.
        return (Fragment) pager.getAdapter().instantiateItem(pager, i);
    }

    /** Taps the title of page i. */
    static Fragment tab(MainActivity main, int i) {
        // The tab view's first child holds one title view per page, so child i is the title of
        // page i.
        click(((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_event)).getChildAt(0)).getChildAt(i));
        assertEquals(i, ((ViewPager) main.findViewById(R.id.pager_event)).getCurrentItem());
        return page(main, i);
    }

    @Test
    public void eventTabShowsFourPagesAndAppliesTheP04Gate() {
        MainActivity main = openEventTab("admin");
        View tabs = main.findViewById(R.id.tab_event);
        // The four titles in page order, as read from the tab view.
        assertEquals("[当前事件][历史事件][收费站事件][上报事件]", shown(tabs));
        ViewPager pager = main.findViewById(R.id.pager_event);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_search).getVisibility());
        ((ViewGroup) ((ViewGroup) tabs).getChildAt(0)).getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        // the watch map's event counter brings the tab back to page 0
        com.bravivo.lggs.eventbus.EventUtil.postEvent("BUS_CHECK_EVENT");
        idle();
        assertEquals(0, pager.getCurrentItem());

        // a user without P04 sees the notice instead of the pages and search
        mServer.store().find("Users", "LoginName", "guest").put("Permission", "P01,");
        MainActivity other = openEventTab("guest");
        assertEquals(View.GONE, other.findViewById(R.id.fl_search).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.ll_power).getVisibility());
        assertEquals(View.VISIBLE, other.findViewById(R.id.tv_power).getVisibility());
    }

    @Test
    public void currentListPagesRefreshesAndOpensDetails() {
        // Six older copies on top of the six seeded current events make 12 rows: a first page of
        // 10 and a second page of 2.
        addOlderEvents("ev-oth-01", "RecordTime", 6);
        MainActivity main = openEventTab("admin");
        Fragment current = page(main, 0);
        RecyclerView rv = current.getView().findViewById(R.id.recycler_common);
        waitFor("first page", () -> rv.getAdapter().getItemCount() > 0);
        assertEquals(10, rv.getAdapter().getItemCount());
        // newest record first: the other event recorded 12 minutes ago
        assertEquals("其他事件", rowText(rv, 0, R.id.tv_event_type));
        assertEquals("双向  K50+0", rowText(rv, 0, R.id.tv_event_direction));
        assertEquals("养护人员前往清理", rowText(rv, 0, R.id.tv_event_desc));
        // binding the 10th row asked for the next page after its UID
        loadsTheNextPage(rv, 12);

        // a construction row (4th) opens its detail, any other the accident detail
        tapRow(rv, 3);
        assertEquals("ev-con-01", nextPastPermissions(main, DetailConstructionEventActivity.class).getStringExtra("EXTRA_EVENT_UID"));
        tapRow(rv, 1);
        Intent i = nextPastPermissions(main, DetailAccidentEventActivity.class);
        assertEquals("ev-acc-01", i.getStringExtra("eventId"));
        assertTrue(i.getBooleanExtra("isCurrent", false));
        // Current events are the ones without ActualEndTime, so removing those empties the page.
        refreshesToEmpty(current, e -> !e.containsKey("ActualEndTime"));
    }

    @Test
    public void historyListPagesRefreshesAndOpensTheAccidentScreen() {
        // Eight older copies make 11 history rows: 10 on the first page and 1 on the next.
        addOlderEvents("ev-oth-h1", "OccurTime", 8);
        MainActivity main = openEventTab("admin");
        Fragment history = page(main, 1);
        RecyclerView rv = history.getView().findViewById(R.id.recycler_common);
        waitFor("history", () -> rv.getAdapter().getItemCount() > 0);
        assertEquals(10, rv.getAdapter().getItemCount());
        // newest occurrence first
        assertEquals("其他事件", rowText(rv, 0, R.id.tv_event_type));
        assertEquals("2018-05-25 14:00:00", rowText(rv, 0, R.id.tv_event_time));
        // The newest history row shows an empty description.
        assertEquals("", rowText(rv, 0, R.id.tv_event_desc));
        loadsTheNextPage(rv, 11);
        tapRow(rv, 1);
        Intent i = nextPastPermissions(main, DetailAccidentEventActivity.class);
        // In the history list, a construction row also opens the accident screen, passing
        // eventType 3 and isCurrent false.
        assertEquals("ev-con-h1", i.getStringExtra("eventId"));
        assertEquals(3, i.getIntExtra("eventType", 0));
        assertFalse(i.getBooleanExtra("isCurrent", true));

        // History events are those with ActualEndTime, the opposite filter of the current page.
        refreshesToEmpty(history, e -> e.containsKey("ActualEndTime"));
    }

    private ActivityController<SearchKeywordActivity> openSearch(MainActivity main) {
        click(main.findViewById(R.id.fl_search));
        Intent i = nextPastPermissions(main, SearchKeywordActivity.class);
        // The search screen is built from the queued intent, so it sees the page index the main
        // screen put on it.
        return Robolectric.buildActivity(SearchKeywordActivity.class, i).setup();
    }

    @Test
    public void searchByKeywordOrDateOpensTheHits() {
        MainActivity main = openEventTab("admin");
        ActivityController<SearchKeywordActivity> c = openSearch(main);
        SearchKeywordActivity search = c.get();
        EditText keyword = search.findViewById(R.id.et_keyword);
        assertEquals("搜索当前事件", keyword.getHint().toString());
        // A keyword of only spaces is refused with a toast, so it must be trimmed before the empty
        // check.
        keyword.setText("   ");
        click(search.findViewById(R.id.iv_search));
        assertEquals("请输入关键字", toast());

        // With surrounding spaces the word still finds the single 护栏维修 hit, and any text shows the
        // clear button.
        keyword.setText(" 护栏 ");
        assertEquals(View.VISIBLE, search.findViewById(R.id.iv_clear).getVisibility());
        click(search.findViewById(R.id.iv_search));
        RecyclerView rv = search.findViewById(R.id.recycler_search);
        waitFor("hits", () -> rv.getAdapter().getItemCount() > 0);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("护栏维修", rowText(rv, 0, R.id.tv_event_desc));
        tapRow(rv, 0);
        assertEquals("ev-con-02", nextPastPermissions(search, DetailConstructionEventActivity.class).getStringExtra("EXTRA_EVENT_UID"));
        // a 车辆故障 hit opens the accident detail, as the current list does
        keyword.setText("故障");
        click(search.findViewById(R.id.iv_search));
        waitFor("fault hit", () -> rv.getAdapter().getItemCount() > 0);
        assertEquals("车辆故障", rowText(rv, 0, R.id.tv_event_type));
        tapRow(rv, 0);
        Intent fault = nextPastPermissions(search, DetailAccidentEventActivity.class);
        assertEquals("ev-acc-02", fault.getStringExtra("eventId"));
        assertTrue(fault.getBooleanExtra("isCurrent", false));

        keyword.setText("没有这种事件");
        click(search.findViewById(R.id.iv_search));
        // A keyword with no match leaves the list as it was, and only the toast signals it.
        waitFor("no result", () -> "没有搜索结果".equals(toast()));
        click(search.findViewById(R.id.layout_back));
        assertTrue(search.isFinishing());
        // The finished search screen is taken through pause, stop and destroy before the second
        // search starts from page 1.
        c.pause().stop().destroy();

        // history page, by date through the date picker
        ViewPager pager = main.findViewById(R.id.pager_event);
        click(((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_event)).getChildAt(0)).getChildAt(1));
        assertEquals(1, pager.getCurrentItem());
        SearchKeywordActivity history = openSearch(main).get();
        assertEquals("搜索历史事件", ((EditText) history.findViewById(R.id.et_keyword)).getHint().toString());
        click(history.findViewById(R.id.btn_time));
        // The date picker dialog is added to the fragment manager under an empty tag, which is how
        // the test finds it.
        DatePickerDialog picker = (DatePickerDialog) history.getSupportFragmentManager().findFragmentByTag("");
        assertNotNull(picker);
        // Month 4, counted from zero, is May, so the search asks for 2018-05-20, the start day of
        // ev-con-h1.
        history.onDateSet(picker, 2018, 4, 20);
        RecyclerView hrv = history.findViewById(R.id.recycler_search);
        waitFor("date hits", () -> hrv.getAdapter().getItemCount() > 0);
        assertEquals(1, hrv.getAdapter().getItemCount());
        tapRow(hrv, 0);
        Intent i = nextPastPermissions(history, DetailAccidentEventActivity.class);
        assertEquals("ev-con-h1", i.getStringExtra("eventId"));
        assertFalse(i.getBooleanExtra("isCurrent", true));
    }

    @Test
    public void searchStartedByItsIntentAloneSearchesItsPage() {
        signIn("admin", "123456");
        // Page index 2 picks the toll page's hint and search, with no main screen behind it.
        SearchKeywordActivity s = start(SearchKeywordActivity.class, SearchKeywordActivity.getSearchKeywordIntent(app(), 2));
        assertEquals("搜索收费站事件", ((EditText) s.findViewById(R.id.et_keyword)).getHint().toString());
        type(s, R.id.et_keyword, "炭步");
        click(s.findViewById(R.id.iv_search));
        RecyclerView rv = s.findViewById(R.id.recycler_search);
        waitFor("hits", () -> rv.getAdapter().getItemCount() == 1);
    }

    // ---- the tab's pages 4 and 3 ----

    /** Search from the shown page: its hint, then the one hit of a keyword. */
    private SearchKeywordActivity search(MainActivity main, String hint, String word) {
        // Opens search from whatever page the pager shows, checks that page's hint, and requires
        // exactly one hit.
        SearchKeywordActivity search = openSearch(main).get();
        assertEquals(hint, ((EditText) search.findViewById(R.id.et_keyword)).getHint().toString());
        type(search, R.id.et_keyword, word);
        click(search.findViewById(R.id.iv_search));
        RecyclerView rv = search.findViewById(R.id.recycler_search);
        waitFor("hits", () -> rv.getAdapter().getItemCount() > 0);
        assertEquals(1, rv.getAdapter().getItemCount());
        return search;
    }

    @Test
    public void myReportsPageOpensTheMatchingEditorAndSearches() {
        MainActivity main = openEventTab("admin");
        // My-reports rows are checked against the signed-in user, so the cached user info must
        // exist before the page loads.
        waitFor("user", () -> !SPUtil.getString(main, "spUserInfo", "").isEmpty());
        RecyclerView rv = tab(main, 3).getView().findViewById(R.id.recycler_common);
        waitFor("constructions", () -> rv.getAdapter().getItemCount() > 0);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("已上报", rowText(rv, 0, R.id.tv_event_type));
        assertTrue(rowText(rv, 0, R.id.tv_event_time).startsWith("计划开始："));
        assertEquals("系统管理员", rowText(rv, 0, R.id.tv_name));
        assertEquals("进行中", rowText(rv, 2, R.id.tv_event_type));
        tapRow(rv, 0);
        // A reported, not yet begun construction owned by this user opens
        // EditNotBeginConstructActivity with its UID.
        assertEquals("ev-con-01", nextPastPermissions(main, EditNotBeginConstructActivity.class)
                .getStringExtra(SubmitFragment.SUB_MIT_MODEL));
        tapRow(rv, 1);
        // Row 1 belongs to another user, so a tap only shows a toast and starts nothing.
        assertEquals("不能编辑他人的事件~", toast());
        tapRow(rv, 2);
        // A construction in progress opens EditBeginningConstructionActivity instead.
        assertEquals("ev-con-03", nextPastPermissions(main, EditBeginningConstructionActivity.class)
                .getStringExtra(SubmitFragment.SUB_MIT_MODEL));

        SearchKeywordActivity s = search(main, "搜索上报事件", "标线");
        RecyclerView hits = s.findViewById(R.id.recycler_search);
        assertEquals("进行中", rowText(hits, 0, R.id.tv_event_type));
        tapRow(hits, 0);
        assertEquals("ev-con-03", nextPastPermissions(s, EditBeginningConstructionActivity.class)
                .getStringExtra(SubmitFragment.SUB_MIT_MODEL));
    }

    @Test
    public void tollPageListsOpensAndSearchesTollEvents() {
        MainActivity main = openEventTab("admin");
        RecyclerView rv = tab(main, 2).getView().findViewById(R.id.recycler_common);
        waitFor("toll events", () -> rv.getAdapter().getItemCount() > 0);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("逃费事件", rowText(rv, 0, R.id.tv_event_type));
        assertEquals("值班站长：王强", rowText(rv, 0, R.id.tv_event_manager));
        assertEquals("北兴收费站", rowText(rv, 0, R.id.tv_event_station));
        assertEquals("现场纠纷", rowText(rv, 2, R.id.tv_event_type));
        tapRow(rv, 0);
        // Tapping a toll row passes its EventUID as eventId.
        assertEquals("tev-01", nextPastPermissions(main, DetailTollEventActivity.class).getStringExtra("eventId"));

        SearchKeywordActivity s = search(main, "搜索收费站事件", "炭步");
        RecyclerView hits = s.findViewById(R.id.recycler_search);
        assertEquals("冲卡事件", rowText(hits, 0, R.id.tv_event_type));
        tapRow(hits, 0);
        assertEquals("tev-02", nextPastPermissions(s, DetailTollEventActivity.class).getStringExtra("eventId"));

        // lisi, without P0403, sees the notice instead of the list
        SPUtil.putString(AppContext.getAppContext(), "LoginActivityAllPower", "");
        View hidden = page(openEventTab("lisi"), 2).getView();
        // Without P0403 the toll page hides its content and shows the notice text view.
        assertEquals(View.GONE, hidden.findViewById(R.id.fl_context).getVisibility());
        assertEquals(View.VISIBLE, hidden.findViewById(R.id.text_view).getVisibility());
    }

    @Test
    public void tollPageLoadMoreFailureEndsLoadingWithAMessage() {
        // Eight copies of tev-03 added to the three seeded toll events make 11, so a second page
        // is needed.
        JSONObject src = mServer.store().find("TollEvents", "EventUID", "tev-03");
        for (int i = 0; i < 8; i++) {
            JSONObject e = new JSONObject(true);
            e.putAll(src);
            e.put("EventUID", "tev-more-" + i);
            mServer.store().list("TollEvents").add(e);
        }
        // the page after the first one fails on the network
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        OkHttpUtils.initClient(client.newBuilder().addInterceptor(chain -> {
            FormBody body = chain.request().body() instanceof FormBody ? (FormBody) chain.request().body() : null;
            // Only a form whose fourth value holds a toll UID fails, which the test treats as the
            // load-more request after the last UID; the first page has no such value and goes
            // through.
            if (body != null && body.size() > 3 && body.value(3).contains("tev-")) throw new IOException("offline");
            return chain.proceed(chain.request());
        }).build());
        try {
            RecyclerView rv = tab(openEventTab("admin"), 2).getView().findViewById(R.id.recycler_common);
            // The first page of 10 arrives, and laying out binds the tenth row, which triggers the
            // failing request.
            waitFor("toll events", () -> rv.getAdapter().getItemCount() == 10);
            layoutAll(rv);
            waitFor("load-more error", () -> "请求失败".equals(toast()));
        } finally {
            // The original client is restored even when a wait fails, so later tests use the
            // unmodified network path.
            OkHttpUtils.initClient(client);
        }
    }
}
