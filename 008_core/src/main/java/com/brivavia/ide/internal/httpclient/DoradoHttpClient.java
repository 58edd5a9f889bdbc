/*
 * Holds the target of one call and turns it into an Apache HttpClient request. The url and adapter
 * are fixed at construction, while the parameters may be set later. The package-private getUrl,
 * getCharset and createRequest are for code in this package. createRequest reads the parameters
 * only when it runs, so they must be set before it is called.
 */
package com.brivavia.ide.internal.httpclient;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;

/**
 * One request to a url, sent by DoradoHttpClientUtil: a GET, or a form POST when parameters are
 * set. Parameters and the text answer use the charset of the project the adaptable belongs to
 * (UTF-8 without one).
 */
public class DoradoHttpClient {
	private final String url;
	private final IAdaptable adapter;
	/**
	 * Raw map: each key and value becomes text through String.valueOf, so a null value is sent as
	 * the text "null".
	 */
	private Map parameters;

	public DoradoHttpClient(String url) {
		this(url, null);
	}

	public DoradoHttpClient(String url, IAdaptable adapter) {
		this.url = url;
		this.adapter = adapter;
	}

	public void setParameters(Map parameters) {
		this.parameters = parameters;
	}

	String getUrl() {
		return url;
	}

	/**
	 * If the project's charset cannot be read, the stack trace is printed and UTF-8 is used.
	 */
	Charset getCharset() {
		IProject project = adapter == null ? null : (IProject) adapter.getAdapter(IProject.class);
		if (project != null) {
			try {
				return Charset.forName(project.getDefaultCharset());
			} catch (CoreException e) {
				e.printStackTrace();
			}
		}
		return StandardCharsets.UTF_8;
	}

	HttpUriRequest createRequest() {
		if (parameters == null || parameters.isEmpty()) {
			return new HttpGet(url);
		}
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (Object o : parameters.entrySet()) {
			Map.Entry entry = (Map.Entry) o;
			pairs.add(new BasicNameValuePair(String.valueOf(entry.getKey()), String.valueOf(entry.getValue())));
		}
		HttpPost post = new HttpPost(url);
		// The form body's percent-encoded bytes come from the project's charset, so the same value
		// can encode differently in two projects.
		post.setEntity(new UrlEncodedFormEntity(pairs, getCharset()));
		return post;
	}
}
