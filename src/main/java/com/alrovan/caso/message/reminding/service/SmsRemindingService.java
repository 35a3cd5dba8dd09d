package com.alrovan.caso.message.reminding.service;

import com.alrovan.caso.message.reminding.MessageRemindingException;

import java.util.Date;

/**
 * Sends a short message; failure is reported as MessageRemindingException.
 */
public interface SmsRemindingService {

    /**
     * @param mobilePhoneNumber
     * @param message
     * @param sendTime
     * @throws MessageRemindingException
     */
    void sendShortMessage(String mobilePhoneNumber, String message, Date sendTime) throws MessageRemindingException;

    /**
     * @param mobilePhoneNumber
     * @param message
     * @throws MessageRemindingException
     */
    void sendShortMessage(String mobilePhoneNumber, String message) throws MessageRemindingException;

}
