package com.bravivo.lggs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bravivo.lggs.ui.activity.MainActivity;
import com.bravivo.lggs.ui.activity.event.DetailAccidentEventActivity;
import com.bravivo.lggs.ui.activity.event.DetailConstructionEventActivity;
import com.bravivo.lggs.ui.activity.event.DetailTollEventActivity;
import com.bravivo.lggs.ui.activity.event.EditBeginningConstructionActivity;
import com.bravivo.lggs.ui.activity.event.EditNotBeginConstructActivity;
import com.bravivo.lggs.ui.activity.event.SearchKeywordActivity;
import com.bravivo.lggs.ui.fragment.event.SubmitFragment;
import com.bravivo.lggs.ui.fragment.event.TollEventFragment;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.bravivo.lggs.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs J1-J3, J7, J13, J18 of shared/jobs/events.md: event tab, lists and search. */
public class EventListJobsTest extends AppTest {

    // ---- helpers shared by the event job tests ----

    /** Lays the list out tall enough to bind every row. */
    static void layoutAll(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 40000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A real tap (DOWN/UP) on row i, or on its child view, as the BRVAH touch listeners need. */
    static void tapRow(RecyclerView rv, int i, int... child) {
        layoutAll(rv);
        View v = rv.getLayoutManager().findViewByPosition(i);
        if (child.length > 0) v = v.findViewById(child[0]);
        int[] c = new int[2], r = new int[2];
        v.getLocationOnScreen(c);
        rv.getLocationOnScreen(r);
        float x = c[0] - r[0] + v.getWidth() / 2f, y = c[1] - r[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap; idles after it, since ButterKnife ignores a second click until the looper runs. */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts of those views, joined by "|". */
    static String texts(Activity a, int... ids) {
        StringBuilder b = new StringBuilder();
        for (int id : ids) b.append(b.length() == 0 ? "" : "|").append(text(a, id));
        return b.toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String rowText(RecyclerView rv, int i, int id) {
        layoutAll(rv);
        return text(rv.getLayoutManager().findViewByPosition(i), id);
    }

    /** All shown texts under a view, joined. */
    static String shown(View v) {
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) b.append('[').append(((TextView) v).getText()).append(']');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
        }
    }

    /** The next screen started, past the system's permission requests. */
    static Intent next(Activity a, Class<?> target) {
        Intent i = shadowOf(a).getNextStartedActivity();
        while (i != null && i.getComponent() == null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction())) {
            i = shadowOf(a).getNextStartedActivity();
        }
        assertNotNull("nothing started", i);
        assertEquals(target.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Adds n copies of an event, timed (by key) before every seeded one. */
    void addOlderEvents(String uid, String timeKey, int n) {
        JSONObject src = mServer.store().find("Events", "IncidentUID", uid);
        for (int i = 0; i < n; i++) {
            JSONObject e = new JSONObject(true);
            e.putAll(src);
            e.put("IncidentUID", uid + "-more-" + i);
            e.put(timeKey, "2017-01-0" + (9 - i) + " 10:00:00");
            mServer.store().list("Events").add(e);
        }
    }

    /** Both lists: binding the tenth row loads the next page after its UID, then "no more". */
    static void loadsTheNextPage(RecyclerView rv, int total) {
        waitFor("load more", () -> rv.getAdapter().getItemCount() == total);
        layoutAll(rv);
        waitFor("no more", () -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Pull to refresh with those events gone: the no-data text shows. */
    void refreshesToEmpty(Fragment list, java.util.function.Predicate<JSONObject> gone) {
        mServer.store().list("Events").removeIf(gone);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) list).onRefresh();
        View empty = list.getView().findViewById(R.id.empty_layout);
        waitFor("empty", () -> shown(empty).contains("暂无数据，下拉刷新试试..."));
    }

    // ---- J1 ----

    static MainActivity openEventTab(String user) {
        signIn(user, "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("permissions", () -> !SPUtil.getString(main, "LoginActivityAllPower", "").isEmpty());
        click(main.findViewById(R.id.rb_event));
        return main;
    }

    static Fragment page(MainActivity main, int i) {
        ViewPager pager = main.findViewById(R.id.pager_event);
        return (Fragment) pager.getAdapter().instantiateItem(pager, i);
    }

    @Test
    public void j1EventTabShowsTwoPagesAndAppliesTheP04Gate() {
        MainActivity main = openEventTab("admin");
        View tabs = main.findViewById(R.id.tab_event);
        assertEquals("[当前事件][历史事件]", shown(tabs));
        ViewPager pager = main.findViewById(R.id.pager_event);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_search).getVisibility());
        ((ViewGroup) ((ViewGroup) tabs).getChildAt(0)).getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        // the watch map's event counter brings the tab back to page 0
        com.bravivo.lggs.eventbus.EventUtil.postEvent("BUS_CHECK_EVENT");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());

        // a user without P04 sees the notice instead of the pages and search
        mServer.store().find("Users", "LoginName", "guest").put("Permission", "P01,");
        MainActivity other = openEventTab("guest");
        assertEquals(View.GONE, other.findViewById(R.id.fl_search).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.ll_power).getVisibility());
        assertEquals(View.VISIBLE, other.findViewById(R.id.tv_power).getVisibility());
    }

