/*
 * Static greenDAO queries over the PileInfo table, each reaching the DAO through the application's
 * shared DaoSession. List queries return every matching row. The two LatLng lookups turn a road
 * code and pile number into map coordinates, returning (0, 0) when either input is empty or no row
 * matches.
 */
package com.bravivo.lggs.greendao.helper;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.bravivo.lggs.AppContext;
import com.bravivo.lggs.greendao.gen.PileInfoDao;
import com.bravivo.lggs.model.PileInfo;

import java.math.BigDecimal;
import java.util.List;

public class PileInfoHelper {

    /**
     * Looked up anew on each call rather than cached, so it follows whatever session AppContext
     * holds.
     */
    public static PileInfoDao getPileInfoDao() {
        return AppContext.getAppContext().getDaoSession().getPileInfoDao();
    }

    public static void insertPileInfoList(List<PileInfo> pileInfoList) {
        // Rows whose key already exists are overwritten, and the whole list is written in one
        // transaction.
        getPileInfoDao().insertOrReplaceInTx(pileInfoList);
    }
    public static List<PileInfo> queryPileInfoList() {
        return getPileInfoDao().queryBuilder().list();
    }

    /**
     * Fixed set of seven pile numbers with no road filter, so matching piles on every road are
     * returned.
     */
    public static List<PileInfo> queryPileByNO(){
        return getPileInfoDao().queryBuilder().where(PileInfoDao.Properties.PileNo.in("K0","K52","K76","K137","K188","K222","K269")).list();
    }

    /**
     * Both conditions must hold: only piles on that road whose number is in the list.
     */
    public static List<PileInfo> queryPileByNOList(String roadUID, List<String> pileNoList){
        return getPileInfoDao().queryBuilder().where(PileInfoDao.Properties.RoadUID.eq(roadUID),
                PileInfoDao.Properties.PileNo.in(pileNoList)).list();
    }

    public static List<PileInfo> queryPileListByRoadType(int roadType) {
        return getPileInfoDao().queryBuilder().where(PileInfoDao.Properties.RoadType.eq(roadType)).list();
    }

    public static List<PileInfo> queryRecordLinePile() {
        return getPileInfoDao().queryBuilder().where(PileInfoDao.Properties.RoadCode.eq("001")).list();
    }

    /**
     * Chosen by RoadType 0, while the record and south lines are chosen by RoadCode.
     */
    public static List<PileInfo> queryNorthLinePile() {
        return getPileInfoDao().queryBuilder().where(PileInfoDao.Properties.RoadType.eq(0)).list();
    }

    public static List<PileInfo> querySouthLinePile() {
        return getPileInfoDao().queryBuilder().where(PileInfoDao.Properties.RoadCode.eq("003")).list();
    }

    /**
     * The RoadCode argument is matched against the RoadUID column, not the RoadCode column.
     */
    public static LatLng queryPileLatLng(Context context, String RoadCode, String PileNO) {
        LatLng latLng = null;
        if (TextUtils.isEmpty(RoadCode)) {
            latLng = new LatLng(0, 0);
        } else if (TextUtils.isEmpty(PileNO)) {
            latLng = new LatLng(0, 0);
        } else {
            List<PileInfo> pileInfoList = getPileInfoDao().queryBuilder().where(PileInfoDao.Properties.RoadUID.eq(RoadCode)).list();
            // unique() gives null when no row matches and throws if more than one does.
            PileInfo pileInfo = getPileInfoDao().queryBuilder().where(PileInfoDao.Properties.RoadUID.eq(RoadCode),
                    PileInfoDao.Properties.PileNo.eq(PileNO)).unique();
            // (0, 0) is returned both for empty input and for no match, so callers cannot tell
            // these cases apart.
            if (null == pileInfo) {
                latLng = new LatLng(0, 0);
            } else {
                latLng = new LatLng(pileInfo.getLatitude(), pileInfo.getLongitude());
            }
        }
        return latLng;
    }

    public static LatLng queryPileDistanceLatLng(Context context, String RoadCode, String PileNO, int Distance) {
        LatLng latLng = null;
        if (TextUtils.isEmpty(RoadCode)) {
            latLng = new LatLng(0, 0);
        } else if (TextUtils.isEmpty(PileNO)) {
            latLng = new LatLng(0, 0);
        } else {
            // Drops the first character, expected to be K. The rest must be a whole number or
            // Integer.valueOf throws, so a pile such as K52.5 cannot be the base.
            String pileNo = PileNO.substring(1, PileNO.length());
            double distance = (double) Distance / 1000;
            // Distance is in metres and is added as kilometres. For example, K52 with 500 gives
            // 52.5 and looks up "K52.5"; a whole number of kilometres looks up "K52", as stored.
            double pileTemp = Integer.valueOf(pileNo) + distance;
            PileInfo pileInfo = getPileInfoDao().queryBuilder().where(PileInfoDao.Properties.RoadUID.eq(RoadCode),
                    PileInfoDao.Properties.PileNo.eq("K" + BigDecimal.valueOf(pileTemp).stripTrailingZeros().toPlainString())).unique();
            if (null == pileInfo) {
                latLng = new LatLng(0, 0);
            } else {
                latLng = new LatLng(pileInfo.getLatitude(), pileInfo.getLongitude());
            }
        }
        return latLng;
    }

    public static List<PileInfo> queryPileListByRoadUID(String roadUID){
        return getPileInfoDao().queryBuilder().where(PileInfoDao.Properties.RoadUID.eq(roadUID)).list();
    }
}
