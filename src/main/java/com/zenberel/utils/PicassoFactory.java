package com.zenberel.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zenberel.delivery.model.server.ApiClient;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.UrlConnectionDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import ru.mibetec.base.model.country.PreferenceCountryProvider;
import ru.mibetec.base.model.network.Consts;
import ru.mibetec.base.model.session.SessionStore;

/**
 * Builds a Picasso whose downloader sends the app user agent with every image request, and the
 * session header with those to the app's own server.
 */
public class PicassoFactory {
    public static Picasso createPicasso(Context context) {
        return new Picasso.Builder(context)
                .downloader(new UrlConnectionDownloader(context) {
                    @Override
                    protected HttpURLConnection openConnection(Uri uri) throws IOException {
                        HttpURLConnection connection;
                        URL url = new URL(uri.toString());
                        connection = (HttpURLConnection) url.openConnection();

                        // Timeouts of 15 s to connect and 20 s to read.
                        connection.setConnectTimeout(15 * 1000);
                        connection.setReadTimeout(20 * 1000);
                        // The session is read on each request, so a login or logout applies to the
                        // next image load. The header is omitted when there is no session, and for
                        // images on any host other than the app's server.
                        String dvSession = SessionStore.getInstance().getSession();
                        String serverHost = Uri.parse(Consts.getBaseUrl(context,
                                PreferenceCountryProvider.requireInstance().getCurrentCountry())).getHost();
                        if (!TextUtils.isEmpty(dvSession) && url.getHost().equalsIgnoreCase(serverHost)) {
                            connection.setRequestProperty("X-DV-Session", dvSession);
                        }
                        connection.setRequestProperty("user-agent", ApiClient.getUserAgent());
                        return connection;
                    }
                })
                .build();
    }
}
