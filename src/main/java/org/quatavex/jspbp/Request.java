/*
 * Handles one request for a JSP. It maps the servlet path to a backing class, creates or restores
 * an instance, fills its properties from parameters and uploaded files, runs its GET or POST hook,
 * then forwards to the JSP with the instance in the request attribute "behind". The first
 * getParameter call builds the parameter and file maps that copyProperty later depends on. When a
 * persistentId is present, the instance is saved in the session under it after POST and restored
 * on later requests. A continuation object can also cross a redirect under a random
 * continuationId. A missing backing class lets the request pass through unchanged.
 */
package org.quatavex.jspbp;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadBase;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.lang.RandomStringUtils;
import org.apache.commons.lang.StringUtils;

class Request {

	static final String CONTINUE_ID_QN = "continuationId";
	static final String PERSISTENT_ID_QN = "persistentId";
	
	private static final String CONTINUE_OBJ_PROP_NAME = "continuation";
	private static final String SERVLET_CONTEXT_PROP_NAME = "servletContext";
	/**
	 * Length of generated persistent and continuation ids, drawn with the shared SecureRandom.
	 */
	private static final int ID_LENGTH = 10;
	private static final SecureRandom ID_RANDOM = new SecureRandom();
	
	private final HttpServletRequest request;
	private final DelegateResponse response;
	/**
	 * Hooks and redirects use the wrapper, while the chain gets the original response to render
	 * the JSP.
	 */
	private final HttpServletResponse origResponse;
	private final FilterChain chain;
	private final String behindPackageName;
	private final JspbpFilter filter;
	private Object behind;
	private Map<String, String[]> parameterMap;
	private Map<String, List<FileItem>> fileItemMap;

	Request(HttpServletRequest request, HttpServletResponse response, FilterChain chain, JspbpFilter filter) {
		this.request = request;
		this.response = new DelegateResponse(response, request.getRequestURI());
		this.origResponse = response;
		this.chain = chain;
		this.behindPackageName = filter.getBehindPackageName();
		this.filter = filter;
	}
	
	void doFilter() throws IOException, ServletException {
		try {
			doFilterImpl();
		} catch (IOException e) {
			throw e;
		} catch (ServletException e) {
			throw e;
		} catch(RedirectException e) {
			// Locations in RedirectException are relative to the web application, so the context
			// path is prefixed.
			response.sendRedirect(request.getContextPath() + e.getLocation());
		} catch(ClassNotFoundException e) {
			// No backing class exists for this JSP, so it is served as a plain page.
			chain.doFilter(request, origResponse);
		} catch(Exception e) {
			throw new ServletException(e);
		} 
	}
	
	/**
	 * Answers 405 with an Allow header built from the hooks the backing object implements,
	 * creating the object first if needed. With neither hook the header is empty, and a missing
	 * class here becomes a ServletException.
	 */
	private void methodNotAllowed() throws IOException, ServletException {
		if(behind == null) {
			try {
				generateBehind();
			} catch(Exception e) {
				throw new ServletException(e);
			}
		}
		StringBuilder sb = new StringBuilder();
		if(behind instanceof BeforeGettable) {
			sb.append( "GET");
			sb.append(", HEAD");
		}
		if(behind instanceof BeforePostable) {
			if(sb.length() > 0) {
				sb.append(", ");
			}
			sb.append("POST");
		}
		response.setHeader("Allow", sb.toString());
		response.sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
	}
	
	@SuppressWarnings("unchecked")
	private void buildParameterMap() throws ServletException, UnsupportedEncodingException, RedirectException {
		parameterMap = new HashMap<String, String[]>(request.getParameterMap());
		if(ServletFileUpload.isMultipartContent(request) == false) {
			return;
		}
		fileItemMap = new HashMap<>();
        DiskFileItemFactory factory = new DiskFileItemFactory();
        // Uploads up to 8000 bytes stay in memory, and larger ones are written to the repository
        // directory.
        factory.setSizeThreshold(8000);
        if(filter.getTempDir() != null) {
        	factory.setRepository(new File(filter.getTempDir()));
        }
        ServletFileUpload upload = new ServletFileUpload(factory);
        upload.setSizeMax(filter.getMaxFilesize());
        List<FileItem> items;
		try {
			items = upload.parseRequest(request);
		} catch(FileUploadBase.SizeLimitExceededException e) {
			// An oversized request goes to the configured page when one is set, and fails
			// otherwise.
			if(filter.getSizeExceedPath() == null) {
				throw new ServletException(e);
			}
			throw new RedirectException(filter.getSizeExceedPath());			
		} catch (FileUploadException e) {
			throw new ServletException(e);
		}
        for(FileItem item : items) {
        	String k = item.getFieldName();
        	if(item.isFormField()) {
				String v = item.getString(filter.getEncoding());
				// Values already held for this name, from the container or from earlier fields,
				// are kept, and this one is appended.
				if(parameterMap.containsKey(k)) {
					List<String> l = new ArrayList<>(Arrays.asList(parameterMap.get(k)));
					l.add(v);
					parameterMap.put(k, l.toArray(new String[0]));
				} else {
					String[] ss = {v};
					parameterMap.put(k, ss);
				}
        	} else {
                // File inputs left empty arrive with an empty file name and are skipped.
                if(item.getName() != null && item.getName().length() > 0) {
                	if(fileItemMap.containsKey(k)) {
                		fileItemMap.get(k).add(item);
                	} else {
                		List<FileItem> fil = new ArrayList<>();
                		fil.add(item);
                		fileItemMap.put(k, fil);
                	}
                }
        	}
        }
	}
	
