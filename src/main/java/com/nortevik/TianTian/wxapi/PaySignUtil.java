package com.nortevik.TianTian.wxapi;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 微信支付签名: the parameters sorted by name (ASCII), those with a value joined as k=v&..., then
 * "&key=" and the merchant API key appended, MD5 of that in upper-case hex.
 */
public class PaySignUtil {

    /** 商户平台设置的 API 密钥 */
    public static final String API_KEY = "YOUR_WECHAT_API_KEY";

    /**
     * 生成签名
     *
     * @param params 参与签名的参数 ("sign" 本身不参与)
     * @return 大写的 MD5 签名
     */
    public static String createSign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (value == null || value.isEmpty() || "sign".equals(key) || "key".equals(key)) {
                continue;
            }
            sb.append(key).append('=').append(value).append('&');
        }
        sb.append("key=").append(API_KEY);
        return md5(sb.toString()).toUpperCase();
    }

    /**
     * 签名并把签名放入参数 ("sign")
     *
     * @return 签名
     */
    public static String sign(Map<String, String> params) {
        String sign = createSign(params);
        params.put("sign", sign);
        return sign;
    }

    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("MD5 not available", e);
        }
    }
}
