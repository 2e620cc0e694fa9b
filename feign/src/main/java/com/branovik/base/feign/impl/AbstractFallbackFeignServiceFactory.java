/*
 * Finds the client interface from the type argument the subclass fixes. For each failure it
 * returns a JDK proxy, and every method of that proxy logs the cause and picks its answer by its
 * return type.
 */
package com.branovik.base.feign.impl;

import com.branovik.base.model.CommonResult;

import java.lang.reflect.Proxy;

import org.slf4j.LoggerFactory;
import org.springframework.cloud.openfeign.FallbackFactory;
import org.springframework.core.GenericTypeResolver;

/**
 * 服务降级：记录异常，CommonResult 返回失败结果，boolean 返回 false，其他返回 null
 */
public abstract class AbstractFallbackFeignServiceFactory<T> implements FallbackFactory<T> {

	@Override
	@SuppressWarnings("unchecked")
	public T create(Throwable cause) {
		// T must be fixed by the subclass, as in extends
		// AbstractFallbackFeignServiceFactory<KmFeignClient>. Otherwise this gives null and the
		// next line throws NullPointerException.
		Class<?> type = GenericTypeResolver.resolveTypeArgument(getClass(), AbstractFallbackFeignServiceFactory.class);
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			LoggerFactory.getLogger(getClass()).error("{} fell back", method.getName(), cause);
			if (method.getReturnType() == CommonResult.class) {
				return new CommonResult<>(false, cause.getMessage(), null);
			}
			// Only primitive boolean gets false. Boolean and every other type get null, and null
			// returned for another primitive makes the proxy call throw NullPointerException.
			return method.getReturnType() == boolean.class ? false : null;
		});
	}

}
