/*
 * Sends SMS with an HTTP GET to a URL built by ShorMessageSendingStrategy.getUrl. It reads one
 * response line, strips everything from the first '&' and the "result=" text, and parses the rest
 * as the result code. A code different from the configured seccessCode raises
 * MessageRemindingException with that code and the errorMap message or a default. Encoding, URL,
 * I/O and number-format failures are printed and rethrown as MessageRemindingException with code
 * 2.
 */
package com.alrovan.caso.message.reminding.service.impl;

import com.alrovan.caso.message.reminding.MessageRemindingException;
import com.alrovan.caso.message.reminding.entity.ShorMessageSendingStrategy;
import com.alrovan.caso.message.reminding.service.SmsRemindingService;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("httpSmsRemindingService")
@Transactional(rollbackFor = RuntimeException.class)
public class HttpSmsRemindingService implements SmsRemindingService {

    /**
     * getUrl writes mobile, content and sendTime into this strategy's fields, so all sends through
     * one strategy instance share that state.
     */
    @Autowired
    private ShorMessageSendingStrategy sendingStrategy;

    /**
     * @param mobilePhoneNumber
     * @param message
     * @param sendTime
     * @throws MessageRemindingException
     */
    @Override
    public void sendShortMessage(String mobilePhoneNumber, String message, Date sendTime)
            throws MessageRemindingException {
        try {
            // getUrl URL-encodes the message plus signature with the configured encoding; an
            // unknown encoding name raises UnsupportedEncodingException, caught below.
            String urlString = sendingStrategy.getUrl(mobilePhoneNumber, message, sendTime);
            URL url = new URL(urlString);
            // The response is decoded with the platform default charset; the stream is closed once
            // its first line is read.
            String returnValue;
            try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(url.openStream()))) {
                System.out.println(url.toString());
                returnValue = bufferedReader.readLine();
            }
            // An empty response is a failure like any other unreadable one.
            if (returnValue == null) {
                throw new EOFException("empty response");
            }
            // The regex removes everything from the first '&' to the end: "result=0&id=5" becomes
            // "result=0", and after the next replacement "0".
            returnValue = returnValue.replaceAll("&.*", "");
            System.out.println("returnValue=" + returnValue);
            returnValue = returnValue.replaceAll("result=", "");
            // A response without a number, such as a bare "result=", leaves an empty string and
            // throws NumberFormatException, handled below as code 2.
            int code = Integer.parseInt(returnValue);
            System.out.println("服务端返回的成功码==============================" + code);
            // The configured code is parsed on every call; a non-numeric value also ends in the
            // NumberFormatException handler.
            int seccessCode = Integer.parseInt(sendingStrategy.getSeccessCode());
            System.out.println("自己的的成功码==============================" + seccessCode);
            if (code != seccessCode) {
                String errorMessage = sendingStrategy.getErrorMap().get(Integer.toString(code));
                if (errorMessage == null) {
                    errorMessage = "短信发送失败";
                }
                throw new MessageRemindingException(code, errorMessage);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new MessageRemindingException(2, e);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            throw new MessageRemindingException(2, e);
        } catch (IOException e) {
            e.printStackTrace();
            throw new MessageRemindingException(2, e);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            throw new MessageRemindingException(2, e);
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
        // A null sendTime makes getUrl replace the send-time placeholder with an empty string.
        sendShortMessage(mobilePhoneNumber, message, null);
    }

}
