/*
 * Registers the Spring beans that route Feign clients through MockMvc: a wrapper built from the
 * application context, two bean post-processors (one fed that wrapper, one the context), and a
 * Feign.Builder made by MockMvcFeignBuilder. It applies only when Feign's Client class is present,
 * and runs before FeignAutoConfiguration so its builder is registered first.
 */
package com.branovik.feign.mockmvc.conf;

import com.branovik.feign.mockmvc.MockMvcBeanPostProcessor;
import com.branovik.feign.mockmvc.MockMvcContextBeanPostProcessor;
import com.branovik.feign.mockmvc.MockMvcFeignBuilder;
import com.branovik.feign.mockmvc.MockMvcFeignObjectWrapper;

import feign.Client;
import feign.Feign;

import org.springframework.boot.autoconfigure.AutoConfigureBefore;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.cloud.openfeign.FeignAutoConfiguration;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Scope;

@Configuration(proxyBeanMethods = false)
@ConditionalOnClass({ Client.class })
@AutoConfigureBefore({ FeignAutoConfiguration.class })
public class MockMvcFeignClienConf {

	// With proxyBeanMethods off, the wrapper arrives as a method parameter rather than through a
	// call to mockMvcFeignObjectWrapper().
	@Bean
	MockMvcBeanPostProcessor mockMvcBeanPostProcessor(MockMvcFeignObjectWrapper mockMvcFeignObjectWrapper) {
		return new MockMvcBeanPostProcessor(mockMvcFeignObjectWrapper);
	}
	
	@Bean
	MockMvcContextBeanPostProcessor mockMvcContextBeanPostProcessor(ApplicationContext applicationContext) {
		return new MockMvcContextBeanPostProcessor(applicationContext);
	}

	@Bean
	MockMvcFeignObjectWrapper mockMvcFeignObjectWrapper(ApplicationContext applicationContext) {
		return new MockMvcFeignObjectWrapper(applicationContext);
	}

	// Prototype scope gives each injection point its own builder, and any Feign.Builder bean
	// defined elsewhere replaces this one.
	@Bean
	@Scope("prototype")
	@ConditionalOnMissingBean
	Feign.Builder feignBuilder(ApplicationContext applicationContext) {
		return MockMvcFeignBuilder.builder(applicationContext);
	}

}
