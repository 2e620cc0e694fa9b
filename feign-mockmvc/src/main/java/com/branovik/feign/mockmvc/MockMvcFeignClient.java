/*
 * Turns each Feign Request into a MockMvc request on the web application context and performs it
 * in process. It then copies the status, error message, headers and body back into a Feign
 * Response.
 */
package com.branovik.feign.mockmvc;

import feign.Client;
import feign.Request;
import feign.Response;

import java.io.IOException;
import java.net.URI;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.springframework.context.ApplicationContext;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * Executes Feign requests in process, through MockMvc.
 */
public class MockMvcFeignClient implements Client {

	private final ApplicationContext applicationContext;

	/**
	 * Built on the first execute and reused for every later call.
	 */
	private MockMvc mockMvc;

	public MockMvcFeignClient(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}

	@Override
	public Response execute(Request request, Request.Options options) throws IOException {
		if (mockMvc == null) {
			// The cast happens only here, so a context that is not a WebApplicationContext fails
			// with ClassCastException at the first call, not when the client is made.
			mockMvc = MockMvcBuilders.webAppContextSetup((WebApplicationContext) applicationContext).build();
		}
		// MockMvc takes the whole URL but picks the handler by its path and query alone, so the
		// host from the client's url property never has to resolve.
		var builder = MockMvcRequestBuilders.request(request.httpMethod().name(), URI.create(request.url()));
		request.headers().forEach((name, values) -> builder.header(name, values.toArray()));
		builder.content(request.body());
		try {
			var response = mockMvc.perform(builder).andReturn().getResponse();
			Map<String, Collection<String>> headers = new HashMap<>();
			response.getHeaderNames().forEach(name -> headers.put(name, response.getHeaders(name)));
			// The error message is filled only when the handler called sendError, so the reason
			// may be null and the status carries the outcome.
			return Response.builder().request(request).status(response.getStatus()).reason(response.getErrorMessage())
					.headers(headers).body(response.getContentAsByteArray()).build();
		}
		catch (Exception ex) {
			// Feign turns an IOException from a client into a RetryableException, so in-process
			// failures look like network errors to callers.
			throw new IOException(ex);
		}
	}

}
