/*
 * Boots the app in a mock servlet environment with no server and calls KmFeignClient, whose host
 * cannot resolve. The answers can only come from KmStubController in process.
 */
package com.branovik.feign.mockmvc.conf;

import static org.junit.jupiter.api.Assertions.*;

import com.branovik.feign.client.KmFeignClient;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Import;

import stubs.km.KmStubController;

/**
 * A .invalid host never resolves, so any real HTTP call would fail.
 */
@SpringBootTest(classes = MockMvcFeignClienConfTest.App.class,
		properties = "spring.cloud.openfeign.client.config.eip-km.url=http://eip-km.invalid")
class MockMvcFeignClienConfTest {

	@EnableAutoConfiguration
	@EnableFeignClients(clients = KmFeignClient.class)
	@Import(KmStubController.class)
	static class App {
	}

	@Autowired
	KmFeignClient client;

	@Test
	void callsAreAnsweredInProcess() {
		client.setDeleteSetting("v", "p", "n");
		assertEquals("v", client.getByAlias("p", "d"));
		// hasTemplateAuth is true only if the stub stored the template whose id save returned.
		assertTrue(client.hasTemplateAuth(client.save(JsonNodeFactory.instance.objectNode()).value()));
		client.createFileWithStream("f", null, new byte[] { 1, 2 });
		// The file is read back under "template", the source the stub uses when
		// createFileWithStream gets none.
		assertArrayEquals(new byte[] { 1, 2 }, client.queryFile("f", "template").bytes());
	}

}
