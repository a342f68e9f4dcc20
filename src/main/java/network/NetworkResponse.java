package network;

import anetwork.channel.statist.StatisticData;

import java.util.List;
import java.util.Map;

/**
 * 网络响应对象，包含网络请求返回的结果数据
 * A network response object that contains the response data of the network request.
 */
public interface NetworkResponse {
    /**
     * 获取响应的http状态码
     * Get response http status code
     * 
     * @return http status code
     */
    public int getStatusCode();

    /**
     * 获取请求返回的字节数组
     * Get response data
     * 
     * @return response data of byte[]
     */
    public byte[] getBody();

    /**
     * 获取响应的 header 信息
     * Get response header
     * 
     * @return header info
     */
    public Map<String, List<String>> getResponseHeaders();

    /**
     * 获取网络请求的统计对象
     * Get the statistic object of the network request
     * 
     * @return statistic object
     */
    public StatisticData getStatisticData();

    /**
     * 返回错误码描述或者网络异常信息
     * Returns the description of the error code or network exception
     * 
     * @return error code
     */
    public String getDescription();

    /**
     * 返回网络异常
     * Return network exceptions
     * 
     * @return exception
     */
    public Throwable getThrowable();
}
