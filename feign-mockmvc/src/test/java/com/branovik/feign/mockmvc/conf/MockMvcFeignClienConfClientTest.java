/*
 * Runs the inherited test with a Client.Default bean declared in the main context, so that test
 * passes only if this client never makes the calls.
 */
package com.branovik.feign.mockmvc.conf;

import feign.Client;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;

@Import(MockMvcFeignClienConfClientTest.ClientConf.class)
class MockMvcFeignClienConfClientTest extends MockMvcFeignClienConfTest {

	static class ClientConf {

		@Bean
		Client client() {
			return new Client.Default(null, null);
		}

	}

}
