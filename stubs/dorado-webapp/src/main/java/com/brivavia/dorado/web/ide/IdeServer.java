/*
 * Stand-in for a project's running web application: the framework's IDE services over HTTP.
 *   java -cp <libraries2 jar>:<dorado-webapp jar> com.brivavia.dorado.web.ide.IdeServer <projectDir> [port] [context]
 * answers <context>/dorado/ide/config-rules.xml (the rule set the generator writes, from the project's
 * WEB-INF/dorado-home) and <context>/dorado/ide/robot/<name> for the robots the rule set declares.
 */
package com.brivavia.dorado.web.ide;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;

import com.brivavia.demo.Test;
import com.brivavia.dorado.idesupport.model.Rule;
import com.brivavia.dorado.idesupport.model.RuleSetReader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class IdeServer {
	private final File projectDir;
	private final String context;
	private HttpServer server;

	public IdeServer(File projectDir, String context) {
		this.projectDir = projectDir;
		String c = context.startsWith("/") ? context : "/" + context;
		this.context = c.endsWith("/") ? c.substring(0, c.length() - 1) : c;
	}

	public static void main(String[] args) throws IOException {
		if (args.length < 1) {
			System.err.println("usage: IdeServer <projectDir> [port=8080] [context=/<project folder name>]");
			System.exit(2);
		}
		File dir = new File(args[0]).getAbsoluteFile();
		IdeServer s = new IdeServer(dir, args.length > 2 ? args[2] : dir.getName());
		int port = s.start(args.length > 1 ? Integer.parseInt(args[1]) : 8080);
		System.out.println("Serving " + dir + " at http://localhost:" + port + s.context + "/");
	}

	/** Starts on the port (0: any free one) and returns the port. */
	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext(context + "/dorado/ide/", this::handle);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The web root: the folder holding WEB-INF (WebContent, src/main/webapp, web), else the project itself. */
	File webRoot() {
		for (String name : new String[] { "WebContent", "src/main/webapp", "web", "WebRoot" }) {
			File f = new File(projectDir, name);
			if (new File(f, "WEB-INF").isDirectory()) return f;
		}
		return projectDir;
	}

	File home() {
		return new File(webRoot(), "WEB-INF/dorado-home");
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(context.length() + "/dorado/ide/".length());
		try {
			if (path.equals("config-rules.xml")) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				Test.write(Test.compose(home()), out);
				send(exchange, 200, out.toByteArray());
			} else if (path.startsWith("robot/")) {
				String robot = path.substring(6);
				if (!robots().contains(robot)) {
					send(exchange, 404, ("No robot " + robot + " in the rule set").getBytes(StandardCharsets.UTF_8));
				} else if (robot.equals(DataTypeReflection.NAME)) {
					send(exchange, 200, new DataTypeReflection(projectDir, webRoot()).run(parameters(exchange)));
				} else {
					send(exchange, 501, ("Robot " + robot + " is not served here").getBytes(StandardCharsets.UTF_8));
				}
			} else {
				send(exchange, 404, ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
			}
		} catch (IllegalArgumentException e) {
			send(exchange, 400, String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			send(exchange, 500, e.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	/** Robot names ("name|title" entries) of the project's rule set. */
	private Set<String> robots() throws Exception {
		Document rules = Test.compose(home());
		Set<String> names = new LinkedHashSet<String>();
		for (Rule rule : RuleSetReader.read(rules.getDocumentElement()).getRuleMap().values()) {
			if (rule.getRobots() != null) {
				for (String r : rule.getRobots()) names.add(r.split("\\|")[0].trim());
			}
		}
		return names;
	}

	/** Query and form parameters (UTF-8), the form's winning. */
	private static Map<String, String> parameters(HttpExchange exchange) throws IOException {
		Map<String, String> result = new LinkedHashMap<String, String>();
		decode(exchange.getRequestURI().getRawQuery(), result);
		decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), result);
		return result;
	}

	private static void decode(String text, Map<String, String> into) {
		if (text == null || text.isEmpty()) return;
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", status == 200 ? "text/xml; charset=UTF-8" : "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
