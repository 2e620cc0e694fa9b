package com.branovik.feign.fallback;

import com.branovik.base.feign.impl.AbstractFallbackFeignServiceFactory;
import com.branovik.feign.client.KmFeignClient;

/**
 *  KM 服务降级功能
 */
public class KmFeignClientFallbackFactory extends AbstractFallbackFeignServiceFactory<KmFeignClient> {


}
