/*
 * Example bean for the page after the form. It holds the continuation text passed on through the
 * redirect. It has no POST handler, and the test expects POST to get 405.
 */
package example;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.quatavex.jspbp.BeforeGettable;

public class Done implements BeforeGettable {

	private String continuation;

	public void beforeGet(HttpServletRequest request, HttpServletResponse response) {
	}

	public String getContinuation() {
		return continuation;
	}

	public void setContinuation(String continuation) {
		this.continuation = continuation;
	}
}
