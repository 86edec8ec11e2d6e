/*
 * Turns a numeric error code returned by the server into a message string for display. A single
 * static method switches on the code. Most known codes map to a fixed English literal, while some
 * codes are read from the app's string resources through ids held on SrcStringManager. Every code
 * the switch does not list also gets a resource string. Resource-backed messages follow the
 * configuration of the given Context, so they can change with locale, unlike the literals. The
 * codes cluster by hundreds: 30xx request checks, 31xx login and authorization, 32xx account and
 * binding, 33xx devices and groups, 34xx uploads and alarms, 35xx sharing data, 36xx third-party
 * and service state, 37xx cloud plans and payment, 38xx signing and device locking.
 */
package com.bravora.commonutils.utils;

import android.content.Context;

import com.bravora.modulesrc.SrcStringManager;

/**
 * Stateless holder for the lookup: it has no fields and only the static method below, so callers
 * use it without creating an instance.
 */
public class ServerErrorCodeToString {

    /**
     * Returns the message for errorCode. Context is used only by the cases that read a resource
     * and by the default branch. A null context therefore works for a literal-only code such as
     * 3001, but throws NullPointerException for 3007 or for an unlisted code such as 9999. Marking
     * a static method final only forbids a subclass from hiding it.
     */
    public static final String getBackString(Context context, int errorCode) {
        // Assigned inside the switch and returned once after it, so each case ends with break
        // rather than returning directly.
        String backString = "";

        // Exact-match switch on the value. The order of the labels in the source does not affect
        // which branch runs. A code missing from the table, including zero or a negative number,
        // goes to the default branch.
        switch (errorCode) {
            // 30xx request-level errors are English literals, except 3007, which reads a resource.
            case 3001://无效的参数
                backString = "Invalid parameters";
                break;
            case 3002://无效的Token
                backString = "Invalid token";
                break;
            // 3003 and 3004 are separate labels that yield identical text, so a caller cannot tell
            // them apart from the returned string alone.
            case 3003://内部错误
                backString = "Internal fault";
                break;
            case 3004://内部错误
                backString = "Internal fault";
                break;
            case 3005://无效的接口
                backString = "Invalid method";
                break;
            case 3006://无效的验证
                backString = "Invalid verify";
                break;
            case 3007://用户不存在
                // The text comes from the Context's resources, so it can be localized. 3210
                // further down returns this same resource, so both user-not-found codes read
                // alike.
                backString = context.getResources().getString(SrcStringManager.SRC_login_user_does_not_exist);
                break;
            case 3008://用过的Nonce
                backString = "Invalid nonce";
                break;
            case 3009://缺少参数
                backString = "Miss parameters";
                break;
            case 3010://参数为空
                backString = "parameters is empty";
                break;
            // 31xx covers login and authorization. Within it, 3104 is the only resource-backed
            // code; the rest return fixed English text.
            case 3101://用户名或密码不匹配
                backString = "User or password not match";
                break;
            case 3102://用户未登录
                backString = "User not login";
                break;
            case 3103://授权码未生成
                backString = "Authorize code not generated";
                break;
            case 3104://授权失败
                backString = context.getResources().getString(SrcStringManager.SRC_authorization_fail);
                break;
            case 3105://授权码过期
                backString = "Expired Authoirze code";
                break;
            case 3106://AccessToken未生成
                backString = "Access token not generate";
                break;
            case 3107://获取并登录第三方用户失败
                backString = "Get third user id failed";
                break;
            case 3108://无效的重定向地址
                backString = "Invalid redirect uri";
                break;
            case 3109://获取unionid失败
                backString = "Obtain unionid fail";
                break;
            case 3110://获取开发者信息失败
                backString = "Obtain developer info fail";
                break;
            // 32xx covers email, phone, password, activation and binding. This block mixes
            // resource ids and literals, so each case must be checked before changing wording for
            // a language.
            case 3201://邮箱或手机号格式不正确
                backString = context.getResources().getString( SrcStringManager.SRC_invalid_format_emailAndNumber);
                break;
            case 3202://邮件发送失败
                // getString throws Resources.NotFoundException for an id that is not a string
                // resource, so each SrcStringManager id used here must resolve in the app.
                backString =  context.getResources().getString(SrcStringManager.SRC_send_email_failure);
                break;
            case 3203://激活码过期
                backString = "Active code out of date";
                break;
            case 3204://密码不匹配
                // This is the same resource used by 3208 and 3209 below, so a password mismatch
                // shows identical text whichever of the three codes arrives.
                backString =  context.getResources().getString(SrcStringManager.SRC_password_not_match);
                break;
            case 3205://邮件地址不匹配
                backString = "Mail address not matching";
                break;
            case 3206://验证码错误
                backString =  context.getResources().getString(SrcStringManager.SRC_verify_code_error);
                break;
            case 3207://用户已注册
                backString =  context.getResources().getString(SrcStringManager.SRC_login_user_registered);
                break;
            // 3208 has no statements of its own and falls through into the assignment under 3209,
            // so both labels share one branch.
            case 3208://用户名或密码不匹配
            case 3209://用户名或密码不匹配
                backString =  context.getResources().getString(SrcStringManager.SRC_password_not_match);
                break;
            case 3210://用户不存在
                backString =  context.getResources().getString(SrcStringManager.SRC_login_user_does_not_exist);
                break;
            case 3211://Clouddisk version already exists
                backString = "clouddisk already bind";
                break;
            case 3212://Clouddisk not exists
                backString = "no clouddisk bind";
                break;
            case 3213://手机号码没绑定
                backString = "bundle is not exist";
                break;
            case 3214://手机号码格式不对
                backString = "Mobile phone format is not correct";
                break;
            case 3215://手机号码已经被占用
                backString = "Mobile phone number has been binding";
                break;
            case 3216://验证码已经过期
                // 3216 reuses the resource chosen for 3206. By contrast, 3217 just below returns
                // an English literal, so two closely related verification failures can appear in
                // different languages.
                backString =  context.getResources().getString(SrcStringManager.SRC_verify_code_error);
                break;
            case 3217://验证码输入不正确
                backString = "Verification code error";
                break;
            case 3218://手机号码未注册
                backString = "Mobile phone is not registered";
                break;
            case 3219://设备的idie不存在
                backString = "Mobile device idie not exists";
                break;
            case 3220://解绑失败（只有2个绑定的时候，且必须解除密码）
                backString = "remove permission not enough";
                break;
            case 3221://无法绑定密码（只有2个绑定的时候，且必须解除密码）
                backString = "please Remove binding mobile phone";
                break;
            case 3222://消息的次数大于5次
                backString = "Message number is not greater than 5 times";
                break;
            case 3223://无密码进行【修改邮箱】/【修改手机】/【解绑】的操作
                // 3223 and 3225 use different resource ids. 3233 further down is the phone
                // counterpart of the email message chosen for 3225.
                backString =  context.getResources().getString(SrcStringManager.SRC_password_bindingFailed_email);
                break;
            case 3224://无法绑定邮箱（只有2个绑定的时候）
                backString = "please Remove binding email";
                break;
            case 3225://有密码的进行【绑定邮箱】/【绑定手机】
                backString = context.getResources().getString(SrcStringManager.SRC_password_not_bindingFailed_email);
                break;
            case 3226://异地登录
                backString = "unusual login";
                break;
            case 3227://用户已激活
                backString = "The user has been activated";
                break;
            case 3228://用户未激活
                backString = "The user is not activated";
                break;
            case 3229://请24小时后再试
                // This retry-later response is resolved through a resource rather than a literal,
                // so the wait it describes is whatever that resource text says.
                backString =  context.getResources().getString(SrcStringManager.SRC_often);
                break;
            case 3230://手机号码已存在
                backString = "Mobile number exists";
                break;
            case 3231://未绑定手机或者邮箱
                backString =  context.getResources().getString(SrcStringManager.SRC_userInfo_no_binding_emailAndPhone);
                break;
            case 3232:
                // 3232 has no inline note; it shares this resource with 3840 at the end, so both
                // report the same send-verification failure text.
                backString =  context.getResources().getString(SrcStringManager.SRC_send_verify_fail);
                break;
            case 3233://有密码的进行【绑定邮箱】/【绑定手机】
                backString =  context.getResources().getString(SrcStringManager.SRC_password_not_bindingFailed_phone);
                break;
            case 3234://此邮箱已被绑定或被他人注册
                backString = "this email has been bound or register by someone";
                break;
            // 33xx covers device, channel, cam and group existence checks, each mapped to an
            // English literal with no resource lookup.
            case 3302://设备已存在
                backString = "Device already exists";
                break;
            case 3303://苹果Esee ID不存在
                backString = "Esee ID not exists";
                break;
            case 3304://苹果Esee ID存在
                backString = "Esee ID already exists";
                break;
            case 3305://攻防通道不存在
                backString = "Channel ID not exists";
                break;
            case 3306://防攻通道存在
                backString = "Channel ID already exists";
                break;
            case 3307://设备不存在
                backString = "Cam ID not exists";
                break;
            case 3308://设备存在
                backString = "Cam ID already exists";
                break;
            case 3309://分组不存在
                backString = "Group not exists";
                break;
            case 3310://分组存在
                backString = "Group already exists";
                break;
            case 3311://分组设备存在
                backString = "Exceed cam number in group";
                break;
            case 3401://布放区防盗用户不存
                backString = "In deadtime";
                break;
            case 3402://无效xml格式
                backString = "Invalid xml format";
                break;
            case 3403://URL现在不存在
                backString = "URL not exists";
                break;
            case 3409://报警开关已关闭
                backString = "alarmswitch off";
                break;
            case 3405://上传失败
                backString = "Upload failed";
                break;
            case 3406://上传的路径错误
                backString = "Lost images path";
                break;
            case 3407://上传的密码错误
                backString = "Invaild cipher";
                break;
            // 35xx covers shares, comments, replies, saved items, delegated authorization, praise
            // and reports. Most records appear as a pair of adjacent codes, one for absence and
            // one for presence of the same record.
            case 3501://无分享数据
                backString = "Share not exists";
                break;
            case 3502://有分享数据
                backString = "Share already exists";
                break;
            case 3503://评论数据不存在
                backString = "Comment not exists";
                break;
            case 3504://评论数据存在
                backString = "Comment already exists";
                break;
            case 3505://回复数据不存在
                backString = "Reply not exists";
                break;
            case 3506://回复数据存在
                backString = "Reply already exists";
                break;
            case 3507://不可以回复自己
                backString = "Cannot reply to yourself";
                break;
            case 3508://无收藏数据不存在
                backString = "Treasure not exists";
                break;
            case 3509://收藏数据存在
                backString = "Treasure already exists";
                break;
            case 3510://代授权设备不存在
                backString = "Authorize not exists";
                break;
            case 3511://代授权设备存在
                backString = "Authorize already exists";
                break;
            case 3512://不可以代授权自己
                backString = "Can not authorize to yourself";
                break;
            case 3513://赞美数据不存在
                backString = "Praise not exists";
                break;
            case 3514://赞美数据存在
                backString = "Praise already exists";
                break;
            case 3515://被举报的分享不存在
                backString = "Report not exists";
                break;
            case 3516://被举报的分享已经存在
                backString = "Report already exists";
                break;
            case 3517://收藏数据不存在
                backString = "collection not exists";
                break;
            case 3520://无效的权限
                backString = "Invalid permission";
                break;
            case 3521://EseeID不存在
                backString = "The eseeid not exist";
                break;
            case 3522://获取分享token无效
                backString = "Invalid get share token";
                break;
            case 3523://二维码的地址已经过期
                backString = "The qrcode url is expired";
                break;
            case 3524://分享已经存在
                backString = "The share already exist";
                break;
            case 3525://已经拥有该设备
                backString = "The user already had the device";
                break;
            case 3526://分享权限不存在
                backString = "The share not exist";
                break;
            // 36xx covers openid and oauth binding, service state, IP entries and, from 3650,
            // binding and unbinding with WeChat and unionid checks. All of it is literal text.
            case 3601://openid已绑定
                backString = "openid already bind";
                break;
            case 3602://srs服务已存在
                backString = "service already exist";
                break;
            case 3603://srs服务未开启
                backString = "The srs server is not open";
                break;
            case 3604://分享eseeid已关闭
                backString = "shareid eseeid has close";
                break;
            case 3605://分享设备源不存在
                backString = "Share the source does not exist";
                break;
            case 3606://提取码错误
                backString = "Extract the code error";
                break;
            case 3607://服务器用户权限
                backString = "The SRS server user permissions";
                break;
            case 3608://ip格式不正确
                backString = "Invalid ip format";
                break;
            case 3609://ip已存在
                backString = "ip already exist";
                break;
            case 3610://ip不存在
                backString = "ip not exist";
                break;
            case 3611://oauth类型未绑定
                backString = "oauth type not bind ";
                break;
            case 3612://oauth用户不存在
                backString = "The oauth user not exists";
                break;
            case 3650://已经被绑定
                backString = "Already bound";
                break;
            case 3651://绑定失败
                backString = "bound fail";
                break;
            case 3652://不能给自己助力
                backString = "Can not help yourself";
                break;
            case 3660://无法解绑
                backString = "Unable to tie up";
                break;
            case 3661://解绑失败
                backString = "Untie failure";
                break;
            case 3662://此微信已被占用
                backString = "This WeChat has been occupied";
                break;
            case 3663://app 或者 appSecret 缺失
                backString = "app or appsecret is null";
                break;
            case 3664://unionid 缺失
                backString = "unionid is null";
                break;
            // 37xx covers share expiry, device cloud plans, Alipay payment, order numbers, goods
            // and redeem codes.
            case 3701://分享的过期已过期
                backString = "share time is out date";
                break;
            case 3702://cloud_deviceCloud没有绑定
                backString = "deviceCloud is not binding";
                break;
            case 3703://cloud_deviceCloud不能分享103s套餐
                backString = "deviceCloud can’t share";
                break;
            case 3704://shareCode码值已存在
                backString = "shareCode is matching";
                break;
            case 3705://esId+tm+userId+shareId都相同的分享记录已经存在
                backString = "sign is matching";
                break;
            case 3706://不存在的云套餐
                backString = "shareCloud is not exists";
                break;
            case 3707://拒绝访问
            case 3708://拒绝访问
                break;
            case 3709://支付宝账户不存在
                backString = "alipay is empty";
                break;
            case 3710://订单号已存在
                backString = "order_num is matching";
                break;
            case 3711://支付宝支付失败
                backString = "alipay pay failed";
                break;
            case 3712://支付宝签名验证错误
                backString = "alipay sign error";
                break;
            case 3713://JSON格式错误
                backString = "json format error";
                break;
            case 3714://esId设备云套餐已存在
                backString = "deviceCloud is binding";
                break;
            case 3715://此云套餐不支持支付
                backString = "Pay does not support";
                break;
            case 3716://此订单已被支付完成
                // 3716, 3721 and 3722 are the only 37xx codes read from resources, covering an
                // already-paid order, insufficient cloud balance and a removed plan. The rest of
                // the block returns literals.
                backString = context.getResources().getString(SrcStringManager.SRC_cloud_order_paid);
                break;
            case 3717://支付宝回调结果格式错误
                backString = "alipay result format error";
                break;
            case 3718://share分享url已超过设定时效
                backString = "share the url has expired";
                break;
            case 3719://language未指定
                backString = "goods language is not exists";
                break;
            case 3720://CloudGoods商品不存在
                backString = "goods_id is not exists";
                break;
            case 3721://您的云余额不足
                backString = context.getResources().getString(SrcStringManager.SRC_cloud_insufficient);
                break;
            case 3722://此套餐已下架
                backString = context.getResources().getString(SrcStringManager.SRC_cloud_removed);
                break;
            case 3723://兑换码不存在
                backString = "redeem code is not exists";
                break;
            case 3724://兑换码已过期
                backString = "redeem code has expire";
                break;
            case 3725://兑换码业务类型错误
                backString = "redeem code type is mismatching";
                break;
            case 3726://此商品与套餐信息不匹配
                backString = "cloud type is mismatching";
                break;
            // 38xx covers request signatures, the public key and exclusive or marked device
            // access.
            case 3801://sign 验证不通过
                backString = "Invalid sign";
                break;
            case 3802://缺少 PublicKey
                backString = "Miss PublicKey";
                break;
            case 3803://设备已经被独占
                backString = "Device already be monopolized";
                break;
            case 3804://设备已经被打标记
                backString = "Device has a mark";
                break;
            // 3840 sits apart from the 3801–3804 run and returns the same resource as 3232.
            case 3840:
                backString = context.getResources().getString(SrcStringManager.SRC_send_verify_fail);
                break;
            // Every value not matched above lands here and returns the generic unknown-error
            // resource. Any code the table does not list therefore shows this text.
            default:
                backString = context.getResources().getString(SrcStringManager.SRC_an_unknown_error);
                break;
        }
        // Single exit point; the value is whatever the matched branch assigned.
        return backString;
    }
}
