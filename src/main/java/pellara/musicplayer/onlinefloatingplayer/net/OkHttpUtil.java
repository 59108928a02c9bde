/*
 * Sends GET requests asynchronously through one shared OkHttp client, built on the first call with
 * a 100 MiB disk cache under the app cache directory. A network interceptor rewrites each fetched
 * response so the cache may keep it for twelve hours. Repeat requests within that window can then
 * be answered from disk. Results reach the caller only through the Callback.
 */
package pellara.musicplayer.onlinefloatingplayer.net;

import java.io.File;
import java.io.IOException;

import pellara.musicplayer.onlinefloatingplayer.app.AppContext;

import okhttp3.Cache;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtil {

    public static Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor(){
        @Override
        public Response intercept(Chain chain) throws IOException {
            Response originalResponse = chain.proceed(chain.request());
            return originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public, max-age=" + 60 * 60 * 12)
                    .build();
        }
    };

    /** One client and one disk cache serve every request. */
    private static OkHttpClient okHttpClient;

    /**
     * The method is synchronized so two concurrent first calls cannot each build a client and open
     * two caches on one directory. AppContext must already hold the application context.
     */
    public static synchronized void request(String url, Callback callback){
        if (okHttpClient == null) {
            File httpCacheDirectory =new File(AppContext.getAppContext().getCacheDir(),"playlist_cache");
            //设置缓存 100M
            int cacheSize = 100 * 1024 * 1024;
            Cache cache = new Cache(httpCacheDirectory, cacheSize);

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addNetworkInterceptor(REWRITE_CACHE_CONTROL_INTERCEPTOR);
            builder.cache(cache);
            okHttpClient = builder.build();
        }


        Request.Builder reqBuilder = new Request.Builder().url(url);
        reqBuilder.addHeader("Connection","Keep-Alive");
        reqBuilder.addHeader("User-Agent","Mozilla/5.0 (Windows NT 10.0; WOW64; rv:68.0) Gecko/20100101 Firefox/68.0");
        reqBuilder.addHeader("X-YouTube-Client-Name","1");
        reqBuilder.addHeader("X-YouTube-Client-Version","2.20200214.04.00");
        // enqueue returns at once, and the callback runs later on OkHttp's worker threads, not on
        // the caller's thread.
        okHttpClient.newCall(reqBuilder.build()).enqueue(callback);
    }
}
