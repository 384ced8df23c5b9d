/*
 * Mutable set of request settings that MessageUtil.sendMessage copies into a message bundle for a
 * Handler. Strings default to null and ints to fixed values. The setters and getters only store
 * and read, so no value is validated.
 */
package com.library.xlmobi.entity;

//请求实体类信息
public class RequestInfo {
	private String fileName=null;//文件保存名称
	private String savePath = null;//文件保存的路径
	private String requestMethodName = null;//请求的方法名称
	private String writecontent=null;
	/**
	 * -1 marks a request with no type set. sendMessage copies this as an int under "requestType".
	 */
	private int requestType = -1;//请求的类型
	/**
	 * url, packageName and appName start null. sendMessage copies each under a key of the same
	 * name, so a null here becomes a null bundle entry.
	 */
	private String url;
	private String packageName;//应用包名
	private String appName;//应用程序名称
	private String requestAction = null;
	private String content = null;
	private String extra=null;
	/**
	 * sendMessage copies requestNum. It does not copy extra, reserved, remark or status, so a
	 * handler never sees those.
	 */
	private int requestNum = 0;
	private String reserved = null;
	private String remark = null;
	/**
	 * status starts at 0 and changes only through setStatus.
	 */
	private int status = 0;
	
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public String getSavePath() {
		return savePath;
	}
	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}
	public String getRequestMethodName() {
		return requestMethodName;
	}
	public void setRequestMethodName(String requestMethodName) {
		this.requestMethodName = requestMethodName;
	}
	public String getWritecontent() {
		return writecontent;
	}
	public void setWritecontent(String writecontent) {
		this.writecontent = writecontent;
	}
	public int getRequestType() {
		return requestType;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	public String getUrl() {
		return url;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public int getStatus() {
		return status;
	}
	
	public void setRequestAction(String requestAction) {
		this.requestAction = requestAction;
	}
	public String getAppName() {
		return appName;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	public String getRequestAction() {
		return requestAction;
	}
	
	public void setExtra(String extra) {
		this.extra = extra;
	}
	public String getContent() {
		return content;
	}
	public void setReserved(String reserved) {
		this.reserved = reserved;
	}
	public String getExtra() {
		return extra;
	}
	public int getRequestNum() {
		return requestNum;
	}
	public String getReserved() {
		return reserved;
	}
	/**
	 * Any int is accepted, including -1, which reads back the same as a type that was never set.
	 */
	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	/**
	 * There is no range check: a negative or zero count is stored and copied to the bundle
	 * unchanged.
	 */
	public void setRequestNum(int requestNum) {
		this.requestNum = requestNum;
	}

}
