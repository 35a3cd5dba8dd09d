import com.alrovan.caso.message.reminding.MessageRemindingException;
import com.alrovan.caso.message.reminding.service.SmsRemindingService;
import com.alrovan.caso.message.reminding.util.GetBeanUtil;

import java.text.SimpleDateFormat;

import org.springframework.context.ConfigurableApplicationContext;

/**
 * Runs the module's jobs from the command line, doing only the caller's part:
 * <pre>
 * http MOBILE TEXT [yyyyMMddHHmm]
 * cxf MOBILE TEXT [yyyyMMddHHmm]
 * </pre>
 */
public class Example {

    public static void main(String[] args) throws Exception {
        ConfigurableApplicationContext context = (ConfigurableApplicationContext) GetBeanUtil
                .getBean("src/main/resources/applicationContext.xml");
        try {
            SmsRemindingService service = context.getBean(args[0] + "SmsRemindingService",
                    SmsRemindingService.class);
            if (args.length > 3) {
                service.sendShortMessage(args[1], args[2], new SimpleDateFormat("yyyyMMddHHmm").parse(args[3]));
            } else {
                service.sendShortMessage(args[1], args[2]);
            }
            System.out.println("sent");
        } catch (MessageRemindingException e) {
            System.out.println(e.getCode() + " " + e.getMessage());
        } finally {
            context.close();
        }
    }

}
