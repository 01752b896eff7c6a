/*
 * Collects the server addresses and request strings the app uses as compile-time constants, so
 * request code builds URLs by joining a base address with a path and fills form fields from
 * Params. Token requests go to the server base, while data requests go to the api base on another
 * port. TokenRefreshInterceptor reads the token URL, the 401 marker and the OAuth keys and values
 * from here.
 */
package com.bravivo.lggs.network;

/**
 * 网络请求API维护类
 */

public class Api {
    /** URL变量 */
    public static final String SERVER_URL = "https://service.example:8088";

    /**
     * Base for the data endpoints; it differs from SERVER_URL in port and in the trailing /api
     * segment, so each path must be joined to the right base.
     */
    public static final String API_URL = "https://service.example:8090/api";

    /** API */
    public static final String URL_GET_TOKEN = SERVER_URL + "/OAuth/Token";

    /**
     * Each data endpoint is API_URL plus one path; for example, API_EVENT_DATA is the api base
     * followed by /EventData. As constant expressions these are inlined into the classes that use
     * them, so a change needs those classes recompiled.
     */
    public static final String API_VEHICLE_DATA = API_URL + "/VehicleData";
    public static final String API_APP_VERSION = API_URL + "/AppVersion";
    public static final String API_USER_DATA = API_URL + "/SystemData";
    public static final String API_DEVICE_DATA = API_URL + "/DeviceData";
    public static final String API_EVENT_DATA = API_URL + "/EventData";
    public static final String API_FILE = API_URL + "/File";

    /**
     * Plain string codes compared as text, so the leading zeros matter: "1" would not match
     * CODE_001.
     */
    public static final String CODE_001 = "001";
    public static final String CODE_002 = "002";
    public static final String CODE_003 = "003";
    public static final String CODE_004 = "004";
    public static final String CODE_005 = "005";
    public static final String CODE_006 = "006";

    /**
     * TokenRefreshInterceptor treats a response whose whole body equals this string as an expired
     * token; it is matched against the body text, not the HTTP status code.
     */
    public static final String CODE_401 = "401";

    /**
     * Form keys and fixed values for requests, nested so that callers write Api.Params.X. The keys
     * differ in case and style, for example grant_type against LoginName, so each must be sent
     * exactly as written.
     */
    public static class Params {
        /** 请求参数键值 */
        public static final String AUTHORIZATION = "Authorization";
        public static final String GRANT_TYPE = "grant_type";
        public static final String CLIENT_ID = "client_id";
        public static final String CLIENT_SECRET = "client_secret";
        public static final String SYSTEM_CODE = "SystemCode";
        public static final String LOGIN_NAME = "LoginName";
        public static final String PASSWORD = "PassWord";
        public static final String METHOD_NAME = "methodName";
        public static final String DATA_VALUE = "dataValue";
        public static final String UPDATE_TIME = "UpdatedTime";
        /**
         * REFRESH_TOKEN is the form key that carries the stored refresh token, while
         * VALUE_GRANT_TYPE_REFRESH below has the same text but is sent as the grant_type value.
         */
        public static final String REFRESH_TOKEN = "refresh_token";

        /** 请求参数设定值 */
        public static final String VALUE_GRANT_TYPE = "client_credentials";
        /**
         * The interceptor sends client_credentials along with LoginName, PassWord and SystemCode
         * when it logs in again, and refresh_token along with the stored refresh token when it
         * renews. The grant chosen decides which other fields the token call carries.
         */
        public static final String VALUE_GRANT_TYPE_REFRESH = "refresh_token";
        /**
         * Client id and secret sent by the interceptor's login request; the refresh request passes
         * its own literal pair instead.
         */
        public static final String VALUE_CLIENT_ID = "YOUR_CLIENT_ID";
        public static final String VALUE_CLIENT_SECRET = "YOUR_CLIENT_SECRET";
        /**
         * Sent as the SystemCode value in the login request.
         */
        public static final String CODE_GUANGLE = "GuangleHighway";
        /**
         * Keeps its trailing space, so joining it with a token gives a header value such as Bearer
         * abc123.
         */
        public static final String VALUE_BEARER = "Bearer ";

        /**
         * Two more system code values; none of the requests built in these classes sends them.
         */
        public static final String CODE_RUNONE = "runone";
        public static final String CODE_HMDQ = "HMDQ";

        /** 温馨提醒 */
        public static final String GET_BUS_DANGEROURS_COUNT = "GetBusDangeroursHistoryCount";

        /**
         * From here on each constant is an operation name string, grouped under the headings in
         * the comments. A constant's name does not always mirror its value (GET_CAR_ALL_NO holds
         * GetUseExecCarInfo), so look a request up by its value rather than by its constant name.
         */
        public static final String GET_ALARM_VEHICLE_INFO = "GetAlarmVehicleInfo";
        public static final String GET_ALARM_INFO = "GetAMAlarmInfo";

