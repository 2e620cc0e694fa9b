package com.branovik.base.model;

/**
 * 服务返回结果：是否成功、消息和返回值
 */
public record CommonResult<T>(boolean state, String message, T value) {

}
