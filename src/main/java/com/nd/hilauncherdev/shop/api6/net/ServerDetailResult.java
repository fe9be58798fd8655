/*
 * Wraps one detail item of type T with a result header describing the server reply. The header is
 * created in the constructor, and toString gives only the header's text.
 */
package com.nd.hilauncherdev.shop.api6.net;

import java.io.Serializable;

public class ServerDetailResult<T> implements Serializable{

	private static final long serialVersionUID = 1L;

	private ServerResultHeader csResult;
	
	public T detailItem;

	public ServerDetailResult(){
		this.csResult = new ServerResultHeader();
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
