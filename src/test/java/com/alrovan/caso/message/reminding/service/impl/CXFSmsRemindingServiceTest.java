package com.alrovan.caso.message.reminding.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.alrovan.caso.message.reminding.MessageRemindingException;
import com.alrovan.caso.message.reminding.service.SmsRemindingService;
import com.alrovan.caso.message.reminding.util.GetBeanUtil;

import gateway.SoapSmsGateway;

import java.util.Date;

import javax.xml.ws.Endpoint;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.ConfigurableApplicationContext;

public class CXFSmsRemindingServiceTest {

    private static SoapSmsGateway gateway = new SoapSmsGateway("reminder", "reminder-pwd", 100);

    private static Endpoint endpoint;

    private static ConfigurableApplicationContext context;

    private static SmsRemindingService service;

    @BeforeClass
    public static void start() {
        endpoint = Endpoint.publish("http://localhost:9082/sendMessage", gateway);
        context = (ConfigurableApplicationContext) GetBeanUtil.getBean("src/main/resources/applicationContext.xml");
        service = context.getBean("cxfSmsRemindingService", SmsRemindingService.class);
    }

    @AfterClass
    public static void stop() {
        context.close();
        endpoint.stop();
    }

    @Test
    public void messageReachesGateway() throws Exception {
        service.sendShortMessage("13800138000", "Tea & cake", new Date());
        assertEquals("13800138000: Tea & cake", gateway.received.get(gateway.received.size() - 1));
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

    @Test
    public void nothingIsSentBelowTenOrForAnotherDay() throws Exception {
        int sent = gateway.received.size();
        service.sendShortMessage("13800138000", "tomorrow", new Date(System.currentTimeMillis() + 86400000L));
        gateway.setBalance(9);
        service.sendShortMessage("13800138000", "low balance");
        gateway.setBalance(100);
        assertEquals(sent, gateway.received.size());
    }

}
