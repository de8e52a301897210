// Stand-in for okhttputils' OkHttpRequestBuilder: the url, tag and params shared by the GET and POST builders.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class OkHttpRequestBuilder<B extends OkHttpRequestBuilder<B>> {
    protected String url;
    protected Object tag;
    protected final Map<String, String> params = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

    public B url(String url) {
        this.url = url;
        return self();
    }

    public B tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public B addParams(String key, String val) {
        params.put(key, val);
        return self();
    }

    public B params(Map<String, String> params) {
        // Merges into any params already added, whereas okhttputils' builders replace the map and
        // drop earlier addParams entries.
        this.params.putAll(params);
        return self();
    }

    public abstract RequestCall build();
}
