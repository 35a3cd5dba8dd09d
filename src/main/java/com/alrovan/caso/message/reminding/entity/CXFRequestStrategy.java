/*
 * Holds the settings for an XML-based SMS gateway and builds the send request. The settings are
 * the login credentials, the sender username and feemobile, the login and send success codes, and
 * a map from result codes to error messages. constructionSendRequestInfo prepends xmlTitle to a
 * request element. CXFSmsRemindingService reads the other properties to log in, check the balance
 * and interpret results.
 */
package com.alrovan.caso.message.reminding.entity;

import java.util.Map;

public class CXFRequestStrategy {
    /**
     * This prefix starts every request; replacing it through setXmlTitle changes all requests
     * built afterwards.
     */
    private String xmlTitle = "<?xml version=\"1.0\" encoding=\"GB2312\" ?>";

    /**
     * sUid and sPwd are only passed to Connect by the sending service.
     */
    private String sUid;

    private String sPwd;

    /**
     * Written unescaped into the username element and also used as the account for GetBalance.
     */
    private String username;

    private String feemobile;

    /**
     * Compared with the Connect result using String.equals, so case and whitespace must match
     * exactly.
     */
    private String loginSuccessCode;

    /**
     * Stored as text but parsed with Integer.parseInt by the sending service, so it must hold a
     * decimal integer.
     */
    private String sendSuccessCode;

    /**
     * Keys are result codes written as decimal strings; a result of 17 is looked up under "17".
     */
    private Map<String, String> errorMap;

    /**
     * Builds the XML request for sending a message.
     * 
     * @param destmobile
     * @param msg
     * @return String
     */
    public String constructionSendRequestInfo(String destmobile, String msg) {
        // Only destmobile and msg are escaped; username and feemobile go into the XML exactly as
        // configured. A msg of "a<b" is sent as "a&lt;b".
        String requestXml = xmlTitle + "<request>" + "<username>" + username + "</username>" + "<feemobile>"
                + feemobile + "</feemobile>" + "<destmobile>" + escapeXml(destmobile) + "</destmobile>" + "<msg>"
                + escapeXml(msg) + "</msg>" + "</request>";
        return requestXml;
    }

    /**
     * Escapes character by character, replacing the five XML special characters with entity
     * references: "Tom & 'Jo'" becomes "Tom &amp; &apos;Jo&apos;". A null input returns null,
     * which the string concatenation then writes as the text "null".
     */
    private static String escapeXml(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
            case '&':
                sb.append("&amp;");
                break;
            case '<':
                sb.append("&lt;");
                break;
            case '>':
                sb.append("&gt;");
                break;
            case '"':
                sb.append("&quot;");
                break;
            case '\'':
                sb.append("&apos;");
                break;
            default:
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public String getXmlTitle() {
        return xmlTitle;
    }

    public void setXmlTitle(String xmlTitle) {
        this.xmlTitle = xmlTitle;
    }

    public String getsUid() {
        return sUid;
    }

    public void setsUid(String sUid) {
        this.sUid = sUid;
    }

    public String getsPwd() {
        return sPwd;
    }

    public void setsPwd(String sPwd) {
        this.sPwd = sPwd;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFeemobile() {
        return feemobile;
    }

    public void setFeemobile(String feemobile) {
        this.feemobile = feemobile;
    }

    public Map<String, String> getErrorMap() {
        return errorMap;
    }

    public void setErrorMap(Map<String, String> errorMap) {
        this.errorMap = errorMap;
    }

    public String getLoginSuccessCode() {
        return loginSuccessCode;
    }

    public void setLoginSuccessCode(String loginSuccessCode) {
        this.loginSuccessCode = loginSuccessCode;
    }

    public String getSendSuccessCode() {
        return sendSuccessCode;
    }

    public void setSendSuccessCode(String sendSuccessCode) {
        this.sendSuccessCode = sendSuccessCode;
    }

}
