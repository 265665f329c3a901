/*
 * Hook that Request calls on a backing object for POST, before the JSP renders.
 */
package org.quatavex.jspbp;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface BeforePostable {
	public void beforePost(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException;
}
