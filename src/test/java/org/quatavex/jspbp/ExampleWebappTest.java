/*
 * Integration tests that start the example webapp once for the class and drive its pages with
 * HttpURLConnection. send builds each request without following redirects, so a test can check the
 * 302 and its Location. page asserts 200 and returns the body, and multipart builds an upload
 * body. One JVM-wide CookieManager carries the session cookie between requests, which the
 * persistent cart test relies on. The last test calls JspbpFilter.init directly with a hand-built
 * FilterConfig.
 */
package org.quatavex.jspbp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.io.InputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.listener.ContainerInitializer;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the example webapp of src/test/webapp in an embedded Jetty and uses its pages over HTTP,
 * with cookies kept as a browser does.
 */
public class ExampleWebappTest {

	private static final String FORM = "application/x-www-form-urlencoded";
	/**
	 * The boundary declared here must match the "--jspbpBoundary" delimiters that multipart
	 * writes.
	 */
	private static final String MULTIPART = "multipart/form-data; boundary=jspbpBoundary";
	private static Server server;
	private static String base;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the system pick a free port. base is then built from the port the first
		// connector actually bound.
		server = new Server(0);
		WebAppContext ctx = new WebAppContext("src/test/webapp", "/");
		ctx.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/classes/.*");
		// Registers Jasper's initializer as a context listener, so the webapp's JSPs can be
		// compiled under embedded Jetty.
		ctx.addEventListener(ContainerInitializer.asContextListener(new JettyJasperInitializer()));
		server.setHandler(ctx);
		server.start();
		base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		// Installed before any request, because HttpURLConnection consults the default cookie
		// handler on each connection. All tests share this one store and its sessions.
		CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	private static HttpURLConnection send(String method, String url, String contentType, String body) throws IOException {
		// Relative paths are prefixed with base, while an absolute Location taken from a redirect
		// is used as it is.
		HttpURLConnection c = (HttpURLConnection) new URL(url.startsWith("http") ? url : base + url).openConnection();
		// Redirects are not followed, so tests see the 302 and its Location header instead of the
		// target page.
		c.setInstanceFollowRedirects(false);
		c.setRequestMethod(method);
		if(body != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", contentType);
			// Writing the body opens the connection, so the method and Content-Type have to be set
			// before this point.
			c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
		}
		return c;
	}

	private static String page(HttpURLConnection c) throws IOException {
		// The status is checked before reading, so a redirect or error fails on its code rather
		// than on an exception from getInputStream.
		assertEquals(200, c.getResponseCode());
		try(InputStream in = c.getInputStream()) {
			return IOUtils.toString(in, StandardCharsets.UTF_8);
		}
	}

	/** name, file name (null for a plain field) and content, for each part. */
	private static String multipart(String... parts) {
		StringBuilder sb = new StringBuilder();
		// Parts come in threes. For example, ("title", null, "<t>") writes one plain field named
		// title with the content <t>.
		for(int i = 0; i < parts.length; i += 3) {
			sb.append("--jspbpBoundary\r\nContent-Disposition: form-data; name=\"").append(parts[i]).append('"');
			if(parts[i + 1] != null) {
				sb.append("; filename=\"").append(parts[i + 1]).append('"');
			}
			sb.append("\r\n\r\n").append(parts[i + 2]).append("\r\n");
		}
		// The trailing "--" marks the final boundary.
		return sb.append("--jspbpBoundary--\r\n").toString();
	}

	@Test
	public void getCopiesQueryParametersAndRunsBeforeGet() throws IOException {
		// The empty name must arrive as null, and the repeated tag parameter must fill a list as
		// [a, b].
		HttpURLConnection c = send("GET", "/form.jsp?name=&tag=a&tag=b", null, null);
		String page = page(c);
		// These no-cache headers appear on pages with a bean. The toolarge test checks they are
		// absent without one.
		assertEquals("no-store, no-cache, must-revalidate", c.getHeaderField("Cache-Control"));
		assertEquals("no-cache", c.getHeaderField("Pragma"));
		// The empty name became null, so beforeGet asked for it
		assertTrue(page.contains("<p>Please enter your name.</p>"));
		assertTrue(page.contains("tags: [a, b]"));
	}

