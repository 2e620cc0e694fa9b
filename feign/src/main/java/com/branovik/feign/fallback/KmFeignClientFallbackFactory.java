package com.branovik.feign.fallback;

import com.branovik.base.feign.impl.AbstractFallbackFeignServiceFactory;
import com.branovik.feign.client.KmFeignClient;

import org.springframework.stereotype.Component;

/**
 *  KM 服务降级功能
 */
@Component
public class KmFeignClientFallbackFactory extends AbstractFallbackFeignServiceFactory<KmFeignClient> {


}