        public static final String GET_BASIC_DATA_CHANGE_STATE = "GetBasicDataChangeState";
        /** 车辆编制 */
        public static final String GET_CAR_ALL_NO = "GetUseExecCarInfo";
        public static final String GET_CAR_DETAIL = "GetIntVclDetailInfo";
        /** 车辆编制的行程计划 */
        public static final String GET_CAR_PLAN = "GetIntVclDrivedRecordInfo";
        /** 车辆编制的历史明细 */
        public static final String GET_CAR_HISTORY_DETAILS = "GetIntVclDynamicHistoryList";
        /** 车辆编制的历史记录 */
        public static final String GET_CAR_HISTORY_RECORD = "SearchHistoryTrajectory";
        /** 车辆编制的历史查询 */
        public static final String GET_CAR_HISTORY_QUERY = "SearchIntVclDrivedRecordInfoList";
        /** 危险车辆管理 */
        public static final String GET_SEARCH_DANGEROURS_PAGE = "SearchHistoryTrajectoryDataByPage";
        public static final String GET_BUS_DANGER_DETAIL = "GetBDVehicleDetailInfo";
        /** 提交使用车辆计划 */
        public static final String SUBMIT_USE_CAR_PLAN = "InputIntVclDrivedRecordInfo";
        /** 车辆编辑 */
        public static final String GET_INT_VCL_BASE_INFO = "GetIntVclBaseInfo";
        public static final String GET_ALL_CAR_DATA = "GetAllInternalVehicleDynamicData";
        public static final String GET_ALL_DEVICE = "GetAllDeviceBaseInfo";
        public static final String GET_ALL_PILE_INFO = "GetAllPileInfo";
        public static final String GET_ALL_TWO_ONE = "GetAllLastestVehicleDynamic";
        public static final String GET_DEVICE_SETTING = "GetDeviceSettingInfo";
        /** 其它设置 */
        public static final String GET_CURRENT_DUTY_PERSONAL_NAME = "GetCurrentDutyPersonalName";
        public static final String GET_SYSTEM_MANAGER_INFO = "GetSystemManagerInfo";
        public static final String GET_VIDEO_HISTORY_SETTING = "GetVideoHistorySetting";
        public static final String GET_PERSON_SETTING_INFO = "GetSysPersonalSettingInfo";

        public static final String SAVE_PERSON_SETTING_INFO = "SaveSysPersonalSettingInfo";
        public static final String SAVE_COMMENT_RECORD_INFO = "SaveSysCommentRecordInfo";
        public static final String SAVE_DUTY_RECORD_NAME = "SaveSysDutyRecordInfo";
        public static final String UPDATE_USER_PASSWORD = "UpdateUserPassword";
        public static final String GET_USER_INFO = "GetUserInfo";
        /** 收费站设置 */
        public static final String GET_ALL_STATION = "GetAllTollStationInfo";
        public static final String GET_STATION_DETAIL = "GetTollStationDetailInfo";
        /** 收费站事件 */
        public static final String GET_PARENT_EVENT_TYPE = "GetParentEventType";
        public static final String GET_ALL_CURRENT_EVENT = "GetAllCurrentEvent";
        public static final String GET_CURRENT_EVENT_PAGE = "GetAllCurrentEventByPage";
        public static final String GET_HISTORY_EVENT_PAGE = "GetAllHistoryEventByPage";
        public static final String GET_TOLL_EVENT_PAGE = "GetAllTollStationEventByPage";

        /** 提交事件 */
        public static final String GET_SUBMIT_EVENT_PAGE = "GetAllConstructEventByPage";

        /** 施工管理编辑 */
        public static final String GET_CONSTRUCTION_EVENT_DETAIL = "GetConstructionEventDetailInfo";
        public static final String GET_EDIT_EVENT_UP = "AddConstructionEventDeal";

        /** 施工管理 */
        public static final String GET_TOLL_EVENT_DETAIL = "GetTollStationEventDetailInfo";
        public static final String GET_CONSTRUCT_EVENT_REPORT = "ReportConstructionEventDetailInfo";
        public static final String STOP_CONSTRUCTION_EVENT = "StopOrCancelConstructionEvent";
        public static final String GET_OTHER_EVENT_UP = "ReportOtherEventBaseDetailInfo";
        public static final String GET_CHARGE_EVENT_UP = "ReportTollStationEventDetailInfo";

        /** 事件详情 */
        public static final String GET_ACCIDENT_EVENT_DETAIL = "GetAccidentEventDetailInfo";
        public static final String GET_ACCIDENT_EVENT_UP = "ReportAccidentEventDetailInfo";
        public static final String GET_SEARVH_EVENT_LIST = "SearchEvent";


        /** 查看列表、点击获取 */
        public static final String GET_HIGH_WAY_ROAD_LIST = "GetHighWayRoadList";
        public static final String GET_FACILITY_LIST = "GetNewAllHighWayRoadInfo";
        public static final String GET_ROAD_INFO = "GetAllHighWayRoadInfo";
        /** 单点监控 */
        public static final String GET_SINGLE_MONITORING = "GetTollStationDeviceInfo";
        /** 菜单获取 */
        public static final String APP_POWER_ALLOCATION = "GetSysRightGroupCode";
        /**
         * Operation name for the latest app version, separate from the API_APP_VERSION endpoint
         * above.
         */
        public static final String APP_VERSION_UPDATE = "GetLatestSysAppVersionInfo";
    }
}
