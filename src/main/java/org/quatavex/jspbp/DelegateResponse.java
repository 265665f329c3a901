/*
 * Wraps a servlet response so the filter can learn afterwards, through isRedirected and isError,
 * whether the page redirected or sent an error. On a redirect it adds the continuation id to any
 * target, and the persistent id only when the target resolves to the request's own path. Both ids
 * have to be set before the page calls sendRedirect.
 */
package org.quatavex.jspbp;

import java.io.IOException;
import java.net.URI;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

class DelegateResponse extends HttpServletResponseWrapper {

	private final String requestURI;
	private String persistentId;
	private String continueId;
	private boolean redirected;
	private boolean error;

	DelegateResponse(HttpServletResponse response, String requestURI) {
		super(response);
		this.requestURI = requestURI;
	}

	void setPersistentId(String persistentId) {
		this.persistentId = persistentId;
	}

	void setContinueId(String continueId) {
		this.continueId = continueId;
	}

	boolean isRedirected() {
		return redirected;
	}

	boolean isError() {
		return error;
	}

	@Override
	public void sendError(int sc) throws IOException {
		error = true;
		super.sendError(sc);
	}

	@Override
	public void sendRedirect(String location) throws IOException {
		// The flag is set first, so it is already true even if the wrapped sendRedirect throws.
		redirected = true;
		if(continueId != null) {
			location = appendQuery(location, Request.CONTINUE_ID_QN, continueId);
		}
		// A Persistent page that redirects to itself finds its bean in the session again
		if(persistentId != null && URI.create(requestURI).resolve(location).getRawPath().equals(requestURI)) {
			// The target is resolved against the request URI, so a relative "cart.jsp" seen from
			// "/cart.jsp" still matches. getRawPath ignores any query the continuation id added.
			location = appendQuery(location, Request.PERSISTENT_ID_QN, persistentId);
		}
		super.sendRedirect(location);
	}

	private static String appendQuery(String location, String name, String value) {
		// "/cart.jsp" gives "/cart.jsp?n=v", while "/cart.jsp?a=1" gives "/cart.jsp?a=1&n=v".
		return location + (location.indexOf('?') == -1 ? "?" : "&") + name + "=" + value;
	}
}
