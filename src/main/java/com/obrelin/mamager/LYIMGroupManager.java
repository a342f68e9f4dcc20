/*
 * Group actions for chat groups, league groups and voice rooms, run over MQTT and then checked
 * against server queries made through IMTools2. Accept, invite, kick, quit and refuse publish a
 * control message with LYIMMessageManager.sendMessage to the topic prefix for the group type
 * joined with the group id. Most of them then confirm the result through checkGroupMembership or
 * confirmGroupMember. createGroup chains three steps: it asks IMTools2 for a new group id,
 * publishes a create message and waits for its delivery notice, then checks membership. Failures
 * reach callers as string codes: "100" when the JSON can't be parsed, "110" when the request
 * fails, "120" when the server code is wrong and "520" when the publish fails.
 */
package com.obrelin.mamager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obrelin.global.LYIMConstant;
import com.obrelin.inter.LYIMCallback;
import com.obrelin.model.IMGroup;
import com.obrelin.model.IMUser;
import com.obrelin.model.LYResultBean;
import com.obrelin.mqttv3.msg.ext.PublishMessageExt;
import com.obrelin.mqttv3.msg.global.GroupType;
import com.obrelin.util.DeviceUtil;
import com.obrelin.util.IMTools2;
import com.obrelin.util.L;

import delivery.DeliveryObserver;
import delivery.DeliveryNotifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * 群组管理类
 */
public class LYIMGroupManager {

    /**
     * Log tag used by every L.d and L.e call in this class.
     */
    private static final String TAG = "LYIMGroupManager";

    /**
     * volatile makes a thread that reads the field after the unlocked check see a fully built
     * instance, which double-checked locking needs.
     */
    private static volatile LYIMGroupManager instance;

