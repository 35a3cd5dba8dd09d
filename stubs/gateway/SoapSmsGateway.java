package gateway;

import com.alrovan.caso.message.reminding.server.ISendMessageService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.jws.WebService;
import javax.xml.ws.Endpoint;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * Stand-in for the SOAP SMS gateway, which can't be had here, published with CXF. Connect answers
 * 0 for its own uid and password, 1 otherwise; GetBalance answers how many messages it still has;
 * sendMessage answers result 0 and a new id, or 3 (destmobile not 11 digits), 4 (empty msg) or 5
 * (unreadable request). It prints and keeps each message it accepts, and each lowers the balance.
 */
@WebService(endpointInterface = "com.alrovan.caso.message.reminding.server.ISendMessageService")
public class SoapSmsGateway implements ISendMessageService {

    private final String uid;

    private final String pwd;

    private int balance;

    private int lastId;

    /** "destmobile: msg" of each accepted message */
    public final List<String> received = new CopyOnWriteArrayList<>();

    public SoapSmsGateway(String uid, String pwd, int balance) {
        this.uid = uid;
        this.pwd = pwd;
        this.balance = balance;
    }

    public synchronized void setBalance(int balance) {
        this.balance = balance;
    }

    @Override
    public String Connect(String sUid, String sPwd) {
        return uid.equals(sUid) && pwd.equals(sPwd) ? "0" : "1";
    }

    @Override
    public synchronized int GetBalance(String sUid) {
        return balance;
    }

    @Override
    public synchronized String sendMessage(String xml) {
        int result = 0;
        String id = "";
        try {
            Element request = DocumentHelper.parseText(xml).getRootElement();
            String destmobile = request.elementTextTrim("destmobile");
            String msg = request.elementText("msg");
            if (destmobile == null || !destmobile.matches("\\d{11}")) {
                result = 3;
            } else if (msg == null || msg.isEmpty()) {
                result = 4;
            } else {
                System.out.println("accepted " + destmobile + ": " + msg + " (fee mobile "
                        + request.elementText("feemobile") + ")");
                received.add(destmobile + ": " + msg);
                balance--;
                id = Integer.toString(++lastId);
            }
        } catch (DocumentException e) {
            result = 5;
        }
        return "<response><result>" + result + "</result><msg>" + id + "</msg></response>";
    }

    @Override
    public boolean Disconnect(String sUid) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String ReceiveMessage(String sUid, String sPwd) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String moQuery(String sQuery) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String entInfoEdit(String Info) {
        throw new UnsupportedOperationException();
    }

    /** args: [address], by default the one applicationContext.xml names */
    public static void main(String[] args) {
        String address = args.length > 0 ? args[0] : "http://localhost:9082/sendMessage";
        Endpoint.publish(address, new SoapSmsGateway("reminder", "reminder-pwd", 100));
        System.out.println("SOAP SMS gateway stand-in at " + address);
    }

}
