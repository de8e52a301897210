/*
 * Maps a server result code to the Chinese text shown to the user.
 */
package com.ixnevex.cloud.webtv.rongxian.login.loginUtils;

public class LoginTipsUtil {
    public static String getMessage(int code) {
        String message = null;
        // Codes 202, 205 and 209 share one generic retry message. Any code not listed, 200
        // included, leaves message null, so callers get null back.
        switch (code) {
            case 201:
                message = "参数异常！";
                break;
            case 202:
            case 205:
            case 209:
                message = "系统出错,请稍候重试！";
                break;
            case 206:
                message = "系统发送短信验证码出错！";
                break;
            case 207:
                message = "对不起,今日验证码发送次数已超过系统最大限制！";
                break;
            case 208:
                message = "验证码已经失效,请重新获取验证码！";
                break;
            case 210:
                message = "该手机号已经被注册！";
                break;
            case 211:
                message = "该用户不存在！";
                break;
            case 212:
                message = "密码错误！";
                break;
            case 213:
                message = "您的登录已失效！";
                break;
            case 214:
                message = "该昵称已被注册！";
                break;
        }
        return message;
    }
}