	/**
	 * Builds both maps on first use and returns only the first value of a multi-valued parameter,
	 * or null when the name is absent.
	 */
	private String getParameter(String name) throws ServletException, RedirectException {
		if(parameterMap == null) {
			try {
				buildParameterMap();
			} catch(UnsupportedEncodingException e) {
				throw new ServletException(e);
			}
		}
		if(parameterMap.containsKey(name)) {
			return parameterMap.get(name)[0];
		}
		return null;
	}
	
	private void doFilterImpl() 
			throws IOException, ServletException, InstantiationException, IllegalAccessException, 
			InvocationTargetException, NoSuchMethodException, RedirectException, ClassNotFoundException {
		{
			String sp = request.getServletPath();
			// indexOf finds the first ".jsp", so the check passes only when that occurrence ends
			// the path. For example, "/a/b.jsp" has length 8 and the match at index 4 = 8 − 4.
			if(sp.indexOf(".jsp") != sp.length() - 4) {
				throw new ServletException("JSP's file extension must be \"jsp\". Otherwise filter-mapping in web.xml is wrong.");
			}
		}
		String method = request.getMethod();
		// Any other method gets 405 before parameters are read.
		if(method.equals("GET") == false && method.equals("POST") == false && method.equals("HEAD") == false) {
			methodNotAllowed();
			return;
		}
		
		// This first getParameter call also builds parameterMap and fileItemMap, which
		// copyProperty reads.
		String persistentId = getParameter(PERSISTENT_ID_QN);
		if(persistentId == null) {
			generateBehind();
			// A Persistent object without an id is redirected to the same URL with a new random
			// persistentId appended to the query, and this request ends there.
			if(behind instanceof Persistent) {
				String q = PERSISTENT_ID_QN + "=" + generateId();
				String orig = request.getQueryString();
				String location;
				if(orig == null || orig.length() == 0) {
					location = request.getRequestURI() + "?" + q;
				} else {
					location = request.getRequestURI() + "?" + orig + "&" + q;
				}
				response.sendRedirect(location);
				return;
			}
		} else {
			Object p = request.getSession().getAttribute(persistentId);
			// No stored object means a fresh instance under the given id. A stored object of a
			// different class than this path maps to is refused with 500.
			if(p == null) {
				generateBehind();
				response.setPersistentId(persistentId);
			} else {
				if(p.getClass().getCanonicalName().equals(getBehindClassName()) == false) {
					response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
					return;
				}
				behind = p;
				response.setPersistentId(persistentId);
			}
		}
		
		copyProperty();
		
		String continueId = getParameter(CONTINUE_ID_QN);
		if(continueId != null) {
			Object continueObj = request.getSession().getAttribute(continueId);
			if(continueObj != null && PropertyUtils.isWriteable(behind, CONTINUE_OBJ_PROP_NAME)) {
				try {
					PropertyUtils.setSimpleProperty(behind, CONTINUE_OBJ_PROP_NAME, continueObj);
				} catch(IllegalArgumentException e) {
					PropertyUtils.setSimpleProperty(behind, CONTINUE_OBJ_PROP_NAME, null);
				}
				
			}
		}

		if(method.equals("GET") || method.equals("HEAD")) {
			beforeGet();
		} else {
			beforePost();
			if(persistentId != null) {
				// A fresh instance created for a new id reaches the session only through this POST
				// path.
				request.getSession().setAttribute(persistentId, behind);
			}
		}
		
		// A hook that redirected or sent an error has already answered, so the JSP is not
		// rendered.
		if(response.isRedirected() || response.isError()) {
			return;
		}
		
		if(method.equals("POST") == false) {
			response.setHeader("Cache-Control", "no-store, no-cache, must-revalidate");
			response.setHeader("Pragma", "no-cache");
			response.setHeader("Expires", "-1");
		}
		
		request.setAttribute("behind", behind);
		chain.doFilter(request, origResponse);
	}

	/**
	 * Turns the servlet path into a class name. For example, with package "com.app",
	 * "/user/edit.jsp" becomes "/user/edit", then ".user.edit", then ".user.Edit", then
	 * "com.app.user.Edit". The package name must therefore be given without a trailing dot.
	 */
	private String getBehindClassName() {
		String sp = request.getServletPath();
		StringBuilder className = new StringBuilder(sp.substring(0, sp.length() - 4));
		int i;
		for(;;) {
			i = className.indexOf("/");
			if(i == -1) {
				break;
			}
			className.setCharAt(i, '.');
		}
		int fci = className.lastIndexOf(".") + 1;
		className.setCharAt(fci, Character.toUpperCase(className.charAt(fci)));
		className.insert(0, behindPackageName);
		return className.toString();
	}
	
