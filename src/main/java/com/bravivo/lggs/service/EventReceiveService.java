/*
 * Keeps one WebSocket to the push server open while the service runs and turns its pushes into
 * EventBus events and system notifications. Each start command and each EventConnectSocket event
 * replaces the socket and sends the stored token once it connects, and a close schedules that
 * event again after ten seconds. Incoming text is a Code/Message/DataValue envelope whose
 * DataValue starts with a one-digit push type that selects how the rest is parsed and posted.
 * Alarm counters and first-notify flags are shared between onMessage and onClearAlarmCountEvent,
 * which both synchronize on the service. EventSendSocketMessage events switch push subscriptions
 * on or off over the socket.
 */
package com.bravivo.lggs.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;
import com.bravivo.lggs.R;
import com.bravivo.lggs.eventbus.EventUtil;
import com.bravivo.lggs.eventbus.event.EventClearAlarmCount;
import com.bravivo.lggs.eventbus.event.EventConnectSocket;
import com.bravivo.lggs.eventbus.event.EventRefreshAlarm;
import com.bravivo.lggs.eventbus.event.EventSendSocketMessage;
import com.bravivo.lggs.eventbus.event.EventSocketBusDanger;
import com.bravivo.lggs.eventbus.event.EventSocketCar;
import com.bravivo.lggs.eventbus.event.EventSocketDangerOut;
import com.bravivo.lggs.eventbus.event.EventSocketEvent;
import com.bravivo.lggs.model.AMAlarmInfo;
import com.bravivo.lggs.model.BusDangerousDynamicData;
import com.bravivo.lggs.model.EventInfoModel;
import com.bravivo.lggs.model.IntVclDynamicHistory;
import com.bravivo.lggs.model.SocketPushBusDanger;
import com.bravivo.lggs.network.WebSocketConnector;
import com.bravivo.lggs.ui.activity.AlarmActivity;
import com.bravivo.lggs.ui.activity.MainActivity;
import com.bravivo.lggs.utils.SPUtil;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EventReceiveService extends Service implements WebSocketConnector.OnEventListener {

    public static final String WS_ADDRESS = System.getProperty("lggs.ws.address", "wss://203.0.113.10:6070");
    /**
     * Current socket. connectWebSocket replaces it and onDestroy closes it.
     */
    private WebSocketConnector mConnector;
    /**
     * Token read from SPUtil when the connection is set up and sent in the first message.
     */
    private String mToken;

    /**
     * Each flag stays true until a notification of its kind has been shown since its counter was
     * last cleared. The first such notification uses all notification defaults, and later ones
     * only the light.
     */
    private boolean isFirstBusNotify = true;
    private boolean isFirstCarNotify = true;

    /**
     * Set from EventClearAlarmCount. While true, alarm pushes are neither counted nor notified,
     * although EventRefreshAlarm is still posted.
     */
    private boolean isAlarmActivityShow = false;
    /**
     * These counts accumulate across pushes until onClearAlarmCountEvent resets them, and are
     * shown as the notification number. Two pushes with 2 and then 3 type-1 alarms give 5.
     */
    private int busDangerAlarmCount;
    private int carAlarmCount;

    /**
     * Hold only the alarms of the latest push for each vehicle type. The last entry is the one
     * shown in the notification.
     */
    private List<AMAlarmInfo> busDangerAlarmList = new ArrayList<>();
    private List<AMAlarmInfo> carAlarmList = new ArrayList<>();

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service, so no binding is offered.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration is what lets the @Subscribe methods below receive events, and onDestroy
        // undoes it.
        EventUtil.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.unregister(this);
        // a stopped service (logout) must not keep the old session's socket
        if (mConnector != null) mConnector.close();
    }

    @Subscribe
    public void onSendMessageEvent(EventSendSocketMessage message) {
        // eventType picks the subscription (1 or 2) and messageType picks on (1) or off (2). Any
        // other value is ignored.
        int eventType = message.getEventType();
        int messageType = message.getMessageType();
        switch (eventType) {
            case 1:
                controlBusDangerPush(messageType);
                break;
            case 2:
                controlCarPush(messageType);
                break;
        }
    }

    private void controlCarPush(int messageType) {
        if (messageType == 1) {
            // Nothing is queued: if the socket is missing or not open, the toggle is dropped.
            if (mConnector != null && mConnector.isOpen()) {
                mConnector.send("InternalVehicle=True");
                Logger.e("内部车辆推送开启");
            }
        } else if (messageType == 2) {
            if (mConnector != null && mConnector.isOpen()) {
                mConnector.send("InternalVehicle=False");
                Logger.e("内部车辆推送关闭");
            }
        }
    }

    private void controlBusDangerPush(int messageType) {
        if (messageType == 1) {
            if (mConnector != null && mConnector.isOpen()) {
                Logger.e("两客一危推送开启");
                mConnector.send("BusDangerous=True");
            }
        } else if (messageType == 2) {
            if (mConnector != null && mConnector.isOpen()) {
                Logger.e("两客一危推送关闭");
                mConnector.send("BusDangerous=False");
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.e("Service onStartCommand");
        // Every start command, including repeated startService calls, tears down and rebuilds the
        // socket.
        connectWebSocket();
        return super.onStartCommand(intent, flags, startId);
    }

    private void connectWebSocket() {
        if (mConnector != null) {
            // a new start command replaces the socket: close the old one, with no reconnect of its own
            mConnector.setOnEventListener(null);
            mConnector.close();
        }
        // The connector is obtained for WS_ADDRESS with the Draft_76 handshake mode. If
        // getInstance yields null, no connection is attempted and the old socket stays closed.
        mConnector = WebSocketConnector.getInstance(WS_ADDRESS, WebSocketConnector.DraftMode.Draft_76);
        if (mConnector != null) {
            mConnector.setOnEventListener(this);
            // The token is read at each connect, so a token stored later is used on the next
            // reconnect.
            mToken = SPUtil.getToken(this);
            // connectBlocking waits for the handshake, so it runs on its own thread rather than
            // the caller's, which in onStartCommand is the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        boolean connSuccess = mConnector.connectBlocking();
                        if (connSuccess) {
                            // The first message identifies the client with a fixed system code and
                            // the current token. It is only sent after a successful connect.
                            mConnector.send("SystemCode=GuangleHighway&Token=" + mToken);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * BACKGROUND mode moves this off the main thread when the event is posted from there, as
     * onClose's delayed post is.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void reconnectWebSocket(EventConnectSocket event) {
        connectWebSocket();
    }

    @Override
    public void onOpen() {
        Logger.e("onOpen");
    }

    @Override
    public void onClose(int code) {
        Logger.e("onClose");
        // onClose runs on the socket's thread, which has no Looper
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                EventUtil.postEvent(new EventConnectSocket());
            }
        }, 10000);
    }

    @Override
    public synchronized void onMessage(String message) {
        Logger.e("onMessage");
        Logger.e("onMessage：" + message);
        JSONObject json = JSON.parseObject(message);
        String code = json.getString("Code");
        String msg = json.getString("Message");
        String data = json.getString("DataValue");
        if (!TextUtils.isEmpty(data)) {
            // first character is the push type, the JSON payload starts after the separator
            int eventType = Integer.parseInt(data.substring(0, 1));
            // For example, a DataValue made of "4", one separator character and a two-element JSON
            // array gives eventType 4 and a jsonData holding just the array, which leads to a
            // notification with count 2.
            String jsonData = data.substring(2);
            // Types outside 1 to 5 are ignored, as is any message whose DataValue is null or
            // empty.
            switch (eventType) {
                case 1:
                    List<BusDangerousDynamicData> busDangerousDynamicList = JSON.parseArray(jsonData, BusDangerousDynamicData.class);
                    // Types 1 to 3 are posted as plain events, so only subscribers registered at
                    // that moment receive them.
                    EventUtil.postEvent(new EventSocketBusDanger(busDangerousDynamicList));
                    Logger.e("两客一危进入了");
                    break;
                case 2:
                    List<SocketPushBusDanger> busDangerousOutList = JSON.parseArray(jsonData, SocketPushBusDanger.class);
                    EventUtil.postEvent(new EventSocketDangerOut(busDangerousOutList));
                    Logger.e("两客一危离开了");
                    break;
                //内部车辆动态推送
                case 3:
                    List<IntVclDynamicHistory> carDynamicList = JSON.parseArray(jsonData, IntVclDynamicHistory.class);
                    EventUtil.postEvent(new EventSocketCar(carDynamicList));
                    break;
                //事件推送
                case 4:
                    List<EventInfoModel> eventInfoList = JSON.parseArray(jsonData, EventInfoModel.class);
                    // EventBus keeps sticky posts, so a screen that subscribes later still gets
                    // the latest event list.
                    EventUtil.postStickyEvent(new EventSocketEvent(eventInfoList));
                    showNotification(eventInfoList.size());
                    break;
                //告警推送
                case 5:
                    // Posted before the isAlarmActivityShow check, so an open alarm screen is told
                    // to refresh even though no notification is shown.
                    EventUtil.postStickyEvent(new EventRefreshAlarm());
                    if (!isAlarmActivityShow) {
                        List<AMAlarmInfo> alarmInfoList = JSON.parseArray(jsonData, AMAlarmInfo.class);
                        // only this push's alarms are notified
                        busDangerAlarmList.clear();
                        carAlarmList.clear();
                        // Vehicle types other than 1 and 2 are neither counted nor notified.
                        for (AMAlarmInfo amAlarmInfo : alarmInfoList) {
                            int vehicleType = amAlarmInfo.getVehicleType();
                            if (vehicleType == 1) {
                                //两客一危告警
                                busDangerAlarmCount++;
                                busDangerAlarmList.add(amAlarmInfo);
                            } else if (vehicleType == 2) {
                                //内部车辆告警
                                carAlarmCount++;
                                carAlarmList.add(amAlarmInfo);
                            }
                        }
                        if (busDangerAlarmList.size() > 0) {
                            // Only the newest alarm of each type is shown, while the notification
                            // number carries the accumulated count. The flag is cleared after
                            // showing, so the next push of this type alerts with the light only.
                            showBusDangerNotification(busDangerAlarmList.get(busDangerAlarmList.size() - 1));
                            isFirstBusNotify = false;
                        }
                        if (carAlarmList.size() > 0) {
                            showCarNotification(carAlarmList.get(carAlarmList.size() - 1));
                            isFirstCarNotify = false;
                        }
                        Logger.json(jsonData);
                    }
                    break;
            }
        }
    }

    @Override
    public void onMessage(ByteBuffer blob) {

    }

    @Override
    public void onError(Exception ex) {
        Logger.e("onError");
    }

    @Override
    public void onRealityWrite(byte[] buffer) {

    }

    /**
     * Uses notification id 0 and request code 3, so each event push replaces the previous event
     * notification. Its PendingIntent also stays apart from the alarm ones, which use request
     * codes 1 and 2.
     */
    private void showNotification(int count) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Intent intent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 3, intent, 0);
        Notification notification = new Notification.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("新事件")
                .setContentText("总数：" + count)
                .setTicker("新事件来了")
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build();
        manager.notify(0, notification);
    }

    /**
     * Shows the latest type-1 alarm as notification id 1. The vehicleType check always passes on
     * this path because busDangerAlarmList only holds type-1 alarms.
     */
    private void showBusDangerNotification(AMAlarmInfo amAlarmInfo) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Intent intent = new Intent(this, AlarmActivity.class);
        // The alarm type travels as an extra. With FLAG_UPDATE_CURRENT and a distinct request code
        // per type, the type-1 and type-2 PendingIntents keep their own extras.
        intent.putExtra("extraAlarmType", "1");
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentText("车牌号：" + amAlarmInfo.getVehicleNo() + "\n" + "速度：" + amAlarmInfo.getSpeed() + "\n" + amAlarmInfo.getAlarmName())
                .setAutoCancel(true);
        if (amAlarmInfo.getVehicleType() == 1) {
            builder.setContentTitle("危化品车辆告警");
            builder.setTicker("有新的危化品车辆告警");
            builder.setContentIntent(PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            builder.setNumber(busDangerAlarmCount);
            // DEFAULT_ALL brings sound, vibration and lights for the first alarm since the last
            // clear, and later alarms only use the light.
            if (isFirstBusNotify) {
                builder.setDefaults(Notification.DEFAULT_ALL);
            } else {
                builder.setDefaults(Notification.DEFAULT_LIGHTS);
            }
            Notification notification = builder.build();
            manager.notify(1, notification);
        }
    }

    /**
     * Works like the type-1 notification, but for type-2 alarms under notification id 2 and
     * request code 2.
     */
    private void showCarNotification(AMAlarmInfo amAlarmInfo) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Intent intent = new Intent(this, AlarmActivity.class);
        intent.putExtra("extraAlarmType", "2");
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentText("车牌号：" + amAlarmInfo.getVehicleNo() + "\n" + "速度：" + amAlarmInfo.getSpeed() + "\n" + amAlarmInfo.getAlarmName())
                .setAutoCancel(true);
        if (amAlarmInfo.getVehicleType() == 2) {
            builder.setContentTitle("内部车辆告警");
            builder.setTicker("有新的内部车辆告警");
            builder.setContentIntent(PendingIntent.getActivity(this, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            builder.setNumber(carAlarmCount);
            if (isFirstCarNotify) {
                builder.setDefaults(Notification.DEFAULT_ALL);
            } else {
                builder.setDefaults(Notification.DEFAULT_LIGHTS);
            }
            Notification notification = builder.build();
            manager.notify(2, notification);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onClearAlarmCountEvent(EventClearAlarmCount eventModel) {
        // Runs on the main thread. Alarm type "1" resets the type-1 count and flag, and any other
        // value, including null, resets the type-2 ones.
        isAlarmActivityShow = eventModel.getIsAlarmShow();
        if (TextUtils.equals(eventModel.getAlarmType(), "1")) {
            busDangerAlarmCount = 0;
            isFirstBusNotify = true;
        } else {
            carAlarmCount = 0;
            isFirstCarNotify = true;
        }
    }
}
