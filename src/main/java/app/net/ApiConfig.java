package app.net;

import retrofit2.Retrofit;

import strings.StringDecoder;

public abstract class ApiConfig {
    public static final String tag;
    public static Retrofit retrofit = null;

    static {
        tag = StringDecoder.decode("", "");
    }
}