	private static String generateId() {
		// Start and end of 0 with letters and digits enabled limits the output to alphanumeric
		// characters.
		return RandomStringUtils.random(ID_LENGTH, 0, 0, true, true, null, ID_RANDOM);
	}
	
	private void generateBehind() throws InstantiationException, IllegalAccessException, ClassNotFoundException {
		behind = Class.forName(getBehindClassName()).newInstance();
	}
	
	/**
	 * Sets only properties the backing object reports as writable, and silently skips the rest. A
	 * single file or value goes to the property of the same name, while several go to the name
	 * plus "List".
	 */
	private void copyProperty() throws IllegalAccessException, InvocationTargetException, NoSuchMethodException, ServletException {
		if(PropertyUtils.isWriteable(behind, SERVLET_CONTEXT_PROP_NAME)) {
			PropertyUtils.setSimpleProperty(behind, SERVLET_CONTEXT_PROP_NAME, filter.getServletContext());
		}

		if(ServletFileUpload.isMultipartContent(request)) {
			// fileItemMap is non-null here, because buildParameterMap already ran its multipart
			// branch through getParameter.
			for(Map.Entry<String, List<FileItem>> entry : fileItemMap.entrySet()) {
				List<FileItem> vl = entry.getValue();
				switch(vl.size()) {
				case 0:
					continue;
				case 1:
					if(PropertyUtils.isWriteable(behind, entry.getKey())) {
						PropertyUtils.setSimpleProperty(behind, entry.getKey(), vl.get(0));
					}
					break;
				default:
					if(PropertyUtils.isWriteable(behind, entry.getKey() + "List")) {
						PropertyUtils.setSimpleProperty(behind, entry.getKey() + "List", vl);
					}
				}
			}
		}
		
		Set<String> checkboxNameSet = new HashSet<>();
		// Unchecked boxes are not submitted, so each name listed under checkboxName that is
		// missing gets "false". For example, checkboxName=agree with no agree field sets agree to
		// false.
		if(parameterMap.containsKey(Constant.CHECKBOX_NAME_QN)) {
			String[] v = {"false"};
			for(String cn : parameterMap.get(Constant.CHECKBOX_NAME_QN)) {
				if(parameterMap.containsKey(cn) == false) {
					parameterMap.put(cn, v);
				}
				checkboxNameSet.add(cn);
			}
		}
		
		for(Map.Entry<String, String[]> entry : parameterMap.entrySet()) {
			String k = entry.getKey();
			String[] va = entry.getValue();
			if(checkboxNameSet.contains(k)) {
				if(PropertyUtils.isWriteable(behind, k)) {
					// Only the exact value "true" gives true, and any other submitted value gives
					// false.
					PropertyUtils.setSimpleProperty(behind, k, va[0].equals("true"));
				}
				continue;
			}
			switch(va.length) {
			case 0:
				break;
			case 1:
				if(PropertyUtils.isWriteable(behind, k)) {
					// An empty single value is stored as null rather than an empty string.
					if(StringUtils.isEmpty(va[0])) {
						PropertyUtils.setSimpleProperty(behind, k, null);
					} else {
						PropertyUtils.setSimpleProperty(behind, k, va[0]);
					}
				}
				break;
			default:
				if(PropertyUtils.isWriteable(behind, k + "List")) {
					// For example, two "tag" values set tagList to a List of both strings.
					PropertyUtils.setSimpleProperty(behind, k + "List", Arrays.asList(va));
				}
			}
		}
	}

	/**
	 * Calls the GET hook, or answers 405 when the object lacks it.
	 */
	private void beforeGet() throws IOException, ServletException {
		if(behind instanceof BeforeGettable == false) {
			methodNotAllowed();
			return;
		}
		BeforeGettable gettable = (BeforeGettable) behind;
		gettable.beforeGet(request, response);
	}

	private void beforePost() throws IOException, ServletException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
		if(behind instanceof BeforePostable == false) {
			methodNotAllowed();
			return;
		}
		
		BeforePostable postable = (BeforePostable) behind;
		if(PropertyUtils.isReadable(behind, CONTINUE_OBJ_PROP_NAME)) {
			// Save the continuation object to the session when the handler redirects
			
			String cid = generateId();
			// The id is given to the response before the hook runs, and the same id keys the
			// session entry afterwards.
			response.setContinueId(cid);
			postable.beforePost(request, response);
			
			if(response.isRedirected()) {
				Object cobj = PropertyUtils.getSimpleProperty(behind, CONTINUE_OBJ_PROP_NAME);
				if(cobj != null) {
					request.getSession().setAttribute(cid, cobj);
				}
			}
		} else {
			postable.beforePost(request, response);
		}
	}
}
