/*
 * Starts the app on a random port with KmStubController inside and points the eip-km client url at
 * that port. Every call therefore makes a real HTTP round trip, and all tests share the stub's
 * in-memory maps.
 */
package com.branovik.feign.client;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Import;
import org.springframework.mock.web.MockMultipartFile;

import stubs.km.KmStubController;

/**
 * Lazy initialization creates beans only when they are needed. Enabling the circuit breaker sends
 * failures to the fallback, and disabling the time limiter keeps slow calls from being cut off.
 * km.rights.read fills the stub's rights map.
 */
@SpringBootTest(classes = KmFeignClientTest.App.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
		"spring.main.lazy-initialization=true", "spring.cloud.openfeign.client.config.eip-km.url=http://localhost:${local.server.port}",
		"spring.cloud.openfeign.circuitbreaker.enabled=true",
		"spring.cloud.circuitbreaker.resilience4j.disable-time-limiter=true", "km.rights.read=all" })
class KmFeignClientTest {

	@SpringBootApplication(scanBasePackages = "com.branovik")
	@EnableFeignClients
	@Import(KmStubController.class)
	static class App {
	}

	@Autowired
	KmFeignClient client;

	@Test
	void rightsAndProperties() {
		// The stub returns the rights bound from km.rights.read, so the map is exactly read=all.
		assertEquals(Map.of("read", "all"), client.getUserRightMapString());
		client.setDeleteSetting("v", "p", "n");
		assertEquals("v", client.getByAlias("p", "d"));
	}

	@Test
	void folders() {
		String root = client.saveFolder(JsonNodeFactory.instance.objectNode().put("name", "docs")).value();
		String id = client.createLibrary("a", root, "1", null).value();
		// getFilePath follows parentId links up to an id with no entry: getFilePath(a) is
		// getFilePath(root) + "/a", and the root has no parent, giving "" + "/docs".
		assertEquals("/docs/a", client.getFilePath(id));
		client.updateLibrary(Map.of("id", id, "level", 2));
		// The level of 2 stored by updateLibrary meets the requested level, since the check is
		// stored level >= asked level.
		assertTrue(client.checkLibraryPermission(id, 2));
	}

	@Test
	void templates() {
		String id = client.save(JsonNodeFactory.instance.objectNode().put("categoryId", "c")).value();
		assertTrue(client.hasTemplateAuth(id));
		client.updateTemplate(Map.of("id", id, "name", "t"));
		client.createTemplateThumbnail(id);
		// Index 0 is this test's template, since it is the only one saved with categoryId "c". The
		// thumbnail is id + ".png", set by createTemplateThumbnail.
		var template = client.getCategoryDetails("c").at("/templates/0");
		assertEquals("t", template.get("name").asText());
		assertEquals(id + ".png", template.get("thumbnail").asText());
	}

	@Test
	void files() {
		byte[] bytes = new byte[65536];
		client.createFileWithStream("f", null, bytes);
		client.createHistory("f", null);
		// createHistory recorded the stored file's length, so the history holds one entry, 65536,
		// read back as the JSON text of the list.
		assertEquals("[65536]", client.queryHistory("f", null));
		assertArrayEquals(bytes, client.queryFile("f", "template").bytes());
		String id = client.upload(new MockMultipartFile("file", new byte[] { 7 }));
		// upload stores the file under source "upload" with a random id, so it must be looked up
		// there, not under "template".
		assertArrayEquals(new byte[] { 7 }, client.queryFile(id, "upload").bytes());
	}

	@Test
	void fallback() {
		// No template "missing" exists, so the stub answers 404. With the circuit breaker on, the
		// fallback returns a failed result whose message carries that 404, and null for queryFile.
		var result = client.updateTemplate(Map.of("id", "missing"));
		assertFalse(result.state());
		assertTrue(result.message().contains("404"));
		assertNull(client.queryFile("missing", "template"));
	}

}
