/*
 * Example bean for the upload page. Both handlers do nothing, so the page only shows the title and
 * the commons-fileupload FileItem objects set on the bean from a multipart post. From these the
 * test's pages print each file's name and size.
 */
package example;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.quatavex.jspbp.BeforeGettable;
import org.quatavex.jspbp.BeforePostable;

public class Upload implements BeforeGettable, BeforePostable {

	private String title;
	private FileItem file;
	private List<FileItem> fileList;

	public void beforeGet(HttpServletRequest request, HttpServletResponse response) {
	}

	public void beforePost(HttpServletRequest request, HttpServletResponse response) {
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public FileItem getFile() {
		return file;
	}

	public void setFile(FileItem file) {
		this.file = file;
	}

	public List<FileItem> getFileList() {
		return fileList;
	}

	public void setFileList(List<FileItem> fileList) {
		this.fileList = fileList;
	}
}
