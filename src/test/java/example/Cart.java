/*
 * Example bean that lives in the session across requests. Each POST appends the posted item, if
 * any, to its list and then redirects to the same URI. DelegateResponse adds the persistent id to
 * that redirect, so the next request finds this same bean again.
 */
package example;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.quatavex.jspbp.BeforeGettable;
import org.quatavex.jspbp.BeforePostable;
import org.quatavex.jspbp.Persistent;

public class Cart implements Persistent, BeforeGettable, BeforePostable {

	private String persistentId;
	private String item;
	private final List<String> items = new ArrayList<>();

	public void beforeGet(HttpServletRequest request, HttpServletResponse response) {
	}

	public void beforePost(HttpServletRequest request, HttpServletResponse response) throws IOException {
		if(item != null) {
			items.add(item);
		}
		// getRequestURI has no query, so the target path equals the request path, and that match
		// is what adds the persistent id.
		response.sendRedirect(request.getRequestURI());
	}

	public String getPersistentId() {
		return persistentId;
	}

	public void setPersistentId(String persistentId) {
		this.persistentId = persistentId;
	}

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public List<String> getItems() {
		return items;
	}
}
