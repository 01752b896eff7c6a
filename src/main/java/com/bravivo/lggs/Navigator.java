/*
 * Each navigation method belongs to the single enum constant, so callers use Navigator.INSTANCE.
 * Each method builds an explicit Intent for one activity and attaches any extras under the key
 * that screen reads. It then hands the Intent to the private start helper, which is the only place
 * startActivity is called. Extra keys are mixed: some are the target activity's constants, some
 * are plain strings such as "eventId". Both construction edit screens share
 * SubmitFragment.SUB_MIT_MODEL, so a renamed key must be changed on both sides.
 */
package com.bravivo.lggs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.amap.api.maps.offlinemap.OfflineMapActivity;
import com.bravivo.lggs.ui.activity.LoginActivity;
import com.bravivo.lggs.ui.activity.MainActivity;
import com.bravivo.lggs.ui.activity.MapZoomActivity;
import com.bravivo.lggs.ui.activity.car.CarDetailActivity;
import com.bravivo.lggs.ui.activity.car.CarPlanActivity;
import com.bravivo.lggs.ui.activity.car.CarSearchActivity;
import com.bravivo.lggs.ui.activity.car.RecordCarPlanActivity;
import com.bravivo.lggs.ui.activity.event.DetailAccidentEventActivity;
import com.bravivo.lggs.ui.activity.event.DetailConstructionEventActivity;
import com.bravivo.lggs.ui.activity.event.DetailTollEventActivity;
import com.bravivo.lggs.ui.activity.event.EditBeginningConstructionActivity;
import com.bravivo.lggs.ui.activity.event.EditNotBeginConstructActivity;
import com.bravivo.lggs.ui.activity.event.SearchKeywordActivity;
import com.bravivo.lggs.ui.activity.expresswaywatch.DetailCameraActivity;
import com.bravivo.lggs.ui.activity.expresswaywatch.NorthLineActivity;
import com.bravivo.lggs.ui.activity.expresswaywatch.SouthLineActivity;
import com.bravivo.lggs.ui.activity.user.FeedbackActivity;
import com.bravivo.lggs.ui.activity.user.MessageSettingActivity;
import com.bravivo.lggs.ui.activity.user.MineActivity;
import com.bravivo.lggs.ui.activity.user.PasswordEditActivity;
import com.bravivo.lggs.ui.fragment.event.SubmitFragment;

/**
 * Starts the app's screens with the extras each one reads. Screens fed by a sticky event
 * (map zoom, camera detail, car plan) get it from the caller, which posts it first.
 */
public enum Navigator {
    /**
     * The enum holds no fields, so every call depends only on its arguments and any screen or
     * service may share the one instance.
     */
    INSTANCE;

    public void navigateToMain(Context context) {
        start(context, new Intent(context, MainActivity.class));
    }

    public void navigateToLogin(Context context) {
        start(context, new Intent(context, LoginActivity.class));
    }

    public void navigateToMine(Context context) {
        start(context, new Intent(context, MineActivity.class));
    }

    public void navigateToPasswordEdit(Context context) {
        start(context, new Intent(context, PasswordEditActivity.class));
    }

    public void navigateToMessageSetting(Context context) {
        start(context, new Intent(context, MessageSettingActivity.class));
    }

    public void navigateToFeedback(Context context) {
        start(context, new Intent(context, FeedbackActivity.class));
    }

    /**
     * AMap's own offline map download screen.
     */
    public void navigateToOfflineMap(Context context) {
        start(context, new Intent(context, OfflineMapActivity.class));
    }

    public void navigateToMapZoom(Context context) {
        start(context, new Intent(context, MapZoomActivity.class));
    }

    public void navigateToCameraDetail(Context context) {
        start(context, new Intent(context, DetailCameraActivity.class));
    }

    /**
     * The plate goes under EXTRA_CAR_NUMBER and the type goes as an int under EXTRA_CAR_INT. Both
     * keys are the detail screen's own constants, so the two sides cannot drift apart in spelling.
     */
    public void navigateToCarDetail(Context context, String carNumber, int carType) {
        Intent intent = new Intent(context, CarDetailActivity.class);
        intent.putExtra(CarDetailActivity.EXTRA_CAR_NUMBER, carNumber);
        intent.putExtra(CarDetailActivity.EXTRA_CAR_INT, carType);
        start(context, intent);
    }

    public void navigateToCarPlan(Context context) {
        start(context, new Intent(context, CarPlanActivity.class));
    }

    public void navigateToCarSearch(Context context) {
        start(context, new Intent(context, CarSearchActivity.class));
    }

    public void navigateToRecordCarPlan(Context context) {
        start(context, new Intent(context, RecordCarPlanActivity.class));
    }

    /**
     * The UID goes under the literal key "eventId", the same key the toll detail uses. isCurrent
     * travels as a boolean extra for the detail screen to read.
     */
    public void navigateToAccidentDetail(Context context, String incidentUID, boolean isCurrent) {
        Intent intent = new Intent(context, DetailAccidentEventActivity.class);
        intent.putExtra("eventId", incidentUID);
        intent.putExtra("isCurrent", isCurrent);
        start(context, intent);
    }

    /**
     * Unlike the other event details, this one takes the UID under the literal key
     * "EXTRA_EVENT_UID", not "eventId". A new caller must keep that exact spelling or the screen
     * gets no UID.
     */
    public void navigateToConstructionDetail(Context context, String incidentUID) {
        Intent intent = new Intent(context, DetailConstructionEventActivity.class);
        intent.putExtra("EXTRA_EVENT_UID", incidentUID);
        start(context, intent);
    }

    /**
     * The UID goes under SubmitFragment.SUB_MIT_MODEL, the same key used for the not-begun edit
     * screen below, so both edit screens read the same extra.
     */
    public void navigateToEditBeginningDetail(Context context, String incidentUID) {
        Intent intent = new Intent(context, EditBeginningConstructionActivity.class);
        intent.putExtra(SubmitFragment.SUB_MIT_MODEL, incidentUID);
        start(context, intent);
    }

    public void navigateToEditNotBeginDetail(Context context, String incidentUID) {
        Intent intent = new Intent(context, EditNotBeginConstructActivity.class);
        intent.putExtra(SubmitFragment.SUB_MIT_MODEL, incidentUID);
        start(context, intent);
    }

    public void navigateToTollDetail(Context context, String eventUID) {
        Intent intent = new Intent(context, DetailTollEventActivity.class);
        intent.putExtra("eventId", eventUID);
        start(context, intent);
    }

    /**
     * The screen itself takes its page from the sticky EventCurrentPage.
     */
    public void navigateToSearchKeyword(Context context, int currentPage) {
        // The Intent comes from SearchKeywordActivity.getSearchKeywordIntent, so which extras
        // carry currentPage is decided there, not here.
        start(context, SearchKeywordActivity.getSearchKeywordIntent(context, currentPage));
    }

    public void navigateToNorthLine(Context context) {
        start(context, new Intent(context, NorthLineActivity.class));
    }

    public void navigateToSouthLine(Context context) {
        start(context, new Intent(context, SouthLineActivity.class));
    }

    /**
     * An Activity context starts the screen in its own task. Any other Context, such as the
     * application, has no task to join, so FLAG_ACTIVITY_NEW_TASK is added. Android throws when a
     * non-Activity context starts an activity without that flag.
     */
    private void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
