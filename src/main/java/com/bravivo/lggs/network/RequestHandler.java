/*
 * Wraps the app's backend calls as form POSTs built with OkHttpUtils, reached through one lazily
 * created shared instance. Data requests share one envelope: methodName picks the server
 * operation, SystemCode is fixed to HMDQ, UpdatedTime carries an optional timestamp, and dataValue
 * carries the arguments as a serialised list of ParamModel name/value pairs. Most of them also
 * send the access token as a Bearer Authorization header. Replies reach a RequestListener
 * asynchronously, either through CommonModelCallback or CommonListCallBack (each given the target
 * model class) or through inline callbacks that pass on or parse the raw string. Tokens are shared
 * through SPUtil: login fetches a TokenModel, and refreshToken synchronously trades the stored
 * refresh token for a new pair, cancels pending calls and posts either EventRefreshToken or
 * EventToLogin.
 */
package com.bravivo.lggs.network;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;
import com.bravivo.lggs.AppContext;
import com.bravivo.lggs.eventbus.EventUtil;
import com.bravivo.lggs.eventbus.event.EventRefreshToken;
import com.bravivo.lggs.eventbus.event.EventToLogin;
import com.bravivo.lggs.interfaces.RequestListener;
import com.bravivo.lggs.model.AMAlarmInfo;
import com.bravivo.lggs.model.AccidentEventDetailInfo;
import com.bravivo.lggs.model.BDHistoryTrajectory;
import com.bravivo.lggs.model.BasicDataChangeModel;
import com.bravivo.lggs.model.BusDangerDetail;
import com.bravivo.lggs.model.BusDangerousDynamicData;
import com.bravivo.lggs.model.ConstructionEventDetailInfo;
import com.bravivo.lggs.model.DWVehicleInfoForAPP;
import com.bravivo.lggs.model.DeviceBaseModel;
import com.bravivo.lggs.model.DeviceSettingInfo;
import com.bravivo.lggs.model.EditedResultInfo;
import com.bravivo.lggs.model.EventInfoModel;
import com.bravivo.lggs.model.HighWayRoadRecord;
import com.bravivo.lggs.model.HighwayMergeRoadRecord;
import com.bravivo.lggs.model.HistoryTrajectoryCount;
import com.bravivo.lggs.model.IntVclBaseInfo;
import com.bravivo.lggs.model.IntVclDetailInfo;
import com.bravivo.lggs.model.IntVclDrivedRecordInfo;
import com.bravivo.lggs.model.IntVclDynamicHistory;
import com.bravivo.lggs.model.ParamModel;
import com.bravivo.lggs.model.PileInfo;
import com.bravivo.lggs.model.SysAppVersionControlInfo;
import com.bravivo.lggs.model.SysPersonalSettingInfo;
import com.bravivo.lggs.model.SysUserInfo;
import com.bravivo.lggs.model.SystemManagerInfo;
import com.bravivo.lggs.model.TokenModel;
import com.bravivo.lggs.model.TollEventDetailInfo;
import com.bravivo.lggs.model.TollStationDetailModel;
import com.bravivo.lggs.model.TollStationEventInfo;
import com.bravivo.lggs.model.TollStationModel;
import com.bravivo.lggs.network.callbacks.CommonListCallBack;
import com.bravivo.lggs.network.callbacks.CommonModelCallback;
import com.bravivo.lggs.network.callbacks.TokenCallBack;
import com.bravivo.lggs.utils.BaseDataUtil;
import com.bravivo.lggs.utils.CommonUtil;
import com.bravivo.lggs.utils.SPUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 存放各种接口请求
 */
public class RequestHandler {

    /**
     * Holds the one instance handed out by getInstance. It stays null until the first call creates
     * it.
     */
    private static RequestHandler impl;

    public static final String TAG = "RequestHandler";

    /**
     * Private, so getInstance is the only way to get an instance. The class keeps no per-instance
     * state, and every method works only from its arguments, constants and SPUtil.
     */
    private RequestHandler() {

    }

    public static RequestHandler getInstance() {
        // Lazy creation: the first caller builds the instance and every later caller gets the same
        // object back.
        if (impl == null) {
            impl = new RequestHandler();
        }
        return impl;
    }

    /**
     * 登录获取token
     */
    public void login(String username, String password, final RequestListener<TokenModel> listener) {
        String str = "YOUR_CLIENT_ID:YOUR_CLIENT_SECRET";
        Base64.encodeToString(str.getBytes(), Base64.NO_WRAP);
        // Sends the user's credentials plus fixed client_id, client_secret, SystemCode and
        // grant_type fields to the token endpoint, with no Authorization header. TokenCallBack
        // turns the reply into a TokenModel, and each hook below forwards straight to the
        // listener. Storing the tokens is therefore left to whoever receives the response.
        OkHttpUtils.post()
                .url("https://api.service.example:8088/OAuth/Token")
                .addParams("LoginName", username)
                .addParams("PassWord", password)
                .addParams("SystemCode", "HMDQ")
                .addParams("grant_type", "client_credentials")
                .addParams("client_id", "YOUR_CLIENT_ID")
                .addParams("client_secret", "YOUR_CLIENT_SECRET")
                .build()
                .execute(new TokenCallBack() {
                    @Override
                    public void onBefore(Request request, int id) {
                        listener.onBefore();
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Failures reported by the callback reach the listener as a bare onError;
                        // the exception and request id are not passed on.
                        listener.onError();
                    }

                    @Override
                    public void onResponse(TokenModel response, int i) {
                        listener.onResponse(response);
                    }
                });

    }

    /**
     * 所有接口访问失败后，获取的新的token
     */
    public String refreshToken() {
        //刷新key
        String refreshToken = SPUtil.getRefreshToken(AppContext.getAppContext());
        // Builds the refresh_token grant from the refresh token saved in SPUtil, with its own
        // client_id and client_secret fields. It carries the cancelRequest tag like the data
        // calls.
        RequestCall call = OkHttpUtils.post()
                .url("https://api.service.example:8088/OAuth/Token")
                .tag("cancelRequest")
                .addParams("refresh_token", refreshToken)
                .addParams("grant_type", "refresh_token")
                .addParams("client_id", "YOUR_REFRESH_CLIENT_ID")
                .addParams("client_secret", "YOUR_REFRESH_CLIENT_SECRET")
                .build();

        try {
            // Runs synchronously on the caller's thread and blocks until the server answers or the
            // read fails, so it belongs on a background thread. Unlike the listener-based methods,
            // it hands the new token back as the return value, so the caller can reissue a request
            // at once.
            Response response = call.execute();
            //刷新完成取消所有请求
            OkHttpUtils.getInstance().getOkHttpClient().dispatcher().cancelAll();
            // By this point cancelAll has stopped every other call the shared client's dispatcher
            // was tracking, whatever its tag, so requests made with the old token are cancelled
            // and must be sent again. The body can be read only once, so it is kept in resultStr
            // and used for both the check and the parse.
            String resultStr = response.body().string();
            //刷新token
            if (response.isSuccessful() && !resultStr.contains("invalid_grant")) {
                // Success needs a 2xx status and a body that does not contain invalid_grant. A 200
                // reply whose body reports invalid_grant still takes the else branch. On success
                // the new pair is saved before the event is posted, so EventRefreshToken
                // subscribers that read SPUtil already see the new values.
                TokenModel token = JSON.parseObject(resultStr, TokenModel.class);
                //保存新token和refreshToken
                SPUtil.putTokenAndRefreshToken(AppContext.getAppContext(), token.getAccess_token(), token.getRefresh_token());
                //刷新发送，提醒界面应用新token
                EventUtil.postEvent(new EventRefreshToken(token));

                Logger.d("Token刷新成功");

                // The same access token is now also in SPUtil, so later calls that read the stored
                // token pick it up.
                return token.getAccess_token();
            } else {
                Logger.d("Token刷新失败");
                // A rejected refresh overwrites both stored tokens with empty strings, so the old
                // refresh token is not sent again. The method then returns null after posting
                // EventToLogin.
                SPUtil.putTokenAndRefreshToken(AppContext.getAppContext(), "", "");
                //刷新失败，跳转到登录界面重新登录
                EventUtil.postEvent(new EventToLogin());
                return null;
            }
        } catch (IOException e) {
            // A network or read failure returns null but, unlike the rejected case, leaves the
            // stored tokens untouched and posts no event. The caller must decide whether to retry
            // or send the user to login.
            e.printStackTrace();
            Logger.d(e);
            return null;
        }
    }

