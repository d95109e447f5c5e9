/*
 * Drives ApiClient through both of its service interfaces against the in-process stub server that
 * AppTestBase provides. Each call subscribes a RequestObserver wrapping a ResultCallback, and the
 * overridden hook stores what it got in the shared got array. The asserts read that array right
 * after subscribe returns, so these tests rely on the callbacks having run by then. The
 * refused-connection test points the client at a closed port by swapping the
 * ApiClient.SERVER_PROPERTY system property, and puts the stub server back in finally.
 */
package com.raltetix.news.puerrb.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.bean.BaseBean;
import com.raltetix.news.puerrb.bean.news.ClassHonghe;
import com.raltetix.news.puerrb.bean.system.LoginMessjson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The one client, through its service as the screens call it, against the in-process server. */
public class ApiClientTest extends AppTestBase {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Two slots filled by callbacks: slot 0 by the first hook and slot 1 by the second; a slot
     * left null means its hook never ran.
     */
    private final Object[] got = new Object[2];

    @Test
    public void typedAnswersReachEachCallbackWholeUnderBothHookNames() {
        // getService and getApi are two separate interfaces on the same client. This test
        // overrides onResult on one and onSuccess on the other, which are the two hook names the
        // test name refers to.
        ApiClient.getInstance(context).getService()
                .getNewspaperGroup("https://cmsapi.example/api/Newspaper/GetNewspaperGroup?Id=3114", new HashMap<String, String>())
                .subscribe(new RequestObserver<>(context, new ResultCallback<BaseBean<LoginMessjson>>() {
                    @Override
                    public void onResult(BaseBean<LoginMessjson> bean) {
                        got[0] = bean.getData();
                    }
                }));
        // The typed bean must arrive whole, with its data already converted to LoginMessjson
        // rather than left as a raw map.
        assertTrue(got[0] instanceof LoginMessjson);

        Map<String, Object> ps = new HashMap<String, Object>();
        ps.put("Nid", "3114");
        ps.put("TypeId", "4");
        ps.put("Pidx", "-1");
        // An empty Token is sent as it is, and the classify answer must still be a non-empty list.
        ps.put("Token", "");
        ApiClient.getInstance(context).getApi()
                .getClassify("https://cmsweb.example/api/Article/Classify", ps)
                .subscribe(new RequestObserver<>(context, new ResultCallback<List<ClassHonghe>>() {
                    @Override
                    public void onSuccess(List<ClassHonghe> list) {
                        got[1] = list;
                    }
                }));
        // The list is cast back from the Object slot; its first element must be a real ClassHonghe
        // with a name, proving the generic type reached the converter.
        List<?> columns = (List<?>) got[1];
        assertFalse(columns.isEmpty());
        assertTrue(columns.get(0) instanceof ClassHonghe);
        assertNotNull(((ClassHonghe) columns.get(0)).getName());
    }

    @Test
    public void aRefusedConnectionIsANetworkErrorUnderBothHookNames() throws Exception {
        // Port 0 takes a free port, and stopping the server at once leaves a URL that nothing
        // listens on, so the next connection is refused.
        StubServer gone = StubServer.start(0);
        String url = gone.url();
        gone.stop();
        System.setProperty(ApiClient.SERVER_PROPERTY, url);
        try {
            ApiClient.getInstance(context).getService()
                    .getNewspaperGroup("https://cmsapi.example/api/Newspaper/GetNewspaperGroup?Id=3114", new HashMap<String, String>())
                    .subscribe(new RequestObserver<>(context, new ResultCallback<BaseBean<LoginMessjson>>() {
                        @Override
                        protected void onError(Throwable e, boolean network) {
                            got[0] = network;
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean network) {
                            got[1] = network;
                        }
                    }));
        } finally {
            // Restored in finally so that a failure above cannot leave later tests aimed at the
            // closed port.
            System.setProperty(ApiClient.SERVER_PROPERTY, server.url());
        }
        // Both error hooks must get network == true, because a refused connection counts as a
        // network failure and not as a server answer.
        assertEquals(Boolean.TRUE, got[0]);
        assertEquals(Boolean.TRUE, got[1]);
    }

    @Test
    public void theSettingSendsAnExampleHostToTheServerKeepingPathAndQuery() {
        assertEquals(server.url() + "/api/Article/Classify?Nid=3114&a=b",
                ApiClient.rewrite("https://cmsweb.example/api/Article/Classify?Nid=3114&a=b"));
    }
}
