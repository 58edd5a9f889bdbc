/*
 * Tests DoradoHttpClientUtil.execute against a JDK HttpServer on a free loopback port, started
 * fresh before each test and stopped after it. The server answers with the request method and the
 * URL-decoded form body, so each test can see what the client sent. The single-argument execute
 * hands back the HttpResponse with its entity still to be read. The two-argument form returns the
 * body as text, posts set parameters as a form, and turns a 404 or an unreachable server into
 * exceptions.
 */
package com.brivavia.ide.internal.httpclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.sun.net.httpserver.HttpServer;

import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DoradoHttpClientTest {
	HttpServer server;
	String base;

	@BeforeEach
	void start() throws Exception {
		// Port 0 lets the system choose a free port; the real one is read back into base once the
		// server has started.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Answers "<method> <decoded form body>"; /missing answers 404.
		server.createContext("/app/", exchange -> {
			// The whole body is decoded at once, so an "&" encoded inside a value comes back as a
			// bare "&", as the POST test's expected string shows.
			String body = URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), StandardCharsets.UTF_8);
			byte[] answer = (exchange.getRequestMethod() + " " + body).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
			// The content length is the UTF-8 byte count, which differs from the character count
			// for the Chinese label.
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().endsWith("/missing") ? 404 : 200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/app/";
	}

	@AfterEach
	void stop() {
		server.stop(0);
	}

	@Test
	void getReturnsTheUnreadResponse() throws Exception {
		HttpResponse response = (HttpResponse) DoradoHttpClientUtil.execute(new DoradoHttpClient(base + "dorado/ide/config-rules.xml"));
		assertEquals(200, response.getStatusLine().getStatusCode());
		// A GET sends no body, so the echo is the method followed by a single space.
		assertEquals("GET ", EntityUtils.toString(response.getEntity()));
	}

	@Test
	void parametersArePostedAsAFormAndTheBodyComesBackAsText() {
		DoradoHttpClient client = new DoradoHttpClient(base + "dorado/ide/robot/datatype-reflection", null);
		// A LinkedHashMap keeps insertion order, so "name" is posted before "label" and the
		// expected string can be compared exactly.
		Map<String, String> parameters = new LinkedHashMap<String, String>();
		parameters.put("name", "Employee");
		parameters.put("label", "员工 & co");
		client.setParameters(parameters);
		assertEquals("POST name=Employee&label=员工 & co", DoradoHttpClientUtil.execute(client, true));
	}

	@Test
	void errorStatusAndUnreachableServerFail() {
		assertThrows(IllegalStateException.class, () -> DoradoHttpClientUtil.execute(new DoradoHttpClient(base + "missing"), true));
		// Stopping the server mid-test makes the next request fail to connect.
		server.stop(0);
		assertThrows(UncheckedIOException.class, () -> DoradoHttpClientUtil.execute(new DoradoHttpClient(base + "x"), true));
	}
}
