/*
 * Runs the same inherited test, with the Client.Default given to every Feign client's own context
 * as its default configuration.
 */
package com.branovik.feign.mockmvc.conf;

import org.springframework.cloud.openfeign.EnableFeignClients;

@EnableFeignClients(defaultConfiguration = MockMvcFeignClienConfClientTest.ClientConf.class)
class MockMvcFeignClienConfContextClientTest extends MockMvcFeignClienConfTest {

}