    // ---- J2 ----

    @Test
    public void j2CurrentListPagesRefreshesAndOpensDetails() {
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
        assertEquals("ev-con-01", next(main, DetailConstructionEventActivity.class).getStringExtra("EXTRA_EVENT_UID"));
        tapRow(rv, 1);
        Intent i = next(main, DetailAccidentEventActivity.class);
        assertEquals("ev-acc-01", i.getStringExtra("eventId"));
        assertTrue(i.getBooleanExtra("isCurrent", false));
        refreshesToEmpty(current, e -> !e.containsKey("ActualEndTime"));
    }

    // ---- J3 ----

    @Test
    public void j3HistoryListPagesRefreshesAndOpensTheAccidentScreen() {
        addOlderEvents("ev-oth-h1", "OccurTime", 8);
        MainActivity main = openEventTab("admin");
        Fragment history = page(main, 1);
        RecyclerView rv = history.getView().findViewById(R.id.recycler_common);
        waitFor("history", () -> rv.getAdapter().getItemCount() > 0);
        assertEquals(10, rv.getAdapter().getItemCount());
        // newest occurrence first
        assertEquals("其他事件", rowText(rv, 0, R.id.tv_event_type));
        assertEquals("2018-05-25 14:00:00", rowText(rv, 0, R.id.tv_event_time));
        assertEquals("", rowText(rv, 0, R.id.tv_event_desc));
        loadsTheNextPage(rv, 11);
        tapRow(rv, 1);
        Intent i = next(main, DetailAccidentEventActivity.class);
        assertEquals("ev-con-h1", i.getStringExtra("eventId"));
        assertEquals(3, i.getIntExtra("eventType", 0));
        assertFalse(i.getBooleanExtra("isCurrent", true));

        refreshesToEmpty(history, e -> e.containsKey("ActualEndTime"));
    }

    // ---- J7 ----

    private ActivityController<SearchKeywordActivity> openSearch(MainActivity main) {
        click(main.findViewById(R.id.fl_search));
        Intent i = next(main, SearchKeywordActivity.class);
        return Robolectric.buildActivity(SearchKeywordActivity.class, i).setup();
    }

    @Test
    public void j7SearchByKeywordOrDateOpensTheHits() {
        MainActivity main = openEventTab("admin");
        ActivityController<SearchKeywordActivity> c = openSearch(main);
        SearchKeywordActivity search = c.get();
        EditText keyword = search.findViewById(R.id.et_keyword);
        assertEquals("搜索当前事件", keyword.getHint().toString());
        keyword.setText("   ");
        click(search.findViewById(R.id.iv_search));
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());

        keyword.setText(" 护栏 ");
        assertEquals(View.VISIBLE, search.findViewById(R.id.iv_clear).getVisibility());
        click(search.findViewById(R.id.iv_search));
        RecyclerView rv = search.findViewById(R.id.recycler_search);
        waitFor("hits", () -> rv.getAdapter().getItemCount() > 0);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("护栏维修", rowText(rv, 0, R.id.tv_event_desc));
        tapRow(rv, 0);
        assertEquals("ev-con-02", next(search, DetailConstructionEventActivity.class).getStringExtra("EXTRA_EVENT_UID"));

