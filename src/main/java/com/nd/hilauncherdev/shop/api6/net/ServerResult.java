/*
 * Holds one page of results of type T with a result header and page info. All three are created in
 * the constructor, so none starts null, and toString shows only the header.
 */
package com.nd.hilauncherdev.shop.api6.net;

import java.io.Serializable;
import java.util.ArrayList;

public class ServerResult<T> implements Serializable{

	private static final long serialVersionUID = 1L;

	private ServerResultHeader csResult;

	private PageInfo pageInfo;

	public ArrayList<T> itemList;

	/**
	 * Starts false for every new result and stays so until set directly.
	 */
	public boolean atLastPage = false;

	public ServerResult(){
		this.csResult = new ServerResultHeader();
		this.pageInfo = new PageInfo();
		this.itemList = new ArrayList<T>();
	}

	public PageInfo getPageInfo() {
		return pageInfo;
	}

	public ServerResultHeader getCsResult() {
		return csResult;
	}

	public void setCsResult(ServerResultHeader csResult) {
		if(csResult == null){
			return ;
		}
		// Copying field by field, rather than storing the argument, keeps a header reference
		// obtained earlier from getCsResult in step; a null argument is ignored and leaves the old
		// values.
		this.csResult.setResultCode(csResult.getResultCode());
		this.csResult.setResultMessage(csResult.getResultMessage());
		this.csResult.setResponseJson(csResult.getResponseJson());
		this.csResult.setNetworkProblem(csResult.getNetworkProblem());
		this.csResult.setRequestUrl(csResult.getRequestUrl());
	}

	@Override
	public String toString() {
		return this.csResult.toString() ;
	}
}