    /**
     * Asks GetSysRightGroupCode with the token stored in SPUtil, read when the request is built.
     * It saves the reply's DataValue field under the LoginActivityAllPower preference key and
     * hands that string to the listener. A reply equal to Api.CODE_401 is reported as an error and
     * is not parsed.
     */
    public void getPermissions(final RequestListener<String> listener){
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url("https://api.service.example:8090/api/SystemData")
                .tag("cancelRequest")
                .addParams("methodName", "GetSysRightGroupCode")
                .addParams("SystemCode", "HMDQ")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", "")
                .addHeader("Authorization", "Bearer " + SPUtil.getToken(AppContext.getAppContext()));
        RequestCall call = builder.build();
        call.execute(new StringCallback() {

            // Left empty, so this request never calls the listener's onBefore.
            @Override
            public void onBefore(Request request, int i) {

            }

            @Override
            public void onError(Call call, Exception e, int i) {
                listener.onError();
            }

            @Override
            public void onResponse(String response, int code) {
                // The whole reply is compared with Api.CODE_401. Anything else is parsed as a JSON
                // object. If DataValue is absent, getString yields null, and that null is both
                // stored and passed on.
                if (!response.equals(Api.CODE_401)) {
                    JSONObject jsonObject = JSON.parseObject(response);
                    String permissionStr = jsonObject.getString("DataValue");
                    // Saving before notifying means the listener can already read the codes back
                    // from SPUtil under LoginActivityAllPower.
                    SPUtil.putString(AppContext.getAppContext(), "LoginActivityAllPower", permissionStr);

                    listener.onResponse(permissionStr);
                } else {
                    listener.onError();
                }
            }
        });
    }

    /**
     * 获取权限
     */
    public void getSysRightGroupCodes(String token, final RequestListener<String> listener) {
        // Same server operation as getPermissions, but the token comes from the caller rather than
        // SPUtil. The raw reply goes to the listener unparsed, without being stored and without
        // the CODE_401 check.
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url("https://api.service.example:8090/api/SystemData")
                .tag("cancelRequest")
                .addParams("methodName", "GetSysRightGroupCode")
                .addParams("SystemCode", "HMDQ")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", "")
                .addHeader("Authorization", "Bearer " + token);
        RequestCall call = builder.build();
        call.execute(new StringCallback() {

            @Override
            public void onBefore(Request request, int i) {
                // Unlike getPermissions, onBefore is forwarded here.
                listener.onBefore();
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                listener.onError();
            }

            @Override
            public void onResponse(String response, int code) {
                listener.onResponse(response);
            }
        });
    }


    /**
     * 手机最新版本升级的接口
     */
    public void getAppVersionInfo(RequestListener<SysAppVersionControlInfo> listener) {

        // Sent without an Authorization header, with an empty dataValue and UpdatedTime.
        // CommonModelCallback maps the reply to SysAppVersionControlInfo.
        OkHttpUtils.post()
                .url("https://api.service.example:8090/api/AppVersion")
                .tag("cancelRequest")
                .addParams("methodName", "GetLatestSysAppVersionInfo")
                .addParams("UpdatedTime", "")
                .addParams("SystemCode", "HMDQ")
                .addParams("dataValue", "")
                .build()
                .execute(new CommonModelCallback<>(listener, SysAppVersionControlInfo.class));
    }