	@Test
	public void postCopiesParametersAndRendersTheFormAgainWithThem() throws IOException {
		// checkboxName=agree without an agree field makes agree false, so the box renders
		// unchecked.
		String page = page(send("POST", "/form.jsp", FORM, "name=&color=blue&drink=coffee&comment=%3Chi%3E&checkboxName=agree"));
		assertTrue(page.contains("<p>Please enter your name.</p>"));
		assertTrue(page.contains("<option selected=\"selected\">blue</option>"));
		assertTrue(page.contains("<input type=\"radio\" name=\"drink\" value=\"coffee\" checked=\"checked\">"));
		assertTrue(page.contains("<input type=\"radio\" name=\"drink\" value=\"tea\">"));
		assertTrue(page.contains("<input type=\"checkbox\" name=\"agree\" id=\"agree\" value=\"true\"><input type=\"hidden\" name=\"checkboxName\" value=\"agree\">"));
		assertTrue(page.contains(">&lt;hi&gt;</textarea>"));
	}

	@Test
	public void tagsShowTheBeanValuesEscaped() throws IOException {
		// %3Cb%3E%22x decodes to <b>"x, which must come back escaped in the value attribute.
		String page = page(send("GET", "/form.jsp?name=%3Cb%3E%22x&color=green&drink=tea&agree=true&checkboxName=agree&comment=a%3Cb", null, null));
		assertTrue(page.contains("<input name=\"name\" maxlength=\"40\" value=\"&lt;b&gt;&quot;x\">"));
		assertTrue(page.contains("<option value=\"green\" selected=\"selected\">Green</option>"));
		assertTrue(page.contains("<option value=\"red\">Red</option>"));
		assertTrue(page.contains("<option value=\"black\" label=\"Black\"></option>"));
		assertTrue(page.contains("value=\"tea\" checked=\"checked\">"));
		assertTrue(page.contains("value=\"true\" checked=\"checked\">"));
		assertTrue(page.contains("<textarea name=\"comment\" rows=\"3\" cols=\"40\">a&lt;b</textarea>"));
		assertTrue(page.contains("<input type=\"submit\" value=\"Send\">"));
	}

	@Test
	public void checkboxNameMakesAnUncheckedBoxFalse() throws IOException {
		// A plain GET leaves agree null. A POST names it through checkboxName and sets it false
		// unless agree=true is also sent.
		assertTrue(page(send("GET", "/form.jsp", null, null)).contains("agree: ;"));
		assertTrue(page(send("POST", "/form.jsp", FORM, "name=&checkboxName=agree")).contains("agree: false;"));
		assertTrue(page(send("POST", "/form.jsp", FORM, "name=&agree=true&checkboxName=agree")).contains("agree: true;"));
	}

	@Test
	public void uploadHandsFieldsAndFilesToTheBean() throws IOException {
		String page = page(send("POST", "/upload.jsp", MULTIPART, multipart("title", null, "<t>", "file", "a.txt", "hello")));
		assertTrue(page.contains("Title: &lt;t&gt;"));
		assertTrue(page.contains("File: a.txt 5"));
		page = page(send("POST", "/upload.jsp", MULTIPART, multipart("file", "a.txt", "hello", "file", "b.txt", "hello world")));
		assertTrue(page.contains("Files: [a.txt 5, b.txt 11]"));
		// A 100001-character file exceeds the example app's upload limit. The test expects a
		// redirect to toolarge.jsp instead of a rendered page.
		HttpURLConnection c = send("POST", "/upload.jsp", MULTIPART, multipart("file", "big.txt", StringUtils.repeat("x", 100001)));
		assertEquals(302, c.getResponseCode());
		assertEquals(base + "/toolarge.jsp", c.getHeaderField("Location"));
	}