        keyword.setText("没有这种事件");
        click(search.findViewById(R.id.iv_search));
        waitFor("no result", () -> "没有搜索结果".equals(ShadowToast.getTextOfLatestToast()));
        click(search.findViewById(R.id.layout_back));
        assertTrue(search.isFinishing());
        c.pause().stop().destroy();

        // history page, by date through the date picker
        ViewPager pager = main.findViewById(R.id.pager_event);
        click(((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_event)).getChildAt(0)).getChildAt(1));
        assertEquals(1, pager.getCurrentItem());
        SearchKeywordActivity history = openSearch(main).get();
        assertEquals("搜索历史事件", ((EditText) history.findViewById(R.id.et_keyword)).getHint().toString());
        click(history.findViewById(R.id.btn_time));
        DatePickerDialog picker = (DatePickerDialog) history.getSupportFragmentManager().findFragmentByTag("");
        assertNotNull(picker);
        history.onDateSet(picker, 2018, 4, 20);
        RecyclerView hrv = history.findViewById(R.id.recycler_search);
        waitFor("date hits", () -> hrv.getAdapter().getItemCount() > 0);
        assertEquals(1, hrv.getAdapter().getItemCount());
        tapRow(hrv, 0);
        Intent i = next(history, DetailAccidentEventActivity.class);
        assertEquals("ev-con-h1", i.getStringExtra("eventId"));
        assertFalse(i.getBooleanExtra("isCurrent", true));
    }

    // ---- J13, J18: fragments nothing hosts, hosted as MainActivity hosts a tab ----

    static <F extends Fragment> F host(F f) {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return f;
    }

    @Test
    public void j13MyConstructionReportsOpenTheMatchingEditor() {
        signIn("admin", "123456");
        SPUtil.putString(AppContext.getAppContext(), "LoginActivityAllPower", "P04,P0404,");
        SPUtil.putUserJson(AppContext.getAppContext(), "{\"UserUID\":\"usr-admin\"}");
        SubmitFragment f = host(new SubmitFragment());
        RecyclerView rv = f.getView().findViewById(R.id.recycler_common);
        waitFor("constructions", () -> rv.getAdapter().getItemCount() > 0);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("已上报", rowText(rv, 0, R.id.tv_event_type));
        assertTrue(rowText(rv, 0, R.id.tv_event_time).startsWith("计划开始："));
        assertEquals("系统管理员", rowText(rv, 0, R.id.tv_name));
        assertEquals("进行中", rowText(rv, 2, R.id.tv_event_type));
        tapRow(rv, 0);
        assertEquals("ev-con-01", next(f.getActivity(), EditNotBeginConstructActivity.class)
                .getStringExtra(SubmitFragment.SUB_MIT_MODEL));
        tapRow(rv, 1);
        assertEquals("不能编辑他人的事件~", ShadowToast.getTextOfLatestToast());
        tapRow(rv, 2);
        assertEquals("ev-con-03", next(f.getActivity(), EditBeginningConstructionActivity.class)
                .getStringExtra(SubmitFragment.SUB_MIT_MODEL));
    }

    @Test
    public void j18TollEventsListAndOpenTheirDetail() {
        signIn("admin", "123456");
        SPUtil.putString(AppContext.getAppContext(), "LoginActivityAllPower", "P04,P0403,");
        TollEventFragment f = host(new TollEventFragment());
        RecyclerView rv = f.getView().findViewById(R.id.recycler_common);
        waitFor("toll events", () -> rv.getAdapter().getItemCount() > 0);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("逃费事件", rowText(rv, 0, R.id.tv_event_type));
        assertEquals("值班站长：王强", rowText(rv, 0, R.id.tv_event_manager));
        assertEquals("北兴收费站", rowText(rv, 0, R.id.tv_event_station));
        assertEquals("现场纠纷", rowText(rv, 2, R.id.tv_event_type));
        tapRow(rv, 0);
        assertEquals("tev-01", next(f.getActivity(), DetailTollEventActivity.class).getStringExtra("eventId"));

        // without P0403 the notice shows instead of the list
        SPUtil.putString(AppContext.getAppContext(), "LoginActivityAllPower", "P04,");
        TollEventFragment hidden = host(new TollEventFragment());
        assertEquals(View.GONE, hidden.getView().findViewById(R.id.fl_context).getVisibility());
        assertEquals(View.VISIBLE, hidden.getView().findViewById(R.id.text_view).getVisibility());
    }
}
