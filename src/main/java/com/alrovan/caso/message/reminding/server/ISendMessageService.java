/*
 * JAX-WS endpoint interface for an SMS gateway; CXFSmsRemindingService calls Connect, GetBalance
 * and sendMessage on it.
 */
package com.alrovan.caso.message.reminding.server;

import javax.jws.WebParam;
import javax.jws.WebService;

/**
  * @Description: 短信接口服务接口
 */

@WebService
public interface ISendMessageService {
	public String Connect(String sUid, String sPwd);
	
	public boolean Disconnect(String sUid);

	public String sendMessage(@WebParam(name = "xmlStr") String xml);

	public String ReceiveMessage(String sUid, String sPwd);

	public int GetBalance(String sUid);

	public String moQuery(String sQuery);

	public String entInfoEdit(String Info);
}
