/*
 * Compiles a one-class project into WebContent/WEB-INF/classes, serves it on a free port, and
 * checks that the rule set holds ViewConfig, that reflecting p.Emp gives int and Date properties,
 * and that an unknown robot gives 404 and a missing class 400.
 */
package com.brivavia.dorado.web.ide;

import static org.junit.jupiter.api.Assertions.*;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brivavia.dorado.idesupport.StandaloneRuleSetBuilder;
import com.brivavia.dorado.idesupport.model.RuleSet;

class IdeServerTest {
	@Test
	void servesRulesAndReflectsDataTypes(@TempDir Path project) throws Exception {
		Path classes = Files.createDirectories(project.resolve("WebContent/WEB-INF/classes"));
		Files.createDirectories(project.resolve("WebContent/WEB-INF/dorado-home"));
		Path src = Files.writeString(project.resolve("Emp.java"), "package p; public class Emp {"
				+ " public int getId() { return 0; } public java.util.Date getHired() { return null; } }");
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.toString(), src.toString()));
		IdeServer server = new IdeServer(project.toFile(), "demo");
		String base = "http://localhost:" + server.start(0) + "/demo/dorado/ide/";
		HttpClient client = HttpClient.newHttpClient();
		try {
			HttpResponse<java.io.InputStream> rules = client.send(HttpRequest.newBuilder(URI.create(base + "config-rules.xml")).build(),
					HttpResponse.BodyHandlers.ofInputStream());
			RuleSet ruleSet = StandaloneRuleSetBuilder.getRuleSet(rules.body());
			assertNotNull(ruleSet.getRule("ViewConfig"));

			HttpResponse<String> dataType = client.send(HttpRequest.newBuilder(URI.create(base + "robot/datatype-reflection"))
					.header("Content-Type", "application/x-www-form-urlencoded")
					.POST(HttpRequest.BodyPublishers.ofString("matchType=p.Emp&name=Employee")).build(), HttpResponse.BodyHandlers.ofString());
			assertEquals(200, dataType.statusCode());
			assertTrue(dataType.body().contains("<DataType matchType=\"p.Emp\" name=\"Employee\">"), dataType.body());
			assertTrue(dataType.body().contains("<PropertyDef dataType=\"Date\" name=\"hired\"/>"), dataType.body());
			assertTrue(dataType.body().contains("<PropertyDef dataType=\"int\" name=\"id\"/>"), dataType.body());

			assertEquals(404, client.send(HttpRequest.newBuilder(URI.create(base + "robot/unknown")).build(),
					HttpResponse.BodyHandlers.ofString()).statusCode());
			assertEquals(400, client.send(HttpRequest.newBuilder(URI.create(base + "robot/datatype-reflection?matchType=q.None")).build(),
					HttpResponse.BodyHandlers.ofString()).statusCode());
		} finally {
			server.stop();
		}
	}
}
