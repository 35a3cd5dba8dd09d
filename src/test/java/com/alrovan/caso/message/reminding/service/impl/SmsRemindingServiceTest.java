/*
 * Integration test of both send services built from the shipped context. The class setup starts
 * HttpSmsGateway on port 9081 and publishes SoapSmsGateway at localhost:9082/sendMessage before
 * loading the context, which sends to those addresses, then fetches the http and cxf service
 * beans. Tests check what each gateway's received list holds and the codes of
 * MessageRemindingException. Gateway state (received, balance) and the context's strategy beans
 * are shared by all tests, so any test that changes a setting restores it in finally.
 */
package com.alrovan.caso.message.reminding.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alrovan.caso.message.reminding.MessageRemindingException;
import com.alrovan.caso.message.reminding.entity.CXFRequestStrategy;
import com.alrovan.caso.message.reminding.entity.ShorMessageSendingStrategy;
import com.alrovan.caso.message.reminding.service.SmsRemindingService;
import com.alrovan.caso.message.reminding.util.GetBeanUtil;

import gateway.HttpSmsGateway;
import gateway.SoapSmsGateway;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import javax.xml.ws.Endpoint;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.ConfigurableApplicationContext;

/** Both send jobs, through the shipped context, against the gateway stand-ins. */
public class SmsRemindingServiceTest {

    private static HttpSmsGateway httpGateway;

    /**
     * Same account and password as the context sends, with a balance of 100 messages.
     */
    private static SoapSmsGateway soapGateway = new SoapSmsGateway("reminder", "reminder-pwd", 100);

    private static Endpoint soapEndpoint;

    private static ConfigurableApplicationContext context;

    private static SmsRemindingService http;

    private static SmsRemindingService cxf;

    @BeforeClass
    public static void start() throws Exception {
        httpGateway = new HttpSmsGateway(9081, "reminder", "reminder-pwd");
        soapEndpoint = Endpoint.publish("http://localhost:9082/sendMessage", soapGateway);
        context = (ConfigurableApplicationContext) GetBeanUtil.getBean("src/main/resources/applicationContext.xml");
        http = context.getBean("httpSmsRemindingService", SmsRemindingService.class);
        cxf = context.getBean("cxfSmsRemindingService", SmsRemindingService.class);
    }

    @AfterClass
    public static void stop() {
        // The context is closed before the gateways are stopped.
        context.close();
        httpGateway.stop();
        soapEndpoint.stop();
    }

    @Test
    public void httpMessageReachesGatewayWithSignatureAndTime() throws Exception {
        // The text, ampersand and non-ASCII character included, arrives intact because the gateway
        // decodes the query as UTF-8; the http path appends " [Reminder]" and sends the time as
        // yyyyMMddHHmm, so 09:30 ends the sendTime in 0930.
        http.sendShortMessage("13800138000", "Tea & cake, 茶", new SimpleDateFormat("yyyy-MM-dd HH:mm")
                .parse("2026-12-24 09:30"));
        // Without a time no sendTime reaches the gateway, so its record has no " at" part.
        http.sendShortMessage("13800138001", "No time");
        // Compares the whole list in order, which holds only while this is the one test that sends
        // successfully over HTTP.
        assertEquals(Arrays.asList("13800138000: Tea & cake, 茶 [Reminder] at 202612240930",
                "13800138001: No time [Reminder]"), httpGateway.received);
    }

    @Test
    public void cxfMessageReachesGateway() throws Exception {
        cxf.sendShortMessage("13800138000", "Tea & cake", new Date());
        // Only the last entry is checked, since other tests may run first; the SOAP path adds no
        // signature.
        assertEquals("13800138000: Tea & cake", soapGateway.received.get(soapGateway.received.size() - 1));
    }

    @Test
    public void badMobileComesBackWithGatewayCodeAndMappedMessage() {
        // "12345" has five digits, so each gateway answers 3, and both services map that code to
        // the same message.
        for (SmsRemindingService service : Arrays.asList(http, cxf)) {
            try {
                service.sendShortMessage("12345", "hello");
                fail();
            } catch (MessageRemindingException e) {
                assertEquals(3, e.getCode());
                assertEquals("The mobile number must have 11 digits", e.getMessage());
            }
        }
    }

    @Test
    public void httpUrlTakesSettingsLiterally() throws Exception {
        ShorMessageSendingStrategy strategy = context.getBean(ShorMessageSendingStrategy.class);
        // $ and \ are special in java.util.regex replacement strings; the assertion holds that
        // getUrl puts them into the URL unchanged.
        strategy.setPassword("pa$1\\x");
        try {
            assertTrue(strategy.getUrl("13800138000", "hi", null).contains("&password=pa$1\\x&"));
        } finally {
            strategy.setPassword("reminder-pwd");
        }
    }

    @Test
    public void cxfRaisesAndSendsNothingOnFailedLoginLowBalanceOrAnotherDay() throws Exception {
        // Remembers the count so the end can show that none of the five refused sends reached the
        // gateway.
        int sent = soapGateway.received.size();
        CXFRequestStrategy strategy = context.getBean(CXFRequestStrategy.class);
        // With a wrong password the gateway's Connect answers "1", a failed login.
        strategy.setsPwd("wrong");
        try {
            assertRefused(new Date());
            assertRefused(null);
        } finally {
            strategy.setsPwd("reminder-pwd");
        }
        // The service refuses to send when the gateway reports a balance of 9.
        soapGateway.setBalance(9);
        try {
            assertRefused(new Date());
            assertRefused(null);
        } finally {
            soapGateway.setBalance(100);
        }
        // 86400000 ms is 24 hours, so this time falls on another day and is refused before any
        // send.
        assertRefused(new Date(System.currentTimeMillis() + 86400000L));
        assertEquals(sent, soapGateway.received.size());
    }

    /** A null time takes the two-argument send. */
    private static void assertRefused(Date sendTime) {
        try {
            if (sendTime == null) {
                cxf.sendShortMessage("13800138000", "not sent");
            } else {
                cxf.sendShortMessage("13800138000", "not sent", sendTime);
            }
            fail();
        } catch (MessageRemindingException e) {
            // Code 2 covers a failed login, a low balance and a time on another day alike.
            assertEquals(2, e.getCode());
        }
    }

}
