/*
 * Hands every bean to the shared MockMvcFeignObjectWrapper once it is initialized, so a Feign
 * Client bean comes back replaced and every other bean passes through as it is.
 */
package com.branovik.feign.mockmvc;

import org.springframework.beans.factory.config.BeanPostProcessor;

/**
 * Passes the application's beans through the {@link MockMvcFeignObjectWrapper}.
 */
public class MockMvcBeanPostProcessor implements BeanPostProcessor {

	private final MockMvcFeignObjectWrapper mockMvcFeignObjectWrapper;

	public MockMvcBeanPostProcessor(MockMvcFeignObjectWrapper mockMvcFeignObjectWrapper) {
		this.mockMvcFeignObjectWrapper = mockMvcFeignObjectWrapper;
	}

	@Override
	public Object postProcessAfterInitialization(Object bean, String beanName) {
		return mockMvcFeignObjectWrapper.wrap(bean);
	}

}
