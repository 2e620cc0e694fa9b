package com.branovik.base.conf;

/**
 * Feign 客户端配置，沿用默认配置
 */
public class FeignConfig {

}
