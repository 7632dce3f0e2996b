/*
 * Handles callbacks from the push SDK's intent service; only the transparent-message callback does
 * real work, and the rest just log. onReceiveMessageData sends a receipt for the message and turns
 * the payload bytes into text. When that text looks like a JSON object with a type field, it reads
 * type, content and msgid from it. The type picks which detail activity to open and with which
 * extras. A notification showing the content is then posted, and tapping it launches that
 * activity.
 */
package com.ralralor.secondhouse.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.ralralor.secondhouse.R;
import com.ralralor.secondhouse.ui.HouseDetailActivity;
import com.ralralor.secondhouse.ui.Main2Activity;
import com.ralralor.secondhouse.ui.newhouse.NewHouseDetailActivity;
import com.ralralor.secondhouse.ui.news.NewsDetailActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.util.Random;

public class MyIntentService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int i) {
        Log.e("透传", "onReceiveServicePid");
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {

        Log.e("透传", "接收到了透传");
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // 第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        // The receipt is sent by task and message id with action code 90001. Its result is only
        // logged, and the handling below goes on whether it succeeded or not.
        Log.d("GTIntentService", "call sendFeedbackMessage = " + (result ? "success" : "failed"));

        if (payload != null) {
            // The payload bytes are decoded with the platform default charset.
            String data = new String(payload);
            Log.e("透传", "data" + data);
            // Only a JSON object that names a type gets through; parse and getAsJsonObject throw
            // if the text is not a well-formed JSON object.
            if (data.startsWith("{") && data.contains("type")) {
                Intent otherIntent = null;
                JsonParser parser = new JsonParser();
                JsonObject jsonObject = parser.parse(data).getAsJsonObject();
                // type and content must be present for every message, otherwise get returns null
                // and the getAsString call throws. msgid is read only in the four known cases.
                String type = jsonObject.get("type").getAsString();
                String notice = jsonObject.get("content").getAsString();
                // 类型: 1咨询，2新楼盘，3二手房，4出租
                switch (type) {
                    case "1":
                        // News notifications always pass an empty linkurl.
                        otherIntent = new Intent(getBaseContext(), NewsDetailActivity.class);
                        otherIntent.putExtra("newsId", jsonObject.get("msgid").getAsString());
                        otherIntent.putExtra("linkurl", "");
                        break;
                    case "2":
                        otherIntent = new Intent(getBaseContext(), NewHouseDetailActivity.class);
                        otherIntent.putExtra("prjid", jsonObject.get("msgid").getAsString());
                        break;
                    case "3":
                        // Example: {"type":"3","content":"...","msgid":"12"} opens
                        // HouseDetailActivity with id "12" and type "esf"; type "4" differs only
                        // in passing "czf".
                        otherIntent = new Intent(getBaseContext(), HouseDetailActivity.class);
                        otherIntent.putExtra("id", jsonObject.get("msgid").getAsString());
                        otherIntent.putExtra("type", "esf");
                        break;
                    case "4":
                        otherIntent = new Intent(getBaseContext(), HouseDetailActivity.class);
                        otherIntent.putExtra("id", jsonObject.get("msgid").getAsString());
                        otherIntent.putExtra("type", "czf");
                        break;
                    default:
                        // 其他类型的通知点击后打开首页
                        otherIntent = new Intent(getBaseContext(), Main2Activity.class);
                        break;
                }
                /**NotificationManager管理通知 通知也有自己的id**/
                NotificationManager notifyMgr = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
                /**通知的创建  NotificationCompat.Builder：创建通知的类**/
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
                notificationBuilder.setTicker("新消息");
                notificationBuilder.setContentTitle("您有新的消息");
                notificationBuilder.setSmallIcon(R.drawable.push);
                notificationBuilder.setContentText(notice);
                //设置点击起来 会关闭通知
                notificationBuilder.setAutoCancel(true);
                //取值范围在0 - 9998之间
                Random r = new Random();
                // The random id also serves as the request code below. When two messages draw the
                // same number, the later notify replaces the earlier notification under that id.
                int notificationId = r.nextInt(9999);
                // 设置点击消息后跳转，每条通知使用各自的请求码以保留各自的参数
                PendingIntent pi = PendingIntent.getActivity(context, notificationId, otherIntent, 0);
                notificationBuilder.setContentIntent(pi);

                Notification notification = notificationBuilder.build();
                notifyMgr.notify(notificationId, notification);
            }
        }


    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // The client id is only logged; nothing here stores it.
        Log.e("GTIntentService", "onReceiveClientId2 -> " + "clientid = " + clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {

        Log.e("透传", "onReceiveOnlineState");
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        Log.e("透传", "onReceiveCommandResult");
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
        // Notifications shown by the SDK itself are only logged on arrival and click; the
        // notifications built above come from transparent messages.
        Log.e("透传", "onNotificationMessageArrived");
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        Log.e("透传", "onNotificationMessageClicked");
    }
}
