package network;

/**
 * 网络回调接口基类
 * Network callback interface base class
 * 
 */

public interface Listener {
}
