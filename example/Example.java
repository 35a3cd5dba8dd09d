/*
 * Command-line driver that loads the module's Spring context, then either sends one short message
 * through the service bean the first argument selects, optionally at a parsed time, or pages the
 * stored records inside a transaction. It prints "sent", the found rows, or a send failure's code
 * and message, and always closes the context.
 */
import com.alrovan.caso.message.reminding.MessageRemindingException;
import com.alrovan.caso.message.reminding.dao.ManagementDao;
import com.alrovan.caso.message.reminding.entity.ManagementEntity;
import com.alrovan.caso.message.reminding.service.SmsRemindingService;
import com.alrovan.caso.message.reminding.util.GetBeanUtil;
import com.alrovan.platform.utils.Page;
import com.alrovan.platform.utils.PageConfig;

import java.text.SimpleDateFormat;

import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Runs the module's jobs from the command line, doing only the caller's part:
 * <pre>
 * http MOBILE TEXT [yyyyMMddHHmm]
 * cxf MOBILE TEXT [yyyyMMddHHmm]
 * find PAGE ROWS [USERNAME] [MOBILE]
 * </pre>
 */
public class Example {

    public static void main(String[] args) throws Exception {
        ConfigurableApplicationContext context = (ConfigurableApplicationContext) GetBeanUtil
                .getBean("src/main/resources/applicationContext.xml");
        try {
            // "find" is checked first because it needs no service bean; args[0] is read unchecked,
            // so running with no arguments throws ArrayIndexOutOfBoundsException.
            if (args[0].equals("find")) {
                find(context, args);
                return;
            }
            // The bean name is built from the first argument, so "http" gives
            // httpSmsRemindingService and "cxf" gives cxfSmsRemindingService; any other word fails
            // the lookup.
            SmsRemindingService service = context.getBean(args[0] + "SmsRemindingService",
                    SmsRemindingService.class);
            // A fourth argument is the send time in yyyyMMddHHmm form; a string that doesn't fit
            // throws ParseException, which main lets escape.
            if (args.length > 3) {
                service.sendShortMessage(args[1], args[2], new SimpleDateFormat("yyyyMMddHHmm").parse(args[3]));
            } else {
                service.sendShortMessage(args[1], args[2]);
            }
            System.out.println("sent");
        } catch (MessageRemindingException e) {
            // Only MessageRemindingException is turned into output; code 3 with its message, for
            // example, comes from a gateway refusing the mobile number.
            System.out.println(e.getCode() + " " + e.getMessage());
        } finally {
            // Runs on every exit path, including the early return after find.
            context.close();
        }
    }

    /** Pages the records in a transaction, as a caller's service would open it. */
    private static void find(ConfigurableApplicationContext context, String[] args) {
        ManagementDao managementDao = context.getBean(ManagementDao.class);
        // The page number comes first and is 1-based, then the page size.
        PageConfig pageConfig = new PageConfig(Integer.parseInt(args[1]), Integer.parseInt(args[2]));
        String userName = args.length > 3 ? args[3] : null;
        String mobile = args.length > 4 ? args[4] : null;
        // findIpPage runs inside a TransactionTemplate, so the DAO has an open transaction; a null
        // user name or mobile means that filter was not given.
        Page<ManagementEntity> page = new TransactionTemplate(context.getBean(PlatformTransactionManager.class))
                .execute(status -> managementDao.findIpPage(pageConfig, userName, mobile));
        System.out.println("total " + page.getTotal());
        for (ManagementEntity entity : page.getRows()) {
            System.out.println(entity.getId() + " " + entity.getUserName() + " " + entity.getDestinationMobile());
        }
    }

}
