package com.alrovan.caso.message.reminding.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.alrovan.caso.message.reminding.MessageRemindingException;
import com.alrovan.caso.message.reminding.service.SmsRemindingService;
import com.alrovan.caso.message.reminding.util.GetBeanUtil;

import gateway.HttpSmsGateway;

import java.text.SimpleDateFormat;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.ConfigurableApplicationContext;

public class HttpSmsRemindingServiceTest {

    private static HttpSmsGateway gateway;

    private static ConfigurableApplicationContext context;

    private static SmsRemindingService service;

    @BeforeClass
    public static void start() throws Exception {
        gateway = new HttpSmsGateway(9081, "reminder", "reminder-pwd");
        context = (ConfigurableApplicationContext) GetBeanUtil.getBean("src/main/resources/applicationContext.xml");
        service = context.getBean("httpSmsRemindingService", SmsRemindingService.class);
    }

    @AfterClass
    public static void stop() {
        context.close();
        gateway.stop();
    }

    @Test
    public void messageReachesGatewayWithSignatureAndTime() throws Exception {
        service.sendShortMessage("13800138000", "Tea & cake, 茶", new SimpleDateFormat("yyyy-MM-dd HH:mm")
                .parse("2026-12-24 09:30"));
        service.sendShortMessage("13800138001", "No time");
        assertEquals(Arrays.asList("13800138000: Tea & cake, 茶 [Reminder] at 202612240930",
                "13800138001: No time [Reminder]"), gateway.received);
    }

    @Test
    public void badMobileComesBackWithGatewayCodeAndMappedMessage() {
        try {
            service.sendShortMessage("12345", "hello");
            fail();
        } catch (MessageRemindingException e) {
            assertEquals(3, e.getCode());
            assertEquals("The mobile number must have 11 digits", e.getMessage());
        }
    }

}
