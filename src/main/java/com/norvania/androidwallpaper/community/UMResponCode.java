/*
 * Maps the community service's numeric result codes to enum constants with message titles, and
 * offers checks on Response.code. fromValue scans every constant and falls back to E_1 when none
 * match. getTitle then uses the response's own errMsg for E_1, so both -1 and any unknown code
 * show the server's message. isSuccess and isNotLogin compare the raw code directly and skip the
 * lookup.
 */
package com.norvania.androidwallpaper.community;

import com.umeng.comm.core.nets.Response;

public enum  UMResponCode {

    SUCCESS(0, "微社区的请求无错误"),
    E10002(10002, "") ,
    NOT_LOGIN(10003, "") ,
    E10004(10004, "用户没有执行操作的权限"),
    E10005(10005, ""),
    E10006(10006, "用户已经被创建"),
    E10007(10007, "已经关注过该用户"),
    E10008(10008, "注册时用户信息不完整"),
    E10009(10009, "用户不能关注自己"),
    E10010(10010, "用户名长度超出范围，用户名为2~20个字符"),
    E10011(10011, ""),
    E10012(10012, "用户名存在敏感词"),
    E10013(10013, "用户已经存在") ,
    E10014(10014, "用户自定义字段从长度超出范围"),
    E10015(10015, "该操作一次只能被一个用户操作"),
    E10016(10016, "用户名存在非法字符") ,
    E10017(10017, "用户设备在黑名单中"),
    E10018(10018, "用户收藏feed的数量最多为50条"),
    E10019(10019, "该feed已经被收藏"),
    E10020(10020, "该feed还未被收藏"),
    E20001(20001, ""),
    E20002(20002, ""),
    E20003(20003, "feed已经被当前用户点赞") ,
    E20004(20004, "feed关联的用户id无效"),
    E20005(20005, ""),
    E20006(20006, "feed中的话题id无效"),
    E20007(20007, "feed中评论长度超出限制") ,
    E20008(20008, "feed中的文本内容长度超出限制") ,
    E20009(20009, ""),
    E20010(20010, "feed自定义字段长度超出限制"),
    E20011(20011, "feed分享后在统计信息时设置的平台无效") ,
    E30001(30001, "用户已经关注过该话题"),
    E30002(30002, "该话题不存在"),
    E30003(30003, "该话题不能被创建"),
    E30004(30004, "无效的话题排序"),
    E30005(30005, "该话题还未被关注"),
    E40001(40001, "举报动作无效") ,
    E40002(40002, "该资源已经被举报"),
    E40003(40003, "举报的类型无效"),
    E70017(70017, ""),
    E_1(-1, "") ,
    E200(200, "微社区集成的其他SDK的网络请求成功"),
    E_101(-101, "") ,
    E_102(-102, "网络请求超时"),
    E_103(-103, "没有网络连接")

    ;
    public int value;
    public String title;

    UMResponCode(int value, String title) {
        this.value = value;
        this.title = title;
    }

    /**
     * A linear scan over values(). For example, 10003 returns NOT_LOGIN, and 12345 matches nothing
     * and returns E_1.
     */
    public static UMResponCode fromValue(int value) {
        UMResponCode res = E_1;
        for (UMResponCode v : values()) {
            if (v.value == value) {
                res = v;
                break;
            }
        }

        return res;
    }

    /**
     * For example, code 10007 returns its table title, while code 99999 maps to E_1 and returns
     * response.errMsg.
     */
    public static String getTitle(Response response) {
        UMResponCode code = fromValue(response.code);
        String title = code.title;
        if(code == E_1) {
            title = response.errMsg;
        }

        return title;
    }

    /**
     * Only code 0 counts as success. The 200 of E200 does not.
     */
    public static boolean isSuccess(Response response) {
        return response.code == SUCCESS.value;
    }

    /**
     * Used by CommunityManager.fetchFeedList to decide when to reload the session and retry.
     */
    public static boolean isNotLogin(Response response) {
        return response.code == NOT_LOGIN.value;
    }

}
