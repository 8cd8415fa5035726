package app.ads.launch;

import java.util.Map;

/**
 * 参数编码处理器
 */
public interface ParamEncoder {
    /**
     * 编码字符串
     * @param raw 原始字符串
     * @return 编码后的字符串
     */
    String encode(String raw);

    /**
     * 将参数Map构建为查询字符串
     * @param requestParams 请求参数
     * @return 查询字符串
     */
    String buildQueryString(Map<String, Object> requestParams);
}
