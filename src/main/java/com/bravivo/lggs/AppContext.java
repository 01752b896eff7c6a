package com.bravivo.lggs;

import android.app.Application;

import com.bravivo.lggs.greendao.gen.DaoMaster;
import com.bravivo.lggs.greendao.gen.DaoSession;
import com.bravivo.lggs.model.BusDangerousDynamicData;
import com.bravivo.lggs.network.TokenRefreshInterceptor;
import com.bravivo.lggs.utils.BaseDataUtil;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The application: opens the database, sets up logging and OkHttpUtils' client.
 */
public class AppContext extends Application {

    /**
     * UpdatedTime of the next vehicle-dynamics request; TwoOneFragment resets and advances it.
     */
    public static String updateTime = BaseDataUtil.UPDATE_TIME_EARLY;

    /**
     * Last vehicle list shown by TwoOneFragment.
     */
    public static List<BusDangerousDynamicData> busDangerDataList;

    /**
     * Password of this run's login, for TokenRefreshInterceptor's fallback login when it is not remembered.
     */
    public static String loginPassword = "";

    private static AppContext mAppContext;

    private DaoSession mDaoSession;

    public static AppContext getAppContext() {
        return mAppContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mAppContext = this;

        Logger.init("lggs");

        mDaoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "lggs.db").getWritableDb()).newSession();

        // Every request goes through the interceptor, which renews the token on a 401 answer.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new TokenRefreshInterceptor())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        OkHttpUtils.initClient(client);
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }
}
