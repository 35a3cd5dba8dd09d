/*
 * Unit tests for three XML helpers: ParseXml reads a named child of a file's root, giving null for
 * an element or file it can't find; ParseUserXml reads the spwd setting; SubstringXml cuts a tag's
 * text out of a gateway answer, giving null when the tag is absent.
 */
package com.alrovan.caso.message.reminding.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class XmlUtilTest {

    @Test
    public void parseXmlReadsAChildOfTheRoot() {
        assertEquals("13900000000", ParseXml.getSourceByElement("source/sendMessage.xml", "feemobile"));
        // spwd is kept in the user settings file, not in sendMessage.xml.
        assertNull(ParseXml.getSourceByElement("source/sendMessage.xml", "spwd"));
        assertNull(ParseXml.getSourceByElement("source/missing.xml", "feemobile"));
    }

    @Test
    public void parseUserXmlReadsTheLastChildOfTheRoot() {
        assertEquals("reminder-pwd", ParseUserXml.findByElement("spwd"));
    }

    @Test
    public void substringXmlCutsTheTextOfATag() {
        // The same shape as SoapSmsGateway's answers, with an XML declaration in front.
        String answer = "<?xml version=\"1.0\" encoding=\"GB2312\" ?><response><result>0</result><msg>408556</msg></response>";
        assertEquals("0", SubstringXml.getSource(answer, "result"));
        assertEquals("408556", SubstringXml.getSource(answer, "msg"));
        assertNull(SubstringXml.getSource(answer, "id"));
    }

}
