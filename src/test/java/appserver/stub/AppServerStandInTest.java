package appserver.stub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class AppServerStandInTest {

    private AppServerStandIn mServer;

    @Before
    public void setUp() throws Exception {
        mServer = AppServerStandIn.start();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void theConfigPointsEveryHostKeyAtTheServer() throws Exception {
        JsonObject reply = request("GET", AppServerStandIn.PATH_CONFIG + "?appid=a", null);
        assertEquals(0, reply.get("code").getAsInt());
        JsonArray hosts = reply.getAsJsonObject("result").getAsJsonObject("config").getAsJsonArray("http_hosts");
        assertEquals(AppServerStandIn.HTTP_HOST_KEYS.length, hosts.size());
        for (int i = 0; i < hosts.size(); i++) {
            assertEquals(mServer.getAddress(), hosts.get(i).getAsJsonObject().get("host").getAsString());
        }
    }

    @Test
    public void aLoginStoresTheAccountAndLaterReadsReturnWhatWasStored() throws Exception {
        JsonObject login = request("POST", "/applogin" + AppServerStandIn.PATH_LOGIN + "?checksum=x",
                "{\"username\":\"13800000000\",\"password\":\"p\"}").getAsJsonObject("result");
        assertEquals("13800000000", login.get("mobile").getAsString());
        String query = "?uid=" + login.get("uid").getAsString() + "&sid=" + login.get("sid").getAsString();

        JsonObject wrong = request("POST", AppServerStandIn.PATH_LOGIN, "{\"username\":\"13800000000\",\"password\":\"q\"}");
        assertEquals(AppServerStandIn.CODE_WRONG_PASSWORD, wrong.get("code").getAsInt());
        assertEquals(AppServerStandIn.MSG_WRONG_PASSWORD, wrong.get("msg").getAsString());

        assertEquals(0, request("POST", AppServerStandIn.PATH_EDIT_MY_INFO + query, "{\"nickname\":\"n\"}").get("code").getAsInt());
        JsonObject info = request("GET", AppServerStandIn.PATH_MY_INFO + query, null).getAsJsonObject("result");
        assertEquals("13800000000", info.get("mobile").getAsString());
        assertEquals("n", info.get("nickname").getAsString());

        assertEquals(0, request("GET", AppServerStandIn.PATH_CAR_LIST + query, null).getAsJsonArray("result").size());
        request("POST", AppServerStandIn.PATH_ADD_CAR + query, "{\"car\":{\"plate\":\"A1\"}}");
        JsonObject car = request("GET", AppServerStandIn.PATH_CAR_LIST + query, null).getAsJsonArray("result")
                .get(0).getAsJsonObject();
        assertEquals("A1", car.get("plate").getAsString());
        assertFalse(car.get("cid").getAsString().isEmpty());

        assertEquals(0, request("GET", AppServerStandIn.PATH_FRIEND_LIST + query, null)
                .getAsJsonObject("result").getAsJsonArray("friends").size());
        request("POST", AppServerStandIn.PATH_ADD_FRIEND + query, "{\"friendid\":\"7\"}");
        assertEquals("7", request("GET", AppServerStandIn.PATH_FRIEND_LIST + query, null).getAsJsonObject("result")
                .getAsJsonArray("friends").get(0).getAsJsonObject().get("uid").getAsString());
    }

    @Test
    public void aReadOfNothingStoredIsAnEmptySuccess() throws Exception {
        JsonObject reply = request("GET", AppServerStandIn.PATH_MY_INFO + "?uid=1&sid=s", null);
        assertEquals(0, reply.get("code").getAsInt());
        assertNull(reply.get("result"));
        assertFalse(request("GET", "/appserver/appserver/config_ad", null).has("result"));
    }

    private JsonObject request(String method, String path, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(mServer.getAddress() + path).openConnection();
        conn.setRequestMethod(method);
        if (body != null) {
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
        }
        assertEquals(200, conn.getResponseCode());
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buf.write(chunk, 0, n);
        }
        in.close();
        return JsonParser.parseString(new String(buf.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
