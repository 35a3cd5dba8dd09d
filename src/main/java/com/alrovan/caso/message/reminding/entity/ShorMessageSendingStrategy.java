package com.alrovan.caso.message.reminding.entity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Fills a configured URL template by replacing each placeholder with its value.
 */
public class ShorMessageSendingStrategy {

    private String urlTemplate;

    private String account;

    private String password;

    private String mobile;

    private String content;

    private String sendTime;

    private String accountPlaceholder;

    private String passwordPlaceholder;

    private String mobilePlaceholder;

    private String contentPlaceholder;

    private String sendTimePlaceholder;

    private String dateFormatPattern;

    private String signature;

    private String encoding;

    /**
     * The provider's success code, kept as text and parsed to int when compared.
     */
    private String seccessCode;

    /**
     * Maps provider result codes, as decimal strings, to error messages.
     */
    private Map<String, String> errorMap;

    /**
     * @return String
     * @throws UnsupportedEncodingException
     */
    public String getUrl(String mobile, String content, Date sendTime) throws UnsupportedEncodingException {
        // Besides building the URL, this stores mobile, the encoded content and the formatted time
        // in the fields, so the getters reflect the most recent send.
        this.mobile = mobile;
        // The signature is appended before URL encoding, so both travel as a single encoded
        // parameter; the encoding name must be one the JVM supports or
        // UnsupportedEncodingException is thrown.
        this.content = URLEncoder.encode(content + signature, encoding);
        SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatPattern);
        // A null sendTime becomes "", so the time placeholder is replaced with nothing rather than
        // with "null".
        this.sendTime = "";
        if (sendTime != null) {
            this.sendTime = dateFormat.format(sendTime);
        }
        String url = urlTemplate.replace(accountPlaceholder, account)
                .replace(passwordPlaceholder, password)
                .replace(mobilePlaceholder, mobile).replace(contentPlaceholder, this.content)
                .replace(sendTimePlaceholder, this.sendTime);
        return url;
    }

    /**
     * Encodes whatever content currently holds; calling this twice, or after getUrl(mobile,
     * content, time), encodes the content and signature again.
     */
    public String getUrl() throws UnsupportedEncodingException {
        content = URLEncoder.encode(content + signature, encoding);
        String url = urlTemplate.replace(accountPlaceholder, account)
                .replace(passwordPlaceholder, password)
                .replace(mobilePlaceholder, mobile).replace(contentPlaceholder, content)
                .replace(sendTimePlaceholder, sendTime);
        return url;
    }

    /**
     * @param sendTime
     */
    public void setSendTime(Date sendTime) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatPattern);
        this.sendTime = "";
        if (sendTime != null) {
            this.sendTime = dateFormat.format(sendTime);
        }
    }

    /**
     * @return the account
     */
    public String getAccount() {
        return account;
    }

    /**
     * @return the password
     */
    public String getPassword() {
        return password;
    }

    /**
     * @return the urlTemplate
     */
    public String getUrlTemplate() {
        return urlTemplate;
    }

    /**
     * @param account
     *            the account to set
     */
    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * @param password
     *            the password to set
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * @param urlTemplate
     *            the urlTemplate to set
     */
    public void setUrlTemplate(String urlTemplate) {
        this.urlTemplate = urlTemplate;
    }

    /**
     * @return the mobile
     */
    public String getMobile() {
        return mobile;
    }

    /**
     * @return the content
     */
    public String getContent() {
        return content;
    }

    /**
     * @return the sendTime
     */
    public String getSendTime() {
        return sendTime;
    }

    /**
     * @param mobile
     *            the mobile to set
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * @param content
     *            the content to set
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * @param sendTime
     *            the sendTime to set
     */
    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    /**
     * @return the accountPlaceholder
     */
    public String getAccountPlaceholder() {
        return accountPlaceholder;
    }

    /**
     * @return the passwordPlaceholder
     */
    public String getPasswordPlaceholder() {
        return passwordPlaceholder;
    }

    /**
     * @return the mobilePlaceholder
     */
    public String getMobilePlaceholder() {
        return mobilePlaceholder;
    }

    /**
     * @return the contentPlaceholder
     */
    public String getContentPlaceholder() {
        return contentPlaceholder;
    }

    /**
     * @return the sendTimePlaceholder
     */
    public String getSendTimePlaceholder() {
        return sendTimePlaceholder;
    }

    /**
     * @param accountPlaceholder
     *            the accountPlaceholder to set
     */
    public void setAccountPlaceholder(String accountPlaceholder) {
        this.accountPlaceholder = accountPlaceholder;
    }

    /**
     * @param passwordPlaceholder
     *            the passwordPlaceholder to set
     */
    public void setPasswordPlaceholder(String passwordPlaceholder) {
        this.passwordPlaceholder = passwordPlaceholder;
    }

    /**
     * @param mobilePlaceholder
     *            the mobilePlaceholder to set
     */
    public void setMobilePlaceholder(String mobilePlaceholder) {
        this.mobilePlaceholder = mobilePlaceholder;
    }

    /**
     * @param contentPlaceholder
     *            the contentPlaceholder to set
     */
    public void setContentPlaceholder(String contentPlaceholder) {
        this.contentPlaceholder = contentPlaceholder;
    }

    /**
     * @param sendTimePlaceholder
     *            the sendTimePlaceholder to set
     */
    public void setSendTimePlaceholder(String sendTimePlaceholder) {
        this.sendTimePlaceholder = sendTimePlaceholder;
    }

    /**
     * @return the dateFormatPattern
     */
    public String getDateFormatPattern() {
        return dateFormatPattern;
    }

    /**
     * @param dateFormatPattern
     *            the dateFormatPattern to set
     */
    public void setDateFormatPattern(String dateFormatPattern) {
        this.dateFormatPattern = dateFormatPattern;
    }

    /**
     * @return the encoding
     */
    public String getEncoding() {
        return encoding;
    }

    /**
     * @param encoding
     *            the encoding to set
     */
    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    /**
     * @return the seccessCode
     */
    public String getSeccessCode() {
        return seccessCode;
    }

    /**
     * @param seccessCode
     *            the seccessCode to set
     */
    public void setSeccessCode(String seccessCode) {
        this.seccessCode = seccessCode;
    }

    /**
     * @return the errorMap
     */
    public Map<String, String> getErrorMap() {
        return errorMap;
    }

    /**
     * @param errorMap
     *            the errorMap to set
     */
    public void setErrorMap(Map<String, String> errorMap) {
        this.errorMap = errorMap;
    }

    /**
     * @return the signature
     */
    public String getSignature() {
        return signature;
    }

    /**
     * @param signature
     *            the signature to set
     */
    public void setSignature(String signature) {
        this.signature = signature;
    }

}
