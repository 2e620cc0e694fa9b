/*
 * Returns a plain Feign builder that already holds a new MockMvcFeignClient, so clients it builds
 * are answered in process by the given context.
 */
package com.branovik.feign.mockmvc;

import feign.Feign;

import org.springframework.context.ApplicationContext;

/**
 * Feign builders whose client is the {@link MockMvcFeignClient}.
 */
public class MockMvcFeignBuilder {

	public static Feign.Builder builder(ApplicationContext applicationContext) {
		return Feign.builder().client(new MockMvcFeignClient(applicationContext));
	}

}
