/*
 * Servlet filter that reads its settings from init parameters and passes each request to a new
 * Request, which finds and drives a backing object for the JSP. init must run first, because it
 * stores the servlet context and the settings that Request reads through the package-private
 * getters. A missing behindPackageName or a non-numeric maxFilesize stops startup with a
 * ServletException.
 */
package org.quatavex.jspbp;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class JspbpFilter implements Filter {

	private static final String IPK_PACKAGE_NAME = "behindPackageName";
	private String behindPackageName;
	
	private static final String IPK_ENCODING = "encoding";
	private String encoding = "UTF-8";

	private static final String IPK_TEMP_DIR = "tempDir";
	private String tempDir;

	private static final String IPK_MAX_FILESIZE = "maxFilesize";
	/**
	 * Upload size limit in bytes: 10 × 1024 × 1024, unless maxFilesize overrides it.
	 */
	private long maxFilesize = 10485760L;

	private static final String IPK_SIZE_EXCEED_PATH = "sizeExceedPath";
	private String sizeExceedPath;

	private ServletContext servletContext;
	
	public void destroy() {
		
	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
		doHttpFilter((HttpServletRequest) request, (HttpServletResponse) response, chain);
	}
	
	private void doHttpFilter(HttpServletRequest request, HttpServletResponse response, FilterChain chain) throws IOException, ServletException {
		// The encoding must be set before parameters are first read. Calling getParameterMap right
		// afterwards makes the container decode them with it.
		request.setCharacterEncoding(encoding);
		request.getParameterMap();
		// A fresh Request per call holds all per-request state, so the filter itself keeps only
		// configuration.
		new Request(request, response, chain, this).doFilter();
	}

	public void init(FilterConfig filterConfig) throws ServletException {
		servletContext = filterConfig.getServletContext();
		
		behindPackageName = filterConfig.getInitParameter(IPK_PACKAGE_NAME);
		if(behindPackageName == null) {
			throw new ServletException("You must insert init-param element in web.xml. param-name:" + IPK_PACKAGE_NAME);
		}
		
		// May stay null, and the disk item factory then keeps its default repository.
		tempDir = filterConfig.getInitParameter(IPK_TEMP_DIR);
		
		String filesizeStr = filterConfig.getInitParameter(IPK_MAX_FILESIZE);
		if(filesizeStr != null) {
			try {
				maxFilesize = Long.parseLong(filesizeStr);
			} catch(NumberFormatException e) {
				throw new ServletException("Invalid init-param element in web.xml. param-name:" + IPK_MAX_FILESIZE);
			}
		}

		String enc = filterConfig.getInitParameter(IPK_ENCODING);
		if(enc != null) {
			encoding = enc;
		}
		
		// When null, an oversized upload fails with a ServletException instead of redirecting.
		sizeExceedPath = filterConfig.getInitParameter(IPK_SIZE_EXCEED_PATH);
	}
	
	String getBehindPackageName() {
		return behindPackageName;
	}
	
	String getTempDir() {
		return tempDir;
	}
	
	long getMaxFilesize() {
		return maxFilesize;
	}
	
	String getEncoding() {
		return encoding;
	}
	
	String getSizeExceedPath() {
		return sizeExceedPath;
	}
	
	ServletContext getServletContext() {
		return servletContext;
	}
}