	@Test
	public void persistentBeanLivesInTheSessionAcrossPosts() throws IOException {
		// The first GET has no persistent id, so the test expects a redirect to the same page with
		// a 10-character id.
		HttpURLConnection c = send("GET", "/cart.jsp", null, null);
		assertEquals(302, c.getResponseCode());
		String location = c.getHeaderField("Location");
		assertTrue(location.matches(".*/cart\\.jsp\\?persistentId=\\w{10}"));
		assertTrue(page(send("GET", location, null, null)).contains("Items: []"));
		for(String item : new String[] {"apple", "pear"}) {
			c = send("POST", location, FORM, "item=" + item);
			assertEquals(302, c.getResponseCode());
			// Each POST redirects to itself, so the same id is re-added and the Location is
			// unchanged.
			assertEquals(location, c.getHeaderField("Location"));
		}
		assertTrue(page(send("GET", location, null, null)).contains("Items: [apple, pear]"));
	}

	@Test
	public void continuationReachesTheNextPageThroughTheRedirect() throws IOException {
		HttpURLConnection c = send("POST", "/form.jsp", FORM, "name=Ann&color=red&drink=tea");
		assertEquals(302, c.getResponseCode());
		String location = c.getHeaderField("Location");
		assertTrue(location.matches(".*/done\\.jsp\\?continuationId=\\w{10}"));
		assertTrue(page(send("GET", location, null, null)).contains("Thank you: Ann likes red and tea"));
	}

	@Test
	public void otherMethodsGive405WithAllow() throws IOException {
		HttpURLConnection c = send("PUT", "/form.jsp", FORM, "name=Ann");
		assertEquals(405, c.getResponseCode());
		assertEquals("GET, HEAD, POST", c.getHeaderField("Allow"));
		// done.jsp's bean has no POST handler, so POST is refused and Allow lists only GET and
		// HEAD.
		c = send("POST", "/done.jsp", FORM, "continuation=x");
		assertEquals(405, c.getResponseCode());
		assertEquals("GET, HEAD", c.getHeaderField("Allow"));
	}

	@Test
	public void pageWithoutBehindRendersUntouched() throws IOException {
		HttpURLConnection c = send("GET", "/toolarge.jsp", null, null);
		assertTrue(page(c).contains("<p>The upload is too large.</p>"));
		// toolarge.jsp has no bean, so the filter adds no no-cache headers.
		assertEquals(null, c.getHeaderField("Pragma"));
	}

	@Test
	public void initRejectsMissingPackageAndBadMaxFilesize() {
		// The first call leaves out behindPackageName. The second supplies it but gives
		// maxFilesize the value 10MB, which init must reject.
		assertInitFails("behindPackageName", "maxFilesize", "100");
		assertInitFails("maxFilesize", "behindPackageName", "example", "maxFilesize", "10MB");
	}

	private static void assertInitFails(String paramName, String... params) {
		try {
			new JspbpFilter().init(config(params));
			fail("init accepted " + String.join(" ", params));
		} catch(ServletException e) {
			// init's message must end with ":" and the offending parameter name.
			assertTrue(e.getMessage().endsWith(":" + paramName));
		}
	}

	private static FilterConfig config(String... params) {
		final Map<String, String> map = new TreeMap<>();
		for(int i = 0; i < params.length; i += 2) {
			map.put(params[i], params[i + 1]);
		}
		return new FilterConfig() {
			public String getFilterName() {
				return "jspbp";
			}

			public ServletContext getServletContext() {
				// A null context works here because init is expected to reject the parameters
				// before it needs the context.
				return null;
			}

			public String getInitParameter(String name) {
				return map.get(name);
			}

			public Enumeration<String> getInitParameterNames() {
				return Collections.enumeration(map.keySet());
			}
		};
	}
}
