/*
 * Checked exception carrying a context-relative location, which Request.doFilter answers with a
 * redirect.
 */
package org.quatavex.jspbp;

@SuppressWarnings("serial")
class RedirectException extends Exception {
	private String location;

	public RedirectException(String location) {
		super();
		this.location = location;
	}
	
	public String getLocation() {
		return location;
	}
}