    public static LYIMGroupManager getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (LYIMGroupManager.class) {
                if (instance == null) {
                    instance = new LYIMGroupManager();
                }
            }
        }
        return instance;
    }


    /**
     * \用户同意加入群组
     *
     * @param groupId  群组id
     * @param group    1.普通 2.联盟  4.语音
     * @param callback
     */
    public void acceptJoinGroup(final String groupId, final GroupType group, final LYIMCallback callback) {
        // The topic prefix defaults to TOPIC_GROUP with type code 1. LEAGUE gives 2 and VOICE
        // gives 4, and any other GroupType falls back to the plain group. Example: VOICE with
        // groupId "g1" publishes to TOPIC_VOICE + "g1" with code 4.
        String topicPro = LYIMConstant.TOPIC_GROUP;
        int groupI = 1;
        if (group == GroupType.LEAGUE) {
            topicPro = LYIMConstant.TOPIC_LEAGUE;
            groupI = 2;
        } else if (group == GroupType.VOICE) {
            topicPro = LYIMConstant.TOPIC_VOICE;
            groupI = 4;
        }
        L.d(TAG, "topicPro=" + topicPro + "_groupId=" + groupId + "_LYIMConstant.clientId=" + LYIMConstant.clientId);
        // The second argument is the action code used by this class: 1 for invite and create, 2
        // for kick, 3 for quit, 5 for accept and 6 for refuse. No member list is sent when
        // accepting.
        LYIMMessageManager.sendMessage(topicPro + groupId, 5, groupI, 0, 0, "同意", null, new LYIMCallback() {
            @Override
            public void onSuccess(Object o) {
                // A successful publish is not enough on its own. The join counts only when the
                // server reports flag "1" for the current clientId.
                checkGroupMembership(groupId, true, "同意加入讨论组", callback);
            }

            @Override
            public void onFail(Object o) {
                L.e(TAG, "acceptJoinGroup->");
                // Every publish failure here becomes "520", and the error that sendMessage passed
                // in is dropped.
                callback.onFail("520");
            }
        });
    }


    /**
     * \用户同意加入语音房
     *
     * @param groupId  群组id
     * @param callback
     */
    public void acceptJoinVoiceGroup(final String groupId, final LYIMCallback callback) {
        String topicPro = LYIMConstant.TOPIC_VOICE;
        L.d(TAG, "topicPro=" + topicPro + "_groupId=" + groupId + "_LYIMConstant.clientId=" + LYIMConstant.clientId);
        // Same flow as acceptJoinGroup, but fixed to the voice topic and type code 4.
        LYIMMessageManager.sendMessage(topicPro + groupId, 5, 4, 0, 0, "同意", null, new LYIMCallback() {
            @Override
            public void onSuccess(Object o) {
                checkGroupMembership(groupId, true, "加入语音讨论组", callback);
            }

            @Override
            public void onFail(Object o) {
                L.e(TAG, "acceptJoinGroup->");
                callback.onFail("520");
            }
        });
    }


    /**
     * 创建群组
     *
     * @param name     群组名称
     * @param desc     群组描述
     * @param list     群组成员
     * @param type     群组类型 普通   联盟
     * @param callback
     */
    public void createGroup(final String name, String desc, final ArrayList<String> list, final GroupType type, final LYIMCallback callback) {
        //转化为服务器需要的字符串
        String member = "";
        // Builds a "|"-separated id string, so ["a","b","c"] becomes "a|b|c". A null or empty list
        // gives "". A separator is added only once member is non-empty, so empty leading items add
        // no separator.
        if (list != null) {
            for (String item :
                    list) {
                if (!TextUtils.isEmpty(member)) {
                    member += "|";
                }
                member += item;
            }
        }
        // The server create request must succeed before anything is published, because the topic
        // needs the groupId it returns.
        IMTools2.getInstance().createGroup(name, desc, member, type, new LYIMCallback() {
            @Override
            public void onSuccess(Object o) {
                String result = (String) o;
                try {
                    L.e(TAG, result);
                    JSONObject jsonObject = new JSONObject(result);
                    // Both checks must pass: code "0" and a groupId other than "-1". If either key
                    // is missing, getString throws JSONException and the caller gets "100".
                    if (jsonObject.getString("code").equals("0") && !jsonObject.getString("groupId").equals("-1")) {
                        final String groupId = jsonObject.getString("groupId");
                        // The original member list goes into the MQTT create message, so the
                        // invited members are carried by the publish, not only by the server
                        // request.
                        publishCreateGroupMsg(groupId, name, type, list, new LYIMCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                // The final callback result comes from checkGroupMembership, not
                                // from the publish step.
                                checkGroupMembership(groupId, true, "验证创建讨论组", callback);
                            }

                            @Override
                            public void onFail(Object error) {
                                L.e(TAG, "publishCreateGroupMsg失败" + error);
                                // Publish errors are passed through unchanged, so the caller gets
                                // "520" from publishCreateGroupMsg.
                                callback.onFail(error);
                            }
                        });
                    } else {
                        L.e(TAG, "获取讨论组id失败,请求数据异常");
                        callback.onFail("120");
                    }
                } catch (JSONException e) {
                    L.e(TAG, "获取讨论组id失败,JSON解析异常" + e);
                    callback.onFail("100");
                }
            }

            @Override
            public void onFail(Object error) {
                L.e(TAG, "创建讨论组网络请求异常 " + error);
                // The IMTools2 error object is replaced by "110".
                callback.onFail("110");
            }
        });
    }


    /**
     * 邀请群成员
     *
     * @param groupId
     * @param list
     * @param group   1.普通 2.联盟  4.语音
     * @param back
     */
    public void invideIntoGroup(String groupId, ArrayList<String> list, GroupType group, LYIMCallback back) {
        String topicPro = LYIMConstant.TOPIC_GROUP;
        int groupI = 1;
        if (group == GroupType.LEAGUE) {
            topicPro = LYIMConstant.TOPIC_LEAGUE;
            groupI = 2;
        } else if (group == GroupType.VOICE) {
            topicPro = LYIMConstant.TOPIC_VOICE;
            groupI = 4;
        }
        // Invite does no follow-up membership check. The caller's callback receives whatever
        // sendMessage reports.
        LYIMMessageManager.sendMessage(topicPro + groupId, 1, groupI, 0, 0, "邀请", list, back);
    }


    /**
     * 踢出群组
     *
     * @param groupId
     * @param membIds  其他成员
     * @param group    1.普通 2.联盟  4.语音
     * @param callback
     */
    public void kickFromGroup(final String groupId, final ArrayList<String> membIds, GroupType group, final LYIMCallback callback) {
        String topicPro = LYIMConstant.TOPIC_GROUP;
        int groupI = 1;
        if (group == GroupType.LEAGUE) {
            topicPro = LYIMConstant.TOPIC_LEAGUE;
            groupI = 2;
        } else if (group == GroupType.VOICE) {
            topicPro = LYIMConstant.TOPIC_VOICE;
            groupI = 4;
        }
        LYIMMessageManager.sendMessage(topicPro + groupId, 2, groupI, 0, 0, "踢人", membIds, new LYIMCallback() {
            @Override
            public void onSuccess(Object o) {
                // After the kick is published, the group's member list is fetched to confirm that
                // the kicked ids are really gone.
                confirmGroupMember(groupId, membIds, new LYIMCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        // true means at least one id in membIds is still listed, so the kick is
                        // reported as failed with "910". Otherwise the caller gets "200".
                        boolean isMember = (Boolean) o;
                        if (isMember) {
                            callback.onFail("910");
                        } else {
                            callback.onSuccess("200");
                        }
                    }

                    @Override
                    public void onFail(Object error) {
                        callback.onFail(error);
                    }
                });
            }

            @Override
            public void onFail(Object o) {
                L.e(TAG, "kickFromGroup:->");
                // A publish failure hides the error behind "520"; a failure in the member lookup
                // is passed through as it is.
                callback.onFail("520");
            }
        });
    }


    /**
     * \发布创建讨论组消息
     *
     * @param groupId  讨论组Id
     * @param name     讨论组名字
     * @param group    1.普通 2.联盟  4.语音
     * @param list     待添加成员列表
     * @param callback
     */
    public void publishCreateGroupMsg(final String groupId, String name, final GroupType group, ArrayList<String> list, final LYIMCallback callback) {
        try {
            String topic = LYIMConstant.TOPIC_GROUP;
            int groupI = 1;
            // The message timestamp comes from DeviceUtil.getServerTime rather than the local
            // clock.
            long timeStamp = DeviceUtil.getServerTime();
            if (group == GroupType.LEAGUE) {
                groupI = 2;
                topic = LYIMConstant.TOPIC_LEAGUE;
            } else if (group == GroupType.VOICE) {
                groupI = 4;
                topic = LYIMConstant.TOPIC_VOICE;
            }
            // Built by hand rather than through sendMessage, so the message id is known before
            // publishing and the delivery notice can be matched. Action code 1 is used, and the
            // group name is the message text.
            PublishMessageExt publishMessageExt = new PublishMessageExt(LYIMConstant.clientId, timeStamp, 1, groupI, 0, 0, name, list);
            final MqttMessage message = new MqttMessage(publishMessageExt.getMessage());
            // This id is what the delivery observer compares against. Without it the notice could
            // not be tied to this message.
            message.setId(LYIMConstant.getMessageId());
            // 等待该消息的投递通知，收到后回调并注销监听
            DeliveryObserver observer = new DeliveryObserver() {
                @Override
                public void update(String id) {
                    if (id.equals(String.valueOf(message.getId()))) {
                        callback.onSuccess(groupId);
                        DeliveryNotifier.getInstance().removeObserver(this);
                    }
                }
            };
            DeliveryNotifier.getInstance().addObserver(observer);
            try {
                LYIMConstant.getClient().publish(topic + groupId, message);
            } catch (Exception e) {
                // If publish throws, the observer is removed so it does not stay registered. The
                // exception is rethrown to the outer catch, which reports "520".
                DeliveryNotifier.getInstance().removeObserver(observer);
                throw e;
            }
        } catch (Exception e) {
            L.e(TAG, "publishCreateGroupMsg.MqttPersistenceException:->" + e);
            e.printStackTrace();
            // Any exception while building or publishing the message, including from getServerTime
            // or getClient, ends in "520".
            callback.onFail("520");
        }
    }


    /**
     * 退出讨论组
     *
     * @param groupId  讨论组Id
     * @param group    1.普通 2.联盟  4.语音
     * @param callback
     */
    public void quitGroup(final String groupId, GroupType group, final LYIMCallback callback) {
        String topicPro = LYIMConstant.TOPIC_GROUP;
        int groupI = 1;
        if (group == GroupType.LEAGUE) {
            topicPro = LYIMConstant.TOPIC_LEAGUE;
            groupI = 2;
        } else if (group == GroupType.VOICE) {
            topicPro = LYIMConstant.TOPIC_VOICE;
            groupI = 4;
        }
        // Unlike the other actions, quit passes the raw publish error to the caller instead of
        // "520".
        LYIMMessageManager.sendMessage(topicPro + groupId, 3, groupI, 0, 0, "退出", null, new LYIMCallback() {
            @Override
            public void onSuccess(Object o) {
                // isJoin is false here, so success requires the server to report flag "0", meaning
                // the user is no longer in the group.
                checkGroupMembership(groupId, false, "验证退出讨论组", callback);
            }

            @Override
            public void onFail(Object o) {
                callback.onFail(o);
            }
        });
    }

    /**
     * 退出语音房间
     *
     * @param groupId  讨论组Id
     * @param callback
     */
    public void quitVoiceGroup(final String groupId, final LYIMCallback callback) {
        String topicPro = LYIMConstant.TOPIC_VOICE;
        int groupI = 4;
        // Voice-only version of quitGroup, fixed to TOPIC_VOICE and code 4. Publish failures
        // become "520" here.
        LYIMMessageManager.sendMessage(topicPro + groupId, 3, groupI, 0, 0, "退出", null, new LYIMCallback() {
            @Override
            public void onSuccess(Object o) {
                checkGroupMembership(groupId, false, "验证退出语音讨论组", callback);
            }

            @Override
            public void onFail(Object o) {
                callback.onFail("520");
            }
        });
    }


    /**
     * \拒绝入群申请
     *
     * @param groupId  讨论组Id
     * @param group    1.普通 2.联盟  4.语音
     * @param callback
     */
    public void refuseJoinGroup(final String groupId, GroupType group, final LYIMCallback callback) {
        String topicPro = LYIMConstant.TOPIC_GROUP;
        int groupI = 1;
        if (group == GroupType.LEAGUE) {
            topicPro = LYIMConstant.TOPIC_LEAGUE;
            groupI = 2;
        } else if (group == GroupType.VOICE) {
            topicPro = LYIMConstant.TOPIC_VOICE;
            groupI = 4;
        }
        // Refusing is confirmed like quitting: the user must not be a member afterwards.
        LYIMMessageManager.sendMessage(topicPro + groupId, 6, groupI, 0, 0, "拒绝", null, new LYIMCallback() {
            @Override
            public void onSuccess(Object o) {
                checkGroupMembership(groupId, false, "验证拒绝加入讨论组", callback);
            }

            @Override
            public void onFail(Object o) {
                callback.onFail("520");
            }
        });
    }

    /**
     * 校验是否已经加入了该组
     *
     * @param groupId
     * @param isJoin
     * @param msg
     * @param callback
     */
    private void checkGroupMembership(final String groupId, final boolean isJoin, final String msg, final LYIMCallback callback) {
        // Asks the server whether the current LYIMConstant.clientId belongs to groupId. The answer
        // is a JSON string with "code" and "flag".
        IMTools2.getInstance().existsGroupMember(groupId, LYIMConstant.clientId, new LYIMCallback() {
            @Override
            public void onSuccess(Object o) {
                String result = (String) o;
                L.e(TAG, result + "");
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("code").equals("0")) {
                        // The expected flag is "1" after a join and "0" after a quit or refusal.
                        // Example: after quitGroup, code "0" and flag "0" give the caller
                        // LYResultBean(200, {groupId}) as JSON.
                        if (jsonObject.getString("flag").equals(isJoin ? "1" : "0")) {
                            Map<String, Object> data = new HashMap<>();
                            data.put("groupId", groupId);
                            callback.onSuccess(new LYResultBean(200, data, "").toJson());
                        } else {
                            // A wrong flag and a non-"0" code both fail with an empty string, so
                            // callers can't tell the two apart. A parse error passes the
                            // JSONException object itself.
                            callback.onFail("");
                            L.e(TAG, msg + "，当前用户" + (isJoin ? "不在" : "在") + "讨论组中，失败");
                        }
                    } else {
                        callback.onFail("");
                        L.e(TAG, msg + "，code为1，失败");
                    }
                } catch (JSONException e) {
                    L.e(TAG, msg + "，json解析失败" + e);
                    callback.onFail(e);
                }
            }

            @Override
            public void onFail(Object error) {
                L.e(TAG, "同意加入讨论组，网络请求异常" + error);
                // The request error is passed through unchanged, unlike the "110" mapping used by
                // the query methods.
                callback.onFail(error);
            }
        });
    }


    /**
     * 获取指定的群组下面的成员 并确认 是否在成员列表中
     *
     * @param groupId
     * @param membIds
     * @param callback 返回是否有成员在列表中
     */
    private void confirmGroupMember(String groupId, final List<String> membIds, final LYIMCallback callback) {
        // Reuses getGroupMember, so lookup failures arrive here already mapped to "100", "110" or
        // "120".
        getGroupMember(groupId, new LYIMCallback() {
            @Override
            public void onSuccess(Object o) {
                // Compares every member against every id and keeps looping after a match. Example:
                // members [u1, u2] and membIds [u2] give true. A member with a null id would throw
                // on equals.
                boolean isFind = false;
                // The unchecked cast relies on getGroupMember passing a List of IMUser on success.
                List<IMUser> list = (List<IMUser>) o;
                for (IMUser user :
                        list) {
                    String userId = user.getId();
                    for (String item :
                            membIds) {
                        if (userId.equals(item)) {
                            isFind = true;
                            L.e(TAG, userId);
                        }
                    }
                }
                L.e(TAG, "当前用户是否在其中:"+isFind);
                callback.onSuccess(isFind);

            }

            @Override
            public void onFail(Object error) {
                L.e(TAG, "confirmGroup.getGroupMember:->");
                callback.onFail(error);
            }
        });
    }

    /**
     * 根据联盟Id获取讨论组信息
     *
     * @param gameGroupId 游戏联盟Id
     * @param callback
     */
    public void getGroupByGameGroup(String gameGroupId, final LYIMCallback callback) {
        IMTools2.getInstance().fetchgroupInfoByGameGroup(gameGroupId, new LYIMCallback() {
            @Override
            public void onSuccess(Object o) {
                String result = (String) o;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Unlike the other queries, code is read with getInt. org.json also accepts a
                    // numeric string here, and a missing or non-numeric code throws, which gives
                    // "100".
                    if (jsonObject.getInt("code") == 0) {
                        // optString never returns null and yields "" when the key is missing. So
                        // the length check alone sends a missing or empty "group" to "120".
                        if (jsonObject.optString("group") != null && jsonObject.optString("group").length() > 0) {
                            // fastjson maps the nested group JSON string onto IMGroup.
                            IMGroup group = JSON.parseObject(jsonObject.optString("group"), IMGroup.class);
                            callback.onSuccess(group);
                        } else {
                            L.e(TAG, "获取联盟讨论组失败,请求数据异常");
                            callback.onFail("120");
                        }
                    } else {
                        L.e(TAG, "获取联盟讨论组失败,请求数据异常");
                        callback.onFail("120");
                    }
                } catch (JSONException e) {
                    L.e(TAG, "获取联盟讨论组失败,JSON解析异常");
                    callback.onFail("100");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Object error) {
                L.e(TAG, "获取联盟讨论组失败,网络请求异常");
                callback.onFail("110");
            }
        });
    }


    /**
     * 获取群组信息
     *
     * @param groupId  讨论组id
     * @param callback
     */
    public void getGroupInfo(String groupId, final LYIMCallback callback) {
        IMTools2.getInstance().getGroupInfo(groupId, new LYIMCallback() {
            @Override
            public void onSuccess(Object o) {
                String result = (String) o;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    L.e(TAG, "groupInfo:" + result);
                    // code must be the string "0". A missing "group" key makes getString throw,
                    // which is reported as "100".
                    if (jsonObject.getString("code").equals("0")) {
                        // 格式化群组信息字段
                        IMGroup group = JSON.parseObject(jsonObject.getString("group"), IMGroup.class);
                        callback.onSuccess(group);
                    } else {
                        L.e(TAG, "获取讨论组信息失败,请求数据异常");
                        callback.onFail("120");
                    }
                } catch (JSONException e) {
                    L.e(TAG, "获取讨论组信息失败,JSON解析异常");
                    callback.onFail("100");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Object error) {
                L.e(TAG, "获取讨论组信息失败,网络请求异常");
                callback.onFail("110");
            }
        });
    }


    /**
     * 获取群成员信息列表
     *
     * @param groupId
     * @param callback
     */
    public void getGroupMember(String groupId, final LYIMCallback callback) {
        IMTools2.getInstance().getGroupMember(groupId, new LYIMCallback() {
            @Override
            public void onSuccess(Object o) {
                String result = (String) o;
                try {
                    L.d(TAG,"getGroupMember="+result);
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("code").equals("0")) {
                        // fastjson turns the "data" array into IMUser objects. This list is what
                        // confirmGroupMember scans.
                        List<IMUser> data = JSON.parseArray(jsonObject.getString("data"), IMUser.class);
                        callback.onSuccess(data);
                    } else {
                        L.e(TAG, "获取讨论组成员失败,请求数据异常");
                        callback.onFail("120");
                    }
                } catch (JSONException e) {
                    L.e(TAG, "获取讨论组成员失败,JSON解析异常");
                    callback.onFail("100");
                }
            }

            @Override
            public void onFail(Object error) {
                L.e(TAG, "获取讨论组成员失败,网络请求异常");
                callback.onFail("110");
            }
        });
    }


    /**
     * 设置群组名称
     *
     * @param name     讨论组名称
     * @param groupId
     * @param callback 成功时返回 "200"
     */
    public void setGroupName(String groupId, String name, final LYIMCallback callback) {
        // On success the caller gets the fixed string "200", not the server's response. A non-"0"
        // code gives "120" and bad JSON gives "100".
        IMTools2.getInstance().setGroupName(groupId, name, new LYIMCallback() {
            @Override
            public void onSuccess(Object o) {
                String result = (String) o;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("code").equals("0")) {
                        callback.onSuccess("200");
                    } else {
                        L.e(TAG, "修改讨论组名称失败,请求数据异常");
                        callback.onFail("120");
                    }
                } catch (JSONException e) {
                    L.e(TAG, "修改讨论组名称失败,Json 解析失败");
                    callback.onFail("100");
                }
            }

            @Override
            public void onFail(Object error) {
                L.e(TAG, "修改讨论组名称失败,网络请求异常");
                callback.onFail("110");
            }
        });
    }

}
