/*
 * Puts a new MockMvcFeignClient on this context in place of any Client that is not already one, so
 * a bean seen twice is not replaced again. Any other object comes back unchanged.
 */
package com.branovik.feign.mockmvc;

import feign.Client;

import org.springframework.context.ApplicationContext;

/**
 * Puts the {@link MockMvcFeignClient} in place of any other Feign Client.
 */
public class MockMvcFeignObjectWrapper {

	private final ApplicationContext applicationContext;

	public MockMvcFeignObjectWrapper(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}

	public Object wrap(Object bean) {
		return bean instanceof Client && !(bean instanceof MockMvcFeignClient)
				? new MockMvcFeignClient(applicationContext) : bean;
	}

}
