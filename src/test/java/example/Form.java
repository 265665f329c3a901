/*
 * Example bean behind the form page. beforeGet sets a prompt while name is null. beforePost reruns
 * that check, and once a name is present it builds the continuation text and redirects to
 * done.jsp. Without a name there is no redirect, so the form renders again with the posted values
 * and the prompt. servletContext must be set before beforePost runs, since the redirect target is
 * built from its context path.
 */
package example;

import java.io.IOException;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.quatavex.jspbp.BeforeGettable;
import org.quatavex.jspbp.BeforePostable;

public class Form implements BeforeGettable, BeforePostable {

	private ServletContext servletContext;
	private String name;
	private String color;
	private String drink;
	/**
	 * A Boolean rather than a boolean, so it can stay null before any post, which the page shows
	 * as "agree: ;".
	 */
	private Boolean agree;
	private String comment;
	private List<String> tagList;
	private String continuation;
	private String message;

	public void beforeGet(HttpServletRequest request, HttpServletResponse response) {
		if(name == null) {
			message = "Please enter your name.";
		}
	}

	public void beforePost(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// A POST with an empty name gets the same prompt as a GET, because the empty parameter
		// arrives as null.
		beforeGet(request, response);
		if(name != null) {
			// Null parts are concatenated as "null". Ann, red and tea give "Ann likes red and
			// tea", which done.jsp displays.
			continuation = name + " likes " + color + " and " + drink;
			// DelegateResponse adds the continuation id to this location, which is how done.jsp
			// receives the text.
			response.sendRedirect(servletContext.getContextPath() + "/done.jsp");
		}
	}

	public void setServletContext(ServletContext servletContext) {
		this.servletContext = servletContext;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getDrink() {
		return drink;
	}

	public void setDrink(String drink) {
		this.drink = drink;
	}

	public Boolean getAgree() {
		return agree;
	}

	public void setAgree(Boolean agree) {
		this.agree = agree;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public List<String> getTagList() {
		return tagList;
	}

	public void setTagList(List<String> tagList) {
		this.tagList = tagList;
	}

	public String getContinuation() {
		return continuation;
	}

	public String getMessage() {
		return message;
	}
}
