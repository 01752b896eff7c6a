/*
 * Static helpers shared across screens: converting stake labels to metre distances, formatting
 * byte counts, scrolling a layout while the soft keyboard is up, formatting string resources,
 * sliding views with translation animations, listing stake labels between two numbers, serializing
 * parameters with fastjson, finding a toll station's or camera's neighbour in a sorted list,
 * checking the network, opening wireless settings and showing or hiding the keyboard. The helpers
 * keep no state of their own. The neighbour lookups sort the list they are given in place, so the
 * caller's list order changes.
 */
package com.bravivo.lggs.utils;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.bravivo.lggs.model.DeviceBaseModel;
import com.bravivo.lggs.model.ParamModel;
import com.bravivo.lggs.model.TollStationModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommonUtil {


    /**
     * 把字符串桩号转成int类型
     *
     * @param roadSectionStartLabelName
     * @param roadSectionStartLabelDistance
     * @return
     */
    public static int getPileDistance(String roadSectionStartLabelName, int roadSectionStartLabelDistance) {
        // The label text between its first and last characters is parsed as kilometres, multiplied
        // by 1000 and added to the metre offset; a middle of "12" with an offset of 300 gives
        // 12300. A label without "K" counts as 0 km, so only the offset comes back, and a
        // non-numeric middle throws NumberFormatException.
        int number = 0;
        if (roadSectionStartLabelName.contains("K")) {
            number = Integer.parseInt(roadSectionStartLabelName.substring(1, roadSectionStartLabelName.length() - 1));
        }
        return number * 1000 + roadSectionStartLabelDistance;
    }



    /**
     * Integer division throughout. 1536 gives "1KB", 5242880 gives "5.00MB", 1.5 MB gives
     * "1.50MB", and 1536 MB worth of bytes gives 150 hundredths, i.e. "1.50GB".
     */
    public static String getPrintSize(long size) {
        // 如果字节数少于1024，则直接以B为单位，否则先除于1024，后3位因太少无意义
        if (size < 1024) {
            return String.valueOf(size) + "B";
        } else {
            // From here size holds whole kilobytes, with the remainder truncated.
            size = size / 1024;
        }
        // 如果原字节数除于1024之后，少于1024，则可以直接以KB作为单位
        // 因为还没有到达要使用另一个单位的时候
        // 接下去以此类推
        if (size < 1024) {
            return String.valueOf(size) + "KB";
        } else {
            // 以MB为单位的话，要保留最后2位小数，
            // 因此，先乘以100再除于1024，之后再取余
            size = size * 100 / 1024;
        }
        // 102400 hundredths equal 1024 MB, the point where the output switches to gigabytes.
        if (size < 1024 * 100) {
            return String.valueOf((size / 100)) + "."
                    + String.format("%02d", size % 100) + "MB";
        } else {
            // 否则如果要以GB为单位的，先除于1024再作同样的处理
            size = size / 1024;
            return String.valueOf((size / 100)) + "."
                    + String.format("%02d", size % 100) + "GB";
        }
    }


    //根据键盘的弹出自动调整布局的位置
    public static void controlKeyboardLayout(final View root,
                                             final View scrollToView) {
        // The listener runs on every global layout pass of root, so the scroll is recomputed
        // whenever the keyboard shows, hides or resizes the window.
        root.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {


                        Rect rect = new Rect();
                        // 获取root在窗体的可视区域
                        root.getWindowVisibleDisplayFrame(rect);
                        // 获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                        int rootInvisibleHeight = root.getRootView()
                                .getHeight() - rect.bottom;
                        // 若不可视区域高度大于100，则键盘显示
                        if (rootInvisibleHeight > 100) {
                            int[] location = new int[2];
                            // 获取scrollToView在窗体的坐标
                            scrollToView.getLocationInWindow(location);
                            // 计算root滚动高度，使scrollToView在可见区域的底部
                            int srollHeight = (location[1] + scrollToView
                                    .getHeight()) - rect.bottom;
                            root.scrollTo(0, srollHeight);
                        } else {
                            // 键盘隐藏
                            root.scrollTo(0, 0);
                        }
                    }
                });
    }

    /**
     * 将后台返回的消息中带有的0，1代替问号
     *
     * @param context
     * @param strId
     * @param params
     * @return
     */
    public static String strFormat(Context context, int strId, Object... params) {
        String result = null;
        // Returns null, not the raw resource text, when no format arguments are passed, so callers
        // must supply at least one argument.
        if (params != null && params.length > 0) {
            String s = context.getString(strId);
            result = String.format(s, params);
        }
        return result;
    }


    /**
     * 隐藏进度图标
     *
     * @param mProgressBar
     */
    public static ObjectAnimator animateHide(View mProgressBar) {
        // The end offset is the view's bottom coordinate in its parent, so a view whose top sits
        // at y=0 slides down by exactly its height.
        int distance = mProgressBar.getBottom();
        return animationFromTo(mProgressBar, mProgressBar.getTranslationY(), distance);
    }

    /**
     * 显示进度图标
     *
     * @param mProgressBar
     */
    public static ObjectAnimator animateShow(View mProgressBar) {
        // Starting from the current translation lets a show take over from a half-finished hide
        // without a jump.
        return animationFromTo(mProgressBar, mProgressBar.getTranslationY(), 0.0F);
    }

    public static ObjectAnimator animationFromTo(View v, float from, float to) {
        // Animates the translationY property through its setter and starts at once; the returned
        // animator lets callers cancel it or attach listeners.
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "translationY", from, to);
        animator.start();
        return animator;
    }




    /**
     * 将传递过来的流量厅正逆序列之间的所有桩号K全部输出
     */

    public static List<String> getMinBetweenMaxPileList(String startPile, String endPile) {
        // Labels run from the smaller number up to, but not including, the larger; "5" and "2"
        // give K2, K3, K4, and equal numbers give an empty list. Non-numeric input throws
        // NumberFormatException.
        int max, min = 0;
        List<String> list = new ArrayList<>();
        int numA = Integer.parseInt(startPile);
        int numB = Integer.parseInt(endPile);
        if (numB > numA) {
            max = numB;
            min = numA;
        } else {
            max = numA;
            min = numB;
        }
        for (int i = 0; i < max; i++) {
            if (i >= min) {
                list.add("K" + i);
            }
        }

        return list;
    }


    public static String getJson(List<ParamModel> paramModels) {
        return JSON.toJSONString(paramModels);
    }


    /**
     * 获取color int
     *
     * @param context Context
     * @param colorId R.color.XXX
     * @return int
     */
    public static int getColorInt(Context context, final int colorId) {
        return context.getResources().getColor(colorId);
    }


    public static TollStationModel getUpTollStation(List<TollStationModel> list, String uid) {
        // Sorting uses TollStationModel's natural order and reorders the caller's list; the
        // element before uid in that order is returned, or null when uid comes first.
        Collections.sort(list);
        List<String> tollStationUIDList = new ArrayList<>();
        for (TollStationModel tollStationModel : list) {
            tollStationUIDList.add(tollStationModel.getTollStationUID());
        }
        int indexInList = tollStationUIDList.indexOf(uid);
        if (indexInList == 0) {
            return null;
        } else {
            return list.get(indexInList - 1);
        }
    }

    public static TollStationModel getDownTollStation(List<TollStationModel> list, String uid) {
        Collections.sort(list);
        List<String> tollStationUIDList = new ArrayList<>();
        for (TollStationModel tollStationModel : list) {
            tollStationUIDList.add(tollStationModel.getTollStationUID());
        }
        int indexInList = tollStationUIDList.indexOf(uid);
        // Null when uid is the last station after sorting, otherwise the station that follows it.
        if (indexInList == list.size() - 1) {
            return null;
        } else {
            return list.get(indexInList + 1);
        }
    }

    public static DeviceBaseModel getUpCamera(List<DeviceBaseModel> list, String uid) {
        // Same neighbour lookup as for toll stations, ordered by DeviceBaseModel's natural order:
        // returns the camera before uid, or null when uid comes first.
        Collections.sort(list);
        List<String> deviceUIDList = new ArrayList<>();
        for (DeviceBaseModel deviceBaseModel : list) {
            deviceUIDList.add(deviceBaseModel.getDeviceUID());
        }
        int indexInList = deviceUIDList.indexOf(uid);
        if (indexInList == 0) {
            return null;
        } else {
            return list.get(indexInList - 1);
        }
    }

    public static DeviceBaseModel getDownCamera(List<DeviceBaseModel> list, String uid) {
        Collections.sort(list);
        List<String> deviceUIDList = new ArrayList<>();
        for (DeviceBaseModel deviceBaseModel : list) {
            deviceUIDList.add(deviceBaseModel.getDeviceUID());
        }
        int indexInList = deviceUIDList.indexOf(uid);
        // Null when uid is the last camera after sorting, otherwise the camera that follows it.
        if (indexInList == list.size() - 1) {
            return null;
        } else {
            return list.get(indexInList + 1);
        }
    }




    /**
     * 判断网络是否连接
     *
     * @param context
     * @return
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); // 获取系统的连接服务
        // True only when there is an active network that reports itself connected and whose state
        // is CONNECTED; a missing service or no active network gives false.
        if (connectivity != null) { // 判断获取是否成功
            NetworkInfo info = connectivity.getActiveNetworkInfo(); // 获取网络的连接情况
            if (info != null && info.isConnected()) {
                if (info.getState() == NetworkInfo.State.CONNECTED) { // 判断当前网络是否已经连接
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断wifi 是否打开
     *
     * @param context
     * @return
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null)
            return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null)
            return false;
        // Compares the active network's type, so this reports Wi-Fi in use rather than Wi-Fi
        // switched on; no active network gives false.
        return ConnectivityManager.TYPE_WIFI == info.getType();
    }

    public static void openSetting(Activity activity) {
        // The action given to the constructor is replaced by VIEW below. The explicit component
        // targets the system settings app's wireless screen, and request code 0 is what
        // onActivityResult receives.
        Intent intent = new Intent("/");
        ComponentName cm = new ComponentName("com.android.settings",
                "com.android.settings.WirelessSettings");
        intent.setComponent(cm);
        intent.setAction("android.intent.action.VIEW");
        activity.startActivityForResult(intent, 0);
    }


    public static void openKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks for the keyboard on the field and then also toggles forced input; a toggle hides a
        // keyboard that is already showing.
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 关闭软键盘
     *
     * @param mEditText 输入框
     * @param mContext  上下文
     */
    public static void closeKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Flag 0 hides the keyboard for the field's window however it was shown.
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }



}
