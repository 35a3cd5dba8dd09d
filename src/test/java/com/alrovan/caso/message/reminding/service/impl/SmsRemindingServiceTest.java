package com.alrovan.caso.message.reminding.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.alrovan.caso.message.reminding.MessageRemindingException;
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
        context.close();
        httpGateway.stop();
        soapEndpoint.stop();
    }

    @Test
    public void httpMessageReachesGatewayWithSignatureAndTime() throws Exception {
        http.sendShortMessage("13800138000", "Tea & cake, 茶", new SimpleDateFormat("yyyy-MM-dd HH:mm")
                .parse("2026-12-24 09:30"));
        http.sendShortMessage("13800138001", "No time");
        assertEquals(Arrays.asList("13800138000: Tea & cake, 茶 [Reminder] at 202612240930",
                "13800138001: No time [Reminder]"), httpGateway.received);
    }

    @Test
    public void cxfMessageReachesGateway() throws Exception {
        cxf.sendShortMessage("13800138000", "Tea & cake", new Date());
        assertEquals("13800138000: Tea & cake", soapGateway.received.get(soapGateway.received.size() - 1));
    }

    @Test
    public void badMobileComesBackWithGatewayCodeAndMappedMessage() {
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
    public void cxfSendsNothingBelowABalanceOfTenOrForAnotherDay() throws Exception {
        int sent = soapGateway.received.size();
        cxf.sendShortMessage("13800138000", "tomorrow", new Date(System.currentTimeMillis() + 86400000L));
        soapGateway.setBalance(9);
        cxf.sendShortMessage("13800138000", "low balance");
        soapGateway.setBalance(100);
        assertEquals(sent, soapGateway.received.size());
    }

}
