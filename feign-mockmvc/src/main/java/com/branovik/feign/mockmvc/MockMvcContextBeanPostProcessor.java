/*
 * Runs twice: first in the main context, and then, through the configuration it adds to the
 * FeignClientFactory, in each child context that the factory makes for a client. In the main
 * context it only adds that configuration. In a child context, which has a parent, it replaces
 * Client beans with the MockMvc one.
 */
package com.branovik.feign.mockmvc;

import feign.Client;

import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.cloud.openfeign.FeignClientFactory;
import org.springframework.cloud.openfeign.FeignClientSpecification;
import org.springframework.context.ApplicationContext;

/**
 * Registers itself in every Feign client's own context, to wrap that context's Client beans there.
 */
public class MockMvcContextBeanPostProcessor implements BeanPostProcessor {

	private final ApplicationContext applicationContext;

	public MockMvcContextBeanPostProcessor(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}

	@Override
	public Object postProcessAfterInitialization(Object bean, String beanName) {
		if (bean instanceof FeignClientFactory feignClientFactory) {
			// Because the name starts with "default.", the factory applies this to every client's
			// context, and the class array registers this processor there as a bean.
			feignClientFactory.getConfigurations().put("default.mockMvc", new FeignClientSpecification("default.mockMvc",
					null, new Class<?>[] { MockMvcContextBeanPostProcessor.class }));
		}
		// A parent marks a child context. The wrapper is found by type and comes from the parent
		// when the child has no wrapper of its own.
		return bean instanceof Client && applicationContext.getParent() != null
				? applicationContext.getBean(MockMvcFeignObjectWrapper.class).wrap(bean) : bean;
	}

}
