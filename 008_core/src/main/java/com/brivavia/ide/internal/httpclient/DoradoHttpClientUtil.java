package com.brivavia.ide.internal.httpclient;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * Sends DoradoHttpClient requests through one shared Apache HttpClient.
 */
public class DoradoHttpClientUtil {
	private static final CloseableHttpClient HTTP_CLIENT = HttpClients.custom()
			.setDefaultRequestConfig(RequestConfig.custom().setConnectTimeout(5000).setSocketTimeout(60000).build())
			.build();

	/**
	 * The response, its entity not yet read; the caller reads (and so releases) it.
	 * 
	 * @throws UncheckedIOException when the server cannot be reached
	 */
	public static Object execute(DoradoHttpClient client) {
		return execute(client, false);
	}

	/**
	 * With asText, the body of a 2xx answer as a String; otherwise the HttpResponse.
	 * 
	 * @throws UncheckedIOException when the server cannot be reached
	 * @throws IllegalStateException when a text answer has another status
	 */
	public static Object execute(DoradoHttpClient client, boolean asText) {
		try {
			CloseableHttpResponse response = HTTP_CLIENT.execute(client.createRequest());
			if (!asText) {
				return (HttpResponse) response;
			}
			try {
				int status = response.getStatusLine().getStatusCode();
				if (status < 200 || status > 299) {
					throw new IllegalStateException("HTTP " + status + " from " + client.getUrl());
				}
				return response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), client.getCharset());
			} finally {
				response.close();
			}
		} catch (IOException e) {
			throw new UncheckedIOException(client.getUrl() + ": " + e.getMessage(), e);
		}
	}
}
