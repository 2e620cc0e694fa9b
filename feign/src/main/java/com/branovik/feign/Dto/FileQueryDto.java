package com.branovik.feign.Dto;

/**
 * 文件数据：文件id、来源和内容
 */
public record FileQueryDto(String fileId, String source, byte[] bytes) {

}
