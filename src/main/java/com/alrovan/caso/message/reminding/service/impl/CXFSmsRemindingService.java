/*
 * Sends SMS through ISendMessageService using settings from CXFRequestStrategy. Each send logs in
 * with Connect and checks the balance with GetBalance. It then builds the XML request, sends it,
 * reads the "result" element with SubstringXml and compares it with the configured send success
 * code. Login, balance and date failures raise MessageRemindingException with code 2. A mismatched
 * result raises it with the gateway code and a message from errorMap, or a default text.
 */
package com.alrovan.caso.message.reminding.service.impl;

import com.alrovan.caso.message.reminding.MessageRemindingException;
import com.alrovan.caso.message.reminding.entity.CXFRequestStrategy;
import com.alrovan.caso.message.reminding.server.ISendMessageService;
import com.alrovan.caso.message.reminding.service.SmsRemindingService;
import com.alrovan.caso.message.reminding.util.SubstringXml;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;

public class CXFSmsRemindingService implements SmsRemindingService {

    /**
     * Filled by Spring when this class is a managed bean, or through setRequestStrategy.
     */
    @Autowired
    private CXFRequestStrategy requestStrategy;

    /**
     * Not annotated for injection, so it must be supplied through setSendService before any send;
     * both send methods dereference it.
     */
    private ISendMessageService sendService;

    /**
     * @param mobilePhoneNumber
     * @param message
     * @param sendTime
     * @throws MessageRemindingException
     */
    @Override
    public void sendShortMessage(String mobilePhoneNumber, String message, Date sendTime)
            throws MessageRemindingException {
        String sUid = requestStrategy.getsUid();
        String sPwd = requestStrategy.getsPwd();
        // Each send logs in again; no session is kept between calls.
        String loginCode = sendService.Connect(sUid, sPwd);
        String loginSuccessCode = requestStrategy.getLoginSuccessCode();

        // Throws NullPointerException if Connect returns null; any other code that fails to match
        // the success code raises code 2.
        if (!loginCode.equals(loginSuccessCode)) {
            throw new MessageRemindingException(2, "登录失败: " + loginCode);
        }
        // The balance is queried for the configured username, not sUid.
        int balance = sendService.GetBalance(requestStrategy.getUsername());
        // An unknown balance (-1) or one below 10 raises code 2, before anything is sent.
        if ((balance == -1) || (balance < 10)) {
            throw new MessageRemindingException(2, "余额不足: " + balance);
        }
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        // Parsed before the date check, so a non-numeric configured code raises
        // NumberFormatException rather than MessageRemindingException.
        int sendSuccessCode = Integer.parseInt(requestStrategy.getSendSuccessCode());

        // Only dates are compared, using yyyyMMdd in the default time zone; any day other than
        // today raises code 2 without sending.
        if (sendTime != null) {
            // The yyyyMMdd strings compare as integers, so equal days give equal numbers
            // regardless of the time of day.
            int sendDate = Integer.parseInt(dateFormat.format(sendTime));
            int nowDate = Integer.parseInt(dateFormat.format(new Date()));
            if (sendDate != nowDate) {
                throw new MessageRemindingException(2, "只能发送当天的短信");
            }
            String sendMessRequest = requestStrategy.constructionSendRequestInfo(mobilePhoneNumber, message);
            String sendMessResponse = sendService.sendMessage(sendMessRequest);
            // A non-numeric result element makes Integer.parseInt throw NumberFormatException,
            // which this method does not wrap.
            int code = Integer.parseInt(SubstringXml.getSource(sendMessResponse, "result"));
            if (code != sendSuccessCode) {
                // A null errorMap would throw NullPointerException here; a code missing from the
                // map falls back to the default message.
                String errorMessage = requestStrategy.getErrorMap().get(Integer.toString(code));
                if (errorMessage == null) {
                    errorMessage = "短信发送失败";
                }
                throw new MessageRemindingException(code, errorMessage);
            } else {
                System.out.println("发送成功");
                return;
            }
        }
    	// Reached only when sendTime is null, because the dated branch above always returns or
    	// throws.
    	String sendMessRequest = requestStrategy.constructionSendRequestInfo(mobilePhoneNumber, message);
        String sendMessResponse = sendService.sendMessage(sendMessRequest);
        System.out.println(sendMessResponse);
        int code = Integer.parseInt(SubstringXml.getSource(sendMessResponse, "result"));
        if (code != sendSuccessCode) {
            String errorMessage = requestStrategy.getErrorMap().get(Integer.toString(code));
            if (errorMessage == null) {
                errorMessage = "短信发送失败";
            }
            throw new MessageRemindingException(code, errorMessage);
        } else {
            System.out.println("发送成功");
            return;
        }
        
    }

    /**
     * @param mobilePhoneNumber
     * @param message
     * @throws MessageRemindingException
     */
    @Override
    public void sendShortMessage(String mobilePhoneNumber, String message)
            throws MessageRemindingException {
        // Repeats the same login, balance and send steps as the three-argument form without any
        // date check, instead of delegating to it.
        String sUid = requestStrategy.getsUid();
        String sPwd = requestStrategy.getsPwd();
        String loginCode = sendService.Connect(sUid, sPwd);
        String loginSuccessCode = requestStrategy.getLoginSuccessCode();

        if (!loginCode.equals(loginSuccessCode)) {
            throw new MessageRemindingException(2, "登录失败: " + loginCode);
        }
        int balance = sendService.GetBalance(requestStrategy.getUsername());
        if ((balance == -1) || (balance < 10)) {
            throw new MessageRemindingException(2, "余额不足: " + balance);
        }
        int sendSuccessCode = Integer.parseInt(requestStrategy.getSendSuccessCode());
        String sendMessRequest = requestStrategy.constructionSendRequestInfo(mobilePhoneNumber, message);
        String sendMessResponse = sendService.sendMessage(sendMessRequest);
        // The raw gateway response is printed to stdout before parsing.
        System.out.println("sendMessResponse:==============================" + sendMessResponse);
        int code = Integer.parseInt(SubstringXml.getSource(sendMessResponse, "result"));
        if (code != sendSuccessCode) {
            String errorMessage = requestStrategy.getErrorMap().get(Integer.toString(code));
            if (errorMessage == null) {
                errorMessage = "短信发送失败";
            }
            throw new MessageRemindingException(code, errorMessage);
        } else {
            System.out.println("发送成功");
            return;
        }
    }

    /**
     * @return requestStrategy
     */
    public CXFRequestStrategy getRequestStrategy() {
        return requestStrategy;
    }

    /**
     * @param requestStrategy
     */
    public void setRequestStrategy(CXFRequestStrategy requestStrategy) {
        this.requestStrategy = requestStrategy;
    }

    /**
     * @return sendService
     */
    public ISendMessageService getSendService() {
        return sendService;
    }

    /**
     * @param sendService
     */
    public void setSendService(ISendMessageService sendService) {
        this.sendService = sendService;
    }

}