    /**
     * 获取当前所有事件
     * @param accessToken
     * @param methodName
     * @param listener
     */
    public void getAllCurrentEvent(String accessToken, String methodName, final RequestListener<EventInfoModel> listener) {
        // The caller picks the server operation through methodName while the rest of the envelope
        // stays fixed and dataValue stays empty. Items are mapped to EventInfoModel by
        // CommonListCallBack.
        OkHttpUtils.post()
                .url("https://api.service.example:8090/api/EventData")
                .tag("cancelRequest")
                .addParams("methodName", methodName)
                .addParams("SystemCode", "HMDQ")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", "")
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new CommonListCallBack<>(listener, EventInfoModel.class));
    }

    /**
     * 分页获取事件
     * @param accessToken
     * @param methodName
     * @param listener
     */
    public void getEventByPager(String accessToken, String methodName, String lastEventUid, int pageIndex, int pageSize, final RequestListener<EventInfoModel> listener) {

        // Paging arguments travel inside dataValue, not as separate form fields. For pageIndex 2
        // and pageSize 20 the list holds LastEventUID set to lastEventUid, PageIndex "2" and
        // PageSize "20"; every value is sent as a string.
        List<ParamModel> models = new ArrayList<>();
        models.add(new ParamModel("LastEventUID", lastEventUid));
        models.add(new ParamModel("PageIndex", String.valueOf(pageIndex)));
        models.add(new ParamModel("PageSize", String.valueOf(pageSize)));
        Logger.e(CommonUtil.getJson(models));
        OkHttpUtils.post()
                .url("https://api.service.example:8090/api/EventData")
                .tag("cancelRequest")
                .addParams("methodName", methodName)
                .addParams("SystemCode", "HMDQ")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", CommonUtil.getJson(models))
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new CommonListCallBack<>(listener, EventInfoModel.class));
    }
    /**
     * 获取收费站所有事件信息
     * @param listener
     */
    public void getTollEventByPager(String accessToken, String lastEventUid, int pageIndex, int pageSize, final RequestListener<TollStationEventInfo> listener) {
        // Same three paging pairs as getEventByPager, but the operation is fixed to
        // GetAllTollStationEventByPage and items are mapped to TollStationEventInfo.
        List<ParamModel> models = new ArrayList<>();
        models.add(new ParamModel("LastEventUID", lastEventUid));
        models.add(new ParamModel("PageIndex", String.valueOf(pageIndex)));
        models.add(new ParamModel("PageSize", String.valueOf(pageSize)));

        OkHttpUtils.post()
                .url("https://api.service.example:8090/api/EventData")
                .tag("cancelRequest")
                .addParams("methodName", "GetAllTollStationEventByPage")
                .addParams("SystemCode", "HMDQ")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", CommonUtil.getJson(models))
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new CommonListCallBack<>(listener, TollStationEventInfo.class));

    }

    /**
     * 获取事故事件详情信息
     * @param eventUid
     * @param listener
     */
    public void getAccidentEventDetail(String accessToken, String eventUid, final RequestListener<AccidentEventDetailInfo> listener) {
        // A single EventUID pair is the only argument of this detail lookup. The reply goes
        // through CommonModelCallback as one AccidentEventDetailInfo.
        List<ParamModel> models = new ArrayList<>();
        models.add(new ParamModel("EventUID", eventUid));

        OkHttpUtils.post()
                .url("https://api.service.example:8090/api/EventData")
                .tag("cancelRequest")
                .addParams("methodName", "GetAccidentEventDetailInfo")
                .addParams("SystemCode", "HMDQ")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", CommonUtil.getJson(models))
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new CommonModelCallback<>(listener, AccidentEventDetailInfo.class));
    }

    /**
     * 获取施工事件详情信息
     * @param eventUid
     * @param listener
     */
    public void getConstructionEventDetail(String accessToken, String eventUid, final RequestListener<ConstructionEventDetailInfo> listener) {
        // Same EventUID-only request as the accident lookup, sent to
        // GetConstructionEventDetailInfo and mapped to ConstructionEventDetailInfo.
        List<ParamModel> models = new ArrayList<>();
        models.add(new ParamModel("EventUID", eventUid));

        OkHttpUtils.post()
                .url("https://api.service.example:8090/api/EventData")
                .tag("cancelRequest")
                .addParams("methodName", "GetConstructionEventDetailInfo")
                .addParams("SystemCode", "HMDQ")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", CommonUtil.getJson(models))
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new CommonModelCallback<>(listener, ConstructionEventDetailInfo.class));
    }
    /**
     * 获取收费站事件详情
     * @param accessToken
     * @param eventUID
     * @param listener
     */
    public void getTollEventDetail(String accessToken, String eventUID, final RequestListener<TollEventDetailInfo> listener) {
        // Same EventUID-only pattern, sent to GetTollStationEventDetailInfo and mapped to
        // TollEventDetailInfo.
        List<ParamModel> models = new ArrayList<>();
        models.add(new ParamModel("EventUID", eventUID));

        OkHttpUtils.post()
                .url("https://api.service.example:8090/api/EventData")
                .tag("cancelRequest")
                .addParams("methodName", "GetTollStationEventDetailInfo")
                .addParams("SystemCode", "HMDQ")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", CommonUtil.getJson(models))
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new CommonModelCallback<>(listener, TollEventDetailInfo.class));
    }

    /**
     * 搜索事件
     * @param accessToken
     * @param lastEventUid
     * @param pageIndex
     * @param pageSize
     * @param eventType
     * @param searchWay
     * @param content
     * @param listener
     */
    public void getSearchEventList(final String accessToken, String lastEventUid, int pageIndex, int pageSize, int eventType,
                                   int searchWay, String content, final RequestListener<EventInfoModel> listener){
        // Builds six pairs in a fixed order. eventType and searchWay go out as decimal strings, so
        // eventType 3 becomes "3" under EventClass. The content string is sent unchanged under
        // SearchContent.
        List<ParamModel> models = new ArrayList<>();

        models.add(new ParamModel("LastEventUID", lastEventUid));
        models.add(new ParamModel("PageIndex", String.valueOf(pageIndex)));
        models.add(new ParamModel("PageSize", String.valueOf(pageSize)));
        models.add(new ParamModel("EventClass", String.valueOf(eventType)));
        models.add(new ParamModel("SearchWay", String.valueOf(searchWay)));
        models.add(new ParamModel("SearchContent", content));
        Logger.d(CommonUtil.getJson(models));
        OkHttpUtils.post()
                .url("https://api.service.example:8090/api/EventData")
                .tag("cancelRequest")
                .addParams("methodName", "SearchEvent")
                .addParams("SystemCode", "HMDQ")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", CommonUtil.getJson(models))
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new CommonListCallBack<>(listener, EventInfoModel.class));
    }

    /**
     * 搜索收费站事件
     * @param accessToken
     * @param lastEventUid
     * @param pageIndex
     * @param pageSize
     * @param eventType
     * @param searchWay
     * @param content
     * @param listener
     */
    public void getSearchTollEventList(final String accessToken, String lastEventUid, int pageIndex, int pageSize, int eventType,
                                   int searchWay, String content, final RequestListener<TollStationEventInfo> listener){
        // Builds the same six pairs and calls the same SearchEvent operation as
        // getSearchEventList. Only the class given to CommonListCallBack differs:
        // TollStationEventInfo instead of EventInfoModel.
        List<ParamModel> models = new ArrayList<>();
        models.add(new ParamModel("LastEventUID", lastEventUid));
        models.add(new ParamModel("PageIndex", String.valueOf(pageIndex)));
        models.add(new ParamModel("PageSize", String.valueOf(pageSize)));
        models.add(new ParamModel("EventClass", String.valueOf(eventType)));
        models.add(new ParamModel("SearchWay", String.valueOf(searchWay)));
        models.add(new ParamModel("SearchContent", content));
        OkHttpUtils.post()
                .url("https://api.service.example:8090/api/EventData")
                .tag("cancelRequest")
                .addParams("methodName", "SearchEvent")
                .addParams("SystemCode", "HMDQ")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", CommonUtil.getJson(models))
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new CommonListCallBack<>(listener, TollStationEventInfo.class));
    }

    /**
     * 获取所有桩信息
     * @param accessToken
     * @param UpdateTime
     * @param listener
     */
    public void getAllPileInfo(String accessToken, String UpdateTime, final RequestListener<PileInfo> listener) {

        // UpdatedTime is filled from the caller's UpdateTime string instead of being left empty,
        // and dataValue stays empty. Items are mapped to PileInfo.
        OkHttpUtils.post()
                .url("https://api.service.example:8090/api/DeviceData")
                .tag("cancelRequest")
                .addParams("methodName", "GetAllPileInfo")
                .addParams("SystemCode", "HMDQ")
                .addParams("UpdatedTime", UpdateTime)
                .addParams("dataValue", "")
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new CommonListCallBack<>(listener, PileInfo.class));
    }


    /**
     * 获取所有收费站信息
     *
     * @param listener
     */
    public void getAllTollStationInfo(String accessToken, final RequestListener<TollStationModel> listener) {

        // Sends no arguments beyond the fixed envelope and the caller's token. Items are mapped to
        // TollStationModel.
        OkHttpUtils.post()
                .url("https://api.service.example:8090/api/DeviceData")
                .tag("cancelRequest")
                .addParams("methodName", "GetAllTollStationInfo")
                .addParams("SystemCode", "HMDQ")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", "")
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new CommonListCallBack<>(listener, TollStationModel.class));
    }

    /**
     * 获取收费站详情
     *
     * @param listener
     */
    public void getTollStationDetailInfo(String accessToken, String tollStationUID, final RequestListener<TollStationDetailModel> listener) {

        // The station is chosen by a single TollStationUID pair. The reply is one
        // TollStationDetailModel handled by CommonModelCallback.
        List<ParamModel> models = new ArrayList<>();
        models.add(new ParamModel("TollStationUID", tollStationUID));

        OkHttpUtils.post()
                .url("https://api.service.example:8090/api/DeviceData")
                .tag("cancelRequest")
                .addParams("methodName", "GetTollStationDetailInfo")
                .addParams("SystemCode", "HMDQ")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", CommonUtil.getJson(models))
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new CommonModelCallback<>(listener, TollStationDetailModel.class));
    }

    /**
     * 获取收费站设备
     * @param listener
     */
    public void getGetTollStationDeviceInfo( String accessToken, String tollstationUID,int Type , final RequestListener<DeviceBaseModel> listener) {
        // DeviceType goes out as the decimal string of Type, so Type 4 is sent as "4". UpdatedTime
        // is pinned to BaseDataUtil.UPDATE_TIME_EARLY rather than taken from the caller.
        List<ParamModel> models = new ArrayList<>();
        models.add(new ParamModel("TollStationUID", tollstationUID));
        models.add(new ParamModel("DeviceType", String.valueOf(Type)));
        Logger.d(CommonUtil.getJson(models));
        OkHttpUtils.post()
                .url("https://api.service.example:8090/api/DeviceData")
                .tag("cancelRequest")
                .addParams("methodName", "GetTollStationDeviceInfo")
                .addParams("SystemCode", "HMDQ")
                .addParams("UpdatedTime", BaseDataUtil.UPDATE_TIME_EARLY)
                .addParams("dataValue", CommonUtil.getJson(models))
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new CommonListCallBack<>(listener, DeviceBaseModel.class));

    }

    /**
     * 根据设备类型获取所有设备信息
     *
     * @param DeviceTypeUid
     * @param listener
     */
    public void getAllDeviceBaseInfo(String updateTime,String DeviceTypeUid, final RequestListener<DeviceBaseModel> listener) {

        // The token is not a parameter here. SPUtil.getToken is read while the request is built,
        // so a token saved after this call does not affect a request already sent. DeviceTypeUid
        // is passed through as given under the DeviceType key.
        List<ParamModel> models = new ArrayList<>();
        models.add(new ParamModel("DeviceType", DeviceTypeUid));

        OkHttpUtils.post()
                .url("https://api.service.example:8090/api/DeviceData")
                .tag("cancelRequest")
                .addParams("methodName", "GetAllDeviceBaseInfo")
                .addParams("SystemCode", "HMDQ")
                .addParams("UpdatedTime", updateTime)
                .addParams("dataValue", CommonUtil.getJson(models))
                .addHeader("Authorization", "Bearer " + SPUtil.getToken(AppContext.getAppContext()))
                .build()
                .execute(new CommonListCallBack<>(listener, DeviceBaseModel.class));
    }

    /**
     * 获取所有路段信息
     *
     * @param listener
     */
    public void getAllHighWayRoadInfo(String accessToken, String UpdateTime, final RequestListener<HighWayRoadRecord> listener) {
        // Like getAllPileInfo, it fills UpdatedTime from the caller and leaves dataValue empty.
        // Items are mapped to HighWayRoadRecord.
        OkHttpUtils.post()
                .url("https://api.service.example:8090/api/DeviceData")
                .tag("cancelRequest")
                .addParams("methodName", "GetAllHighWayRoadInfo")
                .addParams("SystemCode", "HMDQ")
                .addParams("UpdatedTime", UpdateTime)
                .addParams("dataValue", "")
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new CommonListCallBack<>(listener, HighWayRoadRecord.class));
    }

    /**
     * 获取当前摄像头的url相关信息
     */
    public void getDeviceSettingInfo(String accessToken, String DeviceUid, final RequestListener<DeviceSettingInfo> listener) {
        // Minutes is fixed at 120 and selectPicIndex at a fixed comma-separated list. Callers
        // cannot change either; both are sent on every call next to DeviceUID. The reply is one
        // DeviceSettingInfo.
        List<ParamModel> models = new ArrayList<>();
        models.add(new ParamModel("DeviceUID", DeviceUid));
        models.add(new ParamModel("Minutes", String.valueOf(120)));
        models.add(new ParamModel("selectPicIndex", "1,2,3,5,10,15,30,45,60,100"));
        Logger.json(CommonUtil.getJson(models));
        OkHttpUtils.post()
                .url("https://api.service.example:8090/api/DeviceData")
                .tag("cancelRequest")
                .addParams("methodName", "GetDeviceSettingInfo")
                .addParams("SystemCode", "HMDQ")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", CommonUtil.getJson(models))
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new CommonModelCallback<>(listener, DeviceSettingInfo.class));
    }
    /**
     * 根据摄像头id获取视频历史记录
     */
    public void getCameraHistoryPic(String accessToken, String DeviceUid, String lastPictureName, final RequestListener<DeviceSettingInfo> listener) {
        // Sends the device id and the caller's last picture name to GetVideoHistorySetting. The
        // reply is mapped to the same DeviceSettingInfo class that getDeviceSettingInfo returns.
        List<ParamModel> models = new ArrayList<>();
        models.add(new ParamModel("DeviceUID", DeviceUid));
        models.add(new ParamModel("LastPictureName", lastPictureName));

        OkHttpUtils.post()
                .url("https://api.service.example:8090/api/DeviceData")
                .tag("cancelRequest")
                .addParams("methodName", "GetVideoHistorySetting")
                .addParams("SystemCode", "HMDQ")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", CommonUtil.getJson(models))
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new CommonModelCallback<>(listener, DeviceSettingInfo.class));
    }

    /**
     * 获取所有车辆最新动态数据
     * @param accessToken
     * @param updateTime
     * @param listener
     */
    public void getBusDangerousDynamicData(String accessToken, String updateTime, RequestListener<BusDangerousDynamicData> listener){
        // The caller's updateTime fills UpdatedTime and dataValue is empty. Each item is mapped to
        // BusDangerousDynamicData.
        OkHttpUtils.post()
                .url("https://api.service.example:8090/api/VehicleData")
                .tag("cancelRequest")
                .addParams("methodName", "GetAllLastestVehicleDynamic")
                .addParams("SystemCode", "HMDQ")
                .addParams("UpdatedTime", updateTime)
                .addParams("dataValue", "")
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new CommonListCallBack<>(listener, BusDangerousDynamicData.class));
    }

    /**
     * Looks up one vehicle by its VehicleNo pair and maps the reply to a single BusDangerDetail
     * through CommonModelCallback.
     */
    public void getBusDangerDetail(String accessToken, String vehicleNo, RequestListener<BusDangerDetail> listener){
        List<ParamModel> models = new ArrayList<>();
        models.add(new ParamModel("VehicleNo", vehicleNo));

        OkHttpUtils.post()
                .url("https://api.service.example:8090/api/VehicleData")
                .tag("cancelRequest")
                .addParams("methodName", "GetBDVehicleDetailInfo")
                .addParams("SystemCode", "HMDQ")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", CommonUtil.getJson(models))
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new CommonModelCallback<>(listener, BusDangerDetail.class));
    }

    /**
     * 根据车牌和时间段搜索历史轨迹
     */
    public void getSearchHistoryTrajectory(String accessToken, String carNumber, String beginetTime, String endTime, RequestListener<BDHistoryTrajectory> listener){
        // The vehicle number and both times are forwarded as the caller's strings, with no parsing
        // or range check here. Their format must already match what the server accepts. Items come
        // back as BDHistoryTrajectory.
        List<ParamModel> listCar = new ArrayList<>();
        listCar.add(new ParamModel("VehicleNo", carNumber));
        listCar.add(new ParamModel("BegineTime", beginetTime));
        listCar.add(new ParamModel("EndTime", endTime));
        Logger.d(CommonUtil.getJson(listCar));

        OkHttpUtils.post()
                .url("https://api.service.example:8090/api/VehicleData")
                .tag("cancelRequest")
                .addParams("methodName", "SearchHistoryTrajectory")
                .addParams("SystemCode", "HMDQ")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", CommonUtil.getJson(listCar))
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new CommonListCallBack<>(listener, BDHistoryTrajectory.class));
    }

    /**
     * 根据车牌和时间段获取历史轨迹数量
     */
    public void getBusHistoryCount(String accessToken, String carNumber, String beginetTime, String endTime, RequestListener<HistoryTrajectoryCount> listener){
        // Sends the same three pairs as getSearchHistoryTrajectory, but to
        // GetBusDangeroursHistoryCount, and expects one HistoryTrajectoryCount model rather than a
        // list of points.
        List<ParamModel> listCar = new ArrayList<>();
        listCar.add(new ParamModel("VehicleNo", carNumber));
        listCar.add(new ParamModel("BegineTime", beginetTime));
        listCar.add(new ParamModel("EndTime", endTime));
        Logger.d(CommonUtil.getJson(listCar));

        OkHttpUtils.post()
                .url("https://api.service.example:8090/api/VehicleData")
                .tag("cancelRequest")
                .addParams("methodName", "GetBusDangeroursHistoryCount")
                .addParams("SystemCode", "HMDQ")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", CommonUtil.getJson(listCar))
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new CommonModelCallback<>(listener, HistoryTrajectoryCount.class));
    }

    /**
     * 根据车牌和时间段分页获取历史轨迹
     */
    public void getSearchHistoryTrajectoryDataByPage(String accessToken, String carNumber, String beginetTime, String endTime, int pageIndex, int pageCount, RequestListener<BusDangerousDynamicData> listener){
        // Adds PageIndex and PageCount built by string concatenation, so pageIndex 3 and pageCount
        // 50 become "3" and "50". The key here is PageCount, not the PageSize used by the event
        // pagers.
        List<ParamModel> listCar = new ArrayList<>();
        listCar.add(new ParamModel("VehicleNo", carNumber));
        listCar.add(new ParamModel("BegineTime", beginetTime));
        listCar.add(new ParamModel("EndTime", endTime));
        listCar.add(new ParamModel("PageIndex", ""+pageIndex));
        listCar.add(new ParamModel("PageCount", ""+pageCount));
        Logger.d(CommonUtil.getJson(listCar));

        OkHttpUtils.post()
                .url("https://api.service.example:8090/api/VehicleData")
                .tag("cancelRequest")
                .addParams("methodName", "SearchHistoryTrajectoryDataByPage")
                .addParams("SystemCode", "HMDQ")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", CommonUtil.getJson(listCar))
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new CommonListCallBack<>(listener, BusDangerousDynamicData.class));
    }

    /**
     * 上报施工事件详细信息
     * @param accessToken
     * @param json
     * @param callback
     */
    public void getReportConstructionEventDetailInfo(String accessToken, String json, RequestListener<EditedResultInfo> callback) {

        // The caller's event JSON is placed as a string value under ConstructionEventDetailInfo.
        // dataValue therefore carries it nested inside the outer list, not as a form field of its
        // own. No files are attached in this overload.
        List<ParamModel> listParam = new ArrayList<>();
        listParam.add(new ParamModel("ConstructionEventDetailInfo", json));
        Logger.d(CommonUtil.getJson(listParam));

        OkHttpUtils.post()
                .url("https://api.service.example:8090/api/EventData")
                .tag("cancelRequest")
                .addParams("methodName", "ReportConstructionEventDetailInfo")
                .addParams("SystemCode", "HMDQ")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", CommonUtil.getJson(listParam))
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new CommonModelCallback<>(callback, EditedResultInfo.class));
    }

    /**
     * 上报施工事件详细信息
     * @param accessToken
     * @param json
     * @param fileMap 多张图片的文件map
     * @param callback
     */
    public void getReportConstructionEventDetailInfo(String accessToken, String json, Map<String,File> fileMap, RequestListener<EditedResultInfo> callback) {

        // Same fields as the overload above, plus every entry of fileMap attached as a file under
        // the form field name mFile.
        List<ParamModel> listParam = new ArrayList<>();
        listParam.add(new ParamModel("ConstructionEventDetailInfo", json));
        Logger.d(CommonUtil.getJson(listParam));

        OkHttpUtils.post()
                .url("https://api.service.example:8090/api/EventData")
                .tag("cancelRequest")
                .files("mFile",fileMap)
                .addParams("methodName", "ReportConstructionEventDetailInfo")
                .addParams("SystemCode", "HMDQ")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", CommonUtil.getJson(listParam))
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new CommonModelCallback<>(callback, EditedResultInfo.class));
    }

    /**
     * 上报收费站事件详细信息
     * @param accessToken
     * @param json
     * @param fileMap 多张图片的文件map
     * @param callback
     */
    public void getReportTollStationEventDetailInfo(String accessToken, String json, Map<String,File> fileMap, RequestListener<EditedResultInfo> callback) {

        // Same shape as the construction report with files, but the JSON goes under
        // TollStationEventInfo and the operation is ReportTollStationEventDetailInfo. Nothing is
        // logged before sending.
        List<ParamModel> listJson = new ArrayList<>();
        listJson.add(new ParamModel("TollStationEventInfo", json));
        OkHttpUtils.post()
                .url("https://api.service.example:8090/api/EventData")
                .tag("cancelRequest")
                .files("mFile",fileMap)
                .addParams("methodName", "ReportTollStationEventDetailInfo")
                .addParams("SystemCode", "HMDQ")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", CommonUtil.getJson(listJson))
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new CommonModelCallback<>(callback, EditedResultInfo.class));
    }

    /**
     * 其他事件上报的接口
     * @param accessToken
     * @param json
     * @param fileMap 多张图片的文件map
     * @param callback
     */
    public void getReportOtherEventBaseDetailInfo(String accessToken, String json, Map<String,File> fileMap, RequestListener<EditedResultInfo> callback) {

        // The caller's JSON is nested under EventBaseInfo. The files from fileMap are sent as
        // mFile parts with the ReportOtherEventBaseDetailInfo operation.
        List<ParamModel> listParam = new ArrayList<>();
        listParam.add(new ParamModel("EventBaseInfo", json));
        Logger.d(CommonUtil.getJson(listParam));

        OkHttpUtils.post()
                .url("https://api.service.example:8090/api/EventData")
                .tag("cancelRequest")
                .files("mFile",fileMap)
                .addParams("methodName", "ReportOtherEventBaseDetailInfo")
                .addParams("SystemCode", "HMDQ")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", CommonUtil.getJson(listParam))
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new CommonModelCallback<>(callback, EditedResultInfo.class));
    }

    /**
     * 添加图片到事故事件详情中
     * @param accessToken
     * @param eventUid
     * @param fileMap
     * @param callback
     */
    public void getReportAccidentEventBaseDetailInfo(String accessToken, String eventUid, Map<String,File> fileMap, RequestListener<EditedResultInfo> callback) {

        // Only the EventUID goes in dataValue. The pictures in fileMap are sent with it under
        // mFile, and the outcome comes back as an EditedResultInfo.
        List<ParamModel> listParam = new ArrayList<>();
        listParam.add(new ParamModel("EventUID", eventUid));
        Logger.d(CommonUtil.getJson(listParam));

        OkHttpUtils.post()
                .url("https://api.service.example:8090/api/EventData")
                .tag("cancelRequest")
                .files("mFile",fileMap)
                .addParams("methodName", "ReportAccidentEventDetailInfo")
                .addParams("SystemCode", "HMDQ")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", CommonUtil.getJson(listParam))
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new CommonModelCallback<>(callback, EditedResultInfo.class));
    }

    /**
     * 向已存在的 施工事件中增加事件处理详情
     * @param accessToken
     * @param inciDentUID
     * @param dealDetail
     * @param fileMap 多张图片的文件map
     * @param callback
     */
    public void getAddConstructionEventDeal(String accessToken, String inciDentUID, String dealDetail, Map<String, File> fileMap, RequestListener<EditedResultInfo> callback) {

        // Sends the IncidentUID and DealDetail pair together with the mFile attachments. The
        // server records the deal against that incident and answers with an EditedResultInfo.
        List<ParamModel> listParam = new ArrayList<>();
        listParam.add(new ParamModel("IncidentUID", inciDentUID));
        listParam.add(new ParamModel("DealDetail", dealDetail));
        Logger.d(CommonUtil.getJson(listParam));

        OkHttpUtils.post()
                .url("https://api.service.example:8090/api/EventData")
                .tag("cancelRequest")
                .files("mFile",fileMap)
                .addParams("methodName", "AddConstructionEventDeal")
                .addParams("SystemCode", "HMDQ")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", CommonUtil.getJson(listParam))
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new CommonModelCallback<>(callback, EditedResultInfo.class));
    }

    /**
     * 关闭施工事件
     * @param accessToken
     */
    public void stopConstructionEvent(String accessToken, String incidentUid, String dealDetail, Map<String, File> fileMap, RequestListener<EditedResultInfo> callback) {
        // Same IncidentUID and DealDetail pairs and mFile attachments as
        // getAddConstructionEventDeal, but sent to StopOrCancelConstructionEvent.
        List<ParamModel> listParam = new ArrayList<>();
        listParam.add(new ParamModel("IncidentUID", incidentUid));
        listParam.add(new ParamModel("DealDetail", dealDetail));
        Logger.d(CommonUtil.getJson(listParam));

        OkHttpUtils.post()
                .url("https://api.service.example:8090/api/EventData")
                .tag("cancelRequest")
                .files("mFile",fileMap)
                .addParams("methodName", "StopOrCancelConstructionEvent")
                .addParams("SystemCode", "HMDQ")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", CommonUtil.getJson(listParam))
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new CommonModelCallback<>(callback, EditedResultInfo.class));
    }

    /**
     * 获取用户信息
     * @param listener
     */
    public void getUserInfo(final RequestListener<SysUserInfo> listener) {
        // Takes no token argument. The token stored in SPUtil is read when the request is built,
        // and the reply is one SysUserInfo.
        OkHttpUtils.post()
                .url("https://api.service.example:8090/api/SystemData")
                .tag("cancelRequest")
                .addParams("methodName", "GetUserInfo")
                .addParams("SystemCode", "HMDQ")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", "")
                .addHeader("Authorization", "Bearer " + SPUtil.getToken(AppContext.getAppContext()))
                .build()
                .execute(new CommonModelCallback<>(listener, SysUserInfo.class));
    }

    /**
     * 获取个人设置
     * @param accessToken
     * @param listener
     */
    public void getSysPersonalSettingInfo(String accessToken, final RequestListener<SysPersonalSettingInfo> listener) {
        // Uses the caller's token and an empty dataValue. The reply is one SysPersonalSettingInfo.
        OkHttpUtils.post()
                .url("https://api.service.example:8090/api/SystemData")
                .tag("cancelRequest")
                .addParams("methodName", "GetSysPersonalSettingInfo")
                .addParams("SystemCode", "HMDQ")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", "")
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new CommonModelCallback<>(listener, SysPersonalSettingInfo.class));
    }

    /**
     * 保存个人设置
     * @param json
     * @param listener
     */
    public void saveSysPersonalSettingInfo(String json, final RequestListener<EditedResultInfo> listener) {
        // The settings JSON is nested under SysPersonalSettingInfo. The Authorization header uses
        // the token read from SPUtil at build time rather than a caller argument.
        List<ParamModel> listParam = new ArrayList<>();
        listParam.add(new ParamModel("SysPersonalSettingInfo", json));
        Logger.d(CommonUtil.getJson(listParam));
        OkHttpUtils.post()
                .url("https://api.service.example:8090/api/SystemData")
                .tag("cancelRequest")
                .addParams("methodName", "SaveSysPersonalSettingInfo")
                .addParams("SystemCode", "HMDQ")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", CommonUtil.getJson(listParam))
                .addHeader("Authorization", "Bearer " + SPUtil.getToken(AppContext.getAppContext()))
                .build()
                .execute(new CommonModelCallback<>(listener, EditedResultInfo.class));
    }

    /**
     * 获取收费站当前值班人员姓名
     * @param listener
     */
    public void getCurrentDutyPersonalName(String tollStationUid, final RequestListener<String> listener){
        // Only the station id is sent, under TollStationUID, with the stored token. Unlike the
        // model-based calls, the raw reply string goes to the listener unparsed, and no CODE_401
        // check is made.
        List<ParamModel> listParam = new ArrayList<>();
        listParam.add(new ParamModel("TollStationUID", tollStationUid));

        OkHttpUtils.post()
                .url("https://api.service.example:8090/api/SystemData")
                .tag("cancelRequest")
                .addParams("methodName", "GetCurrentDutyPersonalName")
                .addParams("SystemCode", "HMDQ")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", CommonUtil.getJson(listParam))
                .addHeader("Authorization", "Bearer " + SPUtil.getToken(AppContext.getAppContext()))
                .build()
                .execute(new StringCallback() {
                    // All three hooks forward directly, so the listener sees onBefore, onError and
                    // onResponse just as the callback reports them.
                    @Override
                    public void onBefore(Request request, int i) {
                        listener.onBefore();
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        listener.onError();
                    }
                    @Override
                    public void onResponse(String response, int code) {
                        listener.onResponse(response);
                    }
                });
    }

    /**
     * 交接班
     * @param accessToken
     * @param json
     * @param listener
     */
    public void saveSysDutyRecordInfo(String accessToken, String json, final RequestListener<EditedResultInfo> listener){
        // The duty record JSON is nested under SysDutyRecordInfo. The result comes back as an
        // EditedResultInfo.
        List<ParamModel> listParam = new ArrayList<>();
        listParam.add(new ParamModel("SysDutyRecordInfo", json));
        Logger.d(CommonUtil.getJson(listParam));

        OkHttpUtils.post()
                .url("https://api.service.example:8090/api/SystemData")
                .tag("cancelRequest")
                .addParams("methodName", "SaveSysDutyRecordInfo")
                .addParams("SystemCode", "HMDQ")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", CommonUtil.getJson(listParam))
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new CommonModelCallback<>(listener, EditedResultInfo.class));
    }

    /**
     * 添加批注
     * @param accessToken
     * @param json
     * @param listener
     */
    public void saveSysCommentRecordInfo(String accessToken, String json, final RequestListener<EditedResultInfo> listener){
        // Same nesting pattern under SysCommentRecordInfo, sent to SaveSysCommentRecordInfo.
        // Nothing is logged before sending.
        List<ParamModel> listParam = new ArrayList<>();
        listParam.add(new ParamModel("SysCommentRecordInfo", json));

        OkHttpUtils.post()
                .url("https://api.service.example:8090/api/SystemData")
                .tag("cancelRequest")
                .addParams("methodName", "SaveSysCommentRecordInfo")
                .addParams("SystemCode", "HMDQ")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", CommonUtil.getJson(listParam))
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new CommonModelCallback<>(listener, EditedResultInfo.class));
    }

    /**
     * 修改密码
     * @param accessToken
     * @param oldPsw
     * @param newPsw
     * @param listener
     */
    public void updateUserPassword(String accessToken, String oldPsw, String newPsw, final RequestListener<EditedResultInfo> listener){
        // Both passwords go into dataValue as the OldPassword and NewPassword pairs. The outcome
        // comes back as an EditedResultInfo.
        List<ParamModel> listParam = new ArrayList<>();
        listParam.add(new ParamModel("OldPassword", oldPsw));
        listParam.add(new ParamModel("NewPassword", newPsw));

        OkHttpUtils.post()
                .url("https://api.service.example:8090/api/SystemData")
                .tag("cancelRequest")
                .addParams("methodName", "UpdateUserPassword")
                .addParams("SystemCode", "HMDQ")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", CommonUtil.getJson(listParam))
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new CommonModelCallback<>(listener, EditedResultInfo.class));
    }

    /**
     * 获取权限
     * @param listener
     */
    public void getPermission(final RequestListener<String> listener){
        // Builds the same request as getPermissions and handles the reply the same way: the
        // CODE_401 check, the DataValue extraction and the save under LoginActivityAllPower.
        // onBefore is again left empty.
        PostFormBuilder builder = OkHttpUtils.post();

        builder.url("https://api.service.example:8090/api/SystemData")
                .tag("cancelRequest")
                .addParams("methodName", "GetSysRightGroupCode")
                .addParams("SystemCode", "HMDQ")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", "")
                .addHeader("Authorization", "Bearer " + SPUtil.getToken(AppContext.getAppContext()));

        RequestCall call = builder.build();
        call.execute(new StringCallback() {

            @Override
            public void onBefore(Request request, int i) {

            }
            @Override
            public void onError(Call call, Exception e, int i) {
                listener.onError();
            }

            @Override
            public void onResponse(String response, int code) {
                if (!response.equals(Api.CODE_401)) {
                    JSONObject jsonObject = JSON.parseObject(response);
                    String permissionStr = jsonObject.getString("DataValue");
                    SPUtil.putString(AppContext.getAppContext(),"LoginActivityAllPower", permissionStr);

                    listener.onResponse(permissionStr);
                } else {
                    listener.onError();
                }
            }
        });
    }

    /**
     * 获取所有内部车辆动态数据
     * @param accessToken
     * @param listener
     */
    public void getAllCarData(final String accessToken, final RequestListener<IntVclDynamicHistory> listener){
        // Sends no arguments beyond the envelope and the caller's token. Each item is mapped to
        // IntVclDynamicHistory.
        OkHttpUtils.post()
                .url("https://api.service.example:8090/api/VehicleData")
                .tag("cancelRequest")
                .addParams("methodName", "GetAllInternalVehicleDynamicData")
                .addParams("SystemCode", "HMDQ")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", "")
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new CommonListCallBack<>(listener, IntVclDynamicHistory.class));
    }

    /**
     * 获取车辆详情
     */
    public void getCarDetailInfo(String accessToken, String VehicleNo, final RequestListener<IntVclDetailInfo> listener){

        // The list is serialised with JSON.toJSONString directly instead of CommonUtil.getJson.
        // dataValue is the JSON array of ParamModel beans holding the single VehicleNo pair.
        List<ParamModel> listId = new ArrayList<>();
        listId.add(new ParamModel("VehicleNo", VehicleNo));

        OkHttpUtils.post()
                .url("https://api.service.example:8090/api/VehicleData")
                .tag("cancelRequest")
                .addParams("methodName", "GetIntVclDetailInfo")
                .addParams("SystemCode", "HMDQ")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", JSON.toJSONString(listId))
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new CommonModelCallback<>(listener, IntVclDetailInfo.class));
    }

    /**
     * 提交用车计划表
     * @param json
     * @param listener
     */
    public void submitUseCarPlan(String accessToken, String json, final RequestListener<EditedResultInfo> listener){
        // The plan JSON is nested under IntVclDrivedRecordInfo and serialised with
        // JSON.toJSONString, both for the log and for dataValue.
        List<ParamModel> listParam = new ArrayList<>();
        listParam.add(new ParamModel("IntVclDrivedRecordInfo", json));
        Logger.d(JSON.toJSONString(listParam));

        OkHttpUtils.post()
                .url("https://api.service.example:8090/api/VehicleData")
                .tag("cancelRequest")
                .addParams("methodName", "InputIntVclDrivedRecordInfo")
                .addParams("SystemCode", "HMDQ")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", JSON.toJSONString(listParam))
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new CommonModelCallback<>(listener, EditedResultInfo.class));
    }

    /**
     * 获取车辆总数、空闲车辆总数、出车车辆总数、业务繁忙车辆总等
     *
     * @param listener
     */
    public void getCarBaseInfo(String accessToken, final RequestListener<IntVclBaseInfo> listener) {
        // Carries no cancelRequest tag, so a cancellation keyed on that tag leaves this call
        // running. The cancelAll in refreshToken still reaches it. Items are mapped to
        // IntVclBaseInfo.
        OkHttpUtils.post()
                .url("https://api.service.example:8090/api/VehicleData")
                .addParams("methodName", "GetIntVclBaseInfo")
                .addParams("SystemCode", "HMDQ")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", "")
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new CommonListCallBack<>(listener, IntVclBaseInfo.class));
    }

    /**
     * 获取车辆排期表
     * @param accessToken
     * @param listener
     */
    public void getCarPlan(String accessToken, RequestListener<IntVclDrivedRecordInfo> listener){
        // Also untagged. It sends no arguments and maps each item to IntVclDrivedRecordInfo.
        OkHttpUtils.post()
                .url("https://api.service.example:8090/api/VehicleData")
                .addParams("methodName", "GetIntVclDrivedRecordInfo")
                .addParams("SystemCode", "HMDQ")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", "")
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new CommonListCallBack<>(listener, IntVclDrivedRecordInfo.class));
    }

    /**
     * 获取车辆历史排期表
     */
    public void getCarHistoryRecordInfoList(String accessToken, String carNumber,  String recordUid, int pageSize, final RequestListener<IntVclDrivedRecordInfo> listener){
        // Paging is driven by a RecordUID and a PageSize rather than a page index. pageSize 10 is
        // sent as "10" alongside the vehicle number.
        List<ParamModel> listCar = new ArrayList<>();
        listCar.add(new ParamModel("VehicleNo", carNumber));
        listCar.add(new ParamModel("RecordUID", recordUid));
        listCar.add(new ParamModel("PageSize", String.valueOf(pageSize)));
        Logger.d(CommonUtil.getJson(listCar));

        OkHttpUtils.post()
                .url("https://api.service.example:8090/api/VehicleData")
                .tag("cancelRequest")
                .addParams("methodName", "SearchIntVclDrivedRecordInfoList")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", CommonUtil.getJson(listCar))
                .addParams("SystemCode", "HMDQ")
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new CommonListCallBack<>(listener, IntVclDrivedRecordInfo.class));
    }

    /**
     * 获取历史运行数据
     * @param carNumber
     * @param bengTime
     * @param endTime
     * @param listener
     */
    public void getIntVclDynamicHistoryList(String accessToken, String carNumber, String bengTime, String endTime, final RequestListener<IntVclDynamicHistory> listener){
        // The keys here are StartDate and EndDate, not the BegineTime and EndTime pair used by the
        // trajectory calls. Requests built for one family cannot be reused for the other.
        List<ParamModel> listCar = new ArrayList<>();
        listCar.add(new ParamModel("VehicleNo", carNumber));
        listCar.add(new ParamModel("StartDate", bengTime));
        listCar.add(new ParamModel("EndDate", endTime));
        Logger.d(CommonUtil.getJson(listCar));

        OkHttpUtils.post()
                .url("https://api.service.example:8090/api/VehicleData")
                .tag("cancelRequest")
                .addParams("methodName", "GetIntVclDynamicHistoryList")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", CommonUtil.getJson(listCar))
                .addParams("SystemCode", "HMDQ")
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new CommonListCallBack<>(listener, IntVclDynamicHistory.class));
    }

    /**
     * 获取车辆报警记录，每页20条
     * @param accessToken
     * @param vehicleType 车辆类型
     * @param recordUid
     * @param listener
     */

    public void getCarAlarmInfo(String accessToken, String vehicleType, String recordUid,  final RequestListener<AMAlarmInfo> listener){
        // PageSize is fixed at "20" and cannot be set by callers. The caller's recordUid goes out
        // under VehicleAlarmInfoUID and vehicleType under VehicleType.
        List<ParamModel> listCar = new ArrayList<>();
        listCar.add(new ParamModel("VehicleType", vehicleType));
        listCar.add(new ParamModel("VehicleAlarmInfoUID", recordUid));
        listCar.add(new ParamModel("PageSize", String.valueOf(20)));
        OkHttpUtils.post()
                .url("https://api.service.example:8090/api/VehicleData")
                .tag("cancelRequest")
                .addParams("methodName", "GetAMAlarmInfo")
                .addParams("SystemCode", "HMDQ")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", CommonUtil.getJson(listCar))
                .addHeader("Authorization", "Bearer " + accessToken)
                .build()
                .execute(new CommonListCallBack<>(listener, AMAlarmInfo.class));
    }

    /**
     * 获取所有路段及其设施
     * @param listener
     */
    public void getFacilityWatchList( String updateTime, final RequestListener<HighwayMergeRoadRecord> listener){
        // Reads the token from SPUtil and UpdatedTime from the caller. Builds the call in two
        // steps instead of one chain. Items are mapped to HighwayMergeRoadRecord.
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url("https://api.service.example:8090/api/DeviceData")
                .tag("cancelRequest")
                .addParams("methodName", "GetNewAllHighWayRoadInfo")
                .addParams("SystemCode", "HMDQ")
                .addParams("UpdatedTime", updateTime)
                .addParams("dataValue", "")
                .addHeader("Authorization", "Bearer " + SPUtil.getToken(AppContext.getAppContext()));

        RequestCall call = builder.build();
        call.execute(new CommonListCallBack<>(listener, HighwayMergeRoadRecord.class));
    }

    /**
     * 获取路段列表
     * @param accessToken
     * @param updateTime
     * @param listener
     */
    public void getHighWayRoadList(String accessToken, String updateTime, final RequestListener<HighWayRoadRecord> listener){
        // UpdatedTime is pinned to BaseDataUtil.UPDATE_TIME_EARLY, the same constant
        // getGetTollStationDeviceInfo sends. Items are mapped to HighWayRoadRecord.
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url("https://api.service.example:8090/api/DeviceData")
                .tag("cancelRequest")
                .addParams("methodName", "GetHighWayRoadList")
                .addParams("SystemCode", "HMDQ")
                .addParams("UpdatedTime", BaseDataUtil.UPDATE_TIME_EARLY)
                .addParams("dataValue", "")
                .addHeader("Authorization", "Bearer " + accessToken);

        RequestCall call = builder.build();
        call.execute(new CommonListCallBack<>(listener, HighWayRoadRecord.class));
    }

    /**
     * 用来判断是否要更新基础数据
     * @param listener
     */
    public void getBasicDataChangeState(String updateTime, final RequestListener<BasicDataChangeModel> listener){
        // Untagged and uses the stored token. The caller's timestamp fills UpdatedTime, and the
        // reply is one BasicDataChangeModel.
        OkHttpUtils.post()
                .url("https://api.service.example:8090/api/DeviceData")
                .addParams("methodName", "GetBasicDataChangeState")
                .addParams("SystemCode", "HMDQ")
                .addParams("UpdatedTime", updateTime)
                .addParams("dataValue", "")
                .addHeader("Authorization", "Bearer " + SPUtil.getToken(AppContext.getAppContext()))
                .build()
                .execute(new CommonModelCallback<>(listener, BasicDataChangeModel.class));
    }

    /**
     * 获取报警车辆详情
     * @param listener
     */
    public void GetAlarmVehicleInfo(String vehicleNo, final RequestListener<DWVehicleInfoForAPP> listener){
        // Untagged. It sends one VehicleNo pair with the stored token and maps the reply to a
        // single DWVehicleInfoForAPP.
        List<ParamModel> models = new ArrayList<>();
        models.add(new ParamModel("VehicleNo", vehicleNo));
        OkHttpUtils.post()
                .url("https://api.service.example:8090/api/VehicleData")
                .addParams("methodName", "GetAlarmVehicleInfo")
                .addParams("SystemCode", "HMDQ")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", CommonUtil.getJson(models))
                .addHeader("Authorization", "Bearer " + SPUtil.getToken(AppContext.getAppContext()))
                .build()
                .execute(new CommonModelCallback<>(listener, DWVehicleInfoForAPP.class));
    }

    /**
     * 获取系统管理信息
     * @param listener
     */
    public void GetSystemManagerInfo(final RequestListener<SystemManagerInfo> listener){
        // Untagged, with an empty dataValue and the stored token. The reply is one
        // SystemManagerInfo.
        OkHttpUtils.post()
                .url("https://api.service.example:8090/api/SystemData")
                .addParams("methodName", "GetSystemManagerInfo")
                .addParams("SystemCode", "HMDQ")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", "")
                .addHeader("Authorization", "Bearer " + SPUtil.getToken(AppContext.getAppContext()))
                .build()
                .execute(new CommonModelCallback<>(listener, SystemManagerInfo.class));
    }

}
