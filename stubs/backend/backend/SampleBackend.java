// Stand-in for the app's backend servers (the *.example hosts): answers each request from the data file
// for its host and path in stubs/backend/data, encrypts the login endpoints' replies the way the app's
// DESedeUtil expects, and answers 404 where no data file exists.
package backend;

import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.utils.DESedeUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class SampleBackend extends Dispatcher {
    private final File root;

    public SampleBackend(File root) {
        this.root = root;
    }

    /** Starts a server on this machine and points the JVM's HTTP proxy setting at it. */
    public static MockWebServer start(File root) throws IOException {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new SampleBackend(root));
        server.start();
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        return server;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = HttpUrl.parse(request.getRequestLine().split(" ")[1]);
        String path = url.encodedPath();
        String method = url.queryParameter("method");
        File file = new File(root, url.host() + path + (method != null ? "/" + method : "") + ".json");
        if (!file.isFile()) {
            return new MockResponse().setResponseCode(404);
        }
        try {
            String body = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            if (path.contains("/user/new")) {
                return new MockResponse().setBody(DESedeUtil.encryptMode(MyConfig.codeKey, body));
            }
            return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500);
        }
    }
}
