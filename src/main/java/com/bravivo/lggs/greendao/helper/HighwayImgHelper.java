package com.bravivo.lggs.greendao.helper;

import com.bravivo.lggs.AppContext;
import com.bravivo.lggs.greendao.entity.HighwayImgUrl;
import com.bravivo.lggs.greendao.gen.HighwayImgUrlDao;

public class HighwayImgHelper {

    private static HighwayImgUrlDao getHighwayImgUrlDao() {
        return AppContext.getAppContext().getDaoSession().getHighwayImgUrlDao();
    }

    /**
     * Stores the road's picture URL; a row with the same road UID is replaced.
     */
    public static void insertHighwayImgUrl(HighwayImgUrl highwayImgUrl) {
        getHighwayImgUrlDao().insertOrReplace(highwayImgUrl);
    }

    /**
     * The picture URL stored for the road, or null when none is stored (or roadUID is null).
     */
    public static String getHighwayImgUrlByUID(String roadUID) {
        if (roadUID == null) {
            return null;
        }
        HighwayImgUrl highwayImgUrl = getHighwayImgUrlDao().load(roadUID);
        return highwayImgUrl == null ? null : highwayImgUrl.getRoadPicUrl();
    }
}
