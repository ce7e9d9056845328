package app.net;

import okhttp3.HttpUrl;

import player.PlayerSettings;
import retrofit2.Retrofit;

import strings.StringDecoder;

public abstract class ApiConfig {
    public static final String tag;
    public static Retrofit retrofit = null;
    // the service address from the settings; the requests themselves pass whole endpoint URLs
    public static String baseUrl;

    static {
        tag = StringDecoder.decode("", "");
        baseUrl = HttpUrl.get(PlayerSettings.loginUrl).resolve("/").toString();
    }
}
