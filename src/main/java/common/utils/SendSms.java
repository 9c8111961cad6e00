/*
 * Sends one verification code by SMS through the Tencent Cloud SDK. Each call reads its settings
 * from the environment, builds a fresh client, sends the code as the template's only parameter to
 * a single number and returns the per-number statuses.
 */
package common.utils;

import com.tencentcloudapi.common.Credential;
import com.tencentcloudapi.common.exception.TencentCloudSDKException;
import com.tencentcloudapi.common.profile.ClientProfile;
import com.tencentcloudapi.common.profile.HttpProfile;
import com.tencentcloudapi.sms.v20210111.SmsClient;
import com.tencentcloudapi.sms.v20210111.models.SendSmsRequest;
import com.tencentcloudapi.sms.v20210111.models.SendStatus;

/**
 * @Description 腾讯云短信发送; 凭据、应用、签名、模板和接入点均取自环境变量,
 * 给出SMS_ENDPOINT时以http访问该接入点
 */
public class SendSms {
    private static final String REGION = "ap-guangzhou";

    public static SendStatus[] sendSms(String phone, String code) {
        Credential cred = new Credential(System.getenv("TENCENTCLOUD_SECRET_ID"), System.getenv("TENCENTCLOUD_SECRET_KEY"));
        HttpProfile httpProfile = new HttpProfile();
        String endpoint = System.getenv("SMS_ENDPOINT");
        // An empty SMS_ENDPOINT counts as unset, which leaves the SDK's default endpoint and
        // protocol.
        if (endpoint != null && !endpoint.isEmpty()) {
            httpProfile.setEndpoint(endpoint);
            httpProfile.setProtocol(HttpProfile.REQ_HTTP);
        }
        ClientProfile clientProfile = new ClientProfile();
        clientProfile.setHttpProfile(httpProfile);
        SmsClient client = new SmsClient(cred, REGION, clientProfile);

        SendSmsRequest req = new SendSmsRequest();
        req.setSmsSdkAppId(System.getenv("SMS_SDK_APP_ID"));
        req.setSignName(System.getenv("SMS_SIGN_NAME"));
        req.setTemplateId(System.getenv("SMS_TEMPLATE_ID"));
        // The number goes out as given, so the caller supplies the country prefix, as in +86
        // followed by eleven digits.
        req.setPhoneNumberSet(new String[]{phone});
        req.setTemplateParamSet(new String[]{code});
        try {
            // One status per number in the set, here exactly one; a refused number is reported in
            // its status code, not as an exception.
            return client.SendSms(req).getSendStatusSet();
        } catch (TencentCloudSDKException e) {
            // Rethrown unchecked, so callers need no throws clause.
            throw new IllegalStateException("短信发送失败", e);
        }
    }
}
